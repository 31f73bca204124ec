/*
 * Describes one file with its full path, name, comment, extension and size. All five fields are
 * final and stored unchecked.
 */
package com.prisavik.teamwork.event;

public class FileDetailsEvent {

    public final String mCompleteFilePath;
    public final String mFileName;
    public final String mFileComment;
    public final String mFileExtension;
    /**
     * A long, so sizes beyond the int range fit. The unit is whatever the caller passes.
     */
    public final long mSize;
    

    public FileDetailsEvent(String completeFilePath, String fileName, String fileComment,
                            String fileExtension, long size) {
        super();
        this.mCompleteFilePath = completeFilePath;
        this.mFileName = fileName;
        this.mFileComment = fileComment;
        this.mFileExtension = fileExtension;
        this.mSize = size;
    }

}
