package com.prisavik.teamwork.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers with the default EventBus at most once, so callers may register again without
 * unregistering first.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
