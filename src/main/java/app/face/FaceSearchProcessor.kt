package app.face

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.utils.FaceSearchResult
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

class FaceSearchProcessor(
    processBuilder: SearchProcessBuilder
) : BaseFaceSearchProcessor(processBuilder) {

    val processBuilder2: SearchProcessBuilder = processBuilder

    var lastTipTime: Long = 0
    var lastFrameTime: Long = 0
    var bestFaceId: String = ""

    var nextSearchTime: Long = 0
    var bestSimilarity: Float = 0f
    val detectedFaces: ArrayList<FaceSearchResult> = ArrayList<FaceSearchResult>(1)
    val resultList = ArrayList<FaceSearchResult>()
    var irFaceFound: Boolean = false
    var liveScore = 0.123f
    var lastFaceCount = 0
    /**
     * With a SupervisorJob, one failing child does not cancel its siblings or the scope.
     */
    val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Default + job)

    override fun release() {
        super.release()
        bestSimilarity = 0f
        bestFaceId = ""
        // Cancels running work but keeps the job, so the scope can still launch afterwards.
        job.cancelChildren()
    }

    override fun onFaceBitmap(rgbBitmap: Bitmap, irBitmap: Bitmap?) {
        if (!isProcessing && isRateAllowed()) {
            processFrame(rgbBitmap, irBitmap)
        }
    }

    fun processFrame(frame: Bitmap, irBitmap: Bitmap?) {
        // Setting isProcessing makes the isProcessing checks drop later frames until the flag is reset.
        isProcessing = true

        // When a NIR frame is present, NIR liveness is required and it showed no face yet, only the
        // NIR image is checked. The RGB frame is not searched on this call.
        if (irBitmap != null && processBuilder2.needNIRLiveness && !irFaceFound) {
            detectFace(false, irBitmap, FaceDetectStateListener(this@FaceSearchProcessor))
            return
        }

        val minSide = minOf(frame.width, frame.height)
        // Keeps the frame as reusableBitmap for the detection that follows.
        reusableBitmap = frame

        detectFace(false, frame, SearchDetectionListener(this@FaceSearchProcessor, minSide))
    }

    override fun initReusableBitmap(imageProxy: ImageProxy, rotation: Int) {
        if (!isProcessing && isRateAllowed()) {
            super.initReusableBitmap(imageProxy, rotation)
            DataConvertUtils.imageProxy2Bitmap(imageProxy, reusableBitmap)
            // The frame is copied into reusableBitmap, so the camera can have it back.
            imageProxy.close()
            processFrame(reusableBitmap, null)
        } else {
            // Rejected frames must still be closed, or CameraX stops delivering new images.
            imageProxy.close()
        }
    }
}
