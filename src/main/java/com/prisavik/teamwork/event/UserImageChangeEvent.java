/*
 * Immutable holder for a single success flag set at construction.
 */
package com.prisavik.teamwork.event;

public class UserImageChangeEvent {

    public final boolean success;

    public UserImageChangeEvent(boolean success) {
        this.success = success;
    }
}
