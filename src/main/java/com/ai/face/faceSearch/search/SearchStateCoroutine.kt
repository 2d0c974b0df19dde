/*
 * Prepares a face search processor. For `N_SEARCH_1` it first starts the silent liveness engine.
 * It then fetches the face DAO, runs `MatchLogLoader` on the IO dispatcher, and finally sets
 * `ready` and reports a tip depending on whether `faceLibList` holds entries.
 */
package com.ai.face.faceSearch.search

import app.face.DatabaseManagerProvider
import app.face.BaseFaceSearchProcessor
import app.face.MatchLogLoader
import com.norlanex.engine.SilentLiveEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun searchStateCoroutine(processor: BaseFaceSearchProcessor) {
    if (processor.processBuilder.searchType == SearchProcessBuilder.SearchType.N_SEARCH_1) {
        processor.silentLiveEngine = SilentLiveEngine(processor.context.assets)
        processor.silentLiveEngine.init()
    }
    processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.ENGINE_INITING)
    processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.ENGINE_INITING)
    processor.faceDbDao =
        DatabaseManagerProvider.getDatabaseManager(processor.context).faceDao()
    withContext(Dispatchers.IO) {
        MatchLogLoader(processor).load()
    }
    // `faceLibList` is checked after the IO load returns.
    if (processor.faceLibList.isEmpty()) {
        processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.LOCAL_FACE_DATABASE_EMPTY)
        processor.ready = false
    } else {
        processor.processBuilder.callBack.onProcessTips(SearchProcessTipsCode.SEARCH_PREPARED)
        processor.ready = true
    }
}
