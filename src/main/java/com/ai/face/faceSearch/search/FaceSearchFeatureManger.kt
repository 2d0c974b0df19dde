/*
 * Reads and writes stored face search features in the match_many_log table through the Room DAO
 * supplied by DatabaseManagerProvider, behind a process-wide singleton. Rows hold the feature as a
 * blob of floats, while callers see FaceSearchFeature objects with the feature as a string.
 * FaceEmbeddingUtils.encodeFeature and decodeFeature convert between the two forms. The single-row
 * lookup, the count and the single insert run synchronously on the caller's thread, using the
 * DAO's database directly. Deletes and batch inserts are launched on Dispatchers.IO and return
 * before the write finishes, so a query made right afterwards may not see them yet.
 */
package com.ai.face.faceSearch.search

import android.content.Context
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.face.DatabaseManagerProvider
import app.face.FaceEmbeddingUtils
import app.face.MatchLogDao
import app.face.MatchLogDaoImpl
import app.face.SearchEmbedding
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the context from the first getInstance call is used; later calls ignore theirs.
 */
class FaceSearchFeatureManger private constructor(context: Context) {

    /**
     * Fetched once in init from the application context and kept for the singleton's lifetime.
     */
    internal val faceDao: MatchLogDao

    companion object {
        @Volatile
        private var instance: FaceSearchFeatureManger? = null

        @JvmStatic
        fun getInstance(context: Context): FaceSearchFeatureManger {
            if (instance == null) {
                synchronized(FaceSearchFeatureManger::class.java) {
                    if (instance == null) {
                        instance = FaceSearchFeatureManger(context)
                    }
                }
            }
            return instance!!
        }
    }

    init {
        faceDao = DatabaseManagerProvider.getDatabaseManager(context.applicationContext).faceDao()
    }

    /**
     * 根据faceID获取人脸数据
     * @param faceID 人脸ID
     * @return 人脸搜索特征值
     */
    fun queryFaceFeatureByID(faceID: String): FaceSearchFeature? {
        // The cast exposes db and insertionAdapter. It throws ClassCastException if the provider
        // returns any other MatchLogDao implementation.
        val dao = faceDao as MatchLogDaoImpl
        // Declares one bind argument. Room binds by 1-based index, hence index 1 below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM match_many_log WHERE faceID = ?", 1)
        query.bindString(1, faceID)
        dao.db.assertNotSuspendingTransaction()
        val cursor = dbQuery(dao.db, query, false, null)
        val embedding = try {
            // A missing column throws here, but the finally block still closes the cursor and
            // releases the query.
            val faceIDIndex = getColumnIndexOrThrow(cursor, "faceID")
            val tagIndex = getColumnIndexOrThrow(cursor, "tag")
            val groupIndex = getColumnIndexOrThrow(cursor, "group")
            val embeddingIndex = getColumnIndexOrThrow(cursor, "embedding")
            val updateTimeIndex = getColumnIndexOrThrow(cursor, "updateTime")
            // Only the first matching row is read, so duplicate faceIDs return just one record. No
            // row gives null.
            if (cursor.moveToFirst()) {
                val id = if (cursor.isNull(faceIDIndex)) null else cursor.getString(faceIDIndex)
                val tag = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                val group = if (cursor.isNull(groupIndex)) null else cursor.getString(groupIndex)
                val blob = if (cursor.isNull(embeddingIndex)) null else cursor.getBlob(embeddingIndex)
                // 特征值以float数组的字节形式存储
                val features = if (blob == null) {
                    null
                } else {
                    // ByteBuffer.wrap reads big-endian by default, four bytes per float. For
                    // example, a 512-byte blob yields a limit of 128 floats, and leftover bytes
                    // short of a full float are dropped.
                    val buffer: FloatBuffer = ByteBuffer.wrap(blob).asFloatBuffer()
                    val array = FloatArray(buffer.limit())
                    buffer.get(array)
                    array
                }
                val updateTime = cursor.getLong(updateTimeIndex)
                SearchEmbedding(id, features, updateTime, tag, group)
            } else {
                null
            }
        } finally {
            // The query object goes back to Room's pool only after the cursor is closed, whether
            // or not reading succeeded.
            cursor.close()
            query.release()
        }
        if (embedding == null) {
            return null
        }
        val feature = FaceSearchFeature()
        feature.faceID = embedding.faceID
        feature.tag = embedding.tag
        feature.group = embedding.group
        feature.updateTime = embedding.updateTime
        feature.faceFeature = FaceEmbeddingUtils.encodeFeature(embedding.embedding)
        return feature
    }

    /**
     * 查询全部人脸搜索特征值
     * @return 全部人脸搜索特征值
     */
    fun queryAllFaceFaceFeature(): List<FaceSearchFeature> {
        // Loads every row into memory at once. Null entries are skipped, so the result holds only
        // real rows and is empty for an empty table.
        val embeddings = faceDao.findAll()
        val features = ArrayList<FaceSearchFeature>()
        if (embeddings.isNotEmpty()) {
            for (embedding in embeddings) {
                val feature = if (embedding == null) {
                    null
                } else {
                    FaceSearchFeature().also {
                        it.faceID = embedding.faceID
                        it.tag = embedding.tag
                        it.group = embedding.group
                        it.updateTime = embedding.updateTime
                        it.faceFeature = FaceEmbeddingUtils.encodeFeature(embedding.embedding)
                    }
                }
                if (feature != null) {
                    features.add(feature)
                }
            }
        }
        return features
    }

    /**
     * 插入人脸特征值
     * @param faceID 人脸ID
     * @param faceFeature 人脸特征值
     * @param updateTime 时间 精确到毫秒
     * @param tag 标记
     * @param group 分组
     */
    fun insertFaceFeature(
        faceID: String, faceFeature: String, updateTime: Long, tag: String?, group: String?
    ) {
        val embedding = SearchEmbedding(
            faceID,
            FaceEmbeddingUtils.decodeFeature(faceFeature),
            updateTime,
            tag,
            group
        )
        val dao = faceDao as MatchLogDaoImpl
        dao.db.assertNotSuspendingTransaction()
        // Wrapping the insert in a transaction commits it only if insertAndReturnId returns
        // normally. Otherwise endTransaction rolls it back.
        dao.db.beginTransaction()
        try {
            // The returned row id is discarded.
            dao.insertionAdapter.insertAndReturnId(embedding)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
    }

    /**
     *  根据ID删除人脸搜索特征值
     */
    fun deleteFaceFaceFeature(faceID: String) {
        // Fire-and-forget: the caller gets no signal of completion or failure.
        CoroutineScope(Dispatchers.IO).launch{
            faceDao.deleteByFaceId(faceID)
        }
    }

    /**
     * 删除全部人脸库数据
     */
    fun clearAllFaceFaceFeature() {
        CoroutineScope(Dispatchers.IO).launch {
            faceDao.deleteAll()
        }
    }

    /**
     * 获取已存储的样本数量
     */
    fun getFaceSearchLibCount(): Int {
        val dao = faceDao as MatchLogDaoImpl
        // COUNT(*) always yields one row. The 0 fallback covers a cursor that returns no row.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM match_many_log", 0)
        dao.db.assertNotSuspendingTransaction()
        val cursor = dbQuery(dao.db, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * 批量异步插入人脸搜索特征值
     * @param faceFeatures 人脸搜索特征值列表
     * @return 有效特征值数量
     */
    fun insertFeatures(faceFeatures: List<FaceSearchFeature> ): Int {
        // A feature is dropped when its faceID is null or its string decodes to null or an empty
        // array. A kept feature with updateTime 0 and tag null, for example, is stored with the
        // current time and tag "default".
        val embeddings = faceFeatures.mapNotNull { feature ->
            val embedding = feature?.faceID?.let { FaceEmbeddingUtils.decodeFeature(feature.faceFeature) }
            if (feature?.faceID == null || embedding == null || embedding.isEmpty()) {
                null
            } else {
                SearchEmbedding(
                    feature.faceID ?: "",
                    embedding,
                    if (feature.updateTime <= 0) System.currentTimeMillis() else feature.updateTime,
                    feature?.tag ?: "default",
                    feature?.group ?: "default"
                )
            }
        }

        // The size returned is the number of valid records queued, not a confirmed count of rows
        // written.
        CoroutineScope(Dispatchers.IO).launch {
            faceDao.insertAll(embeddings)
        }
        return embeddings.size
    }

    /**
     * 批量异步插入人脸搜索特征值
     * @param jsonStrList Json字符串
     * @return 有效特征值数量
     */
    fun insertFeatures(jsonStrList: String): Int {
        // Unlike the list overload, nothing here filters records. Whatever parseRecordList returns
        // is queued, and its size is returned before the insert runs.
        val searchEmbeddings = FaceEmbeddingUtils.parseRecordList(jsonStrList)
        CoroutineScope(Dispatchers.IO).launch {
            faceDao.insertAll(searchEmbeddings)
        }
        return searchEmbeddings.size
    }
}
