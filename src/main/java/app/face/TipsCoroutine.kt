/*
 * Sends the THRESHOLD_ERROR tip to the callback held by the session's search builder.
 */
package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.tipsCoroutine(processor: FaceSearchSession) {
    processor.searchBuilder.callBack.onProcessTips(SearchProcessTipsCode.THRESHOLD_ERROR)
}
