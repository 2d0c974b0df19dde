package app.face

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.ai.face.faceSearch.utils.FaceSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Coroutine-based implementation of search operations
 *
 */
suspend fun FaceSearchProcessor.searchCoroutine(bitmap: Bitmap) {
        // Any exception is only logged, so callers never see a failed search; finally clears
        // isProcessing so a later frame can start a new search, unless release() cancelled it.
        try {
            withContext(Dispatchers.Main) {
                processTipCoroutine()
            }
            embeddingBuffer = faceEngine.croppedBitmap2Embedding(bitmap)

            // Most similar person found so far
            var mostSimilarity = 0f
            // Starts at the first library entry, so when nothing passes the threshold the result
            // still names that entry with similarity 0; null only for an empty library.
            var mostSimilarFace = faceLibList.firstOrNull()

            val embeddingIterator = faceLibList.iterator()
            while (embeddingIterator.hasNext()) {
                val libEmbedding = embeddingIterator.next()
                val tempSimilarity = faceEngine.evaluateSimilarityByEmbedding(embeddingBuffer, libEmbedding.embedding)

                // Only scores strictly above the threshold count, and an equal best score keeps
                // the earlier entry.
                if (tempSimilarity > processBuilder2.threshold) {
                    if (tempSimilarity > mostSimilarity) {
                        mostSimilarity = tempSimilarity
                        mostSimilarFace = libEmbedding
                    }

                    if (processBuilder2.callBackAllMatch) {
                        // The search results need to be collected.
                        var existsLib = false
                        for (exist in resultList) {
                            // Entries are matched by faceID, so several embeddings of one person
                            // yield a single result holding its highest score.
                            if (exist.faceName == libEmbedding.faceID) {
                                // The record is already collected; only the higher score is kept
                                existsLib = true
                                if (tempSimilarity > exist.faceScore) {
                                    exist.faceScore = tempSimilarity
                                }
                                break
                            }
                        }
                        if (!existsLib) {
                            resultList.add(
                                FaceSearchResult(
                                    Rect(),
                                    libEmbedding.faceID,
                                    tempSimilarity,
                                    libEmbedding.tag,
                                    libEmbedding.group
                                )
                            )
                        }
                    }
                }
            }
            // Runs even with no match, so the no-match timeout in searchResultUpdater keeps
            // advancing.
            withContext(Dispatchers.Main) {
                searchResultUpdater(mostSimilarity, mostSimilarFace)
            }
        } catch (e: Exception) {
            Log.e("FaceSearch", "Search error in Coroutine", e)
        } finally {
            if (currentCoroutineContext().isActive) isProcessing = false
        }
}
