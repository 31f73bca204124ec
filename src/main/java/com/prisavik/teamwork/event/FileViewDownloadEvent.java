/*
 * Bundles a full file path, an action string and a File from the schema package; all three are
 * final and stored as passed, with no checks.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.File;

public class FileViewDownloadEvent {

    public final String mCompleteFilePath;
    public final String actionType;
    public final File mFile;

    public FileViewDownloadEvent(String completeFilePath, String actionRequired, File file) {
        this.mCompleteFilePath = completeFilePath;
        this.actionType = actionRequired;
        this.mFile = file;
    }

}
