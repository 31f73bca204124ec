/*
 * Pairs a response code with an auth URL; the constructor's errorCode argument becomes
 * responseCode, and the three negative constants name codes it may hold.
 */
package com.prisavik.teamwork.event;

public class LoginNetworkEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final int responseCode;
    public final String mAuthUrl;

    public LoginNetworkEvent(int errorCode, String authUrl) {
        this.responseCode = errorCode;
        this.mAuthUrl = authUrl;
    }
}
