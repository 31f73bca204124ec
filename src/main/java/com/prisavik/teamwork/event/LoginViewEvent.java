/*
 * Pairs a success flag with an error code, offering PASSWORD_FORMAT_ERROR, valued -3, as the only
 * named code.
 */
package com.prisavik.teamwork.event;

public class LoginViewEvent {

    public static final int PASSWORD_FORMAT_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public LoginViewEvent(boolean isSuccess, int errorCode) {
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
