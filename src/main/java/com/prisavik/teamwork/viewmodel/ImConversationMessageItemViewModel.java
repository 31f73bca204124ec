/*
 * Builds the display state of one chat message row for either plain IM or CloudLink messages,
 * chosen by which constructor is used. The isCloudLinkMsg flag then steers text building, the
 * resend dialog and the dialog callback. A constructor records the ids, whether the current user
 * sent the message, its spanned text and whether it counts as undelivered. A long click shows a
 * dialog counting the conversation's undelivered messages. The answer comes back to onClick, which
 * hands it to the open conversation fragment.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CLImScreenRefreshEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.DialogueUitility;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class ImConversationMessageItemViewModel implements DialogueUitility.IOndialogueCallback {
    public SpannableStringBuilder messageDescription;
    public boolean myMessage;
    public boolean isSearchMessage;
    private String conversationId;
    private String messageId;
    public boolean isUndeliveredMsg;
    public String searchQuery;
    private boolean hasFailed;

    private static Logger log = Logger.getLogger(ImConversationMessageItemViewModel.class);
    /**
     * Text color for the message body. It starts charcoal grey and changes only for undelivered
     * messages in SMS conversations.
     */
    public int descColor;
    public boolean isSMS=false;

    /**
     * Set only by the CloudLink constructor, before spannableMessageText runs, so that method
     * takes the appendMessage branch.
     */
    private boolean isCloudLinkMsg = false;

    public ImConversationMessageItemViewModel(Context context, ImMessage message, String searchQuery) {

        descColor = context.getColor(R.color.charcoal_grey);
        // A null message leaves only descColor set. Ids, text and flags keep their defaults, and
        // in this constructor searchQuery stays null too.
        if (message == null) {
            return;
        }

        conversationId = message.getConversationId();
        messageId = message.getImMsgId();

        if (message.getUserId() != null) {
            myMessage = message.getUserId().equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getJabberId());
        }

        spannableMessageText(context, message.getContent());
        this.searchQuery = searchQuery;
        // A message id that starts with the conversation id and is longer counts as undelivered.
        // For conversation "c1", id "c1-7" is undelivered, but id "c1" alone is not.
        isUndeliveredMsg = (message.getImMsgId() != null) && (message.getConversationId() != null) &&
                (message.getImMsgId().startsWith(message.getConversationId()) && (message.getImMsgId().length() > message.getConversationId().length()));
    }

    public ImConversationMessageItemViewModel(Context context, CloudLinkIMMessage message, String searchQuery, boolean isSearchMessage) {
        this.isCloudLinkMsg = true;
        this.isSearchMessage = isSearchMessage;
        this.searchQuery = searchQuery;

        descColor = context.getColor(R.color.charcoal_grey);
        if (message == null) {
            return;
        }

        conversationId = message.getConversationId();
        messageId = message.getImMsgId();
        hasFailed = message.getHasFailed();

        if (message.getUserId() != null) {
            myMessage = message.getUserId().equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getJabberId());
        }

        spannableMessageText(context, message.getContent());

        // Here a message flagged as failed is undelivered outright. The && chain binds tighter
        // than ||, so the id-prefix test only matters when hasFailed is false.
        isUndeliveredMsg = message.getHasFailed() || (message.getImMsgId() != null) && (message.getConversationId() != null) &&
                (message.getImMsgId().startsWith(message.getConversationId()) && (message.getImMsgId().length() > message.getConversationId().length()));

        CloudLinkIMConversation conversationModel = ImMessageHandler.getCLConversationFromId(message.getConversationId());
        if (conversationModel != null) {
            List<String> conversationParticipants = CommonUtils.getConversationParticipants(conversationModel.getParticipants());

            // Only a one-participant conversation whose id is a plus sign followed by digits, such
            // as "+4412", is treated as SMS. An undelivered SMS gets the dimmed description color.
            if (conversationParticipants.size() == 1) {
                String participantId = conversationParticipants.get(0);

                //** Check for a mobile number **//
                if (participantId.matches("^\\+[0-9]+$")) {
                    isSMS = true;
                    if(isUndeliveredMsg) {
                        descColor = context.getColor(R.color.sms_desc_disabled);
                    }
                }
            }
        }
    }

    /**
     * Call back method for Undelivered message alert dialogue's positive and negative buttons
     *
     * @param context  activity context
     * @param isResend indicates if user wants to resend the message or not
     */
    @Override
    public void onClick(Context context, boolean isResend) {
        // The context must be a BaseActivity or the cast throws. The choice goes to whichever
        // fragment is on top of its stack, and the fragment does nothing unless it is the matching
        // detail fragment.
        BaseActivity baseActivity = (BaseActivity) context;
        Fragment fragment = baseActivity.getFragmentStackHandler().getCurrentFragment();
        if (isCloudLinkMsg) {
            if (fragment instanceof CLImConversationDetailFragment) {
                CLImConversationDetailFragment cloudLinkFragment = (CLImConversationDetailFragment) fragment;
                // When isResend is false, every undelivered message of the conversation is posted.
                // When it is true, this one message is deleted, with hasFailed passed along.
                if (!isResend) {
                    cloudLinkFragment.postAllUndeliveredMessages();
                } else {
                    cloudLinkFragment.deleteUndeliveredMessage(conversationId, messageId, hasFailed);
                }
            }
        }else {
            if (fragment instanceof ImConversationDetailFragment) {
                ImConversationDetailFragment imConversationDetailFragment = (ImConversationDetailFragment) fragment;

                if (!isResend) {
                    imConversationDetailFragment.postAllUndeliveredMessages();
                } else {
                    //update messages adapter
                    imConversationDetailFragment.updateMessagesList();
                }
            }

            // For plain IM, the stored undelivered message and its notification are removed even
            // when the detail fragment is not on top.
            if (isResend) {
                //delete undelivered message
                ImMessageHandler.removeUndeliveredImMessage(conversationId, messageId);
                GCMNotificationHelperClass.updateUndeliveredMessageImNotification(conversationId);
            }
        }
    }

    public boolean onMessageClickListener(View v) {
        showUndeliveredMessageDialog(v.getContext());
        return true;
    }

    /**
     * Shows alert dialogue for undelivered message when user long click on message
     *
     * @param context activity context
     */
    private void showUndeliveredMessageDialog(Context context) {
        String msgDescription;
        if (isCloudLinkMsg) {
            List<CloudLinkIMMessage> undeliveredMsgs = ImMessageHandler.getAllUndeliveredMessagesForCLIm(conversationId);
            // With nothing left to resend, no dialog is shown; a refresh event is posted for the
            // CloudLink screen instead.
            if (undeliveredMsgs.size() == 0) {
                log.warn("There are no undelivered messages, so screen needs to be refreshed");
                EventBus.getDefault().post(new CLImScreenRefreshEvent());
                return;
            }
            // The count fills the resend string and picks the noun: 1 gives message_text, and 3
            // gives messages_text.
            msgDescription = String.format(context.getString(R.string.resend), undeliveredMsgs.size(),
                    ((undeliveredMsgs.size() > 1) ? context.getString(R.string.messages_text) : context.getString(R.string.message_text)));
        } else {
            // Unlike the CloudLink branch, an empty list still shows the dialog, with a count of 0
            // and the singular noun.
            List<ImMessage> undeliveredMsgs = ImMessageHandler.getAllUndeliveredMessagesForIm(conversationId);

            msgDescription = String.format(context.getString(R.string.resend), undeliveredMsgs.size(),
                    ((undeliveredMsgs.size() > 1) ? context.getString(R.string.messages_text) : context.getString(R.string.message_text)));
        }
        DialogueUitility.showUndeliveredMessageDialog(
                context,
                this,
                msgDescription
        );
    }

    public void spannableMessageText(Context context, String content) {
        // Null content leaves messageDescription null, while empty content gives an empty builder.
        if (content == null) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            messageDescription = new SpannableStringBuilder();
            return;
        }

        if (!isCloudLinkMsg) {
            // Splitting on the closing anchor tag cuts the text after each link. For example, "hi
            // <a>x</a> there" gives "hi <a>x" and " there", and String.split drops trailing empty
            // pieces. CommonUtils then builds the at-mention spans from these pieces.
            String strArray[] = content.split("</a>");
            messageDescription = CommonUtils.getAtMentionSpanString(context, strArray);
        } else {
            appendMessage(content, context);
        }
    }

    public void appendMessage(String content, Context context) {

        if (content == null) {
            return;
        }
        String strArray[] = content.split("</a>");
        messageDescription = CommonUtils.getAtMentionSpanString(context, strArray);
    }
}
