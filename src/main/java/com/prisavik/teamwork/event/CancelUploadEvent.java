/*
 * A single final flag that records whether a back press caused the upload cancel.
 */
package com.prisavik.teamwork.event;

public class CancelUploadEvent {

    public final boolean mIsBackPressed;

    public CancelUploadEvent(boolean isBackPressed) {
        super();
        this.mIsBackPressed = isBackPressed;
    }

}
