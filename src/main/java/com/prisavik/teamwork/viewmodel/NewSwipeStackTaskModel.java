/*
 * Flattens a Task into public fields for a task card: author name and avatar, title, content, due
 * date, workspace title, open-state indicator, priority colour and relative update time. initState
 * fills the fields through the public setters, and each setter can also be called alone to change
 * one value. The fields are plain, so bound views only show new values when the binding is set
 * again. The static tImageUrl adapter draws the circular avatar.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;

public class NewSwipeStackTaskModel {

    public boolean layoutTaskVisibility;
    public boolean replyButtonVisibility;
    public String uName;
    public String taskWsName;
    public String tTitle;
    public String tDescription;
    public String userAvatarUrl;
    public boolean priorityIndicatorVisibility;
    public boolean taskPriority;
    public String tDueDate;
    public int tDueDateTextColor;
    public String timeAgo;
    public int avatarColor;
    public String avatarText;

    /**
     * The author id is kept for openContactDetail and stays null when the task passed in was null.
     */
    private String mAuthor;

    public NewSwipeStackTaskModel(Context context, Task task) {
        initState(context, task);
    }

    public void initState(Context context, Task task) {

        if (task == null) return;
        mAuthor = task.getAuthor();
        // Follows the avatar naming used elsewhere: "96_" followed by the author id, in the
        // external downloads folder.
        userAvatarUrl = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + task.getAuthor();
        uName = ContactHandler.getUserName(task.getAuthor());
        layoutTaskVisibility = true;
        // Task cards always show the task layout and never the reply button.
        replyButtonVisibility = false;
        tTitle = task.getTitle();
        tDescription = task.getContent();

        setDueDate(task.getDueDate());

        Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(task.getWsJid());
        // Falls back to the raw workspace id when no local workspace matches it.
        String wsName = workspace != null ? workspace.getWsTitle() : task.getWsJid();
        setTaskName(wsName);
        setPriorityIndicatorVisibility(task.getState());

        setTaskPriority(context, task.getPriority());

        setTimeAgo(task.getUpdatedDate());

        setAvatar(context, task.getAuthor());
    }

    public void setTimeAgo(String updatedDate) {
        // A null date gives a null timeAgo instead of reaching the date parser.
        timeAgo = updatedDate != null ? CommonUtils.getTimeAgo(CommonUtils.getMillisecondFromDate(updatedDate)) : null;

    }

    public void setDueDate(String dueDateString) {
        // A null or empty due date clears tDueDate to null.
        tDueDate = (dueDateString == null || dueDateString.isEmpty()) ? null : CommonUtils.getDateName(dueDateString);
    }


    public void setTaskName(String taskWsName) {
        this.taskWsName = taskWsName;
    }


    public void setPriorityIndicatorVisibility(String state) {
        // A null state hides the indicator, and "open" matches in any case.
        priorityIndicatorVisibility = state != null && state.equalsIgnoreCase("open");
    }

    public void setTaskPriority(Context context, String taskPriority) {
        this.taskPriority = taskPriority != null && taskPriority.equalsIgnoreCase("high");
        // The due-date colour follows priority: light_red for "high" in any case, and steel_grey
        // otherwise, including for a null priority.
        tDueDateTextColor = ContextCompat.getColor(context, this.taskPriority ? R.color.light_red : R.color.steel_grey);
    }


    public void setAvatar(Context context, String userJid) {
        // The colour is derived from the user id, while the initials come from the resolved
        // display name.
        avatarColor = CommonUtils.getAvatarColor(context, userJid);
        avatarText = CommonUtils.getAvatarText(ContactHandler.getUserName(userJid), true);
    }

    /*
     * Sets the image in image view using data binding.
     *
     * @param imageView Image view widget on which image is to be loaded.
     * @param url       Path of the image to be loaded on view.
     */
    @BindingAdapter("tImageUrl")
    public static void setImageUrl(ImageView imageView, String url) {
        imageView.setImageDrawable(BitmapUtils.getCircularBitmapDrawable(imageView.getContext(), url));
    }

    public void openContactDetail(View view) {
        // Uses the clicked view's context, since the model keeps no Context of its own.
        ContactHandler.openContactFragment(view.getContext(), mAuthor);
    }
}
