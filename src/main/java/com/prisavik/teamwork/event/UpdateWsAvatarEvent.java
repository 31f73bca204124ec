/*
 * Immutable holder pairing a success flag with an int status code; the three negative constants
 * give distinct codes that statusCode can be compared against.
 */
package com.prisavik.teamwork.event;

public class UpdateWsAvatarEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int statusCode;

    public UpdateWsAvatarEvent(boolean success, int statusCode) {
        this.success = success;
        this.statusCode = statusCode;
    }
}
