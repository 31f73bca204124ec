/*
 * Carries a single final success flag set by its constructor.
 */
package com.prisavik.teamwork.event;

public class MyAtMentionEvent {

    public final boolean success;

    public MyAtMentionEvent(boolean isSuccess) {
        this.success = isSuccess;
    }
}
