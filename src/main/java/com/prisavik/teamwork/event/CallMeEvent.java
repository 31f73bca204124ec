/*
 * A final success flag plus a code that may equal AUTH_ERROR or UNKNOWN_ERROR. This class has no
 * JSON error constant.
 */
package com.prisavik.teamwork.event;

public class CallMeEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public final boolean success;
    public final int code;

    public CallMeEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
