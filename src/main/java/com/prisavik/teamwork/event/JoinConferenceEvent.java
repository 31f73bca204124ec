/*
 * Carries one non-final boolean, isJoin, set by its constructor.
 */
package com.prisavik.teamwork.event;

public class JoinConferenceEvent {

    public boolean isJoin;

    public JoinConferenceEvent(boolean isJoin) {
        this.isJoin = isJoin;
    }

}
