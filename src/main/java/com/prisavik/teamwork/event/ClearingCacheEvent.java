package com.prisavik.teamwork.event;

/**
 * This event is used to tell the login fragment that the cache is being cleared, so
 * that when we log back in, we won't be deep linked back to a fragment.
 */
public class ClearingCacheEvent {

    /**
     * The flag is final, and a false value is carried as well.
     */
    public final boolean clearCache;

    public ClearingCacheEvent(boolean clearCache) {
        this.clearCache = clearCache;
    }
}
