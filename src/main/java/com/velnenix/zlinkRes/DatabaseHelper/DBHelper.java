/*
 * Keeps one SQLiteOpenHelper for HotelingApp.db and wraps its four tables, whose SQL and column
 * names come from TableQuery: login credentials, app settings, API URLs and log entries. Callers
 * get the helper through getInstance. Each insert, delete or fetch method takes the writable
 * database from that static instance, runs one statement or query, and closes the database before
 * returning. Fetch methods read every row with SELECT * and map each row to a mapper object by
 * column name. A schema version change drops all four tables and rebuilds them empty.
 */
package com.velnenix.zlinkRes.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.ApiUrlClass;
import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.LogBookClass;
import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.LoginClass;
import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and cleared by unsetInstance. Every data method below works
     * through this field rather than through this, so the field must be set before any of them is
     * called.
     */
    public static DBHelper instance;

    public static final String DATABASE_NAME = "HotelingApp.db";

    public static final String DATABASE_PASSWORD = "DATABASE_PASSWORD_PLACEHOLDER";

    public static final int DATABASE_VER = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VER);
    }

    /**
     * The class-level lock makes the null check and the creation one step, so concurrent first
     * calls still produce a single helper. Once the helper exists, later calls ignore the context
     * they pass.
     */
    public static synchronized DBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DBHelper(context);
        }

        return instance;
    }

    /**
     * After this, the next getInstance builds a fresh helper. A caller still holding the old
     * object reaches the static field through its data methods, and that field stays null until
     * getInstance runs again.
     */
    public static synchronized void unsetInstance() {
        instance = null;
    }

    /**
     * Runs only when the database file has no schema yet, creating all four tables in one pass.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(TableQuery.LoginCredentials.CREATE_TABLE_QUERY);
        sqLiteDatabase.execSQL(TableQuery.LogBook.CREATE_TABLE_QUERY);
        sqLiteDatabase.execSQL(TableQuery.AppSettings.CREATE_TABLE_QUERY);
        sqLiteDatabase.execSQL(TableQuery.ApiUrlSettings.CREATE_TABLE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row: each table is dropped with IF EXISTS, then
        // onCreate recreates them empty.
        db.execSQL(TableQuery.LoginCredentials.DELETE_TABLE_QUERY);
        db.execSQL(TableQuery.LogBook.DELETE_TABLE_QUERY);
        db.execSQL(TableQuery.AppSettings.DELETE_TABLE_QUERY);
        db.execSQL(TableQuery.ApiUrlSettings.DELETE_TABLE_QUERY);
        onCreate(db);
    }


    //Insert into LoginCredentials Table
    public synchronized void insertLoginNameAndPassword(String loginName, String password) {
        // Id is left out of the values, so SQLite assigns it as the INTEGER PRIMARY KEY. The row
        // id or -1 returned by insert is discarded.
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TableQuery.LoginCredentials.COLUMN_LOGIN_NAME, loginName);
        cv.put(TableQuery.LoginCredentials.COLUMN_PASSWORD, password);
        db.insert(TableQuery.LoginCredentials.TABLE_NAME, null, cv);
        // Closing here means the next call reopens the database through getWritableDatabase.
        db.close();
    }

    //Insert into AppSettings Table
    public synchronized void insertKiosk(int isKiosk) {
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The int is stored as given, but getAllSettings treats only 1 as true, so 0 or 2 both
        // read back as false.
        cv.put(TableQuery.AppSettings.COLUMN_ISKIOSK, isKiosk);
        db.insert(TableQuery.AppSettings.TABLE_NAME, null, cv);
        db.close();
    }

    //Insert into Api table
    public synchronized void insertApiUrl(String apiUrl) {
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TableQuery.ApiUrlSettings.COLUMN_APIURL, apiUrl);
        db.insert(TableQuery.ApiUrlSettings.TABLE_NAME, null, cv);
        db.close();
    }

    //Insert into log table
    public synchronized void insertLogBook(String logMessage, int userid) {
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TableQuery.LogBook.COLUMN_MESSAGE, logMessage);
        cv.put(TableQuery.LogBook.COLUMN_USERID, userid);
        // Inserted_Date gets the device's local time as yyyy-MM-dd HH:mm:ss instead of the column
        // default. IsSynced starts at 0, which getAllLogEntries maps to false.
        cv.put(TableQuery.LogBook.COLUMN_DATE, getDateTime());
        cv.put(TableQuery.LogBook.COLUMN_SYNCED, 0);
        db.insert(TableQuery.LogBook.TABLE_NAME, null, cv);
        db.close();
    }

    private String getDateTime() {
        // Locale.US keeps the digits ASCII whatever the device locale is. A new formatter on each
        // call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    //Delete from given table
    public synchronized void deleteFromTable(String TableName) {
        SQLiteDatabase db = instance.getWritableDatabase();
        // Removes every row but keeps the table. The name is concatenated straight into the SQL,
        // so it must be an exact table name such as TableQuery.LogBook.TABLE_NAME.
        db.execSQL("DELETE FROM " + TableName);
        db.close();
    }

    //Fetch from AppSettings table
    public synchronized List<Settings> getAllSettings() {
        SQLiteDatabase db = instance.getWritableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM '%s'", TableQuery.AppSettings.TABLE_NAME), null);
        List<Settings> array_list = new ArrayList<>();

        // moveToFirst returns false on an empty table, so the method then returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                int id = cursor.getInt(cursor.getColumnIndex(TableQuery.AppSettings.COLUMN_ID));
                // Only exactly 1 becomes true; for example 0 and 2 both become false.
                Boolean IsKiosk = cursor.getInt(cursor.getColumnIndex(TableQuery.AppSettings.COLUMN_ISKIOSK)) == 1 ? true : false;

                Settings settings = new Settings(id, IsKiosk);
                array_list.add(settings);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array_list;
    }


    //Fetch from loginCredentials table
    public synchronized List<LoginClass> getAllLogins() {
        SQLiteDatabase db = instance.getWritableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM '%s'", TableQuery.LoginCredentials.TABLE_NAME), null);
        List<LoginClass> array_list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(TableQuery.LoginCredentials.COLUMN_ID));
                String LoginName = cursor.getString(cursor.getColumnIndex(TableQuery.LoginCredentials.COLUMN_LOGIN_NAME));
                String Password = cursor.getString(cursor.getColumnIndex(TableQuery.LoginCredentials.COLUMN_PASSWORD));

                LoginClass loginClass = new LoginClass(id, LoginName, Password);
                array_list.add(loginClass);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array_list;
    }

    //Fetch from ApiUrlSettings table
    public synchronized List<ApiUrlClass> getAllApi() {
        SQLiteDatabase db = instance.getWritableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM '%s'", TableQuery.ApiUrlSettings.TABLE_NAME), null);
        List<ApiUrlClass> array_list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(TableQuery.ApiUrlSettings.COLUMN_ID));
                String api = cursor.getString(cursor.getColumnIndex(TableQuery.ApiUrlSettings.COLUMN_APIURL));

                ApiUrlClass apiUrlClass = new ApiUrlClass(id, api);
                array_list.add(apiUrlClass);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array_list;
    }


    //Fetch from LogBook table
    public synchronized List<LogBookClass> getAllLogEntries() {
        SQLiteDatabase db = instance.getWritableDatabase();
        // There is no WHERE on IsSynced, so both synced and unsynced entries are returned
        // together.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM '%s'", TableQuery.LogBook.TABLE_NAME), null);
        List<LogBookClass> array_list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(TableQuery.LogBook.COLUMN_ID));
                String Message = cursor.getString(cursor.getColumnIndex(TableQuery.LogBook.COLUMN_MESSAGE));
                int Userid = cursor.getInt(cursor.getColumnIndex(TableQuery.LogBook.COLUMN_USERID));
                // The date is returned as the stored text, not parsed into a Date.
                String Date = cursor.getString(cursor.getColumnIndex(TableQuery.LogBook.COLUMN_DATE));
                // The same rule as IsKiosk applies: only a stored 1 reads as synced.
                Boolean Synced = cursor.getInt(cursor.getColumnIndex(TableQuery.LogBook.COLUMN_SYNCED)) == 1 ? true : false;

                LogBookClass logBookClass = new LogBookClass(id, Message, Userid, Date, Synced);
                array_list.add(logBookClass);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array_list;
    }
}
