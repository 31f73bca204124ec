/*
 * Immutable result holder with a Team reference, a success flag and an errorCode, plus three
 * negative error constants.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Team;

public class WorkspaceItemUpdateEvent {

    /* Constants */
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    /* Public Properties */
    public final Team team;
    public final boolean success;
    public final int errorCode;

    /* Constructors */
    public WorkspaceItemUpdateEvent(Team team, boolean success, int errorCode) {
        // The constructor does not check team against success, so it stores a team, or null,
        // whatever the outcome flag says.
        this.team = team;
        this.success = success;
        this.errorCode = errorCode;
    }
}
