/*
 * Pairs a final success flag with the chosen Team, stored as passed.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Team;

public class SelectedWSEvent {

    public final boolean success;
    public final Team selected;

    public SelectedWSEvent(boolean isSuccess, Team selectedWS){
        this.success = isSuccess;
        this.selected = selectedWS;
    }
}
