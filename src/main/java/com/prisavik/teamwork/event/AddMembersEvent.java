package com.prisavik.teamwork.event;

/**
 * This event is used to set which tab in the tab layout the admin is in.
 */
public class AddMembersEvent {

    /**
     * Tab value is stored as given, with no range check.
     */
    public final int tab;

    public AddMembersEvent(int tab) {
        this.tab = tab;
    }

}
