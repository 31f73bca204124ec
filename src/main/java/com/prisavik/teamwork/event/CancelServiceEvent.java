package com.prisavik.teamwork.event;

/**
 * This event is used to cancel upload and download services whenever user
 * presses BACK button
 */
public class CancelServiceEvent {

    public boolean cancelUpload;
    public boolean cancelDownload;

    /**
     * Either flag, both, or neither may be set; fields are mutable.
     */
    public CancelServiceEvent(boolean cancelUpload, boolean cancelDownload) {
        this.cancelUpload = cancelUpload;
        this.cancelDownload = cancelDownload;
    }

}
