/*
 * Holds a success flag, a conversation id, an error code and a message string, all final and set
 * in one constructor; the negative constants name error codes a sender may use, while any int is
 * accepted.
 */
package com.prisavik.teamwork.event;

public class ImMessagePostEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final String conversationId;
    public final int errorCode;
    public final String message;

    public ImMessagePostEvent(boolean isSuccess, String conversationId, int errorCode, String message){
        this.success = isSuccess;
        this.conversationId = conversationId;
        this.errorCode = errorCode;
        this.message = message;
    }
}
