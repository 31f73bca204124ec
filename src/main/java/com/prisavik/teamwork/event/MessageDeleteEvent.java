/*
 * Holds a success flag and the id of the message it concerns, both final and set once.
 */
package com.prisavik.teamwork.event;

public class MessageDeleteEvent {

    public final boolean success;
    public final String messageId;

    public MessageDeleteEvent(boolean isSuccess, String messageId) {
        this.success = isSuccess;
        this.messageId = messageId;
    }
}
