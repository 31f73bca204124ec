/*
 * Immutable command holder whose type is meant to match one of four codes, 0 to 3; the constructor
 * stores any int without a range check, so receivers must handle other values.
 */
package com.prisavik.teamwork.event;

public class WebSocketEvent {

    /* Event Types */
    public static final int STOP_CONNECTION = 0;
    public static final int RENEW_SOCKET = 1;
    public static final int SEND_LOGOUT = 2;
    public static final int SEND_ANCHOR = 3;

    /* Public Properties */
    public final int type;

    /* Constructor */
    public WebSocketEvent(int type) {
        this.type = type;
    }
}
