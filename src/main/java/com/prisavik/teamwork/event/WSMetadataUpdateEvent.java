/*
 * Immutable result holder with a success flag and an errorCode, plus two negative error constants.
 */
package com.prisavik.teamwork.event;

public class WSMetadataUpdateEvent {

	/* Constants */
	public static final int AUTH_ERROR = -1;
	public static final int UNKNOWN_ERROR = -2;

	/* Public Properties */
	public final boolean success;
	public final int errorCode;

	/* Constructors */
	public WSMetadataUpdateEvent(boolean success, int statusCode) {
		this.success = success;
		// The statusCode argument is stored as errorCode, so the two names refer to the same
		// value.
		this.errorCode = statusCode;
	}
}
