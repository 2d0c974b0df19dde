// Stand-in for CameraX's androidx.camera.core.ImageInfo.
package androidx.camera.core;

public interface ImageInfo {
    /** Degrees to turn the image clockwise so that it is upright. */
    int getRotationDegrees();

    long getTimestamp();
}
