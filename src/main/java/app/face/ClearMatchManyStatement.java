/*
 * Gives Room a reusable SQL statement that removes every row from the match_many_log table.
 */
package app.face;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearMatchManyStatement extends SharedSQLiteStatement {
  public ClearMatchManyStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM match_many_log";
  }
}
