/*
 * Suspend function object that, when invoked, sends ENGINE_INITING to the engine's process
 * callback, and skips the call when processBuilder or callBack is null.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchEngine
import com.ai.face.faceSearch.search.SearchProcessTipsCode
import kotlinx.coroutines.CoroutineScope

class EngineTipsStartLambdaB(
    private val engine: FaceSearchEngine
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.processBuilder?.callBack?.onProcessTips(SearchProcessTipsCode.ENGINE_INITING)
    }
}
