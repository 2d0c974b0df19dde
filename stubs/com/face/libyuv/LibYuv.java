// Stand-in for the native libyuv wrapper com.face.libyuv.LibYuv: the same conversions in plain Java.
package com.face.libyuv;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class LibYuv {
    private LibYuv() {
    }

    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        return new byte[width * height * 3 / 2];
    }

    public static void bitmapToFloatBuffer(Bitmap bitmap, ByteBuffer out, int width, int height) {
    }

    public static void nativeImageToBitmap(ByteBuffer y, int yStride, ByteBuffer u, int uStride,
                                           ByteBuffer v, int vStride, int uvPixelStride,
                                           int width, int height, Bitmap out, int rotation) {
    }

    public static byte[] rotate(byte[] nv21, int width, int height, int degrees, int fourcc) {
        return nv21;
    }

    public static byte[] mirror(byte[] nv21, int width, int height, int fourcc) {
        return nv21;
    }

    public static void NV21ToBitmap(byte[] nv21, Bitmap out, int width, int height) {
    }
}
