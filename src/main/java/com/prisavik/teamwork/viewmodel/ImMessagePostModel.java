package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.SetIsCurrentUserTyping;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.utilities.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound state of the message compose bar. It also drives the current user's typing indication.
 */
public class ImMessagePostModel {
    /**
     * Delay in milliseconds before the typing state is processed again.
     */
    private static final long TYPING_DELAY = 500;
    public ObservableBoolean isLoading = new ObservableBoolean();
    public ObservableBoolean isEnabled = new ObservableBoolean();
    public ObservableBoolean isNewContent = new ObservableBoolean();
    public ObservableBoolean fetchingMsg = new ObservableBoolean();
    public ObservableBoolean isTyping = new ObservableBoolean();
    public ObservableBoolean hasMessages = new ObservableBoolean();
    public ObservableField<String> imText = new ObservableField<>();
    public ObservableField<String> msgDate = new ObservableField<>();
    public ObservableField<String> typingUserName = new ObservableField<>();
    public ObservableField<String> newContent = new ObservableField<>();
    public boolean isCurrentUserTyping;
    private final Context mContext;
    public ImMessagePostModel(Context context, String message, boolean isNewMessage) {
        mContext = context;
        init(message, isNewMessage);
    }

    public void init(String message, boolean isNewMessage) {
        imText.set(message);
        fetchingMsg.set(false);
        // A new message leaves isNewContent as it was. Only an existing one clears it.
        if (!isNewMessage) {
            isNewContent.set(false);
        }

        // Unlike afterTextChange, this does not trim, so whitespace-only text enables sending
        // here.
        isEnabled.set(!TextUtils.isEmpty(message));
    }

    /**
     * Posts the typing state of the current user as the text changes; a stop indication is
     * posted when the user clears all the text.
     *
     * @param typingText   the new text of the user
     * @param cloudLinkIMent: boolean indicating if it is cloud link ImConversationDetailFragment
     * @param isTyping     boolean indicating if user is currently typing
     */
    public void onTextChanged(CharSequence typingText, boolean cloudLinkIMent, boolean isTyping) {
        // For plain IM, "typing" is posted once when text appears and "stopped" when the text
        // turns blank. For CloudLink, every non-empty change posts "typing" and nothing here posts
        // "stopped".
        if (!cloudLinkIMent) {
            if (!isTyping && typingText.length() > 0) {
                isCurrentUserTyping = true;
                // Arms the delayed check that clears the flag, so later keystrokes post "typing"
                // again.
                sendMessage();
                //Notify listeners that the user is typing
                postCurrentUserTypingEvent(true);
            } else if (isTyping && typingText.toString().trim().length() == 0) {
                isCurrentUserTyping = false;
                //Notify listeners that the user stopped typing
                postCurrentUserTypingEvent(false);
            }
        } else {
            if (typingText.length() > 0) {
                postCurrentUserTypingEvent(true);
            }
        }
    }

    /**
     * Schedules processing of the typing state after TYPING_DELAY
     */

    public void sendMessage() {
        // Every call queues another message and none are removed. The message code 1 is not read
        // by the handler.
        mHandler.sendEmptyMessageDelayed(1, TYPING_DELAY);
    }

    // Handler for the delayed typing state processing
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            processMessage(isCurrentUserTyping);
        }
    };

    /**
     * The flag is read when the timer fires, not when it was scheduled. If the user is still
     * typing, the flag is cleared with no event. If typing already stopped, "stopped" is posted
     * again.
     */
    public void processMessage(boolean isTyping) {
        //** The TYPING_DELAY just elapsed **//
        if (isTyping) {
            isCurrentUserTyping = false;
        } else {
            //Notify listeners that the user stopped typing
            postCurrentUserTypingEvent(false);
        }
    }

    public void afterTextChange(String text) {
        CharSequence input = text;
        // Whitespace-only input is stored as "" and disables sending.
        if (!TextUtils.isEmpty(input.toString().trim())) {
            imText.set(input.toString());
            isEnabled.set(true);
        } else {
            isEnabled.set(false);
            imText.set("");
        }
    }

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The current flag is passed in, so the start and stop transitions are judged against
            // the last posted state.
            ImMessagePostModel.this.onTextChanged(s, WorkspaceApp.getInstance().isCloudLinkIM(), isCurrentUserTyping);
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterTextChange(s.toString());
        }
    };

    public void setHasMessages(boolean hasMsg) {
        hasMessages.set(hasMsg);
    }

    public void setMsgDate(String msgDate) {
        this.msgDate.set(CommonUtils.getDayNameForAllFragment(msgDate));
    }

    public void resetMsgString() {
        imText.set("");
    }

    public void setFetchingMsg(boolean isFetchingMsg) {
        this.fetchingMsg.set(isFetchingMsg);
    }

    public void setLoading(boolean loading) {
        isLoading.set(loading);
    }

    public String getMessageText() {
        //Trim for leading and trailing spaces usually added by the Keyboard
        return (imText.get() != null) ? imText.get().trim() : imText.get();
    }

    //This function sets the flag isNewContent. It shows the number of new messages and the last sender
    public void setNewIMContent(boolean isNewContent, int numMsg, String lastMsgSenderName) {
        this.isNewContent.set(isNewContent);
        if (isNewContent) {
            // The text takes the count and then the sender name. Passing false hides the bar but
            // keeps the old text.
            newContent.set(this.mContext.getString(R.string.new_im_msg, numMsg, lastMsgSenderName));
        }
    }

    public void onClearBar() {
        isNewContent.set(false);
    }

    public List<CloudLinkIMMessage> getCLMessagesList(String conversationId) {
        return ImMessageHandler.getCLImMsgList(conversationId);
    }

    //Posts the current user's typing state through the Event Bus
    public void postCurrentUserTypingEvent(boolean isTyping) {
        SetIsCurrentUserTyping currentUserTyping = new SetIsCurrentUserTyping(isTyping);
        EventBus.getDefault().post(currentUserTyping);
    }

    public CloudLinkIMMessage getCLMessages(String messageId) {
        return ImMessageHandler.getLocalMessage(messageId);
    }

}
