/*
 * Immutable event carrying one jid string, stored unchanged at construction.
 */
package com.prisavik.teamwork.event;

public class UpdatedContactListEvent {
	public final String jid;

	public UpdatedContactListEvent(String jid) {
		this.jid = jid;
	}
}
