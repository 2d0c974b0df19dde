// Helper of the CameraX stand-in (not a CameraX class): reads camera frames from the image files of a folder.
package androidx.camera.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Log;

import com.face.libyuv.LibYuv;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The "sensor" of the stand-in camera. Settings, read each time a camera is bound:
 * <ul>
 * <li>{@code camera.frames}: the folder of frames, from the system property of that name, else from
 *     the first line of the file {@code camera.frames} in the app's files dir. Its .png, .jpg,
 *     .jpeg, .webp and .bmp files are the frames, in file-name order.</li>
 * <li>{@code camera.fps} (system property, default 15): frames per second.</li>
 * <li>{@code camera.loop} (system property, default true): start again after the last file.</li>
 * <li>{@code camera.rotation} (system property, 0/90/180/270, default 0): the sensor's rotation. A
 *     frame is delivered turned back by this angle, with {@link ImageInfo#getRotationDegrees()}
 *     saying how to turn it upright again.</li>
 * </ul>
 * Frames are YUV_420_888 images whose chroma planes share one interleaved V/U buffer (pixel stride
 * 2), as most phone cameras deliver them. Odd widths and heights lose their last column or row.
 */
public final class FolderFrames {
    public static final String FRAMES = "camera.frames";
    private static final String TAG = "FolderFrames";

    final List<File> files;
    final int rotation;
    final boolean loop;
    final long intervalMs;
    private int next;

    private FolderFrames(List<File> files, int rotation, boolean loop, long intervalMs) {
        this.files = files;
        this.rotation = rotation;
        this.loop = loop;
        this.intervalMs = intervalMs;
    }

    static FolderFrames fromSettings(Context context) {
        String dir = System.getProperty(FRAMES);
        if (dir == null || dir.trim().isEmpty()) {
            File setting = new File(context.getFilesDir(), FRAMES);
            if (setting.isFile()) {
                try {
                    String text = new String(Files.readAllBytes(setting.toPath()), StandardCharsets.UTF_8).trim();
                    dir = text.isEmpty() ? null : text.split("\\R", 2)[0].trim();
                } catch (IOException e) {
                    Log.w(TAG, "cannot read " + setting, e);
                }
            }
        }
        List<File> files = new ArrayList<>();
        if (dir != null && !dir.trim().isEmpty()) {
            File[] listed = new File(dir.trim()).listFiles();
            if (listed != null) {
                Arrays.sort(listed);
                for (File f : listed) {
                    String n = f.getName().toLowerCase(Locale.ROOT);
                    if (f.isFile() && (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")
                            || n.endsWith(".webp") || n.endsWith(".bmp"))) {
                        files.add(f);
                    }
                }
            }
        }
        if (files.isEmpty()) Log.w(TAG, "no camera frames: set -D" + FRAMES + "=DIR or write DIR to files/" + FRAMES);
        int rotation = Integer.getInteger("camera.rotation", 0);
        if (rotation % 90 != 0) rotation = 0;
        rotation = ((rotation % 360) + 360) % 360;
        int fps = Math.max(1, Integer.getInteger("camera.fps", 15));
        boolean loop = !"false".equalsIgnoreCase(System.getProperty("camera.loop", "true"));
        return new FolderFrames(files, rotation, loop, 1000L / fps);
    }

    /** True while another frame can be read. */
    boolean hasNext() {
        return !files.isEmpty() && (loop || next < files.size());
    }

    /** The next frame in sensor orientation, or null when a file cannot be decoded (it is skipped). */
    Bitmap nextSensorBitmap() {
        File f = files.get(next % files.size());
        next = loop ? (next + 1) % files.size() : next + 1;
        Bitmap upright = null;
        try {
            byte[] bytes = Files.readAllBytes(f.toPath());
            upright = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + f, e);
        }
        if (upright == null) {
            Log.w(TAG, "cannot decode " + f);
            return null;
        }
        Bitmap sensor = upright;
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.postRotate(-rotation);
            sensor = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), m, true);
        }
        int w = sensor.getWidth() & ~1, h = sensor.getHeight() & ~1;
        if (w != sensor.getWidth() || h != sensor.getHeight()) sensor = Bitmap.createBitmap(sensor, 0, 0, w, h);
        return sensor;
    }

    /** An ImageProxy over one frame. onClose runs once, when the consumer closes it. */
    static ImageProxy toImageProxy(Bitmap sensor, int rotation, long timestampNs, Runnable onClose) {
        return new FrameProxy(sensor, rotation, timestampNs, onClose);
    }

    private static final class FrameProxy implements ImageProxy, ImageInfo {
        private final int width, height, rotation;
        private final long timestamp;
        private final FrameImage image;
        private Runnable onClose;

        FrameProxy(Bitmap sensor, int rotation, long timestamp, Runnable onClose) {
            this.width = sensor.getWidth();
            this.height = sensor.getHeight();
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.onClose = onClose;
            this.image = new FrameImage(LibYuv.bitmapToNv21(sensor, width, height), width, height, timestamp);
        }

        @Override
        public synchronized void close() {
            image.close();
            Runnable r = onClose;
            onClose = null;
            if (r != null) r.run();
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public int getRotationDegrees() {
            return rotation;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }

    private static final class FrameImage extends Image {
        private final int width, height;
        private final long timestamp;
        private final Plane[] planes;

        FrameImage(byte[] nv21, int width, int height, long timestamp) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            int ySize = width * height;
            int vuSize = nv21.length - ySize;
            ByteBuffer y = ByteBuffer.wrap(nv21, 0, ySize).slice();
            // V and U views of the same interleaved VUVU... bytes, one byte apart.
            ByteBuffer v = ByteBuffer.wrap(nv21, ySize, vuSize - 1).slice();
            ByteBuffer u = ByteBuffer.wrap(nv21, ySize + 1, vuSize - 1).slice();
            planes = new Plane[]{new FramePlane(y, width, 1), new FramePlane(u, width, 2), new FramePlane(v, width, 2)};
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride, pixelStride;

        FramePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
