/*
 * Decides the outcome of a timed verification step each time onStart is called. The first call
 * stamps the step's start time. A similarity above the builder's threshold reports success once
 * more than 100 ms have passed, and going past compareDurationTime reports failure. The aborted
 * flag ensures only the first outcome is delivered.
 */
package app.face

import com.ai.face.faceVerify.verify.FaceProcessBuilder
import com.ai.face.faceVerify.verify.LivenessVerifyProcess
import com.ai.face.faceVerify.verify.VerifyStatus

class VerifyTimeoutChecker(faceProcessBuilder: FaceProcessBuilder) :
    LivenessVerifyProcess(faceProcessBuilder) {

    override fun onStart() {
        if (stepStartTime == 0L) {
            stepStartTime = System.currentTimeMillis()
        }
        callback?.apply {
            // Success is tested before the timeout, so a match found past the deadline still
            // counts as success.
            if (maxSimilarity > builder.threshold && System.currentTimeMillis() - stepStartTime > 100) {
                // 匹配成功才返回，真正第一次成功才返回
                if (!aborted) {
                    aborted = true
                    callback?.onVerifyMatched(
                        true, maxSimilarity, livenessScore, cachedBitmap
                    )
                }
            } else if (System.currentTimeMillis() - stepStartTime > builder.compareDurationTime) {
                if (!aborted) {
                    aborted = true
                    // 返回验证失败
                    callback?.onVerifyMatched(
                        false, maxSimilarity, livenessScore, cachedBitmap
                    )
                }
            } else if (System.currentTimeMillis() - stepStartTime > 999) {
                // 超时1秒并没有人脸活检
                callback?.onProcessTips(VerifyStatus.VERIFY_DETECT_TIPS_ENUM.ACTION_PROCESS)
            }
        }
    }
}
