/*
 * Filters camera frames for face capture with an optional liveness check. A dispose call goes on
 * only when no frame is in progress, capture is not completed, the ten-second frame limit allows
 * it and the start-up delay has passed; it then sets disposing and gives the bitmap, with a new
 * CaptureFaceAnalyzer holding this instance, to the shared detector. The analyzer therefore shares
 * the public flags, timers, tracker, live engine and callback. Build with a context, call release
 * at the end, and call retry to capture again with the same object.
 */
package com.ai.face.base.addFace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.ai.face.lib.R;
import com.norlanex.engine.SilentLiveEngine;

import app.face.SelmeVan;
import app.face.SelmeVanDetector;
import app.face.FaceMotionTracker;
import app.face.TimestampState;

/**
 * 功能描述     ： 分析处理人脸数据及活体检测
 */
public class CaptureFaceDispose {
    /**
     * These values are only stored in performanceMode; nothing in this class checks them.
     */
    public static final int PERFORMANCE_MODE_EASY = 0;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    @Deprecated
    public static final int PERFORMANCE_MODE_NO_LIMIT = -1;

    public long pendingTime = 0;
    public SilentLiveEngine liveEngine;
    protected float maxSilentLiveValue = 0.01f;//活体检测值

    public final int performanceMode;//运行模式
    public AddFaceCallBack callback;//结果回调

    /**
     * Turned on by dispose before detection starts; any frame arriving while it or completed is
     * true is ignored until retry clears both.
     */
    public volatile boolean disposing = false;
    public volatile boolean completed = false;
    public boolean engineReady = false;
    public volatile boolean faceDetected = false;
    public volatile boolean liveAccepted = false;

    public long faceStartTime = 0;//人脸出现时间
    public long lastResultTime = 0;
    public long lastTipTime = 0; // when the last size tip was sent (throttles them)
    public final FaceMotionTracker resultHolder = new FaceMotionTracker();
    public final SelmeVanDetector detectExecutor = SelmeVanDetector.getInstance(2);
    public final TimestampState throttle = new TimestampState();

    public CaptureFaceDispose() {
        this.performanceMode = 0;
    }

    /**
     * A null context throws inside the try and is only logged, leaving liveEngine null; a context
     * that is neither Activity nor Application gets a toast but is still used.
     */
    public CaptureFaceDispose(Context context, int performanceMode, boolean enableLiveCheck, AddFaceCallBack callBack){
        this.callback = callBack;
        this.performanceMode = performanceMode;
        try {
            if(context == null){
                throw new Exception("Context is null");
            }else if(!(context instanceof Activity) && !(context instanceof Application)){
                Toast.makeText(context, R.string.context_type_error, Toast.LENGTH_SHORT).show();
            }
            // Only with the live check on is an engine created; engineReady then holds what init
            // returned.
            if (enableLiveCheck) {
                liveEngine = new SilentLiveEngine(context.getAssets());
                engineReady = liveEngine.init();
                SelmeVan.getInstance(context, true);
                SelmeVan.runChecks(context, null);
            }
        } catch (Exception e) {
            Log.e("BaseImageDispose",e.toString());
        }
    }

    /**
     * Counted on the wall clock from construction, so frames in the first 666 ms are skipped.
     */
    long warmupEndTime = System.currentTimeMillis() + 666;

    /**
     * 分析输入的图片数据
     * @param bitmap 图片数据
     */
    public final void dispose(Bitmap bitmap) {
        if (disposing || completed) return;
        long now = SystemClock.elapsedRealtime();
        // 开始计时 10 秒后，每 333 毫秒最多处理一帧
        synchronized (throttle) {
            // Example: startTime 5000 and a frame at 15000 passes and sets nextFrameTime to 15333;
            // frames before 15333 then return early. A startTime of -1 skips the limit.
            long startTime = throttle.startTime;
            if (startTime != -1L && now - startTime >= 10000L) {
                if (now < throttle.nextFrameTime) return;
                throttle.nextFrameTime = now + 333L;
            }
        }
        // A frame that returns here still moved nextFrameTime forward above.
        if (System.currentTimeMillis() < warmupEndTime) return;
        disposing = true;
        detectExecutor.detect(false, bitmap, new CaptureFaceAnalyzer(this,bitmap));
    }

    /** 结束时必须销毁 liveEngine */
    public final void release() {
        // A startTime of -1 means frames are not limited.
        synchronized (throttle) {
            throttle.startTime = -1L;
            throttle.nextFrameTime = 0L;
        }
        detectExecutor.release();
        // liveEngine is null when the live check was off or construction failed.
        if (liveEngine != null) liveEngine.destroy();
    }

    /**
     * Puts the flags, liveness maximum, voting, tracker and throttle back to their start values;
     * the new warm-up is 111 ms, shorter than the 666 ms a new instance waits.
     */
    public final void retry(){
        completed = false;
        liveAccepted = false;
        faceDetected = false;
        maxSilentLiveValue = 0.01f;
        if (liveEngine != null) liveEngine.resetVoting();
        disposing = false;
        lastResultTime = 0;
        resultHolder.reset();
        synchronized (throttle) {
            throttle.startTime = -1L;
            throttle.nextFrameTime = 0L;
        }
        faceStartTime = 0;
        warmupEndTime = System.currentTimeMillis() + 111;
    }
}
