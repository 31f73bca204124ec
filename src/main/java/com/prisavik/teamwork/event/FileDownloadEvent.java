package com.prisavik.teamwork.event;

/**
 * This event is used by MessagingService to pass the file path
 * of the downloaded file to the messaging fragment
 */
public class FileDownloadEvent {

    /**
     * Not final, unlike the other fields, so receivers may change it.
     */
    public String mFileId;
    public final String mCompleteFilePath;
    public final String actionType;

    /**
     * The file path is first, then the action type, then the file id.
     */
    public FileDownloadEvent(String completeFilePath, String type, String fileId) {
        this.mCompleteFilePath = completeFilePath;
        this.actionType = type;
        this.mFileId= fileId;
    }

}
