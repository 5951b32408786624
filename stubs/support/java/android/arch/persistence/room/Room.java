/*
 * Stand-in for Room's entry point: build() opens the database file and creates the generated
 * <Name>_Impl class, as Room does; without that class it fails the same way.
 */
package android.arch.persistence.room;

import android.content.Context;

public class Room {

    /**
     * No check on name here; Room rejects a null or blank one.
     */
    public static <T extends RoomDatabase> Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mClass;
        private final String mName;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mClass = klass;
            mName = name;
        }

        public T build() {
            try {
                T database = mClass.cast(Class.forName(mClass.getName() + "_Impl").getDeclaredConstructor().newInstance());
                database.mDatabase = mContext.openOrCreateDatabase(mName, Context.MODE_PRIVATE, null);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + mClass.getName(), e);
            }
        }
    }
}
