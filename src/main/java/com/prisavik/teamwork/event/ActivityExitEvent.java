package com.prisavik.teamwork.event;

/**
 * This event is used to determine which activity the user exits
 */
public class ActivityExitEvent {

    /**
     * Values for mActivity; the constructor does not check them.
     */
    public static final int ACTIVITY_WORKSPACE = 0;
    public static final int ACTIVITY_MESSAGE = 1;
    public final int mActivity;

    public ActivityExitEvent(int activity) {
        mActivity = activity;
    }

}
