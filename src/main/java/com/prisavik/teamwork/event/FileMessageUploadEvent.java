package com.prisavik.teamwork.event;

import org.json.JSONObject;

public class FileMessageUploadEvent {

    /**
     * Negative codes for responseCode.
     */
    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int responseCode;
    public final JSONObject response;
    public final long mSize;
    /** The workspace and file name of the request this answers; the upload and share services both wait for one. */
    public String workspaceId, fileName;

    /**
     * The response object is kept by reference, and size is a long.
     */
    public FileMessageUploadEvent(boolean success, int responseCode, JSONObject response, long size) {
        this.success = success;
        this.responseCode = responseCode;
        this.response = response;
        this.mSize = size;
    }
}
