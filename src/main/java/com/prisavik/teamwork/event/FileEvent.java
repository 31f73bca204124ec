/*
 * File listing result: a success flag, an errorCode from the four negative constants, a
 * nextMediaId for the following request, and the updated string list.
 */
package com.prisavik.teamwork.event;

import java.util.List;

public class FileEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;
    /**
     * A fourth code beyond the shared three, for a response that came back empty.
     */
    public static final int responseIsEmptyCode = -4;
    public final boolean success;
    public final int errorCode;
    public final String nextMediaId;
    public final List<String> updatedList;

    public FileEvent(boolean success, int errorCode, String nextMediaId,List<String> updatedList) {
        this.success = success;
        this.errorCode = errorCode;
        this.nextMediaId = nextMediaId;
        this.updatedList = updatedList;
    }

}
