/*
 * Immutable holder for one Team reference, set once in the constructor.
 */
package com.prisavik.teamwork.event;

import com.prisavik.teamwork.schema.Team;

public class WSCreateCompleteEvent {
	public final Team team;

	public WSCreateCompleteEvent(Team team) {
		this.team = team;
	}
}
