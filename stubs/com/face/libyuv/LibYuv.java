// Stand-in for the native libyuv wrapper com.face.libyuv.LibYuv: the same conversions in plain Java.
package com.face.libyuv;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * YUV here is BT.601 limited range, as libyuv's ARGB/NV21 conversions use. NV21 is a full Y plane
 * followed by interleaved V/U samples for each 2x2 block (V first). Rotations turn clockwise.
 */
public final class LibYuv {
    private LibYuv() {
    }

    /** The top-left width x height pixels of bitmap as NV21. */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        byte[] out = new byte[width * height + 2 * cw * ch];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            out[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        }
        int vu = width * height;
        for (int cy = 0; cy < ch; cy++) {
            for (int cx = 0; cx < cw; cx++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int dy = 0; dy < 2; dy++) {
                    for (int dx = 0; dx < 2; dx++) {
                        int x = cx * 2 + dx, y = cy * 2 + dy;
                        if (x >= width || y >= height) continue;
                        int c = argb[y * width + x];
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                r /= n;
                g /= n;
                b /= n;
                int o = vu + 2 * (cy * cw + cx);
                out[o] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                out[o + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            }
        }
        return out;
    }

    /**
     * Writes width x height x 3 floats (RGB, row by row, (v - 127.5) / 128) into out from index 0,
     * in out's byte order, leaving its position unchanged.
     */
    public static void bitmapToFloatBuffer(Bitmap bitmap, ByteBuffer out, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int o = 0;
        for (int c : argb) {
            out.putFloat(o, (((c >> 16) & 0xFF) - 127.5f) / 128f);
            out.putFloat(o + 4, (((c >> 8) & 0xFF) - 127.5f) / 128f);
            out.putFloat(o + 8, ((c & 0xFF) - 127.5f) / 128f);
            o += 12;
        }
    }

    /**
     * Converts a YUV_420_888 image (three planes; the chroma planes share uvPixelStride) into out,
     * turned clockwise by rotation degrees. out must already have the turned size.
     */
    public static void nativeImageToBitmap(ByteBuffer y, int yStride, ByteBuffer u, int uStride,
                                           ByteBuffer v, int vStride, int uvPixelStride,
                                           int width, int height, Bitmap out, int rotation) {
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int yy = y.get(row * yStride + col) & 0xFF;
                int ci = (col / 2) * uvPixelStride;
                int uu = u.get((row / 2) * uStride + ci) & 0xFF;
                int vv = v.get((row / 2) * vStride + ci) & 0xFF;
                argb[row * width + col] = yuvToArgb(yy, uu, vv);
            }
        }
        int[] turned = rotatePixels(argb, width, height, rotation);
        boolean swap = rotation == 90 || rotation == 270;
        int ow = swap ? height : width, oh = swap ? width : height;
        out.setPixels(turned, 0, ow, 0, 0, ow, oh);
    }

    /** NV21 turned clockwise by degrees (0, 90, 180 or 270); 90 and 270 swap width and height. */
    public static byte[] rotate(byte[] nv21, int width, int height, int degrees, int fourcc) {
        requireNv21(fourcc);
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        boolean swap = degrees == 90 || degrees == 270;
        int ow = swap ? height : width, oh = swap ? width : height;
        int ocw = (ow + 1) / 2;
        byte[] out = new byte[nv21.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[turned(col, row, width, height, degrees, ow)] = nv21[row * width + col];
            }
        }
        int vu = width * height;
        for (int row = 0; row < ch; row++) {
            for (int col = 0; col < cw; col++) {
                int src = vu + 2 * (row * cw + col), dst = vu + 2 * turned(col, row, cw, ch, degrees, ocw);
                out[dst] = nv21[src];
                out[dst + 1] = nv21[src + 1];
            }
        }
        return out;
    }

    /** NV21 mirrored left to right. */
    public static byte[] mirror(byte[] nv21, int width, int height, int fourcc) {
        requireNv21(fourcc);
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        byte[] out = new byte[nv21.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[row * width + (width - 1 - col)] = nv21[row * width + col];
            }
        }
        int vu = width * height;
        for (int row = 0; row < ch; row++) {
            for (int col = 0; col < cw; col++) {
                int src = vu + 2 * (row * cw + col), dst = vu + 2 * (row * cw + (cw - 1 - col));
                out[dst] = nv21[src];
                out[dst + 1] = nv21[src + 1];
            }
        }
        return out;
    }

    /** Fills out's top-left width x height pixels from NV21. */
    public static void NV21ToBitmap(byte[] nv21, Bitmap out, int width, int height) {
        int cw = (width + 1) / 2;
        int vu = width * height;
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int o = vu + 2 * ((row / 2) * cw + col / 2);
                argb[row * width + col] = yuvToArgb(nv21[row * width + col] & 0xFF, nv21[o + 1] & 0xFF, nv21[o] & 0xFF);
            }
        }
        out.setPixels(argb, 0, width, 0, 0, width, height);
    }

    private static void requireNv21(int fourcc) {
        if (fourcc != FourCC.FOURCC_NV21) throw new IllegalArgumentException("only FOURCC_NV21 is supported");
    }

    private static int yuvToArgb(int y, int u, int v) {
        int c = y - 16, d = u - 128, e = v - 128;
        int r = clamp((298 * c + 409 * e + 128) >> 8);
        int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
        int b = clamp((298 * c + 516 * d + 128) >> 8);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : Math.min(255, x);
    }

    /** The index (row stride ow) where (x, y) of a w x h picture lands after turning it clockwise by degrees. */
    private static int turned(int x, int y, int w, int h, int degrees, int ow) {
        switch (degrees) {
            case 90:
                return x * ow + (h - 1 - y);
            case 180:
                return (h - 1 - y) * ow + (w - 1 - x);
            case 270:
                return (w - 1 - x) * ow + y;
            default:
                return y * ow + x;
        }
    }

    private static int[] rotatePixels(int[] src, int w, int h, int degrees) {
        if (degrees != 90 && degrees != 180 && degrees != 270) return src;
        boolean swap = degrees != 180;
        int ow = swap ? h : w;
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[turned(x, y, w, h, degrees, ow)] = src[y * w + x];
            }
        }
        return out;
    }
}
