package app.face

import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import kotlinx.coroutines.CoroutineScope

class DeleteFaceByIdLambda(
    private val manager: FaceSearchFeatureManger,
    private val faceId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletes the rows stored under faceId. The cast throws unless faceDao is a MatchLogDaoImpl.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val faceDao = manager.faceDao as MatchLogDaoImpl
        faceDao.deleteByFaceId(faceId)
    }
}
