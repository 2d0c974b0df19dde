// Stand-in for Tencent's com.tencent.mmkv.MMKV key-value store (its native library does not load on the JVM).
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * One store per id: the file files/mmkv/ID (as MMKV's default root), read and written through on
 * every call, so values survive restarts of the app. The store remembers a digest of the crypt key
 * it was created with; opened with another key it reads as empty, as an MMKV file that cannot be
 * decrypted would. Values are not encrypted.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;

    private static final String KEY_DIGEST = "\u0000cryptKey";
    private static File rootDir;

    private final File file;
    private final String keyDigest;

    private MMKV(File file, String keyDigest) {
        this.file = file;
        this.keyDigest = keyDigest;
    }

    /** Sets the root folder, files/mmkv, and returns its path. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        synchronized (MMKV.class) {
            if (!root.isDirectory() && !root.mkdirs()) throw new IllegalStateException("cannot create " + root);
            rootDir = root;
        }
        return root.getAbsolutePath();
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        File root;
        synchronized (MMKV.class) {
            root = rootDir;
        }
        if (root == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (mmapID == null || mmapID.isEmpty()) throw new IllegalArgumentException("mmapID is empty");
        return new MMKV(new File(root, mmapID.replaceAll("[^A-Za-z0-9_.-]", "_")), digest(cryptKey));
    }

    public long getLong(String key, long defaultValue) {
        String v = read().getProperty(key);
        try {
            return v == null ? defaultValue : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean putLong(String key, long value) {
        return write(key, Long.toString(value));
    }

    public int getInt(String key, int defaultValue) {
        String v = read().getProperty(key);
        try {
            return v == null ? defaultValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean putInt(String key, int value) {
        return write(key, Integer.toString(value));
    }

    private Properties read() {
        synchronized (MMKV.class) {
            Properties p = new Properties();
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    p.load(in);
                } catch (IOException e) {
                    return new Properties();
                }
            }
            if (!p.isEmpty() && !keyDigest.equals(p.getProperty(KEY_DIGEST))) return new Properties();
            return p;
        }
    }

    private boolean write(String key, String value) {
        synchronized (MMKV.class) {
            Properties p = read();
            p.setProperty(KEY_DIGEST, keyDigest);
            p.setProperty(key, value);
            File tmp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                p.store(out, null);
            } catch (IOException e) {
                return false;
            }
            return tmp.renameTo(file);
        }
    }

    private static String digest(String cryptKey) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(cryptKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
