/*
 * type selects one of the four actions in the constants below, and subscriptionId travels
 * alongside it. The constructor accepts any int and any string, null included, without checking
 * them.
 */
package com.prisavik.teamwork.event;

public class CloudLinkWebSocketEvent {

    public static final int STOP_CONNECTION = 0;
    public static final int SEND_WEBSOCKET_URL = 1;
    public static final int SEND_SUBSCRIPTION_ID = 2;
    public static final int RETRY_CONNECTION = 3;

    public final int type;
    public final String subscriptionId;


    public CloudLinkWebSocketEvent(int type, String subscriptionId) {
        this.type = type;
        this.subscriptionId = subscriptionId;
    }
}
