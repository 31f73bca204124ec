/*
 * Builds the settings screen from a data-bound layout whose values come from an
 * AccountSettingModel, created through a factory with the app's current user info. The model's
 * progress LiveData toggles the progress bar. The avatar row opens a three-choice dialog, and
 * camera or gallery results come back through onActivityResult, which hands the image to the model
 * and starts the upload. The change-password row asks the hosting BaseStartActivity to open the
 * web page. An EventBus subscription, held only between onResume and onPause, refreshes the avatar
 * once a new one is downloaded.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.FragmentSettingBinding;
import com.prisavik.teamwork.event.UserAvatarDownloadEvent;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.viewmodel.AccountSettingModel;
import com.prisavik.teamwork.viewmodel.factory.AccountSettingModelFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings tab: the user's profile (name, e-mail, avatar), app and server version, and the
 * change-password page. The avatar can be replaced from the camera or the gallery, or removed;
 * AccountSettingModel talks to the server and drives the progress bar.
 */
public class AccountSettingFragment extends Fragment {

    /**
     * The two request codes tell the image sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_GALLERY = 302;

    FragmentSettingBinding binding;
    AccountSettingModel settingModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        // ViewModelProvider scoped to this fragment returns the existing model when the view is
        // recreated, so the factory's arguments only matter the first time.
        settingModel = new ViewModelProvider(this,
                new AccountSettingModelFactory(getContext(), WorkspaceApp.getInstance().getMyInfo()))
                .get(AccountSettingModel.class);
        binding.setSetting(settingModel);
        // Observed with the view lifecycle, so updates stop when the view is destroyed; a null
        // value hides the bar.
        settingModel.mShowProgress.observe(getViewLifecycleOwner(),
                show -> binding.progressBar.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));

        binding.avatarLayout.setOnClickListener(v -> chooseAvatarAction());
        binding.changePassword.setOnClickListener(v -> {
            // In any other host activity the row does nothing.
            if (getActivity() instanceof BaseStartActivity) {
                ((BaseStartActivity) getActivity()).launchWebPage(CommonUtils.getChangePasswordUrl(),
                        Constants.CredentialSource.CHANGE_PASSWORD);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.settings), 1, 0);
        }
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /** A new avatar's 512 px file has been downloaded: the screen shows it instead of the letter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserAvatarDownloadEvent event) {
        settingModel.updateScreenAvatar();
    }

    private void chooseAvatarAction() {
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_photo),
                        getString(R.string.delete)}, (dialog, which) -> {
                    Context context = getContext();
                    // which is the index in the item array: 0 is camera, 1 is gallery, anything
                    // else is delete. Only delete shows progress here; the other two show it after
                    // the picker returns.
                    if (which == 0) {
                        startActivityForResult(settingModel.getCameraIntent(context), REQUEST_CAMERA);
                    } else if (which == 1) {
                        startActivityForResult(settingModel.getIntentForImageGallery(), REQUEST_GALLERY);
                    } else {
                        settingModel.mShowProgress.setValue(true);
                        settingModel.deleteAvatar();
                    }
                })
                .show();
    }

    /**
     * The picked or captured image is encoded by the model and uploaded as the new avatar. The
     * camera writes to the model's photo uri and returns no data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the avatar and the progress bar as they were.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            // The camera returns no data, so an intent is built around the model's photo uri,
            // giving putImage the same shape as a gallery result.
            settingModel.putImage(new Intent().setData(settingModel.mPhotoURI));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            settingModel.putImage(data);
        } else {
            // Unknown request codes, or a gallery result without data, return before the progress
            // bar is shown.
            return;
        }
        settingModel.mShowProgress.setValue(true);
        settingModel.updateAvatar();
    }
}
