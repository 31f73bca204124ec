/*
 * Holds a boolean taken from hasReplied plus three strings, the user name, message text and
 * message id, passed in that order and all final.
 */
package com.prisavik.teamwork.event;

public class ReplyToMessageEvent {

    public final boolean replyToMessage;
    public final String userName;
    public final String messageText;
    public final String messageId;

    public ReplyToMessageEvent(boolean hasReplied, String userName, String messageText, String messageId) {
        this.replyToMessage = hasReplied;
        this.userName = userName;
        this.messageText = messageText;
        this.messageId = messageId;
    }

}
