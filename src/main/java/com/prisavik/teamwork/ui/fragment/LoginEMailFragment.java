/*
 * Binds a LoginViewModel to the login layout and opens the service-type bottom sheet when a
 * LaunchBottomSheetEvent arrives while the fragment is resumed. Two event-bus subscribers are
 * managed. The fragment itself is registered only from resume to pause. The view model registers
 * through its own registerForEventBus on each resume and is unregistered only in onDestroy, so it
 * stays registered while the fragment is paused.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.FragmentLoginBinding;
import com.prisavik.teamwork.event.LaunchBottomSheetEvent;
import com.prisavik.teamwork.viewmodel.LoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Email login screen: email, service type (picked in LoginBottomSheetDialogFragment) and an
 * optional service locator, bound to LoginViewModel, which starts the web sign-in.
 */
public class LoginEMailFragment extends Fragment {

    FragmentLoginBinding binding;
    LoginViewModel loginViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        // The service type and locator are chosen on this screen.
        loginViewModel = new LoginViewModel(getActivity(), true, getResources().getStringArray(R.array.service_types));
        binding.setLogin(loginViewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        loginViewModel.registerForEventBus();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView has created the model.
        if (loginViewModel != null && EventBus.getDefault().isRegistered(loginViewModel)) {
            EventBus.getDefault().unregister(loginViewModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LaunchBottomSheetEvent event) {
        // The sheet is shown with the child fragment manager, so it belongs to this fragment.
        LoginBottomSheetDialogFragment.newInstance().show(getChildFragmentManager(), "service-type-sheet");
    }
}
