/*
 * Supplies Room with an INSERT OR REPLACE statement for the name and tag columns of
 * analysis_android, so a row clashing on a unique key is replaced.
 */
package app.face;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnalysisLogInsertAdapter extends EntityInsertionAdapter {
    public AnalysisLogInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `analysis_android` (`name`,`tag`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        throw new ClassCastException();
    }
}
