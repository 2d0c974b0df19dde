// Helper of the CameraX stand-in (not a CameraX class): the cameras that ProcessCameraProvider binds to lifecycles.
package androidx.camera.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraBinding {
    private final Context context;
    private final Map<LifecycleOwner, Camera> cameras = new LinkedHashMap<>();
    private final Map<LifecycleOwner, LifecycleEventObserver> observers = new LinkedHashMap<>();

    public CameraBinding(Context context) {
        this.context = context;
    }

    /**
     * CameraX's bindToLifecycle throws off the main thread; this binding has no such check.
     */
    public Camera bind(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        Camera camera = cameras.get(owner);
        if (camera == null) {
            camera = new Camera(selector, FolderFrames.fromSettings(context));
            cameras.put(owner, camera);
            Camera c = camera;
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_START) c.start();
                else if (event == Lifecycle.Event.ON_STOP) c.stop();
                else if (event == Lifecycle.Event.ON_DESTROY) release(owner);
            };
            observers.put(owner, observer);
            lifecycle.addObserver(observer);
        }
        // A use case already bound to another owner is added here too, where CameraX throws
        // IllegalArgumentException.
        for (UseCase u : useCases) camera.add(u);
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) camera.start();
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (LifecycleOwner owner : new ArrayList<>(cameras.keySet())) {
            Camera camera = cameras.get(owner);
            boolean empty = false;
            for (UseCase u : useCases) empty = camera.remove(u);
            if (empty) release(owner);
        }
    }

    public void unbindAll() {
        for (LifecycleOwner owner : new ArrayList<>(cameras.keySet())) release(owner);
    }

    private void release(LifecycleOwner owner) {
        Camera camera = cameras.remove(owner);
        if (camera != null) camera.stop();
        LifecycleEventObserver observer = observers.remove(owner);
        if (observer != null) owner.getLifecycle().removeObserver(observer);
    }
}
