/*
 * Carries a success flag and the Team chosen for a task. selected is stored as given, null
 * included.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Team;

public class CreateTaskSelectedWSEvent {

    public final boolean success;
    public final Team selected;


    public CreateTaskSelectedWSEvent(boolean success, Team selected) {
        this.success = success;
        this.selected = selected;
    }

}
