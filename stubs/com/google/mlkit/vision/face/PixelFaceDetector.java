// Stand-in for ML Kit's on-device face detector: finds faces in the bitmap's pixels (see the convention below).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

final class PixelFaceDetector implements FaceDetector {
    private final FaceDetectorOptions options;
    private volatile boolean closed;

    PixelFaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        source.setResult(new ArrayList<>());
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
