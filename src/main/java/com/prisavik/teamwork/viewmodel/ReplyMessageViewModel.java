/*
 * Prepares the quoted block shown under a message that replies to an earlier one. The constructor
 * records whether an in-reply-to id exists and, if it does, loads that earlier message. A message
 * with a file id and no task id takes the file path, which sets the file name, an image preview or
 * type icon, and an optional caption. Every other message takes the text path, which shows either
 * a deleted placeholder or the content with mention spans and an edited label.
 * moveScrollToInReplyMessage lets a tap scroll the list to the quoted message.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.AllFragment;
import com.prisavik.teamwork.ui.fragment.MessageFragmentTabs;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.utilities.TextFormatterUtil;

public class ReplyMessageViewModel {

    public final ObservableBoolean isMediaDeleted = new ObservableBoolean();
    public final ObservableBoolean hasMessageDesc = new ObservableBoolean();
    public final ObservableField<String> fileName = new ObservableField<>();
    public final ObservableField<String> mediaTitle = new ObservableField<>();
    public final ObservableInt thumbUrl = new ObservableInt();
    public final ObservableBoolean isPreviewAvailable = new ObservableBoolean();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableBoolean isInReplyToMessageDeleted = new ObservableBoolean();
    public String messageId;
    public final ObservableBoolean isReplyMessage = new ObservableBoolean();
    public final ObservableBoolean isInReplyToMesageFile = new ObservableBoolean();
    public final ObservableField<SpannableStringBuilder> inReplyToMesageDesc = new ObservableField<>();
    public final ObservableField<String> inReplyToMesageAuthor = new ObservableField<>();


    public ReplyMessageViewModel(Message message, Context context) {
        // isReplyMessage only reflects that an id is present. If the earlier message is not found
        // locally, the other fields keep their defaults: false, zero or null.
        isReplyMessage.set(message.getInReplyToMessage() != null);
        initState(context, message.getInReplyToMessage());
    }


    public void initState(Context context, String inreplyToMessageId) {
        if (inreplyToMessageId != null) {
            Message message = MessagesHandler.getMessageFromId(inreplyToMessageId);
            if (message != null) {
                // Holds the id of the quoted message, not of the reply being shown.
                messageId = message.getMessageId();
                inReplyToMesageAuthor.set(ContactHandler.getUserName(message.getAuthor()));
                // A message with both a task id and a file id goes to processTask.
                if (message.getMsgTaskId() == null && message.getFileId() != null) {
                    processFile(context, message);
                } else {
                    processTask(context, message);
                }
            }
        }
    }

    public void processTask(Context context, Message message) {
        isInReplyToMesageFile.set(false);
        hasMessageDesc.set(true);
        // A deleted message shows the fixed text "message deleted", built through the mention
        // builder, and sets the deleted flag.
        if (message.getMsgDeleted()) {
            inReplyToMesageDesc.set(CommonUtils.getAtMentionSpanString(context, new String[]{"message deleted"}));
            isInReplyToMessageDeleted.set(true);
        } else {
            isInReplyToMessageDeleted.set(false);
            spannableMessageText(context, message.getContent(), message.getUpdated(), message.getPublished());
        }
    }

    public void processFile(Context context, Message message) {
        isInReplyToMesageFile.set(true);

        // Must run before the image check, because processImageFile reads isMediaDeleted to choose
        // between a preview and the generic icon.
        handleMediaFile(message.getFileId());

        // Besides deciding, isFileTypeImage also stores the file name in fileName.
        if (isFileTypeImage(message.getMimeType(), message.getFileName())) {
            processImageFile(context, message.getFileId());
        } else {
            processOtherFile(message.getFileName(), message.getFileType());
        }

        updateMessageDescription(context, message.getContent());
        mediaTitle.set(message.getFileName());
    }

    public void updateMessageDescription(Context context, String messageDesc) {

        // A null or empty caption hides the description. A caption is passed as one piece, without
        // splitting on "</a>".
        if (messageDesc != null && !messageDesc.isEmpty()) {
            hasMessageDesc.set(true);
            inReplyToMesageDesc.set(CommonUtils.getAtMentionSpanString(context, new String[]{messageDesc}));
        } else {
            hasMessageDesc.set(false);
        }
    }

    public void processOtherFile(String filename, String fileType) {
        isPreviewAvailable.set(false);
        String type = getFileType(filename, fileType);
        thumbUrl.set(CommonUtils.getFileMimeTypeDrawable(type));
    }

    /**
     * A non-empty fileType wins; otherwise the text after the last dot is used. For example,
     * "report.final.pdf" gives "pdf", and a name with no dot gives the whole name, because
     * lastIndexOf returns -1 and the substring starts at 0.
     */
    public String getFileType(String filename, String fileType) {
        String type = fileType;
        if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(filename)) {
            type = filename.substring(filename.lastIndexOf(".") + 1);
        }
        return type;
    }

    public void processImageFile(Context context, String fileId) {
        String filePath = FileUtils.getImagePath_512(context, fileId);

        // The preview needs a path, an existing file on disk and a file record. If any of these is
        // missing, the ic_generic icon is shown instead.
        if (filePath == null || !FileUtils.fileExists(filePath) || isMediaDeleted.get()) {
            isPreviewAvailable.set(false);
            thumbUrl.set(R.drawable.ic_generic);
        } else {
            isPreviewAvailable.set(true);
            imageUrl.set(filePath);
        }
    }

    public void handleMediaFile(String fileId) {
        File file = FileHandler.getFileFromId(fileId);
        isMediaDeleted.set(file == null);
    }


    public void spannableMessageText(Context context, String messageDesc, String updated, String published) {
        SpannableStringBuilder msgOutput = new SpannableStringBuilder();
        // Empty content still sets an empty builder, so text from an earlier quoted message does
        // not remain.
        if (TextUtils.isEmpty(messageDesc)) {
            inReplyToMesageDesc.set(msgOutput);
            return;
        }
        final String[] parts = messageDesc.split("</a>");
        msgOutput = CommonUtils.getAtMentionSpanString(context, parts);

        //  Set edited label for messages which edited.
        if (!TextUtils.isEmpty(updated) && !TextUtils.isEmpty(published) && !TextUtils.isEmpty(messageDesc)
                && (CommonUtils.getMillisecondFromDate(updated) - CommonUtils.getMillisecondFromDate(published)) > 1000) {
            // Uses the same rule as the dashboard card: the label is added only when updated is
            // more than 1000 ms after published.
            msgOutput.append(TextFormatterUtil.getFormattedMessageDesc(context));
        }
        inReplyToMesageDesc.set(msgOutput);
    }

    public boolean isFileTypeImage(String mimeType, String filename) {
        fileName.set(filename);
        // The match is by substring, so "image/png" or any type containing "jpg", "png", "bmp",
        // "tif" or "gif" counts as an image, and a null type does not.
        return mimeType != null && (
                mimeType.contains("image/") ||
                        mimeType.contains("jpg") ||
                        mimeType.contains("png") ||
                        mimeType.contains("bmp") ||
                        mimeType.contains("tif") ||
                        mimeType.contains("gif")
        );

    }


    public void moveScrollToInReplyMessage(View root, String messageId) {
        // Expects the root view's context to be a BaseActivity. Scrolling happens only when the
        // current fragment is a MessageFragmentTabs, whose current pager page is then cast to
        // AllFragment.
        final BaseActivity activity = (BaseActivity) root.getContext();
        Fragment currentFragment = activity.getFragmentStackHandler().getCurrentFragment();
        if(currentFragment instanceof MessageFragmentTabs) {
            MessageFragmentTabs messageTabsFragment = (MessageFragmentTabs) currentFragment;
            AllFragment fragment = (AllFragment) messageTabsFragment.getCurrentFragmentInViewPager();
            fragment.moveScrollToInReplyMessage(messageId);
        }
    }

}
