// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider: binds use cases to a folder-fed camera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.UseCase;
import androidx.camera.core.CameraBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

/** Frames come from the folder named by the camera.frames setting (see androidx.camera.core.FolderFrames). */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    private final Context app;
    private final CameraBinding binding;

    private ProcessCameraProvider(Context context) {
        app = context.getApplicationContext();
        binding = new CameraBinding(app);
    }

    /** One provider per application (under Robolectric each test has its own application). */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) instance = new ProcessCameraProvider(context);
        return new DoneFuture<>(instance);
    }

    /** Frames flow while owner is started; its destruction unbinds the use cases. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return binding.bind(owner, selector, useCases);
    }

    public void unbind(UseCase... useCases) {
        binding.unbind(useCases);
    }

    public void unbindAll() {
        binding.unbindAll();
    }
}
