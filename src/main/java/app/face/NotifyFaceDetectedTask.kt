/*
 * Hands one batch's detection results to the search callback, then signals SEARCHING only when at
 * least one face has an aligned crop waiting to be matched.
 */
package app.face

import android.graphics.Bitmap
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import com.ai.face.faceSearch.utils.FaceSearchResult

class NotifyFaceDetectedTask(
    private val session: FaceSearchSession,
    private val results: ArrayList<FaceSearchResult>,
    private val matches: ArrayList<Pair<FaceSearchResult, Bitmap>>
) {
    suspend fun run() {
        session.searchBuilder.callBack.onFaceDetected(results)
        if (matches.isNotEmpty()) {
            session.searchBuilder.callBack.onProcessTips(SearchProcessTipsCode.SEARCHING)
        }
    }
}
