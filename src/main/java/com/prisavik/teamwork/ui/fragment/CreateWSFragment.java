package com.prisavik.teamwork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.FragmentCreateWorkspaceBinding;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a workspace: name, purpose and privacy. Next checks the name with the server, then
 * creates the workspace and opens it. A name the server refuses (409) shows the duplicate hint.
 */
public class CreateWSFragment extends Fragment {
    private static Logger log = Logger.getLogger(CreateWSFragment.class);

    FragmentCreateWorkspaceBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCreateWorkspaceBinding.inflate(inflater, container, false);
        binding.workspName.addTextChangedListener(new CreateWSNameWatcher(this));
        binding.wsDesc.addTextChangedListener(new CreateWSDescWatcher(this));
        binding.wsPrivateSwitch.setOnCheckedChangeListener((button, isPrivate) -> showPrivacy(isPrivate));
        showPrivacy(binding.wsPrivateSwitch.isChecked());
        binding.nextBtn.setOnClickListener(v -> {
            String name = binding.workspName.getText().toString().trim();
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
        EventBus.getDefault().unregister(this);
    }

    private void createWorkspace(String name) {
        JSONObject request = new JSONObject();
        try {
            request.put("title", name);
            request.put("description", binding.wsDesc.getText().toString().trim());
            request.put("searchable", binding.wsPrivateSwitch.isChecked() ? "false" : "true");
        } catch (JSONException e) {
            log.error("createWorkspace: " + e);
            return;
        }
        VolleyHelperClass.createWorkspace(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        if (event.type == CreateWorkSpaceEvent.VALIDATE_WORKSPACE) {
            String name = binding.workspName.getText().toString().trim();
            if (!name.equals(event.name)) return;
            if (event.success) {
                createWorkspace(name);
            } else if (event.errorCode == 409) {
                binding.duplicateWs.setVisibility(View.VISIBLE);
            } else {
                BaseActivity.showToast(getContext(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        } else if (event.type == CreateWorkSpaceEvent.CREATE_WORKSPACE) {
            if (event.success && event.createWSResponse != null) {
                Intent intent = new Intent(getContext(), MessageActivity.class);
                intent.putExtra(getString(R.string.workspace_jid), event.createWSResponse.getWsJid());
                intent.putExtra(getString(R.string.workspace_name), event.createWSResponse.getWsTitle());
                WorkspaceApp.getInstance().setLastMsgId(event.createWSResponse.getWsLastReadId());
                startActivity(intent);
                ((BaseActivity) getActivity()).onBackpressed();
            } else if (!event.success) {
                BaseActivity.showToast(getContext(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
            }
        }
    }
}
