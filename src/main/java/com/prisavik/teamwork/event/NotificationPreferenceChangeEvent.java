/*
 * Carries whether a preference changed, whether it is set in the server, and the int preference
 * itself. All three fields are public and not final, so any holder of the object can alter them
 * after construction.
 */
package com.prisavik.teamwork.event;

public class NotificationPreferenceChangeEvent {

    public static final int AUTH_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;
    public static final int JSON_ERROR = -3;

    public boolean mHasPreferenceChanged;
    public boolean mIsSetInServer;
    public int mPreference;

    public NotificationPreferenceChangeEvent(boolean hasPreferenceChanged, boolean isSetInServer, int notificationPreference){
        this.mHasPreferenceChanged = hasPreferenceChanged;
        this.mIsSetInServer = isSetInServer;
        this.mPreference = notificationPreference;
    }
}
