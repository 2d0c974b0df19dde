/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a
 * SearchEmbedding. Column positions are looked up once by name, then each row's nullable strings,
 * blob embedding and timestamp are read and passed to the constructor in its own parameter order.
 * The cursor is closed and the query released whether reading succeeds or throws.
 */
package app.face;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MatchManyQueryCallable implements Callable<List<SearchEmbedding>> {
  public final RoomSQLiteQuery query;

  /**
   * Supplies the database handle through its database field.
   */
  public final MatchLogDaoImpl dao;

  public MatchManyQueryCallable(final MatchLogDaoImpl dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<SearchEmbedding> call() {
    final Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Throws at once if the result lacks any of these five columns, e.g. a query selecting only
      // faceID.
      final int _cursorIndexOfFaceID = CursorUtil.getColumnIndexOrThrow(cursor, "faceID");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(cursor, "group");
      final int _cursorIndexOfEmbedding = CursorUtil.getColumnIndexOrThrow(cursor, "embedding");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
      // getCount only presizes the list; rows are still added one by one.
      final List<SearchEmbedding> _result = new ArrayList<SearchEmbedding>(cursor.getCount());
      while (cursor.moveToNext()) {
        final SearchEmbedding _item;
        final String _tmpFaceID;
        if (cursor.isNull(_cursorIndexOfFaceID)) {
          _tmpFaceID = null;
        } else {
          _tmpFaceID = cursor.getString(_cursorIndexOfFaceID);
        }
        final String _tmpTag;
        if (cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpGroup;
        if (cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = cursor.getString(_cursorIndexOfGroup);
        }
        final float[] _tmpEmbedding;
        final byte[] _tmp;
        // A NULL blob becomes a null embedding rather than an empty array.
        if (cursor.isNull(_cursorIndexOfEmbedding)) {
          _tmp = null;
        } else {
          _tmp = cursor.getBlob(_cursorIndexOfEmbedding);
        }
        if (_tmp == null) {
          _tmpEmbedding = null;
        } else {
          // Default big-endian order matches how the inserter wrote the floats; a 768-byte blob
          // yields 192 floats, and leftover bytes short of four are ignored.
          final FloatBuffer _buffer = ByteBuffer.wrap(_tmp).asFloatBuffer();
          _tmpEmbedding = new float[_buffer.limit()];
          _buffer.get(_tmpEmbedding);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
        // Constructor order is faceID, embedding, updateTime, tag, group, which differs from the
        // column order.
        _item = new SearchEmbedding(_tmpFaceID,_tmpEmbedding,_tmpUpdateTime,_tmpTag,_tmpGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
