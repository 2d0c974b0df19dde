// Helper of the CameraX stand-in (not a CameraX class): the camera control of a bound camera; it records what it is told.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class RecordingCameraControl implements CameraControl {
    private final List<String> calls = new ArrayList<>();

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        record("cancelFocusAndMetering");
        return new DoneFuture<>(null);
    }

    /** Adds one entry to the record; the Camera2 interop control records through this too. */
    public synchronized void record(String call) {
        calls.add(call);
    }

    /** Everything this control was told, oldest first. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }
}
