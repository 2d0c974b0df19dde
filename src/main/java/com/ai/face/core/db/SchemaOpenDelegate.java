/*
 * Acts as the `RoomOpenHelper` delegate for schema version 1. `createAllTables` builds the three
 * tables plus `room_master_table` and writes the identity hash. `dropAllTables` removes the three
 * tables and reports a destructive migration. `onCreate`, `onOpen` and `dropAllTables` forward
 * their event to every callback registered on the owning database, reading the list through the
 * owner's static accessors. `onValidateSchema` compares each table on disk with its expected
 * definition and reports the first mismatch.
 */
package com.ai.face.core.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public final class SchemaOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * Database whose callback list, database field and invalidation tracker this delegate reaches
    * through `DatabaseManger_Impl`'s static helpers.
    */
   public final DatabaseManger_Impl owner;

   public SchemaOpenDelegate(final DatabaseManger_Impl owner) {
      // Schema version 1 is passed to `RoomOpenHelper`, which compares it with the stored version
      // to decide between create, migrate or open.
      super(1);
      this.owner = owner;
   }

   @Override
   public final void createAllTables(final SupportSQLiteDatabase _db) {
      // `faceID` is the primary key, so each face ID has at most one row. An insert that omits
      // `tag` stores the text `default`.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `verify_once_log` (`faceID` TEXT NOT NULL, `embedding` BLOB, `updateTime` INTEGER NOT NULL, `tag` TEXT DEFAULT 'default', PRIMARY KEY(`faceID`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `match_many_log` (`faceID` TEXT NOT NULL, `tag` TEXT DEFAULT 'default', `group` TEXT DEFAULT 'default', `embedding` BLOB, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`faceID`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `analysis_android` (`name` TEXT NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`name`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Id 42 is the single row holding the identity hash. `INSERT OR REPLACE` overwrites it if
      // the table already has one, so it always matches the hash given in
      // `DatabaseManger_Impl.createOpenHelper`.
      _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a16a4cf21e6f09942bc29127a474ac10')");
   }

   @Override
   public final void dropAllTables(final SupportSQLiteDatabase _db) {
      // Only the three entity tables are dropped. `room_master_table` stays, and a later
      // `createAllTables` replaces its row.
      _db.execSQL("DROP TABLE IF EXISTS `verify_once_log`");
      _db.execSQL("DROP TABLE IF EXISTS `match_many_log`");
      _db.execSQL("DROP TABLE IF EXISTS `analysis_android`");
      if (DatabaseManger_Impl.callbacksForDropCheck(owner) != null) {
         int i = 0;

         // The size is read once before the loop, so any callback added while the loop runs is not
         // called for this event.
         for(int size = DatabaseManger_Impl.callbacksForDropSize(owner).size(); i < size; ++i) {
            ((RoomDatabase.Callback) DatabaseManger_Impl.callbacksForDropLoop(owner).get(i)).onDestructiveMigration(_db);
         }
      }

   }

   @Override
   public final void onCreate(final SupportSQLiteDatabase _db) {
      if (DatabaseManger_Impl.callbacksForCreateCheck(owner) != null) {
         int i = 0;

         for(int size = DatabaseManger_Impl.callbacksForCreateSize(owner).size(); i < size; ++i) {
            ((RoomDatabase.Callback) DatabaseManger_Impl.callbacksForCreateLoop(owner).get(i)).onCreate(_db);
         }
      }

   }

   @Override
   public final void onOpen(final SupportSQLiteDatabase _db) {
      // The database is stored and invalidation tracking started before user callbacks run, so a
      // callback that queries through the owner finds it open and observed.
      DatabaseManger_Impl.setDatabase(owner, _db);
      DatabaseManger_Impl.initInvalidationTracker(owner, _db);
      if (DatabaseManger_Impl.callbacksForOpenCheck(owner) != null) {
         int i = 0;

         for(int size = DatabaseManger_Impl.callbacksForOpenSize(owner).size(); i < size; ++i) {
            ((RoomDatabase.Callback) DatabaseManger_Impl.callbacksForOpenLoop(owner).get(i)).onOpen(_db);
         }
      }

   }

   @Override
   public final void onPreMigrate(final SupportSQLiteDatabase _db) {
      // Clears Room's full-text search sync triggers before any migration step runs.
      DBUtil.dropFtsSyncTriggers(_db);
   }

   /**
    * `createAllTables` defines no full-text search tables or views, so nothing is rebuilt after
    * migration.
    */
   @Override
   public final void onPostMigrate(final SupportSQLiteDatabase _db) {
   }

   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
      // Column arguments are: name, type, not-null, primary-key position (1 for the key column, 0
      // otherwise), default value as SQLite reports it with its quotes, and 1 meaning the column
      // came from an entity definition.
      HashMap _columnsverify_once_log = new HashMap(4);
      _columnsverify_once_log.put("faceID", new TableInfo.Column("faceID", "TEXT", true, 1, null, 1));
      _columnsverify_once_log.put("embedding", new TableInfo.Column("embedding", "BLOB", false, 0, null, 1));
      _columnsverify_once_log.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
      _columnsverify_once_log.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, "'default'", 1));
      HashSet _foreignKeysverify_once_log = new HashSet(0);
      HashSet _indicesverify_once_log = new HashSet(0);
      TableInfo _infoverify_once_log = new TableInfo("verify_once_log", _columnsverify_once_log, _foreignKeysverify_once_log, _indicesverify_once_log);
      TableInfo _existingverify_once_log = TableInfo.read(_db, "verify_once_log");
      // Tables are checked in a fixed order, and the first mismatch is returned at once with the
      // expected and actual table info. Any change to a `CREATE TABLE` statement needs the
      // matching change here.
      if (!_infoverify_once_log.equals(_existingverify_once_log)) {
         return new RoomOpenHelper.ValidationResult(false, "verify_once_log(com.ai.face.core.db.VerifyEmbedding).\n Expected:\n" + _infoverify_once_log + "\n Found:\n" + _existingverify_once_log);
      } else {
         HashMap _columnsmatch_many_log = new HashMap(5);
         _columnsmatch_many_log.put("faceID", new TableInfo.Column("faceID", "TEXT", true, 1, null, 1));
         _columnsmatch_many_log.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, "'default'", 1));
         _columnsmatch_many_log.put("group", new TableInfo.Column("group", "TEXT", false, 0, "'default'", 1));
         _columnsmatch_many_log.put("embedding", new TableInfo.Column("embedding", "BLOB", false, 0, null, 1));
         _columnsmatch_many_log.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
         HashSet _foreignKeysmatch_many_log = new HashSet(0);
         HashSet _indicesmatch_many_log = new HashSet(0);
         TableInfo _infomatch_many_log = new TableInfo("match_many_log", _columnsmatch_many_log, _foreignKeysmatch_many_log, _indicesmatch_many_log);
         TableInfo _existingmatch_many_log = TableInfo.read(_db, "match_many_log");
         if (!_infomatch_many_log.equals(_existingmatch_many_log)) {
            return new RoomOpenHelper.ValidationResult(false, "match_many_log(com.ai.face.core.db.SearchEmbedding).\n Expected:\n" + _infomatch_many_log + "\n Found:\n" + _existingmatch_many_log);
         } else {
            HashMap _columnsanalysis_android = new HashMap(2);
            _columnsanalysis_android.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
            _columnsanalysis_android.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
            HashSet _foreignKeysanalysis_android = new HashSet(0);
            HashSet _indicesanalysis_android = new HashSet(0);
            TableInfo _infoanalysis_android = new TableInfo("analysis_android", _columnsanalysis_android, _foreignKeysanalysis_android, _indicesanalysis_android);
            TableInfo _existinganalysis_android = TableInfo.read(_db, "analysis_android");
            // Only when `analysis_android` also matches do all three tables agree, and the schema
            // is reported valid with no message.
            return !_infoanalysis_android.equals(_existinganalysis_android) ? new RoomOpenHelper.ValidationResult(false, "analysis_android(com.ai.face.core.db.analysis.AndroidRunTimeTable).\n Expected:\n" + _infoanalysis_android + "\n Found:\n" + _existinganalysis_android) : new RoomOpenHelper.ValidationResult(true, null);
         }
      }
   }
}
