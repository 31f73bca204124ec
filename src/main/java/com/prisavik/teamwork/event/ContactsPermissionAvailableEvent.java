/*
 * One final flag that says whether contacts permission is available.
 */
package com.prisavik.teamwork.event;

public class ContactsPermissionAvailableEvent {
    public final boolean permissionAvailable;

    public ContactsPermissionAvailableEvent(boolean permissionAvailable) {
        this.permissionAvailable = permissionAvailable;
    }

}
