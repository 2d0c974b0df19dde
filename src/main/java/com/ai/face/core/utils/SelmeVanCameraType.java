/*
 * Integer camera-type codes, 1 through 4, chosen through
 * SearchProcessBuilder.Builder.setCameraType and kept in its cameraType field.
 */
package com.ai.face.core.utils;

public class SelmeVanCameraType {
    /**
     * 系统摄像头
     */
    public static final int SYSTEM_CAMERA = 1;
    /**
     * UVC可见光相机
     */
    public static final int UVC_CAMERA_RGB = 2;
    /**
     * UVC相机RGB+IR
     */
    public static final int UVC_CAMERA_RGB_IR = 3;
    /**
     * 单张图片
     */
    public static final int SINGLE_IMAGE = 4;
}
