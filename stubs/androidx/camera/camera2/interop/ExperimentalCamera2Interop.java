// Stand-in for CameraX's androidx.camera.camera2.interop.ExperimentalCamera2Interop opt-in marker.
package androidx.camera.camera2.interop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@androidx.annotation.RequiresOptIn
public @interface ExperimentalCamera2Interop {
}
