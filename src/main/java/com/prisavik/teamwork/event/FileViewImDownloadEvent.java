/*
 * Same shape as the download event beside it, except the file is a CloudLinkImFile; the
 * actionRequired argument lands in actionType, and nothing is validated.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.CloudLinkImFile;

public class FileViewImDownloadEvent {

    public final String mCompleteFilePath;
    public final String actionType;
    public final CloudLinkImFile mFile;

    public FileViewImDownloadEvent(String completeFilePath, String actionRequired, CloudLinkImFile file) {
        this.mCompleteFilePath = completeFilePath;
        this.actionType = actionRequired;
        this.mFile = file;
    }
}
