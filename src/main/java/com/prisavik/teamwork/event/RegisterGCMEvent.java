package com.prisavik.teamwork.event;

/**
 * Carries no fields; only its class carries meaning.
 */
public class RegisterGCMEvent {

    /* Event to register GCM */
    public RegisterGCMEvent() {
    }
}
