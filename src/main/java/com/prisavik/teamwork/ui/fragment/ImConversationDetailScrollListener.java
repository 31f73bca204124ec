/*
 * Tracks reading progress and paging while a conversation's message list scrolls. Once the
 * fragment's initial scroll is over, each scroll moves lastReadId forward to the last visible
 * message if that one was sent later. It stores the new id through ImMessageHandler only when that
 * message is the newest in the list. It also requests older messages when the top is reached. On
 * every scroll, including the initial one, it passes the first visible message's send time to
 * postModel.setMsgDate.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class ImConversationDetailScrollListener extends RecyclerView.OnScrollListener {
    final ImConversationDetailFragment fragment;

    ImConversationDetailScrollListener(ImConversationDetailFragment imConversationDetailFragment) {
        this.fragment = imConversationDetailFragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = this.fragment.linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = this.fragment.linearLayoutManager.findLastVisibleItemPosition();
        if (!this.fragment.initialScroll) {
            // With no recorded last-read id, the conversation's last message id seeds it.
            if (TextUtils.isEmpty(this.fragment.lastReadId) && this.fragment.imConversation != null) {
                this.fragment.lastReadId = this.fragment.imConversation.getLastMsgId();
            }
            ImMessage lastReadMessage = ImMessageHandler.getImMessageFromId(this.fragment.lastReadId);
            ImMessage lastReadVisibleMessage = null;
            // The bounds check guards against -1 when nothing is visible and against a position
            // past the list's end.
            if (lastVisibleItem >= 0 && lastVisibleItem < this.fragment.imMessageList.size()) {
                lastReadVisibleMessage = this.fragment.imMessageList.get(lastVisibleItem);
            }
            // Send times are compared as parsed dates in this pattern; a string that fails to
            // parse is printed by the catch and leaves lastReadId unchanged.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            if (!(lastReadMessage == null || lastReadVisibleMessage == null)) {
                try {
                    // Only moves forward: a visible message sent strictly after the stored
                    // last-read one becomes the new lastReadId.
                    if (sDateFormat.parse(lastReadVisibleMessage.getSentAt()).compareTo(sDateFormat.parse(lastReadMessage.getSentAt())) > 0) {
                        this.fragment.lastReadId = lastReadVisibleMessage.getImMsgId();
                        // The id is stored through ImMessageHandler only when the visible message
                        // is the list's final element; otherwise the advance stays in the fragment
                        // field.
                        if (this.fragment.imMessageList.get(this.fragment.imMessageList.size() - 1).getImMsgId().equals(lastReadVisibleMessage.getImMsgId())) {
                            ImMessageHandler.updateLastReadMsgId(this.fragment.conversationId, this.fragment.lastReadId);
                        }
                        // Moving forward resets the postModel's new-content state to false, zero
                        // and an empty string.
                        this.fragment.postModel.setNewIMContent(false, 0, "");
                        ImConversationDetailFragment.log.debug("OnScroll updated the id " + this.fragment.lastReadId);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reaching position 0 fetches an older page; isRequested blocks repeat requests while
            // set, and isLastPage stops paging altogether.
            if (firstVisibleItem == 0 && !this.fragment.isRequested && !this.fragment.isLastPage) {
                ImConversationDetailFragment.log.debug("OnScroll ImConversation firstVisibleItem " + firstVisibleItem);
                this.fragment.isRequested = true;
                this.fragment.postModel.setFetchingMsg(true);
                VolleyHelperClass.getImConversationMessages(this.fragment.conversationId, this.fragment.imNextAnchor, 0, this.fragment.paginationNextAnchor);
            }
        }
        // Runs outside the initial-scroll check, so the date always follows the top visible
        // message.
        if (firstVisibleItem >= 0 && firstVisibleItem < this.fragment.imMessageList.size()) {
            this.fragment.postModel.setMsgDate(this.fragment.imMessageList.get(firstVisibleItem).getSentAt());
        }
    }
}
