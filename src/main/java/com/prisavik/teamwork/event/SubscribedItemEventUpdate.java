/*
 * Carries a single final success flag set by its constructor.
 */
package com.prisavik.teamwork.event;

public class SubscribedItemEventUpdate {

    public final boolean success;

    public SubscribedItemEventUpdate(boolean success) {
        this.success = success;
    }
}
