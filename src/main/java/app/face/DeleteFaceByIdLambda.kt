/*
 * A suspend function object: invoking it with any coroutine scope, which it ignores, deletes one
 * face ID's entries through the manager's faceDao.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import kotlinx.coroutines.CoroutineScope

class DeleteFaceByIdLambda(
    private val manager: FaceSearchFeatureManger,
    private val faceId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletes the rows stored under faceId.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.faceDao.deleteByFaceId(faceId)
    }
}
