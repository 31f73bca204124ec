/*
 * Prepares the display fields of one conversation-list row, from either a plain IM conversation or
 * a CloudLink conversation. Each constructor gathers the values specific to its source, namely the
 * unread count and the last message. It then passes them to setState, which derives the avatars,
 * title, unread badge, last-message preview and date in the same way for both. The fields are
 * public and are only assigned during construction.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.ImConversation;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;

import java.util.List;

/**
 * Row model of the conversation list, for a plain IM (ImConversation) or a CloudLink conversation.
 * One avatar for a one-to-one chat, the first two participants' avatars for a group.
 */
public class ImMessageItemViewModel {
    public String imageUrl;
    public String secondImageUrl;
    public String avatarText;
    public String secondAvatarText;
    public String imUser;
    public String unreadCount;
    public String msgDate;
    public SpannableStringBuilder lastMsg;
    public int avatarColor;
    public int secondAvatarColor;
    /**
     * Holds the unread count itself as an int, the same number that unreadCount holds as text.
     */
    public int isUnread;
    public boolean isSingleUser;
    public String conversationId;
    public String lastReadMessageDate;
    public String lastMsgSentAt;
    /** The wrapped ImConversation or CloudLinkIMConversation; the list adapter branches on its type. */
    public final Object conversation;

    public ImMessageItemViewModel(Context context, ImConversation imConversation) {
        conversation = imConversation;
        conversationId = imConversation.getConversationId();
        lastMsgSentAt = imConversation.getLastMsgSentAt();
        // A plain conversation stores its unread count and last message id directly.
        setState(context, imConversation.getParticipants(), imConversation.getUnreadCount(),
                ImMessageHandler.getImMessageFromId(imConversation.getLastMsgId()));
    }

    public ImMessageItemViewModel(Context context, CloudLinkIMConversation clConversation) {
        conversation = clConversation;
        conversationId = clConversation.getConversationId();
        lastMsgSentAt = clConversation.getLastMsgSentAt();
        lastReadMessageDate = clConversation.getLastReadMessageDate();
        // A CloudLink conversation derives both values. The unread count is the number of messages
        // after the last-read date, and the last message is looked up by conversation id.
        setState(context, clConversation.getParticipants(),
                ImMessageHandler.getUnreadMessagesAfterMessageDate(conversationId, lastReadMessageDate),
                ImMessageHandler.getLastCLImMessage(conversationId));
    }

    private void setState(Context context, String participantsJson, int unread, ImMessage lastMessage) {
        List<String> participants = CommonUtils.getConversationParticipants(participantsJson);
        // Zero or one participant counts as a single-user chat. An empty list gets the one-avatar
        // layout, with the avatar fields left null or 0.
        isSingleUser = participants.size() <= 1;
        imUser = CommonUtils.getUserNameForConversation(participantsJson);
        if (!participants.isEmpty()) {
            String first = participants.get(0);
            imageUrl = FileUtils.getImagePath_96(context, first);
            avatarColor = CommonUtils.getAvatarColor(context, first);
            avatarText = CommonUtils.getAvatarText(ContactHandler.getUserName(first), true);
        }
        if (participants.size() > 1) {
            String second = participants.get(1);
            secondImageUrl = FileUtils.getImagePath_96(context, second);
            secondAvatarColor = CommonUtils.getAvatarColor(context, second);
            secondAvatarText = CommonUtils.getAvatarText(ContactHandler.getUserName(second), true);
        }
        isUnread = unread;
        unreadCount = String.valueOf(unread);
        if (lastMessage != null && !TextUtils.isEmpty(lastMessage.getContent())) {
            // The content is cut at each "</a>", and the pieces are built into the preview text. A
            // missing message or empty content leaves lastMsg null.
            lastMsg = CommonUtils.getAtMentionSpanString(context, lastMessage.getContent().split("</a>"));
        }
        // The conversation's own last-sent time takes priority, and the last message's sent time
        // is the fallback. With neither, msgDate stays null.
        String sentAt = !TextUtils.isEmpty(lastMsgSentAt) ? lastMsgSentAt : lastMessage != null ? lastMessage.getSentAt() : null;
        if (!TextUtils.isEmpty(sentAt)) {
            // Today's messages show the time alone, older ones date and time (as in the workspace list).
            String date = CommonUtils.getDateAndTime(sentAt);
            // Today is detected by checking whether the text from getDateAndTime starts with the
            // localized "today" string. A null result from getDateAndTime is kept as the date.
            msgDate = date != null && date.startsWith(context.getString(R.string.today)) ? CommonUtils.getFormattedTime(sentAt) : date;
        }
    }
}
