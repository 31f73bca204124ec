/*
 * Per-item display model for an @mention entry on the dashboard. setInitialState copies the
 * DashBoardAtMentions message into observable fields for the author name, avatar text and color,
 * date, time and workspace, plus plain fields for the new, flag and id state. The static
 * setImageUrl turns an author id into the cached 96-pixel avatar file and hands it to BitmapUtils
 * for a TextView.
 */
package com.prisavik.teamwork.viewmodel;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;

public class AtMentionsModel {
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> msgDate = new ObservableField<>();
    public final ObservableField<String> msgTime = new ObservableField<>();
    public final ObservableField<String> msgOwnerName = new ObservableField<>();
    public final ObservableField<String> msgWorkspace = new ObservableField<>();
    public final ObservableBoolean isMsgDateToday = new ObservableBoolean();
    public final ObservableBoolean dateLayVisibility = new ObservableBoolean();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();
    /**
     * May be null; every method that reads it checks for null first and leaves the fields unset.
     */
    public DashBoardAtMentions atMentionsMessage;
    public boolean isNew;
    public String messageId;
    public boolean flag;

    public AtMentionsModel(DashBoardAtMentions atMentionsMessage) {
        this.atMentionsMessage = atMentionsMessage;
    }

    /**
     * A null message leaves all message fields unset, and a null workspaceName leaves msgWorkspace
     * unchanged, so both parts can be filled independently.
     */
    public void setInitialState(String workspaceName) {
        if (atMentionsMessage != null) {
            setMsgOwnerName(atMentionsMessage.getMsgAuthor());
            setDate(atMentionsMessage.getMsgPublished());
            msgTime.set(CommonUtils.getFormattedTime(atMentionsMessage.getMsgPublished()));
            // imageUrl holds the author's id, not a path; setImageUrl builds the file path from
            // such an id.
            imageUrl.set(atMentionsMessage.getMsgAuthor());
            isNew = atMentionsMessage.getIsNew();
            messageId = atMentionsMessage.getMessageId();
            flag = atMentionsMessage.getFlag();
            avatarColor.set(CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), atMentionsMessage.getMsgAuthor()));
        }
        if (workspaceName != null) {
            msgWorkspace.set(workspaceName);
        }
    }

    /**
     * Builds the path "96_" plus userId in the app's Downloads folder from the view's own context,
     * and leaves loading, colour and fallback text to BitmapUtils.setAvatarImageUrl.
     */
    public static void setImageUrl(TextView avatarText, String userId, int avatarColor, String text) {

        String imageUrl = avatarText.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + userId;
        BitmapUtils.setAvatarImageUrl(avatarText.getContext(), avatarText, imageUrl, avatarColor, text);
    }

    public void openContactDetail(View view) {
        if (atMentionsMessage != null) {
            ContactHandler.openContactFragment(view.getContext(), atMentionsMessage.getMsgAuthor());
        }
    }

    /**
     * A null date leaves msgDate unchanged; otherwise the string is reduced to a day label by
     * CommonUtils.
     */
    public void setDate(String dateStr) {
        if (dateStr != null) {
            String dateName = CommonUtils.getDayNameForAllFragment(dateStr);
            msgDate.set(dateName);
        }
    }

    /**
     * The author id is resolved to a display name through ContactHandler, and the avatar initials
     * come from that resolved name, not from the raw id.
     */
    public void setMsgOwnerName(String msgOwnerName) {
        if (msgOwnerName != null) {
            String ownerName = ContactHandler.getUserName(msgOwnerName);
            this.msgOwnerName.set(ownerName);
            avatarText.set(CommonUtils.getAvatarText(ownerName, true));
        }
    }

    public void setDisplayDate(boolean isVisible) {
        dateLayVisibility.set(isVisible);
    }
}
