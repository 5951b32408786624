package com.velnenix.zlinkRes.DatabaseHelper.MapperClass;

/**
 * A row of LogBook: an error message, the user it happened to and when.
 */
public class LogBookClass {
    private final int id;
    private final String message;
    private final int userId;
    private final String date;
    private final Boolean synced;

    /**
     * Every field is final, so a row cannot change once it is built.
     */
    public LogBookClass(int id, String message, int userId, String date, Boolean synced) {
        this.id = id;
        this.message = message;
        this.userId = userId;
        this.date = date;
        this.synced = synced;
    }

    public String getMessage() {
        return message;
    }

    public int getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }
}
