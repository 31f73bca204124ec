/*
 * Wraps one final string, value, set once by the constructor.
 */
package com.prisavik.teamwork.event;

public class NewVersionEvent {
    public final String value;

    public NewVersionEvent(String value) {
        this.value = value;
    }
}
