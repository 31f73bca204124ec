/*
 * Shows a bottom sheet that lists service types from a string array, with a title and a cancel
 * button. LoginBottomSheetAdapter renders the list. The sheet closes on cancel, or when a
 * BottomSheetTypeSelectionEvent arrives on the default EventBus. The fragment listens for that
 * event only between onResume and onPause.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.BottomSheetServiceTypeBinding;
import com.prisavik.teamwork.event.BottomSheetTypeSelectionEvent;
import com.prisavik.teamwork.ui.adapters.LoginBottomSheetAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Takes no arguments; everything the sheet shows is built from resources.
     */
    static LoginBottomSheetDialogFragment newInstance() {
        return new LoginBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the framework attaches the returned root itself.
        BottomSheetServiceTypeBinding binding = BottomSheetServiceTypeBinding.inflate(inflater, container, false);
        setUpRecyclerView(binding);
        return binding.getRoot();
    }

    private void setUpRecyclerView(BottomSheetServiceTypeBinding binding) {
        LoginBottomSheetAdapter adapter;
        LinearLayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the service-type array in the order it is declared in resources.
        adapter = new LoginBottomSheetAdapter(getSelectionList());
        binding.recyclerView.setAdapter(adapter);
        // Cancel only dismisses; no selection event is posted here.
        binding.btnCancel.setOnClickListener(cancelClicked -> dismiss());
        binding.txtLabel.setText(getTitle());
    }

    private String getTitle() {
        return getString(R.string.lbl_choose_service_type);
    }

    private List<String> getSelectionList() {
        return Arrays.asList(getResources().getStringArray(R.array.service_types));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered check keeps a repeated onResume from registering the same subscriber
        // twice, which EventBus rejects with an exception.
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

    /**
     * Delivered on the main thread because dismiss works with the fragment manager; the event's
     * contents are ignored, so any selection closes the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomSheetTypeSelectionEvent event) {
        dismiss();
    }
}
