/*
 * Wraps one final boolean; the constructor's success argument is stored as refresh.
 */
package com.prisavik.teamwork.event;

public class RefreshOnNotificationReceiveEvent {

    public final boolean refresh;

    public RefreshOnNotificationReceiveEvent(boolean success){
        this.refresh = success;
    }
}
