/*
 * Pairs a final success flag with an error code, for which -1, -2 and -3 are named as auth,
 * unknown and JSON errors.
 */
package com.prisavik.teamwork.event;

public class PasswordChangeEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;


    public PasswordChangeEvent(boolean isSuccess, int errorCode){
        this.success = isSuccess;
        this.errorCode = errorCode;
    }

}
