package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.CloudLinkIMMessage;

public class ImMessageClickEvent {

    public final CloudLinkIMMessage message;

    /**
     * Holds the clicked message as given. Null is not rejected.
     */
    public ImMessageClickEvent(CloudLinkIMMessage imMessage) {
        this.message = imMessage;
    }

}
