/*
 * Holds one mutable static liveness mode, starting at ACCURACY, shared process-wide.
 */
package app.face;

import com.ai.face.faceVerify.verify.liveness.MotionLivenessMode;

public abstract class LivenessConfig {
    public static MotionLivenessMode mode = MotionLivenessMode.ACCURACY;
}
