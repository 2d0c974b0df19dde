/*
 * Holds a directory on mounted external storage, creating it if absent, and builds File paths
 * inside it.
 */
package com.ai.face.base.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 *  Android 读写外部SD卡简单封装下
 */
public class FileStorage {

    /**
     * Stays null if storage isn't mounted, and createTempFile then yields a bare relative name.
     */
    public File dir = null;

    public FileStorage(String path) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = new File(path);
            if (!dir.exists()) {
                boolean success = dir.mkdirs();
                if (!success) {
                    Log.e("FaceAISDK", "创建目录失败");
                }
            }
        }
    }

    public final File createTempFile(String fileName) {
        return new File(dir, fileName);
    }

}
