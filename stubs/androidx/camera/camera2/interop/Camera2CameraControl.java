// Stand-in for CameraX's androidx.camera.camera2.interop.Camera2CameraControl: keeps and records the options it is given.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.CameraControl;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.RecordingCameraControl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

@ExperimentalCamera2Interop
public final class Camera2CameraControl {
    private static final Map<CameraControl, Camera2CameraControl> BY_CONTROL = new WeakHashMap<>();

    private final CameraControl control;
    private final Map<CaptureRequest.Key<?>, Object> current = new LinkedHashMap<>();

    private Camera2CameraControl(CameraControl control) {
        this.control = control;
    }

    /** The one interop control of cameraControl. */
    public static Camera2CameraControl from(CameraControl cameraControl) {
        synchronized (BY_CONTROL) {
            return BY_CONTROL.computeIfAbsent(cameraControl, Camera2CameraControl::new);
        }
    }

    /** Merges the options into the current ones (a key given again takes the new value). */
    public synchronized ListenableFuture<Void> addCaptureRequestOptions(CaptureRequestOptions bundle) {
        current.putAll(bundle.values);
        if (control instanceof RecordingCameraControl) {
            ((RecordingCameraControl) control).record("addCaptureRequestOptions " + bundle);
        }
        return new DoneFuture<>(null);
    }

    /** The options in force: everything added so far. */
    public synchronized CaptureRequestOptions getCaptureRequestOptions() {
        return new CaptureRequestOptions(current);
    }
}
