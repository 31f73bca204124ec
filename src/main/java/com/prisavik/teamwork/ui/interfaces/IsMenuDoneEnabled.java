package com.prisavik.teamwork.ui.interfaces;

/**
 * Listener notified whether the done menu item should be enabled
 */

public interface IsMenuDoneEnabled {
    /**
     * Called with true when the done action should be enabled.
     */
    void isMenuDoneEnabled(boolean doneEnable);
}
