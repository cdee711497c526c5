/*
 * Opens AppDatabase's SQLite file through Room's RoomOpenHelper. createOpenHelper gives it a
 * delegate that creates, drops and checks the ContactsTheme table and passes create and open
 * events to the registered callbacks. onOpen keeps the live database and starts the invalidation
 * tracker, so observers of ContactsTheme learn of writes. contactsThemeDao hands out one DAO bound
 * to this database, and clearAllTables empties the table.
 */
package com.eb.colorPhone.model.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.eb.colorPhone.model.local.dao.ContactsThemeDao;
import com.eb.colorPhone.model.local.dao.ContactsThemeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDatabase (Room.databaseBuilder loads it by this name). Version 1 holds
 * one table, ContactsTheme, with the columns ContactsThemeDao_Impl binds and reads.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * RoomOpenHelper stores this in room_master_table when it creates the file and checks it on each
   * open, so a file written with another schema is refused.
   */
  private static final String IDENTITY_HASH = "32c05767fd224beeecc829cda6a1b75b";

  /**
   * volatile makes a DAO built on one thread fully visible to others that read it without the
   * lock.
   */
  private volatile ContactsThemeDao _contactsThemeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls the delegate below, and Delegate(1) gives it the schema version that a
    // stored file is compared against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `check` is quoted because CHECK is an SQL keyword. themePosition and check are NOT NULL,
        // so every insert must bind them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactsTheme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `themePosition` INTEGER NOT NULL, `sortKey` TEXT, `name` TEXT, `themeName` TEXT, `phoneNumber` TEXT, `check` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this before createAllTables when it rebuilds the file instead of
        // migrating it, which drops all rows.
        _db.execSQL("DROP TABLE IF EXISTS `ContactsTheme`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder added no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and callbacks run, so queries made from those
        // callbacks have a database to use.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      /**
       * After a migration the table must match the entity exactly, or opening fails.
       */
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContactsTheme = new HashMap<String, TableInfo.Column>(7);
        // The last argument is the column's place in the primary key: 1 for id, 0 for columns
        // outside the key.
        _columnsContactsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContactsTheme.put("themePosition", new TableInfo.Column("themePosition", "INTEGER", true, 0));
        _columnsContactsTheme.put("sortKey", new TableInfo.Column("sortKey", "TEXT", false, 0));
        _columnsContactsTheme.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContactsTheme.put("themeName", new TableInfo.Column("themeName", "TEXT", false, 0));
        _columnsContactsTheme.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsContactsTheme.put("check", new TableInfo.Column("check", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactsTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactsTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactsTheme = new TableInfo("ContactsTheme", _columnsContactsTheme, _foreignKeysContactsTheme, _indicesContactsTheme);
        final TableInfo _existingContactsTheme = TableInfo.read(_db, "ContactsTheme");
        // TableInfo equality covers columns, foreign keys and indices, so an extra index also
        // fails the check.
        if (! _infoContactsTheme.equals(_existingContactsTheme)) {
          throw new IllegalStateException("Migration didn't properly handle ContactsTheme(com.eb.colorPhone.model.data.db.ContactsTheme).\n"
                  + " Expected:\n" + _infoContactsTheme + "\n"
                  + " Found:\n" + _existingContactsTheme);
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to the tables named here reach invalidation observers.
    return new InvalidationTracker(this, "ContactsTheme");
  }

  /**
   * Deletes every row off the main thread, then checkpoints and vacuums the file.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ContactsTheme`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL pages into the main file before VACUUM. VACUUM cannot run inside
      // a transaction, so it is skipped when a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Created on first use and then reused; the double check keeps it to one instance.
   */
  @Override
  public ContactsThemeDao contactsThemeDao() {
    if (_contactsThemeDao != null) {
      return _contactsThemeDao;
    } else {
      synchronized(this) {
        if(_contactsThemeDao == null) {
          _contactsThemeDao = new ContactsThemeDao_Impl(this);
        }
        return _contactsThemeDao;
      }
    }
  }
}
