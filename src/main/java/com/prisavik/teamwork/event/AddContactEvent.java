package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Contact;

/**
 * This event is thrown by ServerRestFul classes to notify the Activity class, for performing,
 * the UI related actions, when the received json about the result of adding contact.
 */
public class AddContactEvent {

    /**
     * Error codes are negative. They sit alongside whatever errorCode value the sender passes in.
     */
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;
    public final Contact contact;

    /**
     * All fields are set once; contact is stored as given, including null.
     */
    public AddContactEvent(boolean success, int errorCode, Contact contact) {
        this.success = success;
        this.errorCode = errorCode;
        this.contact = contact;
    }
}
