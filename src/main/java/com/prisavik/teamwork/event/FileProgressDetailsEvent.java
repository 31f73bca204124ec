/*
 * Mutable progress report for one file transfer: direction flag, file name, workspace JID and a
 * float progress value.
 */
package com.prisavik.teamwork.event;

public class FileProgressDetailsEvent {

    public String fileName;
    public boolean isUploading;
    public float fileProgressUpdate;    //update value of file progress
    public String fileWsJid;
    /**
     * isUploading comes first and jid last, which differs from the field declaration order.
     */
    public FileProgressDetailsEvent(boolean isUploading, String fileName, float progress, String jid) {
        this.fileName = fileName;
        this.isUploading = isUploading;
        this.fileProgressUpdate = progress;
        this.fileWsJid = jid;
    }

}
