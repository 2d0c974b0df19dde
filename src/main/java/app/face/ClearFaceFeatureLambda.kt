/*
 * Suspend function object that, when invoked, fetches the face DAO from the held Image2FaceFeature
 * and calls deleteAll, ignoring the scope.
 */
package app.face

import com.ai.face.faceSearch.search.Image2FaceFeature
import kotlinx.coroutines.CoroutineScope

class ClearFaceFeatureLambda(private val feature: Image2FaceFeature) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletes every stored face row.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        feature.getFaceDao().deleteAll()
    }
}
