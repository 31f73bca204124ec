/*
 * Wraps one final boolean; the constructor's success argument is stored as refreshFlags.
 */
package com.prisavik.teamwork.event;

public class TaskFlagEvent {

    public final boolean refreshFlags;

    public TaskFlagEvent(boolean success){
        this.refreshFlags = success;
    }
}
