/*
 * Edits one workspace's settings and handles the server's answers for each change. Name,
 * description and privacy are not sent from here: getEditedData reports what differs from the
 * stored workspace. A changed name counts only after its check succeeds. Avatar upload, avatar
 * removal, notification preference, leave and delete are sent to the server directly. Their
 * answers arrive as events while the page is registered between onResume and onPause. Fields such
 * as checkedName, avatarData, chosenPreference and leaveRequested mark which answers belong to
 * this page's own requests.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.MessageEditWsBinding;
import com.prisavik.teamwork.event.AvatarUrlEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.DeleteWorkspaceEvent;
import com.prisavik.teamwork.event.LeaveWorkspaceEvent;
import com.prisavik.teamwork.event.NotificationPreferenceChangeEvent;
import com.prisavik.teamwork.event.UpdateWsAvatarEvent;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.EditWorkspaceModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings page of a workspace (arg "userJid"): name (checked with the server when it loses
 * focus), description, privacy, avatar (gallery photo, or removal), notification preference, and leave
 * or, for its owner, delete.
 */
public class MessageSettings extends Fragment implements MessageSettingsFragment.EditedData {
    private static Logger log = Logger.getLogger(MessageSettings.class);
    /**
     * Request code that lets onActivityResult recognise the gallery result.
     */
    private static final int PICK_AVATAR = 211;
    MessageEditWsBinding binding;
    /**
     * Result of the last name check that matched the field; it gates whether a changed name is
     * saved as the new title.
     */
    boolean isNameValid;
    private EditWorkspaceModel model;
    private Team team;
    /**
     * Name sent for checking; an answer is applied only if it carries this name.
     */
    private String checkedName;
    /**
     * Set by the leave button, so only an answer to this page's own request finishes the activity.
     */
    private boolean leaveRequested;
    /** The picked photo (Base64 JPEG) while its upload runs. */
    private String avatarData;
    /** The notification preference sent and not yet answered (0: none). */
    private int chosenPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessageEditWsBinding.inflate(inflater, container, false);
        // The workspace is read once here; comparisons in getEditedData are against this snapshot.
        team = WorkspaceTeamHandler.getWorkspaceFromId(getArguments() != null ? getArguments().getString("userJid") : null);
        model = new EditWorkspaceModel(getActivity(), team);
        binding.setEditWS(model);
        // The avatar colour and the title's initials are derived from the workspace, presumably
        // standing in when no image is available.
        BitmapUtils.setAvatarImageUrl(getActivity(), binding.messageAvatar, FileUtils.getImagePath_96(getActivity(), team.getWsAvatarId()),
                CommonUtils.getAvatarColor(getActivity(), team.getWsJid()), CommonUtils.getAvatarText(team.getWsTitle(), false));
        binding.workspName.addTextChangedListener(new MessageSettingsTextWatcher(this));
        binding.workspName.setOnFocusChangeListener((v, hasFocus) -> {
            String name = binding.workspName.getText().toString().trim();
            // A check is sent when the field loses focus, only for a name that differs from the
            // stored title and is not already known to be valid.
            if (!hasFocus && !isNameValid && !name.equals(team.getWsTitle())) {
                checkedName = name;
                model.validateWorkSpaceName(name);
            }
        });
        binding.wsPrivateSwitch.setChecked(model.isPrivate.get());
        // Besides the flag, the model's type label and explanation text follow the switch.
        binding.wsPrivateSwitch.setOnCheckedChangeListener((b, checked) -> {
            model.isPrivate.set(checked);
            model.wsType.set(getString(checked ? R.string.private_text : R.string.public_text));
            model.wsContent.set(getString(checked ? R.string.private_ws_text : R.string.public_ws_text));
        });
        // Ownership compares jids ignoring case; only the owner sees delete.
        boolean isOwner = UserInfoHandler.getCurrentUserJid().equalsIgnoreCase(team.getWsOwner());
        binding.deleteWsBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        binding.deleteWsBtn.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.yes, (d, w) -> VolleyHelperClass.deleteWorkspace(team.getWsJid()))
                .setNegativeButton(R.string.no, null)
                .show());
        binding.messageAvatarText.setOnClickListener(v -> chooseAvatar());
        showNotificationPreference(team.getWsNotificationPreference());
        binding.selectedNotification.setOnClickListener(v -> chooseNotificationPreference());
        binding.leaveWsButton.setOnClickListener(v -> {
            // The flag is set before the request so its answer is recognised.
            leaveRequested = true;
            VolleyHelperClass.leaveWorkspace(team);
        });
        return binding.getRoot();
    }

    /** Picks a photo from the gallery; with an avatar set, first offers to remove it instead. */
    private void chooseAvatar() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The workspace is read again from the store rather than from the snapshot, so an avatar
        // added or removed since opening is seen.
        if (TextUtils.isEmpty(WorkspaceTeamHandler.getWorkspaceFromId(team.getWsJid()).getWsAvatarId())) {
            startActivityForResult(pick, PICK_AVATAR);
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(new String[] {getString(R.string.choose_photo), getString(R.string.remove_photo)}, (dialog, which) -> {
                    // Item 0 picks a new photo; item 1 asks the server to delete the current
                    // avatar, and the answer comes as UpdateWsAvatarEvent.
                    if (which == 0) {
                        startActivityForResult(pick, PICK_AVATAR);
                    } else {
                        VolleyHelperClass.deleteAvatar(team.getWsJid(), false);
                    }
                })
                .show();
    }

    private String avatarUrl() {
        // The same URL is used to request the upload address and to match the AvatarUrlEvent
        // answer, so both places must build it identically.
        return VolleyHelperClass.getBaseUrl() + "/" + team.getWsJid() + "/avatar";
    }

    /** The picked photo goes up as JPEG: first its upload URL is asked for, then the bytes are sent there. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI is ignored.
        if (requestCode != PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // decodeStream returns null for data that is not an image; the NullPointerException
            // that follows is caught below. JPEG quality is 90.
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Kept until the upload address arrives; a non-null value also marks an avatar request
            // as pending.
            avatarData = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
            VolleyHelperClass.getAvatarUrl(new JSONObject().put("content_type", "image/jpeg").put("file_name", "avatar.jpeg"), avatarUrl());
        } catch (IOException | JSONException | NullPointerException e) {
            log.error("avatar not read", e);
            BaseActivity.showToast(getActivity(), R.string.profile_update_fail);
        }
    }

    /** Preference 4 is all messages; anything else (3, or 0 before the server's answer) mentions and own tasks. */
    private void showNotificationPreference(int preference) {
        binding.selectedNotification.setText(preference == 4 ? R.string.notification_all : R.string.notification_mention_task);
    }

    private void chooseNotificationPreference() {
        // Dialog index 0 is "all" (preference 4) and index 1 is mentions and own tasks (3); the
        // preselection reads the snapshot's preference.
        int current = team.getWsNotificationPreference() == 4 ? 0 : 1;
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(new String[] {getString(R.string.notification_all), getString(R.string.notification_mention_task)},
                        current, (dialog, which) -> {
                            dialog.dismiss();
                            // Recorded so that the answer event is known to belong to this choice;
                            // the label updates only on success.
                            chosenPreference = which == 0 ? 4 : 3;
                            VolleyHelperClass.postNotificationPreference(team.getWsJid(), new ArrayList<>(which == 0
                                    ? Collections.singletonList("all") : Arrays.asList("mention", "mytask")));
                        })
                .show();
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

    /** Only what differs from the stored workspace; a changed name must have passed the check. */
    @Override
    public Bundle getEditedData() {
        Bundle bundle = new Bundle();
        // Before the view exists there is nothing to read, so no changes are reported.
        if (binding == null) {
            return bundle;
        }
        String name = binding.workspName.getText().toString().trim();
        if (!name.equals(team.getWsTitle())) {
            if (isNameValid) {
                bundle.putString("title", name);
            } else {
                // An unchecked or rejected name is passed under a separate key, so the settings
                // screen can refuse to save it rather than drop it silently.
                bundle.putString(MessageSettingsFragment.KEY_NAME_INVALID, name);
            }
        }
        String description = binding.wsDesc.getValueOfString().trim();
        // A missing stored description counts as empty, so an empty field is not reported as a
        // change.
        if (!description.equals(team.getWsDescription() == null ? "" : team.getWsDescription())) {
            bundle.putString("description", description);
        }
        String searchable = String.valueOf(!binding.wsPrivateSwitch.isChecked());
        // The switch means private, so searchable is its inverse. Any stored value other than
        // "false" counts as searchable: with null stored and the switch on, "false" differs from
        // "true" and is reported.
        if (!searchable.equals(String.valueOf(!"false".equals(team.getWsSearchable())))) {
            bundle.putString("searchable", searchable);
        }
        return bundle;
    }

    @Override
    public void showDuplicateNameDialog(String dialogName, boolean newDialog) {
        if (binding != null) {
            // A duplicate is shown as an inline marker in the layout, not as a dialog; before the
            // view exists the call does nothing.
            binding.duplicateWs.setVisibility(View.VISIBLE);
        }
    }

    private void onNameChecked(CreateWorkSpaceEvent event) {
        // An answer counts only if it is for the name last sent and the field still holds that
        // name. If "Design" was checked and the field now reads "Design2", the answer is ignored.
        if (event.name != null && event.name.equals(checkedName)
                && checkedName.equals(binding.workspName.getText().toString().trim())) {
            isNameValid = event.success;
            if (!event.success) {
                showDuplicateNameDialog(checkedName, false);
            }
        }
    }

    /** The server took the chosen preference; its push updates the stored workspace. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationPreferenceChangeEvent event) {
        // Only an answer to a preference sent from this page is handled; either way the pending
        // value is cleared.
        if (chosenPreference != 0 && event.mIsSetInServer) {
            showNotificationPreference(chosenPreference);
            chosenPreference = 0;
        } else if (chosenPreference != 0) {
            chosenPreference = 0;
            // The event's mPreference is passed to the error-message lookup.
            BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(event.mPreference));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AvatarUrlEvent event) {
        // Answers for other URLs, or arriving with no photo pending, are ignored.
        if (avatarData == null || !avatarUrl().equals(event.url)) {
            return;
        }
        if (event.success) {
            // Sends the Base64 photo to the address the server returned; the result arrives as
            // CreateWorkSpaceEvent of the avatar type.
            CommonUtils.uploadAvatar(avatarData, event.uploadUrl);
        } else {
            avatarData = null;
            BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(event.responseCode));
        }
    }

    /** The upload's answer (type 3); the workspace's new avatar id reaches the stored workspace by the server's push. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        // The avatar answer is handled only while a photo is pending; a name-check answer goes to
        // onNameChecked.
        if (event.type == CreateWorkSpaceEvent.UPDATE_AVATAR && event.isCreate && avatarData != null) {
            avatarData = null;
            BaseActivity.showToast(getActivity(), event.success ? R.string.profile_update_sucess : R.string.profile_update_fail);
        } else if (event.type == CreateWorkSpaceEvent.VALIDATE_WORKSPACE) {
            onNameChecked(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateWsAvatarEvent event) {
        // Result of the removal chosen in chooseAvatar.
        BaseActivity.showToast(getActivity(), event.success ? R.string.profile_delete_sucess : R.string.profile_delete_fail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeaveWorkspaceEvent event) {
        // The flag is cleared before acting, so a repeated event is ignored; a successful leave
        // closes the hosting activity.
        if (leaveRequested && getActivity() != null) {
            leaveRequested = false;
            if (event.success) {
                getActivity().finish();
            } else {
                BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteWorkspaceEvent event) {
        // Delete answers are matched by workspace jid, not by a pending flag; success closes the
        // hosting activity.
        if (team.getWsJid().equals(event.wsJid) && getActivity() != null) {
            if (event.success) {
                getActivity().finish();
            } else {
                BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        }
    }
}
