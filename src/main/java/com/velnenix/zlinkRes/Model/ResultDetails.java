/*
 * Holds a status and a message as strings, each null when absent.
 */
package com.velnenix.zlinkRes.Model;

public class ResultDetails {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
