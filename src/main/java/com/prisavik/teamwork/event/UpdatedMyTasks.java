/*
 * Immutable holder pairing a success flag with an int errorCode; the three negative constants give
 * distinct values that errorCode can be compared against.
 */
package com.prisavik.teamwork.event;

public class UpdatedMyTasks {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public UpdatedMyTasks(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }
}
