/*
 * Immutable event whose eventFired value is meant to match one of the two constants, 0 or 1; the
 * constructor accepts any int.
 */
package com.prisavik.teamwork.event;

public class WebSignInFragmentEvent {
    public static final int SET_LOADING_PROGRESS_VISIBILITY = 0;
    public static final int CLOSE_SCREEN = 1;

    public final int eventFired;

    public WebSignInFragmentEvent(int eventFired) {
        this.eventFired = eventFired;
    }
}
