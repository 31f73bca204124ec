/*
 * Holds no data; the explicit no-argument constructor does nothing beyond creating an instance.
 */
package com.prisavik.teamwork.event;

public class LaunchDarklyEvent {

    public LaunchDarklyEvent() {
    }
}
