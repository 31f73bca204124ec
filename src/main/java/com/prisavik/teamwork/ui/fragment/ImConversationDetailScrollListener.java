package com.prisavik.teamwork.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Tracks which message has been read as rows scroll into view. It loads older messages when the
 * top is reached and updates the date label from the top row.
 */
class ImConversationDetailScrollListener extends RecyclerView.OnScrollListener {
    final ImConversationDetailFragment this$0;

    ImConversationDetailScrollListener(ImConversationDetailFragment imConversationDetailFragment) {
        this.this$0 = imConversationDetailFragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = this.this$0.linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = this.this$0.linearLayoutManager.findLastVisibleItemPosition();
        // While initialScroll is set, both read tracking and paging are skipped. The date label
        // below still updates.
        if (!this.this$0.initialScroll) {
            // With no id recorded yet, the conversation's last message id is the starting point.
            if (TextUtils.isEmpty(this.this$0.lastReadId) && this.this$0.imConversation != null) {
                this.this$0.lastReadId = this.this$0.imConversation.getLastMsgId();
            }
            ImMessage lastReadMessage = ImMessageHandler.getImMessageFromId(this.this$0.lastReadId);
            ImMessage lastReadVisibleMessage = null;
            // findLastVisibleItemPosition returns -1 when nothing is laid out, so both ends are
            // checked before indexing.
            if (lastVisibleItem >= 0 && lastVisibleItem < this.this$0.imMessageList.size()) {
                lastReadVisibleMessage = (ImMessage) this.this$0.imMessageList.get(lastVisibleItem);
            }
            // Both timestamps are parsed with this one pattern, so comparing them is consistent.
            // The trailing Z is matched as a literal, not read as a zone.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            if (!(lastReadMessage == null || lastReadVisibleMessage == null)) {
                try {
                    // The read marker only moves forward in time; scrolling back to older messages
                    // never lowers it.
                    if (sDateFormat.parse(lastReadVisibleMessage.getSentAt()).compareTo(sDateFormat.parse(lastReadMessage.getSentAt())) > 0) {
                        this.this$0.lastReadId = lastReadVisibleMessage.getImMsgId();
                        // The read id is saved through ImMessageHandler only when the visible
                        // message is the list's last one, that is, the newest loaded.
                        if (((ImMessage) this.this$0.imMessageList.get(this.this$0.imMessageList.size() - 1)).getImMsgId().equals(lastReadVisibleMessage.getImMsgId())) {
                            ImMessageHandler.updateLastReadMsgId(this.this$0.conversationId, this.this$0.lastReadId);
                        }
                        this.this$0.postModel.setNewIMContent(false, 0, "");
                        ImConversationDetailFragment.log.debug("OnScroll updated the id " + this.this$0.lastReadId);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reaching row 0 asks for an older page. isRequested blocks duplicate requests while
            // one is pending, and isLastPage stops requests once history runs out.
            if (firstVisibleItem == 0 && !this.this$0.isRequested && !this.this$0.isLastPage) {
                ImConversationDetailFragment.log.debug("OnScroll ImConversation firstVisibleItem " + firstVisibleItem);
                this.this$0.isRequested = true;
                this.this$0.postModel.setFetchingMsg(true);
                VolleyHelperClass.getImConversationMessages(this.this$0.conversationId, this.this$0.imNextAnchor, 0, this.this$0.paginationNextAnchor);
            }
        }
        if (firstVisibleItem >= 0 && firstVisibleItem < this.this$0.imMessageList.size()) {
            this.this$0.postModel.setMsgDate(((ImMessage) this.this$0.imMessageList.get(firstVisibleItem)).getSentAt());
        }
    }
}
