/*
 * Handles the detection results for one submitted camera frame and drives the shared
 * LivenessVerifyProcess state from them. Each handler locks on the detector and drops the result
 * if this frame's session is no longer active. onFaceDetected sends throttled face-size tips and
 * counts frames. After a warm-up it samples IR and visible-light liveness on selected frames, then
 * routes the frame to motion evaluation or to color-flash processing. onFaceAligned caches the
 * frame, samples similarity, and handles the timeout that ends a liveness-only check.
 */
package com.ai.face.faceVerify.verify;

import android.graphics.Bitmap;

import com.ai.face.faceVerify.verify.liveness.FaceLivenessType;
import com.google.mlkit.vision.face.Face;

import app.face.FaceDetectionListener;

import static com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.FACE_SIZE_FIT;
import static com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.FACE_TOO_LARGE;
import static com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.FACE_TOO_MANY;
import static com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.FACE_TOO_SMALL;
import static com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.IR_IMAGE_NULL;

/**
 * @describe: FaceDetectionListener 回调类，处理人脸检测相关事件，传递给 LivenessVerifyProcess 进行处理
 */
public final class FaceLivenessCallback implements FaceDetectionListener {

    public final LivenessVerifyProcess detector;

    /**
     * Captured when the frame is submitted and checked in every handler, so a result that arrives
     * after a new session starts is ignored.
     */
    public final long sessionId;

    public final Bitmap colorBitmap;

    public final Bitmap irBitmap;
    
    /**
     * When true, visible-light liveness is skipped and onFaceAligned returns before any similarity
     * sampling.
     */
    public final boolean flashShowing;
    
    public final long frameTime;

    /**
     * 构造函数
     * @param detector  LivenessVerifyProcess 对象，用于处理活体检测逻辑
     * @param sessionId  本次检测的会话标识，回调时用于校验是否仍然有效
     * @param colorBitmap  可见光彩色图像
     * @param irBitmap  红外图像
     * @param flashShowing  颜色闪光正在显示或刚刚结束
     * @param frameTime  提交帧的时间（elapsedRealtime）
     */
    public FaceLivenessCallback(LivenessVerifyProcess detector, long sessionId, Bitmap colorBitmap, Bitmap irBitmap, boolean flashShowing, long frameTime) {
        this.detector = detector;
        this.sessionId = sessionId;
        this.colorBitmap = colorBitmap;
        this.irBitmap = irBitmap;
        this.flashShowing = flashShowing;
        this.frameTime = frameTime;
    }

    @Override
    public void onError(String message) {
        // All handlers lock the same detector, so the read-modify-write of its counters,
        // timestamps and flags is done one handler at a time.
        synchronized (detector) {
            if (!detector.isActiveSession(sessionId)) {
                return;
            }
            detector.onError(message);
        }
    }

    @Override
    public void onFaceDetected(Face face, Bitmap inputBitmap, int faceCount) {
        synchronized (detector) {
            if (!detector.isActiveSession(sessionId)) {
                return;
            }
            try {
                if (face == null) {
                    // A frame without a face skips the size tips, the frame counter and all
                    // sampling.
                    detector.handleFailure();  // 未检测到人脸，处理失败事件
                    return;
                }

                int faceWidth = face.getBoundingBox().width();
                // The shorter side of the color frame is the upper size limit, so a 720x1280 frame
                // allows faces up to 720 px wide.
                int screenWidth = Math.min(colorBitmap.getWidth(), colorBitmap.getHeight());

                // At most one size tip is sent: too small below minFaceSize + 150 (with
                // minFaceSize 100, under 250 px), too large above the short side, otherwise fit.
                // The three share one colorTimestamp, so together they fire at most once per 999
                // ms.
                if (faceWidth < detector.minFaceSize + 150) {
                    if (System.currentTimeMillis() - detector.colorTimestamp > 999) {
                        detector.callback.onProcessTips(FACE_TOO_SMALL);  // 人脸过小
                        detector.colorTimestamp = System.currentTimeMillis();
                    }
                } else if (faceWidth > screenWidth) {
                    if (System.currentTimeMillis() - detector.colorTimestamp > 999) {
                        detector.callback.onProcessTips(FACE_TOO_LARGE);  // 人脸过大
                        detector.colorTimestamp = System.currentTimeMillis();
                    }
                } else {
                    if (System.currentTimeMillis() - detector.colorTimestamp > 999) {
                        detector.callback.onProcessTips(FACE_SIZE_FIT);  // 人脸大小合适
                        detector.colorTimestamp = System.currentTimeMillis();
                    }
                }

                // 检测到多个人脸，回调提示
                if (faceCount > 1) {
                    // Unlike the size tips, this tip is not throttled and is sent on every frame
                    // that has more than one face.
                    detector.callback.onProcessTips(FACE_TOO_MANY);
                }

                if (detector.startTime == 0) {  // 如果是第一帧
                    // Set only while it is zero, so the 444 ms warm-up and the 555 ms motion
                    // window below are both measured from the first frame that has a face.
                    detector.startTime = System.currentTimeMillis();
                }

                // The modulo checks below use frameCount to pick
                // which frames are sampled.
                detector.frameCount++;  // 帧计数加一
                // No liveness sampling is done until 444 ms have passed since startTime.
                if (System.currentTimeMillis() - detector.startTime > 444) {  // 确保时间大于某时间段
                    // 进行红外图像检测
                    if (detector.livenessType.equals(FaceLivenessType.IR_MOTION) || detector.livenessType.equals(FaceLivenessType.IR)) {
                        // IR is sampled every (frameInterval + 4) frames, for example every 7th
                        // frame when frameInterval is 3, or on any frame where livenessScore
                        // equals the tested constant.
                        if (detector.frameCount % (detector.frameInterval + 4) == 0 || detector.livenessScore == 0.123F) {
                            //irBitmap为空，回调错误提示
                            if (irBitmap == null) {
                                detector.callback.onProcessTips(IR_IMAGE_NULL);
                            } else {
                                // The IR result goes to FaceSampleListener, which can set
                                // processing and aborted on the detector.
                                detector.faceSampler.detect(false, irBitmap, new FaceSampleListener(detector));  // 采样红外图像
                            }
                        }
                    }

                    // 颜色闪光未显示时，进行可见光检测
                    if (!flashShowing && FaceLivenessType.NONE != detector.livenessType) {
                        // Visible light uses a different step, every (frameInterval + 2) frames
                        // (every 5th when frameInterval is 3), so it mostly lands on frames other
                        // than the IR samples.
                        if (detector.frameCount % (detector.frameInterval + 2) == 0 || detector.livenessScore == 0.123F) {
                            detector.updateLiveness(face, colorBitmap);  // 更新可见光活体检测结果
                        }
                    }
                }

                // 如果是运动类型活体检测，评估人脸
                if (detector.livenessType.equals(FaceLivenessType.IR_MOTION) || detector.livenessType.equals(FaceLivenessType.MOTION) || detector.livenessType.equals(FaceLivenessType.COLOR_FLASH_MOTION)) {
                    // While motion steps remain, the frame is used only for motion evaluation.
                    // Returning here keeps the color-flash step and the onColorFlash(-1) callback
                    // from running until all steps are done.
                    if (detector.motionStep < detector.motionStepTotal) {
                        detector.evaluateFace(face);
                        return;
                    }
                }

                // 如果进度为 -1，则进入彩色闪烁活体检测
                if (detector.progress == -1.0F && detector.isColorFlash()) {
                    detector.processColorFrame(faceWidth, inputBitmap, face.getBoundingBox(), frameTime);
                } else {
                    detector.callback.onColorFlash(-1);  // 不处于彩色闪烁阶段，回调 -1
                }
            } catch (Exception e) {
                // Exceptions are reported through onError only if the session is still active.
                if (detector.isActiveSession(sessionId)) {
                    detector.onError(e.toString());
                }
            }
        }
    }

    @Override
    public void onFaceAligned(Face face, Bitmap alignedImage) {
        synchronized (detector) {
            if (!detector.isActiveSession(sessionId)) {
                return;
            }
            try {
                if (alignedImage == null || flashShowing) {
                    detector.processing = false;  // 对齐图像为空或颜色闪光显示时，结束本次处理
                    return;
                }

                // This frame is the bitmap that the timeout path passes to onLivenessDetected.
                detector.cachedBitmap = colorBitmap;  // 缓存原始图像

                // 根据不同的活体检测类型，进行处理
                if ((detector.livenessType.equals(FaceLivenessType.IR_MOTION) || detector.livenessType.equals(FaceLivenessType.MOTION) || 
                    detector.livenessType.equals(FaceLivenessType.COLOR_FLASH_MOTION)) && detector.motionStep < detector.motionStepTotal) {
                    // During the motion steps, similarity is sampled only within 555 ms of
                    // startTime, with the argument 333 instead of 0.
                    if (System.currentTimeMillis() - detector.startTime < 555) {
                        detector.sampleSimilarity(alignedImage, 333);  // 动作活体检测阶段进行对比
                    }
                } else if (detector.isColorFlash() && detector.progress == -1.0F) {
                    detector.sampleSimilarity(alignedImage, 0);  // 颜色闪烁检测时进行对比
                } else {
                    detector.sampleSimilarity(alignedImage, 0);  // 默认活体检测，进行对比
                    if (detector.builder.livenessType.equals(FaceLivenessType.NONE)) {
                        // With no liveness configured, onStart runs on every aligned frame.
                        detector.onStart();
                    } else {
                        // The first call starts the timer. Once more than baseTimeout ms have
                        // passed (for example 5000), a liveness-only check reports its score once,
                        // because aborted guards it; otherwise onStart runs on each later frame.
                        if (detector.lastProcessTime == 0) {
                            detector.lastProcessTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - detector.lastProcessTime > detector.baseTimeout) {
                            if (detector.builder.isLivenessOnly()) {
                                if (!detector.aborted) {
                                    detector.aborted = true;
                                    detector.callback.onLivenessDetected(detector.livenessScore, detector.cachedBitmap);  // 回调活体检测结果
                                }
                            } else {
                                detector.onStart();
                            }
                        }
                    }
                }
                // Reached after every branch above, including the motion case where no sampling
                // was done.
                detector.processing = false;  // 处理完成，关闭处理标志
            } catch (Exception e) {
                if (detector.isActiveSession(sessionId)) {
                    detector.onError(e.toString());
                }
            }
        }
    }
}
