/*
 * Immutable holder for a single isNew flag set at construction.
 */
package com.prisavik.teamwork.event;

public class WsMediaDownloadEvent {
    public final boolean isNew;
    public WsMediaDownloadEvent(boolean isNew) {
        this.isNew = isNew;
    }

}
