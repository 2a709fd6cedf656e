/*
 * Stores and reads session rows in the session_data table, flattening a SessionData's id and its
 * optional Localization into four columns and rebuilding them on read. The three writes each run
 * their prepared statement inside an explicit transaction on Room's coroutine path, so callers
 * suspend until the row is written. The two reads run synchronously on the calling thread. One
 * DBConverters instance converts the creation DateTime to a Long timestamp and back, for both
 * writing and reading.
 */
package com.weldelix.expcore.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldelix.expcore.dao.model.Localization;
import com.weldelix.expcore.dao.model.SessionData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDataDao_Impl implements SessionDataDao {
  // All statements and transactions go through this database, and each adapter receives it so it
  // can compile its statement.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SessionData> __insertionAdapterOfSessionData;

  private final EntityDeletionOrUpdateAdapter<SessionData> __deletionAdapterOfSessionData;

  private final EntityDeletionOrUpdateAdapter<SessionData> __updateAdapterOfSessionData;

  // Shared by the insert, update and read paths for the DateTime/timestamp conversion; it is
  // created here rather than supplied from outside, which is why getRequiredConverters returns an
  // empty list.
  private final DBConverters __dBConverters = new DBConverters();

  public SessionDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Replace-on-conflict insert: if the new row clashes on a unique key such as the id, SQLite
    // removes the old row and writes the new one instead of failing.
    this.__insertionAdapterOfSessionData = new EntityInsertionAdapter<SessionData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `session_data` (`id`,`loc_lang`,`loc_expiration_minutes`,`loc_created`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionData value) {
        // A null id binds SQL NULL, because bindString cannot take a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Localization _tmpLocalization = value.getLocalization();
        // A missing Localization writes NULL to all three embedded columns; getSessionData reads
        // that all-NULL triple back as a null Localization.
        if (_tmpLocalization != null) {
          if (_tmpLocalization.getLang() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLocalization.getLang());
          }
          // Expiration minutes is a primitive int, so whenever a Localization exists it is bound
          // as a number, never NULL.
          stmt.bindLong(3, _tmpLocalization.getExpireMinutes());
          // The creation time goes through the converter, and a null Long result is stored as NULL
          // in loc_created.
          final Long _tmp = __dBConverters.dateToTimestamp(_tmpLocalization.getCreated());
          if (_tmp == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed object play no part.
    this.__deletionAdapterOfSessionData = new EntityDeletionOrUpdateAdapter<SessionData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `session_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // All four columns are set, and the id is bound a second time as parameter 5 for the WHERE
    // clause, so the row is located by the object's own id. OR ABORT makes a constraint clash fail
    // the statement.
    this.__updateAdapterOfSessionData = new EntityDeletionOrUpdateAdapter<SessionData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `session_data` SET `id` = ?,`loc_lang` = ?,`loc_expiration_minutes` = ?,`loc_created` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Localization _tmpLocalization = value.getLocalization();
        if (_tmpLocalization != null) {
          if (_tmpLocalization.getLang() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLocalization.getLang());
          }
          stmt.bindLong(3, _tmpLocalization.getExpireMinutes());
          final Long _tmp = __dBConverters.dateToTimestamp(_tmpLocalization.getCreated());
          if (_tmp == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final SessionData sessionData, Continuation<? super Unit> continuation) {
    // The true flag tells Room this callable writes and belongs inside a transaction. The returned
    // Object is the coroutine result, and the caller resumes through the continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw, and
        // endTransaction in finally then either commits or rolls back.
        db.beginTransaction();
        try {
          __insertionAdapterOfSessionData.insert(sessionData);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final SessionData sessionData, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the DELETE for this one entity; when no row matches, the table is left
          // unchanged and no error is raised.
          __deletionAdapterOfSessionData.handle(sessionData);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final SessionData sessionData, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // An id with no matching row updates nothing and is not treated as an error here.
          __updateAdapterOfSessionData.handle(sessionData);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public SessionData getSessionData(String id) {
    // LIKE treats the argument as a pattern, so % and _ in it act as wildcards, and under SQLite's
    // default rules ASCII letters match regardless of case. LIMIT 1 keeps only the first match.
    final String _sql = "SELECT * FROM session_data WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and NULL LIKE anything is never true, so the query finds no row and
    // the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // This is a blocking read, and Room checks that it is not being called from inside a
    // suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Because SELECT * gives no fixed column order, positions are looked up by name; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_lang");
      final int _cursorIndexOfExpireMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_expiration_minutes");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_created");
      final SessionData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Localization _tmpLocalization;
        // Localization is null only when all three loc_ columns are NULL. If any one of them holds
        // a value, the object is built, with a NULL lang becoming null and a NULL timestamp passed
        // to fromTimestamp as null.
        if (!(_cursor.isNull(_cursorIndexOfLang) && _cursor.isNull(_cursorIndexOfExpireMinutes) && _cursor.isNull(_cursorIndexOfCreated))) {
          final String _tmpLang;
          if (_cursor.isNull(_cursorIndexOfLang)) {
            _tmpLang = null;
          } else {
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
          }
          final int _tmpExpireMinutes;
          _tmpExpireMinutes = _cursor.getInt(_cursorIndexOfExpireMinutes);
          final DateTime _tmpCreated;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreated);
          }
          _tmpCreated = __dBConverters.fromTimestamp(_tmp);
          _tmpLocalization = new Localization(_tmpLang,_tmpExpireMinutes,_tmpCreated);
        } else {
          _tmpLocalization = null;
        }
        _result = new SessionData(_tmpId,_tmpLocalization);
      } else {
        // When no row matches, the result is null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including an
      // exception thrown by a column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Localization getLocalizationInfo() {
    // With no WHERE or ORDER BY, this reads the localization columns of whichever row SQLite
    // returns first, so when there are several rows the query does not define which one is used.
    final String _sql = "SELECT loc_lang as lang, loc_expiration_minutes as expiration_minutes, loc_created as created FROM session_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Localization _result;
      // Unlike getSessionData, a row whose three columns are all NULL still produces a
      // Localization object here; null comes back only when the table has no rows.
      if(_cursor.moveToFirst()) {
        final String _tmpLang;
        // Columns are read by position 0, 1 and 2, which must match the order of the SELECT list.
        if (_cursor.isNull(0)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(0);
        }
        final int _tmpExpireMinutes;
        _tmpExpireMinutes = _cursor.getInt(1);
        final DateTime _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(2);
        }
        _tmpCreated = __dBConverters.fromTimestamp(_tmp);
        _result = new Localization(_tmpLang,_tmpExpireMinutes,_tmpCreated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because the only converter is created internally when the object is
  // constructed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
