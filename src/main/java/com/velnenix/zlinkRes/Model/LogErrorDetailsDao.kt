/*
 * Room DAO over the LOG_ErrorMessages table. insert replaces a row whose key conflicts, getAll
 * reads every row, and deleteAll empties the table.
 */
package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface LogErrorDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: BookingListForDrawing.ErrorMessages)

    /**
     * Update changes only the row whose primary key matches; an entity with no matching row
     * changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(settings: BookingListForDrawing.ErrorMessages)

    @Query("SELECT * from LOG_ErrorMessages")
    fun getAll(): List<BookingListForDrawing.ErrorMessages>

    @Query("DELETE from LOG_ErrorMessages")
    fun deleteAll()

}
