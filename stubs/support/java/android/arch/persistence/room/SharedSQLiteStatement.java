/* Stand-in for Room's SharedSQLiteStatement: a statement compiled from createQuery() on each acquire. */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase mDatabase;

    public SharedSQLiteStatement(RoomDatabase database) {
        mDatabase = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        // Compiles anew on every call; Room reuses one shared statement.
        return mDatabase.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
    }
}
