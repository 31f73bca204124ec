package com.prisavik.teamwork.event;

import java.util.ArrayList;

/**
 * Fields are static, so each constructor overwrites the value seen through every instance.
 */
public class UpdateWSDetails {
	static public boolean success;
	static public ArrayList<String> newContacts;

	public UpdateWSDetails(ArrayList<String> newContacts){
		UpdateWSDetails.newContacts = newContacts;
	}

	public UpdateWSDetails(boolean success) {
		UpdateWSDetails.success = success;
	}
}
