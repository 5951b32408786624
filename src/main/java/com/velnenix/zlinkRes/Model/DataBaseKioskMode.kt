/*
 * Keeps the kiosk-mode flag in its own SQLite file through a plain SQLiteOpenHelper. insertData
 * writes the row keyed by id 1 with replace, so a later call overwrites the earlier value instead
 * of adding a row. readData returns every row in the table as KioskMode objects. The flag is
 * stored as text, so callers compare strings such as "false".
 */
package com.velnenix.zlinkRes.Model

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * A file of its own: DBHelper and Room's HotelingAppDataBase keep their own tables in HotelingApp.db.
 */
val DataBase_Name= "KioskMode.db"
val Table_Name="AppSettings"
val Col_Id="id"
val Col_kiosk="kiosk"
class DataBaseKioskMode(context: Context): SQLiteOpenHelper(context, DataBase_Name, null, 1) {
    var context:Context = context
    override fun onCreate(db: SQLiteDatabase?) {
     // Runs only when the file is first created; kiosk is a text column, so the KioskMode string
     // is stored unchanged.
     val create = "CREATE TABLE " + Table_Name + "(" + Col_Id+ " INTEGER PRIMARY KEY AUTOINCREMENT," + Col_kiosk+ " VARCHAR(256))"
        db?.execSQL(create)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }
    fun insertData(kioskMode:KioskMode){
        val db = this.writableDatabase
        var values = ContentValues()
        // Single settings row, always stored under id 1
        values.put(Col_Id,1)
        values.put(Col_kiosk,kioskMode.kiosk)
        val result = db.replace(Table_Name,null,values)
        if (result == -1.toLong())
        {
        }
        else
        {
        }
    }
    fun readData():MutableList<KioskMode> {
        var list: MutableList<KioskMode> = ArrayList()
        val db = this.readableDatabase
        val query = "Select * from " + Table_Name
        val result = db.rawQuery(query, null)
        if (result.moveToFirst()) {
            do {
                var kiosk = KioskMode()
                // The id is read as a string and parsed to Int, which works because the column
                // holds integers.
                kiosk.id = result.getString(result.getColumnIndex(Col_Id)).toInt()
                kiosk.kiosk= result.getString(result.getColumnIndex(Col_kiosk)).toString()

                list.add(kiosk)
            } while (result.moveToNext())
        }
        result.close()
        // The cursor and database are closed before returning; the next readableDatabase call
        // reopens the database.
        db.close()
        return list
    }
}
