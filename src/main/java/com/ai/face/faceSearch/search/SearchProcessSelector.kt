package com.ai.face.faceSearch.search

import app.face.FaceSearchProcessor
import app.face.FaceSearchSession
import app.face.SingleImageSearchProcessor

/**
 * N_SEARCH_1 and N_SEARCH_M each get their own processor. Every other search type falls back to
 * SingleImageSearchProcessor.
 */
internal fun selectSearchProcess(self: FaceSearchEngine, builder: SearchProcessBuilder) {
    self.faceSearchProcess = if(builder.searchType == SearchProcessBuilder.SearchType.N_SEARCH_1){
        FaceSearchProcessor(builder)
    }else if(builder.searchType == SearchProcessBuilder.SearchType.N_SEARCH_M){
        FaceSearchSession(builder)
    }else {
        SingleImageSearchProcessor(builder)
    }
}
