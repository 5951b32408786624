/* Stand-in for Room's EntityDeletionOrUpdateAdapter: binds an entity to the statement and runs it. */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int handle(T entity) {
        // Never released here, unlike Room's handle.
        SupportSQLiteStatement statement = acquire();
        bind(statement, entity);
        return statement.executeUpdateDelete();
    }
}
