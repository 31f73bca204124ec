/*
 * Holds one conference JSONObject in a final field, stored by reference.
 */
package com.prisavik.teamwork.event;

import org.json.JSONObject;

public class ConferenceEvent {

    public final JSONObject confEvent;

    public ConferenceEvent(JSONObject conf) {
        this.confEvent = conf;
    }

}
