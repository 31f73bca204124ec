package com.prisavik.teamwork.event;

/**
 * This event is thrown by Messaging Activity to notify that Webview Fragment has
 * been removed thereby reshowing the search bar
 */
public class CloseWebPageEvent {
}
