package app.face

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face

class FaceDetectStateListener(private val detector: FaceSearchProcessor) :
    FaceDetectionListener {
    override fun onError(e: String) {
    }

    override fun onFaceDetected(face: Face?, bitmap: Bitmap?, frameIndex: Int) {
        val hasF =  face != null
        detector.recordFaceState(hasF)
        // isBusy mirrors face presence, and isProcessing is cleared on every frame.
        detector.isBusy = hasF
        detector.isProcessing = false
    }

    override fun onFaceAligned(face: Face, bitmap: Bitmap?) {
    }
}
