/*
 * Reports the SEARCHING tip through the search callback when a search starts.
 */
package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode

/**
 * Coroutine-based processTip callback
 *
 */
suspend fun FaceSearchProcessor.processTipCoroutine() {
    processBuilder2.callBack.onProcessTips(SearchProcessTipsCode.SEARCHING)
}
