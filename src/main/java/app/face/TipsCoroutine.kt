package app.face

import kotlinx.coroutines.CoroutineScope

/**
 * Sends tip 5 on whatever dispatcher the calling coroutine uses.
 */
internal suspend fun CoroutineScope.tipsCoroutine(processor: FaceSearchSession) {
    processor.searchBuilder.callBack.onProcessTips(5)
}
