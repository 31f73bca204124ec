/*
 * Pairs a File with its file id. Both fields are final and stored without checks.
 */
package com.prisavik.teamwork.event;

import java.io.File;

public class FileOpenPopImEvent
{
    public final File mFile;
    public final String mFileId;

    public FileOpenPopImEvent(File file, String fileId)
    {
        this.mFile = file;
        this.mFileId = fileId;
    }
}
