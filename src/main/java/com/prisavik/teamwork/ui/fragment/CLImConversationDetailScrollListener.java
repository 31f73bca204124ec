/*
 * Drives read tracking, paging and the date header for CLImConversationDetailFragment's message
 * list as it scrolls. Outside search mode, once the initial scroll is done, lastReadId moves to
 * the last visible message when that message was sent later than the stored one. The new id is
 * reported to ImMessageHandler only when the newest message is visible. Reaching the top row
 * requests an older page, guarded by isRequested and isLastPage. In search mode the listener
 * instead requests the next page of results and toggles the model's fetching and has-messages
 * flags.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class CLImConversationDetailScrollListener extends RecyclerView.OnScrollListener {
    final CLImConversationDetailFragment fragment;

    CLImConversationDetailScrollListener(CLImConversationDetailFragment clImConversationDetailFragment) {
        this.fragment = clImConversationDetailFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = fragment.linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = fragment.linearLayoutManager.findLastVisibleItemPosition();
        if (!fragment.mSearchEnabled) {
            if (!fragment.initialScroll) {
                // When lastReadId is null or empty, it falls back to the conversation's last
                // message id.
                if (TextUtils.isEmpty(fragment.lastReadId) && fragment.imConversation != null)
                    fragment.lastReadId = fragment.imConversation.getLastMsgId();
                CloudLinkIMMessage message = ImMessageHandler.getCLImMessageFromId(fragment.lastReadId);
                CloudLinkIMMessage lastVisiableMsg = null;
                if (lastVisibleItem >= 0 && lastVisibleItem < fragment.imMessageList.size())
                    lastVisiableMsg = fragment.imMessageList.get(lastVisibleItem);
                // Both times are parsed with this one pattern so they compare consistently. A
                // string that does not match throws ParseException, which is printed and leaves
                // lastReadId unchanged.
                SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                if (message != null && lastVisiableMsg != null) {
                    try {
                        // The id only moves forward. A visible message sent at or before the
                        // stored one changes nothing, so scrolling back up never lowers
                        // lastReadId.
                        if (defaultFormat.parse(lastVisiableMsg.getSentAt()).compareTo(defaultFormat.parse(message.getSentAt())) > 0) {
                            fragment.lastReadId = lastVisiableMsg.getImMsgId();
                            CloudLinkIMMessage latestMessage = fragment.imMessageList.get(fragment.imMessageList.size() - 1);
                            // The handler is updated only when the visible message is also the
                            // newest one in the list. Reading partway down updates only the local
                            // id and clears the new-content flag.
                            if (latestMessage.getImMsgId().equals(lastVisiableMsg.getImMsgId())) {
                                ImMessageHandler.updateLastReadCLMsgId(fragment.conversationId, fragment.lastReadId);
                            }
                            fragment.postModel.setNewIMContent(false, 0, "");
                            CLImConversationDetailFragment.log.debug("OnScroll updated the id " + fragment.lastReadId);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // isRequested stays true after this, so no second older-page request is sent until
                // the fragment resets the flag.
                if (firstVisibleItem == 0 && !fragment.isRequested && !fragment.isLastPage) {
                    CLImConversationDetailFragment.log.debug("OnScroll ImConversation firstVisibleItem " + firstVisibleItem);
                    fragment.isRequested = true;
                    fragment.postModel.setFetchingMsg(true);
                    VolleyHelperClass.getCLImConversationMessages(3, fragment.conversationId,
                            fragment.imNextAnchor, 0, fragment.paginationNextAnchor);
                }
            }

            // The date header follows the topmost visible message whether or not the initial
            // scroll has happened.
            if (firstVisibleItem >= 0 && firstVisibleItem < fragment.imMessageList.size()) {
                fragment.postModel.setMsgDate(fragment.imMessageList.get(firstVisibleItem).getSentAt());
            }
        } else {
            // While a search page request is pending, the fetching and has-messages flags are left
            // as they are.
            if (fragment.mInProgress) {
                return;
            }

            // Search results arrive in pages of 100; request the next page near the end of the list
            if (fragment.imSearchMessageList != null && fragment.imSearchMessageList.size() < fragment.mSearchTotalResult
                    && fragment.imSearchMessageList.size() >= 100
                    && fragment.imSearchMessageList.size() % 100 == 0
                    && lastVisibleItem > fragment.imSearchMessageList.size() - 2) {
                // Example: with 200 of 250 results loaded and the last visible index at 199, 199 >
                // 198, so the next request starts at offset 200. Once all 250 are loaded, 250 <
                // 250 fails, so no more pages are requested.
                VolleyHelperClass.getCLImConversionMsgOnSearch(fragment.conversationId, fragment.mSearchQuery, fragment.imSearchMessageList.size());
                fragment.mInProgress = true;
                fragment.postModel.setMsgDate(fragment.imSearchMessageList.get(firstVisibleItem).getSentAt());
                fragment.postModel.setHasMessages(true);
                fragment.postModel.setFetchingMsg(true);
            } else {
                // In search mode, any scroll that does not start a request clears both flags,
                // including when every result is already loaded.
                fragment.postModel.setFetchingMsg(false);
                fragment.postModel.setHasMessages(false);
            }
        }
    }
}
