/*
 * Carries a search outcome for one conversation: success and error code, the matched messages, a
 * total hit count and the search term. The last three are public and not final, so a receiver may
 * overwrite them.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.CloudLinkIMMessage;

import java.util.List;

public class ImMessageSearchEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final String conversationId;
    public final int errorCode;
    /**
     * The initializer runs before the constructor body, which then replaces the 0 with totalHit,
     * so the stored count is whatever the caller passed.
     */
    public int totalResult = 0;
    public List<CloudLinkIMMessage> messages;
    public String searchTerm;

    public ImMessageSearchEvent(boolean isSuccess, String conversationId, int errorCode,
                                List<CloudLinkIMMessage> messages, int totalHit, String key){
        this.success = isSuccess;
        this.conversationId = conversationId;
        this.errorCode = errorCode;
        this.messages = messages;
        this.totalResult = totalHit;
        // The key argument becomes searchTerm.
        this.searchTerm = key;
    }
}
