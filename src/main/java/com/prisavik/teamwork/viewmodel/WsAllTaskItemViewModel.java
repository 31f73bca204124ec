/*
 * Turns a task-carrying message into the fields a task row binds to: title, a 1–3 state code, the
 * assignee's display name, an HTML due-date label and whether the current user wrote it. A tap
 * looks the task up locally and opens it in the task fragment. When the task isn't stored locally,
 * the tap asks for the workspace's tasks instead of opening anything.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.fragment.CreateTaskFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

public class WsAllTaskItemViewModel {

    private String mTaskPriority;
    private String mTaskStatus;
    private String mMsgTaskId;
    private String mWsId;
    public boolean myMessage;
    public String taskName;
    public int taskStatus;
    public Spanned taskDueDate;
    public String taskAssignee;

    public WsAllTaskItemViewModel(Context context, Message task) {
        if (null != task) {
            this.mTaskStatus = task.getTaskStatus();
            this.mMsgTaskId = task.getMsgTaskId();
            this.mWsId = task.getWsJid();
            this.mTaskPriority = task.getTaskPriority();
            this.taskName = task.getTaskTitle();
            // Has to run after the status and priority fields above are set, since getTaskState
            // reads them.
            this.taskStatus = getTaskState();
            this.taskAssignee = ContactHandler.getUserName(task.getTaskAssignee());
            // With no due value the label stays null; an empty string instead yields the due-date
            // text filled with the "none" word.
            if (task.getTaskDue() != null)
                setTaskDuedate(task.getTaskDue(), context);
            this.myMessage = WorkspaceApp.getInstance().getMyInfo().getJabberId()
                    .equalsIgnoreCase(task.getAuthor());
        }
    }

    /**
     * Overdue and upcoming dates share the month-and-date text but use different format strings;
     * flags 0 selects the legacy HTML parsing mode.
     */
    private void setTaskDuedate(String date, Context context) {
        if (!date.isEmpty()) {
            boolean dueDatePassed = CommonUtils.isDueDatePassed(date);
            String taskDueDate = CommonUtils.getMonthAndDate(date);
            if (dueDatePassed) {
                this.taskDueDate = Html.fromHtml(String.format(context.getString(R.string.all_tab_task_overdue), taskDueDate), 0);
            } else {
                this.taskDueDate = Html.fromHtml(String.format(context.getString(R.string.all_tab_task_due_date), taskDueDate), 0);
            }
        } else {
            this.taskDueDate = Html.fromHtml(String.format(context.getString(R.string.all_tab_task_due_date),
                    context.getString(R.string.none_small)), 0);
        }
    }

    public void setOnTaskClickListener(View view) {
        Task task = TaskHandler.getTaskFromId(mMsgTaskId);
        if (task != null) {
            launchTaskFragment(view.getContext(), task);
        } else {
            VolleyHelperClass.getWorkSpaceTasks(mWsId, true, null, null, null);
        }
    }

    public void launchTaskFragment(Context context, Task task) {
        CreateTaskFragment taskFragment = new CreateTaskFragment();
        // The context must be a MessageActivity; the workspace passed on is that activity's wsJid,
        // not this row's mWsId.
        taskFragment.setTask(task, ((MessageActivity) context).wsJid);
        ((BaseActivity) context).getFragmentStackHandler().addFragment(taskFragment);
    }

    /**
     * 3 for a closed task, 2 for a high priority task, 1 otherwise
     */
    private int getTaskState() {
        // Closed takes precedence: a closed task with high priority yields 3 and an open
        // high-priority task yields 2. A null status or priority simply skips that test.
        if (mTaskStatus != null && mTaskStatus.equalsIgnoreCase("closed")) {
            return 3;
        } else if (mTaskPriority != null && mTaskPriority.equalsIgnoreCase("high")) {
            return 2;
        }
        return 1;
    }
}
