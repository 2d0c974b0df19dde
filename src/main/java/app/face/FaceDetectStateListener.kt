package app.face

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face

class FaceDetectStateListener(private val processor: FaceSearchProcessor) :
    FaceDetectionListener {
    override fun onError(e: String) {
    }

    override fun onFaceDetected(face: Face?, bitmap: Bitmap?, faceCount: Int) {
        val hasFace =  face != null
        processor.recordFaceState(hasFace)
        // irFaceFound mirrors face presence in the IR frame, and isProcessing is cleared on every
        // frame.
        processor.irFaceFound = hasFace
        processor.isProcessing = false
    }

    override fun onFaceAligned(face: Face, bitmap: Bitmap?) {
    }
}
