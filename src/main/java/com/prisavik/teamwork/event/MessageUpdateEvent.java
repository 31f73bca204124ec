/*
 * Holds a success flag, a message id and an error code, all final; the constructor takes the id
 * before the code, in field order.
 */
package com.prisavik.teamwork.event;

public class MessageUpdateEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final String messageId;
    public final int errorCode;

    public MessageUpdateEvent(boolean isSuccess, String messageId, int errorCode){
        this.success = isSuccess;
        this.messageId = messageId;
        this.errorCode = errorCode;
    }
}
