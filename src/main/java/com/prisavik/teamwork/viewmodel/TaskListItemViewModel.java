/*
 * Turns one Task into bindable fields for a task list row. setInitialState fills in the title, the
 * due-date text and colour, the owner and author names, and three state flags (completed, open and
 * high priority), of which only one ends up true. Contacts are looked up by JID, and the part of
 * the JID before "@" is used when no contact is found. Position-dependent flags such as
 * displayDate, firstMessage, lastMessage and isContinuedMsg are set by the caller afterwards,
 * never from the task.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;

public class TaskListItemViewModel{

    /**
     * Used for string resources, colours, the downloads folder and opening the contact screen, so
     * it must stay valid while the item is bound.
     */
    private Context mContext;
    /**
     * Kept for openContactDetail, which needs the author JID after setup.
     */
    private Task mTask;
    public final ObservableField<String> tName = new ObservableField<>();
    public final ObservableField<String> tDesc = new ObservableField<>();
    public final ObservableField<String> tPriority = new ObservableField<>();
    public final ObservableField<Boolean> taskPriority = new ObservableField<>();
    public final ObservableField<Boolean> taskCompleted = new ObservableField<>();
    public final ObservableField<Boolean> taskOpen = new ObservableField<>();
    public final ObservableField<String> tDue = new ObservableField<>();
    public final ObservableField<Boolean> tDueVisibility = new ObservableField<>();
    public final ObservableField<String> tOwner = new ObservableField<>();
    public final ObservableField<SpannableString> tOwnerAll = new ObservableField<>();
    public final ObservableField<String> tAuthor = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableBoolean isPresent = new ObservableBoolean();
    public final ObservableBoolean isNew = new ObservableBoolean();
    public final ObservableField<String> updatedDate = new ObservableField<>();
    public final ObservableBoolean isUpdatedDateToday = new ObservableBoolean();
    public final ObservableBoolean displayDate = new ObservableBoolean();
    public final ObservableBoolean lastMessage = new ObservableBoolean();
    public final ObservableBoolean firstMessage = new ObservableBoolean();
    public final ObservableBoolean flagVisibility = new ObservableBoolean();
    public final ObservableBoolean readVisibility = new ObservableBoolean();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();
    public final ObservableBoolean isContinuedMsg = new ObservableBoolean();
    public final ObservableBoolean myMessage = new ObservableBoolean();

    private static Logger log = Logger.getLogger(TaskListItemViewModel.class);

    /**
     * A null task skips setup, leaving every observable unset and mTask null.
     */
    public TaskListItemViewModel(Context context,Task task) {
        this.mContext = context;
        if (task != null) {
            setInitialState(task);
        }
    }

    public void setInitialState(Task task) {
        this.mTask = task;
        tName.set(task.getTitle());
        tDesc.set(task.getContent());
        tPriority.set(task.getPriority());
        // The current user's JID is compared with the task author ignoring case.
        if (UserInfoHandler.getCurrentUserInfo().getJabberId().equalsIgnoreCase(task.getAuthor())) {
            this.myMessage.set(true);
        } else {
            this.myMessage.set(false);
        }
        setImageUrl(task.getAuthor());

        // Set only to true here; for an unflagged task the field keeps whatever value it already
        // had.
        if (task.getFlag()) {
           flagVisibility.set(true);
        }
         // Shown only when the task is new and assigned to the current user; this JID match is
         // exact, unlike the author check above.
         if (task.getIsNew() && task.getAssignee().equals(UserInfoHandler.getCurrentUserJid())) {
            readVisibility.set(true);
        }

        // A blank or whitespace-only due date counts as none and shows the no-due string.
        if (task.getDueDate() != null && !TextUtils.isEmpty(task.getDueDate().trim())) {
            updatedDate.set(CommonUtils.getDayName(task.getDueDate()));
        } else {
            updatedDate.set(mContext.getString(R.string.no_due));
        }

        if (task.getDueDate() != null && !TextUtils.isEmpty(task.getDueDate().trim())) {
            isPresent.set(true);



            log.debug("priority " + task.getDueDate() + " " + CommonUtils.isDueDatePassed(task.getDueDate()) + " " + task.getState());
            // The overdue marker needs an open state (in any case) and a passed due date, so
            // closed tasks with past dates stay unmarked.
            if(task.getState().equalsIgnoreCase("open") &&  CommonUtils.isDueDatePassed(task.getDueDate())) {
                tDueVisibility.set(true);
            } else {
                tDueVisibility.set(false);
            }
            tDue.set(CommonUtils.getDayNameTasks(task.getDueDate()));
        }
        else
        {
            isPresent.set(false);
            tDueVisibility.set(false);
        }


        // Order matters. setTaskPriorityDetails runs after setAssigneeDetails, so a high-priority
        // open task ends with only taskPriority true. setAuthorDetails must run before tAuthor is
        // read for the avatar initials below.
        setAssigneeDetails(task);
        setAuthorDetails(task);
        setTaskPriorityDetails(task);
        avatarColor.set(CommonUtils.getAvatarColor(WorkspaceApp.getInstance(),task.getAuthor()));
        String name = tAuthor.get();
        avatarText.set(CommonUtils.getAvatarText(name,true));

    }

    /**
     * These row-position flags are set by whoever builds the list; setInitialState does not touch
     * them.
     */
    public void setDisplayDate(boolean showDate) {
        displayDate.set(showDate);
    }

    public void isLastMessage(boolean lastMsg) {
        lastMessage.set(lastMsg);
    }

    public void setFirstMessage() {
        firstMessage.set(true);
    }

    /**
     * Opens the author's contact screen; a task must have been set first.
     */
    public void openContactDetail() {
        ContactHandler.openContactFragment(mContext, mTask.getAuthor());
    }

    public void setContinuedMessage(boolean isSameAuthor) {
        isContinuedMsg.set(isSameAuthor);
    }

    /**
     * Fills the owner-and-date template with the name and the date text. Only when that text is
     * "Overdue" (in any case) is a tomato colour applied, over the last style.length()+1
     * characters: for "Overdue" that is the last 8.
     */
    public SpannableString setSpannableStringSpan(String ownerText, String style) {
        SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.task_owner_date_details),ownerText, style));
        if(style.equalsIgnoreCase("Overdue"))
        {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.tomato)), spannableString.length() - style.length() - 1, spannableString.length(), 0);
        }
        return spannableString;
    }

    /**
     * Takes the owner name from the contact's full name, or from the JID local part when no
     * contact is found ("alice@host" gives "alice"). Closed tasks show the completed text and
     * clear all flags but taskCompleted. Open tasks with a due date show the name and date, and
     * open tasks without one show the name alone. The check for "closed" is case-sensitive.
     */
    public void setAssigneeDetails(Task task) {
        Contact c = ContactHandler.getContactFromJid(task.getAssignee());
        if (c == null) {
            tOwner.set(String.format(mContext.getString(R.string.task_assignee_text), task.getAssignee().split("@")[0]));
            if (task.getDueDate() != null && !task.getDueDate().isEmpty()) {
                if (task.getState().equals("closed")) {
                    tOwnerAll.set(new SpannableString(mContext.getString(R.string.completed_task_small)));
                    taskCompleted.set(true);
                    taskOpen.set(false);
                    taskPriority.set(false);
                } else {
                    String date =CommonUtils.getMonthAndDate(task.getDueDate());
                    if(task.getUpdatedDate() != null && !task.getUpdatedDate().isEmpty()) {
                        // A due time earlier than the last update time replaces the date with
                        // "Overdue". For example, due at 1,000 ms and updated at 2,000 ms gives
                        // "Overdue", which setSpannableStringSpan then colours.
                        if(CommonUtils.getMillisecondFromDate(task.getDueDate()) < CommonUtils.getMillisecondFromDate(task.getUpdatedDate())) {
                            date = "Overdue";
                        }
                    }
                    SpannableString spannableString = setSpannableStringSpan(task.getAssignee().split("@")[0], date);
                    tOwnerAll.set(spannableString);
                    taskCompleted.set(false);
                    // Open branches leave taskPriority alone; setTaskPriorityDetails sets it
                    // afterwards.
                    taskOpen.set(true);
                }
            } else {
                if (task.getState().equals("closed")) {
                    tOwnerAll.set(new SpannableString(mContext.getString(R.string.completed_task_small)));
                    taskCompleted.set(true);
                    taskOpen.set(false);
                    taskPriority.set(false);
                } else {
                    tOwnerAll.set(new SpannableString(String.format(mContext.getString(R.string.task_owner_details), task.getAssignee().split("@")[0])));
                    taskCompleted.set(false);
                    taskOpen.set(true);
                }
            }
        } else {
            // Same four cases as above, with the contact's full name in place of the JID local
            // part.
            String fullName = ContactHandler.getContactFullName(c);
            tOwner.set(String.format(mContext.getString(R.string.task_assignee_text), fullName));
            if (task.getDueDate() != null && !task.getDueDate().isEmpty()) {
                if (task.getState().equals("closed")) {
                    tOwnerAll.set(new SpannableString(mContext.getString(R.string.completed_task_small)));
                    taskCompleted.set(true);
                    taskOpen.set(false);
                    taskPriority.set(false);
                } else {
                    String date =CommonUtils.getMonthAndDate(task.getDueDate());
                    if(task.getUpdatedDate() != null && !task.getUpdatedDate().isEmpty()) {
                        if(CommonUtils.getMillisecondFromDate(task.getDueDate()) < CommonUtils.getMillisecondFromDate(task.getUpdatedDate())) {
                            date = "Overdue";
                        }
                    }
                    SpannableString spannableString = setSpannableStringSpan(fullName, date);
                    tOwnerAll.set(spannableString);
                    taskCompleted.set(false);
                    taskOpen.set(true);
                }
            } else {
                if (task.getState().equals("closed")) {
                    tOwnerAll.set(new SpannableString(mContext.getString(R.string.completed_task_small)));
                    taskCompleted.set(true);
                    taskOpen.set(false);
                    taskPriority.set(false);
                } else {
                    tOwnerAll.set(new SpannableString(String.format(mContext.getString(R.string.task_owner_details), fullName)));
                    taskCompleted.set(false);
                    taskOpen.set(true);
                }
            }
        }
    }

    /**
     * The author's display name is the contact's full name, or else the part of the JID before
     * "@".
     */
    public void setAuthorDetails(Task task) {
        Contact c = ContactHandler.getContactFromJid(task.getAuthor());
        if (c == null) {
            tAuthor.set(task.getAuthor().split("@")[0]);
        } else {
            String fullName = ContactHandler.getContactFullName(c);
            tAuthor.set(fullName);
        }
    }

    public void setTaskPriorityDetails(Task task) {
        // High priority (in any case) with an open state wins, and the other two state flags are
        // cleared so the row shows a single state. A null priority just gives false.
        if (task.getPriority() != null && task.getPriority().equalsIgnoreCase("high")&& task.getState().equalsIgnoreCase("open")) {
            taskPriority.set(true);
            taskOpen.set(false);
            taskCompleted.set(false);
        }
        else {
            taskPriority.set(false);
        }
    }

    public void setImageUrl(String author) {
        // Builds the local path of the author's 96-prefixed avatar in the app's downloads folder;
        // it does not check that the file exists.
        imageUrl.set(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + author);
    }
}
