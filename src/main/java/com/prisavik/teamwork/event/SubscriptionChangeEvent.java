/*
 * Holds a success flag, a wsJid and an isJoined flag, all final, passed to the constructor in that
 * order.
 */
package com.prisavik.teamwork.event;

public class SubscriptionChangeEvent {

    public final boolean success;
    public final String wsJid;
    public final boolean isJoined;

    public SubscriptionChangeEvent(boolean isSuccess, String wsJid, boolean isJoined){
        this.success = isSuccess;
        this.wsJid = wsJid;
        this.isJoined = isJoined;
    }
}
