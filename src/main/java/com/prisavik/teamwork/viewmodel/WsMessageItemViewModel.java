/*
 * Backs one message bubble in a workspace chat through data-binding observables. The constructor
 * picks the text: a clickable "@author" notice for private-workspace messages, or else
 * mention-formatted content with an optional edited tag. It also sets whether the current user
 * wrote the message, whether it is an undelivered local message and whether it is multi-selected.
 * Taps and long presses share the bubble's movement method: a long press swaps link handling out
 * and posts a long-click event, and the next tap swaps it back. Undelivered messages route both
 * gestures to a resend-or-delete dialog that refreshes the visible All tab afterwards.
 */
package com.prisavik.teamwork.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.event.WsMessageLongClickEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.AllFragment;
import com.prisavik.teamwork.ui.fragment.MessageFragmentTabs;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WsMessageItemViewModel {

    public final ObservableField<SpannableStringBuilder> messageDescription = new ObservableField<>();
    public final ObservableBoolean myMessage = new ObservableBoolean();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableBoolean isUndeliveredMsg = new ObservableBoolean();
    private final Message mMessage;
    private final Context mContext;
    /**
     * Link movement method saved from the text view during a long press so the next tap can
     * restore it.
     */
    private MovementMethod linkMovementMethod;

    public WsMessageItemViewModel(Context context, Message message, boolean isPartOfMulti) {
        this.mContext = context;
        this.mMessage = message;

        if (!TextUtils.isEmpty(message.getActivity()) && message.getActivity().equalsIgnoreCase("meta_searchable_false")) {
            getPrivateWsMessage();
        } else {
            spannableMessageText();
        }

        // Jabber IDs are compared ignoring case, so "a@host" and "A@HOST" both mark the message as
        // the user's own.
        if (UserInfoHandler.getCurrentUserInfo().getJabberId().equalsIgnoreCase(message.getAuthor())) {
            myMessage.set(true);
        } else {
            myMessage.set(false);
        }
        // An ID that starts with the workspace jid and runs longer marks an undelivered message.
        // For jid "ws1", the ID "ws1-42" qualifies while "ws1" itself or "msg-42" does not. The
        // flag is never cleared here.
        if (message.getMessageId().startsWith(message.getWsJid())
                && message.getMessageId().length() > message.getWsJid().length()) {
            isUndeliveredMsg.set(true);
        }
        isSelected.set(isPartOfMulti);
    }

    /**
     * creating spannnable string for message
     */
    private void spannableMessageText() {
        SpannableStringBuilder formattedMessage = new SpannableStringBuilder();
        if (TextUtils.isEmpty(mMessage.getContent())) {
            messageDescription.set(formattedMessage);
            return;
        }

        // The content is cut at each closing anchor tag and the pieces are handed to CommonUtils,
        // which builds the formatted text from them.
        String[] messageArray = mMessage.getContent().split("</a>");
        formattedMessage = CommonUtils.getAtMentionSpanString(mContext, messageArray);

        if (!TextUtils.isEmpty(mMessage.getUpdated())
                && !TextUtils.isEmpty(mMessage.getPublished())
                && !TextUtils.isEmpty(mMessage.getContent())) {
            long updatedTime = CommonUtils.getMillisecondFromDate(mMessage.getUpdated());
            long publishedTime = CommonUtils.getMillisecondFromDate(mMessage.getPublished());
            // Only an edit more than one second after publishing counts. Published 10:00:00.000
            // and updated 10:00:01.500 differ by 1500 ms and get the tag; a gap of exactly 1000 ms
            // does not.
            if (updatedTime - publishedTime > 1000) {
                String editedText = mContext.getString(R.string.edited);
                SpannableString editString = new SpannableString(editedText);
                // The edited tag is drawn at the 13sp dimension in silver_two, separate from the
                // message's own styling.
                editString.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.text_size13sp)), 0,
                        editedText.length(), 0);
                editString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.silver_two)),
                        0, editedText.length(), 0);

                formattedMessage.append(editString);
            }
        }
        messageDescription.set(formattedMessage);
    }

    /**
     * spannable message when new workspace is moved to private
     */
    private void getPrivateWsMessage() {
        SpannableStringBuilder privateMessageText = new SpannableStringBuilder();

        // The body only decides whether anything is shown; the displayed text is built from the
        // author's name and a fixed string.
        String text = mMessage.getContent().trim();
        if (TextUtils.isEmpty(text)) {
            messageDescription.set(privateMessageText);
            return;
        }
        String authorName = "@" + ContactHandler.getUserName(mMessage.getAuthor());

        SpannableString authorSpannableText = new SpannableString(authorName);
        // Tapping the name opens that author's contact screen.
        authorSpannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ContactHandler.openContactFragment(mContext, mMessage.getAuthor());
            }
        }, 0, authorName.length(), 0);

        authorSpannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cerulean)), 0, authorName.length(), 0);
        // This underline span draws no underline, so the clickable name shows in cerulean without
        // the usual link underline.
        authorSpannableText.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, authorName.length(), 0);

        privateMessageText.append(authorSpannableText);
        privateMessageText.append(" ");
        privateMessageText.append(mContext.getString(R.string.made_private_ws));

        messageDescription.set(privateMessageText);
    }

    /**
     * on message click listener
     */
    public boolean onMessageClickListener(View view) {

        // Undelivered messages open the resend dialog instead of restoring links.
        if (isUndeliveredMsg.get()) {
            showUndeliveredMessageDialog(mMessage);
        } else {
            // A tap after a long press puts back the link movement method that the long press
            // replaced, so the clickable spans respond again. Returning true always consumes the click.
            if (view instanceof TextView && !(((TextView) view).getMovementMethod() instanceof LinkMovementMethod)) {
                ((TextView) view).setMovementMethod(linkMovementMethod != null ? linkMovementMethod : LinkMovementMethod.getInstance());
            }
        }
        return true;
    }

    /**
     * on message long click listener
     */
    public boolean onMessageLongClickListener(View view) {
        // Undelivered messages get the dialog on long press too. Returning true keeps the long
        // press from also being delivered as a click.
        if (isUndeliveredMsg.get()) {
            showUndeliveredMessageDialog(mMessage);
            return true;
        }

        // Messages without an ID and private-workspace notices accept the long press but do
        // nothing with it.
        if (TextUtils.isEmpty(mMessage.getMessageId())) {
            return true;
        }

        if (!TextUtils.isEmpty(mMessage.getActivity())
                && mMessage.getActivity().equalsIgnoreCase("meta_searchable_false")) {
            return true;
        }

        View messageView;
        if (view instanceof TextView) {
            // The method is saved only while it is still a link method, so a second long press
            // before a tap doesn't overwrite the saved one with the arrow-key method.
            if (((TextView) view).getMovementMethod() instanceof LinkMovementMethod) {
                linkMovementMethod = ((TextView) view).getMovementMethod();
            }
            ((TextView) view).setMovementMethod(ArrowKeyMovementMethod.getInstance());
            // For a text view the bubble is taken to be its grandparent, which assumes the text
            // sits two levels below the bubble root.
            messageView = (View) view.getParent().getParent();
        } else {
            messageView = view;
        }

        int[] location = new int[2];
        messageView.getLocationInWindow(location);
        // The x slot is overwritten with the height, so the event carries {height, y}. A bubble at
        // window position (40, 300) with height 120 sends {120, 300}.
        location[0] = messageView.getHeight();
        WsMessageLongClickEvent longClick = new WsMessageLongClickEvent(true,
                location, mMessage, false, null);
        // Posted on the default EventBus for whichever subscriber handles WsMessageLongClickEvent.
        EventBus.getDefault().post(longClick);
        return true;
    }

    /**
     * showing dialog when message fails to deliver
     */
    private void showUndeliveredMessageDialog(Message pMessage) {
        final Message message = pMessage;
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_message_undelivered);

        TextView title = dialog.findViewById(R.id.title);
        Button deleteMessages = dialog.findViewById(R.id.delete);
        Button retry = dialog.findViewById(R.id.retry);

        // The title counts every undelivered message in the workspace, not just this one. Three
        // pending messages pick the plural word; one or zero pick the singular.
        List<Message> allUndeliveredMessages = MessagesHandler.getAllUndeliveredMessagesForWs(message.getWsJid());

        title.setText(String.format(mContext.getString(R.string.resend),
                allUndeliveredMessages.size(),
                allUndeliveredMessages.size() > 1 ? mContext.getString(R.string.messages_text)
                        : mContext.getString(R.string.message_text)));

        retry.setOnClickListener(view -> {
            dialog.dismiss();
            // Retry resends everything only when the current fragment is the message tabs, and the
            // page shown in its pager is then cast to AllFragment.
            Fragment fragment = ((BaseActivity) mContext).getFragmentStackHandler().getCurrentFragment();
            if (fragment instanceof MessageFragmentTabs) {
                ((AllFragment) ((MessageFragmentTabs) fragment).getCurrentFragmentInViewPager())
                        .postAllUndeliveredMessages();
            }
        });

        deleteMessages.setOnClickListener(view -> {
            // Delete removes only the tapped message. It then updates the workspace's undelivered
            // notification and reloads the All tab from the database before closing.
            MessagesHandler.removeUndeliveredMessage(message);
            GCMNotificationHelperClass.updateUndeliveredMessageWsNotification(message.getWsJid());

            Fragment fragment = ((BaseActivity) mContext).getFragmentStackHandler().getCurrentFragment();
            if (fragment instanceof MessageFragmentTabs) {
                ((AllFragment) ((MessageFragmentTabs) fragment).getCurrentFragmentInViewPager()).getPostsFromDB();
            }

            dialog.dismiss();
        });

        // Both buttons dismiss the dialog themselves; tapping outside cancels it without any
        // action.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
