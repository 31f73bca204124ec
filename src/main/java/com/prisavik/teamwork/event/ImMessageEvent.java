/*
 * Reports a result for one conversation id, with an int status taken from the nested STATUS codes
 * and, optionally, a list of messages. The three constructors differ only in how much they fill:
 * the shortest sets status to STATUS_UPDATE_ALL, the middle takes an explicit status, and only the
 * longest sets imMessageList.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.CloudLinkIMMessage;

import java.util.List;

public class ImMessageEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final String conversationId;
    public final int errorCode;
    public final int status;
    /**
     * Not final, and left null by the first two constructors, so readers must check for null
     * before use.
     */
    public List<CloudLinkIMMessage> imMessageList;

    /**
     * Plain int codes 0 to 4 that the status field holds; the constructors do not check that a
     * passed status is one of them.
     */
    public interface STATUS{
        int COVERSATION_UPDATE = 0;
        int MESSAGE_POST = 1;
        int CONVERSATION_DETAIL_UPDATE = 2;

        int STATUS_UPDATE_ALL = 3;
        int STATUS_LAST_READ_UPDATE = 4;
    }

    public ImMessageEvent(boolean isSuccess, String conversationId, int errorCode){
        this.success = isSuccess;
        this.conversationId = conversationId;
        this.errorCode = errorCode;
        // With no status given, the event carries code 3, the update-all value.
        this.status = STATUS.STATUS_UPDATE_ALL;
    }

    public ImMessageEvent(boolean isSuccess, String conversationId, int errorCode, int status){
        this.success = isSuccess;
        this.conversationId = conversationId;
        this.errorCode = errorCode;
        this.status = status;
    }

    public ImMessageEvent(boolean isSuccess, String conversationId, int errorCode, int status, List<CloudLinkIMMessage> imMessageList){
        this.success = isSuccess;
        this.conversationId = conversationId;
        this.errorCode = errorCode;
        this.status = status;
        this.imMessageList = imMessageList;
    }
}
