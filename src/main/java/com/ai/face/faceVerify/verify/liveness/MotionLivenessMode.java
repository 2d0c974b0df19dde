package com.ai.face.faceVerify.verify.liveness;

/**
 * How strict the motion (action) liveness is: ACCURACY by default, FAST on low-end devices.
 */
public enum MotionLivenessMode {
    ACCURACY,
    FAST
}
