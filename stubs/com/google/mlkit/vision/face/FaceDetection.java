// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection: hands out the stand-in's pixel detector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new PixelFaceDetector(options);
    }
}
