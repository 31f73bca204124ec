package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.view.View;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;

/**
 * Author header of a message row (avatar, name, time) shared by workspace and IM rows. Plain
 * fields: the bindings read them once per setCommonMessageView.
 */
public class CommonMessageViewModel {
    public int avatarColor;
    public String avatarText;
    public String avatarUrl;
    public boolean isContinueMsg;
    public boolean isSetPrivateWs;
    public boolean isUndeliveredMsg;
    public String msgDate;
    public String userName;
    private String mAuthor;

    public CommonMessageViewModel(Context context, boolean isContinueMsg, Message message) {
        this.isContinueMsg = isContinueMsg;
        // Same rule as WsMessageItemViewModel: an id made of the workspace jid plus a suffix is a
        // local message not yet accepted by the server.
        isUndeliveredMsg = message.getMessageId() != null && message.getWsJid() != null
                && message.getMessageId().startsWith(message.getWsJid())
                && message.getMessageId().length() > message.getWsJid().length();
        setAuthor(context, message.getAuthor(), message.getPublished());
    }

    public CommonMessageViewModel(Context context, boolean isContinueMsg, ImMessage message) {
        this.isContinueMsg = isContinueMsg;
        isUndeliveredMsg = message.getImMsgId() != null && message.getConversationId() != null
                && message.getImMsgId().startsWith(message.getConversationId())
                && message.getImMsgId().length() > message.getConversationId().length();
        setAuthor(context, message.getUserId(), message.getSentAt());
    }

    public CommonMessageViewModel(Context context, boolean isContinueMsg, CloudLinkIMMessage message) {
        this(context, isContinueMsg, (ImMessage) message);
        isUndeliveredMsg = isUndeliveredMsg || message.getHasFailed();
    }

    private void setAuthor(Context context, String author, String date) {
        mAuthor = author;
        msgDate = date != null ? CommonUtils.getFormattedTime(date) : null;
        if (author != null) {
            userName = ContactHandler.getUserName(author);
            avatarUrl = FileUtils.getImagePath_96(context, author);
            avatarColor = CommonUtils.getAvatarColor(context, author);
            avatarText = CommonUtils.getAvatarText(userName, true);
        }
    }

    /**
     * The "workspace made private" notice shows a lock instead of the author's avatar.
     */
    public void setIsPrivateWs() {
        isSetPrivateWs = true;
    }

    /**
     * Avatar or name tapped: opens the author's contact card (only for a stored contact).
     */
    public void openContactDetail(View view) {
        ContactHandler.openContactFragment(view.getContext(), mAuthor);
    }
}
