package com.ai.face.faceVerify.verify.liveness;

/**
 * The liveness checks a verify session runs. The ordinal is the int code callers pass
 * (e.g. the extra FACE_LIVENESS_TYPE).
 */
public enum FaceLivenessType {
    NONE,               // 0 no liveness
    SILENT_LIVE,        // 1 silent (passive) liveness score only
    MOTION,             // 2 actions plus silent liveness
    COLOR_FLASH,        // 3 colour flash plus silent liveness
    COLOR_FLASH_MOTION, // 4 colour flash and actions
    IR,                 // 5 IR camera liveness
    IR_MOTION           // 6 IR camera liveness and actions
}
