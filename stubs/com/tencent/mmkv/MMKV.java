// Stand-in for Tencent's com.tencent.mmkv.MMKV key-value store (its native library does not load on the JVM).
package com.tencent.mmkv;

import android.content.Context;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return new MMKV();
    }

    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public boolean putLong(String key, long value) {
        return true;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public boolean putInt(String key, int value) {
        return true;
    }
}
