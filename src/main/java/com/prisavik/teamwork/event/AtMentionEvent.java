/*
 * Immutable at-mention result, fixed at construction: a success flag, the workspace JID, an
 * errorCode to compare against the negative constants below, and the last event id.
 */
package com.prisavik.teamwork.event;

public class AtMentionEvent {
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final String wsJid;
    public final int errorCode;
    public final String lastEventId;

    public AtMentionEvent(boolean success, String wsJid, int errorCode, String lastEventId) {
        this.success = success;
        this.wsJid = wsJid;
        this.errorCode = errorCode;
        this.lastEventId = lastEventId;
    }
}
