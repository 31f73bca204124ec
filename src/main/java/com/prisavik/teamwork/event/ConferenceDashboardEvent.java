/*
 * Final success flag and responseCode for a conference dashboard call. On failure, responseCode
 * may equal AUTH_ERROR or UNKNOWN_ERROR.
 */
package com.prisavik.teamwork.event;

public class ConferenceDashboardEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int responseCode;

    public ConferenceDashboardEvent(boolean success, int responseCode) {
        this.success = success;
        this.responseCode = responseCode;
    }
}
