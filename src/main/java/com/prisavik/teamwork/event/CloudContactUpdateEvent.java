/*
 * Immutable cloud contact update outcome: a success flag and an errorCode to compare against the
 * three negative constants.
 */
package com.prisavik.teamwork.event;

public class CloudContactUpdateEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public CloudContactUpdateEvent(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }
}
