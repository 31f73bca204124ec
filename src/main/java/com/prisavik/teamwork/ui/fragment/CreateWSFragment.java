/*
 * Runs the create-workspace form through VolleyHelperClass requests whose answers come back as
 * EventBus events while the fragment is resumed. SEARCH_CONTACTS answers fill the suggestion
 * drop-down, leaving out anyone already invited; picking a suggestion adds that contact to the
 * invited list. Next starts a chain: VALIDATE_WORKSPACE, then CREATE_WORKSPACE, then, if a photo
 * was picked, an upload-URL request, the upload and UPDATE_AVATAR. The fields avatarData and
 * created carry state between those steps.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.FragmentCreateWorkspaceBinding;
import com.prisavik.teamwork.event.AvatarUrlEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.adapters.InviteMemberToWSListAdapter;
import com.prisavik.teamwork.ui.adapters.MemberSuggestionsListAdapter;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a workspace: name, purpose, privacy, an optional gallery photo as its avatar and the
 * members picked from the search field. Next checks the name with the server, then creates the
 * workspace with those members, sends the photo, and opens it. A name the server refuses (409)
 * shows the duplicate hint.
 */
public class CreateWSFragment extends Fragment {
    private static Logger log = Logger.getLogger(CreateWSFragment.class);

    /**
     * Request code for the gallery pick; onActivityResult ignores any other code.
     */
    private static final int PICK_AVATAR = 212;

    FragmentCreateWorkspaceBinding binding;
    /** The picked photo (Base64 JPEG), sent once the workspace exists. */
    private String avatarData;
    /** The workspace just created while its avatar goes up. */
    private Team created;
    /**
     * Members chosen so far, in the order they were picked; the list object is handed to
     * invitedAdapter and later turned into the subscribers array. isNotInvited keeps entries
     * unique by case-insensitive jid.
     */
    private final List<Contact> invited = new ArrayList<>();
    private InviteMemberToWSListAdapter invitedAdapter;
    private MemberSuggestionsListAdapter suggestionsAdapter;
    private AutoCompleteTextView memberSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCreateWorkspaceBinding.inflate(inflater, container, false);
        binding.workspName.addTextChangedListener(new CreateWSNameWatcher(this));
        binding.wsDesc.addTextChangedListener(new CreateWSDescWatcher(this));
        binding.wsPrivateSwitch.setOnCheckedChangeListener((button, isPrivate) -> showPrivacy(isPrivate));
        // Sets the labels once for the switch's starting state, since the listener fires only on
        // changes.
        showPrivacy(binding.wsPrivateSwitch.isChecked());
        View invitedText = binding.getRoot().findViewById(R.id.members_txt);
        // The adapter gets this same invited list, and updateList is called after each addition.
        invitedAdapter = new InviteMemberToWSListAdapter(getActivity(), invited, binding.getRoot().findViewById(R.id.empty_view), invitedText);
        binding.membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.membersList.setAdapter(invitedAdapter);
        suggestionsAdapter = new MemberSuggestionsListAdapter(getActivity(), new ArrayList<>());
        memberSearch = binding.getRoot().findViewById(R.id.autoCompleteText);
        memberSearch.setAdapter(suggestionsAdapter);
        memberSearch.setOnItemClickListener((parent, view, position, id) -> {
            Contact contact = suggestionsAdapter.getItem(position);
            // The search text is cleared even when the pick is rejected, so picking an already
            // invited contact just empties the field.
            memberSearch.setText("");
            if (contact != null && isNotInvited(contact)) {
                invited.add(contact);
                invitedAdapter.updateList(invited);
                invitedText.setVisibility(View.VISIBLE);
            }
        });
        binding.messageAvatarText.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_AVATAR));
        binding.nextBtn.setOnClickListener(v -> {
            String name = binding.workspName.getText().toString().trim();
            // A blank or whitespace-only name does nothing. The workspace itself is created later,
            // only when the VALIDATE_WORKSPACE answer matches the current name.
            if (!TextUtils.isEmpty(name)) {
                BaseActivity.closeSoftKeyboard(getContext(), binding.workspName);
                VolleyHelperClass.isValidWorkSpaceName(name);
            }
        });
        return binding.getRoot();
    }

    private void showPrivacy(boolean isPrivate) {
        binding.wsPrivate.setText(isPrivate ? R.string.private_text : R.string.public_text);
        binding.wsPrivateText.setText(isPrivate ? R.string.private_ws_text : R.string.public_ws_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.create_ws), 2, 0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is not on the bus, so answers arriving in the background are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the create request from the form; a checked private switch sends searchable "false".
     * Each invited contact becomes {jid, affiliation "moderator"}, so two picks give a two-element
     * subscribers array and none gives an empty one. On a JSONException it logs and sends nothing.
     */
    private void createWorkspace(String name) {
        JSONObject request = new JSONObject();
        try {
            request.put("title", name);
            request.put("description", binding.wsDesc.getText().toString().trim());
            request.put("searchable", binding.wsPrivateSwitch.isChecked() ? "false" : "true");
            JSONArray subscribers = new JSONArray();
            for (Contact contact : invited) {
                subscribers.put(new JSONObject().put("jid", contact.getUserJid()).put("affiliation", "moderator"));
            }
            request.put("subscribers", subscribers);
        } catch (JSONException e) {
            log.error("createWorkspace: " + e);
            return;
        }
        VolleyHelperClass.createWorkspace(request);
    }

    /**
     * Linear scan comparing jids without regard to case; used both before adding a pick and to
     * filter suggestions.
     */
    private boolean isNotInvited(Contact contact) {
        for (Contact picked : invited) {
            if (picked.getUserJid().equalsIgnoreCase(contact.getUserJid())) {
                return false;
            }
        }
        return true;
    }

    /** The picked photo is kept (Base64 JPEG) and goes up once the workspace exists. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a content URI.
        if (requestCode != PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // decodeStream returns null for data it cannot decode, and the NullPointerException
            // from compress is then caught below like a read failure; the photo is stored as JPEG
            // at quality 90.
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // A later pick replaces an earlier photo.
            avatarData = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
        } catch (IOException | NullPointerException e) {
            log.error("avatar not read", e);
            BaseActivity.showToast(getContext(), R.string.profile_update_fail);
        }
    }

    private String avatarUrl() {
        // Used both to request the upload URL and to match the AvatarUrlEvent that answers it, so
        // it needs created to be set.
        return VolleyHelperClass.getBaseUrl() + "/" + created.getWsJid() + "/avatar";
    }

    private void openWorkspace(Team team) {
        Intent intent = new Intent(getContext(), MessageActivity.class);
        intent.putExtra(getString(R.string.workspace_jid), team.getWsJid());
        intent.putExtra(getString(R.string.workspace_name), team.getWsTitle());
        WorkspaceApp.getInstance().setLastMsgId(team.getWsLastReadId());
        startActivity(intent);
        ((BaseActivity) getActivity()).onBackpressed();
    }

    /** The new workspace's avatar: its upload URL came, so the photo is sent there. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AvatarUrlEvent event) {
        // created is set only while a photo waits for upload, and the null check comes first so
        // avatarUrl is never reached without it; answers for any other URL are ignored.
        if (created == null || !avatarUrl().equals(event.url)) {
            return;
        }
        if (event.success) {
            // Nothing opens here; the workspace opens from the UPDATE_AVATAR branch of the
            // CreateWorkSpaceEvent handler.
            CommonUtils.uploadAvatar(avatarData, event.uploadUrl);
        } else {
            BaseActivity.showToast(getContext(), R.string.profile_update_fail);
            // If the upload URL cannot be obtained, the new workspace still opens, only without
            // its photo.
            openWorkspace(created);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        // Checked first, and it returns: isCreate together with a set created limits it to this
        // screen's avatar upload. A failed upload only adds a toast, and the workspace opens
        // either way.
        if (event.type == CreateWorkSpaceEvent.UPDATE_AVATAR && event.isCreate && created != null) {
            if (!event.success) {
                BaseActivity.showToast(getContext(), R.string.profile_update_fail);
            }
            openWorkspace(created);
            return;
        }
        // Suggestions leave out contacts already invited; the drop-down opens only while the
        // search field has focus and something is left.
        if (event.type == CreateWorkSpaceEvent.SEARCH_CONTACTS && event.success && event.searchList != null) {
            List<Contact> found = new ArrayList<>();
            for (Contact contact : event.searchList) {
                if (isNotInvited(contact)) {
                    found.add(contact);
                }
            }
            suggestionsAdapter.updateList(found);
            if (memberSearch.hasFocus() && !found.isEmpty()) {
                memberSearch.showDropDown();
            }
        } else if (event.type == CreateWorkSpaceEvent.VALIDATE_WORKSPACE) {
            String name = binding.workspName.getText().toString().trim();
            // An answer for a name that has since been edited is dropped. For example, checking
            // "Team" and then typing "Teams" means the "Team" answer creates nothing.
            if (!name.equals(event.name)) return;
            if (event.success) {
                createWorkspace(name);
            } else if (event.errorCode == 409) {
                binding.duplicateWs.setVisibility(View.VISIBLE);
            } else {
                // Any other failure code is turned into a message by showNetworkLoginErrorMessage.
                BaseActivity.showToast(getContext(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        } else if (event.type == CreateWorkSpaceEvent.CREATE_WORKSPACE) {
            // With a photo waiting, the created team is kept and an upload URL for image/jpeg is
            // requested; without a photo the team opens at once. A success without a response body
            // does nothing.
            if (event.success && event.createWSResponse != null && avatarData != null) {
                created = event.createWSResponse;
                try {
                    VolleyHelperClass.getAvatarUrl(new JSONObject().put("content_type", "image/jpeg").put("file_name", "avatar.jpeg"), avatarUrl());
                } catch (JSONException e) {
                    log.error("avatar url", e);
                }
            } else if (event.success && event.createWSResponse != null) {
                openWorkspace(event.createWSResponse);
            } else if (!event.success) {
                BaseActivity.showToast(getContext(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        }
    }
}
