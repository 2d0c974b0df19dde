// Stand-in for the silent-liveness native model wrapper com.norlanex.engine.LiveDetector.
package com.norlanex.engine;

import android.content.res.AssetManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The native model is not present. loadModel reads the placeholder asset {@link #MODEL_ASSET}
 * through {@link LivenessModelDecrypter} under this stand-in's own key ({@link #keyMaterial()}); the
 * placeholder (made by tools/MakePlaceholderAssets.java) holds no model, only the {@link ModelConfig}
 * of the texture measure below, as key=value lines.
 * <p>
 * detect scores how textured the face is: a printed or replayed face is flat, a live one shows
 * skin texture and sensor noise. On a width x height grid (from the config) over the face box,
 * scaled by {@code scale} about its centre moved by shift_x/shift_y box sizes, it takes at each
 * point the luma's distance from the mean of its four neighbours; the median M of those gives
 * 1 / (1 + e^(-1.6 (M - 3.5))). A flat fill gives M = 0 (score about 0), per-pixel noise of +/-20
 * luma gives M of about 8 (score about 1). With org_resize the whole frame is measured instead of
 * the box. The orientation is not used: the box is in frame coordinates.
 */
public class LiveDetector {
    public static final String MODEL_ASSET = "norlanex_live.fae";
    public static final String MARKER = "# LiveDetector stand-in placeholder";

    private ModelConfig config;

    /** The stand-in's own AES-256 key for its placeholder asset. */
    public static byte[] keyMaterial() {
        try {
            return MessageDigest.getInstance("SHA-256")
                    .digest("com.norlanex.engine.LiveDetector stand-in".getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 0 when the placeholder was read; -1 asset missing, -2 not decryptable, -3 not a placeholder. */
    public int loadModel(AssetManager assetManager) {
        byte[] plain;
        try {
            plain = new LivenessModelDecrypter(assetManager, keyMaterial()).decrypt(MODEL_ASSET);
        } catch (Exception e) {
            return e instanceof IOException ? -1 : -2;
        }
        String text = new String(plain, StandardCharsets.UTF_8);
        Arrays.fill(plain, (byte) 0);
        if (!text.startsWith(MARKER)) return -3;
        ModelConfig c = new ModelConfig();
        for (String line : text.split("\n")) {
            String[] kv = line.split("=", 2);
            if (kv.length != 2) continue;
            String k = kv[0].trim(), v = kv[1].trim();
            try {
                switch (k) {
                    case "name": c.setName(v); break;
                    case "scale": c.setScale(Float.parseFloat(v)); break;
                    case "shift_x": c.setShift_x(Float.parseFloat(v)); break;
                    case "shift_y": c.setShift_y(Float.parseFloat(v)); break;
                    case "width": c.setWidth(Integer.parseInt(v)); break;
                    case "height": c.setHeight(Integer.parseInt(v)); break;
                    case "org_resize": c.setOrg_resize(Boolean.parseBoolean(v)); break;
                    default: break;
                }
            } catch (NumberFormatException e) {
                return -3;
            }
        }
        if (c.getScale() <= 0 || c.getWidth() <= 0 || c.getHeight() <= 0) return -3;
        config = c;
        return 0;
    }

    /** The liveness score (0..1) of the face box in an NV21 frame; 0 before loadModel or after destroy. */
    public float detect(byte[] yuv, int width, int height, int orientation, SilentFaceBox box) {
        ModelConfig c = config;
        if (c == null || yuv == null || yuv.length < width * height || box == null) return 0f;
        float bw = box.getRight() - box.getLeft(), bh = box.getBottom() - box.getTop();
        if (bw <= 0 || bh <= 0) return 0f;
        float cx = (box.getLeft() + box.getRight()) / 2f + c.getShift_x() * bw;
        float cy = (box.getTop() + box.getBottom()) / 2f + c.getShift_y() * bh;
        float rw = bw * c.getScale(), rh = bh * c.getScale();
        if (c.getOrg_resize()) {
            cx = width / 2f;
            cy = height / 2f;
            rw = width;
            rh = height;
        }
        int gw = c.getWidth(), gh = c.getHeight();
        float[] residuals = new float[gw * gh];
        int n = 0;
        for (int j = 0; j < gh; j++) {
            for (int i = 0; i < gw; i++) {
                int x = Math.round(cx - rw / 2 + rw * (i + 0.5f) / gw);
                int y = Math.round(cy - rh / 2 + rh * (j + 0.5f) / gh);
                if (x < 1 || y < 1 || x >= width - 1 || y >= height - 1) continue;
                int p = y * width + x;
                float around = ((yuv[p - 1] & 0xFF) + (yuv[p + 1] & 0xFF) + (yuv[p - width] & 0xFF) + (yuv[p + width] & 0xFF)) / 4f;
                residuals[n++] = Math.abs((yuv[p] & 0xFF) - around);
            }
        }
        if (n == 0) return 0f;
        Arrays.sort(residuals, 0, n);
        float median = residuals[n / 2];
        return (float) (1 / (1 + Math.exp(-1.6 * (median - 3.5))));
    }

    public void destroy() {
        config = null;
    }
}
