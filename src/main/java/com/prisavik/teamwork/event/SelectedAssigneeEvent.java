/*
 * Like the member search event, it is built either from a contact list or from one chosen contact
 * with a name or email.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Contact;

import java.util.List;

public class SelectedAssigneeEvent {
    public Contact selectedContact;
    public String selectedAssigneeName;
    public List<Contact> contacts;

    /**
     * selectedContact and selectedAssigneeName stay null here, since neither has an initializer.
     */
    public SelectedAssigneeEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * contacts stays null.
     */
    public SelectedAssigneeEvent(Contact selectedAssignee, String nameOrEmail) {
        this.selectedContact = selectedAssignee;
        this.selectedAssigneeName = nameOrEmail;
    }
}
