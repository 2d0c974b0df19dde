/*
 * Suspend function object that reports a finished search. It logs the library size and the
 * milliseconds since startTime. Then it hands the callback the frame and the results whose name is
 * non-empty and whose score is above zero.
 */
package app.face

import android.graphics.Bitmap
import android.text.TextUtils
import com.ai.face.faceSearch.search.SearchConfig
import com.ai.face.faceSearch.utils.FaceSearchResult
import kotlinx.coroutines.CoroutineScope

class FaceMatchResultLambda(
    private val startTime: Long,
    private val session: FaceSearchSession,
    private val results: List<Pair<FaceSearchResult, Any?>>,
    private val frame: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val time = System.currentTimeMillis() - startTime

        val msg = "Faces:${session.faceLibList.size}, Time:${time}ms"
        session.searchBuilder.callBack.onLog(msg)

        val rawList = results.map { it.first }.filter { !TextUtils.isEmpty(it.faceName) && it.faceScore > 0f }
        val validList = ArrayList(rawList)

        session.searchBuilder.callBack.onFaceMatched(validList, frame, 0f)

        // Access is checked when any raw result came back, even if the filter left validList
        // empty.
        if (results.isNotEmpty()) {
            SearchConfig.getInstance(session.searchBuilder.context)
            SearchConfig.checkSearchAccess(session.searchBuilder.context, session.searchBuilder)
        }
    }
}
