package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode

/**
 * Coroutine function to send a process tip
 */
suspend fun SingleImageSearchProcessor.thresholdErrorTipCoroutine() {
    // Sends tip code 5 on whatever dispatcher the caller uses.
    processBuilder3.callBack.onProcessTips(SearchProcessTipsCode.THRESHOLD_ERROR)
}
