/*
 * Builds one conversation's message list from ImMessageHandler's store, then requests the newest
 * page from the server and marks the conversation read. Server answers come back as ImMessageEvent
 * and call updateMessagesList, which reloads from the store while keeping the viewport steady. The
 * paginationNextAnchor callback records the anchor for older pages in imNextAnchor and isLastPage,
 * beside isRequested, for the scroll listener. Sending goes through VolleyHelperClass with a
 * callback that reloads the list on failure. Typing state flows both ways: the user's own typing
 * is sent out, and other participants' typing updates the bound post model.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.databinding.ImConversationDetailLayoutBinding;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.SetIsCurrentUserTyping;
import com.prisavik.teamwork.event.SetTypingStatusEvent;
import com.prisavik.teamwork.schema.ImConversation;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.ImConversationDetailAdapter;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.ImMessagePostModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plain IM conversation (arg "convId", optional "msgId" to open at): the stored messages, older
 * pages fetched at the top (ImConversationDetailScrollListener), the composer, typing indicators
 * and the unread count cleared on the server.
 */
public class ImConversationDetailFragment extends Fragment {
    static Logger log = Logger.getLogger(ImConversationDetailFragment.class);
    ImConversationDetailLayoutBinding binding;
    LinearLayoutManager linearLayoutManager;
    /**
     * True during the first positioning scroll; a runnable posted to the list clears it after the
     * current main-thread work finishes.
     */
    boolean initialScroll;
    String lastReadId;
    ImConversation imConversation;
    List<ImMessage> imMessageList;
    String conversationId;
    ImMessagePostModel postModel;
    /**
     * Set while a page request is pending and cleared by any ImMessageEvent for this conversation.
     */
    boolean isRequested;
    /**
     * Set from each page answer through paginationNextAnchor; a null or empty anchor means the
     * oldest page has been reached.
     */
    boolean isLastPage;
    String imNextAnchor;
    ImPaginationNextAnchor paginationNextAnchor;
    private ImConversationDetailAdapter adapter;

    /** Receives the anchor of the next older page; "" when there is none. */
    public interface ImPaginationNextAnchor {
        void nextMsgAnchor(String anchor);
    }

    public interface ImMessageSendEvent {
        void isMessageSent(boolean sent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImConversationDetailLayoutBinding.inflate(inflater, container, false);
        // With no arguments an empty Bundle is used, so the lookups below return null rather than
        // throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        conversationId = args.getString("convId");
        imConversation = ImMessageHandler.getConversationFromId(conversationId);
        lastReadId = imConversation != null ? imConversation.getLastReadId() : null;
        postModel = new ImMessagePostModel(getActivity(), "", false);
        binding.setPost(postModel);
        imMessageList = ImMessageHandler.getImMsgList(conversationId);
        adapter = new ImConversationDetailAdapter(getActivity(), imMessageList, conversationId, binding.emptyView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.imMsgList.setLayoutManager(linearLayoutManager);
        binding.imMsgList.setAdapter(adapter);
        binding.imMsgList.addOnScrollListener(new ImConversationDetailScrollListener(this));
        binding.sendMsgCmnLayout.send.setOnClickListener(v -> sendMessage());

        // scrollTo runs before the first layout, and the flag stays true until the posted runnable
        // clears it.
        initialScroll = true;
        scrollTo(args.getString("msgId"));
        binding.imMsgList.post(() -> initialScroll = false);

        // Called with each page's anchor; a null or empty anchor sets isLastPage and ends requests
        // for older pages.
        paginationNextAnchor = anchor -> {
            imNextAnchor = anchor;
            isLastPage = TextUtils.isEmpty(anchor);
        };
        // Set before the request, so it is already true when the answer's event clears it.
        isRequested = true;
        // A null anchor asks for the newest page.
        VolleyHelperClass.getImConversationMessages(conversationId, null, 0, paginationNextAnchor);
        VolleyHelperClass.sendReadReceiptForConversationId(conversationId);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title needs the stored conversation; if it was not found, the toolbar is left
        // unchanged.
        if (imConversation != null && getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, CommonUtils.getUserNameForConversation(imConversation.getParticipants()), 2, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void scrollTo(String msgId) {
        // Defaults to the last message, and a matching msgId replaces it, the last match winning.
        // With 5 messages and the id at index 2, pos is 2; with no match it is 4; an empty list
        // gives -1 and no scroll.
        int pos = imMessageList.size() - 1;
        for (int i = 0; msgId != null && i < imMessageList.size(); i++) {
            if (msgId.equals(imMessageList.get(i).getImMsgId())) {
                pos = i;
            }
        }
        if (pos >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    private void sendMessage() {
        String text = postModel.getMessageText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A local message with null ids and the current time is built before sending.
        ImMessage message = new ImMessage(null, null, conversationId, text, UserInfoHandler.getCurrentUserJid(), CommonUtils.getCurrentStringFromDate());
        // The composer is cleared at once, without waiting for the send result.
        postModel.resetMsgString();
        VolleyHelperClass.sendImMessages(conversationId, text, message, sent -> {
            // Only a failed send reloads the list at this point.
            if (!sent) {
                updateMessagesList();
            }
        });
    }

    /** Sends every undelivered message of the conversation again. */
    public void postAllUndeliveredMessages() {
        // The undelivered messages are read before they are cleared from both places, so the loop
        // below still has them.
        List<ImMessage> undelivered = ImMessageHandler.getAllUndeliveredMessagesForIm(conversationId);
        CommonUtils.clearUndeliveredMessages(conversationId);
        ImMessageHandler.removeUndeliveredMessagesForIm(conversationId);
        for (ImMessage message : undelivered) {
            // Each message is restamped with the current time before it is sent again.
            message.setSentAt(CommonUtils.getCurrentStringFromDate());
            VolleyHelperClass.sendImMessages(conversationId, message.getContent(), message, sent -> {
            });
        }
        updateMessagesList();
    }

    /** Reloads the messages from the database, keeping the rows in view where they were. */
    public void updateMessagesList() {
        int oldSize = imMessageList.size();
        // The viewport state is read against the old list before that list is replaced.
        boolean atEnd = linearLayoutManager.findLastVisibleItemPosition() >= oldSize - 1;
        boolean atTop = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        imMessageList = ImMessageHandler.getImMsgList(conversationId);
        adapter.updateList(imMessageList);
        // At the bottom, follow to the newest message: an old size of 10 with row 9 visible and a
        // new size of 12 scrolls to row 11.
        if (atEnd && !imMessageList.isEmpty()) {
            binding.imMsgList.scrollToPosition(imMessageList.size() - 1);
        } else if (atTop && imMessageList.size() > oldSize) {
            linearLayoutManager.scrollToPositionWithOffset(imMessageList.size() - oldSize, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageEvent event) {
        // Events for other conversations are ignored; an event without a conversation id is
        // treated as this conversation's.
        if (!TextUtils.isEmpty(event.conversationId) && !event.conversationId.equals(conversationId)) {
            return;
        }
        // Any event for this conversation ends the pending request and the fetching indicator,
        // even a failed one.
        isRequested = false;
        postModel.setFetchingMsg(false);
        if (event.success) {
            imConversation = ImMessageHandler.getConversationFromId(conversationId);
            updateMessagesList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetIsCurrentUserTyping event) {
        VolleyHelperClass.setTypeIndicatorForIM(conversationId, event.isTyping);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetTypingStatusEvent event) {
        // The current user's own typing status is ignored, with ids compared case-insensitively.
        if (conversationId.equals(event.conversationID) && !UserInfoHandler.getCurrentUserJid().equalsIgnoreCase(event.userId)) {
            postModel.typingUserName.set(ContactHandler.getUserName(event.userId));
            postModel.isTyping.set(event.isTyping);
        }
    }
}
