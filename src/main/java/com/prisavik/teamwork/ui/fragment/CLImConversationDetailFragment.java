/*
 * Builds a two-tab screen: the conversation view from ImConversationDetailLayoutBinding sits
 * inside a tab layout whose pager holds only the Files page. Messages are read from the store
 * through postModel, and updateMessagesList reloads them whenever EventBus events for this
 * conversation arrive on the main thread while the fragment is resumed. Network work goes through
 * VolleyHelperClass, and its results come back as those events. While mSearchEnabled is true the
 * adapter shows imSearchMessageList instead, and reloads are skipped until closeSearch runs. The
 * page state isRequested, isLastPage and imNextAnchor is set by the pagination callback and is
 * package-visible to the scroll listener, which is given this fragment.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.ImConversationDetailLayoutBinding;
import com.prisavik.teamwork.databinding.ImFragmentTabLayoutBinding;
import com.prisavik.teamwork.event.CLImScreenRefreshEvent;
import com.prisavik.teamwork.event.CloudContactUpdateEvent;
import com.prisavik.teamwork.event.ImMessageClickEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.event.ImMessageSearchEvent;
import com.prisavik.teamwork.event.SetIsCurrentUserTyping;
import com.prisavik.teamwork.event.SetTypingStatusEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.ImConversationDetailAdapter;
import com.prisavik.teamwork.ui.adapters.ImPagerAdapter;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.ImMessagePostModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CloudLink chat or SMS conversation (arg "convId", optional "msgId"): messages paged by offset,
 * the composer, typing indicators, undelivered resend/delete and an in-conversation search whose
 * results (100 a page) replace the list until the search closes; a tapped result opens the
 * conversation at that message. A Files tab lists the conversation's attachments; the menu takes
 * or chooses a photo to send, or deletes the conversation.
 */
public class CLImConversationDetailFragment extends Fragment {
    static Logger log = Logger.getLogger(CLImConversationDetailFragment.class);
    /**
     * Ids of the items this fragment adds in onCreateOptionsMenu and matches in
     * onOptionsItemSelected.
     */
    private static final int MENU_SEARCH = Menu.FIRST + 10;
    private static final int MENU_TAKE_PHOTO = Menu.FIRST + 11;
    private static final int MENU_CHOOSE_PHOTO = Menu.FIRST + 12;
    private static final int MENU_DELETE = Menu.FIRST + 13;
    ImConversationDetailLayoutBinding binding;
    LinearLayoutManager linearLayoutManager;
    /**
     * While true, the adapter holds search results and updateMessagesList returns at once, so
     * incoming messages cannot replace them.
     */
    boolean mSearchEnabled;
    /**
     * True from the scroll done in onCreateView until the posted runnable clears it on a later
     * pass of the main loop.
     */
    boolean initialScroll;
    /**
     * Taken once when the view is created; the later reload of imConversation on ImMessageEvent
     * does not update it.
     */
    String lastReadId;
    CloudLinkIMConversation imConversation;
    List<CloudLinkIMMessage> imMessageList;
    String conversationId;
    ImMessagePostModel postModel;
    /**
     * True while a page request is outstanding; any ImMessageEvent for this conversation, or one
     * with no id, clears it whether or not it succeeded.
     */
    boolean isRequested;
    boolean isLastPage;
    /**
     * Keeps the last non-zero anchor, so after the last page it still holds the previous one;
     * isLastPage tells the two apart.
     */
    int imNextAnchor;
    ImMessageHandler.CLImPaginationNextAnchor paginationNextAnchor;
    /**
     * True from a search request until its matching ImMessageSearchEvent arrives or the search
     * closes.
     */
    boolean mInProgress;
    List<CloudLinkIMMessage> imSearchMessageList;
    /**
     * The total the server reported, not the number of results loaded so far.
     */
    int mSearchTotalResult;
    String mSearchQuery;
    private ImConversationDetailAdapter adapter;
    /**
     * The sentAt of the last message a read receipt went out for, so the same message is never
     * acknowledged twice.
     */
    private String lastReceipt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImConversationDetailLayoutBinding.inflate(inflater, container, false);
        // A missing arguments bundle gives null ids instead of failing on getArguments().
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        conversationId = args.getString("convId");
        imConversation = ImMessageHandler.getCLConversationFromId(conversationId);
        // The conversation may not be stored yet; then lastReadId is null and showTitle does
        // nothing until a later reload finds it.
        lastReadId = imConversation != null ? imConversation.getLastReadId() : null;
        postModel = new ImMessagePostModel(getActivity(), "", false);
        binding.setPost(postModel);
        // The adapter gets this same list object; updateMessagesList later swaps both the field
        // and the adapter's list.
        imMessageList = postModel.getCLMessagesList(conversationId);
        adapter = new ImConversationDetailAdapter(getActivity(), imMessageList, conversationId, binding.emptyView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.imMsgList.setLayoutManager(linearLayoutManager);
        binding.imMsgList.setAdapter(adapter);
        binding.imMsgList.addOnScrollListener(new CLImConversationDetailScrollListener(this));
        binding.sendMsgCmnLayout.send.setOnClickListener(v -> sendMessage());
        binding.searchResult.setVisibility(View.GONE);

        initialScroll = true;
        // A null or unknown msgId opens at the newest message.
        scrollTo(args.getString("msgId"));
        binding.imMsgList.post(() -> initialScroll = false);

        // 0 means the last page has been read.
        paginationNextAnchor = next -> {
            isLastPage = next == 0;
            if (next != 0) {
                imNextAnchor = next;
            }
        };
        isRequested = true;
        // The first page is requested with both numbers 0; isRequested stays true until the
        // answering ImMessageEvent.
        VolleyHelperClass.getCLImConversationMessages(ImMessageEvent.STATUS.CONVERSATION_DETAIL_UPDATE, conversationId, 0, 0, paginationNextAnchor);

        // Messages and Files tabs: the messages stay in this view, the files in the pager.
        ImFragmentTabLayoutBinding tabs = ImFragmentTabLayoutBinding.inflate(inflater, container, false);
        // The messages view goes into the tab layout's base so tab selection can hide it while the
        // pager shows.
        tabs.fragmentBase.addView(binding.getRoot(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabs.viewpagerMsg.setAdapter(new ImPagerAdapter(getChildFragmentManager(), new String[]{getString(R.string.files)}, conversationId, getActivity(), args));
        // Hidden at first because the Messages tab, at position 0, is selected first.
        tabs.viewpagerMsg.setVisibility(View.GONE);
        tabs.tabsSliding.addTab(tabs.tabsSliding.newTab().setText(R.string.messages));
        tabs.tabsSliding.addTab(tabs.tabsSliding.newTab().setText(R.string.files));
        tabs.tabsSliding.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(tabs.viewpagerMsg) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is Files: the pager shows and the messages view hides; any other
                // position reverses this.
                tabs.viewpagerMsg.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                binding.getRoot().setVisibility(tab.getPosition() == 1 ? View.GONE : View.VISIBLE);
            }
        });
        return tabs.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title is set again on each resume, since another screen may have changed the
        // toolbar.
        showTitle();
    }

    private void showTitle() {
        // No title is set until the conversation is known, or when the host is not a
        // BaseStartActivity.
        if (imConversation != null && getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, CommonUtils.getUserNameForConversation(imConversation.getParticipants()), 2, 0);
        }
    }

    /** A participant's contact stored after the conversation opened gives the title its name. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloudContactUpdateEvent event) {
        showTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Its own search replaces the activity's workspace search: one search action on the screen. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.search);
        SearchView searchView = new SearchView(getActivity());
        MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search);
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Expanding refills the box with the keyword startSearch last stored for this
                // conversation, without submitting it.
                searchView.setQuery(ImMessageHandler.getLastSearchKeywordForId(conversationId), false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the action view is how the user leaves the search and gets the
                // messages back.
                closeSearch();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Trimmed here; startSearch ignores a query that is empty after trimming.
                startSearch(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false means a search starts only on submit, not on each keystroke.
                return false;
            }
        });
        menu.add(Menu.NONE, MENU_TAKE_PHOTO, Menu.NONE, R.string.take_photo);
        menu.add(Menu.NONE, MENU_CHOOSE_PHOTO, Menu.NONE, R.string.choose_photo);
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /** Requests 210 and 204 go through the activity: WorkspaceActivity opens the photo to send. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_TAKE_PHOTO) {
            // The current millis in the name give each capture its own file; its path is kept on
            // WorkspaceApp for whoever handles result 210.
            File photo = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            WorkspaceApp.getInstance().setmFilePath(photo.getAbsolutePath());
            // The FileProvider URI plus the write grant lets the camera app write into this app's
            // own pictures directory.
            getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.prisavik.teamwork.fileprovider", photo)), 210);
        } else if (item.getItemId() == MENU_CHOOSE_PHOTO) {
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 204);
        } else if (item.getItemId() == MENU_DELETE) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.delete).setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The delete request is sent and the screen is left at once, without
                        // waiting for the answer.
                        VolleyHelperClass.deleteCLConversation(conversationId);
                        ((BaseActivity) getActivity()).onBackpressed();
                    }).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void startSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            // An empty query leaves any running search as it is.
            return;
        }
        mSearchEnabled = true;
        mSearchQuery = query;
        mSearchTotalResult = 0;
        imSearchMessageList = new ArrayList<>();
        ImMessageHandler.updateLastSearchKeyword(conversationId, query);
        adapter.setSearchQuery(query, true);
        // The adapter switches to the new empty list at once, so nothing shows until the first
        // ImMessageSearchEvent for this query.
        adapter.updateList(imSearchMessageList);
        mInProgress = true;
        postModel.setFetchingMsg(true);
        // The first result page is asked for at offset 0.
        VolleyHelperClass.getCLImConversionMsgOnSearch(conversationId, query, 0);
    }

    private void closeSearch() {
        // This must be false before updateMessagesList below, which otherwise returns without
        // restoring the messages.
        mSearchEnabled = false;
        mSearchQuery = null;
        mInProgress = false;
        binding.searchResult.setVisibility(View.GONE);
        adapter.setSearchQuery(null, false);
        updateMessagesList();
    }

    private void scrollTo(String msgId) {
        // The default is the newest message: for 10 messages, 9 unless msgId matches, for example
        // index 3; an empty list gives -1 and no scroll.
        int pos = imMessageList.size() - 1;
        // If the id occurs more than once, the last match wins.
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
        // The local message has null ids and the current time in both time fields.
        String now = CommonUtils.getCurrentStringFromDate();
        CloudLinkIMMessage message = new CloudLinkIMMessage(null, null, conversationId, text,
                UserInfoHandler.getCurrentUserJid(), now, "text/plain", false, now);
        // The composer is cleared before the send, so a failed send does not leave the text in it.
        postModel.resetMsgString();
        VolleyHelperClass.sendCLImMessages(conversationId, text, message, false, sent -> {
            // Only a failed send reloads the list here; a successful one does not.
            if (!sent) {
                updateMessagesList();
            }
        });
    }

    /** Resends every undelivered message; ones the server marked failed are deleted there first. */
    public void postAllUndeliveredMessages() {
        // Read before the store is cleared below, so the resend loop still has every message.
        List<CloudLinkIMMessage> undelivered = ImMessageHandler.getAllUndeliveredMessagesForCLIm(conversationId);
        CommonUtils.clearUndeliveredCLImNotifications(conversationId);
        for (CloudLinkIMMessage message : undelivered) {
            // Messages the server marked failed are deleted there before being sent again.
            if (message.getHasFailed()) {
                VolleyHelperClass.deleteCLMessageForConversation(conversationId, message.getImMsgId());
            }
        }
        ImMessageHandler.removeUndeliveredMessagesForCLIm(conversationId);
        for (CloudLinkIMMessage message : undelivered) {
            // Each resend gets the current time as its new sent-at time.
            message.setSentAt(CommonUtils.getCurrentStringFromDate());
            // Each send's outcome is ignored; the list is reloaded once after all sends have
            // started.
            VolleyHelperClass.sendCLImMessages(conversationId, message.getContent(), message, false, sent -> {
            });
        }
        updateMessagesList();
    }

    /** A message the server marked failed is deleted there; a local one only here. */
    public void deleteUndeliveredMessage(String conversationId, String messageId, boolean hasFailed) {
        if (hasFailed) {
            VolleyHelperClass.deleteCLMessageForConversation(conversationId, messageId);
        } else {
            ImMessageHandler.removeUndeliveredCLImMessage(conversationId, messageId);
        }
        // The notification is updated after the removal so it reflects what remains.
        GCMNotificationHelperClass.updateUndeliveredMessageCLImNotification(conversationId);
        updateMessagesList();
    }

    /** Reloads the stored messages (not while searching), keeping the rows in view in place. */
    void updateMessagesList() {
        if (mSearchEnabled) {
            return;
        }
        int oldSize = imMessageList.size();
        // For example, with 20 rows and row 19 visible the view counts as at the end; with an
        // empty list the last visible position is -1, which also counts.
        boolean atEnd = linearLayoutManager.findLastVisibleItemPosition() >= oldSize - 1;
        boolean atTop = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        imMessageList = postModel.getCLMessagesList(conversationId);
        adapter.updateList(imMessageList);
        // At the end, the view follows the newest message and a read receipt is sent.
        if (atEnd && !imMessageList.isEmpty()) {
            binding.imMsgList.scrollToPosition(imMessageList.size() - 1);
            sendReadReceipt();
        } else if (atTop && imMessageList.size() > oldSize) {
            // Older messages were added at the front, so index new − old keeps the same row in
            // view: if 20 rows grow to 50, the old first row is now at 30.
            linearLayoutManager.scrollToPositionWithOffset(imMessageList.size() - oldSize, 0);
        }
    }

    private void sendReadReceipt() {
        // The list is non-empty here, because the only caller checks it.
        CloudLinkIMMessage last = imMessageList.get(imMessageList.size() - 1);
        // No receipt for the user's own messages, and none twice for the same sentAt.
        if (!UserInfoHandler.getCurrentUserJid().equalsIgnoreCase(last.getUserId()) && !last.getSentAt().equals(lastReceipt)) {
            lastReceipt = last.getSentAt();
            VolleyHelperClass.sendReadReceiptForCLConversationId(conversationId, lastReceipt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageEvent event) {
        // Events with no conversation id apply to this screen too.
        if (!TextUtils.isEmpty(event.conversationId) && !event.conversationId.equals(conversationId)) {
            return;
        }
        isRequested = false;
        // While searching, the fetching indicator belongs to the search and is left for
        // ImMessageSearchEvent to clear.
        if (!mSearchEnabled) {
            postModel.setFetchingMsg(false);
        }
        if (event.success) {
            // Reread because the conversation may have been stored only now.
            imConversation = ImMessageHandler.getCLConversationFromId(conversationId);
            updateMessagesList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessagePostEvent event) {
        // An event with no conversation id also reloads this screen.
        if (conversationId.equals(event.conversationId) || TextUtils.isEmpty(event.conversationId)) {
            updateMessagesList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageSearchEvent event) {
        // Results for an earlier query arrive after a new one is submitted and are dropped here.
        if (!mSearchEnabled || !TextUtils.equals(event.searchTerm, mSearchQuery)) {
            return;
        }
        mInProgress = false;
        postModel.setFetchingMsg(false);
        if (event.success && event.messages != null) {
            // Pages are appended; if the first page brings 100 of 250, the bar shows 250.
            imSearchMessageList.addAll(event.messages);
            mSearchTotalResult = event.totalResult;
        }
        // Applied even on failure, so the bar still shows with the total found so far.
        adapter.updateList(imSearchMessageList);
        binding.searchResult.setVisibility(View.VISIBLE);
        binding.txtSearchResult.setText(String.valueOf(mSearchTotalResult));
    }

    /** A tapped search result: leave the search and show that message in the conversation. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageClickEvent event) {
        // Rebuilding the menu recreates the search item in its collapsed state.
        getActivity().invalidateOptionsMenu();
        closeSearch();
        // The lookup uses the list closeSearch just reloaded; a message not among the stored ones
        // is neither selected nor scrolled to.
        for (int i = 0; i < imMessageList.size(); i++) {
            if (imMessageList.get(i).getImMsgId().equals(event.message.getImMsgId())) {
                adapter.updateSelectedSearchItem(i);
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CLImScreenRefreshEvent event) {
        updateMessagesList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetIsCurrentUserTyping event) {
        // The user's own typing state, reported by the composer, is forwarded to the server for
        // this conversation.
        VolleyHelperClass.setTypeIndicatorForCLIM(conversationId, event.isTyping);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetTypingStatusEvent event) {
        // Typing reports from other conversations, and echoes of the user's own typing, are
        // ignored.
        if (conversationId.equals(event.conversationID) && !UserInfoHandler.getCurrentUserJid().equalsIgnoreCase(event.userId)) {
            postModel.typingUserName.set(ContactHandler.getUserName(event.userId));
            postModel.isTyping.set(event.isTyping);
        }
    }
}
