/*
 * Conference update result: success flag, code, raw response, error JSON object and a vendorId.
 */
package com.prisavik.teamwork.event;

import org.json.JSONObject;

public class ConferenceUpdateEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    public final boolean success;
    public final int responseCode;
    public final String response;
    public final int vendorId;

    public final JSONObject errorResponseObj;

    /**
     * Argument order is success, code, error object, response string, then vendorId. Swapping the
     * object and string arguments will not compile because their types differ.
     */
    public ConferenceUpdateEvent(boolean success, int responseCode, JSONObject errorResponseObj, String response, int vendorId) {
        this.success = success;
        this.responseCode = responseCode;
        this.response = response;
        this.errorResponseObj = errorResponseObj;
        this.vendorId = vendorId;
    }
}
