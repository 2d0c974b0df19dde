/*
 * Turns face-detector callbacks into progress tips and a final result for dispose.callback,
 * keeping all progress in dispose so that calls on separate frames build on one another.
 * onFaceDetected runs the silent liveness engine once per frame on sourceBitmap, converted to
 * NV21, and keeps the highest score; it marks the run completed when that score exceeds 0.8 or
 * when more than 2000 ms have passed since firstFaceTime. onFaceAligned checks face width and head
 * pose against limits chosen by performanceMode, then calls onCompleted after the pose has stayed
 * in range for over 888 ms. firstFaceTime is set only in onFaceAligned, so the liveness timeout
 * starts once a face of usable size has been seen.
 */
package com.ai.face.base.baseImage

import android.graphics.Bitmap
import com.face.libyuv.LibYuv
import com.google.mlkit.vision.face.Face
import com.norlanex.engine.SilentFaceBox
import app.face.BitmapBrightness
import app.face.FaceDetectionListener

/**
 * Reports liveness and pose tips to dispose.callback. The flags on dispose (liveDetecting, completed,
 * disposeStarted, cancelled, steadyStartTime, firstFaceTime) hold the state shared between the two
 * callbacks.
 */
class FaceDetectListener(val dispose: BaseImageDispose,val sourceBitmap :Bitmap): FaceDetectionListener {
    /**
     * disposeStarted is cleared here only when face or bitmap is null; the other exits leave it as
     * it was. The bitmap argument is only checked for null, because the engine reads
     * sourceBitmap's pixels and size.
     */
    override fun onFaceDetected(face: Face?, bitmap: Bitmap?, faceCount: Int) {
        if (face == null || bitmap == null) {
            dispose.callback?.onProcessTips(-7)
            dispose.disposeStarted = false
            return
        }

        if (dispose.completed) {
            return
        }

        val frameWidth = sourceBitmap.width
        val frameHeight = sourceBitmap.height
        val bounds = face.boundingBox
        // 静默活体检测：同一时间只跑一次，得分足够高或超时后结束
        if (!dispose.engineReady || dispose.liveDetecting || dispose.completed) {
            return
        }
        // Set while the engine runs. The finally block clears it on every
        // path, including the swallowed exception.
        dispose.liveDetecting = true
        try {
            val box = SilentFaceBox(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom,
                0f
            )
            val yuv = LibYuv.bitmapToNv21(sourceBitmap, frameWidth, frameHeight)
            // The score is kept only if it beats the stored maximum, so a weaker later frame never
            // lowers the result.
            val value = dispose.engine.detectLive(yuv, frameWidth, frameHeight, 0, box)
            if (value > dispose.maxSilentLiveValue){
                dispose.maxSilentLiveValue = value
            }
            // Example: frames scoring 0.50 and then 0.8347 leave a maximum of 0.8347, which
            // exceeds 0.8 and completes the run.
            if(dispose.maxSilentLiveValue> 0.8){
                dispose. completed = true
                // The score is rounded to two decimals: 0.8347 becomes 83.47, rounds to 83, and 83
                // / 100f gives 0.83.
                dispose. maxSilentLiveValue = Math.round(dispose. maxSilentLiveValue * 100f) / 100f
            } else if (dispose.firstFaceTime != 0L && System.currentTimeMillis() - dispose.firstFaceTime > 2000L) {
                dispose. completed = true
                dispose. maxSilentLiveValue = Math.round(dispose. maxSilentLiveValue * 100f) / 100f
            }

            dispose.liveDetecting = false
        } catch (t: Exception){
            // A failing conversion or engine call leaves completed unchanged, so the next frame
            // tries again.
            return
        }
        finally {
            dispose.liveDetecting = false
        }
    }

    override fun onFaceAligned(face: Face, bitmap: Bitmap?) {
        // Faces narrower than 122 px get tip -9. Tips share a 500 ms throttle through lastTipTime:
        // after a tip at 1000 ms, a call at 1400 ms is silent and one at 1501 ms is sent.
        if(face .getBoundingBox().width() < 122) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - dispose.lastTipTime > 500) {
                dispose.callback.onProcessTips(-9)
                dispose.lastTipTime = System.currentTimeMillis()
            }
            dispose.disposeStarted = false
            return
        }
        // This uses integer arithmetic, so on a 720 px wide sourceBitmap the limit is 720 * 4 / 5
        // = 576 px.
        if(face .getBoundingBox().width() > sourceBitmap.width *4/5) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - dispose.lastTipTime > 500) {
                dispose.callback.onProcessTips(-8)
                dispose.lastTipTime = System.currentTimeMillis()
            }
            dispose.disposeStarted  =false
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Tip -10 uses a shorter 300 ms throttle but updates the same lastTipTime, so it can hold
        // back a size tip that follows within 500 ms.
        if (currentTimeMillis - dispose.lastTipTime > 300) {
            dispose.callback.onProcessTips(-10)
            dispose.lastTipTime = System.currentTimeMillis()
        }
        // This is set only once, and only after both size checks pass. It starts the 2000 ms
        // liveness window in onFaceDetected.
        if(dispose.firstFaceTime == 0L) {
            dispose.firstFaceTime = System.currentTimeMillis()
        }
        // A face without its five landmarks comes with no aligned bitmap: wait for the next frame.
        if (bitmap == null) {
            dispose.disposeStarted = false
            return
        }
        // Brightness is stored before the pose checks, so it updates even on frames whose pose is
        // rejected.
        dispose.brightness = BitmapBrightness.averageBrightness(bitmap, bitmap.width, bitmap.height)
        val yawMin: Float
        val yawMax: Float
        val pitchMin: Float
        val pitchMax: Float
        val rollMin: Float
        val rollMax: Float
        // Mode -1 has the widest limits. Any mode other than 1, 0 or -1, including 2, falls to the
        // narrowest limits of ±7° yaw and pitch and ±17° roll.
        if (dispose.performanceMode == 1) {
            yawMin = -9f
            yawMax = 9f
            pitchMin = -9f
            pitchMax = 9f
            rollMin = -20f
            rollMax = 20f

        } else if (dispose.performanceMode == 0) {
            yawMin = -15f
            yawMax = 15f
            pitchMin = -19f
            pitchMax = 19f
            rollMin = -23f
            rollMax = 23f

        } else if (dispose.performanceMode == -1) {
            yawMin = -30f
            yawMax = 30f
            pitchMin = -30f
            pitchMax = 30f
            rollMin = -33f
            rollMax = 33f

        } else {
            yawMin = -7f
            yawMax = 7f
            pitchMin = -7f
            pitchMax = 7f
            rollMin = -17f
            rollMax = 17f
        }

        // Checks run in the order yaw (Y), roll (Z), pitch (X), and only the first failure is
        // reported. Roll reports 35 in both directions, while pitch reports 34 below the range and
        // 33 above it. Each failure resets steadyStartTime, which restarts the 888 ms window, and
        // moves nextDisposeTime 333 ms ahead.
        if (face.headEulerAngleY < yawMin) {
            dispose.callback.onProcessTips(31)
            dispose.steadyStartTime = 0
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose.disposeStarted = false
            return

        } else if (face.headEulerAngleY > yawMax) {
            dispose.callback.onProcessTips(32)
            dispose.steadyStartTime = 0
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose. disposeStarted = false
            return
        }  else if (face.headEulerAngleZ < rollMin) {
            dispose.callback.onProcessTips(35)
            dispose.steadyStartTime = 0L
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose.disposeStarted = false
            return

        } else if (face.headEulerAngleZ > rollMax) {
            dispose.callback.onProcessTips(35)
            dispose.steadyStartTime = 0L
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose.disposeStarted = false
            return

        }  else if (face.headEulerAngleX < pitchMin) {
            dispose.callback.onProcessTips(34)
            dispose.steadyStartTime = 0L
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose.disposeStarted = false
            return

        } else if (face.headEulerAngleX > pitchMax) {
            dispose.callback.onProcessTips(33)
            dispose.steadyStartTime = 0L
            dispose.nextDisposeTime = System.currentTimeMillis() + 333
            dispose.disposeStarted = false
            return
        }
        // Unlike the size tips, tip 30 is not throttled and is sent on every frame whose pose is
        // in range.
        dispose.callback.onProcessTips(30)
        // 姿态端正持续超过 888ms 才回调完成
        if (dispose.steadyStartTime == 0L) {
            dispose.steadyStartTime = System.currentTimeMillis()
        }
        // Example: steadiness starts at 5000 ms. A frame at 5800 ms only clears disposeStarted,
        // while a frame at 5889 ms completes.
        if (System.currentTimeMillis() - dispose.steadyStartTime > 888) {
            // Resetting here means a further completion needs a fresh window of more than 888 ms.
            dispose.steadyStartTime = 0L
            val callback = dispose.callback
            if (callback != null) {
                // cancelled is set before either overload of onCompleted is called, first with
                // brightness and then without it. Both report maxSilentLiveValue as it stands,
                // which may still be under 0.8 if the liveness step has not completed.
                dispose.cancelled = true
                callback.onCompleted(bitmap, dispose.maxSilentLiveValue, dispose.brightness)
                callback.onCompleted(bitmap, dispose.maxSilentLiveValue)
            }
            dispose.disposeStarted = false
            return
        }
        dispose.disposeStarted = false
    }

    override fun onError(message: String?) {
        // The message is ignored; clearing disposeStarted is the only effect.
        dispose.disposeStarted = false
    }
}
