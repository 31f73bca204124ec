/*
 * Builds a new conversation from recipients the user picks. Typing goes to onQueryReceived, which
 * shows local suggestions at once and adds the server's IM users when the search answers; answers
 * for older text are dropped by comparing against mQuery. Tapping a suggestion adds a chip through
 * addContact, and removeContact and handleBackKey take chips away. startConversation picks one of
 * three creation requests: non-CloudLink, CloudLink with an SMS number, or plain CloudLink, which
 * first fetches missing CloudLink ids. Every path ends in openConversation, which moves to the UI
 * thread and stacks the conversation detail over a fresh conversation list.
 */
package com.prisavik.teamwork.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.ImMessageScreenBinding;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.ImMessageContactAdapter;
import com.prisavik.teamwork.ui.adapters.UserListAdapter;
import com.prisavik.teamwork.ui.customViews.BackEditText;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * New conversation: recipients are picked as chips from a contact search (IM users from the
 * server, device contacts and, with SMS, a typed number), then the message action creates the
 * conversation and opens it above the conversation list. An SMS recipient makes it an SMS
 * conversation.
 */
public class NewImMessageFragment extends Fragment implements BackEditText.BackKeyHandler {
    private static Logger log = Logger.getLogger(NewImMessageFragment.class);
    ImMessageScreenBinding binding;
    /**
     * The chips, unique by getUniqueId. Order matters: handleBackKey drops the last chip, and
     * startConversation uses the last chip that has a number.
     */
    private final List<ImSearchUserContact> selectedContacts = new ArrayList<>();
    private UserListAdapter userListAdapter;
    private ImMessageContactAdapter suggestionsAdapter;
    /**
     * The latest search text; server answers for any other text are discarded.
     */
    private String mQuery = "";

    /** Search answer: message "" on success, "Json Error" or "Error response" (contacts null) on failure. */
    public interface ImSearchContacts {
        void queryResult(List<Contact> contacts, String message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImMessageScreenBinding.inflate(inflater, container, false);
        userListAdapter = new UserListAdapter(this, selectedContacts);
        binding.gridview.setAdapter(userListAdapter);
        suggestionsAdapter = new ImMessageContactAdapter(new ArrayList<>(), "");
        suggestionsAdapter.setClickListener((view, contact) -> addContact(contact));
        binding.suggestionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.suggestionsList.setAdapter(suggestionsAdapter);
        // The progress indicator stays hidden until a conversation is being created.
        binding.emergencyViews.setVisibility(View.GONE);
        binding.sendProgress.setVisibility(View.GONE);
        binding.messageText.setOnClickListener(v -> startConversation());
        return binding.getRoot();
    }

    private boolean isCloudLink() {
        return WorkspaceApp.getInstance().isCloudLinkIM();
    }

    public void removeContact(int position) {
        // With no chips, handleBackKey passes -1, which this range check ignores.
        if (position >= 0 && position < selectedContacts.size()) {
            selectedContacts.remove(position);
            userListAdapter.updateList(selectedContacts);
        }
    }

    /** Backspace in the empty search field drops the last chip. */
    @Override
    public void handleBackKey() {
        removeContact(selectedContacts.size() - 1);
    }

    private void addContact(ImSearchUserContact contact) {
        for (ImSearchUserContact picked : selectedContacts) {
            // A contact that is already picked is ignored, and the query and suggestions stay as
            // they are.
            if (picked.getUniqueId().equals(contact.getUniqueId())) {
                return;
            }
        }
        selectedContacts.add(contact);
        userListAdapter.updateList(selectedContacts);
        // Clearing the query also makes any server answer still pending for the old text fail the
        // stale check.
        mQuery = "";
        suggestionsAdapter.updateList(new ArrayList<>(), "");
    }

    /** Matching device contacts and typed numbers come at once; IM users when the server answers. */
    public void onQueryReceived(String query) {
        mQuery = query;
        // An empty query clears the suggestions and sends no request.
        if (TextUtils.isEmpty(query)) {
            suggestionsAdapter.updateList(new ArrayList<>(), "");
            return;
        }
        List<ImSearchUserContact> local = new ArrayList<>();
        UserInfo me = UserInfoHandler.getCurrentUserInfo();
        // Number suggestions are offered only in CloudLink mode, and only when the current user
        // has SMS enabled.
        boolean sms = isCloudLink() && me != null && me.getIsSMSEnabled();
        // Only digits, spaces, plus signs, parentheses and hyphens match. Example: "+1 (555) 010"
        // matches, but "ann" does not.
        if (sms && query.matches("[+0-9 ()-]+")) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Device contacts are searched only if contact access is granted; otherwise only
                // the typed number is offered.
                CommonUtils.displayContacts(PhoneNumberUtil.getInstance(), query, local);
            }
            if (local.isEmpty()) {
                // When no device contact matched, the typed text itself is offered as a recipient.
                local.add(new ImSearchUserContact(query, "", query, query, "", false, null, true));
            }
        }
        suggestionsAdapter.updateList(local, query);
        // The callback is posted to the root view, so the list is updated on the main thread.
        VolleyHelperClass.getImEnabledSearchUser(query, (contacts, message) -> binding.getRoot().post(() -> {
            // Example: the user types "an" and then "ann". The answer for "an" arrives while
            // mQuery is "ann" and is dropped.
            if (!query.equals(mQuery) || contacts == null || !isAdded()) {
                return;
            }
            // Local suggestions stay first, and the server's users are added after them.
            List<ImSearchUserContact> found = new ArrayList<>(local);
            for (Contact contact : contacts) {
                // The current user is left out of the results.
                if (!contact.getUserJid().equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())) {
                    // The stored contact supplies the CloudLink id and SMS flag. Contacts that are
                    // not stored get a null id and false.
                    Contact stored = ContactHandler.getContactFromJid(contact.getUserJid());
                    found.add(new ImSearchUserContact(contact.getUserJid(), ContactHandler.getContactFullName(contact), null,
                            ContactHandler.getIMAdress(contact.getImAdresses()), "", false,
                            stored != null ? stored.getCloudlinkId() : null, stored != null && stored.getIsSMSEnabled()));
                }
            }
            suggestionsAdapter.updateList(found, query);
        }), !isCloudLink());
    }

    private void startConversation() {
        if (selectedContacts.isEmpty()) {
            return;
        }
        binding.sendProgress.setVisibility(View.VISIBLE);
        ImSearchUserContact smsContact = null;
        // This loop does not stop early, so the last chip with a number is the one used.
        for (ImSearchUserContact contact : selectedContacts) {
            if (contact.getNumber() != null) {
                smsContact = contact;
            }
        }
        if (!isCloudLink()) {
            List<String> participants = new ArrayList<>();
            // The participant list is the current user first, then each chip's unique id.
            participants.add(UserInfoHandler.getCurrentUserJid());
            for (ImSearchUserContact contact : selectedContacts) {
                participants.add(contact.getUniqueId());
            }
            VolleyHelperClass.newImConversations(participants.toArray(new String[0]), this::openConversation);
        } else if (smsContact != null) {
            // Only the SMS chip's number is sent; the other chips are not part of this request.
            VolleyHelperClass.newCLImSMSConversations(smsContact.getNumber(), this::openConversation);
        } else {
            startCLConversation(0);
        }
    }

    /** Fetches the missing CloudLink ids one by one, then creates the conversation. */
    private void startCLConversation(int index) {
        // Each fetch continues in its callback with the next index, and chips that already have an
        // id skip the request. Example with three chips where only the second lacks an id: 0 is
        // skipped, 1 is fetched, the callback moves to 2, which is skipped, and 3 builds the
        // request.
        if (index < selectedContacts.size()) {
            ImSearchUserContact contact = selectedContacts.get(index);
            if (contact.getClId() == null) {
                VolleyHelperClass.getCLDetailsForContact(contact, () -> startCLConversation(index + 1));
            } else {
                startCLConversation(index + 1);
            }
            return;
        }
        List<String> ids = new ArrayList<>();
        for (ImSearchUserContact contact : selectedContacts) {
            // A chip whose fetch produced no id is left out of the conversation.
            if (contact.getClId() != null) {
                ids.add(contact.getClId());
            }
        }
        VolleyHelperClass.newCLImConversations(ids.toArray(new String[0]), this::openConversation);
    }

    private void openConversation(String convId) {
        // The answer may arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        // Creation callbacks may arrive off the main thread.
        getActivity().runOnUiThread(() -> {
            binding.sendProgress.setVisibility(View.GONE);
            // The progress indicator is hidden before this check, so it goes away on failure too.
            // An empty id means no conversation was created.
            if (TextUtils.isEmpty(convId) || !isAdded()) {
                log.debug("No conversation created");
                return;
            }
            Fragment detail = isCloudLink() ? new CLImConversationDetailFragment() : new ImConversationDetailFragment();
            Bundle args = new Bundle();
            args.putString("convId", convId);
            args.putBoolean("isFromNewIm", true);
            detail.setArguments(args);
            BaseActivity activity = (BaseActivity) getActivity();
            BaseActivity.closeSoftKeyboard(activity, binding.getRoot());
            // The list replaces this screen first and the detail is added over it, so going back
            // from the detail shows the conversation list.
            activity.getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
            activity.getFragmentStackHandler().addFragment(detail);
        });
    }
}
