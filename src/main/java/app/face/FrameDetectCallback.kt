package app.face

import android.graphics.Bitmap
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.google.mlkit.vision.face.Face
import kotlinx.coroutines.launch

class FrameDetectCallback(
    private val session: FaceSearchSession,
    private val timestamp: Long,
    private val fullBitmap: Bitmap
) : FaceDetectionListener {

    override fun onFaceDetectedMany(faces: List<Face>?, fullBitmap: Bitmap) {
        session.recordFaceState(!faces.isNullOrEmpty())
        // With no faces, no batch task runs, so isProcessing has to be cleared here.
        if (faces.isNullOrEmpty()) {
            session.searchBuilder.callBack.onProcessTips(SearchProcessTipsCode.NO_LIVE_FACE)
            session.searchBuilder.callBack.onFaceDetected(ArrayList())
            session.isProcessing = false
            return
        }
        session.scope.launch {
            FaceBatchTask(faces, session, fullBitmap, timestamp, this@FrameDetectCallback.fullBitmap).run()
        }
    }

    override fun onFaceDetected(face: Face?, fullBitmap: Bitmap?, detectCount: Int) {}
    /**
     * Errors also clear isProcessing; otherwise every later frame would be skipped.
     */
    override fun onError(errorMessage: String) { session.isProcessing = false }
    override fun onFaceAligned(faceBitmap: Face, alignedBitmap: Bitmap) {}
}
