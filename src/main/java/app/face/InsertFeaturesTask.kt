/*
 * Writes a list of embeddings in one database transaction through the DAO's insertion adapter. If
 * insertion throws, endTransaction runs without setTransactionSuccessful, so nothing is committed,
 * and the exception is printed rather than rethrown.
 */
package app.face

import com.ai.face.faceSearch.search.FaceSearchFeatureManger

/**
 * 独立插入任务
 */
class InsertFeaturesTask(
    private val featureManager: FaceSearchFeatureManger,
    private val features: ArrayList<SearchEmbedding>
) {
    suspend fun run() {
        try {
            val dao = featureManager.faceDao as MatchLogDaoImpl
            // 在同一事务中批量插入特征
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.insertionAdapter.insertAndReturnIdsList(features)
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
