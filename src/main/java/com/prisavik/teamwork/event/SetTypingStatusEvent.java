/*
 * Holds a typing flag, a user id and a conversation id, none of them final.
 */
package com.prisavik.teamwork.event;

public class SetTypingStatusEvent {
    public boolean isTyping;
    public String userId;
    public String conversationID;

    /**
     * The conversation id comes before the user id in the argument list.
     */
    public SetTypingStatusEvent(boolean isTyping, String conversationId, String typinguserId) {
        this.isTyping = isTyping;
        this.userId = typinguserId;
        this.conversationID = conversationId;
    }
}
