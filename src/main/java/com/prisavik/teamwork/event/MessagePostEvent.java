/*
 * Holds a success flag, an error code with two named negative values, and a separate
 * isEventFromPoll flag, all final and set by one constructor.
 */
package com.prisavik.teamwork.event;

public class MessagePostEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int errorCode;
    public final boolean isEventFromPoll;

    public MessagePostEvent(boolean isSuccess, int errorCode, boolean isEventFromPoll){
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.isEventFromPoll = isEventFromPoll;
    }

}
