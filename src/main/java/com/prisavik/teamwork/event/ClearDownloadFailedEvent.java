package com.prisavik.teamwork.event;

/**
 * This event is used by onPause to clear Download Failed messages
 * in the popup. When the activity is not visible, we will not show
 * or count any failure.
 */
public class ClearDownloadFailedEvent {

}
