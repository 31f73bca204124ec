/*
 * Renders a conversation's messages in a RecyclerView, using a file row for CloudLink attachment
 * messages and a text row for everything else. For each row, onBindViewHolder compares the message
 * with the one before it to decide three things: whether a date header appears, whether the row is
 * grouped with the previous one (same sender within two minutes on the same day), and whether an
 * unread marker follows the conversation's last read message. Search state set through
 * setSearchQuery and updateSelectedSearchItem changes click handling, highlighting and the unread
 * marker, but only on later binds. updateList and setList replace the backing list, and
 * addMessages prepends older messages.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.ImConversationMessageItemViewBinding;
import com.prisavik.teamwork.databinding.WsImMessageFileItemViewBinding;
import com.prisavik.teamwork.event.ImMessageClickEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.ImConversationMessageItemViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImConversationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_MESSAGE = 0;
    private static final int VIEW_TYPE_FILE = 1;
    private static final String TAG = "ImConversationDetailAda";
    /**
     * The constructor copies the given list into a new ArrayList, but updateList and setList keep
     * the caller's own list object, so later changes the caller makes to that list show up here.
     */
    private List<ImMessage> messageList;
    private Context mContext;
    private boolean mSearchEnabled;
    private String mSearchQuery;
    /**
     * Conversation id used on every bind to look up the conversation and its last read message id
     * through ImMessageHandler.
     */
    private String imConversation;
    private final View emptyView;
    /**
     * Index of the row highlighted as the current search hit; -1 means no row is highlighted.
     */
    private int mSelectedMsgPos = -1;

    public ImConversationDetailAdapter(Context context, List<? extends ImMessage> list, String con, View emptyView) {
        this.mContext = context;
        messageList = new ArrayList<>(list);
        imConversation = con;
        this.emptyView = emptyView;
        // At construction the empty view tracks emptiness alone, while updateList also requires
        // search to be on before showing it.
        emptyView.setVisibility(messageList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FILE) {
            // Inflated without a parent, unlike the message row below, so no parent is passed for
            // the root's layout params.
            WsImMessageFileItemViewBinding wsImMessageFileItemViewBinding = WsImMessageFileItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new FileBindingHolder(wsImMessageFileItemViewBinding);
        } else {
            ImConversationMessageItemViewBinding msgBinding = ImConversationMessageItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ImMessageBindingHolder(msgBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The three flags feed the row models: flag_min_diff groups the row under the previous
        // bubble, flag_newDate shows a date header, and flag_unread shows the unread marker.
        boolean flag_cl = messageList.get(position) instanceof CloudLinkIMMessage;
        boolean flag_min_diff = false;
        boolean flag_newDate = false;
        boolean flag_unread = false;
        if (flag_cl) {
            Log.d("ImConversationDetailAdapter", "CloudLinkIMMessage");
            final CloudLinkIMMessage msgItem = (CloudLinkIMMessage) messageList.get(position);
            // The listener is set again on every bind, so a recycled view always posts the message
            // it currently shows, and only while search is on with a non-empty query.
            viewHolder.itemView.findViewById(R.id.msg_description).setOnClickListener(view -> {
                if (mSearchEnabled && !TextUtils.isEmpty(mSearchQuery)) {
                    EventBus.getDefault().post(new ImMessageClickEvent(msgItem));
                }
            });
            CloudLinkIMMessage msgItemPast = null;
            if (position != 0) {
                // The cast requires the previous item to be a CloudLinkIMMessage too, so a list
                // mixing the two message kinds would throw here.
                msgItemPast = (CloudLinkIMMessage) messageList.get(position - 1);
                // The difference is in milliseconds and absolute, so order does not matter:
                // messages sent at 10:00:00 and 10:01:30 differ by 90000, which is under 120000,
                // and are grouped if the user ids match ignoring case.
                long diffSeconds = Math.abs(CommonUtils.getMillisecondFromDate(msgItem.getSentAt()) - CommonUtils.getMillisecondFromDate(msgItemPast.getSentAt()));
                if (diffSeconds < 1000 * 60 * 2 && msgItem.getUserId().equalsIgnoreCase(msgItemPast.getUserId())) {
                    flag_min_diff = true;
                }
            }

            // msgItemPast is non-null here because position 0 short-circuits. A new day cancels
            // grouping, so a date header is never followed by a grouped bubble.
            if (position == 0 || !CommonUtils.getFormattedDate(msgItem.getSentAt()).equalsIgnoreCase(CommonUtils.getFormattedDate(msgItemPast.getSentAt()))) {
                flag_newDate = true;
                flag_min_diff = false;
            }

            // Looked up on each bind, so a changed last read id takes effect the next time the row
            // is bound.
            CloudLinkIMConversation cloudLinkIMConversation = ImMessageHandler.getCLConversationFromId(imConversation);

            // The marker goes on the first message after the last read one, that is, where the
            // previous message's id equals lastReadId. If someone else sent the current message,
            // grouping is cancelled so the marker sits between two separate bubbles.
            if (position != 0 && imConversation != null && cloudLinkIMConversation != null && cloudLinkIMConversation.getLastReadId() != null && cloudLinkIMConversation.getLastReadId().equalsIgnoreCase(msgItemPast.getImMsgId())) {
                flag_unread = true;
                if (!msgItem.getUserId().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId())) {
                    flag_min_diff = false;
                }
            }

            // A message whose id extends its conversation id is not grouped with a previous message whose id doesn't
            if (position != 0 && flag_min_diff
                    && (!(msgItemPast.getImMsgId().startsWith(msgItemPast.getConversationId()))
                    || msgItemPast.getImMsgId().length() <= msgItemPast.getConversationId().length())
                    && msgItem.getImMsgId().startsWith(msgItem.getConversationId())
                    && msgItem.getImMsgId().length() > msgItem.getConversationId().length()) {
                flag_min_diff = false;
            }

            // A person's own messages never carry the unread marker.
            if (msgItem.getUserId().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId())) {
                flag_unread = false;
            }

            if (mSearchEnabled) {
                flag_unread = false;
            }

            DateNewMessageModel dateNewMessageModel = new DateNewMessageModel(msgItem.getSentAt(), flag_newDate, flag_unread);
            CommonMessageViewModel commonMessageViewModel = new CommonMessageViewModel(mContext, flag_min_diff, msgItem);


            if (getItemViewType(position) == VIEW_TYPE_MESSAGE) {
                ImMessageBindingHolder msgHolder = (ImMessageBindingHolder) viewHolder;
                msgHolder.getBinding().setCommonView(dateNewMessageModel);
                msgHolder.getBinding().setCommonMessageView(commonMessageViewModel);
                // The > -1 check keeps the default -1 from matching any row, so only the row at
                // mSelectedMsgPos is highlighted.
                msgHolder.getBinding().setImMsgItem(new ImConversationMessageItemViewModel(mContext, msgItem, mSearchQuery, mSelectedMsgPos == position && mSelectedMsgPos > -1));
                msgHolder.getBinding().executePendingBindings();
                // A long press on the person's own message offers to delete it.
                msgHolder.itemView.setOnLongClickListener(!msgItem.getUserId().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId()) ? null : v -> {
                    new AlertDialog.Builder(mContext).setItems(new CharSequence[]{mContext.getString(R.string.delete)},
                            (dialog, which) -> VolleyHelperClass.deleteCLMessageForConversation(msgItem.getConversationId(), msgItem.getImMsgId())).show();
                    return true;
                });
                if (mSelectedMsgPos > -1) {
                    Log.d("After move to pos", "OnBind Position : " + mSelectedMsgPos + " actual pos : " + position);
                }
            } else {
                FileBindingHolder fileHolder = (FileBindingHolder) viewHolder;
                fileHolder.getBinding().setCommonView(dateNewMessageModel);
                fileHolder.getBinding().setCommonMessageView(commonMessageViewModel);
                fileHolder.getBinding().setWsFileItem(new CLImMessagesFileItemViewModel(mContext, msgItem, imConversation, false));
                fileHolder.getBinding().executePendingBindings();
                // The type label on the file icon, as in the files list.
                String name = msgItem.getContent();
                // The extension is the text after the last dot, kept in its original case:
                // "report.final.pdf" gives "pdf", and a name with no dot gives "".
                String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
                TextView typeLabel = fileHolder.itemView.findViewById(R.id.file_type_label);
                typeLabel.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), extension));
                typeLabel.setTextColor(CommonUtils.getFileMimeTypeColor(extension));
            }
        } else {
            // Plain ImMessage rows always use the text row type, as getItemViewType shows.
            Log.d("ImConversationDetailAdapter", "ImMessage");
            final ImMessage msgItem = messageList.get(position);
            ImMessage msgItemPast = null;
            if (position != 0) {
                msgItemPast = messageList.get(position - 1);
                // This difference is not absolute: if the previous message is later, say 10:05
                // against 10:00, the result is -300000, which is below 120000, so the rows are
                // grouped when the users match.
                long diffSeconds = CommonUtils.getMillisecondFromDate(msgItem.getSentAt()) - CommonUtils.getMillisecondFromDate(msgItemPast.getSentAt());
                if (diffSeconds < 1000 * 60 * 2 && msgItem.getUserId().equalsIgnoreCase(msgItemPast.getUserId())) {
                    flag_min_diff = true;
                }
            }

            if (position == 0 || !CommonUtils.getFormattedDate(msgItem.getSentAt()).equalsIgnoreCase(CommonUtils.getFormattedDate(msgItemPast.getSentAt()))) {
                flag_newDate = true;
                flag_min_diff = false;
            }

            // equalsIgnoreCase is called on the previous message's id, so a null lastReadId just
            // yields false.
            if (position != 0 && imConversation != null && ImMessageHandler.getConversationFromId(imConversation) != null && msgItemPast.getImMsgId().equalsIgnoreCase(ImMessageHandler.getConversationFromId(imConversation).getLastReadId())) {
                flag_unread = true;
                if (!msgItem.getUserId().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId())) {
                    flag_min_diff = false;
                }
            }

            // A message whose id extends its conversation id is not grouped with a previous message whose id doesn't
            if (position != 0 && flag_min_diff
                    && (!(msgItemPast.getImMsgId().startsWith(msgItemPast.getConversationId()))
                    || msgItemPast.getImMsgId().length() <= msgItemPast.getConversationId().length())
                    && msgItem.getImMsgId().startsWith(msgItem.getConversationId())
                    && msgItem.getImMsgId().length() > msgItem.getConversationId().length()) {
                flag_min_diff = false;
            }

            // This branch has no search check, so the unread marker still shows while search is
            // on.
            if (msgItem.getUserId().equals(WorkspaceApp.getInstance().getMyInfo().getJabberId())) {
                flag_unread = false;
            }

            DateNewMessageModel dateNewMessageModel = new DateNewMessageModel(msgItem.getSentAt(), flag_newDate, flag_unread);
            CommonMessageViewModel commonMessageViewModel = new CommonMessageViewModel(mContext, flag_min_diff, msgItem);
            ImMessageBindingHolder msgHolder = (ImMessageBindingHolder) viewHolder;
            msgHolder.getBinding().setCommonView(dateNewMessageModel);
            msgHolder.getBinding().setCommonMessageView(commonMessageViewModel);
            // This constructor takes no selection flag, so plain messages are never highlighted as
            // a search hit.
            msgHolder.getBinding().setImMsgItem(new ImConversationMessageItemViewModel(mContext, msgItem, mSearchQuery));
            msgHolder.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }


    /**
     * A null list is ignored. Otherwise every row is rebound, and the empty view shows only for an
     * empty list while search is on; in all other cases it is hidden.
     */
    public void updateList(List<? extends ImMessage> list) {
        Log.e(TAG, "updateList: ");
        if (list == null) return;
        messageList = (List<ImMessage>) list;
        this.notifyDataSetChanged();
        emptyView.setVisibility(messageList.size() == 0 && mSearchEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the live backing list; changes made through it are not reported to the RecyclerView.
     */
    public List<? extends ImMessage> getList() {
        return messageList;
    }

    /**
     * Both lists must be non-empty, since their last elements are read. Nothing is inserted when
     * the last new message has the same conversation id as the last loaded one.
     */
    public void addMessages(List<? extends ImMessage> list) {

        //Insert the given messages at the top only if their conversation ID differs from the last loaded one
        if (list == null) {
            return;
        }
        if (!list.get(list.size() - 1).getConversationId().equals(messageList.get(messageList.size() - 1).getConversationId())) {

            int startPosition = 0;
            // Inserting at index 0 shifts every existing row down by list.size(). This is reported
            // as one range insert, and the former first row is rebound: its date header, grouping
            // and unread marker now depend on the last inserted message.
            messageList.addAll(0, list);
            this.notifyItemRangeInserted(startPosition, list.size());
            // For example, with 3 loaded rows and 5 new ones, the new rows take positions 0 to 4,
            // and the former first row, now at 5, is rebound.
            this.notifyItemChanged(list.size());
        }

    }

    /**
     * No notify call is made, so callers must refresh the list for the new query and search state
     * to reach rows already bound.
     */
    public void setSearchQuery(String searchQuery, boolean search) {
        mSearchQuery = searchQuery;
        mSearchEnabled = search;

    }

    public boolean isSearchEnabled() {
        return mSearchEnabled;
    }

    /**
     * Only stores the index; rows change on their next bind, and -1 clears the highlight.
     */
    public void updateSelectedSearchItem(int pos) {
        Log.d("After move to pos", "Position : " + pos);
        mSelectedMsgPos = pos;
    }


    /**
     * Replaces the list without notifying the RecyclerView or updating the empty view.
     */
    public void setList(List<? extends ImMessage> list) {
        messageList = (List<ImMessage>) list;
    }

    @Override
    public int getItemViewType(int position) {
        if (!(messageList.get(position) instanceof CloudLinkIMMessage)) {
            return VIEW_TYPE_MESSAGE;
        }
        // A file row is used only for CloudLink messages whose content type equals
        // "x-prisavik/attachment" exactly.
        if (!((CloudLinkIMMessage) messageList.get(position)).getContentType().equals("x-prisavik/attachment")) {
            return VIEW_TYPE_MESSAGE;
        }
        return VIEW_TYPE_FILE;
    }

    /**
     * Keeps the generated binding so onBindViewHolder can set variables on it without looking up
     * views.
     */
    private static class ImMessageBindingHolder extends RecyclerView.ViewHolder {
        private ImConversationMessageItemViewBinding msgBinding;

        ImMessageBindingHolder(ImConversationMessageItemViewBinding binding) {
            super(binding.getRoot());
            msgBinding = binding;
        }

        ImConversationMessageItemViewBinding getBinding() {
            return msgBinding;
        }
    }

    private static class FileBindingHolder extends RecyclerView.ViewHolder {
        private WsImMessageFileItemViewBinding fileBinding;

        FileBindingHolder(WsImMessageFileItemViewBinding binding) {
            super(binding.getRoot());
            fileBinding = binding;
        }

        WsImMessageFileItemViewBinding getBinding() {
            return fileBinding;
        }
    }
}
