/*
 * Holds one int error code in a field that is not final, so it can be reassigned.
 */
package com.prisavik.teamwork.event;

public class WebPageErrorEvent {
	public int errorCode;

	public WebPageErrorEvent(int errorCode) {
		this.errorCode = errorCode;
	}
}
