/*
 * Holds a EULA url with a success flag and an errorCode. The constructor takes url first and
 * errorCode last, unlike sibling events that start with success.
 */
package com.prisavik.teamwork.event;

public class EulaEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final String url;
    public final int errorCode;
    public final boolean success;

    public EulaEvent(String url, boolean success, int errorCode) {
        this.url = url;
        this.errorCode = errorCode;
        this.success = success;
    }
}
