package com.prisavik.teamwork.event;

import java.util.ArrayList;

/**
 * Fields belong to each instance, so every event carries its own values.
 */
public class UpdateWSDetails {
	public boolean success;
	public ArrayList<String> newContacts;

	public UpdateWSDetails(ArrayList<String> newContacts){
		this.newContacts = newContacts;
	}

	public UpdateWSDetails(boolean success) {
		this.success = success;
	}
}
