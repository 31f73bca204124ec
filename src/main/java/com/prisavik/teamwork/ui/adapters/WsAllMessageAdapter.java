/*
 * Binds a workspace's message list to a RecyclerView, choosing one of five row layouts per message
 * and deriving each row's display state from the message before it: date headers, the unread
 * marker, and grouping of consecutive posts by one author. Rows are filled by setting view models
 * on generated data bindings, and message rows also get clickable email, phone and web links.
 * updateList appends a page of messages, starts downloads for missing image thumbnails and gif
 * files stored for the workspace, and registers the adapter on the default EventBus. From then on,
 * avatar and media download events redraw the list until an ActivityExitEvent unregisters it. The
 * context must be a MessageActivity, because binding and updateList both cast it to read its
 * wsJid.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadMedia;
import com.prisavik.teamwork.databinding.WsMessageConferenceItemViewBinding;
import com.prisavik.teamwork.databinding.WsMessageFileItemViewBinding;
import com.prisavik.teamwork.databinding.WsMessageMessageItemViewBinding;
import com.prisavik.teamwork.databinding.WsMessageSubscriptionItemViewBinding;
import com.prisavik.teamwork.databinding.WsMessageTaskItemViewBinding;
import com.prisavik.teamwork.event.ActivityExitEvent;
import com.prisavik.teamwork.event.UserAvatarDownloadEvent;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.service.DownloadFileIntentService;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;
import com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel;
import com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageItemViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageSubscriptionItemModel;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reply and selection highlights are kept as adapter positions set from outside, where -1 means no
 * row is highlighted.
 */
public class WsAllMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_MESSAGE = 0;
    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_FILE = 2;
    private static final int VIEW_TYPE_SUBSCRIPTION_MESSAGE = 4;
    private static final int VIEW_TYPE_CONF_START_MESSAGE = 5;
    /**
     * Set by setReplyMsgPosition. The row at this position flashes once, and the delayed reset in
     * onBindViewHolder sets it back to -1.
     */
    private int inReplyMsgPos = -1;
    /**
     * Position of the row drawn as selected, passed into the message and file item view models. It
     * is changed only through setBackgroundHighlight and resetBackgroundHighlight.
     */
    private int mSelectedPos = -1;
    private final View mEmptyView;
    private Context mContext;
    /**
     * The list is kept by reference, not copied. updateList, postedMsgItem and clearItems change
     * the caller's list too.
     */
    private List<Message> messageList;
    /**
     * Id of the last message the user has read. The row right after it shows the new-message
     * marker.
     */
    private String lastReadId;
    private ResetReplyMessageCallback resetReplyCallback;

    public WsAllMessageAdapter(Context mContext, List<Message> messageList, View mEmptyView) {
        this.mContext = mContext;
        this.messageList = messageList;
        // Starts from the id held by the application singleton until setLastReadId replaces it.
        lastReadId = WorkspaceApp.getInstance().getLastMsgId();
        this.mEmptyView = mEmptyView;
        // The empty view is shown only while the list has no items. updateList and postedMsgItem
        // repeat this check after each change.
        mEmptyView.setVisibility(this.messageList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the binding matching the type from getItemViewType, with unknown types falling back
     * to the plain message layout. inflate is called without the parent, so the row root gets no
     * layout params from the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_TASK) {
            WsMessageTaskItemViewBinding taskItemViewBinding = WsMessageTaskItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new TaskBindingHolder(taskItemViewBinding);
        } else if (viewType == VIEW_TYPE_FILE) {
            WsMessageFileItemViewBinding fileItemViewBinding = WsMessageFileItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new FileBindingHolder(fileItemViewBinding);
        } else if (viewType == VIEW_TYPE_SUBSCRIPTION_MESSAGE) {
            WsMessageSubscriptionItemViewBinding subscriptionBinding = WsMessageSubscriptionItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new SubscriptionMessageBindingHolder(subscriptionBinding);
        } else if (viewType == VIEW_TYPE_CONF_START_MESSAGE) {
            WsMessageConferenceItemViewBinding conferenceItemViewBinding = WsMessageConferenceItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ConfStartBindingHolder(conferenceItemViewBinding);
        } else {
            WsMessageMessageItemViewBinding messageItemViewBinding = WsMessageMessageItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new MessageBindingHolder(messageItemViewBinding);
        }
    }

    /**
     * Derives the shared row state from the message and its predecessor, then fills the holder
     * according to the same view type that created it. The shared state covers the date header,
     * unread marker, grouping and private flag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DateNewMessageModel commonView = null;
        CommonMessageViewModel commonMessageView = null;
        BetterLinkMovementMethod linkMethod;
        Message message = messageList.get(position);

        // A reply whose target is not in local storage triggers requests for that message's
        // content and for workspace messages around it. This repeats on every bind until the
        // target has been stored.
        if (message != null && message.getInReplyToMessage() != null && MessagesHandler.getMessageFromId(message.getInReplyToMessage()) == null) {
            VolleyHelperClass.getMessageContent(((MessageActivity) mContext).wsJid, true, message.getInReplyToMessage());
            VolleyHelperClass.getWorkSpaceMessages(((MessageActivity) mContext).wsJid, true, message.getInReplyToMessage(), null, true, "");
        }

        // Null messages and messages whose workspace is unknown are not bound, so the recycled
        // holder keeps whatever it showed last.
        if (message == null || WorkspaceTeamHandler.getWorkspaceFromId(message.getWsJid()) == null) {
            return;
        }


        Message previousMessage = null;

        if (position != 0) {
            previousMessage = messageList.get(position - 1);
        }

        boolean isPreviousMessagePrivate = false;

        // An activity of meta_searchable_false marks a message as private. A private previous
        // message prevents grouping.
        if (position != 0 && position < messageList.size() && previousMessage.getActivity() != null) {
            if (previousMessage.getActivity().equalsIgnoreCase("meta_searchable_false")) {
                isPreviousMessagePrivate = true;
            }
        }


        boolean isPrivateWs = false;
        if (message.getActivity() != null) {
            if (message.getActivity().equalsIgnoreCase("meta_searchable_false")) {
                isPrivateWs = true;
            }
        }


        // Group with the previous message when the same author posted it within two minutes
        boolean isSameAuthorAndInSameTime = false;
        if (position != 0) {
            // Timestamps closer than 120000 ms group the rows. For example, a post at 10:01:30
            // after one at 10:00:00 by the same author differs by 90000 ms, so it is drawn without
            // a repeated header. Subscription rows, private rows and conference-start rows never
            // group.
            if (CommonUtils.getMillisecondFromDate(message.getPublished()) - CommonUtils.getMillisecondFromDate(previousMessage.getPublished()) < 2 * 60 * 1000) {
                if (message.getAuthor().equalsIgnoreCase(previousMessage.getAuthor())) {
                    if (!isSubscriptionMessage(message.getActivity()) && !isSubscriptionMessage(previousMessage.getActivity())) {
                        if (!isPrivateWs && !isPreviousMessagePrivate) {
                            if (!isConferenceStartMessage(message.getActivity())) {
                                isSameAuthorAndInSameTime = true;
                            }
                        }
                    }
                }
            }
        }

        boolean isNewDate = false;
        if (position == 0) {
            isNewDate = true;
        } else {
            // A change of formatted calendar date starts a new date header and always breaks
            // grouping, even when the two posts are seconds apart.
            if (!CommonUtils.getFormattedDate(message.getPublished()).equalsIgnoreCase(CommonUtils.getFormattedDate(previousMessage.getPublished()))) {
                isNewDate = true;
                isSameAuthorAndInSameTime = false;
            }
        }


        if (position != 0) {
            if (isSameAuthorAndInSameTime) {
                // Grouping is also broken when the previous id does not extend the workspace jid
                // but the current id does. An id counts as extending the jid only if it starts
                // with it and is longer, so an id equal to the jid does not count.
                if (!previousMessage.getMessageId().startsWith(previousMessage.getWsJid()) || previousMessage.getMessageId().length() <= previousMessage.getWsJid().length()) {
                    if (message.getMessageId().startsWith(message.getWsJid()) && message.getMessageId().length() > message.getWsJid().length()) {
                        isSameAuthorAndInSameTime = false;
                    }
                }
            }
        }

        // The marker goes on the row after the last-read message, so it sits above the first
        // unread one. The first row never gets it, and the ids are compared ignoring case.
        boolean isLastRead = position != 0 && lastReadId != null && lastReadId.equalsIgnoreCase(previousMessage.getMessageId());

        // The current user's own posts never carry the unread marker.
        if (message.getAuthor().equals(UserInfoHandler.getCurrentUserJid())) {
            isLastRead = false;
        }

        // Both view models are rebuilt on every bind, so no row state survives recycling except
        // what the holder's views keep.
        commonView = new DateNewMessageModel(message.getPublished(), isNewDate, isLastRead);
        commonMessageView = new CommonMessageViewModel(mContext, isSameAuthorAndInSameTime, message);
        if (isPrivateWs) {
            commonMessageView.setIsPrivateWs();
        }


        // getItemViewType is evaluated again here. It gives the same type that chose the holder in
        // onCreateViewHolder, so the casts below match.
        if (getItemViewType(position) == VIEW_TYPE_MESSAGE) {

            ((MessageBindingHolder) holder).getBinding().setCommonView(commonView);
            ((MessageBindingHolder) holder).getBinding().setCommonMessageView(commonMessageView);
            ((MessageBindingHolder) holder).getBinding().setReplyMessageView(new ReplyMessageViewModel(message, mContext));
            ((MessageBindingHolder) holder).getBinding().setWsMsgItem(new WsMessageItemViewModel(mContext, message, position == mSelectedPos));
            ((MessageBindingHolder) holder).getBinding().setReactionMessageView(new WsMessageReactionViewModel(message));

            // The replied-to row turns light blue for 1000 ms and then returns to gray97. The
            // reset also clears inReplyMsgPos and tells the callback, so the flash happens once.
            if (inReplyMsgPos != -1 && position == inReplyMsgPos) {
                ((MessageBindingHolder) holder).getBinding().getRoot().findViewById(R.id.msg_item_view)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_20));


                ((MessageBindingHolder) holder).getBinding().getRoot().postDelayed(() -> {
                    ((MessageBindingHolder) holder).getBinding().getRoot().findViewById(R.id.msg_item_view)
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));
                    inReplyMsgPos = -1;
                    if (resetReplyCallback != null)
                        resetReplyCallback.resetReplyFlag();
                }, 1000);

            } else {
                ((MessageBindingHolder) holder).getBinding().getRoot().findViewById(R.id.msg_item_view)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));
            }


            ((MessageBindingHolder) holder).getBinding().executePendingBindings();
            // This must run after executePendingBindings so the links are made from the text that
            // was just bound.
            linkMethod = BetterLinkMovementMethod.linkify(Linkify.ALL, (TextView) ((MessageBindingHolder) holder).getBinding().getRoot().findViewById(R.id.msg_description));
            // The listener's result tells BetterLinkMovementMethod whether the click was handled.
            // Returning true stops its default handling.
            linkMethod.setOnLinkClickListener((textView, url) -> {

                if (url.startsWith("mailto:")) {
                    String value = url.substring(7);
                    CommonUtils.callEmailClient(mContext, value);
                    return true;
                } else if (url.startsWith("tel:")) {


                    // If either of two dialer packages is installed, the number after tel: is
                    // formatted by getCallString and passed to callSMCApplication. Otherwise the
                    // native dialer gets the raw number.
                    if (CommonUtils.isPackageInstalled("com.shoretel.RADialer", mContext.getPackageManager() ) || CommonUtils.isPackageInstalled("com.shoretel.connect", mContext.getPackageManager())) {
                        CommonUtils.callSMCApplication(mContext, CommonUtils.getCallString(url.substring(4)));
                    } else {
                        CommonUtils.callNativeDialer(mContext, url.substring(4));
                    }
                    return true;
                } else if (url.startsWith("web:")) {
                    // The web: address is opened with ACTION_VIEW, and the branch continues to the
                    // return false below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                }

                return false;
            });

        } else if (getItemViewType(position) == VIEW_TYPE_TASK) {
            ((TaskBindingHolder) holder).getBinding().setCommonView(commonView);
            ((TaskBindingHolder) holder).getBinding().setCommonMessageView(commonMessageView);
            ((TaskBindingHolder) holder).getBinding().setWsTaskItem(new WsAllTaskItemViewModel(mContext, message));
            ((TaskBindingHolder) holder).getBinding().executePendingBindings();

        } else if (getItemViewType(position) == VIEW_TYPE_FILE) {
            ((FileBindingHolder) holder).getBinding().setCommonView(commonView);
            ((FileBindingHolder) holder).getBinding().setCommonMessageView(commonMessageView);
            ((FileBindingHolder) holder).getBinding().setWsFileItem(new WsAllFileItemViewModel(mContext, message, position == mSelectedPos));
            ((FileBindingHolder) holder).getBinding().setReactionMessageView(new WsMessageReactionViewModel(message));

            if (inReplyMsgPos != -1 && position == inReplyMsgPos) {
                ((FileBindingHolder) holder).getBinding().getRoot().findViewById(R.id.file_item_view)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue_20));

                ((FileBindingHolder) holder).getBinding().getRoot().postDelayed(() -> {
                    ((FileBindingHolder) holder).getBinding().getRoot().findViewById(R.id.file_item_view)
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));
                    inReplyMsgPos = -1;
                    if (resetReplyCallback != null)
                        resetReplyCallback.resetReplyFlag();
                }, 1000);

            } else {
                ((FileBindingHolder) holder).getBinding().getRoot().findViewById(R.id.file_item_view)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));
            }

            ((FileBindingHolder) holder).getBinding().executePendingBindings();

        } else if (getItemViewType(position) == VIEW_TYPE_SUBSCRIPTION_MESSAGE) {
            ((SubscriptionMessageBindingHolder) holder).getBinding().setCommonView(commonView);
            ((SubscriptionMessageBindingHolder) holder).getBinding().setCommonMessageView(commonMessageView);
            ((SubscriptionMessageBindingHolder) holder).getBinding().subscriptionMessages.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod, set just above, makes links inside the subscription text respond
            // to taps.
            WsMessageSubscriptionItemModel wsMessageSubscriptionItemModel = new WsMessageSubscriptionItemModel(mContext, message);
            ((SubscriptionMessageBindingHolder) holder).getBinding().setWsSubMsgItem(wsMessageSubscriptionItemModel);
            ((SubscriptionMessageBindingHolder) holder).getBinding().executePendingBindings();

        } else if (getItemViewType(position) == VIEW_TYPE_CONF_START_MESSAGE) {
            ((ConfStartBindingHolder) holder).getBinding().setCommonView(commonView);
            ((ConfStartBindingHolder) holder).getBinding().setCommonMessageView(commonMessageView);
            ((ConfStartBindingHolder) holder).getBinding().setWsMsgItem(new WsMessageItemViewModel(mContext, message, false));
            ((ConfStartBindingHolder) holder).getBinding().setConfMessageView(new ConferenceMessageViewModel(message));
            ((ConfStartBindingHolder) holder).getBinding().getRoot().findViewById(R.id.msg_item_view)
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray97));

            ((ConfStartBindingHolder) holder).getBinding().executePendingBindings();
        }
    }

    /**
     * The callback runs after a reply highlight has faded. Pass null to stop the notifications.
     */
    public void setResetReplyMessageCallback(ResetReplyMessageCallback callback) {
        resetReplyCallback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but the other methods index or change messageList
        // without checking for null.
        return messageList == null ? 0 : messageList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // A task id without a file id makes a task row, and a file id without a task id makes a
        // file row. Messages with both or neither fall through to the activity checks, and a
        // conference row also needs non-null content.
        Message message = messageList.get(position);
        if (message.getMsgTaskId() != null && message.getFileId() == null) {
            return VIEW_TYPE_TASK;
        } else if (message.getMsgTaskId() == null && message.getFileId() != null) {
            return VIEW_TYPE_FILE;
        } else if (isSubscriptionMessage(message.getActivity())) {
            return VIEW_TYPE_SUBSCRIPTION_MESSAGE;
        } else if (message.getContent() != null && isConferenceStartMessage(message.getActivity())) {
            return VIEW_TYPE_CONF_START_MESSAGE;
        } else {
            return VIEW_TYPE_MESSAGE;
        }
    }

    private boolean isConferenceStartMessage(String activity) {
        return activity != null &&  activity.equalsIgnoreCase("conference_activity");
    }

    private boolean isSubscriptionMessage(String activity) {
        return activity != null && activity.equalsIgnoreCase("subscription_activity");
    }

    /**
     * Compares canonical paths after resolving . and .. segments and links, and adds a trailing
     * separator to the base. For example, base /d/x and target /d/x2/f give prefix /d/x/, so the
     * target is rejected. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new java.io.File(folder).getCanonicalPath();
            String target = new java.io.File(path).getCanonicalPath();
            String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
            return target.startsWith(prefix);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public void setLastReadId(String lastReadId) {
        this.lastReadId = lastReadId;
    }

    /**
     * Each holder wraps one generated binding, whose root becomes the holder's itemView, and
     * exposes it to onBindViewHolder.
     */
    private static class MessageBindingHolder extends RecyclerView.ViewHolder {

        private WsMessageMessageItemViewBinding msgBinding;

        MessageBindingHolder(WsMessageMessageItemViewBinding msgBinding) {
            super(msgBinding.getRoot());
            this.msgBinding = msgBinding;
        }

        WsMessageMessageItemViewBinding getBinding() {
            return msgBinding;
        }
    }

    private static class ConfStartBindingHolder extends RecyclerView.ViewHolder {

        private WsMessageConferenceItemViewBinding msgBinding;


        ConfStartBindingHolder(WsMessageConferenceItemViewBinding msgBinding) {
            super(msgBinding.getRoot());
            this.msgBinding = msgBinding;
        }

        WsMessageConferenceItemViewBinding getBinding() {
            return msgBinding;
        }
    }

    private static class TaskBindingHolder extends RecyclerView.ViewHolder {

        private WsMessageTaskItemViewBinding taskBinding;

        TaskBindingHolder(WsMessageTaskItemViewBinding taskBinding) {
            super(taskBinding.getRoot());
            this.taskBinding = taskBinding;
        }

        WsMessageTaskItemViewBinding getBinding() {
            return taskBinding;
        }
    }

    private static class FileBindingHolder extends RecyclerView.ViewHolder {

        private WsMessageFileItemViewBinding fileBinding;

        FileBindingHolder(WsMessageFileItemViewBinding fileBinding) {
            super(fileBinding.getRoot());
            this.fileBinding = fileBinding;
        }

        WsMessageFileItemViewBinding getBinding() {
            return fileBinding;
        }
    }

    private static class SubscriptionMessageBindingHolder extends RecyclerView.ViewHolder {

        private WsMessageSubscriptionItemViewBinding wsMessageSubscriptionItemViewBinding;

        SubscriptionMessageBindingHolder(WsMessageSubscriptionItemViewBinding subscriptionItemViewBinding) {
            super(subscriptionItemViewBinding.getRoot());
            this.wsMessageSubscriptionItemViewBinding = subscriptionItemViewBinding;
        }

        WsMessageSubscriptionItemViewBinding getBinding() {
            return wsMessageSubscriptionItemViewBinding;
        }
    }


    /**
     * This returns "" when the list is null or empty.
     */
    public String getLastMessageId() {
        if (messageList != null && !messageList.isEmpty()) {
            // Returns the id of the last element, which is the most recently appended or posted
            // message.
            return messageList.get(getItemCount() - 1).getMessageId();
        }
        return "";
    }

    /**
     * Expects every stored file to have a non-null mime type and file name, because both are read
     * without checks.
     */
    public void updateList(List<Message> messageList) {

        // Appends rather than replaces, so repeated calls grow the same list.
        this.messageList.addAll(messageList);
        mEmptyView.setVisibility(this.messageList.size() == 0 ? View.VISIBLE : View.GONE);


        // The stored files for the activity's workspace are scanned on every call, not only the
        // files of the messages just added.
        List<File> dbFiles = FileHandler.getFilesListDb(((MessageActivity) mContext).wsJid);
        List<String> wsJids = new ArrayList<>();
        List<String> fileIds = new ArrayList<>();

        for (File file : dbFiles) {


            String mimeType = file.getMimeType();
            boolean isImage = false;



            // Any mime type containing image/ or one of these format names counts as an image. For
            // example, image/png and image/gif both match.
            if ( (mimeType.contains("image/") || mimeType.contains("jpg") || mimeType.contains("png")  || mimeType.contains("bmp") || mimeType.contains("tif")) )
            {
                isImage =true;
            }

            // Thumbnails live in the app's external downloads folder as 512_ followed by the file
            // id. File id abc gives .../512_abc.
            String smallFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + file.getFileId();
            // Gifs are skipped here and handled by the loop below. Ids that would resolve outside
            // the downloads folder are ignored.
            if (isImage && !mimeType.contains("gif") && isInsideFolder(String.valueOf(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)), smallFile))
            {

                java.io.File thumbFile = new java.io.File(smallFile);
                if (!thumbFile.exists()) {
                    wsJids.add(file.getWsJid());
                    fileIds.add(file.getFileId());
                }
            }
        }

        if (!fileIds.isEmpty()) {
            // Only missing thumbnails are requested, in one batch, and the wsJids and fileIds
            // lists stay index-aligned. The application context is passed rather than the
            // activity.
            new BatchDownloadMedia(mContext.getApplicationContext(), 1, wsJids, fileIds).start();
        }



        for (File dbFile : dbFiles)
        {
            // A gif is detected by either the name or the mime type ending in gif. It needs the
            // full file, stored as the file id, an underscore and the file name under
            // wsFileLocation.
            if (dbFile.getFileName().endsWith("gif") || dbFile.getMimeType().endsWith("gif"))
            {
                // Creates the storage directory before the path is checked and the download
                // starts.
                CommonUtils.createDirectory();
                String filePath = Constants.wsFileLocation + "/" + dbFile.getFileId() + "_" + dbFile.getFileName();
                // A path that leaves wsFileLocation after canonicalization, such as one from a
                // file name containing .., is skipped.
                if (!isInsideFolder(String.valueOf(Constants.wsFileLocation), filePath)) {
                    continue;
                }
                java.io.File file = new java.io.File(filePath);
                if (!file.exists()) {
                    // Each missing gif starts its own DownloadFileIntentService request with
                    // view_download as the action type.
                    Intent intent = new Intent(mContext, DownloadFileIntentService.class);
                    intent.putExtra("jId", dbFile.getWsJid());
                    intent.putExtra("fileId", dbFile.getFileId());
                    intent.putExtra("filename", dbFile.getFileName());
                    intent.putExtra("filePath", Constants.wsFileLocation);
                    intent.putExtra("actionType", "view_download");
                    mContext.startService(intent);
                }
            }
        }



        // Registration happens only on the first call and stays until ActivityExitEvent. Later
        // calls find the adapter already registered.
        notifyDataSetChanged();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public void postedMsgItem(Message msg) {
        // A message with no published time takes its updated time, so the date and grouping logic
        // in onBindViewHolder has a timestamp to parse.
        if (TextUtils.isEmpty(msg.getPublished())) {
            msg.setPublished(msg.getUpdated());
        }

        messageList.add(msg);
        mEmptyView.setVisibility(this.messageList.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void clearItems() {

        // Only empties the list. No notify call or empty-view update is made here, so the screen
        // changes on the next notify.
        messageList.clear();

    }

    public void setReplyMsgPosition(int pos) {
        // Takes effect on the next bind of that position, so the caller must also trigger a rebind
        // for the flash to show.
        inReplyMsgPos = pos;
    }

    public void resetBackgroundHighlight() {
        if (mSelectedPos != -1) {
            // The rebind runs after this method returns, when mSelectedPos is already -1, so the
            // row redraws unselected.
            notifyItemChanged(mSelectedPos);
            mSelectedPos = -1;
        }
    }

    public void setBackgroundHighlight(Message message) {
        if (message != null) {
            // indexOf relies on Message.equals. A message that is not in the list gives -1, the
            // same value that means no selection.
            int clickedPos = messageList.indexOf(message);
            mSelectedPos = clickedPos;
            notifyItemChanged(clickedPos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserAvatarDownloadEvent userAvatarDownloadEvent) {
        // Any avatar download redraws every row, because any row may show that user's avatar.
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent wsMediaDownloadEvent) {
        // Only events flagged as new cause a full redraw.
        if (wsMediaDownloadEvent.isNew) {
            notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityExitEvent event) {
        // Unregisters so the default EventBus stops delivering download events once the activity
        // exits. updateList registers again if called later.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getNewItemsPos() {
        // Always returns 50, whatever the list holds.
        return 50;
    }

    /**
     * Implemented by the screen to learn when the reply highlight has ended.
     */
    public interface ResetReplyMessageCallback {
        void resetReplyFlag();
    }
}
