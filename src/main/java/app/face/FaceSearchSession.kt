/*
 * Runs the per-frame search pipeline on top of BaseFaceSearchProcessor. A frame that passes the
 * busy flag and the rate check goes to the detector with a FrameDetectCallback, and the later
 * batch calls matchFaces against faceLibList. The session holds the shared busy flag, the landmark
 * buffer and a coroutine scope; release() cancels that scope.
 */
package app.face

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.camera.core.ImageProxy
import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.utils.FaceSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 扩展 BaseFaceSearchProcessor，添加协程作用域、业务回调、提示机制
 */
class FaceSearchSession(val searchBuilder: SearchProcessBuilder) : BaseFaceSearchProcessor(searchBuilder) {

    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * One buffer is filled by landmark extraction and read by alignment for every frame, so it
     * depends on only one frame being in flight at a time.
     */
    val landmarkBuffer = FloatArray(10)

    override fun release() {
        super.release()
        scope.cancel()
        // Left true so that onFaceBitmap and initReusableBitmap ignore every frame after release.
        isProcessing = true
    }

    override fun onFaceBitmap(rgbBitmap: Bitmap, bitmap: Bitmap?) {
        // isProcessing works as a busy flag. It is set before detect and cleared by the callback or
        // the batch task, so only one frame is in flight at a time.
        if (!isProcessing && isRateAllowed()) {
            isProcessing = true
            val time = System.currentTimeMillis()
            faceDetector.detect(true, rgbBitmap, FrameDetectCallback(this, time, rgbBitmap))
        }
    }

    override fun initReusableBitmap(imageProxy: ImageProxy, rotation: Int) {
        if (!isProcessing && isRateAllowed()) {
            super.initReusableBitmap(imageProxy, rotation)
            DataConvertUtils.imageProxy2Bitmap(imageProxy, reusableBitmap)
            // The frame is copied into reusableBitmap, so the camera can have it back.
            imageProxy.close()
            val bitmap = reusableBitmap
            isProcessing = true
            val time = System.currentTimeMillis()
            faceDetector.detect(true, bitmap, FrameDetectCallback(this, time, bitmap))
        } else {
            imageProxy.close()
        }
    }

    suspend fun matchFaces(
        boxData: ArrayList<Pair<FaceSearchResult, Bitmap>>,
        timestamp: Long,
        bitmap: Bitmap
    ) {
        // Only thresholds from 0.8 to 0.9 inclusive run a search. Any other value, for example
        // 0.75, skips matching and goes straight to tipsCoroutine.
        if (searchBuilder.threshold in 0.8F..0.9F) {
            for (data in boxData) {
                val result = data.first
                val croppedBitmap = data.second
                val embedding = faceEngine.croppedBitmap2Embedding(croppedBitmap)
                if (!croppedBitmap.isRecycled) {
                    croppedBitmap.recycle()
                }
                var faceID = ""
                // Starting at the threshold means a library face must score above it to be taken;
                // with a threshold of 0.85, scores of 0.82 then 0.88 set faceID to the second
                // face.
                var maxScore: Float = searchBuilder.threshold
                for (item in faceLibList) {
                    val similarity =
                        faceEngine.evaluateSimilarityByEmbedding(embedding, item.embedding)
                    if (similarity > maxScore) {
                        maxScore = similarity
                        faceID = item.faceID
                    }
                    // Stops scanning once a score passes 0.9, so the first such face wins even if
                    // a later one would score higher.
                    if (maxScore > 0.9F) {
                        break
                    }
                }
                if (!TextUtils.isEmpty(faceID)) {
                    result.faceName = faceID
                    result.faceScore = maxScore
                }
            }
            withContext(Dispatchers.Main) {
                FaceMatchResultLambda(timestamp, this@FaceSearchSession, boxData, bitmap).invoke(this)
            }
            return
        }
        withContext(Dispatchers.Main) {
            tipsCoroutine(this@FaceSearchSession)
        }
    }
}
