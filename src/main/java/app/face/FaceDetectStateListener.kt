package app.face

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face

class FaceDetectStateListener(private val processor: FaceSearchProcessor) :
    FaceDetectionListener {
    override fun onError(e: String) {
    }

    override fun onFaceDetected(face: Face?, bitmap: Bitmap?, frameIndex: Int) {
        val hasFace =  face != null
        processor.recordFaceState(hasFace)
        // isBusy mirrors face presence, and isProcessing is cleared on every frame.
        processor.isBusy = hasFace
        processor.isProcessing = false
    }

    override fun onFaceAligned(face: Face, bitmap: Bitmap?) {
    }
}
