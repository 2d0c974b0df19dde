package com.ai.face.base.baseImage;

import android.graphics.Bitmap;

/**
 * 图片保活回调类
 */
@Deprecated
public abstract class    BaseImageCallBack {
    /**
     * 图像识别结果提示
     *
     * @param code 编号
     */
    public abstract void onProcessTips(int code);

    /**
     * 处理成功
     *
     * @param bitmap 图片
     */
    @Deprecated
    public void onCompleted(Bitmap bitmap, float boxRatio) {
    }

    /**
     * 处理成功
     *
     * @param bitmap 图片
     */
    public void onCompleted(Bitmap bitmap, float envScore, float faceScore) {
    }
}
