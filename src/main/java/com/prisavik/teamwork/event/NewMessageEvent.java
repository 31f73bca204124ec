/*
 * Holds three final strings: the wsJid, a message id and the author, passed in that order.
 */
package com.prisavik.teamwork.event;

public class NewMessageEvent {

    public final String wsJid;
    public final String msgId;
    public final String author;

    public NewMessageEvent(String wsJid, String msgId, String author) {
        this.wsJid = wsJid;
        this.msgId = msgId;
        this.author = author;
    }
}
