/*
 * Pairs a final success flag with an int error code; the named values -1, -2 and -3 cover auth,
 * unknown and JSON failures.
 */
package com.prisavik.teamwork.event;

public class MyDashboardWorkspaceEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public MyDashboardWorkspaceEvent(boolean isSuccess, int errorCode){
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
