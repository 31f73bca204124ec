/*
 * Immutable result holder pairing a success flag with an errorCode; the three negative constants
 * give distinct values that errorCode can be compared against.
 */
package com.prisavik.teamwork.event;

public class WorkspaceUpdateEvent {

    /* Constants */
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    /* Public Properties */
    public final boolean success;
    public final int errorCode;

    /* Constructors */
    public WorkspaceUpdateEvent(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }
}
