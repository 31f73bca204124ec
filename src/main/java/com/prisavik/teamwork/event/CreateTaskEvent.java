/*
 * Reports the outcome of creating or updating a task. type holds CREATE_TASK, UPDATE_TASK or
 * UPDATE_TASK_NOCHANGE, and errorCode may hold a negative constant. Of the four constructors, only
 * the last can set isCreateTask to true, and only the second can set fromPolling to true. The
 * other constructors fix these flags at false.
 */
package com.prisavik.teamwork.event;

public class CreateTaskEvent {
    public static final int CREATE_TASK = 0;
    public static final int UPDATE_TASK = 1;
    public static final int UPDATE_TASK_NOCHANGE = 2;

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final int type;
    public final boolean success;
    public final int errorCode;
    public final boolean isCreateTask;
    public final boolean fromPolling;
    /**
     * Not final. The third and fourth constructors never assign it, so it stays null on those
     * paths.
     */
    public String taskState;

    public CreateTaskEvent(int type, boolean success, int errorCode, String taskState) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.isCreateTask = false;
        this.taskState = taskState;
        this.fromPolling = false;
    }

    public CreateTaskEvent(int type, boolean success, int errorCode, String taskState, boolean polling) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.isCreateTask = false;
        this.taskState = taskState;
        this.fromPolling = polling;
    }


    public CreateTaskEvent(int type, boolean success, int errorCode) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.isCreateTask = false;
        this.fromPolling = false;  //For polling thread we use the above constructor
    }

    /**
     * Sets isCreateTask from its argument and leaves taskState null.
     */
    public CreateTaskEvent(int type, boolean success, int errorCode, boolean isCreateTask) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.isCreateTask = isCreateTask;
        this.fromPolling = false;  //For polling thread we use the above constructor
    }


}
