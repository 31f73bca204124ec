/*
 * The constructor sets only success.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.DashBoardAtMentions;

import java.util.List;

public class AtMentionsReadEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    /**
     * Neither final nor set by the constructor, so it stays null until a caller assigns it.
     */
    public List<DashBoardAtMentions> dashBoardAtMentionsList;

    public AtMentionsReadEvent(boolean success) {
        this.success = success;
    }
}
