/*
 * Holds a success flag, an error code and an auth URL string; its one named code,
 * PASSWORD_FORMAT_ERROR, is -3, the value other events here use for JSON errors.
 */
package com.prisavik.teamwork.event;

public class LoginAuthUiEvent {

    public static final int PASSWORD_FORMAT_ERROR = -3;

    public final boolean success;
    public final int errorCode;
    public final String mAuthUrl;

    public LoginAuthUiEvent(boolean isSuccess, int errorCode, String authUrl) {
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.mAuthUrl = authUrl;
    }
}
