package app.face

import com.ai.face.faceSearch.search.SearchConfig
import com.ai.face.faceSearch.search.SearchProcessTipsCode

/**
 * Parses the search results
 *
 */
suspend fun FaceSearchProcessor.searchResultUpdater(mostSimilarity: Float, savedFaceData: SearchEmbedding?) {
        if (mostSimilarity > processBuilder2.threshold) {
            // Detected a person's face, clear the lastFrameTime
            lastFrameTime = 0L

            if (mostSimilarity > bestSimilarity) {
                bestSimilarity = mostSimilarity
                // Empty name when no face record was passed.
                bestFaceId = savedFaceData?.faceID ?: ""
            }

            // Callback the Most similar record person's name and similarity scores
            processBuilder2.callBack.onMostSimilar(bestFaceId, bestSimilarity, reusableBitmap, liveScore)

            // Cleared after each callback so the next match compares from zero.
            bestSimilarity = 0f
            bestFaceId = ""
            if (processBuilder2.callBackAllMatch) {
                if (resultList.size > 1) {
                    resultList.sortWith(FaceScoreComparator())
                }
                processBuilder2.callBack.onFaceMatched(resultList, reusableBitmap, liveScore)
                // The same list instance is cleared once the callback returns, so a reference kept
                // past the callback sees it empty.
                resultList.clear()
            }
            SearchConfig.getInstance(processBuilder2.context)
            SearchConfig.checkSearchAccess(processBuilder2.context, processBuilder2)

            // After calling back the recognition results, wait for the search interval.
            nextSearchTime = System.currentTimeMillis() + processBuilder2.searchIntervalTime
        } else {
            // lastFrameTime = 0 means the no-match timer has not started yet.
            if (lastFrameTime == 0L) {
                // The first no-match frame starts the timer.
                lastFrameTime = System.currentTimeMillis()
            } else {
                // With searchTimeOut 3000 ms, misses from t=0 fire tip -2 at the first frame after
                // 3000 ms; the reset lets the next miss restart the timer.
                if ((System.currentTimeMillis() - lastFrameTime) > processBuilder2.searchTimeOut) {
                    lastFrameTime = 0L
                    processBuilder2.callBack.onProcessTips(SearchProcessTipsCode.NO_MATCHED)
                }
            }
        }
}
