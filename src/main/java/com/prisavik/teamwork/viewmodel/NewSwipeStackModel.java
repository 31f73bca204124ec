/*
 * Builds the data for a dashboard card about one mention message: author name and avatar,
 * workspace title, relative time, and the message text with mention spans and an optional edited
 * label. The constructor runs initViews at once. That step loads the full Message through
 * MessagesHandler and attaches a one-time layout listener to the card's textViewCard, found
 * through the binding, so the binding's views must already exist. buttonClick(0) opens
 * MessageActivity scrolled to the message. The static imageUrl adapter draws avatars as circular
 * drawables.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.CardBinding;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;

public class NewSwipeStackModel {
    private static Logger log = Logger.getLogger(NewSwipeStackModel.class);
    private final Context mContext;
    private final CardBinding mBinding;
    /**
     * Kept after construction so that buttonClick and openContactDetail can read its workspace id,
     * message id and author.
     */
    private final DashBoardAtMentions mMessage;

    public final ObservableField<String> uName = new ObservableField<>();
    public final ObservableField<String> taskWsName = new ObservableField<>();
    public final ObservableField<SpannableStringBuilder> mDescription = new ObservableField<>();

    public final ObservableField<String> timeAgo = new ObservableField<>();
    public final ObservableField<String> userAvatarUrl = new ObservableField<>();
    public final ObservableBoolean textViewCardVisibility = new ObservableBoolean();
    public final ObservableBoolean replyButtonVisibility = new ObservableBoolean();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();


    public NewSwipeStackModel(Context context, CardBinding binding, DashBoardAtMentions message) {
        mContext = context;
        mBinding = binding;
        mMessage = message;
        initViews(message);
    }

    private void initViews(DashBoardAtMentions message) {

        uName.set(ContactHandler.getUserName(message.getMsgAuthor()));
        // The avatar is looked up as a file in the app's external downloads folder, named "96_"
        // followed by the author id.
        userAvatarUrl.set(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + message.getMsgAuthor());
        textViewCardVisibility.set(true);
        replyButtonVisibility.set(true);
        Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(message.getWsJid());
        // Falls back to the raw workspace id as the title when no local workspace matches it.
        String wsName = workspace != null ? workspace.getWsTitle() : message.getWsJid();
        taskWsName.set(wsName);
        String updatedTime = CommonUtils.getTimeAgo(CommonUtils.getMillisecondFromDate(message.getMsgUpdated()));
        timeAgo.set(updatedTime);
        spannableMessageText(message);
        avatarColor.set(CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), message.getMsgAuthor()));
        avatarText.set(CommonUtils.getAvatarText(ContactHandler.getUserName(message.getMsgAuthor()), true));
    }


    /**
     * The parameter shadows the field of the same name but is the same object, passed from
     * initViews.
     */
    private void spannableMessageText(DashBoardAtMentions mMessage) {

        // May return null. getAtMentionSpanString then gives an empty builder, and the edited
        // check below is skipped.
        Message message = MessagesHandler.getMessageFromId(mMessage.getMessageId());
        final SpannableStringBuilder msgOutput = getAtMentionSpanString(message);
        //  Set edited label for messages which edited.
        if (message != null && !TextUtils.isEmpty(message.getUpdated()) && !TextUtils.isEmpty(message.getPublished()) && !TextUtils.isEmpty(message.getContent())
                && (CommonUtils.getMillisecondFromDate(message.getUpdated()) - CommonUtils.getMillisecondFromDate(message.getPublished())) > 1000) {
            // The label is added only when updated is more than 1000 ms after published. For
            // example, published at 10:00:00.000 and updated at 10:00:01.500 gives 1500, which
            // adds the label, while a gap of exactly 1000 does not.
            String str = mContext.getString(R.string.edited);
            SpannableString editString = new SpannableString(str);
            // Both spans cover the whole label, giving it the text_size13sp size and the
            // silver_two colour without touching the message text before it.
            editString.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.text_size13sp)), 0, str.length(), 0);
            editString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.silver_two)), 0, str.length(), 0);
            msgOutput.append(editString);
        }
        // Setting the observable updates bound views; the listener below also sets the same
        // builder directly on the TextView once layout is done.
        mDescription.set(msgOutput);
        log.debug("Set message " + msgOutput.toString());
        // Searched under the binding's root, so the card layout must contain a view with this id.
        final TextView textViewCard = mBinding.getRoot().findViewById(R.id.textViewCard);
        textViewCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // this is called after the views were layout so now we can count the lines.
                int countNumberOfLines = textViewCard.getHeight() / textViewCard.getLineHeight();
                // The line count uses integer division of height by line height. For example, 130
                // px with 24 px lines gives 5, so a partial sixth line is dropped and the text is
                // cut to whole lines.
                textViewCard.setSingleLine(false);
                textViewCard.setText(msgOutput);
                textViewCard.setMaxLines(countNumberOfLines);
                log.debug("Set message in OnGlobalLayoutListener " + msgOutput.toString());
                log.debug("maxLines " + countNumberOfLines + " " + textViewCard.getMaxLines());
                // Removing itself on the first pass stops later layouts from recounting lines and
                // resetting the text.
                textViewCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Splits the content at every "</a>" and lets CommonUtils build the mention spans from the
     * pieces. Null or empty content returns an empty builder rather than null.
     */
    private SpannableStringBuilder getAtMentionSpanString(Message message) {
        SpannableStringBuilder msgOutput = new SpannableStringBuilder();
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            final String[] parts = message.getContent().split("</a>");
            msgOutput = CommonUtils.getAtMentionSpanString(mContext, parts);
        }
        return msgOutput;
    }


    /**
     * Data-binding adapter for the "imageUrl" layout attribute. It is static, so it does not
     * depend on any model instance and only turns the url into a circular drawable through
     * BitmapUtils.
     */
    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView imageView, String url) {
        imageView.setImageDrawable(BitmapUtils.getCircularBitmapDrawable(imageView.getContext(), url));
    }

    /**
     * Only id 0 has an action; any other id does nothing.
     */
    public void buttonClick(int id) {
        switch (id) {
            case 0:
                if (mMessage != null) {
                    Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(mMessage.getWsJid());
                    // The click is ignored when the workspace is not found locally, since its
                    // title and last-read id are needed for the extras.
                    if (workspace != null) {
                        Intent messagesIntent = new Intent(mContext, MessageActivity.class);
                        messagesIntent.putExtra(mContext.getResources().getString(R.string.workspace_jid), mMessage.getWsJid());
                        messagesIntent.putExtra(mContext.getResources().getString(R.string.workspace_name), workspace.getWsTitle());
                        // This key is a literal string, while the other keys come from string
                        // resources. The same last-read id is also stored in the app instance
                        // before the activity starts.
                        messagesIntent.putExtra("lastReadId", workspace.getWsLastReadId());
                        messagesIntent.putExtra(mContext.getResources().getString(R.string.workspace_msg_id), mMessage.getMessageId());
                        messagesIntent.putExtra(mContext.getResources().getString(R.string.workspace_scroll_to_msg), true);
                        messagesIntent.putExtra(mContext.getResources().getString(R.string.is_reply_from_card), true);
                        WorkspaceApp.getInstance().setLastMsgId(workspace.getWsLastReadId());
                        mContext.startActivity(messagesIntent);
                    }
                }

                break;
        }
    }

    public void openContactDetail() {
        ContactHandler.openContactFragment(mContext, mMessage.getMsgAuthor());
    }


}
