package com.prisavik.teamwork.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.MessageEditWsBinding;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.DeleteWorkspaceEvent;
import com.prisavik.teamwork.event.LeaveWorkspaceEvent;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.EditWorkspaceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page of a workspace (arg "userJid"): name (checked with the server when it loses
 * focus), description, privacy, and leave or, for its owner, delete.
 */
public class MessageSettings extends Fragment implements MessageSettingsFragment.EditedData {
    MessageEditWsBinding binding;
    boolean isNameValid;
    private EditWorkspaceModel model;
    private Team team;
    private String checkedName;
    private boolean leaveRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessageEditWsBinding.inflate(inflater, container, false);
        team = WorkspaceTeamHandler.getWorkspaceFromId(getArguments() != null ? getArguments().getString("userJid") : null);
        model = new EditWorkspaceModel(getActivity(), team);
        binding.setEditWS(model);
        BitmapUtils.setAvatarImageUrl(getActivity(), binding.messageAvatar, FileUtils.getImagePath_96(getActivity(), team.getWsAvatarId()),
                CommonUtils.getAvatarColor(getActivity(), team.getWsJid()), CommonUtils.getAvatarText(team.getWsTitle(), false));
        binding.workspName.addTextChangedListener(new MessageSettingsTextWatcher(this));
        binding.workspName.setOnFocusChangeListener((v, hasFocus) -> {
            String name = binding.workspName.getText().toString().trim();
            if (!hasFocus && !isNameValid && !name.equals(team.getWsTitle())) {
                checkedName = name;
                model.validateWorkSpaceName(name);
            }
        });
        binding.wsPrivateSwitch.setChecked(model.isPrivate.get());
        binding.wsPrivateSwitch.setOnCheckedChangeListener((b, checked) -> {
            model.isPrivate.set(checked);
            model.wsType.set(getString(checked ? R.string.private_text : R.string.public_text));
            model.wsContent.set(getString(checked ? R.string.private_ws_text : R.string.public_ws_text));
        });
        boolean isOwner = UserInfoHandler.getCurrentUserJid().equalsIgnoreCase(team.getWsOwner());
        binding.deleteWsBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        binding.deleteWsBtn.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.yes, (d, w) -> VolleyHelperClass.deleteWorkspace(team.getWsJid()))
                .setNegativeButton(R.string.no, null)
                .show());
        binding.leaveWsButton.setOnClickListener(v -> {
            leaveRequested = true;
            VolleyHelperClass.leaveWorkspace(team);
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

    /** Only what differs from the stored workspace; a changed name must have passed the check. */
    @Override
    public Bundle getEditedData() {
        Bundle bundle = new Bundle();
        if (binding == null) {
            return bundle;
        }
        String name = binding.workspName.getText().toString().trim();
        if (!name.equals(team.getWsTitle())) {
            if (isNameValid) {
                bundle.putString("title", name);
            } else {
                bundle.putString(MessageSettingsFragment.KEY_NAME_INVALID, name);
            }
        }
        String description = binding.wsDesc.getValueOfString().trim();
        if (!description.equals(team.getWsDescription() == null ? "" : team.getWsDescription())) {
            bundle.putString("description", description);
        }
        String searchable = String.valueOf(!binding.wsPrivateSwitch.isChecked());
        if (!searchable.equals(String.valueOf(!"false".equals(team.getWsSearchable())))) {
            bundle.putString("searchable", searchable);
        }
        return bundle;
    }

    @Override
    public void showDuplicateNameDialog(String dialogName, boolean newDialog) {
        if (binding != null) {
            binding.duplicateWs.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        if (event.type == CreateWorkSpaceEvent.VALIDATE_WORKSPACE && event.name != null && event.name.equals(checkedName)
                && checkedName.equals(binding.workspName.getText().toString().trim())) {
            isNameValid = event.success;
            if (!event.success) {
                showDuplicateNameDialog(checkedName, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LeaveWorkspaceEvent event) {
        if (leaveRequested && event.success && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteWorkspaceEvent event) {
        if (event.success && team.getWsJid().equals(event.wsJid) && getActivity() != null) {
            getActivity().finish();
        }
    }
}
