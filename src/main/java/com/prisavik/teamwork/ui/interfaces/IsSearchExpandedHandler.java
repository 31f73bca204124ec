package com.prisavik.teamwork.ui.interfaces;

/**
 * Listener to go back from search
 */

public interface IsSearchExpandedHandler {
    /**
     * Called to go back out of an expanded search.
     */
    void onBackPress();
}
