package app.face

import android.graphics.Bitmap
import android.util.Log
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.faceSearch.utils.FaceSearchResult
import com.ai.face.lib.R
import com.face.libyuv.LibYuv
import com.google.mlkit.vision.face.Face
import com.norlanex.engine.SilentFaceBox
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

// === 人脸检测监听器：根据检测结果更新状态，人脸对齐后创建协程继续处理 ===
// onFaceDetected：无脸时清除结果、重置状态；有脸时检测角度和距离，需要时做静默活体检测
// onFaceAligned：时间、状态和角度都满足时，在 processor.scope 中执行 SearchCoroutine
class SearchDetectionListener(
    private val processor: FaceSearchProcessor,
    private val targetWidth: Int,
) : FaceDetectionListener {

    /**
     * Clears the flag on every error so the next frame can be processed.
     */
    override fun onError(e: String) {
        processor.isProcessing = false
        Log.e("FaceSDKDetector", e)
    }

    override fun onFaceDetected(face: Face?, bitmap: Bitmap?, faceCount: Int) {
        processor.recordFaceState(face != null)
        if (face == null) {
            // No face: reset the liveness score and face count, report an empty result list and
            // free the pipeline for the next frame.
            processor.liveScore = 0.123f
            processor.lastFaceCount = 0
            processor.irFaceFound = false
            processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.NO_LIVE_FACE)
            processor.detectedFaces.clear()
            processor.processBuilder.callBack.onFaceDetected(processor.detectedFaces)
            processor.isProcessing = false
            return
        }
        processor.detectedFaces.clear()
        val result = FaceSearchResult(
            face.boundingBox,
            "",
            0.0f,
            "",
            ""
        )
        // Yaw or pitch beyond 15 degrees still reports the face, but with a message set on the
        // result.
        if (abs(face.headEulerAngleY) > 15 || abs(face.headEulerAngleX) > 15) {
            result.message =
                processor.processBuilder.context.getString(R.string.face_search_angle_too_large)
        }
        processor.detectedFaces.add(result)
        processor.processBuilder.callBack.onFaceDetected(processor.detectedFaces)
        val width = face.boundingBox.width()
        // Boxes under 113 px get tip 6, and boxes wider than targetWidth + 7 get tip 9. Each is
        // shown at most once per 999 ms, and lastTipTime is reset after it fires.
        if (width < 113) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - processor.lastTipTime > 999) {
                processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.FACE_TOO_SMALL)
                processor.lastTipTime = System.currentTimeMillis()
            }
        } else if (width > targetWidth + 7) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - processor.lastTipTime > 999) {
                processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.FACE_TOO_LARGE)
                processor.lastTipTime = System.currentTimeMillis()
            }
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // lastTipTime is not reset here, so after 555 ms tip 10 repeats on every in-range frame.
            if (currentTimeMillis - processor.lastTipTime > 555) {
                processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.FACE_SIZE_FIT)
            }
        }
        if (processor.processBuilder.needFaceLiveness) {
            // Liveness runs again when the score is below 0.9, when the face count changed, or
            // once the current time passes nextSearchTime. Otherwise the last score is reused.
            if (processor.liveScore < 0.9 || processor.lastFaceCount != faceCount || System.currentTimeMillis() > processor.nextSearchTime) {
                val box = SilentFaceBox(
                    face.boundingBox.left, face.boundingBox.top,
                    face.boundingBox.right, face.boundingBox.bottom, 0f
                )
                // The bitmap must be non-null whenever liveness is enabled, or this throws.
                val bytes = LibYuv.bitmapToNv21(bitmap!!, bitmap.width, bitmap.height)
                processor.liveScore = processor.silentLiveEngine.detectLive(
                    bytes,
                    bitmap.width,
                    bitmap.height,
                    0,
                    box
                )
                // Rounds the score to three decimals, e.g. 0.98765 * 1000 = 987.65, which rounds
                // to 988 and gives 0.988.
                processor.liveScore =
                    (processor.liveScore * 1000).roundToInt() / 1000.0f
            }
            if (processor.lastFaceCount != faceCount) {
                // A new face count clears irFaceFound and becomes the current count.
                processor.irFaceFound = false
                processor.lastFaceCount = faceCount
            }
        } else {
            // With liveness disabled, the score is always 0.
            processor.liveScore = 0f
        }
    }

    /**
     * Every early return clears isProcessing so later frames are not blocked.
     */
    override fun onFaceAligned(face: Face, bitmap: Bitmap?) {
        if (bitmap == null) {
            processor.isProcessing = false
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Frames are ignored until nextSearchTime has passed.
        if (currentTimeMillis < processor.nextSearchTime) {
            processor.isProcessing = false
            return
        }
        if (!processor.ready) {
            processor.isProcessing = false
            return
        }
        if (abs(face.headEulerAngleY) > 15 || abs(face.headEulerAngleX) > 15) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            // The angle tip fires at most once per 222 ms. lastFrameTime is zeroed before giving
            // up on this frame.
            if (currentTimeMillis - processor.lastTipTime > 222) {
                processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.FACE_ANGLE_NOT_FIT)
                processor.lastTipTime = System.currentTimeMillis()
            }
            processor.lastFrameTime = 0L
            processor.isProcessing = false
            return
        }
        processor.scope.launch {
             processor.searchCoroutine(bitmap)
        }
    }
}
