/*
 * Stand-in for Room's RoomDatabase: the generated subclass (<Name>_Impl) runs on a framework
 * SQLiteDatabase that Room.databaseBuilder opens.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Passes every call straight to the SQLiteDatabase that Room.Builder.build sets, with no
 * main-thread check, unlike Room, which by default rejects queries on the main thread.
 */
public abstract class RoomDatabase {
    SQLiteDatabase mDatabase;

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    public Cursor query(SupportSQLiteQuery query) {
        return mDatabase.rawQuery(query.getSql(), null);
    }

    SupportSQLiteStatement compileStatement(String sql) {
        final SQLiteStatement statement = mDatabase.compileStatement(sql);
        return new SupportSQLiteStatement() {
            public void bindNull(int index) { statement.bindNull(index); }
            public void bindLong(int index, long value) { statement.bindLong(index, value); }
            public void bindString(int index, String value) { statement.bindString(index, value); }
            public int executeUpdateDelete() { return statement.executeUpdateDelete(); }
            public long executeInsert() { return statement.executeInsert(); }
        };
    }
}
