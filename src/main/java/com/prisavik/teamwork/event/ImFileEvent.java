/*
 * Result holder with a success flag, an error code, an int count and a list of strings, plus the
 * same three negative error constants.
 */
package com.prisavik.teamwork.event;

import java.util.List;

public class ImFileEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;
    public final int skip;
    public final List<String> updatedList;

    public ImFileEvent(boolean success, int errorCode, int count, List<String> fileList) {
        this.success = success;
        this.errorCode = errorCode;
        // The constructor's count argument is stored here under the name skip.
        this.skip = count;
        // The list reference is stored as given, so later changes the sender makes to that list
        // show through this field.
        this.updatedList = fileList;
    }
}
