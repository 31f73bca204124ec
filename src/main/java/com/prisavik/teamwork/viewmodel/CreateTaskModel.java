/*
 * Drives the create and edit task screen through data binding. The constructor fills the bound
 * fields and the CreateTaskBinding views from an existing Task in edit mode, or from defaults and
 * an optional description in create mode. It also picks the workspace and wires the focus, click
 * and priority-switch listeners. Row taps go through taskItemClick to the date picker, the
 * assignee and workspace fragments, the priority toggle, complete or reopen, and the flag toggle.
 * saveTask, saveEdit, createTask and markComplete build a JSON payload from shared state
 * (ownerJid, wsJid, taskDue, taskPriority), register on EventBus, send through VolleyHelperClass
 * and show a progress dialog. The onMessageEvent handlers then take the replies, pairing the flag
 * and content replies before closing the screen.
 */
package com.prisavik.teamwork.viewmodel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.CreateTaskBinding;
import com.prisavik.teamwork.event.ActivityExitEvent;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.SelectedAssigneeEvent;
import com.prisavik.teamwork.event.SelectedWSEvent;
import com.prisavik.teamwork.event.TaskFlagEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.CreateTaskAssigneeFragment;
import com.prisavik.teamwork.ui.fragment.CreateTaskSelectWorkSpaceFragment;
import com.prisavik.teamwork.ui.interfaces.IsMenuDoneEnabled;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public observables are read by the layout through data binding, while the private fields hold
 * what the payload builders read and the state that pairs the asynchronous replies.
 */
public class CreateTaskModel {
    private static Logger log = Logger.getLogger(CreateTaskModel.class);
    public final ObservableLong id = new ObservableLong();
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> taskDescriptioin = new ObservableField<>();
    public final ObservableField<String> txtCompletedOrReopen = new ObservableField<>();
    /**
     * Current flag choice, taken from the edited task and inverted by row 6; saveTask sends a flag
     * update only when it differs from mEditTask.getFlag().
     */
    public final ObservableBoolean flagSet = new ObservableBoolean();
    /**
     * True only in edit mode for a task whose state is "open".
     */
    public final ObservableBoolean isFlagEnabled = new ObservableBoolean();
    public final ObservableBoolean isChecked = new ObservableBoolean();
    /**
     * False only for a closed task in edit mode; create mode and open tasks set it true.
     */
    public final ObservableBoolean isClickable = new ObservableBoolean();
    /**
     * True in edit mode; saveTask chooses saveEdit over createTask by it, and row 5 chooses reopen
     * over complete with it.
     */
    public final ObservableBoolean isEditEnabled = new ObservableBoolean();
    /**
     * JID sent as "owner". It starts as the current user's contact JID, becomes the task's
     * assignee in edit mode, is replaced by the assignee picker, and goes back to the current user
     * when the workspace changes. Validation rejects null or blank.
     */
    private String ownerJid;
    /**
     * Current user's contact JID, used for the "me" comparisons; it stays "" when the contact
     * lookup fails, so no JID matches it then.
     */
    private String mUserJabberId = "";
    private CreateTaskBinding taskBinding;
    /**
     * Raw due string: loaded from the edited task or built by datePickerListener, and null until
     * then; null, empty or the no_due text is sent as an empty "due".
     */
    private String taskDue;
    private String wsJid;
    private final Task mEditTask;
    /**
     * Either "medium" or "high", kept in step with isChecked by every path that changes either
     * one.
     */
    private String taskPriority;
    private boolean mIsEdit;
    private Context mContext;
    private IsMenuDoneEnabled taskEdited;
    private ProgressDialog progress;
    /**
     * True in edit mode when the task's state is not "open"; it selects the reopen path and the
     * progress text in markComplete.
     */
    private boolean isComplete;
    /**
     * Set when the flag reply (TaskFlagEvent) arrives before the content reply, so that the later
     * content reply closes the screen.
     */
    private boolean isTaskFlagApiCalledFirst;
    /**
     * Set when the content reply arrives first while a flag change is pending, so that the later
     * TaskFlagEvent closes the screen.
     */
    private boolean isTaskContentApiCalledFirst;
    /**
     * Set by saveTask when a flag request is sent and cleared when its reply arrives; while set, a
     * content reply alone does not close the screen.
     */
    private boolean isFlagStatusChanged;

    /**
     * In edit mode editTask must be non-null, because its fields are read throughout. An empty
     * wsJid falls back to the first subscribed workspace, or to the join dialog when there is
     * none.
     */
    public CreateTaskModel(Context context, CreateTaskBinding taskBinding, String wsJid, boolean isEdit, Task editTask, String description, IsMenuDoneEnabled callback) {
        isChecked.set(false);
        taskPriority = "medium";
        this.mContext = context;
        this.taskBinding = taskBinding;
        this.wsJid = wsJid;
        this.mEditTask = editTask;
        this.mIsEdit = isEdit;
        this.taskEdited = callback;
        isTaskFlagApiCalledFirst = false;
        isTaskContentApiCalledFirst = false;
        isFlagStatusChanged = false;
        List<Team> teamList = WorkspaceTeamHandler.getSubscribedWorkspaceList();
        if (!TextUtils.isEmpty(wsJid)) {
            // Expects wsJid to name a known workspace, since the lookup result is used at once.
            this.taskBinding.Workspace.setDescText(WorkspaceTeamHandler.getWorkspaceFromId(wsJid).getWsTitle());
        } else if (teamList.size() > 0) {
            this.wsJid = teamList.get(0).getWsJid();
            this.taskBinding.Workspace.setDescText(teamList.get(0).getWsTitle());
        } else {
            // With no workspace, wsJid stays empty and the dialog's OK leaves the screen.
            noSubscribedWsDialog();
        }

        UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
        Contact contact = null;
        // Any exception from the lookup is swallowed. contact then stays null, which leaves
        // ownerJid null and mUserJabberId "", so validation blocks saving until an assignee is
        // picked.
        try {
            contact = ContactHandler.getContactFromJid(userInfo.getJabberId());
        } catch (Exception e) {

        }
        if (contact != null) {
            mUserJabberId = contact.getUserJid();
            ownerJid = contact.getUserJid();
        }

        // Defaults that the edit branch may override: flag disabled, "No due" and "me".
        isFlagEnabled.set(false);
        taskBinding.dueDate.setDescText(context.getResources().getString(R.string.no_due));
        taskBinding.Assignee.setDescText(context.getString(R.string.me));

        if (mIsEdit) {
            flagSet.set(mEditTask.getFlag());

            // Case-insensitive match on "open"; every other state is treated as completed.
            if (mEditTask.getState().equalsIgnoreCase("open")) {
                isFlagEnabled.set(true);
                isComplete = false;
                txtCompletedOrReopen.set(context.getResources().getString(R.string.mark_complete));
                taskBinding.dueDate.setTitleText(context.getResources().getString(R.string.task_due_date));
                taskBinding.Assignee.setTitleText(context.getResources().getString(R.string.task_assigned_to));
                isClickable.set(true);
                taskBinding.Workspace.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.AssignedBy.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.dueDate.setClickable(true);
                // An empty due date or the literal text "null" shows no_due and leaves taskDue
                // null.
                if (mEditTask.getDueDate().isEmpty() || mEditTask.getDueDate().equalsIgnoreCase("null")) {
                    taskBinding.dueDate.setDescText(context.getString(R.string.no_due));
                } else {
                    taskBinding.dueDate.setDescText(CommonUtils.getDayNameTasks(mEditTask.getDueDate()));
                    // The raw server string is kept so that a resave sends the same due value.
                    taskDue = mEditTask.getDueDate();
                }
            } else {
                // Read-only layout for a completed task. The due row shows the completion date
                // taken from the updated date, and the assignee row shows who completed it. Inputs
                // are disabled and the solid underlines are swapped for dotted ones.
                isFlagEnabled.set(false);
                isComplete = true;
                txtCompletedOrReopen.set(context.getResources().getString(R.string.reopen_task));
                taskBinding.dueDate.setTitleText(context.getResources().getString(R.string.task_completion_date));
                taskBinding.Assignee.setTitleText(context.getResources().getString(R.string.task_completed_by));
                isClickable.set(false);
                log.debug("update " + CommonUtils.getDayNameTasks(mEditTask.getUpdatedDate()));
                // An empty updated date keeps the "No due" text set above.
                if (!mEditTask.getUpdatedDate().isEmpty()) {
                    taskBinding.dueDate.setDescText(CommonUtils.getDayNameTasks(mEditTask.getUpdatedDate()));
                }
                taskBinding.Workspace.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.AssignedBy.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.Assignee.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.dueDate.setClickable(false);
                taskBinding.dueDate.setDescTextFontColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.Priority.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.Priority.setEnabled(false);
                taskBinding.taskPriority.setEnabled(false);
                taskBinding.taskTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.taskTitle.setEnabled(false);
                taskBinding.taskTitle.clearFocus();
                taskBinding.discBtmLine.setVisibility(View.GONE);
                taskBinding.discBtmLineDotted.setVisibility(View.VISIBLE);
                taskBinding.taskDesc.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                taskBinding.taskDesc.setEnabled(false);
                taskBinding.titleBtmLine.setVisibility(View.GONE);
                taskBinding.titleBtmLineDotted.setVisibility(View.VISIBLE);
                taskBinding.assigneeBtmLine.setVisibility(View.GONE);
                taskBinding.assigneeBtmLineDotted.setVisibility(View.VISIBLE);
            }

            // Replaces the current user as owner, so saving keeps the existing assignee unless
            // another is picked.
            ownerJid = mEditTask.getAssignee();
            isEditEnabled.set(true);
            titleText.set(mEditTask.getTitle());
            taskDescriptioin.set(mEditTask.getContent());
            taskBinding.AssignedBy.setDescText(ContactHandler.getUserName(mEditTask.getAuthor()));

            // Only "high", in any case, turns the switch on; every other priority value is held
            // and shown as "medium".
            if (mEditTask.getPriority().equalsIgnoreCase("high")) {
                isChecked.set(true);
                taskPriority = "high";
            } else {
                isChecked.set(false);
                taskPriority = "medium";
            }

            // For an assignee missing from the contacts, only the part before "@" is shown, e.g.
            // "user7@host" shows "user7".
            if (ContactHandler.getContactFromJid(mEditTask.getAssignee()) == null) {
                taskBinding.Assignee.setDescText(mEditTask.getAssignee().split("@")[0]);
            } else {
                // For closed tasks the row names the updater rather than the assignee, and shows
                // "me" when that updater is the current user.
                if (mEditTask.getState().equalsIgnoreCase("closed")) {
                    if (mUserJabberId.equalsIgnoreCase(mEditTask.getUpdatedBy())) {
                        taskBinding.Assignee.setDescText(context.getString(R.string.me));
                    } else {
                        taskBinding.Assignee.setDescText(ContactHandler.getUserName(mEditTask.getUpdatedBy()));
                    }
                } else {
                    if (mUserJabberId.equalsIgnoreCase(mEditTask.getAssignee())) {
                        taskBinding.Assignee.setDescText(context.getString(R.string.me));
                    } else {
                        taskBinding.Assignee.setDescText(ContactHandler.getUserName(mEditTask.getAssignee()));
                    }
                }
            }
        } else {
            isFlagEnabled.set(false);
            // Create mode prefills the description from the passed text after msgMentionFormating,
            // or with R.string.none when the text is null or empty.
            if (description == null || description.isEmpty()) {
                taskDescriptioin.set(context.getString(R.string.none));
            } else {
                String newMsg = CommonUtils.msgMentionFormating(description);
                taskDescriptioin.set(newMsg);
            }
            isEditEnabled.set(false);
            isClickable.set(true);
            // Focuses the title and forces the soft keyboard so that typing can start at once.
            taskBinding.taskTitle.requestFocus();
            InputMethodManager keyboard = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        // underline color selection
        taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Starting underline colours match the title having focus: title accented, description
        // grey.
        taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightest_gray));

        // The two focus listeners keep one underline accented: the title's while the title has
        // focus, and the description's while the description has focus.
        taskBinding.taskTitle.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                // change the line color
                taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightest_gray));

            } else {
                // change the line color
                taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightest_gray));
                taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

            }
        });

        taskBinding.taskDesc.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                // change the line color
                taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightest_gray));
                taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

            } else {
                // change the line color
                taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightest_gray));

            }
        });

        // taskItemClick turns off focusability on both fields, so the click listeners turn it back
        // on before focusing the field and opening the keyboard.
        taskBinding.taskTitle.setOnClickListener(v -> {

            taskBinding.taskTitle.requestFocus();
            taskBinding.taskTitle.setFocusableInTouchMode(true);

            taskBinding.taskDesc.setFocusable(true);
            taskBinding.taskDesc.setFocusableInTouchMode(true);

            // to open the keyboard
            BaseActivity.openSoftKeyboard(mContext, taskBinding.taskTitle);
        });

        taskBinding.taskDesc.setOnClickListener(v -> {
            taskBinding.taskDesc.requestFocus();
            taskBinding.taskDesc.setFocusableInTouchMode(true);

            taskBinding.taskTitle.setFocusable(true);
            taskBinding.taskTitle.setFocusableInTouchMode(true);

            // to open the keyboard
            BaseActivity.openSoftKeyboard(mContext, taskBinding.taskDesc);
        });
        // Switch changes keep isChecked and taskPriority in step, as taskPriorityDialog does.
        taskBinding.taskPriority.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            if (!isChecked1) {
                isChecked.set(false);
                taskPriority = "medium";
            } else {
                isChecked.set(true);
                taskPriority = "high";

            }
        });
    }

    /**
     * The OK button casts mContext to BaseActivity, so the context must be a BaseActivity.
     */
    private void noSubscribedWsDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.join_a_ws)
                .setNegativeButton(android.R.string.ok, (dialog, which) -> ((BaseActivity) mContext).onBackpressed())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Sends the full payload, shaped like
     * {"title":…,"content":…,"task":{"owner":…,"due":…,"priority":…}}, with due "" when unset.
     */
    private void createTask() {
        if (validateAllFields()) {
            JSONObject tasKObj = new JSONObject();
            try {
                tasKObj.put("title", taskBinding.taskTitle.getText().toString());
                tasKObj.put("content", taskBinding.taskDesc.getText().toString());

                JSONObject itemObject = new JSONObject();
                itemObject.put("owner", ownerJid);

                // Sends taskDue unless it is empty or equals the no_due text; otherwise due is "".
                if (!TextUtils.isEmpty(taskDue) && !taskDue.equalsIgnoreCase(mContext.getString(R.string.no_due))) {
                    itemObject.put("due", taskDue);
                } else {
                    itemObject.put("due", "");
                }

                itemObject.put("priority", taskPriority);
                tasKObj.put("task", itemObject);
                // Registers before the request so the CreateTaskEvent reply is received; the
                // isRegistered guard matters because EventBus throws when the same subscriber
                // registers twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                VolleyHelperClass.createTask(tasKObj, wsJid);
                // The Done menu stays disabled until a CreateTaskEvent reply re-enables it.
                taskEdited.isMenuDoneEnabled(false);
                progress = new ProgressDialog(mContext);
                progress.setMessage(mContext.getString(R.string.creating_task));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends title and content only when they differ from the edited task, and priority only when
     * it changed; owner and due are always included.
     */
    private void saveEdit() {
        if (validateAllFields()) {
            JSONObject tasKObj = new JSONObject();
            try {
                if (!mEditTask.getTitle().equals(taskBinding.taskTitle.getText().toString())) {
                    tasKObj.put("title", taskBinding.taskTitle.getText().toString());
                }

                if (!mEditTask.getContent().equals(taskBinding.taskDesc.getText().toString())) {
                    tasKObj.put("content", taskBinding.taskDesc.getText().toString());
                }

                JSONObject itemObject = new JSONObject();
                itemObject.put("owner", ownerJid);

                if (!TextUtils.isEmpty(taskDue) && !taskDue.equalsIgnoreCase(mContext.getString(R.string.no_due))) {
                    itemObject.put("due", taskDue);
                } else {
                    itemObject.put("due", "");
                }

                if (!mEditTask.getPriority().equalsIgnoreCase(taskPriority)) {
                    itemObject.put("priority", taskPriority);
                }
                tasKObj.put("task", itemObject);

                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Passes 1 as the action, where markComplete passes 3 or 2.
                VolleyHelperClass.changeTaskState(wsJid, mEditTask.getTaskId(), 1, tasKObj);

                taskEdited.isMenuDoneEnabled(false);

                progress = new ProgressDialog(mContext);
                progress.setMessage(mContext.getString(R.string.editing_task));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same diff-style payload as saveEdit plus a "state" field. Due is included only
     * when taskDue is set and the task's stored due string differs from the row's shown text.
     */
    private void markComplete(boolean isCompleteMode) {
        if (validateAllFields()) {
            JSONObject tasKObj = new JSONObject();
            try {
                if (!mEditTask.getTitle().equals(taskBinding.taskTitle.getText().toString())) {
                    tasKObj.put("title", taskBinding.taskTitle.getText().toString());
                }

                if (!mEditTask.getContent().equals(taskBinding.taskDesc.getText().toString())) {
                    tasKObj.put("content", taskBinding.taskDesc.getText().toString());
                }

                JSONObject itemObject = new JSONObject();
                itemObject.put("owner", ownerJid);

                if (!TextUtils.isEmpty(taskDue) && !mEditTask.getDueDate().equals(taskBinding.dueDate.getDescText())) {
                    itemObject.put("due", taskDue);
                }

                itemObject.put("priority", taskPriority);

                int taskAction;
                // Example: an open task (isComplete false) tapped on row 5 calls
                // markComplete(true), which gives "closed" and action 3. A closed task in edit
                // mode calls markComplete(false), which gives "open" and action 2.
                if (!isComplete && isCompleteMode) {
                    itemObject.put("state", "closed");
                    taskAction = 3;
                } else {
                    itemObject.put("state", "open");
                    taskAction = 2;
                }

                tasKObj.put("task", itemObject);
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                VolleyHelperClass.changeTaskState(wsJid, mEditTask.getTaskId(), taskAction, tasKObj);
                taskEdited.isMenuDoneEnabled(false);
                progress = new ProgressDialog(mContext);
                // The message follows the task's current state, so a completed task shows the
                // reopening text.
                if (isComplete) {
                    progress.setMessage(mContext.getString(R.string.reopening_task));
                } else {
                    progress.setMessage(mContext.getString(R.string.mark_task_complete));
                }
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the title view's trimmed text first, then ownerJid. Only the first failure gets a
     * toast; for example, a title of "   " fails before the owner is checked.
     */
    private boolean validateAllFields() {
        if (titleText == null || TextUtils.isEmpty(taskBinding.taskTitle.getText().toString().trim())) {
            BaseActivity.showToast(mContext, R.string.create_task_title_validation_message);
            return false;
        } else if (ownerJid == null || TextUtils.isEmpty(ownerJid.trim())) {
            BaseActivity.showToast(mContext, R.string.create_task_owner_validation_message);
            return false;
        }
        return true;
    }

    /**
     * Handles the Done action. In edit mode validation runs before the flag request, so an invalid
     * form sends nothing. saveEdit validates again before building its own payload.
     */
    public void saveTask() {
        BaseActivity.closeSoftKeyboard(mContext, taskBinding.getRoot());
        if (isEditEnabled.get()) {
            if (!validateAllFields()) {
                return;
            }
            // isFlagStatusChanged is set before either request, so the UPDATE_TASK handler knows
            // to wait for the TaskFlagEvent reply as well.
            if (flagSet.get() != mEditTask.getFlag()) {
                isFlagStatusChanged = true;
                log.debug("Changing flag state from " + mEditTask.getFlag() + " to " + flagSet.get());
                // The flag is stored under the key "task:" followed by the task id.
                VolleyHelperClass.getMyPersonalDataAndUpdate(wsJid, "task:" + mEditTask.getTaskId(), flagSet.get(), false);
            }
            saveEdit();
        } else {
            createTask();
        }
    }

    /**
     * The id names the tapped row: 1 due date, 2 assignee, 3 priority, 4 workspace, 5 complete or
     * reopen, 6 flag. Any other id only clears focus and greys both underlines.
     */
    public void taskItemClick(int id) {
        // Makes both text fields unfocusable so that a row tap drops text focus; their click
        // listeners restore it.
        taskBinding.taskTitle.setFocusable(false);
        taskBinding.taskDesc.setFocusable(false);
        taskBinding.titleBtmLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightest_gray));
        taskBinding.discBtmLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightest_gray));
        switch (id) {
            case 1:
                BaseActivity.closeSoftKeyboard(mContext, taskBinding.getRoot());
                // The date picker opens only for a new task or an open task.
                if (mEditTask == null || "open".equalsIgnoreCase(mEditTask.getState())) {
                    dueDateDialog();
                }
                break;
            case 2:
                BaseActivity.closeSoftKeyboard(mContext, taskBinding.getRoot());
                showAddOwnerDialog();
                break;
            case 3:
                BaseActivity.closeSoftKeyboard(mContext, taskBinding.getRoot());
                taskPriorityDialog();
                break;
            case 4:
                showAddWorkSpaceDialog();
                break;
            case 5:
                if (isEditEnabled.get() && isComplete) {
                    markComplete(false);
                } else {
                    markComplete(true);
                }
                break;
            case 6:
                // Inverts flagSet in both branches; the server hears of it only when saveTask
                // compares it with the stored flag, and mEditTask must be non-null here.
                if (flagSet.get() != mEditTask.getFlag()) {
                    flagSet.set(!flagSet.get());
                } else {
                    flagSet.set(!flagSet.get());
                }
                break;
        }
    }

    /**
     * DatePicker months are zero-based, so one is added and then zero-padded. Days below 10 are
     * padded as well, so month index 2 and day 7 become "-03-07" after the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String month = "";
            String day = "";
            if (selectedMonth >= 0 && selectedMonth < 9) {
                month = "0" + (selectedMonth + 1);
            } else {
                month = "" + (selectedMonth + 1);
            }
            if (selectedDay >= 0 && selectedDay < 10) {
                day = "0" + selectedDay;
            } else {
                day = "" + selectedDay;
            }

            // Every picked date gets the same fixed time, 12:30:00.000Z.
            taskDue = selectedYear + "-" + month + "-" + day + "T12:30:00.000Z";
            taskBinding.dueDate.setDescText(CommonUtils.getDayNameTasks(taskDue));
        }
    };

    /**
     * The picker always opens on today's date, not on the current taskDue.
     */
    private void dueDateDialog() {

        final Calendar currentDate = Calendar.getInstance();
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDate = currentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(mContext, datePickerListener, mYear, mMonth, mDate);
        dpd.show();
    }

    /**
     * Registers before showing the fragment so the SelectedWSEvent reply reaches onMessageEvent;
     * it passes the current wsJid and the edit flag.
     */
    private void showAddWorkSpaceDialog() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CreateTaskSelectWorkSpaceFragment addWorkspace = new CreateTaskSelectWorkSpaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskWsJid", wsJid);
        bundle.putBoolean("isEdit", mIsEdit);
        addWorkspace.setArguments(bundle);
        ((BaseActivity) mContext).getFragmentStackHandler().addFragment(addWorkspace);
    }

    /**
     * Registers for the SelectedAssigneeEvent reply and passes the current owner so the picker can
     * show it as selected.
     */
    private void showAddOwnerDialog() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CreateTaskAssigneeFragment addOwner = new CreateTaskAssigneeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskWsJid", wsJid);
        bundle.putString("selectedAssignee", ownerJid);
        bundle.putBoolean("isEdit", mIsEdit);
        addOwner.setArguments(bundle);
        ((BaseActivity) mContext).getFragmentStackHandler().addFragment(addOwner);
    }

    /**
     * Toggles between high and medium without opening any dialog.
     */
    private void taskPriorityDialog() {
        if (isChecked.get()) {
            isChecked.set(false);
            taskPriority = "medium";
        } else {
            isChecked.set(true);
            taskPriority = "high";
        }
    }

    /**
     * Stores the picked JID and shows "me" when it equals the current user. It then unregisters,
     * so later replies need another registration, which the save paths perform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedAssigneeEvent event) {
        ownerJid = event.selectedContact.getUserJid();
        if (mUserJabberId.equalsIgnoreCase(ownerJid)) {
            taskBinding.Assignee.setDescText(mContext.getString(R.string.me));
        } else {
            taskBinding.Assignee.setDescText(ContactHandler.getUserName(event.selectedAssigneeName));
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a successful pick changes the workspace, and it resets the assignee to the current
     * user. Unregistration happens either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedWSEvent e) {
        if (e.success) {
            wsJid = e.selected.getWsJid();
            taskBinding.Workspace.setDescText(e.selected.getWsTitle());
            ownerJid = mUserJabberId;
            taskBinding.Assignee.setDescText(mContext.getString(R.string.me));
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Done is re-enabled for every reply. A CREATE_TASK reply acts only when isCreateTask is true,
     * closing the screen on success, and unregisters in every case. UPDATE_TASK and
     * UPDATE_TASK_NOCHANGE are handled the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        taskEdited.isMenuDoneEnabled(true);
        if (event.type == CreateTaskEvent.CREATE_TASK) {
            if (event.isCreateTask) {
                if (event.success) {
                    ((BaseActivity) mContext).onBackpressed();
                }

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
            EventBus.getDefault().unregister(this);
        } else if (event.type == CreateTaskEvent.UPDATE_TASK) {
            if (event.success) {
                // Waits when a flag request is pending and its reply has not yet come: the
                // content-first flag is recorded and TaskFlagEvent closes the screen later. If the
                // flag reply came first, or no flag changed, the screen closes now.
                if (isFlagStatusChanged && !isTaskFlagApiCalledFirst) {
                    isTaskContentApiCalledFirst = true;
                } else {
                    EventBus.getDefault().unregister(this);
                    ((BaseActivity) mContext).onBackpressed();
                    isTaskFlagApiCalledFirst = false;
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            } else {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        } else if (event.type == CreateTaskEvent.UPDATE_TASK_NOCHANGE) {
            if (event.success) {
                if (isFlagStatusChanged && !isTaskFlagApiCalledFirst) {
                    isTaskContentApiCalledFirst = true;
                } else {
                    EventBus.getDefault().unregister(this);
                    ((BaseActivity) mContext).onBackpressed();
                    isTaskFlagApiCalledFirst = false;
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            } else {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }
    }

    /**
     * Acts only when refreshFlags is set; it closes the screen if the content reply already came,
     * otherwise it records that the flag reply came first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskFlagEvent event) {
        if(event.refreshFlags) {
            if (isTaskContentApiCalledFirst) {
                EventBus.getDefault().unregister(this);
                ((BaseActivity) mContext).onBackpressed();
                isTaskContentApiCalledFirst = false;
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            } else {
                isTaskFlagApiCalledFirst = true;
            }
            // Cleared so that content replies no longer wait for a flag reply.
            isFlagStatusChanged = false;
        }
    }

    /**
     * Unregisters when the activity exits, guarded because most handlers may already have
     * unregistered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityExitEvent event) {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
