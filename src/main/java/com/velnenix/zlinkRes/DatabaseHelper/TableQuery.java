/*
 * Holds the SQL schema strings for the four tables DBHelper manages, with one nested class per
 * table. Each class gives its table name, its column names, a CREATE TABLE statement built from
 * them and a DROP TABLE IF EXISTS statement. DBHelper reads these constants for creation, upgrade,
 * inserts and cursor column lookups. Renaming a column here therefore changes the schema and every
 * read and write that uses it.
 */
package com.velnenix.zlinkRes.DatabaseHelper;

public class TableQuery {

    public static class LoginCredentials {

        public static final String TABLE_NAME = "LoginCredentials";

        public static final String COLUMN_ID = "Id";

        public static final String COLUMN_LOGIN_NAME = "LoginName";

        public static final String COLUMN_PASSWORD = "Password";

        /**
         * Id declared as INTEGER PRIMARY KEY is the SQLite rowid, so inserts that omit it get the
         * next id automatically.
         */
        public static final String CREATE_TABLE_QUERY = ""
                + "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_LOGIN_NAME + " TEXT, "
                + COLUMN_PASSWORD + " TEXT "
                + "); ";


        /**
         * IF EXISTS lets onUpgrade drop this table even if it was never created.
         */
        public static final String DELETE_TABLE_QUERY = ""
                + "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class ApiUrlSettings {

        public static final String TABLE_NAME = "ApiUrlSettings";

        public static final String COLUMN_ID = "Id";

        public static final String COLUMN_APIURL = "ApiUrl";


        public static final String CREATE_TABLE_QUERY = ""
                + "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_APIURL + " TEXT "
                + "); ";


        public static final String DELETE_TABLE_QUERY = ""
                + "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class AppSettings {

        public static final String TABLE_NAME = "AppSettings";

        public static final String COLUMN_ID = "Id";

        public static final String COLUMN_ISKIOSK = "IsKiosk";


        public static final String CREATE_TABLE_QUERY = ""
                + "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_ISKIOSK + " INTEGER "
                + "); ";


        public static final String DELETE_TABLE_QUERY = ""
                + "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class LogBook {

        public static final String TABLE_NAME = "LogBook";

        public static final String COLUMN_ID = "Id";

        public static final String COLUMN_MESSAGE = "Message";

        public static final String COLUMN_USERID = "UserId";

        public static final String COLUMN_DATE = "Inserted_Date";

        public static final String COLUMN_SYNCED = "IsSynced";


        /**
         * Inserted_Date falls back to local time only when an insert omits it, and insertLogBook
         * always supplies it. The column order here differs from the constant order above, which
         * does not matter because reads look columns up by name.
         */
        public static final String CREATE_TABLE_QUERY = ""
                + "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_MESSAGE + " TEXT, "
                + COLUMN_USERID + " INTEGER, "
                + COLUMN_SYNCED + " INTEGER, "
                + COLUMN_DATE + " DATETIME DEFAULT (datetime('now', 'localtime'))  "
                + "); ";


        public static final String DELETE_TABLE_QUERY = ""
                + "DROP TABLE IF EXISTS " + TABLE_NAME;
    }




}
