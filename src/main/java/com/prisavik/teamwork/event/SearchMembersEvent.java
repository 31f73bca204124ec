/*
 * Built one of two ways: from a list of contacts, or from one chosen contact with a name or email
 * string.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Contact;

import java.util.List;

public class SearchMembersEvent {
    public Contact selectedContact;
    public List<Contact> contacts;
    public String name ="";

    /**
     * Leaves selectedContact null and name at its initializer.
     */
    public SearchMembersEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Leaves contacts null.
     */
    public SearchMembersEvent(Contact selectedMember, String nameOrEmail) {
        this.selectedContact = selectedMember;
        this.name = nameOrEmail;
    }
}
