/*
 * Suspend function object that, when invoked, reports ENGINE_INITING to the engine's process
 * callback; it does nothing if the builder or callback is null.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchEngine
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import kotlinx.coroutines.CoroutineScope

class EngineTipsStartLambda(
    private val engine: FaceSearchEngine
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.processBuilder?.callBack?.onProcessTips(SearchProcessTipsCode.ENGINE_INITING)
    }
}
