/*
 * Wraps a User in UserData alongside four strings; getUserData returns null when no user came with
 * the data, so check it before reading the user.
 */
package com.velnenix.zlinkRes.Model;

public class UserDetails {
    private String Code;
    private String Details;
    private String Value;
    private User UserData;
    private String UnLockPeriod;

    public String getCode() {
        return Code;
    }

    public String getDetails() {
        return Details;
    }

    public String getValue() {
        return Value;
    }

    public User getUserData() {
        return UserData;
    }

    public String getUnLockPeriod() {
        return UnLockPeriod;
    }
}
