package app.face

/**
 * Coroutine-based processTip callback
 *
 */
suspend fun FaceSearchProcessor.processTipCoroutine() {
    // Sends tip code 2; searchCoroutine calls this on the main thread first.
    processBuilder2.callBack.onProcessTips(2)
}
