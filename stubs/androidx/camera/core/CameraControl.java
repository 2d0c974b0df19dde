// Stand-in for CameraX's androidx.camera.core.CameraControl.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Only cancelFocusAndMetering of CameraX's many methods.
 */
public interface CameraControl {
    ListenableFuture<Void> cancelFocusAndMetering();
}
