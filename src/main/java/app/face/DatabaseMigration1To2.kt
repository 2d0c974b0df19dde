package app.face

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Lets Room open a version-1 file as version 2, keeping every row.
 */
class DatabaseMigration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nothing to migrate from version 1 to 2
    }
}
