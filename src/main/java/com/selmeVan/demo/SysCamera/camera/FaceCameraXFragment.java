/*
 * Owns the CameraX session of the demo screens. onViewCreated waits for the ProcessCameraProvider,
 * then binds a 4:3 preview and a 4:3 YUV analysis use case to the view lifecycle on the chosen
 * lens. Each analysed frame goes on the main thread to the OnAnalyzeFrame the screen set, and is
 * closed right after. The camera field is filled only once binding has happened, and
 * getCameraControl reports from it.
 */
package com.selmeVan.demo.SysCamera.camera;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.ai.face.base.view.camera.AbsFaceCameraXFragment;
import com.google.common.util.concurrent.ListenableFuture;
import com.selmeVan.demo.R;

/**
 * The demo screens' camera (layout face_camerax_fragment): shows the preview and hands each frame
 * to the screen's analyzer, then closes it. The lens comes from the arguments (newInstance).
 */
public class FaceCameraXFragment extends AbsFaceCameraXFragment {
    private static final String LENS_FACING = "CAMERA_LENS_FACING";

    /** Gets each camera frame on the main thread; the fragment closes the frame afterwards. */
    public interface OnAnalyzeFrame {
        void analyze(@NonNull ImageProxy imageProxy);
    }

    /**
     * Not kept in the arguments, so a recreated fragment has no listener until setOnAnalyzeFrame
     * is called again; frames are then closed unanalysed.
     */
    private OnAnalyzeFrame onAnalyzeFrame;
    /**
     * Null until the provider future completes and binding succeeds.
     */
    private Camera camera;

    /** lensFacing: a CameraSelector.LENS_FACING_* value (the same numbers as CameraCharacteristics). */
    public static FaceCameraXFragment newInstance(int lensFacing) {
        FaceCameraXFragment fragment = new FaceCameraXFragment();
        Bundle args = new Bundle();
        args.putInt(LENS_FACING, lensFacing);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAnalyzeFrame(OnAnalyzeFrame onAnalyzeFrame) {
        this.onAnalyzeFrame = onAnalyzeFrame;
    }

    @Override
    public int getCameraLensFacing() {
        Bundle args = getArguments();
        // Falls back to the front camera when the fragment was built without newInstance or the
        // key is absent.
        return args == null ? CameraSelector.LENS_FACING_FRONT : args.getInt(LENS_FACING, CameraSelector.LENS_FACING_FRONT);
    }

    @Nullable
    @Override
    public CameraControl getCameraControl() {
        // Returns null before binding, so callers must expect null right after the fragment is
        // added.
        return camera == null ? null : camera.getCameraControl();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.face_camerax_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreviewView previewView = view.findViewById(R.id.previewView);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
        // The listener runs on the main thread, once the provider is ready, possibly after the
        // view is gone.
        future.addListener(() -> {
            ProcessCameraProvider provider;
            try {
                provider = future.get();
            } catch (Exception e) {
                Log.e(TAG, "camera provider failed", e);
                return;
            }
            // Without this check getViewLifecycleOwner would throw when the view was destroyed
            // before the provider arrived.
            if (getView() == null) {
                return;
            }
            Preview preview = new Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    .build();
            // Analysis runs on the main executor, so the screen's analyzer may touch views
            // directly, but slow work there delays the UI.
            analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), image -> {
                try {
                    if (onAnalyzeFrame != null) {
                        onAnalyzeFrame.analyze(image);
                    }
                } finally {
                    // Closing in finally releases the frame even when the analyzer throws; without
                    // it no further frame would be delivered.
                    image.close();
                }
            });
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(getCameraLensFacing()).build();
            // Binding to the view lifecycle stops the camera when the view is destroyed;
            // bindToLifecycle throws when no camera has the required lens.
            camera = provider.bindToLifecycle(getViewLifecycleOwner(), selector, preview, analysis);
        }, ContextCompat.getMainExecutor(requireContext()));
    }
}
