/*
 * Wraps one final boolean; the constructor's success argument is stored as refreshFileIsNew.
 */
package com.prisavik.teamwork.event;

public class RefreshFileIsNew {

    public final boolean refreshFileIsNew;

    public RefreshFileIsNew(boolean success){
        this.refreshFileIsNew = success;
    }
}
