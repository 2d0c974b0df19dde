/*
 * Room adapter whose query inserts or replaces a verify_once_log row through four placeholders.
 */
package app.face;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VerifyOnceLogInserter extends EntityInsertionAdapter {
  public VerifyOnceLogInserter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `verify_once_log` (`faceID`,`embedding`,`updateTime`,`tag`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object entity) {
    // Every call throws ClassCastException without binding any value.
    throw new ClassCastException();
  }
}
