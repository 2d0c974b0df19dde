/*
 * Holds the state and resources for one still-image liveness pass. The constructor builds a
 * SilentLiveEngine from the app assets and initializes it. dispose hands a bitmap to the shared
 * SelmeVanDetector worker, and release frees the worker and the engine. The FaceDetectListener
 * receives this object and the image, so it works through the public flags and timers declared
 * here. Once dispose starts a detection, disposeStarted stays true until retry clears it.
 */
package com.ai.face.base.baseImage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.ai.face.lib.R;
import com.norlanex.engine.SilentLiveEngine;

import app.face.SelmeVan;
import app.face.SelmeVanDetector;

/**
 * 图像处理类
 */
@Deprecated
public class   BaseImageDispose {
    @Deprecated
    public static final int PERFORMANCE_MODE_NO_LIMIT = -1;        // 不限定性能模式，尽快对图片活体处理
    public static final int PERFORMANCE_MODE_EASY = 0;       // 无限制模式
    public static final int PERFORMANCE_MODE_FAST = 1;       // 快速模式
    public static final int PERFORMANCE_MODE_ACCURATE = 2;   // 准确模式

    public BaseImageCallBack callback;      // 照片保活回调
    public SilentLiveEngine engine;         // 防翻拍引擎
    public boolean engineReady = false;     // 是否完成引擎创建及初始化
    public volatile boolean liveDetecting = false;   // 是否正在进行防翻拍检测
    public volatile boolean completed = false;       // 是否防翻拍处理完成

    /**
     * Starts at 0.01f, and retry resets it to the same value.
     */
    protected float maxSilentLiveValue = 0.01f;

    public final int performanceMode;

    public long startTime = 0;
    public long lastTipTime = 0; // when the last size tip was sent (throttles them)
    public boolean disposeStarted = false;
    public volatile boolean cancelled = false;
    public long firstFaceTime = 0;
    public long steadyStartTime = 0;
    /**
     * dispose sends frames to this worker and release frees it.
     */
    public final SelmeVanDetector worker = SelmeVanDetector.getInstance(2);
    public float brightness = 0;
    public long nextDisposeTime = 0;

    /**
     * Leaves callback and engine null and engineReady false, so release skips engine.destroy; the
     * mode is 0, the same value as PERFORMANCE_MODE_EASY.
     */
    public BaseImageDispose() {
        this.performanceMode = 0;
    }

    /**
     * 构建函数
     *
     * @param context          上下文
     * @param performanceMode  性能模式
     * @param callback         回调
     */
    public BaseImageDispose(Context context, int performanceMode, BaseImageCallBack callback) {
        this.callback = callback;
        this.performanceMode = performanceMode;

        // Every exception here is only logged, including the null-context one. The object is still
        // built, with engine null or engineReady false, so engineReady is the flag to read before
        // relying on the engine.
        try {
            if (context == null) {
                throw new Exception("Context is null");
            } else {
                // 判断
                if (!(context instanceof Activity || context instanceof Application)) {
                    // Any other Context type only shows a toast; engine setup still goes on.
                    Toast.makeText(context, R.string.context_type_error, Toast.LENGTH_SHORT).show();
                }

                engine = new SilentLiveEngine(context.getAssets());
                // 防翻拍引擎初始化
                engineReady = engine.init();

                SelmeVan.getInstance(context, true);
                SelmeVan.runChecks(context, null);
            }
        } catch (Exception e) {
            Log.e("BaseImageDispose", e.toString());
        }
    }

    /**
     * 处理图片
     *
     * @param image 图片
     */
    public final void dispose(Bitmap image) {
        // A frame that arrives while a detection is running, after a cancel, or before
        // nextDisposeTime is dropped, and no callback is made for it.
        if (!disposeStarted && !cancelled && (System.currentTimeMillis() >= nextDisposeTime)) {
            disposeStarted = true;
            worker.detect(false, image, new FaceDetectListener(this, image));
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        // The flags and timers are not reset here; only retry clears them.
        worker.release();

        if (engine != null) {
            engine.destroy();
        }
    }

    /**
     * 重试
     */
    public final void retry() {
        // Clears the status flags, the live score and the steady-pose timer. startTime,
        // firstFaceTime, brightness and nextDisposeTime keep their values.
        cancelled = false;
        completed = false;
        liveDetecting = false;
        maxSilentLiveValue = 0.01f;
        disposeStarted = false;
        steadyStartTime = 0;
    }
}
