/*
 * Shows a workspace's messages from the local database in a RecyclerView, and sends, edits,
 * replies to, deletes and shares them. onCreateView loads the list, fills the composer and picks
 * the first scroll position before asking MessagesHandler for fresh messages. Results arrive as
 * EventBus events, handled only while the fragment is resumed, which reload the list through
 * getPostsFromDB. replyMsgId, editMsgId and selectedMessage hold the composer and long-press state
 * shared by the reply bar, the options view and sendMessage. Attachments pass through
 * onActivityResult to uploadFile, which starts the upload service with the file's path and
 * metadata.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.prisavik.teamwork.AtMentionsContact;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.FragmentMessageBinding;
import com.prisavik.teamwork.databinding.LayoutOptionsMenuBinding;
import com.prisavik.teamwork.event.MessageDeleteEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.event.MessagePostEvent;
import com.prisavik.teamwork.event.MessageUpdateEvent;
import com.prisavik.teamwork.event.NewMessageEvent;
import com.prisavik.teamwork.event.ReactionUpdateEvent;
import com.prisavik.teamwork.event.WsMessageLongClickEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.service.UploadFileIntentService;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.adapters.WsAllMessageAdapter;
import com.prisavik.teamwork.ui.customViews.WsMessageEmojiPopup;
import com.prisavik.teamwork.ui.customViews.WsMessageOptionsView;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one workspace and the composer. Must sit in a MessageActivity, whose intent
 * extras choose the first position (workspace_msg_id, workspace_scroll_to_msg,
 * workspace_scroll_to_last, is_reply_from_card) and the starting text (shared_text, else the
 * saved draft). A photo or file picked from the options menu, or shared from another app
 * (sharedFileUri), is uploaded with UploadFileIntentService.
 */
public class AllFragment extends Fragment implements QueryTokenReceiver, WsMessageOptionsView.MessageOptionClickListener,
        WsAllMessageAdapter.ResetReplyMessageCallback {
    private static Logger log = Logger.getLogger(AllFragment.class);
    private static final String SOURCE = "All Fragments";
    /**
     * Request codes for the three pickers. The camera is treated apart in onActivityResult because
     * it returns no data.
     */
    private static final int REQUEST_FILE = 203;
    private static final int REQUEST_GALLERY = 204;
    private static final int REQUEST_CAMERA = 210;
    FragmentMessageBinding binding;
    Context mContext;
    LinearLayoutManager linearLayoutManager;
    /**
     * Handed to the adapter at creation; indexOf and the scroll code read positions from it.
     */
    List<Message> messageList = new ArrayList<>();
    /**
     * Posts received while scrolled up, shown in the new-content banner; reset by scrollToEnd.
     */
    int unreadMsgCount;
    private WsAllMessageAdapter adapter;
    private String wsJid;
    /**
     * Id of the message the next post replies to, or null.
     */
    private String replyMsgId;
    /**
     * Id of the post being edited; while it is set, sendMessage edits instead of posting.
     */
    private String editMsgId;
    /**
     * Post chosen by long press, read by the option handler.
     */
    private Message selectedMessage;
    private WsMessageEmojiPopup emojiPopup;
    private AtMentionsContact.AtMentionsContactLoader mentionsLoader;
    /** Set while a reply target is highlighted, so reloads do not scroll away from it. */
    private boolean isReplyHighlighted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        mContext = getActivity();
        // The cast requires a MessageActivity host; wsJid names the workspace for every query and
        // request below.
        wsJid = ((MessageActivity) mContext).wsJid;
        linearLayoutManager = new LinearLayoutManager(mContext);
        binding.recyclerViewMsg.setLayoutManager(linearLayoutManager);
        messageList = MessagesHandler.getMessageListForAllTab(wsJid);
        adapter = new WsAllMessageAdapter(mContext, messageList, binding.emptyView);
        adapter.setResetReplyMessageCallback(this);
        binding.recyclerViewMsg.setAdapter(adapter);
        binding.recyclerViewMsg.addOnScrollListener(new AllFragmentScrollListener(this));

        mentionsLoader = new AtMentionsContact.AtMentionsContactLoader(new JSONArray(WorkspaceTeamHandler.getListOfSubscribers(wsJid)));
        binding.inputEditText.setQueryTokenReceiver(this);
        binding.inputEditText.addTextChangedListener(new AllFragmentInputWatcher(this));
        // Stays disabled until the input watcher sees text.
        binding.btnSend.setEnabled(false);
        binding.btnSend.setOnClickListener(v -> sendMessage());
        binding.closeBtn.setOnClickListener(v -> resetReply());
        binding.cancelContent.setOnClickListener(v -> binding.layoutNewContent.setVisibility(View.GONE));
        binding.layoutNewContent.setOnClickListener(v -> scrollToEnd());
        binding.wsMsgOptionsLayout.setOnMsgOptionClickListener(this);
        binding.addItem.setOnClickListener(v -> showOptionsMenu());
        // Pull to refresh fetches posts older than the first one shown, or the first batch when
        // nothing is loaded yet.
        binding.swipeRefreshLayoutMsg.setOnRefreshListener(() -> {
            if (messageList.isEmpty()) {
                MessagesHandler.getStartingMessages(wsJid, true, SOURCE);
            } else {
                MessagesHandler.getPreviousMessages(wsJid, messageList.get(0).getMessageId());
            }
        });

        Intent intent = getActivity().getIntent();
        String sharedText = intent.getStringExtra(getString(R.string.shared_text));
        // Removing the extra from the activity's intent means a recreated view shows the draft
        // instead of the shared text again.
        intent.removeExtra(getString(R.string.shared_text));
        binding.inputEditText.setText(!TextUtils.isEmpty(sharedText) ? sharedText : WorkspaceApp.getInstance().getWsMsg(wsJid));
        String sharedFileUri = intent.getStringExtra("sharedFileUri");
        if (sharedFileUri != null) {
            intent.removeExtra("sharedFileUri");
            // No content type is passed, so uploadFile guesses one from the file name.
            uploadFile(Uri.parse(sharedFileUri).getPath(), null);
        }
        String msgId = intent.getStringExtra(getString(R.string.workspace_msg_id));
        // Scroll priority: a given message when asked for, then the end, then the first unread.
        if (!TextUtils.isEmpty(msgId) && intent.getBooleanExtra(getString(R.string.workspace_scroll_to_msg), false)) {
            moveScrollToInReplyMessage(msgId);
        } else if (intent.getBooleanExtra(getString(R.string.workspace_scroll_to_last), false)) {
            scrollToEnd();
        } else {
            scrollToLastRead();
        }
        if (!TextUtils.isEmpty(msgId) && intent.getBooleanExtra(getString(R.string.is_reply_from_card), false)) {
            // setReply ignores a null message, so the reply bar then stays closed.
            setReply(MessagesHandler.getMessageFromId(msgId));
        }

        // Network refreshes start after the first scroll; their replies reload the list through
        // the event handlers below.
        MessagesHandler.getStartingMessages(wsJid, true, SOURCE);
        MessagesHandler.getNewMessages(wsJid);
        MessagesHandler.markWorkspaceMessagesAsRead(wsJid);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Reloads the list from the database, keeping the first visible message in place. */
    public void getPostsFromDB() {
        // Taken from the old list before the reload, because that decides whether the user was at
        // the end; an empty list counts as being at the end.
        boolean atEnd = messageList.isEmpty() || linearLayoutManager.findLastVisibleItemPosition() >= messageList.size() - 1;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        // The first visible message is kept by id, not position, because loading older posts
        // shifts positions. For example, if index 3 holds id X and 20 older posts are prepended, X
        // moves to 23 and the view is put back there.
        String firstId = first >= 0 && first < messageList.size() ? messageList.get(first).getMessageId() : null;
        adapter.clearItems();
        adapter.updateList(MessagesHandler.getMessageListForAllTab(wsJid));
        // While a reply target is highlighted, the reload does not scroll at all.
        if (isReplyHighlighted) {
            return;
        }
        if (atEnd) {
            scrollToEnd();
        } else {
            int pos = indexOf(firstId);
            // If the remembered message is no longer in the list, the scroll position is left
            // unchanged.
            if (pos >= 0) {
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    /** Sends every undelivered message of this workspace again, oldest first. */
    public void postAllUndeliveredMessages() {
        List<Message> undelivered = MessagesHandler.getAllUndeliveredMessagesForWs(wsJid);
        // The stored undelivered copies are cleared before the loop, which then posts each one
        // again.
        CommonUtils.clearUndeliveredMessages(wsJid);
        MessagesHandler.removeUndeliveredMessagesForWs(wsJid);
        for (Message message : undelivered) {
            // Each resent message gets the current time as both its published and updated time.
            String now = CommonUtils.getCurrentStringFromDate();
            message.setPublished(now);
            message.setUpdated(now);
            try {
                JSONObject json = new JSONObject();
                json.put("content", message.getContent());
                if (message.getInReplyToMessage() != null) {
                    json.put("in_reply_to", message.getInReplyToMessage());
                }
                VolleyHelperClass.postMessage(json, wsJid, message);
            } catch (JSONException e) {
                // A JSON error skips only that message; the loop continues.
                log.error("postAllUndeliveredMessages", e);
            }
        }
        getPostsFromDB();
    }

    /** Scrolls to the message replied to and lets the adapter highlight it. */
    public void moveScrollToInReplyMessage(String messageId) {
        // A message outside the loaded list is ignored, and the highlight flag stays unset.
        int pos = indexOf(messageId);
        if (pos < 0) {
            return;
        }
        // Set before scrolling, so reloads that arrive meanwhile do not move away from the target.
        isReplyHighlighted = true;
        adapter.setReplyMsgPosition(pos);
        adapter.notifyItemChanged(pos);
        linearLayoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void resetReplyFlag() {
        // The adapter calls this back to end the highlight, which lets reloads scroll again.
        isReplyHighlighted = false;
    }

    /**
     * Closes the long-press UI (options bar, reaction popup and row highlight) and forgets the
     * selected post.
     */
    void hideEmojiandMessageOptionsLayout() {
        binding.wsMsgOptionsLayout.setVisibility(View.GONE);
        if (emojiPopup != null) {
            binding.parentRelLayout.removeView(emojiPopup);
            emojiPopup = null;
        }
        adapter.resetBackgroundHighlight();
        selectedMessage = null;
    }

    private int indexOf(String messageId) {
        if (messageId != null) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageId.equals(messageList.get(i).getMessageId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void scrollToEnd() {
        // Jumping to the end also clears the new-posts banner and its count.
        binding.layoutNewContent.setVisibility(View.GONE);
        unreadMsgCount = 0;
        if (!messageList.isEmpty()) {
            binding.recyclerViewMsg.scrollToPosition(messageList.size() - 1);
        }
    }

    /** Opens at the first message after the last one read, or at the end. */
    private void scrollToLastRead() {
        // If the last read message is at index 4 of 10, the list opens with index 5 at the top. If
        // the last read message is the final one or is not loaded, the list opens at the end.
        int pos = indexOf(WorkspaceApp.getInstance().getLastMsgId());
        if (pos >= 0 && pos < messageList.size() - 1) {
            linearLayoutManager.scrollToPositionWithOffset(pos + 1, 0);
        } else {
            scrollToEnd();
        }
    }

    private void setReply(Message message) {
        if (message == null) {
            return;
        }
        replyMsgId = message.getMessageId();
        binding.replyMsgLayout.setVisibility(View.VISIBLE);
        binding.userName.setText(ContactHandler.getUserName(message.getAuthor()));
        // A file post shows its type icon and name. A text post shows its content split at link
        // ends, which builds the mention spans.
        if (message.getFileId() != null) {
            binding.fileThumbnail.setVisibility(View.VISIBLE);
            binding.fileThumbnail.setImageResource(CommonUtils.getFileMimeTypeDrawable(message.getFileType()));
            binding.msgDescription.setText(message.getFileName());
        } else {
            binding.fileThumbnail.setVisibility(View.GONE);
            binding.msgDescription.setText(TextUtils.isEmpty(message.getContent()) ? ""
                    : CommonUtils.getAtMentionSpanString(mContext, message.getContent().split("</a>")));
        }
        binding.inputEditText.requestFocus();
    }

    /** Closes the reply or edit bar; an edit is dropped with its text. */
    private void resetReply() {
        // Only an edit clears the input; closing a reply keeps the typed text.
        if (editMsgId != null) {
            editMsgId = null;
            binding.inputEditText.setText("");
        }
        replyMsgId = null;
        binding.replyMsgLayout.setVisibility(View.GONE);
    }

    /** Clearing the input while editing cancels the edit. */
    void cancelEdit() {
        if (editMsgId != null) {
            resetReply();
        }
    }

    private void sendMessage() {
        // Blank or whitespace-only input sends nothing.
        String text = binding.inputEditText.getValueOfString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("content", text);
            // An edit sends only the new content and never adds in_reply_to.
            if (editMsgId != null) {
                VolleyHelperClass.editMessageForWorkspace(wsJid, editMsgId, json);
                editMsgId = null;
            } else {
                if (replyMsgId != null) {
                    json.put("in_reply_to", replyMsgId);
                }
                String now = CommonUtils.getCurrentStringFromDate();
                // The local Message carries the author, text, timestamps and reply target
                // alongside the JSON body.
                Message message = new Message(null, null, wsJid, UserInfoHandler.getCurrentUserJid(), null, text, now, now, false,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, false, replyMsgId, null, null, -1);
                VolleyHelperClass.postMessage(json, wsJid, message);
            }
        } catch (JSONException e) {
            log.error("sendMessage", e);
        }
        // The input and the bar are cleared even when building the JSON failed.
        binding.inputEditText.setText("");
        resetReply();
        BaseActivity.closeSoftKeyboard(mContext, binding.inputEditText);
    }

    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        // Suggestions come synchronously from the loader of workspace subscribers and are pushed
        // into the edit text under the single bucket people.
        List<String> buckets = Collections.singletonList("people");
        binding.inputEditText.onReceiveSuggestionsResult(new SuggestionsResult(queryToken, mentionsLoader.getSuggestions(queryToken)), "people");
        return buckets;
    }

    /** 1 reply, 2 copy, 3 edit, 4 create task, 5 delete, 6 share (WsMessageOptionsView). */
    @Override
    public void setOnClickListener(int id) {
        // Read before hiding, because hiding clears selectedMessage.
        Message message = selectedMessage;
        hideEmojiandMessageOptionsLayout();
        if (message == null) {
            return;
        }
        // HTML content is flattened to plain text for copy, edit and share.
        String plain = TextUtils.isEmpty(message.getContent()) ? "" : Html.fromHtml(message.getContent(), Html.FROM_HTML_MODE_LEGACY).toString();
        switch (id) {
            case 1:
                setReply(message);
                break;
            case 2:
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), plain));
                break;
            case 3:
                // The reply bar shows the post being edited under "Edit message".
                setReply(message);
                // setReply has just set the reply id, so it must be cleared here to keep the edit
                // from carrying a reply target.
                replyMsgId = null;
                binding.userName.setText(R.string.edit_message);
                binding.inputEditText.setText(plain);
                editMsgId = message.getMessageId();
                binding.inputEditText.setSelection(binding.inputEditText.length());
                break;
            case 4:
                CreateTaskFragment taskFragment = new CreateTaskFragment();
                Bundle args = new Bundle();
                args.putString("userJid", wsJid);
                args.putString("description", message.getContent());
                taskFragment.setArguments(args);
                ((BaseActivity) mContext).getFragmentStackHandler().addFragment(taskFragment);
                break;
            case 5:
                // File posts are removed through the file call, which also takes the message id.
                if (message.getFileId() != null) {
                    VolleyHelperClass.deleteFileFromWS(wsJid, message.getFileId(), message.getMessageId());
                } else {
                    VolleyHelperClass.deleteMessageForWorkspace(wsJid, message.getMessageId());
                }
                break;
            case 6:
                // A file is offered to another workspace through the shared-file list; text goes
                // to the system share sheet.
                if (message.getFileId() != null) {
                    SharedFileWorkspaceListFragment fragment = new SharedFileWorkspaceListFragment();
                    Bundle shareArgs = new Bundle();
                    shareArgs.putString("sharedFileId", message.getFileId());
                    fragment.setArguments(shareArgs);
                    ((BaseActivity) mContext).getFragmentStackHandler().addFragment(fragment);
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, plain);
                    startActivity(Intent.createChooser(share, null));
                }
                break;
        }
    }

    /** Attach menu: photo, gallery, file, task and conference. */
    private void showOptionsMenu() {
        Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutOptionsMenuBinding menu = LayoutOptionsMenuBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(menu.getRoot());
        // The window can be null; when present, the dialog spans the full width at the bottom.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // The parent tab fragment starts the conference, so this fragment must be hosted in
        // MessageFragmentTabs.
        menu.startConference.setOnClickListener(v -> {
            dialog.dismiss();
            ((MessageFragmentTabs) getParentFragment()).startConference();
        });
        menu.takePhoto.setOnClickListener(v -> {
            dialog.dismiss();
            File photo = new File(mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            // The path is kept on the app instance, where onActivityResult reads it back when the
            // camera returns.
            WorkspaceApp.getInstance().setmFilePath(photo.getAbsolutePath());
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes into the file through a FileProvider uri, for which it is granted
            // write permission.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", photo));
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(camera, REQUEST_CAMERA);
        });
        menu.addPhoto.setOnClickListener(v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        });
        menu.addFile.setOnClickListener(v -> {
            dialog.dismiss();
            Intent file = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            file.addCategory(Intent.CATEGORY_OPENABLE);
            file.setType("*/*");
            startActivityForResult(file, REQUEST_FILE);
        });
        menu.addTask.setOnClickListener(v -> {
            dialog.dismiss();
            CreateTaskFragment taskFragment = new CreateTaskFragment();
            Bundle args = new Bundle();
            args.putString("userJid", wsJid);
            taskFragment.setArguments(args);
            ((BaseActivity) mContext).getFragmentStackHandler().addFragment(taskFragment);
        });
        dialog.show();
    }

    /** Uploads the taken photo or the picked image or file into this workspace. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results carry no data and rely on the stored path; the other pickers need a data
        // uri.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && (data == null || data.getData() == null))) {
            return;
        }
        String path = requestCode == REQUEST_CAMERA ? WorkspaceApp.getInstance().getmFilePath()
                : CommonUtils.getPath(mContext, data.getData(), "");
        if (path == null && requestCode != REQUEST_CAMERA) {
            // The picker's provider gives no file path: its stream is copied, as a shared file is.
            String copy = LoginActivity.getTempFileUriFromInputStreamUri(mContext, data.getData());
            path = copy != null ? Uri.parse(copy).getPath() : null;
        }
        // For the camera the type is guessed from the file name in uploadFile; for the other
        // pickers the resolver's type is used.
        uploadFile(path, requestCode == REQUEST_CAMERA ? null : mContext.getContentResolver().getType(data.getData()));
    }

    private void uploadFile(String path, String mime) {
        // A null or nonexistent path ends with only a debug log.
        if (path == null || !new File(path).exists()) {
            log.debug("Picked file has no readable path");
            return;
        }
        File file = new File(path);
        String name = file.getName();
        Intent upload = new Intent(mContext, UploadFileIntentService.class);
        upload.putExtra("jId", wsJid);
        upload.putExtra("data", path);
        upload.putExtra("filename", name);
        // The extension is taken after the last dot, so a.b.pdf gives pdf; a name with no dot
        // gives an empty string.
        upload.putExtra("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        upload.putExtra("fileComment", "");
        upload.putExtra("content-type", mime != null ? mime : URLConnection.guessContentTypeFromName(name));
        upload.putExtra("fileSize", file.length());
        mContext.startService(upload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Stops the refresh spinner on both success and failure.
        binding.swipeRefreshLayoutMsg.setRefreshing(false);
        if (event.success) {
            getPostsFromDB();
            MessagesHandler.markWorkspaceMessagesAsRead(wsJid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagePostEvent event) {
        // After an own post the view jumps to the end wherever it was.
        getPostsFromDB();
        scrollToEnd();
    }

    /** A new post is shown at once when the end is in view; otherwise it is counted in the banner. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMessageEvent event) {
        // Events for other workspaces are ignored.
        if (!wsJid.equalsIgnoreCase(event.wsJid)) {
            return;
        }
        // Measured before the reload, as in getPostsFromDB. For example, with 10 posts and item 9
        // visible, the new post is shown at once and marked read.
        boolean atEnd = messageList.isEmpty() || linearLayoutManager.findLastVisibleItemPosition() >= messageList.size() - 1;
        getPostsFromDB();
        // Own posts always scroll to the end. Other posts arriving while scrolled up raise the
        // banner count, so the third one shows a count of 3.
        if (atEnd || event.author.equals(UserInfoHandler.getCurrentUserJid())) {
            scrollToEnd();
            MessagesHandler.markMessageAsRead(wsJid);
        } else {
            unreadMsgCount++;
            binding.newContent.setText(getString(R.string.new_im_msg, unreadMsgCount, ContactHandler.getUserName(event.author)));
            binding.layoutNewContent.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent event) {
        getPostsFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageUpdateEvent event) {
        getPostsFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReactionUpdateEvent event) {
        if (wsJid.equalsIgnoreCase(event.wsJid)) {
            getPostsFromDB();
        }
    }

    /**
     * Long press on a post: highlight it, show the options for its kind (0 file, 1 someone else's
     * post, 2 own post) and the reaction row above it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMessageLongClickEvent event) {
        // Nothing happens unless a popup is asked for, with a message from this workspace.
        if (!event.showPopup || event.message == null || !wsJid.equalsIgnoreCase(event.message.getWsJid())) {
            return;
        }
        hideEmojiandMessageOptionsLayout();
        selectedMessage = event.message;
        adapter.setBackgroundHighlight(event.message);
        String me = UserInfoHandler.getCurrentUserJid();
        // Option kind: 0 for a file, 2 when the author matches the current user ignoring case,
        // otherwise 1.
        binding.wsMsgOptionsLayout.layoutVisibility(event.isFile ? 0 : me.equalsIgnoreCase(event.message.getAuthor()) ? 2 : 1);

        emojiPopup = new WsMessageEmojiPopup(mContext, wsJid, event.message.getMessageId(), this::hideEmojiandMessageOptionsLayout);
        // Emoji the current user has already reacted with are marked in the popup.
        for (Reaction reaction : event.message.getMsgReactions()) {
            if (me.equalsIgnoreCase(reaction.getUserId())) {
                emojiPopup.setAlreadyUsedEmoji(reaction.getReactionType());
            }
        }
        // The popup's top margin is the row's y inside the parent minus half the row height,
        // clamped at 0. For example, row y 900, parent y 200 and height 120 give 640.
        int[] parent = new int[2];
        binding.parentRelLayout.getLocationInWindow(parent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // mCoordinates holds the row height and the row's window y.
        params.topMargin = Math.max(0, event.mCoordinates[1] - parent[1] - event.mCoordinates[0] / 2);
        binding.parentRelLayout.addView(emojiPopup, params);
    }
}
