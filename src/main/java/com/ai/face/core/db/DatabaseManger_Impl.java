/*
 * Implements the Room database with three tables: `verify_once_log`, `match_many_log` and
 * `analysis_android`. `createOpenHelper` wires a `RoomOpenHelper` to `SchemaOpenDelegate`, which
 * builds, validates and drops the schema. When the database opens, the delegate calls back into
 * the static accessors here to read `mCallbacks`, store `mDatabase` and start the invalidation
 * tracker. The remaining members tell Room that no type converters or auto-migrations are needed,
 * clear every table, and lazily create the single DAO.
 */
package com.ai.face.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.face.MatchLogDao;
import app.face.MatchLogDaoImpl;

@SuppressWarnings("unchecked")
public final class DatabaseManger_Impl extends DatabaseManger {
    /**
     * Cached DAO instance, volatile so the unlocked null check in `faceDao` sees a fully
     * constructed object once another thread has stored it.
     */
    public volatile MatchLogDaoImpl _matchLogDao;

    // Accessors to RoomDatabase's protected callback list, used by SchemaOpenDelegate.
    public static List callbacksForDropLoop(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateLoop(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenSize(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenCheck(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenLoop(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateCheck(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateSize(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDropCheck(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDropSize(DatabaseManger_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash must equal the value `SchemaOpenDelegate.createAllTables` writes into
        // `room_master_table`, because `RoomOpenHelper` compares the stored hash against it on
        // each open.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaOpenDelegate(this), "a16a4cf21e6f09942bc29127a474ac10", "e2cd51821cae475604226e4a25b02d9b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }



    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these table names can be observed for changes, so a new table needs adding both
        // here and in `clearAllTables`.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "verify_once_log","match_many_log","analysis_android");
    }

    @Override
    public final void clearAllTables() {
        // Rejects calls on the main thread, because the deletes and `VACUUM` below block on disk
        // I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, if a
            // delete throws, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `verify_once_log`");
            _db.execSQL("DELETE FROM `match_many_log`");
            _db.execSQL("DELETE FROM `analysis_android`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs only after `endTransaction`, so the emptied pages are flushed
            // from the WAL first. `VACUUM` is skipped while an outer transaction is still open,
            // because SQLite refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // MatchLogDao is registered with an empty converter list, so it requires no type
        // converters.
        _typeConvertersMap.put(MatchLogDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list means Room applies no automatic schema migrations.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    /**
     * Called by `SchemaOpenDelegate.onOpen` so the database object is stored before any open
     * callback runs.
     */
    public static void setDatabase(DatabaseManger_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(DatabaseManger_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final MatchLogDao faceDao() {
        // Double-checked locking: the first read avoids the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building one.
        if (_matchLogDao != null) {
            return _matchLogDao;
        } else {
            synchronized(this) {
                if(_matchLogDao == null) {
                    _matchLogDao = new MatchLogDaoImpl(this);
                }
                return _matchLogDao;
            }
        }
    }
}
