/*
 * Carries the details of a long press on a message: a popup flag, screen coordinates, the message
 * and, when isFile is set, the media file; all fields except showPopup are public and mutable.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Message;

public class WsMessageLongClickEvent {

	public final boolean showPopup;
	public int mCoordinates[] = new int[2];
	public Message message;
	public boolean isFile = false;
	public File mMediaFile;

	public WsMessageLongClickEvent(boolean showPopup, int[] mCoordinates, Message message, boolean isFile, File mMediaFile) {
		this.showPopup = showPopup;
		// The caller's array reference replaces the two-element default, so its length is whatever
		// was passed, and later writes through either reference are seen by both.
		this.mCoordinates = mCoordinates;
		this.message = message;
		this.isFile = isFile;
		this.mMediaFile = mMediaFile;
	}

}
