/*
 * Carries the details of one conference session as public fields that callers read and write
 * directly, with no checks or derived values. The full constructor copies each argument into the
 * field of the same name. The empty one leaves the strings null, both flags false and vendorId
 * zero.
 */
package com.prisavik.teamwork.datamodel;

public class ConferenceDetail {
    public String participantCode;
    public String sessionId;
    public String participantUrl;
    public String localDialIn;
    public String extensionNumber;
    public String sessionStartTime;
    public boolean isActive;
    public boolean isRecording;
    public int vendorId;

    public ConferenceDetail(String participantCode, String sessionId, String participantUrl, String localDialIn, String extensionNumber, String sessionStartTime, boolean isActive, boolean isRecording, int vendorId){
        this.participantCode = participantCode;
        this.sessionId = sessionId;
        this.participantUrl = participantUrl;
        this.localDialIn = localDialIn;
        this.extensionNumber = extensionNumber;
        this.sessionStartTime = sessionStartTime;
        this.isActive = isActive;
        this.isRecording = isRecording;
        this.vendorId = vendorId;
    }

    public ConferenceDetail() {

    }
}
