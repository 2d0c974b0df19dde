/*
 * Room data access for the match_many_log table of face embeddings. findAll reads every row back
 * into SearchEmbedding objects, insertAll writes a batch through MatchManyLogInserter, and
 * deleteByFaceId and deleteAll run prepared statements. Each write runs in its own transaction,
 * which is committed only if the statement completes. Each pooled statement or query is released
 * in a finally block so it can be reused.
 */
package app.face;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ai.face.core.db.DatabaseManger;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class MatchLogDaoImpl implements MatchLogDao {
    public final RoomDatabase database;

    public final MatchManyLogInserter matchManyLogInserter;

    /**
     * Shared prepared statements: acquire hands out the compiled statement and release returns it
     * for reuse.
     */
    public final DeleteMatchByFaceStatement deleteAdapter;
    public final ClearMatchManyStatement clearAdapter;

    public MatchLogDaoImpl(DatabaseManger database) {
        this.database = database;
        this.matchManyLogInserter = new MatchManyLogInserter(database);

        new VerifyOnceLogInserter(database);
        new AnalysisLogInsertAdapter(database);
        this.deleteAdapter = new DeleteMatchByFaceStatement(database);

        this.clearAdapter = new ClearMatchManyStatement(database);

    }


    public void deleteByFaceId(String faceID) {
        // Room check that fails when called from within a suspending transaction; each data method
        // here runs it before using the database.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        // A null faceID is bound to parameter 1 as SQL NULL rather than as a string.
        if (faceID == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, faceID);
        }
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
        // failed delete changes nothing.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }


    public ArrayList<SearchEmbedding> findAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM match_many_log", 0);
        this.database.assertNotSuspendingTransaction();
        // The query has no bind arguments; the cursor and the pooled query are both released in
        // finally even if a column lookup throws.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Throws if the table lacks any of these columns.
            int faceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "faceID");
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int embeddingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embedding");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            ArrayList<SearchEmbedding> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String faceId = cursor.isNull(faceIdIndex) ? null : cursor.getString(faceIdIndex);
                String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                String group = cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex);
                byte[] embeddingBytes;
                if (cursor.isNull(embeddingIndex)) {
                    embeddingBytes = null;
                } else {
                    embeddingBytes = cursor.getBlob(embeddingIndex);
                }
                float[] embedding;
                // A NULL embedding column gives a null vector rather than an empty one.
                if (embeddingBytes == null) {
                    embedding = null;
                } else {
                    // The blob is read as big-endian floats, ByteBuffer's default, unlike the
                    // little-endian Base64 form in FaceEmbeddingUtils; 512 bytes give 128 floats.
                    FloatBuffer floatBuffer = ByteBuffer.wrap(embeddingBytes).asFloatBuffer();
                    embedding = new float[floatBuffer.limit()];
                    floatBuffer.get(embedding);
                }
                result.add(new SearchEmbedding(faceId, embedding, cursor.getLong(updateTimeIndex), tag, group));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts (or replaces) all rows in one transaction: none is kept if one fails.
     */
    public void insertAll(List<SearchEmbedding> embeddings) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned row ids are discarded.
            this.matchManyLogInserter.insertAndReturnIdsList(embeddings);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // The names the callers use for the database and the inserter.
    public RoomDatabase getDb() {
        return database;
    }

    public MatchManyLogInserter getInsertionAdapter() {
        return matchManyLogInserter;
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Runs the shared clear statement, which binds no parameters, inside its own
            // transaction.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAdapter.release(statement);
        }
    }


}
