// Stand-in for CameraX's androidx.camera.core.Preview: shows the bound camera's frames on its surface provider.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    @Override
    void onFrame(Bitmap sensor, int rotation, long timestampNs, FrameGate gate) {
        SurfaceProvider p = surfaceProvider;
        if (p == null) return;
        Bitmap upright = sensor;
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            upright = Bitmap.createBitmap(sensor, 0, 0, sensor.getWidth(), sensor.getHeight(), m, true);
        }
        p.onFrame(upright);
    }

    /** Receives the preview frames, upright. androidx.camera.view.PreviewView is one. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    /**
     * Both setters ignore their argument in this stub, unlike CameraX, which uses them to pick the
     * aspect ratio and the output rotation.
     */
    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
