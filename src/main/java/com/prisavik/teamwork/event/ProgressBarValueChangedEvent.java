/*
 * Holds a progress report: whether it concerns an upload, an int progress value, an action type,
 * and a file id with its wsJid.
 */
package com.prisavik.teamwork.event;

public class ProgressBarValueChangedEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;


    public final boolean isUploadProgress;
    public final int progressValue;
    public final String actionType;
    public final String fileId;
    public final String fileWsJid;

    /**
     * Parameter names differ from their targets: isSuccess becomes isUploadProgress and errorCode
     * becomes progressValue, so the second argument is the progress amount.
     */
    public ProgressBarValueChangedEvent(boolean isSuccess, int errorCode, String actionType, String id, String fileJid){
        this.isUploadProgress = isSuccess;
        this.progressValue = errorCode;
        this.actionType = actionType;
        this.fileId = id;
        this.fileWsJid = fileJid;
    }
}
