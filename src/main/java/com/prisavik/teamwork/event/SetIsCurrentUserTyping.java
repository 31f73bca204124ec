/*
 * Carries one non-final boolean, isTyping, set by its constructor.
 */
package com.prisavik.teamwork.event;

public class SetIsCurrentUserTyping {

    public boolean isTyping;

    public SetIsCurrentUserTyping(boolean isTyping) {
        this.isTyping = isTyping;
    }
}
