/*
 * Runs the per-frame checks that decide when a face is ready to be added, with state shared
 * through the AddFaceDispose passed in. onFaceDetected handles each detection result: it resets
 * the shared timers when no face is present, and otherwise keeps the highest silent-liveness score
 * seen on the constructor frame. onFaceAligned gates the face by width, by head angles for the
 * current performanceMode, and by bounding-box stability. After about a second of stable frames it
 * calls onCompleted. The liveness timeout in onFaceDetected only starts counting once
 * onFaceAligned has set faceStartTime, and onError clears the same progress fields as a lost face.
 */
package com.ai.face.base.addFace;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;

import com.face.libyuv.LibYuv;
import com.google.mlkit.vision.face.Face;
import com.norlanex.engine.SilentFaceBox;

import app.face.FaceDetectionListener;
import app.face.TimestampState;

/**
 * 添加人脸流程的人脸检测回调
 */
public final class AddFaceAnalyzer implements FaceDetectionListener {

    /**
     * Shared mutable state for both callbacks; every return path of onFaceAligned and onError sets
     * disposing back to false.
     */
    public final AddFaceDispose dispose;
    /**
     * Whole frame fixed at construction: it is converted to NV21 for liveness, sets the width
     * limit in the too-close check, and is passed as the last argument of the three-argument
     * onCompleted.
     */
    public final Bitmap bitmap;

    public AddFaceAnalyzer(AddFaceDispose dispose, Bitmap bitmap) {
        this.dispose = dispose;
        this.bitmap = bitmap;
    }

    @Override
    public void onFaceDetected(Face face, Bitmap inputBitmap, int faceCount) {
        // ── 有人脸时重置计时状态，无人脸时记录开始时间 ──
        TimestampState ts = dispose.throttle;
        // A face counts only when both the Face and its bitmap are present, so a face without
        // pixels takes the no-face path below.
        boolean hasFace = face != null && inputBitmap != null;
        long nowMs = SystemClock.elapsedRealtime();
        // Locked because the throttle state is shared. A face clears it, and a face-less frame
        // stamps startTime only while it is still -1L.
        synchronized (ts) {
            if (hasFace) ts.reset();
            else if (ts.startTime == -1L) ts.startTime = nowMs;
        }

        // Clearing lastResultTime and the stability tracker means the hold timer and position
        // history start over on the next face.
        if (face == null || inputBitmap == null) {
            // 未检测到人脸，重置稳定化跟踪器
            AddFaceCallBack callback = dispose.callback;
            if (callback != null) {
                callback.onProcessTips(-7);
            }
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.disposing = false;
            return;
        }

        // ── 静默活体检测（使用构造时传入的整帧图像） ──
        if (!dispose.liveAccepted) {
            AddFaceDispose d = dispose;
            Bitmap silentBitmap = this.bitmap;
            int width = silentBitmap.getWidth(), height = silentBitmap.getHeight();
            Rect rect = face.getBoundingBox();
            // faceDetected works as a busy flag, so a frame that arrives while scoring is still
            // running skips liveness instead of running it again.
            if (d.engineReady && !d.faceDetected && !d.liveAccepted) {
                d.faceDetected = true;
                try {
                    SilentFaceBox box = new SilentFaceBox(rect.left, rect.top, rect.right,
                            rect.bottom, 0f);
                    // The box uses the face's bounding-box coordinates against this full frame, so
                    // the width and height passed to the engine must be the frame's own.
                    byte[] bytes = LibYuv.bitmapToNv21(silentBitmap, width, height);
                    float liveScore = d.liveEngine.detectLiveWithVoting(bytes, width, height, 0, box);
                    // Only the best score across frames is kept, so one good frame is enough to
                    // pass.
                    if (liveScore > d.maxSilentLiveValue) d.maxSilentLiveValue = liveScore;
                    // Passing rounds the stored score to two decimals, e.g. 0.8567 becomes
                    // round(85.67) = 86, which is 0.86.
                    if (d.maxSilentLiveValue > 0.8) {
                        d.liveAccepted = true;
                        d.maxSilentLiveValue = Math.round(d.maxSilentLiveValue * 100f) / 100f;
                    } else {
                        // Without a passing score, liveness is still accepted once more than 2000
                        // ms have passed since onFaceAligned first saw a face of acceptable size;
                        // the stored score is whatever maximum was reached.
                        long elapsed = System.currentTimeMillis() - d.faceStartTime;
                        // faceStartTime is 0 until onFaceAligned first sees a face of the right size.
                        if (d.faceStartTime != 0 && elapsed > 2_000L) {
                            d.liveAccepted = true;
                            d.maxSilentLiveValue = Math.round(d.maxSilentLiveValue * 100f) / 100f;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Cleared in finally so that an exception from conversion or the engine does
                    // not leave liveness blocked for later frames.
                    d.faceDetected = false;
                }
            }
        }

    }

    /**
     * Runs size, angle, stability and hold-time gates in that order. The first gate that fails
     * reports a tip code and returns, and most failures restart the hold timer.
     */
    @Override
    public void onFaceAligned(Face face, Bitmap bitmap) {
        // 基于整图判断人脸大小
        int faceWidth = face.getBoundingBox().width();
        // Faces narrower than 122 px are rejected. The -9 and -8 tips share lastTipTime, so
        // together they fire at most once per 500 ms.
        if (faceWidth < 122) {
            // 人脸太小（距离太远）
            if (System.currentTimeMillis() - dispose.lastTipTime > 500) {
                dispose.callback.onProcessTips(-9);
                dispose.lastTipTime = System.currentTimeMillis();
            }
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.disposing = false;
            return;
        }
        // Integer math sets the upper bound: with a 640 px wide frame, 640 * 4 / 5 = 512, so
        // acceptable widths run from 122 to 512 px.
        if (face.getBoundingBox().width() > this.bitmap.getWidth() * 4 / 5) {
            // 人脸太大（距离太近）
            if (System.currentTimeMillis() - dispose.lastTipTime > 500) {
                dispose.callback.onProcessTips(-8);
                dispose.lastTipTime = System.currentTimeMillis();
            }
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.disposing = false;
            return;
        }

        // 人脸大小合适，记录开始时间
        if (System.currentTimeMillis() - dispose.lastTipTime > 300) {
            dispose.callback.onProcessTips(-10);
            dispose.lastTipTime = System.currentTimeMillis();
        }
        // Set only once and never reset in this class, so the liveness timeout counts from the
        // first acceptable-size face.
        if (dispose.faceStartTime == 0) {
            dispose.faceStartTime = System.currentTimeMillis();
        }

        // 欧拉角阈值按 performanceMode 选择
        float yawMax, yawMin, pitchMax, pitchMin, rollMax, rollMin;
        // Mode 1 allows ±9 yaw and pitch, 0 allows ±15/±19, and -1 allows ±30. Any other value
        // falls to the strictest limits, ±7.
        int pm = dispose.performanceMode;
        if (pm == 1) {
            yawMax = 9;   yawMin = -9;
            pitchMax = 9; pitchMin = -9;
            rollMax = 20; rollMin = -20;
        } else if (pm == 0) {
            yawMax = 15;  yawMin = -15;
            pitchMax = 19; pitchMin = -19;
            rollMax = 23;  rollMin = -23;
        } else if (pm == -1) {
            yawMax = 30;  yawMin = -30;
            pitchMax = 30; pitchMin = -30;
            rollMax = 33;  rollMin = -33;
        } else {
            yawMax = 7;   yawMin = -7;
            pitchMax = 7; pitchMin = -7;
            rollMax = 17;  rollMin = -17;
        }
        // Yaw is checked first, then roll, then pitch. Each failure also pushes warmupEndTime 333
        // ms ahead.
        if (face.getHeadEulerAngleY() < yawMin) {
            // 偏航角不符合要求
            dispose.callback.onProcessTips(31);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }
        if (face.getHeadEulerAngleY() > yawMax) {
            dispose.callback.onProcessTips(32);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }
        if (face.getHeadEulerAngleZ() < rollMin) {
            // 翻滚角不符合要求
            dispose.callback.onProcessTips(35);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }
        if (face.getHeadEulerAngleZ() > rollMax) {
            // 翻滚角不符合要求
            dispose.callback.onProcessTips(35);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }

        if (face.getHeadEulerAngleX() < pitchMin) {
            // 俯仰角不符合要求
            dispose.callback.onProcessTips(34);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }
        if (face.getHeadEulerAngleX() > pitchMax) {
            // 俯仰角不符合要求
            dispose.callback.onProcessTips(33);
            dispose.lastResultTime = 0;
            dispose.resultHolder.reset();
            dispose.warmupEndTime = System.currentTimeMillis() + 333;
            dispose.disposing = false;
            return;
        }

        // 验证人脸位置稳定性
        Rect faceRect = face.getBoundingBox();
        // Timestamps use elapsedRealtime, the same clock as lastResultTime, while the size and
        // liveness timers use currentTimeMillis.
        int wobbleStatus = dispose.resultHolder.update(faceRect.left, faceRect.top, faceRect.right, faceRect.bottom, SystemClock.elapsedRealtime());
        // Status 3 reports tip 37 and restarts the hold timer but keeps the tracker's history,
        // unlike the size and angle failures.
        if (wobbleStatus == 3) {
            dispose.callback.onProcessTips(37);
            dispose.lastResultTime = 0;
            dispose.disposing = false;
            return;
        }
        dispose.callback.onProcessTips(30);
        // Tip 30 is already sent for any status other than 3. Status 1 still waits, but other
        // values go on to the hold timer.
        if (wobbleStatus == 1) {
            dispose.lastResultTime = 0;
            dispose.disposing = false;
            return;
        }

        // 人脸位置稳定，记录 lastResultTime 并延迟后完成采集
        if (dispose.lastResultTime == 0L) {
            // The first stable frame starts the hold timer.
            dispose.lastResultTime = SystemClock.elapsedRealtime();
        }
        // Completion needs more than 999 ms of stable frames, e.g. a start at t=10000 completes on
        // the first frame after t=10999.
        if (SystemClock.elapsedRealtime() - dispose.lastResultTime > 999) {
            dispose.lastResultTime = 0;
            if (bitmap != null && dispose.callback != null) {
                // Completion is flagged before the callbacks run. Both onCompleted overloads
                // receive the aligned bitmap and the rounded liveness score.
                dispose.completed = true;
                dispose.callback.onCompleted(bitmap, dispose.maxSilentLiveValue);
                dispose.callback.onCompleted(bitmap, dispose.maxSilentLiveValue, this.bitmap);
            }
            dispose.disposing = false;
        } else {
            dispose.disposing = false;
        }
    }

    @Override
    public void onError(String error) {
        // An error clears hold and stability progress, as a lost face does, but leaves the
        // liveness score and faceStartTime as they are.
        dispose.lastResultTime = 0;
        dispose.resultHolder.reset();
        dispose.disposing = false;
    }
}
