package com.prisavik.teamwork.event;

import android.net.Uri;

/**
 * This event is used by MessagingService to pass the URI of the
 * downloaded file to the messaging fragment
 */
public class FileDownloadDetailsEvent {

    public final String absolutePath;
    public final Uri uri;
    public final String fileId;

    /**
     * fileId comes before uri here, unlike the field order.
     */
    public FileDownloadDetailsEvent(String absolutePath, String fileId, Uri uri) {
        super();
        this.absolutePath = absolutePath;
        this.fileId = fileId;
        this.uri = uri;
    }

}
