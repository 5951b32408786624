/*
 * Room data-access interface for the AppSettings table; Room generates the code that reads,
 * inserts, updates and deletes its AppSetting rows.
 */
package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface AppSettingsDao {

    @Query("SELECT * from AppSettings")
    fun getAll(): MutableList<BookingListForDrawing.AppSetting>

    /**
     * REPLACE removes any existing row with the same primary key first, so inserting again
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: BookingListForDrawing.AppSetting)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(settings: BookingListForDrawing.AppSetting)

    @Query("DELETE from AppSettings")
    fun deleteAll()
}
