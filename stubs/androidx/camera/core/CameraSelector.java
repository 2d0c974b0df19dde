// Stand-in for CameraX's androidx.camera.core.CameraSelector. The stand-in camera has one lens:
// frames come from the frames folder whichever lens is asked for.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    private CameraSelector() {
    }

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
