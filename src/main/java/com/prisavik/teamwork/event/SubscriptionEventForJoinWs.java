/*
 * Carries only a final success flag, set once by its constructor, beside the usual three named
 * negative codes.
 */
package com.prisavik.teamwork.event;

public class SubscriptionEventForJoinWs {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public final boolean success;

    public SubscriptionEventForJoinWs(boolean isSuccess){
        this.success = isSuccess;
    }
}
