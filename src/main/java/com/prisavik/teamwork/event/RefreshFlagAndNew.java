/*
 * Holds five independent final booleans, each set from the constructor argument in the same
 * position, so a receiver can act on any combination.
 */
package com.prisavik.teamwork.event;

/*
* Event to refresh New(label) and flags
* */
public class RefreshFlagAndNew {

    public final boolean refreshNew;
    public final boolean refreshOnCardClicked;
    public final boolean refreshNewCardDate;
    public final boolean refreshTasks;
    public final boolean refreshAtMentions;

    /**
     * Arguments map by position: workspaceOrFiles to refreshNew, cardClicked to
     * refreshOnCardClicked, newDate to refreshNewCardDate, then tasks and atMentions.
     */
    public RefreshFlagAndNew(boolean workspaceOrFiles, boolean cardClicked, boolean newDate,
                             boolean tasks, boolean atMentions){
        this.refreshNew = workspaceOrFiles;
        this.refreshOnCardClicked = cardClicked;
        this.refreshNewCardDate = newDate;
        this.refreshTasks = tasks;
        this.refreshAtMentions = atMentions;
    }
}
