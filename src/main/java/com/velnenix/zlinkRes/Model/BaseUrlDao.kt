/*
 * Room data-access interface for the Base_Url table; Room generates the code that reads, inserts,
 * updates and clears BaseURL rows.
 */
package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface BaseUrlDao {

    @Query("SELECT * from Base_Url")
    fun getAll(): MutableList<BookingListForDrawing.BaseURL>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: BookingListForDrawing.BaseURL)

    /**
     * Update matches the stored row by primary key; when none matches, nothing is written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(settings: BookingListForDrawing.BaseURL)

    @Query("DELETE from Base_Url")
    fun deleteAll()
}
