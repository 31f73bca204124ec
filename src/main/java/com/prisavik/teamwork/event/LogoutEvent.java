/*
 * Pairs a success flag with an error code. Its constants mix one positive code, LOGOUT_PAGE at 1,
 * with three negative ones, so a positive errorCode does not by itself signal success.
 */
package com.prisavik.teamwork.event;

public class LogoutEvent {

    public static final int LOGOUT_PAGE = 1;
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int UNKNOWN_USER = -3;

    public final boolean success;
    public final int errorCode;

    public LogoutEvent(boolean isSuccess, int errorCode){
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
