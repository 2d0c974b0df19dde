// Stand-in for CameraX's androidx.camera.camera2.interop.Camera2CameraControl: records the options it is given.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.RecordingCameraControl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.WeakHashMap;

@ExperimentalCamera2Interop
public final class Camera2CameraControl {
    private static final Map<CameraControl, Camera2CameraControl> BY_CONTROL = new WeakHashMap<>();

    private final CameraControl control;

    private Camera2CameraControl(CameraControl control) {
        this.control = control;
    }

    /** The one interop control of cameraControl. */
    public static Camera2CameraControl from(CameraControl cameraControl) {
        synchronized (BY_CONTROL) {
            return BY_CONTROL.computeIfAbsent(cameraControl, Camera2CameraControl::new);
        }
    }

    /** Records the options on a recording control (the camera is a stand-in that applies none). */
    public synchronized ListenableFuture<Void> addCaptureRequestOptions(CaptureRequestOptions bundle) {
        if (control instanceof RecordingCameraControl) {
            ((RecordingCameraControl) control).record("addCaptureRequestOptions " + bundle);
        }
        return new DoneFuture<>(null);
    }
}
