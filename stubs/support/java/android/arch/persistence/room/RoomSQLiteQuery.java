/* Stand-in for Room's RoomSQLiteQuery: a query without arguments, as the DAO code builds them. */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery {
    private final String mSql;

    private RoomSQLiteQuery(String sql) {
        mSql = sql;
    }

    /**
     * argumentCount ignored, unlike Room.
     */
    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        return new RoomSQLiteQuery(sql);
    }

    @Override
    public String getSql() {
        return mSql;
    }

    public void release() {
    }
}
