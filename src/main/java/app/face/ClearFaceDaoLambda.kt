/*
 * Suspend function object that, when invoked, calls deleteAll on the given manager's face DAO; the
 * scope it receives is not used.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import kotlinx.coroutines.CoroutineScope

class ClearFaceDaoLambda(
    private val manager: FaceSearchFeatureManger
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears all face rows.
        manager.faceDao.deleteAll()
    }
}
