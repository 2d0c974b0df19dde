/*
 * Room insertion adapter writing SearchEmbedding rows into match_many_log, replacing any
 * conflicting row. bind maps each field to its placeholder, storing null strings as SQL NULL and
 * the float embedding as a byte blob.
 */
package app.face;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.nio.ByteBuffer;

public final class MatchManyLogInserter extends EntityInsertionAdapter<SearchEmbedding> {
  public MatchManyLogInserter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `match_many_log` (`faceID`,`tag`,`group`,`embedding`,`updateTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final SearchEmbedding entity) {
    if (entity.faceID == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.faceID);
    }
    if (entity.tag == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.tag);
    }
    if (entity.group == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.group);
    }
    final byte[] _tmp;
    if (entity.embedding == null) {
      _tmp = null;
    } else {
      // 768 bytes hold exactly 192 floats at 4 bytes each; a longer embedding overflows and
      // throws, a shorter one leaves trailing zero bytes.
      final ByteBuffer _buffer = ByteBuffer.allocate(768);
      // Floats go in ByteBuffer's default big-endian order, which the reading side must match.
      _buffer.asFloatBuffer().put(entity.embedding);
      _tmp = _buffer.array();
    }
    if (_tmp == null) {
      statement.bindNull(4);
    } else {
      statement.bindBlob(4, _tmp);
    }
    // updateTime is a primitive long, so it needs no null branch.
    statement.bindLong(5, entity.updateTime);
  }
}
