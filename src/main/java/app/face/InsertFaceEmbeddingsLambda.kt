/*
 * Suspend function object that inserts all embeddings in one transaction through the manager's
 * face DAO, cast to MatchLogDaoImpl. Any exception, including a failed cast, is printed, not
 * thrown.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import kotlinx.coroutines.CoroutineScope

class InsertFaceEmbeddingsLambda(
    private val manager: FaceSearchFeatureManger,
    private val searchEmbeddings: ArrayList<SearchEmbedding>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val faceDao = manager.faceDao as MatchLogDaoImpl
            // Throws if called inside a suspending Room transaction, before any transaction is
            // opened here.
            faceDao.database.assertNotSuspendingTransaction()
            faceDao.database.beginTransaction()
            try {
                faceDao.insertionAdapter.insertAndReturnIdsList(searchEmbeddings)
                faceDao.database.setTransactionSuccessful()
            } finally {
                faceDao.database.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
