/*
 * Shows a user's tasks as a RecyclerView list, in open mode ("openTasks") or another mode such as
 * "closedTasks". Each row is a data-bound MyTasksItemBinding fed by a MyTaskListItemModel. A tap
 * pushes a CreateTaskFragment onto the hosting BaseActivity's fragment stack. A long press opens a
 * small dialog next to the row that completes or reopens the task, or flags or unflags it. Those
 * actions remove the row at once, send the change through TaskHandler and VolleyHelperClass, and
 * show a spinner. The host closes the spinner later with dismissProgress or
 * dismissProgressFlagging. An empty-state view is shown whenever the list holds no tasks.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.databinding.MyTasksItemBinding;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.CreateTaskFragment;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.MyTaskListItemModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDashboardTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shown when the list is empty and hidden otherwise. The constructor, updateList and
     * reopenOrReopenTask all update it.
     */
    private final View mEmptyView;
    /**
     * Used to start fragments and dialogs, so it must be a BaseActivity. The tap handlers cast it
     * without a check.
     */
    Context mContext;
    private static Logger log = Logger.getLogger(MyDashboardTaskListAdapter.class);
    private List<Task> taskList;
    /**
     * Tasks in this list are bound as invisible rows. remove() takes a task out of it and rebinds
     * that row.
     */
    private List<Task> itemsPendingRemoval;
    private ProgressDialog mProgress, mProgressFlagging;
    private Dialog mDialog;

    /**
     * Mode string. equalsIgnoreCase against "openTasks" picks the icon, date and new state. An
     * exact match on "closedTasks" picks the progress text and the completed-task report.
     */
    private String openOrComeplete;
    private Activity mCurrentActivity;

    /**
     * mWsJid is only logged here.
     */
    public MyDashboardTaskListAdapter(Activity currentActivity, List<Task> itemList, View emptyViewParam, Context context, String mWsJid, String openOrComeplete) {
        // The caller's list is copied, so later changes to it do not reach the adapter unless they
        // go through updateList.
        this.taskList = new ArrayList<>(itemList);
        this.itemsPendingRemoval = new ArrayList<>();
        this.mEmptyView = emptyViewParam;
        this.mContext = context;
        this.openOrComeplete = openOrComeplete;
        mCurrentActivity = currentActivity;
        mEmptyView.setVisibility((getItemCount() == 0 ) ? View.VISIBLE : View.GONE);

        log.debug("mWsJid " + mWsJid + " " + getItemCount());
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private MyTasksItemBinding binding;

        public BindingHolder(MyTasksItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returns the generic binding type, so callers cast it back to MyTasksItemBinding.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params come from the RecyclerView's
        // defaults, not from a parent.
        MyTasksItemBinding itemBinding = MyTasksItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Skips binding a position the list no longer holds. This can happen right after a task is
        // removed.
        if(taskList.size() <= position)
            return;
        final Task task = taskList.get(position);
        MyTaskListItemModel myTaskListItem = new MyTaskListItemModel(mCurrentActivity, task);
        final MyTasksItemBinding itemBinding = (MyTasksItemBinding) ((BindingHolder) holder).getBinding();

        // INVISIBLE, not GONE, so a task awaiting removal still takes up its row's space.
        if (itemsPendingRemoval.contains(task)) {
            itemBinding.itemLay.setVisibility(View.INVISIBLE);
        } else {
            itemBinding.itemLay.setVisibility(View.VISIBLE);
        }

        // Open tasks show the priority icon and their due date. In any other mode the row shows
        // the closed icon and the task's last update date.
        if(openOrComeplete.equalsIgnoreCase("openTasks")) {
            itemBinding.taskCheckbox.setImageResource(R.drawable.ic_normalpriority);
            myTaskListItem.setTaskUpadateDate(task.getDueDate());
        }else {
            itemBinding.taskCheckbox.setImageResource(R.drawable.ic_closed_task);
            myTaskListItem.setTaskUpadateDate(task.getUpdatedDate());
        }

        itemBinding.myTaskLay.setOnLongClickListener(arg0 -> {
            longPressDialog(task, itemBinding);
            return true;
        });

        itemBinding.taskAssignee.setOnLongClickListener(arg0 -> {
            longPressDialog(task, itemBinding);
            return true;
        });

        // The row and the assignee view have the same tap and long-press actions. Both open the
        // task in CreateTaskFragment, with the task's workspace jid passed as "userJid".
        itemBinding.myTaskLay.setOnClickListener(v -> {
            CreateTaskFragment createTaskFragment = new CreateTaskFragment();
            createTaskFragment.setTask(task, task.getWsJid());
            Bundle data = new Bundle();
            data.putString("userJid", task.getWsJid());
            createTaskFragment.setArguments(data);

            if(openOrComeplete.equals("closedTasks")) {
                NewRelicUtils.getInstance().reportViewCompletedTask(task, mContext.getClass().getSimpleName());
            }
            ((BaseActivity)mContext).getFragmentStackHandler().addFragment(createTaskFragment);
        });

        itemBinding.taskAssignee.setOnClickListener(v -> {
            CreateTaskFragment createTaskFragment = new CreateTaskFragment();
            createTaskFragment.setTask(task, task.getWsJid());
            Bundle data = new Bundle();
            data.putString("userJid", task.getWsJid());
            createTaskFragment.setArguments(data);
            if(openOrComeplete.equals("closedTasks")) {
                NewRelicUtils.getInstance().reportViewCompletedTask(task, mContext.getClass().getSimpleName());
            }

            ((BaseActivity)mContext).getFragmentStackHandler().addFragment(createTaskFragment);
        });

        itemBinding.setMyTasks(myTaskListItem);

        // The title is bold for closed tasks and for tasks still marked new. Otherwise it is
        // regular.
        if((task.getState().equals("closed") || task.getIsNew())){
            itemBinding.myTaskTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            itemBinding.myTaskTitle.setTypeface(Typeface.DEFAULT);

        }
        /* Hide the check box and postion the Border  */
        if(task.getState().equals("closed")){
            // For closed tasks the checkbox area is hidden. The bottom divider then gets a fixed
            // left margin of 36, in pixels as setMargins takes them.
            itemBinding.linearLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemBinding.bottomLine.getLayoutParams();
            layoutParams.setMargins(36,0,0,0);
            itemBinding.bottomLine.setLayoutParams(layoutParams);
        }

        // Applies the binding changes at once, so the row is right before it is drawn, not a frame
        // later.
        itemBinding.executePendingBindings();
    }

    /**
     * Only clears the pending-removal mark and rebinds the row, which makes it visible again. The
     * task stays in the list. Position -1, as from an unresolved adapter position, is ignored.
     */
    public void remove(int position) {
        if (position != -1) {
            final Task item = taskList.get(position);
            if (itemsPendingRemoval.contains(item)) {
                itemsPendingRemoval.remove(item);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null. The constructor already calls this, before any data
        // change.
        return taskList == null ? 0 : taskList.size();
    }

    /**
     * Refills the same list, not a new one, so it stays separate from the caller's list. The whole
     * list then redraws.
     */
    public void updateList(List<Task> taskList) {
        this.taskList.clear();
        this.taskList.addAll(taskList);
        mEmptyView.setVisibility((this.taskList.size() == 0) ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void dismissProgressFlagging() {
        if (mProgressFlagging != null && mProgressFlagging.isShowing()) {
            mProgressFlagging.dismiss();
        }
    }

    /**
     * Flips a task's state: open to "closed" in open mode, and anything else to "open". The row is
     * removed first, then the request is sent. The host must call dismissProgress when the result
     * arrives.
     */
    private void reopenOrReopenTask(Task task) {


        // indexOf compares with equals. If the task is not in the list, nothing is removed, but
        // the request is still sent.
        int taskPosition = taskList.indexOf(task);
        if (taskPosition >= 0 && taskPosition < taskList.size()) {
            taskList.remove(taskPosition);
            notifyItemRemoved(taskPosition);
            mEmptyView.setVisibility((taskList.size() == 0) ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
        }

        /*
         * Marking task as read if its from workspace or if it is from MA & current user is assignee
         */
        if(mContext instanceof WorkspaceActivity || (mContext instanceof MessageActivity && task.getAssignee().equals(UserInfoHandler.getCurrentUserJid()))) {
            List<Task> tasks = new ArrayList<>();
            tasks.add(task);
            TaskHandler.markAllTasksRead(tasks, false);
            mEmptyView.setVisibility((taskList.size() == 0) ? View.VISIBLE : View.GONE);
            TaskHandler.postTasksAsRead(tasks);
        }
        JSONObject updateObj = new JSONObject();
        try {
            if (openOrComeplete.equals("closedTasks")) {
                showProgressDialog(mContext.getString(R.string.reopening_task));
            } else {
                showProgressDialog(mContext.getString(R.string.mark_task_complete));
            }
            // The numeric action and the "state" field go together. Example: in "openTasks" mode
            // the request carries action 3 and {"task":{"state":"closed"}}. In any other mode it
            // carries 2 and "open".
            int stateAction;
            JSONObject innerObj = new JSONObject();
            if(openOrComeplete.equalsIgnoreCase("openTasks")) {
                stateAction = 3;
                innerObj.put("state", "closed");
            } else {
                stateAction = 2;
                innerObj.put("state", "open");

            }
            updateObj.put("task", innerObj);
            // If the current user is the assignee, their personal data for key "task:<id>" is
            // refreshed too.
            if (!TextUtils.isEmpty(task.getAssignee()) && task.getAssignee().equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())) {
                VolleyHelperClass.getMyPersonalDataAndUpdate(task.getWsJid(), "task:" + task.getTaskId(),false,false);
            }
            VolleyHelperClass.changeTaskState(task.getWsJid(), task.getTaskId(), stateAction, updateObj);
            List<Task> tasks = new ArrayList<>();
            tasks.add(task);
            mEmptyView.setVisibility((taskList.size() == 0) ? View.VISIBLE : View.GONE);
            TaskHandler.markAllTasksRead(tasks, false);
            TaskHandler.postTasksAsRead(tasks);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new dialog and replaces the reference. dismissProgress can only close the
     * latest one. A touch outside does not close it.
     */
    private void showProgressDialog(String msg) {
        mProgress = new ProgressDialog(mContext);
        mProgress.setMessage(msg);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setIndeterminate(true);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.show();
    }

    /**
     * Same as showProgressDialog, but kept in a separate field so that flagging and state changes
     * can be dismissed on their own.
     */
    private void showProgressDialogFlagging(String msg) {
        mProgressFlagging = new ProgressDialog(mContext);
        mProgressFlagging.setMessage(msg);
        mProgressFlagging.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressFlagging.setIndeterminate(true);
        mProgressFlagging.setCanceledOnTouchOutside(false);
        mProgressFlagging.show();
    }

    /**
     * Opens only when no long-press dialog is showing, so repeated long presses don't stack
     * dialogs. The row turns gray97 while the dialog is open and goes back to White when it is
     * dismissed.
     */
    private void longPressDialog(final  Task task, final MyTasksItemBinding binding) {
        if (mDialog == null || !mDialog.isShowing()) {
            binding.getRoot().findViewById(R.id.my_task_lay).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));

            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.task_long_press_dialog);

            TextView flagTextView = mDialog.findViewById(R.id.flag);
            TextView completeTextView = mDialog.findViewById(R.id.action);
            log.debug("task state " + task.getState());
            // Open tasks offer "complete". Any other state offers "reopen" and hides the flag
            // option.
            if (task.getState().equalsIgnoreCase("open")) {
                completeTextView.setText(mContext.getString(R.string.complete));
            } else {
                completeTextView.setText(mContext.getString(R.string.reopen));
                flagTextView.setVisibility(View.GONE);
            }

            if (task.getFlag()) {
                flagTextView.setText(mContext.getString(R.string.unflag));
            } else {
                flagTextView.setText(mContext.getString(R.string.flag));
            }

            completeTextView.setOnClickListener(view -> {
                reopenOrReopenTask(task);  // API CALLS
                mDialog.dismiss();
            });

            flagTextView.setOnClickListener(view -> {


                // The boolean passed to getMyPersonalDataAndUpdate follows the target flag state:
                // false to unflag, true to flag. Flagging a new task first posts it as read.
                if (task.getFlag()) {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.unflagging_task_text));
                    NewRelicUtils.getInstance().reportUnflag(task.getWsJid(), task.getId().toString(), mContext.getResources().getString(R.string.task_text), mContext.getResources().getString(R.string.dashboard_task_list));
                    VolleyHelperClass.getMyPersonalDataAndUpdate(task.getWsJid(), "task:" + task.getTaskId(), false, false);
                } else {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.flagging_task_text));
                    NewRelicUtils.getInstance().reportFlag(task.getWsJid(), task.getId().toString(), mContext.getResources().getString(R.string.task_text), mContext.getResources().getString(R.string.dashboard_task_list));

                    if(task.getIsNew()) {
                        List<Task> taskList = new ArrayList<>();
                        taskList.add(task);
                        TaskHandler.postTasksAsRead(taskList);
                    }
                    VolleyHelperClass.getMyPersonalDataAndUpdate(task.getWsJid(), "task:" + task.getTaskId(), true, false);
                }

                mDialog.dismiss();
            });

            mDialog.setOnDismissListener(dialog -> binding.getRoot().findViewById(R.id.my_task_lay).setBackgroundColor(ContextCompat.getColor(mContext, R.color.White)));

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // With END|TOP gravity, x is an offset from the right edge and y from the top. Both
            // come from the row's screen position, so the dialog opens near the row.
            wlp.gravity = Gravity.END | Gravity.TOP;

            int[] location = new int[2];
            View view = binding.getRoot().findViewById(R.id.my_task_lay);
            view.getLocationOnScreen(location);
            log.debug("coordinates " + location[0] + "  " + location[1]);

            wlp.x = location[0];
            wlp.y = location[1];

            mDialog.show();
        }
    }
}
