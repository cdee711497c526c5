/*
 * Maps ContactsTheme objects to and from rows of the ContactsTheme table through Room. The
 * constructor compiles one insert statement and two delete statements once against the given
 * database. The write methods run those statements inside a transaction each. The read methods
 * build a new query on each call and copy every cursor row into a new ContactsTheme.
 * getContactsThemeAll defers its query into a Single, while the other two reads run at once on the
 * calling thread.
 */
package com.eb.colorPhone.model.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eb.colorPhone.model.data.db.ContactsTheme;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of ContactsThemeDao. Writes and deletes each run in their own
 * transaction. Every cursor and pooled statement is released in a finally block, but the Single's
 * statement, which serves each subscription, is released when its callable is collected.
 */
public class ContactsThemeDao_Impl implements ContactsThemeDao {
  /**
   * Database that every statement and query runs against; the write methods pair its
   * beginTransaction and endTransaction in try/finally so a failed write never leaves a
   * transaction open.
   */
  private final RoomDatabase __db;

  /**
   * Compiled insert shared by both insert methods; its bind method fills the seven placeholders in
   * the same order as the column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactsTheme;

  /**
   * Shared statements are handed out by acquire and must be handed back with release after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactsThemeAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContactsThemeByPhoneNumber;

  public ContactsThemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactsTheme = new EntityInsertionAdapter<ContactsTheme>(__db) {
      @Override
      public String createQuery() {
        // A row whose key clashes with an existing one is replaced instead of failing. nullif(?,
        // 0) stores an id of 0 as NULL, so an entity with id 0 does not claim key 0; an entity
        // with id 5 replaces any row already holding id 5.
        return "INSERT OR REPLACE INTO `ContactsTheme`(`id`,`sortKey`,`name`,`themeName`,`phoneNumber`,`themePosition`,`check`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactsTheme value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string column is bound with bindNull when the getter returns null, rather
        // than passing null to bindString.
        if (value.getSortKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSortKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getThemeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThemeName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        stmt.bindLong(6, value.getThemePosition());
        final int _tmp;
        // The boolean is stored as 1 or 0; the read methods turn any nonzero value back into true.
        _tmp = value.getCheck() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfDeleteContactsThemeAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row.
        final String _query = "DELETE FROM ContactsTheme";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactsThemeByPhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The phone number is bound on each call before the statement runs.
        final String _query = "DELETE FROM ContactsTheme WHERE phoneNumber = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertContactsThemeAll(List<ContactsTheme> contactsThemes) {
    // The whole list goes in as one unit: if any row throws, endTransaction runs without
    // setTransactionSuccessful and the rows already written are rolled back. An empty list commits
    // an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactsTheme.insert(contactsThemes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContactsTheme(ContactsTheme contactsTheme) {
    // Same commit-or-roll-back pattern as the list insert, for a single entity.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactsTheme.insert(contactsTheme);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContactsThemeAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactsThemeAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContactsThemeAll.release(_stmt);
    }
  }

  @Override
  public void deleteContactsThemeByPhoneNumber(String phoneNumber) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactsThemeByPhoneNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds SQL NULL; since phoneNumber = NULL is never true in SQL, the delete
      // then removes no rows.
      if (phoneNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phoneNumber);
      }
      // The count of deleted rows returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContactsThemeByPhoneNumber.release(_stmt);
    }
  }

  @Override
  public Single<List<ContactsTheme>> getContactsThemeAll() {
    final String _sql = "SELECT * FROM ContactsTheme";
    // The query runs on each subscription, in the callable, on whatever scheduler the Single is
    // subscribed on. The pooled statement is released only when the callable is collected, so
    // every subscription runs this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until a subscriber arrives; an exception thrown inside call reaches the
    // subscriber as an error.
    return Single.fromCallable(new Callable<List<ContactsTheme>>() {
      @Override
      public List<ContactsTheme> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if the table lacks a column, for example after a schema change.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSortKey = _cursor.getColumnIndexOrThrow("sortKey");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfThemeName = _cursor.getColumnIndexOrThrow("themeName");
          final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
          final int _cursorIndexOfThemePosition = _cursor.getColumnIndexOrThrow("themePosition");
          final int _cursorIndexOfCheck = _cursor.getColumnIndexOrThrow("check");
          // The list is presized to the cursor's row count, so a table of 3 rows builds a list of
          // capacity 3.
          final List<ContactsTheme> _result = new ArrayList<ContactsTheme>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactsTheme _item;
            _item = new ContactsTheme();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSortKey;
            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            _item.setSortKey(_tmpSortKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpThemeName;
            _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
            _item.setThemeName(_tmpThemeName);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.setPhoneNumber(_tmpPhoneNumber);
            final int _tmpThemePosition;
            _tmpThemePosition = _cursor.getInt(_cursorIndexOfThemePosition);
            _item.setThemePosition(_tmpThemePosition);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCheck);
            // Any nonzero stored value maps to true, which matches the 1/0 written by the insert
            // binding.
            _item.setCheck(_tmp != 0);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // An empty table yields an empty list, emitted as a success and not as an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ContactsTheme> getContactsThemeAllMain() {
    final String _sql = "SELECT * FROM ContactsTheme";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSortKey = _cursor.getColumnIndexOrThrow("sortKey");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfThemeName = _cursor.getColumnIndexOrThrow("themeName");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfThemePosition = _cursor.getColumnIndexOrThrow("themePosition");
      final int _cursorIndexOfCheck = _cursor.getColumnIndexOrThrow("check");
      final List<ContactsTheme> _result = new ArrayList<ContactsTheme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactsTheme _item;
        _item = new ContactsTheme();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSortKey;
        _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
        _item.setSortKey(_tmpSortKey);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpThemeName;
        _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
        _item.setThemeName(_tmpThemeName);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final int _tmpThemePosition;
        _tmpThemePosition = _cursor.getInt(_cursorIndexOfThemePosition);
        _item.setThemePosition(_tmpThemePosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _item.setCheck(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query goes back to the pool, on both normal return and
      // exception.
      _statement.release();
    }
  }

  @Override
  public List<ContactsTheme> getContactsThemeByPhoneNumberId(String phoneNumber) {
    final String _sql = "SELECT * FROM ContactsTheme WHERE phoneNumber = ?";
    // The second argument reserves one bind slot for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSortKey = _cursor.getColumnIndexOrThrow("sortKey");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfThemeName = _cursor.getColumnIndexOrThrow("themeName");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfThemePosition = _cursor.getColumnIndexOrThrow("themePosition");
      final int _cursorIndexOfCheck = _cursor.getColumnIndexOrThrow("check");
      final List<ContactsTheme> _result = new ArrayList<ContactsTheme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactsTheme _item;
        _item = new ContactsTheme();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSortKey;
        _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
        _item.setSortKey(_tmpSortKey);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpThemeName;
        _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
        _item.setThemeName(_tmpThemeName);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final int _tmpThemePosition;
        _tmpThemePosition = _cursor.getInt(_cursorIndexOfThemePosition);
        _item.setThemePosition(_tmpThemePosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _item.setCheck(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
