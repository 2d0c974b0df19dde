// Stand-in for CameraX's androidx.camera.core.UseCase: what a camera is bound with.
package androidx.camera.core;

import android.graphics.Bitmap;

public abstract class UseCase {
    UseCase() {
    }

    /** Called on the main thread with each frame of the bound camera; the proxy is closed by the consumer. */
    abstract void onFrame(Bitmap sensor, int rotation, long timestampNs, FrameGate gate);

    /** Lets the camera deliver the next frame once every consumer is done with the current one. */
    interface FrameGate {
        Runnable hold();
    }
}
