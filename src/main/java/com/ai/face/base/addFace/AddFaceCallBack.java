/*
 * Face capture callback: both onCompleted overloads do nothing unless overridden, while
 * onProcessTips must be implemented.
 */
package com.ai.face.base.addFace;

import android.graphics.Bitmap;

public abstract class AddFaceCallBack {
    public void onCompleted(Bitmap resultBmp, float liveValue){}
    public void onCompleted(Bitmap resultBmp, float liveValue,Bitmap rawBitmap){}

    public abstract void onProcessTips(int rtnCode);

}
