/*
 * Holds a response code, an auth token and a service locator string, all final.
 */
package com.prisavik.teamwork.event;

public class LoginAuthEvent {

    public final int responseCode;
    public final String authToken;
    public final String serviceLocator;

    /**
     * Argument order is code, locator, token, unlike the field order, so callers must pass the
     * locator before the token.
     */
    public LoginAuthEvent(int errorCode, String locator, String token) {
        this.responseCode = errorCode;
        this.authToken = token;
        this.serviceLocator = locator;
    }
}
