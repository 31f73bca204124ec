/*
 * One final flag that tells the dashboard whether to refresh new tasks.
 */
package com.prisavik.teamwork.event;

public class DashboardNewTaskUpdateEvent {
    public final boolean refreshNew;

    public DashboardNewTaskUpdateEvent(boolean refreshNew) {
       this.refreshNew = refreshNew;
    }

}
