package app.face;

import android.graphics.Bitmap;

import com.google.mlkit.vision.face.Face;

import java.util.List;

/**
 * With no face, onFaceDetected gets a null face, a null bitmap and count 0. onFaceDetectedMany
 * gets null faces.
 */
public interface FaceDetectionListener {

    // Multi-face result
    default void onFaceDetectedMany(List<Face> faces, Bitmap inputBitmap) {}

    // Largest face result
    void onFaceDetected(Face face, Bitmap inputBitmap, int faceCount);

    // Aligned face crop, or null if landmarks are missing
    void onFaceAligned(Face face, Bitmap alignedFace);

    // Error
    void onError(String message);
}
