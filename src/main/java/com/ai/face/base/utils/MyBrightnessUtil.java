/*
 * Reads and overrides the brightness of one activity's window through its layout parameters, and
 * starts a HomeRedirectTimer for the dark-environment case.
 */
package com.ai.face.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.face.HomeRedirectTimer;

public class MyBrightnessUtil {

    /**
     * 获取当前屏幕亮度
     *
     * @param activity 传入当前activity，以获取此时屏幕亮度
     * @return 屏幕亮度
     */
    public static float getBrightness(Activity activity) {
        // A negative value, such as the default -1, means the window follows the system
        // brightness; otherwise the value runs from 0 to 1.
        return activity.getWindow().getAttributes().screenBrightness;
    }


    /**
     * 设置当前屏幕亮度
     *
     * @param activity   传入当前activity，以设置屏幕亮度
     * @param brightness 亮度
     */
    public static void setBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Affects only this window, not the system setting; setAttributes must be called for the
        // change to take effect.
        attributes.screenBrightness = brightness;
        window.setAttributes(attributes);
    }


    /**
     * 根据环境明暗调整屏幕亮度
     *
     * @param context 上下文
     * @param isDark  是否为暗环境
     */
    public static void setDarkBrightness(Context context, Boolean isDark) {
        // Each call constructs and starts a separate timer.
        new HomeRedirectTimer(context, isDark).start();
    }

}
