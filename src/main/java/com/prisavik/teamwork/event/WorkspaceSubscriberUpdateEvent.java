/*
 * Immutable result holder with a success flag, an errorCode and two negative error constants.
 */
package com.prisavik.teamwork.event;

public class WorkspaceSubscriberUpdateEvent {

	/* Constants */
	public static final int AUTH_ERROR = -1;
	public static final int UNKNOWN_ERROR = -2;

	/* Public Properties */
	public final boolean success;
	public final int errorCode;

	/* Constructors */
	public WorkspaceSubscriberUpdateEvent(boolean success, int statusCode) {
		this.success = success;
		// The statusCode argument becomes errorCode, so the two names refer to the same value.
		this.errorCode = statusCode;
	}
}
