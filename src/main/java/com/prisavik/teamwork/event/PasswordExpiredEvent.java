/*
 * Holds no data; creating an instance is all its constructor does.
 */
package com.prisavik.teamwork.event;

public class PasswordExpiredEvent {

    public PasswordExpiredEvent() {
    }
}
