/*
 * Holds one Contact in a public field that is not final, so it can be reassigned after
 * construction.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Contact;

public class WorkspaceUserAddEvent {
    public Contact contact;

    public WorkspaceUserAddEvent(Contact contact){
        this.contact = contact;
    }
}
