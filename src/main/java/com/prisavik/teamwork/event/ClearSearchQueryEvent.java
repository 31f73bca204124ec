package com.prisavik.teamwork.event;

/**
 * This event is used to tell the workspace and callbacks fragments
 * to clear their search query. This event is used when
 * the user switches the navigation tabs
 */
public class ClearSearchQueryEvent {

    /**
     * A false value is stored too, so receivers must check the flag.
     */
    public final boolean clearSearchQuery;

    public ClearSearchQueryEvent(boolean clearSearchQuery) {
        this.clearSearchQuery = clearSearchQuery;
    }

}
