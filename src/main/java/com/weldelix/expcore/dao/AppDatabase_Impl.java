/*
 * Builds and opens the SQLite file for the two entities and hands out their DAOs. createOpenHelper
 * wires a RoomOpenHelper delegate that creates the tables on first run, drops them on a
 * destructive migration and, on each open, compares the live schema with the expected columns.
 * Both tables are registered with the invalidation tracker so observers hear of writes, and each
 * DAO is built once on first request and reused after that.
 */
package com.weldelix.expcore.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database "tbx_db" (version 1) with the session_data and LocalizationData tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into Room's master table when the tables are created; on later opens Room compares the
  // stored value with this one to tell whether the file still has this schema.
  private static final String IDENTITY_HASH = "3f1c2a7e9b0d4c5a8e6f1b2d3c4a5e6f";

  // Volatile so that the unlocked first check in sessionDataDao sees a DAO fully built by another
  // thread.
  private volatile SessionDataDao _sessionDataDao;

  private volatile LocalizationDataDao _localizationDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version; the same hash is passed both as identity
    // hash and as legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // id is the only primary key column; the loc_ columns hold the embedded Localization and
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session_data` (`id` TEXT NOT NULL, `loc_lang` TEXT, `loc_expiration_minutes` INTEGER, `loc_created` INTEGER, PRIMARY KEY(`id`))");
        // key alone is the primary key, so each key has a single row whatever its lang.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalizationData` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Storing the hash here is what lets the next open check the schema.
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `session_data`");
        db.execSQL("DROP TABLE IF EXISTS `LocalizationData`");
        // Callbacks are told after the drop so they can react to the lost data; the list is
        // null-checked because none may have been added.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database field is set and the invalidation tracker started before user callbacks
        // run, so a callback that queries through this database finds it ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each expected column gives name, SQL type, NOT NULL flag, primary-key position (1 for
        // the key, 0 otherwise), default and origin; TableInfo.equals compares these with what is
        // read from the file.
        final HashMap<String, TableInfo.Column> _columnsSessionData = new HashMap<String, TableInfo.Column>(4);
        _columnsSessionData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionData.put("loc_lang", new TableInfo.Column("loc_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionData.put("loc_expiration_minutes", new TableInfo.Column("loc_expiration_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionData.put("loc_created", new TableInfo.Column("loc_created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSessionData = new TableInfo("session_data", _columnsSessionData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSessionData = TableInfo.read(db, "session_data");
        // A mismatch returns invalid with both descriptions, and Room then stops the open with an
        // error instead of running queries against a different table shape.
        if (!_infoSessionData.equals(_existingSessionData)) {
          return new RoomOpenHelper.ValidationResult(false, "session_data(com.weldelix.expcore.dao.model.SessionData).\n"
                  + " Expected:\n" + _infoSessionData + "\n"
                  + " Found:\n" + _existingSessionData);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalizationData = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalizationData.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationData.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLocalizationData = new TableInfo("LocalizationData", _columnsLocalizationData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLocalizationData = TableInfo.read(db, "LocalizationData");
        // Same check for the localization table, reached only when session_data has passed.
        if (!_infoLocalizationData.equals(_existingLocalizationData)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalizationData(com.weldelix.expcore.dao.model.LocalizationData).\n"
                  + " Expected:\n" + _infoLocalizationData + "\n"
                  + " Found:\n" + _existingLocalizationData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration given to the builder, and the configured factory
    // opens it with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables; the two names are the tables whose writes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session_data", "LocalizationData");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws when this runs on the main thread, since the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `session_data`");
      _db.execSQL("DELETE FROM `LocalizationData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the pages into the main file;
      // VACUUM then shrinks the file, but SQLite refuses VACUUM inside a transaction, so it is
      // skipped when one is still open on this connection, as when this is called within an outer
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // For each DAO class, the converter classes its implementation reports;
    // LocalizationDataDao_Impl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDataDao.class, SessionDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalizationDataDao.class, LocalizationDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist at version 1, so this set and the list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public SessionDataDao sessionDataDao() {
    // Double-checked creation: the fast path returns the cached DAO without locking, and the
    // second null check inside the lock keeps a racing thread from building a second instance.
    if (_sessionDataDao != null) {
      return _sessionDataDao;
    } else {
      synchronized(this) {
        if(_sessionDataDao == null) {
          _sessionDataDao = new SessionDataDao_Impl(this);
        }
        return _sessionDataDao;
      }
    }
  }

  @Override
  public LocalizationDataDao localizationDataDao() {
    // Same lazy, once-only creation as sessionDataDao.
    if (_localizationDataDao != null) {
      return _localizationDataDao;
    } else {
      synchronized(this) {
        if(_localizationDataDao == null) {
          _localizationDataDao = new LocalizationDataDao_Impl(this);
        }
        return _localizationDataDao;
      }
    }
  }
}
