/*
 * Suspend function object that, when invoked, reports LOCAL_FACE_DATABASE_EMPTY to the callback of
 * the processor's processBuilder3.
 */
package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode
import kotlinx.coroutines.CoroutineScope

class NotifyProcessTipsLambda(
    private val processor: SingleImageSearchProcessor
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        processor.processBuilder3.callBack.onProcessTips(SearchProcessTipsCode.LOCAL_FACE_DATABASE_EMPTY)
    }
}
