/*
 * Result of deleting the workspace named by wsJid: a success flag and an errorCode that may be
 * AUTH_ERROR or UNKNOWN_ERROR.
 */
package com.prisavik.teamwork.event;

public class DeleteWorkspaceEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final String wsJid;
    public final int errorCode;

    public DeleteWorkspaceEvent(boolean success, String wsJid, int errorCode) {
        this.success = success;
        this.wsJid = wsJid;
        this.errorCode = errorCode;
    }
}
