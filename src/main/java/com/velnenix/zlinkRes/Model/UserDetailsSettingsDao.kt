/*
 * Declares Room queries over the UserLoginSettings table, and Room generates the implementing
 * class at compile time.
 */
package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
public interface UserDetailsSettingsDao
{
    @Query("SELECT * from UserLoginSettings")
    fun getAll() : List<BookingListForDrawing.UserLoginSettings>

    // REPLACE makes an insert whose primary key already exists overwrite that row instead of
    // failing.
    @Insert(onConflict = REPLACE)
    fun insert(userSettings:BookingListForDrawing.UserLoginSettings)

    @Query("DELETE from UserLoginSettings")
    fun deleteAll()

    @Update(onConflict = REPLACE)
    fun updateAll(userSettings: BookingListForDrawing.UserLoginSettings)

}
