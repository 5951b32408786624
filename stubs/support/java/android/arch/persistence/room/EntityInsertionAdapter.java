/* Stand-in for Room's EntityInsertionAdapter: binds an entity to the insert statement and runs it. */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {

    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        // Never released here, unlike Room.
        SupportSQLiteStatement statement = acquire();
        bind(statement, entity);
        statement.executeInsert();
    }
}
