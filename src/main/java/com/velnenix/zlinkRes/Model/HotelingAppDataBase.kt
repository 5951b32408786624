/*
 * Room database stored in HotelingApp.db that holds four entity tables from BookingListForDrawing,
 * each reached through its own DAO accessor. getInstance builds one shared instance lazily from
 * the application context, so the Context passed in is not kept. destroyInstance drops that
 * reference, and the next getInstance call builds a new database object.
 */
package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

/**
 * Room checks the schema against this version, so changing an entity means raising it and
 * supplying a migration.
 */
@Database(
    entities = [BookingListForDrawing.AppSetting::class,
        BookingListForDrawing.UserLoginSettings::class,
        BookingListForDrawing.ErrorMessages::class,
        BookingListForDrawing.BaseURL::class], version = 1)
abstract class HotelingAppDataBase : RoomDatabase() {
    abstract fun AppSettingDataDataDao(): AppSettingsDao
    abstract fun UserSettingDataDataDao(): UserDetailsSettingsDao
    abstract fun LogErrorDataDataDao(): LogErrorDetailsDao
    abstract fun BaseUrlDataDao(): BaseUrlDao

    companion object {
        private var INSTANCE: HotelingAppDataBase? = null
        /**
         * The null check is repeated inside the lock, so only one thread builds the database.
         */
        fun getInstance(context: Context): HotelingAppDataBase? {
            if (INSTANCE == null) {
                synchronized(HotelingAppDataBase::class) {
                    if (INSTANCE == null)
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext, HotelingAppDataBase::class.java, "HotelingApp.db")
                        .build()
                }
            }
            // The return type is nullable, so callers must unwrap the result even though it is set
            // by this point.
            return INSTANCE
        }
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
