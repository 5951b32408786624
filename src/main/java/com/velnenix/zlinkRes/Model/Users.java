/*
 * Keeps session values in static fields, so there is one copy per process: a setter called on one
 * screen changes what every later read sees, and a value lasts until it is set again or the
 * process ends. Each setter only assigns, with no checks or conversion.
 */
package com.velnenix.zlinkRes.Model;

/**
 * The signed-in user and this session's settings, shared by every screen. Kotlin reads each value
 * both as the field and through its getter, so both stay public.
 */
public class Users {
    /**
     * The primitives here read 0 or false until they are set, which a reader cannot tell apart
     * from a stored 0 or false.
     */
    public static int userId;
    public static int userRoleId;
    public static boolean IsKiosk;
    /**
     * timeOut and baseurl stay null until their setters run.
     */
    public static String timeOut;
    public static String baseurl;
    /**
     * Unlike the other strings, these start non-null, so string methods on them work before any
     * location is stored.
     */
    public static String currentLatitude = "";
    public static String currentLongitude = "";
    public static boolean firstLogin;
    public static String firstName;
    public static String middleName;
    public static String lastname;
    public static String email;

    public static int getUserId() {
        return userId;
    }

    public static void setUserId(int userId) {
        Users.userId = userId;
    }

    public static int getUserRoleId() {
        return userRoleId;
    }

    public static void setUserRoleId(int userRoleId) {
        Users.userRoleId = userRoleId;
    }

    public static boolean getIsKiosk() {
        return IsKiosk;
    }

    public static void setIsKiosk(boolean isKiosk) {
        IsKiosk = isKiosk;
    }

    public static String getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(String timeOut) {
        Users.timeOut = timeOut;
    }

    public static String getBaseurl() {
        return baseurl;
    }

    public static void setBaseurl(String baseurl) {
        Users.baseurl = baseurl;
    }

    public static String getCurrentLatitude() {
        return currentLatitude;
    }

    public static void setCurrentLatitude(String currentLatitude) {
        Users.currentLatitude = currentLatitude;
    }

    public static String getCurrentLongitude() {
        return currentLongitude;
    }

    public static void setCurrentLongitude(String currentLongitude) {
        Users.currentLongitude = currentLongitude;
    }

    public static boolean getFirstLogin() {
        return firstLogin;
    }

    public static void setFirstLogin(boolean firstLogin) {
        Users.firstLogin = firstLogin;
    }

    /**
     * The name and email fields have setters but no getters; readers use the public fields.
     */
    public static void setFirstName(String firstName) {
        Users.firstName = firstName;
    }

    public static void setMiddleName(String middleName) {
        Users.middleName = middleName;
    }

    public static void setLastname(String lastname) {
        Users.lastname = lastname;
    }

    public static void setEmail(String email) {
        Users.email = email;
    }
}
