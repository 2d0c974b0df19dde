package app.face

import android.graphics.Bitmap
import com.ai.face.faceSearch.utils.FaceSearchResult
import com.ai.face.lib.R
import com.google.mlkit.vision.face.Face
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.math.abs

class FaceBatchTask(
    private val faces: List<Face>,
    private val session: FaceSearchSession,
    private val fullBitmap: Bitmap,
    private val timestamp: Long,
    private val bitmap: Bitmap,
) {
    suspend fun run() {
        try {
            val resultList = ArrayList<FaceSearchResult>(faces.size)
            val boxData = ArrayList<Pair<FaceSearchResult, Bitmap>>()
            for (face in faces) {
                val box = face.boundingBox
                val result = FaceSearchResult(box, "", 0F, "", "")
                // Faces turned more than 16 degrees in yaw or pitch still get a result, with only
                // a message set. They are never aligned or matched.
                if (abs(face.headEulerAngleY) > 16 || abs(face.headEulerAngleX) > 16) {
                    result.message =
                        session.searchBuilder.context.getString(R.string.face_search_angle_too_large)
                    resultList.add(result)
                    continue
                }

                // Each accepted face adds exactly one result, so resultList follows the order of
                // faces. boxData only gets the faces with all five landmarks whose alignment
                // returned a bitmap.
                resultList.add(result)

                if (!SelmeVanDetector.extractLandmarks(face, session.landmarkBuffer)) continue
                val alignedBitmap = session.faceDetector.alignBitmap(fullBitmap, session.landmarkBuffer)
                if (alignedBitmap != null) {
                    boxData.add(Pair(result, alignedBitmap))
                }
            }
            withContext(Dispatchers.Main) {
                NotifyFaceDetectedTask(session, resultList, boxData).run()
            }

            if (!session.ready) {
                withContext(Dispatchers.Main) {
                    LibraryEmptyTipTask(session).run()
                }
            } else if (boxData.isNotEmpty()) {
                session.matchFaces(boxData, timestamp, bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing isProcessing here lets the next frame be taken even if this batch throws, but
            // not once release() has cancelled the session's scope.
            if (currentCoroutineContext().isActive) session.isProcessing = false
        }
    }
}
