/*
 * Shows the contact card of the user given by the "userJid" argument, through a ContactInfoModel
 * bound to the layout. The model fills binding.layotGroup when it is created and again when a
 * successful CloudContactUpdateEvent arrives. Avatar download events redraw the picture, and the
 * fragment takes bus events only while it is resumed.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.databinding.FragmentContactInformationBinding;
import com.prisavik.teamwork.event.CloudContactUpdateEvent;
import com.prisavik.teamwork.event.UserAvatarDownloadEvent;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.viewmodel.ContactInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contact card of arg "userJid": the rows and actions come from ContactInfoModel; it is rebuilt
 * when contact details arrive and its avatar redrawn when avatars are downloaded.
 */
public class ContactInformationFragment extends Fragment {
    FragmentContactInformationBinding binding;
    ContactInfoModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContactInformationBinding.inflate(inflater, container, false);
        // Without arguments the model is built with a null id.
        model = new ContactInfoModel(getActivity(), binding.layotGroup, getArguments() != null ? getArguments().getString("userJid") : null);
        binding.setContactInfoItem(model);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title is taken from the model only on resume; a later contact refresh does not
        // change it until the next resume.
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, model.contactName.get(), 2, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloudContactUpdateEvent event) {
        // A failed contact update leaves the card as it is.
        if (event.success) {
            model.refresh(getActivity(), binding.layotGroup);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserAvatarDownloadEvent event) {
        // Redrawn for every avatar download, since the event is not checked against this contact.
        model.updateScreenAvatar(getActivity());
    }
}
