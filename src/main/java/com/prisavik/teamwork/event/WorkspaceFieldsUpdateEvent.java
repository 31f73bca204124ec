/*
 * Immutable holder pairing a success flag with a wsJid string; both are final and are set once.
 */
package com.prisavik.teamwork.event;

public class WorkspaceFieldsUpdateEvent {

	/* Public Properties */
	public final boolean success;
	public final String wsJid;

	/* Constructors */
	public WorkspaceFieldsUpdateEvent(boolean success, String wsJid) {
		this.success = success;
		this.wsJid = wsJid;
	}
}
