/*
 * Lists one workspace's tasks in a RecyclerView hosted by a MessageActivity. Rows are grouped
 * under due-date headers, and the first and last rows are marked for the view model. A tap opens
 * CreateTaskFragment for the task. A long press opens a dialog to complete the task or to flag or
 * unflag it. Completing removes the row locally, marks the task read when it belongs to the
 * current user, and sends a closed state to the server. Flagging sends its own request. Each
 * action shows its own spinner, closed through dismissDialog or dismissProgressFlagging.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.databinding.TaskItemViewBinding;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.fragment.CreateTaskFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.TaskListItemViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseWorkSpaceTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static Logger log = Logger.getLogger(BrowseWorkSpaceTaskListAdapter.class);
    /**
     * Not a copy: the constructor and updateList keep the caller's list, and completeTask removes
     * items from that same list.
     */
    private List<Task> taskList = new ArrayList<>();
    private ProgressDialog mProgress;
    private ProgressDialog mProgressFlagging;
    private Dialog mDialog;
    private String mWsJid;
    private final View mEmptyView;
    /**
     * The tap handlers cast this to MessageActivity and BaseActivity, so the adapter must be built
     * with a MessageActivity.
     */
    Context mContext;

    public BrowseWorkSpaceTaskListAdapter(List<Task> taskList, View emptyView, Context mContext, String mWsJid) {
        this.taskList = taskList;
        this.mWsJid = mWsJid;
        this.mEmptyView = emptyView;
        this.mContext = mContext;
        // The empty view is set at construction, so a list that starts empty shows it without
        // waiting for updateList.
        mEmptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TaskItemViewBinding taskItemViewBinding = TaskItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(taskItemViewBinding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final Task task = taskList.get(position);
        final TaskListItemViewModel taskListItemViewModel = new TaskListItemViewModel(mContext, task);

        final TaskItemViewBinding binding = (TaskItemViewBinding) ((BindingHolder)holder).getBinding();
        binding.taskItem.setVisibility(View.VISIBLE);

        // Rows whose formatted due dates match the previous row hide the date. For example, two
        // consecutive tasks due the same day show one header. Row 0 always shows it and is also
        // marked as first.
        if(position - 1 >= 0) {
            if(CommonUtils.getFormattedDate(taskList.get(position).getDueDate()).equalsIgnoreCase(CommonUtils.getFormattedDate(taskList.get(position - 1).getDueDate()))){
                taskListItemViewModel.setDisplayDate(false);
            } else {
                taskListItemViewModel.setDisplayDate(true);
            }
        }else{
            taskListItemViewModel.setDisplayDate(true);
            taskListItemViewModel.setFirstMessage();
        }
        // Marks the last row, for example position 4 when there are 5 tasks.
        taskListItemViewModel.isLastMessage(position == getItemCount()-1);

        binding.taskItem.setOnLongClickListener(v -> {
            longPressDialog(task, binding);
            return true;});

        binding.taskAssignee.setOnLongClickListener(v -> {
            longPressDialog(task, binding);
            return true;
        });

        // The fragment gets the activity's wsJid rather than mWsJid. The view is reported with the
        // current fragment's class name before the new fragment is pushed, so that name is the one
        // showing the list.
        binding.taskItem.setOnClickListener(view ->{
            CreateTaskFragment taskFragment = new CreateTaskFragment();
            taskFragment.setTask(task, ((MessageActivity) mContext).wsJid);
            NewRelicUtils.getInstance().reportViewTask(task, ((MessageActivity) mContext).getFragmentStackHandler().getCurrentFragment().getClass().getSimpleName());
            ((BaseActivity) mContext).getFragmentStackHandler().addFragment(taskFragment);});

        binding.taskAssignee.setOnClickListener(view ->
        {
            CreateTaskFragment taskFragment = new CreateTaskFragment();
            taskFragment.setTask(task, ((MessageActivity) mContext).wsJid);
            NewRelicUtils.getInstance().reportViewTask(task, ((MessageActivity) mContext).getFragmentStackHandler().getCurrentFragment().getClass().getSimpleName());
            ((BaseActivity) mContext).getFragmentStackHandler().addFragment(taskFragment);});

        // Bold only when the task is new and assigned to the current user; getAssignee must not be
        // null here.
        if (task.getIsNew() && task.getAssignee().equals(UserInfoHandler.getCurrentUserJid())) { // bold unseen tasks
            binding.taskTitleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.taskTitleTxt.setTypeface(Typeface.DEFAULT);
        }

        binding.setWsTask(taskListItemViewModel);
        binding.executePendingBindings();
    }

    public void dismissDialog() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    public void dismissProgressFlagging() {
        if(mProgressFlagging != null && mProgressFlagging.isShowing()) {
            mProgressFlagging.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    /**
     * Keeps the given reference rather than copying it, and sets the empty view from its size.
     */
    public void updateList(List<Task> taskItems) {
        taskList = taskItems;
        mEmptyView.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    private void completeTask(Task task) {
        // indexOf matches using Task.equals. A task that is no longer in the list causes nothing
        // at all: no removal, no read marking and no request.
        int position = taskList.indexOf(task);
        if (position >= 0) {
            // Remove item from list
            taskList.remove(position);
            notifyItemRemoved(position);
            mEmptyView.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();

            // Only the current user's own task is marked read, both locally and on the server, as
            // a one-item list.
            if (task.getAssignee().equals(UserInfoHandler.getCurrentUserJid())) {
                List<Task> completedTaskList = new ArrayList<>();
                completedTaskList.add(task);
                TaskHandler.markAllTasksRead(completedTaskList, false);
                TaskHandler.postTasksAsRead(completedTaskList);
            }

            // sending json {"task":{"state":"closed"}}
            JSONObject param = new JSONObject();
            JSONObject stateJSON;
            try {
                // The spinner is shown before the request is built, and dismissDialog closes it.
                showProgressDialog(mContext.getString(R.string.task_complete_dialog));
                stateJSON = new JSONObject();
                stateJSON.put("state", "closed");
                param.put("task", stateJSON);
                VolleyHelperClass.changeTaskState(mWsJid, task.getTaskId(), 3, param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showProgressDialog(String message) {
        mProgress = new ProgressDialog(mContext);
        mProgress.setMessage(message);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setIndeterminate(true);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.show();
    }

    private void showProgressDialogFlagging(String message) {
        mProgressFlagging = new ProgressDialog(mContext);
        mProgressFlagging.setMessage(message);
        mProgressFlagging.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressFlagging.setIndeterminate(true);
        mProgressFlagging.setCanceledOnTouchOutside(false);
        mProgressFlagging.show();
    }


    /**
     * Unlike the mention list, opening the dialog does not highlight the row, but dismissing it
     * still sets task_item's background to white.
     */
    private void longPressDialog(Task task, TaskItemViewBinding binding){

        if(mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.task_long_press_dialog);

            TextView completeView = mDialog.findViewById(R.id.action);
            TextView flagView = mDialog.findViewById(R.id.flag);
            // Completing runs first and then closes the dialog; completeTask does its own progress
            // and request handling.
            completeView.setOnClickListener(v -> {
                //complete action
                completeTask(task);
                mDialog.dismiss();
            });

            if(task.getFlag()){
                flagView.setText(mContext.getString(R.string.unflag));
            } else {
                flagView.setText(mContext.getString(R.string.flag));
            }

            flagView.setOnClickListener(v -> {

                if(task.getFlag()) {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.unflagging_task_text));
                    NewRelicUtils.getInstance().reportUnflag(task.getWsJid(),task.getId().toString(),
                            mContext.getResources().getString(R.string.task_text),
                            mContext.getResources().getString(R.string.workspace_task_list));
                    // The item key is "task:" plus the task id. The third argument is false to
                    // unflag and true to flag.
                    VolleyHelperClass.getMyPersonalDataAndUpdate(task.getWsJid(), "task:" + task.getTaskId(), false, false);
                } else {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.flagging_task_text));
                    NewRelicUtils.getInstance().reportFlag(task.getWsJid(),task.getId().toString(),
                            mContext.getResources().getString(R.string.task_text),
                            mContext.getResources().getString(R.string.workspace_task_list));
                    VolleyHelperClass.getMyPersonalDataAndUpdate(task.getWsJid(), "task:" + task.getTaskId(), true, false);
                }

                mDialog.dismiss();
            });

            mDialog.setOnDismissListener(dialog -> binding.getRoot().findViewById(R.id.task_item).setBackgroundColor(ContextCompat.getColor(mContext,R.color.White)));

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.gravity = Gravity.END | Gravity.TOP;

            int [] xy = new int[2];
            // Position is taken from the task_item view, so the dialog is placed at that view's
            // top-right on screen through END|TOP gravity.
            binding.getRoot().findViewById(R.id.task_item).getLocationOnScreen(xy);
            log.debug("coordinates " + xy[0] + "  " + xy[1]);
            params.x = xy[0];
            params.y = xy[1];
            mDialog.show();
        }
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private TaskItemViewBinding binding;

        public BindingHolder(TaskItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }
}
