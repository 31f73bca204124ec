package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Team;

import java.util.List;

/**
 * This event is thrown by ServerRestFul classes to notify the Activity class, for performing,
 * the UI related actions, when the received json about the result of a workspace operation.
 */
public class CreateWorkSpaceEvent {

    /**
     * Values for type; the constructor does not check them against its payload.
     */
    public static final int VALIDATE_WORKSPACE = 0;
    public static final int SEARCH_CONTACTS = 1;
    public static final int CREATE_WORKSPACE = 2;
    public static final int UPDATE_AVATAR = 3;

    /**
     * Negative error codes, meant for errorCode.
     */
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final int type;
    public final boolean success;
    public final int errorCode;
    public final String name;   //Not NULL if workspace being validated
    public final List<Contact> searchList; //Not NULL if search is being done for contacts
    public final Team createWSResponse; //Not NULL if workspace is being created
    public final boolean isCreate;

    /**
     * Overloads are picked by the last argument's type. A bare null there is ambiguous between
     * String, List and Team, so it does not compile.
     */
    public CreateWorkSpaceEvent(int type, boolean success, int errorCode, String workspaceName) {
        // Fills name only; searchList and createWSResponse are null, and isCreate is false.
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.name = workspaceName;
        this.searchList = null;
        this.createWSResponse = null;
        this.isCreate = false;
    }

    /**
     * Fills searchList only; the list reference is kept, not copied.
     */
    public CreateWorkSpaceEvent(int type, boolean success, int errorCode, List<Contact> contacts) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.name = null;
        this.searchList = contacts;
        this.createWSResponse = null;
        this.isCreate = false;
    }

    /**
     * Fills createWSResponse only; name and searchList are null.
     */
    public CreateWorkSpaceEvent(int type, boolean success, int errorCode, Team response) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.name = null;
        this.searchList = null;
        this.createWSResponse = response;
        this.isCreate = false;
    }

    //This constructor will be used to update workspace Avatar
    public CreateWorkSpaceEvent(int type, boolean success, int errorCode, boolean create) {
        // Carries no payload; only isCreate is taken from the arguments.
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.name = null;
        this.searchList = null;
        this.createWSResponse = null;
        this.isCreate = create;
    }
}
