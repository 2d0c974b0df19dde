/*
 * Runs a query for every row of match_many_log through Room's coroutine executor and stores the
 * mapped list in the owner's faceLibList.
 */
package app.face

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

// === 人脸比对日志 DAO 加载器：从 Room 数据库查询所有比对历史记录，填充到 faceLibList ===
class MatchLogLoader(private val owner: BaseFaceSearchProcessor) {
    suspend fun load() {
        // The cast requires faceDbDao to be a MatchLogDaoImpl; any other DAO throws here.
        val dao = owner.faceDbDao as MatchLogDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM match_many_log", 0)
        val cancellationSignal = createCancellationSignal()
        owner.faceLibList = CoroutinesRoom.execute(
            dao.db,
            false,
            cancellationSignal,
            MatchManyQueryCallable(dao, query)
        )
    }
}
