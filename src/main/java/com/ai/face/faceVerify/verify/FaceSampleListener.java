/*
 * Receives the result of sampling an IR frame for liveness. When no face is found in the IR image,
 * it sends the IR failure tip and sets the detector's processing and aborted flags. Errors are
 * only logged, and alignment results are ignored.
 */
package com.ai.face.faceVerify.verify;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.mlkit.vision.face.Face;

import app.face.FaceDetectionListener;

/**
 * @describe 采样回调类，实现 FaceDetectionListener 接口，用于处理人脸检测相关的事件
 */
public final class FaceSampleListener implements FaceDetectionListener {

    // LivenessVerifyProcess 实例，用于处理人脸检测的各项操作
    public final LivenessVerifyProcess detector;

    /**
     * 构造函数，接受一个 LivenessVerifyProcess 实例
     * @param detector LivenessVerifyProcess 类的实例，用于处理人脸检测等操作
     */
    public FaceSampleListener(LivenessVerifyProcess detector) {
        this.detector = detector;
    }

    @Override
    public void onError(String error) {
        // 在捕获到错误时，打印错误日志
        Log.e("SelmeVanDetector", error);
    }

    @Override
    public void onFaceDetected(Face face, Bitmap bitmap, int faceCount) {
        // 如果检测到人脸为 null，则回调提示 -31，并设置 processing 和 aborted 标志
        if (face == null) {
            detector.callback.onProcessTips(VerifyStatus.VERIFY_DETECT_TIPS_ENUM.IR_LIVE_FAILED);
            // aborted is the same flag that limits the timeout report in FaceLivenessCallback to
            // one call. Setting it here means a failed IR sample also stops that
            // onLivenessDetected call.
            detector.processing = true;
            detector.aborted = true;
        }
    }

    @Override
    public void onFaceAligned(Face face, Bitmap bitmap) {
        // 空实现
    }
}
