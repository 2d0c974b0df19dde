package com.ai.face.faceVerify.verify;

import android.graphics.Bitmap;

/**
 * Results of a verify or liveness session (FaceVerifyUtils). Only onProcessTips must be overridden;
 * the other hooks do nothing by default.
 */
public abstract class ProcessCallBack {

    // Tip codes, see VerifyStatus
    public abstract void onProcessTips(int code);

    // Colour to paint for colour-flash liveness, -1 when none
    public void onColorFlash(int color) {}

    // Fraction of the motion-liveness time used
    public void onTimeCountDown(float percent) {}

    // 1:1 result: matched when similarity is above the threshold
    public void onVerifyMatched(boolean isMatched, float similarity, float livenessScore, Bitmap bitmap) {}

    // Liveness-only result
    public void onLivenessDetected(float livenessScore, Bitmap bitmap) {}
}
