/*
 * Avatar redirect outcome with a success flag and a responseCode that may match a negative
 * constant below. It also holds url and uploadUrl strings, and all of these are fixed at
 * construction.
 */
package com.prisavik.teamwork.event;

public class AvatarRedirectUrlEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;
    public final int responseCode;
    public final String url;
    public final String uploadUrl;

    public AvatarRedirectUrlEvent(boolean success, int responseCode, String url, String uploadUrl) {
        this.success = success;
        this.responseCode = responseCode;
        this.url = url;
        this.uploadUrl = uploadUrl;
    }
}
