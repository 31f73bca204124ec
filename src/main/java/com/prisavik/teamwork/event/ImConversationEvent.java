/*
 * Pairs a success flag with an int error code; the three negative constants name codes a sender
 * can pass, though the constructor accepts any int.
 */
package com.prisavik.teamwork.event;

public class ImConversationEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;

    public ImConversationEvent(boolean isSuccess, int errorCode) {
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
