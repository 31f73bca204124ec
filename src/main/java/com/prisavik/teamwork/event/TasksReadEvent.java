/*
 * Holds a success flag, an error code and a list of Task objects, all final; the list reference is
 * kept as passed, so the sender's later changes show through, and -1 to -3 name auth, unknown and
 * JSON errors.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Task;

import java.util.List;

public class TasksReadEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int errorCode;
    public final List<Task> taskList;

    public TasksReadEvent(boolean isSuccess, int errorCode, List<Task> tasks){
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.taskList = tasks;
    }
}
