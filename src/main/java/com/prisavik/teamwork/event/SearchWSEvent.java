/*
 * Pairs a success flag and error code with a list of Team results; the list reference is stored as
 * given, and the three negative constants name the error codes a sender may pass.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Team;

import java.util.List;

public class SearchWSEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;
    public final List<Team> searchList;

    public SearchWSEvent(boolean isSuccess, int errorCode, List<Team> mList){
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.searchList = mList;
    }
}
