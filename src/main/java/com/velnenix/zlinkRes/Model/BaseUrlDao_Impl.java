/*
 * Implements BaseUrlDao with Room for the Base_Url table, whose Id and Url columns map to
 * BookingListForDrawing.BaseURL. The constructor prepares an insert-or-replace, an
 * update-or-replace keyed by Id, and a delete of all rows, all bound to the shared RoomDatabase.
 * Each write wraps its statement in a transaction that commits only if the statement returns.
 * getAll reads every row into a list, keeping a NULL Id as null.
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
public class BaseUrlDao_Impl implements BaseUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBaseURL;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBaseURL;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BaseUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseURL = new EntityInsertionAdapter<BookingListForDrawing.BaseURL>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an existing Id overwrite that row. A null Id or null Url is
        // bound as NULL rather than skipped, so positions 1 and 2 always line up.
        return "INSERT OR REPLACE INTO `Base_Url`(`Id`,`Url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingListForDrawing.BaseURL value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfBaseURL = new EntityDeletionOrUpdateAdapter<BookingListForDrawing.BaseURL>(__db) {
      @Override
      public String createQuery() {
        // Id fills both the SET and WHERE slots, so the row keeps its key. A null Id binds NULL in
        // the WHERE clause, which matches no row.
        return "UPDATE OR REPLACE `Base_Url` SET `Id` = ?,`Url` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingListForDrawing.BaseURL value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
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
        final String _query = "DELETE from Base_Url";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookingListForDrawing.BaseURL baseURL) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseURL.insert(baseURL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(BookingListForDrawing.BaseURL baseURL) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBaseURL.handle(baseURL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so a failed delete still returns it for reuse.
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
  public List<BookingListForDrawing.BaseURL> getAll() {
    final String _sql = "SELECT * from Base_Url";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // These lookups are case-sensitive to the names Id and Url as they appear in the result, and
      // throw IllegalArgumentException if either is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final List<BookingListForDrawing.BaseURL> _result = new ArrayList<BookingListForDrawing.BaseURL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookingListForDrawing.BaseURL _item;
        _item = new BookingListForDrawing.BaseURL();
        // A NULL Id stays null; otherwise the value is read with getInt into an Integer.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUrl;
        // Url is taken exactly as getString returns it, with no separate NULL check, unlike Id.
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
