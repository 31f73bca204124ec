/*
 * Turns a Task into plain display values for one task list row: title, flag, new and priority
 * markers, a formatted due date and an author line. The wording of the author line depends on
 * whether the hosting activity is a WorkspaceActivity or a MessageActivity. The values are
 * computed once in the constructor, and setTaskUpadateDate can later replace tDue.
 */
package com.prisavik.teamwork.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;

public class MyTaskListItemModel {
    private static Logger log = Logger.getLogger(MyTaskListItemModel.class);
    public String tName;
    public String tDue;
    public String tAuthor;
    public String imageUrl;
    public Boolean flagVisibility;
    public Boolean newIconVisibility;
    public Boolean taskPriority;
    public Boolean tDueVisibility;

    public MyTaskListItemModel(Activity activity, Task task) {
        setInitialState(task, activity);
    }


    private void setInitialState(Task task, Activity activity) {
        // A null task leaves every field null, including the Boolean visibility flags.
        if (task == null) return;

        tName = task.getTitle();
        // A flagged task with a null state is hidden, because the state must be "open", in any
        // case, for the flag to show.
        flagVisibility = task.getFlag() && task.getState() != null && task.getState().equalsIgnoreCase("open");
        // Shows the new marker only when the task is assigned to the current user, compared by
        // exact equality with their jabber id.
        newIconVisibility = task.getIsNew() && task.getAssignee() != null && task.getAssignee().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId());
        taskPriority = task.getPriority() != null && task.getPriority().equalsIgnoreCase("high");

        // A due date that is null or only whitespace leaves tDue unset and hides the overdue
        // marker. Otherwise the marker shows only for open tasks whose due date has passed.
        if (task.getDueDate() != null && !TextUtils.isEmpty(task.getDueDate().trim())) {
            tDueVisibility = task.getState() != null && task.getState().equalsIgnoreCase("open") && CommonUtils.isDueDatePassed(task.getDueDate());
            tDue = String.format(activity.getString(R.string.due_date_text), CommonUtils.getFormattedDate(task.getDueDate()));
        } else {
            tDueVisibility = false;
        }

        setAuthorNameBasedOnActivitiy(task, activity);
    }


    /**
     * Replaces tDue with the day-name form only for a non-empty date, so an empty string keeps the
     * earlier due text.
     */
    public void setTaskUpadateDate(String updatedDate) {
        if (!updatedDate.isEmpty()) {
            tDue = CommonUtils.getDayNameTasks(updatedDate);
        }
    }


    /**
     * In a WorkspaceActivity the line credits the task author. In a MessageActivity it credits the
     * last updater, using the "completed by me" text when that name matches the current user's
     * full name, ignoring case. Any other activity leaves tAuthor null.
     */
    private void setAuthorNameBasedOnActivitiy(Task task, Activity activity) {
        if (activity instanceof WorkspaceActivity) {
            tAuthor = String.format(activity.getString(R.string.assigned_by_text), ContactHandler.getUserName(task.getAuthor()));
        } else if (activity instanceof MessageActivity) {
            if (ContactHandler.getUserName(task.getUpdatedBy()).equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getFullName())) {
                tAuthor = activity.getString(R.string.completed_by_me);
            } else {
                tAuthor = String.format(activity.getString(R.string.completed_by), ContactHandler.getUserName(task.getUpdatedBy()));
            }
        }
    }

}
