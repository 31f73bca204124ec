/*
 * Immutable record of an upload result: a success flag, a completion flag, a media id and a size,
 * each fixed once by the single constructor with no checks.
 */
package com.prisavik.teamwork.event;

public class FileUploadCompletedEvent {

    public final boolean isSuccessful;
    public final boolean isFileCompletelyUploaded;
    public final String mediaId;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    public final long mSize;

    public FileUploadCompletedEvent(boolean isSuccessful, boolean isFileCompletelyUploaded, String id, long size) {
        this.isSuccessful = isSuccessful;
        this.isFileCompletelyUploaded = isFileCompletelyUploaded;
        this.mediaId = id;
        this.mSize = size;
    }
}
