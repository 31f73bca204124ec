/*
 * Pairs a final success flag with an int error code; no error constants are defined here.
 */
package com.prisavik.teamwork.event;

public class TaskUpdatedByEvent {

    public final boolean success;
    public final int errorCode;

    public TaskUpdatedByEvent(boolean isSuccess, int errorCode){
        this.success = isSuccess;
        this.errorCode = errorCode;
    }
}
