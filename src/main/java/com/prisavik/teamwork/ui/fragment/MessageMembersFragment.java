/*
 * Edits a workspace's membership locally and hands the difference to the settings screen. members
 * holds the subscriber jids read from the workspace store and serves as the baseline.
 * membersAdapter holds a copy, so removals made in that list can be found by comparing it with the
 * baseline. newMembers is shared with the just-added adapter, and picks from the search
 * suggestions are appended to it after a duplicate check. getEditedData turns both lists into the
 * change map; subscriber and contact events reload the baseline.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.MembersLayoutBinding;
import com.prisavik.teamwork.event.AddMembersEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.UpdatedContactListEvent;
import com.prisavik.teamwork.event.WorkspaceSubscriberListEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.InviteMemberToWSListAdapter;
import com.prisavik.teamwork.ui.adapters.MemberSuggestionsListAdapter;
import com.prisavik.teamwork.ui.adapters.WSMsgsSettingsMemsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members page of a workspace (arg "userJid"): the current members (a long press drops one) and,
 * after the add button, a search field whose picks are listed as just added. The changes are
 * given to MessageSettingsFragment as jid to affiliation ("none" for a dropped member).
 */
public class MessageMembersFragment extends Fragment implements MessageSettingsFragment.EditedData {
    MembersLayoutBinding binding;
    private String wsJid;
    /**
     * Baseline of jids from the store; it is replaced whenever refreshMembers runs.
     */
    private List<String> members;
    /**
     * The same list object is given to the just-added adapter, so additions here are what that
     * adapter shows.
     */
    private final List<Contact> newMembers = new ArrayList<>();
    private WSMsgsSettingsMemsAdapter membersAdapter;
    private InviteMemberToWSListAdapter newMembersAdapter;
    private MemberSuggestionsListAdapter suggestionsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MembersLayoutBinding.inflate(inflater, container, false);
        // With no arguments wsJid is null, and the lookups below receive null.
        wsJid = getArguments() != null ? getArguments().getString("userJid") : null;
        members = WorkspaceTeamHandler.getListOfSubscribers(wsJid);
        // The adapter gets a copy so that its removals leave the baseline untouched for
        // getEditedData to compare against.
        membersAdapter = new WSMsgsSettingsMemsAdapter(getActivity(), new ArrayList<>(members));
        binding.membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.membersList.setAdapter(membersAdapter);
        newMembersAdapter = new InviteMemberToWSListAdapter(getActivity(), newMembers, binding.tasksEmptyView, binding.justAddedLay);
        binding.newMembersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.newMembersList.setAdapter(newMembersAdapter);
        suggestionsAdapter = new MemberSuggestionsListAdapter(getActivity(), new ArrayList<>());
        binding.autoCompleteText.setAdapter(suggestionsAdapter);
        binding.autoCompleteText.setOnItemClickListener((parent, view, position, id) -> {
            Contact contact = suggestionsAdapter.getItem(position);
            // The field is cleared on every pick, including a duplicate that is ignored.
            binding.autoCompleteText.setText("");
            if (contact != null && isNotMember(contact)) {
                newMembers.add(contact);
                newMembersAdapter.updateList(newMembers);
                binding.justAddedLay.setVisibility(View.VISIBLE);
            }
        });
        // The search field and the just-added section start hidden; the add button reveals the
        // field.
        binding.autoCompleteText.setVisibility(View.GONE);
        binding.justAddedLay.setVisibility(View.GONE);
        binding.addMembers.setOnClickListener(v -> {
            binding.autoCompleteText.setVisibility(View.VISIBLE);
            binding.autoCompleteText.requestFocus();
        });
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

    @Override
    public Bundle getEditedData() {
        Bundle bundle = new Bundle();
        // Before onCreateView has run there is nothing to compare, so an empty bundle is returned.
        if (membersAdapter == null) {
            return bundle;
        }
        HashMap<String, String> changes = new HashMap<>();
        // A jid in the baseline but missing from the adapter's list was dropped. For example,
        // members a, b and c with the list showing a and c, plus a pick d, gives b to "none" and d
        // to the workspace's default affiliation.
        for (String jid : members) {
            if (!membersAdapter.getList().contains(jid)) {
                changes.put(jid, "none");
            }
        }
        Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
        for (Contact contact : newMembers) {
            changes.put(contact.getUserJid(), team.getWsUserDefaultAffiliation());
        }
        // The key is only present when something changed, so an empty bundle means no membership
        // edits.
        if (!changes.isEmpty()) {
            bundle.putSerializable(MessageSettingsFragment.KEY_SUBSCRIBERS, changes);
        }
        return bundle;
    }

    @Override
    public void showDuplicateNameDialog(String dialogName, boolean newDialog) {
    }

    private boolean isNotMember(Contact contact) {
        for (Contact picked : newMembers) {
            // Earlier picks are compared ignoring case, while current members below are matched by
            // exact string.
            if (picked.getUserJid().equalsIgnoreCase(contact.getUserJid())) {
                return false;
            }
        }
        return !members.contains(contact.getUserJid());
    }

    private void refreshMembers() {
        members = WorkspaceTeamHandler.getListOfSubscribers(wsJid);
        // The adapter gets a fresh copy of the new baseline, so drops not yet saved are undone.
        membersAdapter.updateList(new ArrayList<>(members));
    }

    /** Leaving either page closes the keyboard and the suggestion list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMembersEvent event) {
        binding.autoCompleteText.dismissDropDown();
        BaseActivity.closeSoftKeyboard(getActivity(), binding.getRoot());
    }

    /** Search answers from the suggestion filter; current and picked members are left out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        // Only successful contact-search answers with a list are used; other kinds of this event
        // are ignored here.
        if (event.type != CreateWorkSpaceEvent.SEARCH_CONTACTS || !event.success || event.searchList == null) {
            return;
        }
        List<Contact> found = new ArrayList<>();
        for (Contact contact : event.searchList) {
            if (isNotMember(contact)) {
                found.add(contact);
            }
        }
        suggestionsAdapter.updateList(found);
        // The drop-down opens only while the field has focus and something is left after
        // filtering.
        if (binding.autoCompleteText.hasFocus() && !found.isEmpty()) {
            binding.autoCompleteText.showDropDown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceSubscriberListEvent event) {
        if (event.success) {
            refreshMembers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatedContactListEvent event) {
        // Only a contact-list change for this workspace, matched ignoring case, reloads the
        // members.
        if (wsJid != null && wsJid.equalsIgnoreCase(event.jid)) {
            refreshMembers();
        }
    }
}
