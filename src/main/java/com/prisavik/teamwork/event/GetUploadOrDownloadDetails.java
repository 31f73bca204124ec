/*
 * Carries one boolean set by the constructor; it is not final, so a holder may change it
 * afterwards.
 */
package com.prisavik.teamwork.event;

public class GetUploadOrDownloadDetails {

    public boolean checkForDownloadOrUpload;

    public GetUploadOrDownloadDetails(boolean checkForDownload) {
        this.checkForDownloadOrUpload = checkForDownload;
    }

}
