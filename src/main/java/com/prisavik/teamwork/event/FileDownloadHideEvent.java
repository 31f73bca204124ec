/*
 * Two mutable fields: a success value kept as a String rather than a boolean, and whether the
 * download completed.
 */
package com.prisavik.teamwork.event;

public class FileDownloadHideEvent {

    public String mSuccess;
    public boolean mIsDownloaded;

    public FileDownloadHideEvent(String mSuccess,boolean isDownloaded) {
        this.mSuccess = mSuccess;
        this.mIsDownloaded = isDownloaded;
    }

}
