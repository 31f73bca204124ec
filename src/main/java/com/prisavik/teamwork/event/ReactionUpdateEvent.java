/*
 * Carries one final wsJid string, set once by the constructor.
 */
package com.prisavik.teamwork.event;

public class ReactionUpdateEvent {

    public final String wsJid;

    public ReactionUpdateEvent(String wsJid){
        this.wsJid = wsJid;
    }
}
