/*
 * Final success flag, response code, url and uploadUrl, all fixed once by the constructor.
 */
package com.prisavik.teamwork.event;

public class AvatarUrlEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int responseCode;
    public final String url;
    public final String uploadUrl;

    public AvatarUrlEvent(boolean success, int errorCode, String url, String uploadUrl) {
        this.success = success;
        // The constructor's errorCode argument is stored here, so success codes and failure codes
        // share this one field.
        this.responseCode = errorCode;
        this.url = url;
        this.uploadUrl = uploadUrl;
    }
}
