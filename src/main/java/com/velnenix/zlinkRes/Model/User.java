/*
 * Holds one user's account data as carried inside UserDetails: names, login, email, role, status,
 * time zone and offset, and rows per page.
 */
package com.velnenix.zlinkRes.Model;

public class User {
    /**
     * Id and UserRoleId are primitive ints, so a missing value reads 0 rather than null; the other
     * numeric getters return Integers that can be null.
     */
    private int Id;
    private String Email;
    private Integer TimeOffset;
    private String LoginName;
    private Integer StatusId;
    private Integer TimeZoneId;
    private int UserRoleId;
    private Integer RowsPerPage;
    private String FirstName;
    private String MiddleName;
    private String Lastname;
    /**
     * Starts false, so getResetPasswordOnNextLogOn is false unless the data sets it.
     */
    private boolean ResetPasswordOnNextLogOn = false;

    public int getId() {
        return Id;
    }

    public String getEmail() {
        return Email;
    }

    public Integer getTimeOffset() {
        return TimeOffset;
    }

    public String getLoginName() {
        return LoginName;
    }

    public Integer getStatusId() {
        return StatusId;
    }

    public Integer getTimeZoneId() {
        return TimeZoneId;
    }

    public int getUserRoleId() {
        return UserRoleId;
    }

    public Integer getRowsPerPage() {
        return RowsPerPage;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getLastname() {
        return Lastname;
    }

    public boolean getResetPasswordOnNextLogOn() {
        return ResetPasswordOnNextLogOn;
    }
}
