/*
 * Implements AppSettingsDao with Room for the AppSettings table, whose id and kiosk columns map to
 * BookingListForDrawing.AppSetting. The constructor prepares three reusable statements on the
 * shared RoomDatabase: an insert-or-replace, an update-or-replace keyed by id, and a delete of all
 * rows. Each write runs inside a transaction that is marked successful only after the statement
 * returns, so an exception rolls it back. getAll runs a plain SELECT and builds a list from the
 * cursor.
 */
package com.velnenix.zlinkRes.Model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppSettingsDao_Impl implements AppSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppSetting;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSetting = new EntityInsertionAdapter<BookingListForDrawing.AppSetting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists overwrite that row instead of
        // failing. A null id is bound as NULL.
        return "INSERT OR REPLACE INTO `AppSettings`(`id`,`kiosk`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingListForDrawing.AppSetting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final int _tmp;
        // kiosk is stored as 1 for true and 0 for false, and getAll reads any nonzero value back
        // as true.
        _tmp = value.getKiosk() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__updateAdapterOfAppSetting = new EntityDeletionOrUpdateAdapter<BookingListForDrawing.AppSetting>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so the row keeps its
        // id. With a null id, WHERE id = NULL matches no row and nothing changes.
        return "UPDATE OR REPLACE `AppSettings` SET `id` = ?,`kiosk` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingListForDrawing.AppSetting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final int _tmp;
        _tmp = value.getKiosk() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from AppSettings";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookingListForDrawing.AppSetting settings) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppSetting.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(BookingListForDrawing.AppSetting settings) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAppSetting.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BookingListForDrawing.AppSetting> getAll() {
    final String _sql = "SELECT * from AppSettings";
    // The query has no arguments, so the pooled query object is acquired with zero bind slots and
    // released in finally along with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once with IllegalArgumentException if the result lacks an
      // id or kiosk column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfKiosk = _cursor.getColumnIndexOrThrow("kiosk");
      // The list is presized to the row count, and an empty table yields an empty list.
      final List<BookingListForDrawing.AppSetting> _result = new ArrayList<BookingListForDrawing.AppSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookingListForDrawing.AppSetting _item;
        _item = new BookingListForDrawing.AppSetting();
        final Long _tmpId;
        // A NULL id stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final boolean _tmpKiosk;
        _tmpKiosk = _cursor.getInt(_cursorIndexOfKiosk) != 0;
        _item.setKiosk(_tmpKiosk);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
