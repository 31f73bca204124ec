/*
 * Fills display fields for one workspace in a list: title, whether it is private, font, avatar
 * image path, avatar colour and initials, and the time of its last message. The constructor sets
 * them once through initState from the given Team, and a null team leaves them all at their
 * defaults.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;

public class SharedFileSubscribedWSViewModel {

    public String name;
    public boolean isPrivate;
    public String fontFamily;
    public String imageUrl;
    public String updatedTime;
    public int avatarColor;
    public String avatarText;


    public SharedFileSubscribedWSViewModel(Context context, Team workspace) {
        initState(context, workspace);
    }

    public void initState(Context context, Team workspace) {
        if (workspace == null) return;
        name = workspace.getWsTitle();
        // Only the exact string "false" marks the workspace private; null or any other value
        // counts as not private.
        isPrivate = "false".equals(workspace.getWsSearchable());
        fontFamily = context.getString(R.string.normal_text);
        setImageUrl(context, workspace.getWsAvatarId());
        setAvatar(context, workspace, false);
        // When the workspace has no last message, updatedTime stays null.
        setUpdatedTime(context, workspace.getWsJid());
    }

    public void setAvatar(Context context, Team workspace, boolean forReceiver) {
        avatarColor = CommonUtils.getAvatarColor(context, workspace.getWsJid());
        // initState passes false for forReceiver.
        avatarText = CommonUtils.getAvatarText(workspace.getWsTitle(), forReceiver);
    }

    public void setImageUrl(Context context, String wsAvatarId) {
        this.imageUrl = FileUtils.getImagePath_96(context, wsAvatarId);
    }

    public void setUpdatedTime(Context context, String wsJid) {
        Message msg = MessagesHandler.getLastMessageForWs(wsJid);
        if (msg != null) {
            // The published time is preferred; updated is used only when published is empty.
            String updated = (TextUtils.isEmpty(msg.getPublished())) ? msg.getUpdated() : msg.getPublished();
            String date = getLastMessageDate(updated);
            // When the formatted date starts with the localized "today" text, only the time of day
            // is shown; otherwise the full date and time are kept.
            this.updatedTime = date != null && date.startsWith(context.getString(R.string.today)) ? CommonUtils.getFormattedTime(updated) : date;
        }
    }

    public String getLastMessageDate(String lastMessageDateString) {
        // A null date gives null, which the caller above then treats as not today.
        return (lastMessageDateString == null) ? null : CommonUtils.getDateAndTime(lastMessageDateString);
    }

}
