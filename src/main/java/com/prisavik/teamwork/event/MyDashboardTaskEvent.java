/*
 * Holds one final success flag and nothing else.
 */
package com.prisavik.teamwork.event;

public class MyDashboardTaskEvent {
    public final boolean success;

    public MyDashboardTaskEvent(boolean isSuccess) {
        this.success = isSuccess;
    }
}
