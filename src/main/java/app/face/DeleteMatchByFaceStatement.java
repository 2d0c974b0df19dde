/*
 * Gives Room a reusable statement that deletes match_many_log rows whose faceID equals the single
 * parameter bound at index 1.
 */
package app.face;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMatchByFaceStatement extends SharedSQLiteStatement {
  public DeleteMatchByFaceStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM match_many_log WHERE faceID = ?";
  }
}
