/*
 * Runs face search on one bitmap per call. The detector finds the faces, a background coroutine
 * aligns each one and compares its embedding against the face library, and the results go back to
 * the callback on the main thread. The isProcessing flag works as a lock shared by onFaceBitmap,
 * the detector listener and the coroutine, so frames that arrive while one is in flight are
 * dropped. release() cancels the scope and leaves the lock set, so no later frame is processed.
 */
package app.face

import android.graphics.Bitmap
import android.text.TextUtils
import com.ai.face.faceSearch.search.SearchConfig
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.faceSearch.utils.FaceSearchResult
import com.google.mlkit.vision.face.Face
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 处理搜索流
 */
class SingleImageSearchProcessor(processBuilder: SearchProcessBuilder) :
    BaseFaceSearchProcessor(processBuilder) {

    internal val processBuilder3: SearchProcessBuilder = processBuilder

    /**
     * The Default dispatcher keeps alignment and embedding work off the main thread. SupervisorJob
     * stops one failed frame job from cancelling the scope used by later frames.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // 人脸关键点缓冲区，供对齐使用
    private val landmarkBuffer = FloatArray(10)

    override fun release() {
        super.release()
        scope.cancel()
        // Leaving the lock set after cancelling makes every later onFaceBitmap return at once,
        // instead of launching into a cancelled scope.
        isProcessing = true
    }

    override fun onFaceBitmap(rgbBitmap: Bitmap, bitmap: Bitmap?) {
        // A frame that arrives while another is still being matched is dropped, not queued.
        if (isProcessing) {
            return
        }
        isProcessing = true

        // This is taken before detection, so the time logged in matchFaces covers detection,
        // alignment, embedding and library comparison.
        val startTime = System.currentTimeMillis()

        val faceDetectionListener = object : FaceDetectionListener {
            override fun onFaceDetected(
                face: Face?, croppedBitmap: Bitmap?, pos: Int
            ) {
            }

            override fun onFaceAligned(face: Face?, bitmap: Bitmap?) {
            }

            override fun onFaceDetectedMany(
                faces: List<Face>?, fullBitmap: Bitmap
            ) {
                if (faces.isNullOrEmpty()) {
                    processBuilder3.callBack.onProcessTips(SearchProcessTipsCode.NO_LIVE_FACE)
                    processBuilder3.callBack.onFaceDetected(ArrayList())

                    // 解除锁定，允许处理下一帧
                    isProcessing = false
                    return
                }

                // 有人脸再提示
                processBuilder3.callBack.onProcessTips(SearchProcessTipsCode.SEARCHING)

                // landmarkBuffer is shared, so faces are aligned one after another inside this
                // single coroutine.
                scope.launch {
                    try {
                        // 一次循环识别图片中的所有的人脸，并对每一个人脸进行识别
                        val matchedFaces = ArrayList<Pair<FaceSearchResult, Bitmap>>()
                        for (face in faces) {
                            // Face -> FloatArray -> Bitmap（对齐人脸）
                            // Faces missing a landmark, or failing alignment, are dropped and
                            // never reported.
                            if (!SelmeVanDetector.extractLandmarks(face, landmarkBuffer)) continue
                            val croppedBitmapAligned = faceDetector.alignBitmap(fullBitmap, landmarkBuffer)

                            // 人脸对齐成功
                            if (croppedBitmapAligned != null) {
                                // This is a placeholder with an empty name and a zero score.
                                // matchFaces fills in both only when a library entry beats the
                                // threshold; otherwise the face is still reported, unnamed.
                                val result = FaceSearchResult(
                                    face.boundingBox, "", 0f, "", ""
                                )
                                matchedFaces.add(Pair(result, croppedBitmapAligned))
                            }
                        }

                        // Tip -1 is only advisory; matching still goes ahead.
                        if (!ready) {
                            withContext(Dispatchers.Main, NotifyProcessTipsLambda(this@SingleImageSearchProcessor))
                        }

                        // If no face could be aligned, nothing is reported, but finally still
                        // releases the lock.
                        if (matchedFaces.isNotEmpty()) {
                            matchFaces(
                                this@SingleImageSearchProcessor, matchedFaces, startTime, rgbBitmap
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Clears the lock even after an exception, so one bad frame cannot stall
                        // the stream; not after release() cancelled the scope, which stays closed.
                        if (isActive) isProcessing = false
                    }
                }
            }

            override fun onError(message: String?) {
                // Without this, a detector error would leave the lock set and block all later
                // frames.
                isProcessing = false
            }
        }

        faceDetector.detect(true, rgbBitmap, faceDetectionListener)
    }

    companion object {
        private suspend fun matchFaces(
            processor: SingleImageSearchProcessor,
            matchedFaces: ArrayList<Pair<FaceSearchResult, Bitmap>>,
            startTime: Long,
            rgbBitmap: Bitmap
        ) {
            // 参数值检测
            if (processor.processBuilder3.threshold !in 0.6f..1f) {
                // An out-of-range threshold posts the error tip on the main thread and returns
                // before any embedding, so onFaceMatched is not called for this frame.
                withContext(Dispatchers.Main) {
                    processor.thresholdErrorTipCoroutine()
                }

                return
            }

            // 将抠图人像转换为特征数据
            for (pair in matchedFaces) {
                val result = pair.first
                val alignedFace = pair.second

                val embedding = processor.faceEngine.croppedBitmap2Embedding(alignedFace)

                // 需要回收
                if (!alignedFace.isRecycled) {
                    // The aligned crop is recycled right after its embedding is taken, so nothing
                    // later in the loop may use it.
                    alignedFace.recycle()
                }

                // 循环读取特征库
                var objectID = ""
                // Starting at the threshold means only a similarity strictly above it counts as a
                // match. For example, with threshold 0.8 and library scores 0.7, 0.85, 0.93 and
                // 0.95: 0.7 is skipped, 0.85 becomes the best, and 0.93 replaces it and, being
                // above 0.90, stops the scan, so the 0.95 entry is never compared.
                var maxSimilarity = processor.processBuilder3.threshold
                for (faceLib in processor.faceLibList) {
                    // 比对特征相似度
                    val similarity = processor.faceEngine.evaluateSimilarityByEmbedding(
                        embedding, faceLib.embedding
                    )

                    if (similarity > maxSimilarity) {
                        objectID = faceLib.faceID
                        maxSimilarity = similarity

                        // 直接找到最相似就返回了，不用继续循环处理
                        if (maxSimilarity > 0.90f) {
                            break
                        }
                    }
                }

                // 说明找到人脸数据
                if (!TextUtils.isEmpty(objectID)) {
                    result.faceName = objectID
                    result.faceScore = maxSimilarity
                }
            }

            // 实现所有对象的回掉处理
            withContext(Dispatchers.Main) {
                // 结束时间
                val time = System.currentTimeMillis() - startTime
                // The count is the size of the face library, not the number of faces found in the
                // frame.
                val msg = "Faces:" + processor.faceLibList.size + ", Time:" + time + "ms"
                processor.processBuilder3.callBack.onLog(msg)

                // Every aligned face is reported, matched or not; unmatched ones keep the empty
                // name from the placeholder.
                val faceList = matchedFaces.map { it.first }
                processor.processBuilder3.callBack.onFaceMatched(
                    faceList, rgbBitmap, 0f
                )

                if (matchedFaces.isNotEmpty()) {
                    SearchConfig.getInstance(processor.processBuilder3.context)
                    SearchConfig.checkSearchAccess(
                        processor.processBuilder3.context, processor.processBuilder3
                    )
                }
            }
        }
    }
}
