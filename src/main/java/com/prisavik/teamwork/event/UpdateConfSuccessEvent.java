package com.prisavik.teamwork.event;

/**
 * Holds no fields; its class is the whole message.
 */
public class UpdateConfSuccessEvent {
    /* Used to trigger conference update success event */

    public UpdateConfSuccessEvent() {
    }
}
