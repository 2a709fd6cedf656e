/*
 * Reads and writes localized texts in the LocalizationData table for the DAO interface. The writes
 * are suspend functions that CoroutinesRoom runs inside a transaction on Room's own executor,
 * while the reads are blocking queries that map each cursor row by column name into a
 * LocalizationData. One insertion adapter, one deletion adapter and one shared DELETE statement
 * are built with the DAO and reused on every call.
 */
package com.weldelix.expcore.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldelix.expcore.dao.model.LocalizationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the LocalizationData table, one row per localized key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalizationDataDao_Impl implements LocalizationDataDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<LocalizationData> __insertionAdapterOfLocalizationData;

  private final EntityDeletionOrUpdateAdapter<LocalizationData> __deletionAdapterOfLocalizationData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalizationDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Built once here; the adapter's prepared statement is reused across calls.
    this.__insertionAdapterOfLocalizationData = new EntityInsertionAdapter<LocalizationData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites on a duplicate key, e.g. inserting ("title","Hola","es") after
        // ("title","Hello","en") leaves one row, with lang es.
        return "INSERT OR REPLACE INTO `LocalizationData` (`key`,`value`,`lang`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalizationData value) {
        // Bind positions 1 to 3 follow the column order of the INSERT; getId supplies the key
        // column.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getValue());
        stmt.bindString(3, value.getLang());
      }
    };
    this.__deletionAdapterOfLocalizationData = new EntityDeletionOrUpdateAdapter<LocalizationData>(__db) {
      @Override
      public String createQuery() {
        // Deletes by key only, so the value and lang of the object passed in play no part.
        return "DELETE FROM `LocalizationData` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalizationData value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LocalizationData";
      }
    };
  }

  @Override
  public Object insertAll(final LocalizationData[] localizationData, Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction on Room's transaction executor and resumes
    // the coroutine with its result.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows of the array commit together; if one insert throws, endTransaction without
        // success rolls back the rest.
        db.beginTransaction();
        try {
          __insertionAdapterOfLocalizationData.insert(localizationData);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final LocalizationData sessionData, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle deletes the row whose key matches; a key that is not stored deletes nothing.
          __deletionAdapterOfLocalizationData.handle(sessionData);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and released around each call so its compiled form is
        // reused; the release sits in the outer finally so it runs even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public List<LocalizationData> getAll(String lang) {
    final String _sql = "SELECT * FROM LocalizationData WHERE lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, lang);
    db.assertNotSuspendingTransaction();
    // The false flag keeps the cursor as returned instead of copying it, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name, so the order SELECT * returns does not matter; the key column
      // fills the id field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // The list is empty when no row has that lang.
      final List<LocalizationData> _result = new ArrayList<LocalizationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new LocalizationData(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfValue), _cursor.getString(_cursorIndexOfLang)));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released to Room's pool even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalizationData findById(String id, String lang) {
    final String _sql = "SELECT * FROM LocalizationData WHERE `key` = ? AND lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, id);
    _statement.bindString(2, lang);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final LocalizationData _result;
      // key is the primary key, so at most one row can match; when none does, null is returned.
      if(_cursor.moveToFirst()) {
        _result = new LocalizationData(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfValue), _cursor.getString(_cursorIndexOfLang));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int amountValueByLang(String lang) {
    // count always yields one row, e.g. 3 for three rows in that language and 0 when there are
    // none, so limit 1 changes nothing; the else branch covers a cursor with no row.
    final String _sql = "SELECT count(`key`) FROM LocalizationData WHERE lang = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, lang);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every LocalizationData column is a string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
