/*
 * Conference status result: success flag, code, raw response string and an error JSON object.
 */
package com.prisavik.teamwork.event;

import org.json.JSONObject;

public class ConferenceStatusEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int responseCode;
    public final String response;

    public final JSONObject errorResponseObj;

    /**
     * The JSON error object comes third and the raw string last, the reverse of the field order.
     */
    public ConferenceStatusEvent(boolean success, int responseCode, JSONObject errorResponseObj,String response) {
        this.success = success;
        this.responseCode = responseCode;
        this.response = response;
        this.errorResponseObj = errorResponseObj;
    }
}
