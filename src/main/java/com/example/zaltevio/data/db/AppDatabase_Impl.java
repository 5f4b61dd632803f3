/*
 * Builds and opens the SQLite database behind AppDatabase through Room's open helper, at schema
 * version 7. On first open the delegate creates the four tables and the identity row; on a
 * destructive migration it drops them. On every open it attaches the invalidation tracker before
 * running the user callbacks. One TABLES array drives dropping, schema checks, change tracking and
 * clearing, so a new table belongs there and in CREATE_TABLES together. Each of the four DAOs is
 * made once, on first request, and then shared.
 */
package com.example.zaltevio.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.zaltevio.data.db.dao.AccountDao;
import com.example.zaltevio.data.db.dao.AccountDao_Impl;
import com.example.zaltevio.data.db.dao.CertDao;
import com.example.zaltevio.data.db.dao.CertDao_Impl;
import com.example.zaltevio.data.db.dao.ErrorDao;
import com.example.zaltevio.data.db.dao.ErrorDao_Impl;
import com.example.zaltevio.data.db.dao.TemplateDao;
import com.example.zaltevio.data.db.dao.TemplateDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for AppDatabase (this build runs no
 * annotation processing): schema version 7 with the four entity tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written to room_master_table at creation and compared by RoomOpenHelper with the stored value
  // on each open; a mismatch makes Room refuse to open the database.
  private static final String IDENTITY_HASH = "5f0a7c3e9b1d42e8a6c4f2b0d8e6a4c2";

  // Lists every table Room tracks; its order is the order of the drops and of the DELETEs in
  // clearAllTables.
  private static final String[] TABLES = {"AccountEntity", "TemplateEntity", "CertHiddenEntity", "errors"};

  // byKid and protectionType default to empty text when an insert leaves them out. errors rows
  // take their id from the caller, with no AUTOINCREMENT, while SQLite assigns TemplateEntity ids.
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `AccountEntity` (`kid` TEXT NOT NULL, `name` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `profileName` TEXT NOT NULL, `state` TEXT NOT NULL, `selectedCertificateId` INTEGER NOT NULL, `profilePhone` TEXT NOT NULL, `profileEmail` TEXT NOT NULL, `notBefore` INTEGER NOT NULL, `notAfter` INTEGER NOT NULL, `uid` TEXT NOT NULL, `bindingType` TEXT NOT NULL, `accountName` TEXT NOT NULL, `blockTimer` INTEGER NOT NULL, `errorState` TEXT NOT NULL, `alias` TEXT NOT NULL, `byKid` TEXT NOT NULL DEFAULT '', `protectionType` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`kid`))",
      "CREATE TABLE IF NOT EXISTS `TemplateEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `params` TEXT NOT NULL, `userKid` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `fromServer` INTEGER NOT NULL, `editable` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `CertHiddenEntity` (`certId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, PRIMARY KEY(`certId`))",
      "CREATE TABLE IF NOT EXISTS `errors` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `code` INTEGER NOT NULL, PRIMARY KEY(`id`))"
  };

  // volatile lets the unlocked null check in the getters see a DAO fully built by another thread.
  private volatile AccountDao _accountDao;

  private volatile TemplateDao _templateDao;

  private volatile CertDao _certDao;

  private volatile ErrorDao _errorDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Room compares 7 with the file's user version to choose between creating, migrating or
    // rebuilding the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _sql : CREATE_TABLES) {
          db.execSQL(_sql);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table holds one row with a fixed id, so INSERT OR REPLACE overwrites the
        // stored hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the database without a migration path; once the tables are
        // dropped, the callbacks' onDestructiveMigration hooks run on the emptied database.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before the user onOpen callbacks run, so
        // queries made from those callbacks go through a ready database.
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
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any Room FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Only checks that each table exists, since TableInfo.read of a missing table has no
        // columns. Column types, defaults and keys are not compared, so a migration that changes
        // them still passes.
        for (String _table : TABLES) {
          final TableInfo _existing = TableInfo.read(db, _table);
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table + ": table missing after migration");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, "9c1e5a7b3d2f40c6b8a0e4d2c6f8b1a3");
    // A null config.name gives an in-memory database; the factory from the builder config decides
    // which SQLite implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. All the deletes share one transaction, so a failure leaves every
    // table as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run even after a failed delete. VACUUM is skipped while an
      // outer transaction is still open, since SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports its own converter classes; CertDao and ErrorDao report none.
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CertDao.class, CertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ErrorDao.class, ErrorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AccountDao getAccountDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // under the lock stops two threads from building two instances. The other DAO getters work the
    // same way.
    if (_accountDao != null) {
      return _accountDao;
    }
    synchronized (this) {
      if (_accountDao == null) {
        _accountDao = new AccountDao_Impl(this);
      }
      return _accountDao;
    }
  }

  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) {
      return _templateDao;
    }
    synchronized (this) {
      if (_templateDao == null) {
        _templateDao = new TemplateDao_Impl(this);
      }
      return _templateDao;
    }
  }

  @Override
  public CertDao certDao() {
    if (_certDao != null) {
      return _certDao;
    }
    synchronized (this) {
      if (_certDao == null) {
        _certDao = new CertDao_Impl(this);
      }
      return _certDao;
    }
  }

  @Override
  public ErrorDao getErrorDao() {
    if (_errorDao != null) {
      return _errorDao;
    }
    synchronized (this) {
      if (_errorDao == null) {
        _errorDao = new ErrorDao_Impl(this);
      }
      return _errorDao;
    }
  }
}
