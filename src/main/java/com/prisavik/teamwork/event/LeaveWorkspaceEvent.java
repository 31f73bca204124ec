/*
 * Pairs a success flag with an error code; unlike its siblings it names only two negative codes,
 * with no JSON error value.
 */
package com.prisavik.teamwork.event;

public class LeaveWorkspaceEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int errorCode;

    public LeaveWorkspaceEvent(boolean isSuccess, int errorCode){
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
