/*
 * Pairs a success flag with an error code drawn from three named negative values; the constructor
 * assigns them in reverse field order, which does not change the result.
 */
package com.prisavik.teamwork.event;

public class MyDashboardEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public MyDashboardEvent(boolean isSuccess, int errorCode){
        this.errorCode = errorCode;
        this.success = isSuccess;
    }
}
