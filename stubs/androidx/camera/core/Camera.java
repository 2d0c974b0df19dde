// Stand-in for CameraX's androidx.camera.core.Camera: a bound camera whose frames come from a folder (see FolderFrames).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike CameraX, where Camera is an interface, here a concrete class that also produces the
 * frames; the selector it keeps never changes which frames come.
 */
public final class Camera {
    private final RecordingCameraControl control = new RecordingCameraControl();
    private final CameraSelector selector;
    private final FolderFrames frames;
    private final List<UseCase> useCases = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::deliver;
    private boolean running;
    private int open;

    /** Made by ProcessCameraProvider.bindToLifecycle. */
    Camera(CameraSelector selector, FolderFrames frames) {
        this.selector = selector;
        this.frames = frames;
    }

    public CameraControl getCameraControl() {
        return control;
    }

    void add(UseCase useCase) {
        if (!useCases.contains(useCase)) useCases.add(useCase);
    }

    boolean remove(UseCase useCase) {
        useCases.remove(useCase);
        if (useCases.isEmpty()) stop();
        return useCases.isEmpty();
    }

    /** Frames flow on the main looper, one every 1/fps seconds, while the camera runs. */
    void start() {
        if (running) return;
        running = true;
        main.postDelayed(tick, frames.intervalMs);
    }

    void stop() {
        running = false;
        main.removeCallbacks(tick);
    }

    private void deliver() {
        if (!running) return;
        // The next frame waits until every proxy of the previous one was closed.
        if (open == 0 && frames.hasNext()) {
            // While a frame is held, no file is skipped: the tick just retries later, whereas
            // CameraX keeps capturing and drops frames.
            Bitmap sensor = frames.nextSensorBitmap();
            if (sensor != null) {
                long ts = SystemClock.elapsedRealtimeNanos();
                for (UseCase u : new ArrayList<>(useCases)) {
                    u.onFrame(sensor, frames.rotation, ts, () -> {
                        open++;
                        boolean[] done = {false};
                        return () -> main.post(() -> {
                            if (!done[0]) {
                                done[0] = true;
                                open--;
                            }
                        });
                    });
                }
            }
        }
        if (running && frames.hasNext()) main.postDelayed(tick, frames.intervalMs);
    }
}
