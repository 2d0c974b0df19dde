/*
 * Turns camera frames and NV21 bytes into ARGB Bitmaps, and computes a centred square crop
 * rectangle. ImageProxy frames go through imageProxy2Bitmap, which sizes a Bitmap for the frame's
 * rotation and passes the three YUV planes to the native LibYuv conversion. The byte[] NV21
 * overloads round-trip through a quality-100 JPEG and BitmapFactory instead. The ByteBuffer
 * overload rotates and mirrors the NV21 bytes in LibYuv before converting. yuv420ThreePlanesToByte
 * packs YUV_420_888 planes into NV21, with bulk copies when the U and V buffers form one
 * interleaved VU block, or through copyPlaneBytes otherwise.
 */
package com.ai.face.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.face.libyuv.FourCC;
import com.face.libyuv.LibYuv;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * 把图片格式转为 Bitmap
 */
public class DataConvertUtils {
    /**
     * 获得用于人脸识别的图片矩形大小(在分辨率宽高1:1)
     * 以预览图像的短边为边长，取预览图像正中间的正方形区域
     */
    public static Rect getVerifyFaceRect(ImageProxy proxy, int padding) {
        // 使用ImageProxy的实际尺寸而不是ImageView尺寸
        int imageWidth = Objects.requireNonNull(proxy.getImage()).getWidth();
        int imageHeight = proxy.getImage().getHeight();

        // Example: a 640x480 frame is swapped to width 480 and height 640, so the square has side
        // 480 centred on y 320. With padding p this gives (p, 80+p, 480-p, 560-p). The rectangle
        // is therefore in portrait coordinates whatever the frame orientation, and padding shrinks
        // it on all four sides.
        if (imageWidth > imageHeight) {
            // 横屏：交换宽高，使宽为短边
            int tmp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = tmp;
        }

        // 正方形边长为短边，在长边方向居中
        int centerY = imageHeight / 2;
        int halfSide = imageWidth / 2;

        return new Rect(padding, centerY - halfSide + padding,
                imageWidth - padding, centerY + halfSide - padding);
    }



    /**
     * 将 byte[] 数组的 YUV 数据 转为 Bitmap
     * byte[] nv21Data 是 NV21 格式的 YUV 数据
     */
    public static Bitmap NV21Data2Bitmap(byte[] nv21Data, int width, int height) {
        // Encodes the whole frame as JPEG at quality 100 and decodes it back, so every call pays
        // for a full lossy encode and decode; decodeByteArray gives null if decoding fails.
        YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);

        byte[] imageBytes = out.toByteArray();
        return  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * 已废弃，等同于 imageProxy2Bitmap(ImageProxy)
     * @param imageProxy 相机捕获的图像代理
     * @param rotation 不再使用
     * @param reuseTempBitmap 不再使用
     * @return 转换后的 Bitmap
     */
    @Deprecated
    public static Bitmap imageProxy2Bitmap(ImageProxy imageProxy, int rotation, boolean reuseTempBitmap) {
       // Both extra arguments are ignored; the rotation comes from the ImageProxy's own rotation
       // degrees instead.
       return imageProxy2Bitmap(imageProxy);
    }

    // 拷贝Plane数据到byte[]
    public static void copyPlaneBytes(Image.Plane plane, int width, int height, byte[] dest, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind(); // 重置位置
        // The row count is the buffer limit divided by the row stride, rounded up, so a last row
        // shorter than a full stride still counts.
        int bufRemaining = buffer.limit();
        int rows = (bufRemaining + plane.getRowStride() - 1) / plane.getRowStride();
        if (rows > 0) {
            // The full width is scaled by how many image rows each plane row covers. For a 640x480
            // Y plane with limit 307200 and stride 640, rows is 480 and each row copies 640
            // pixels. For a chroma plane with stride 640 and limit 153599, rows is 240,
            // height/rows is 2, and each row copies 320 samples.
            int pixelsPerRow = width / (height / rows);
            int bytePos = 0;
            for (int row = 0; row < rows; ++row) {
                int bytePosInRow = bytePos;
                for (int col = 0; col < pixelsPerRow; ++col) {
                    // Absolute get leaves the buffer position untouched. The source advances by
                    // the pixel stride, skipping interleaved bytes of the other chroma plane,
                    // while the destination advances by step.
                    dest[offset] = buffer.get(bytePosInRow);
                    bytePosInRow += plane.getPixelStride();
                    offset += step;
                }
                // Advancing by the row stride skips any padding after the last pixel of a row.
                bytePos += plane.getRowStride();
            }
        }
    }

    /**
     * 把 YUV_420_888 的三个平面转为 NV21 数据
     *
     * @param planes            3平面（Y, U, V）
     * @param imgWidth          图像宽
     * @param imgHeight         图像高
     * @return NV21 数据
     */
    @Deprecated
    public static byte[] yuv420ThreePlanesToByte(Image.Plane[] planes, int imgWidth, int imgHeight) {
        int size = imgWidth * imgHeight;
        // The output is Y plus half as many chroma bytes: 640x480 gives 307200 + 76800*2 = 460800
        // bytes.
        byte[] data = new byte[size + size / 4 * 2];

        // 检测可能的NV21格式
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        // V is shifted forward by one and U's last byte is dropped. If the remaining bytes compare
        // equal and V has exactly 2*size/4 - 2 bytes left (153598 for 640x480), both buffers view
        // one VU-interleaved block, which is already NV21 chroma. Position and limit are restored
        // right after, so the copies below see the full buffers.
        int vBufferPosition = vBuffer.position();
        int uLimit = uBuffer.limit();
        vBuffer.position(vBufferPosition + 1);
        uBuffer.limit(uLimit - 1);
        boolean nv21Detected = (vBuffer.remaining() == (2 * size / 4 - 2) &&
                vBuffer.compareTo(uBuffer) == 0);
        vBuffer.position(vBufferPosition);
        uBuffer.limit(uLimit);

        if (nv21Detected) {
            // NV21: Y平面 + V/U交错
            planes[0].getBuffer().get(data, 0, size);
            // 交错V和U
            planes[2].getBuffer().get(data, size, 1);          // 先V
            planes[1].getBuffer().get(data, size + 1, size/2 - 1);  // 后U
        } else {
            // 非NV21布局：逐像素拷贝成 Y平面 + V/U交错
            // 复制Y
            copyPlaneBytes(planes[0], imgWidth, imgHeight, data, 0, 1);
            // 复制U到Y之后的奇数位
            copyPlaneBytes(planes[1], imgWidth, imgHeight, data, size + 1, 2);
            // 复制V到Y之后的偶数位
            copyPlaneBytes(planes[2], imgWidth, imgHeight, data, size, 2);
        }

        return data;
    }

    /**  ImageProxy 转为 ARGB_8888 的 Bitmap
     */
    public static Bitmap imageProxy2Bitmap(ImageProxy imageProxy) {
        Image image = Objects.requireNonNull(imageProxy.getImage());

        // 旋转 90/270 度时宽高互换
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        // For 90 or 270 degrees the bitmap is created already rotated, so a 640x480 frame gets a
        // 480x640 bitmap.
        boolean needsRotationSwap = rotationDegrees == 90 ||
                                    rotationDegrees == 270;

        // 创建 Bitmap（匹配旋转后的尺寸）
        Bitmap bitmap = Bitmap.createBitmap(
                needsRotationSwap ? image.getHeight() : image.getWidth(),
                needsRotationSwap ? image.getWidth() : image.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // The dimensions computed here are the ones that overload checks for, so the conversion is
        // not skipped for a size mismatch.
        imageProxy2Bitmap(imageProxy, bitmap);

        return bitmap;
    }


    /**
     * 将 byte[] 数组的 YUV 数据 转为 Bitmap ，并按角度旋转。
     * byte[] nv21Data 是 NV21 格式的 YUV 数据
     */
    public static Bitmap NV21Data2Bitmap(byte[] nv21Data, int width, int height, int rotation) {

        YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);

        byte[] imageBytes = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        // When the JPEG can't be decoded, null is passed on to the caller.
        if (bitmap == null) {
            return null;
        }

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // This rotates the whole width x height source, giving for example 480x640 from
            // 640x480 at 90 degrees; the decoded source is recycled once the rotated copy exists.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            bitmap.recycle();
            return rotatedBitmap;
        } else {
            return bitmap;
        }
    }


    /**
     * 使用LibYuv高效将YUV图像转换为Bitmap
     *
     * @param image 输入的YUV图像
     * @param bitmap 预先创建好的Bitmap
     */
    public static void imageProxy2Bitmap(ImageProxy image, Bitmap bitmap) {
        Image img = image.getImage();

        // Without a frame, and on a size mismatch, the method returns without touching the bitmap.
        if (img == null) {
            return;
        }

        // 获取旋转角度
        int rotationDegrees = image.getImageInfo().getRotationDegrees();
        // 获取实际图像尺寸
        int imgWidth = img.getWidth();
        int imgHeight = img.getHeight();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The bitmap must already have the size after rotation, because the native call writes the
        // rotated result into it directly: 640x480 at 270 degrees expects 480x640.
        int expectedWidth = (rotationDegrees == 90 || rotationDegrees == 270) ? imgHeight : imgWidth;
        int expectedHeight = (rotationDegrees == 90 || rotationDegrees == 270) ? imgWidth : imgHeight;

        // 检查尺寸是否匹配
        if (bitmapWidth != expectedWidth || bitmapHeight != expectedHeight) {
            Log.e("LibYuv", "Bitmap尺寸不匹配! 期望: " + expectedWidth + "x" + expectedHeight +
                    ", 实际: " + bitmapWidth + "x" + bitmapHeight);
            return;
        }

        // 获取YUV平面
        Image.Plane[] planes = img.getPlanes();

        // Each plane's buffer and row stride are passed, plus only U's pixel stride, which the
        // native side uses to read either planar (1) or interleaved (2) chroma. Rotation is
        // applied there as well.
        LibYuv.nativeImageToBitmap(
                planes[0].getBuffer(),  // Y plane
                planes[0].getRowStride(),
                planes[1].getBuffer(),  // U plane
                planes[1].getRowStride(),
                planes[2].getBuffer(),  // V plane
                planes[2].getRowStride(),
                planes[1].getPixelStride(), // 可能为2（U/V交错）
                imgWidth,
                imgHeight,
                bitmap,
                rotationDegrees
        );

    }

    /**
     * 将 ByteBuffer 中的 NV21 数据转为 Bitmap，可旋转和镜像
     */
    public static Bitmap NV21Data2Bitmap(ByteBuffer yuvBuffer, int width, int height,
                                            int rotation, boolean isMirror) {
        byte[] yuvData;
        // A heap buffer's whole backing array is used directly without a copy. A direct buffer is
        // copied from index 0 up to its limit, which leaves its position at the limit.
        if (yuvBuffer.hasArray()) {
            yuvData = yuvBuffer.array();
        } else {
            yuvBuffer.rewind();
            yuvData = new byte[yuvBuffer.limit()];
            yuvBuffer.get(yuvData);
        }

        // 应用旋转
        if (rotation != 0) {
            // Only 90, 180 and 270 are mapped. Any other nonzero value passes 0 to LibYuv.rotate,
            // and width and height are swapped only for 90 and 270.
            int rotateDegree = 0;
            switch (rotation) {
                case 90: rotateDegree = 90; break;
                case 180: rotateDegree = 180; break;
                case 270: rotateDegree = 270; break;
            }

            yuvData = LibYuv.rotate(yuvData, width, height, rotateDegree, FourCC.FOURCC_NV21);

            // 更新尺寸
            if (rotation == 90 || rotation == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        // 应用镜像
        if (isMirror) {
            // Mirroring runs after rotation, so it uses the width and height as already swapped.
            yuvData = LibYuv.mirror(yuvData, width, height, FourCC.FOURCC_NV21);
        }


        // A failure while creating or filling the bitmap is logged and gives null instead of
        // propagating.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            LibYuv.NV21ToBitmap(yuvData, bitmap, width, height);
            return bitmap;
        } catch (Exception e) {
            Log.e("VisionProcessorBase", "Error: " + e.getMessage());
            return null;
        }

    }

}
