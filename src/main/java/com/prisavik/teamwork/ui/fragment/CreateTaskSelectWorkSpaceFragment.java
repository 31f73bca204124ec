/*
 * Lists the user's subscribed workspaces with the current one from "taskWsJid", and attaches a
 * watcher to the search field. The chosen workspace arrives on the EventBus as a
 * CreateTaskSelectedWSEvent, and the handler relays it under the type the form listens for. The
 * fragment is registered on the bus only between onResume and onPause, so a selection event posted
 * while it is paused is not handled here.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.CreateTaskAssigneeBinding;
import com.prisavik.teamwork.event.CreateTaskSelectedWSEvent;
import com.prisavik.teamwork.event.SelectedWSEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.CreateTaskSelectWorkspaceAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the workspace of a new task from the subscribed ones (args "taskWsJid", "isEdit"). The
 * pick is passed on to CreateTaskModel as a SelectedWSEvent and the screen closes.
 */
public class CreateTaskSelectWorkSpaceFragment extends Fragment {
    CreateTaskAssigneeBinding mBinding;
    CreateTaskSelectWorkspaceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = CreateTaskAssigneeBinding.inflate(inflater, container, false);
        // wsJid is null when the fragment has no arguments.
        String wsJid = getArguments() != null ? getArguments().getString("taskWsJid") : null;
        adapter = new CreateTaskSelectWorkspaceAdapter(getActivity(), WorkspaceTeamHandler.searchSubscribedWs("%%"),
                wsJid, mBinding.tasksEmptyView);
        mBinding.taskAssigneeContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.taskAssigneeContacts.setAdapter(adapter);
        mBinding.searchView.addTextChangedListener(new CreateTaskSelectWorkSpaceSearchWatcher(this));
        // Setting the text to empty fires the search field's text watcher just as typing would.
        mBinding.clearText.setOnClickListener(v -> mBinding.searchView.setText(""));
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check prevents EventBus from throwing on a second registration of the same
        // subscriber.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskSelectedWSEvent event) {
        // success and selected pass through unchanged into the relayed event.
        EventBus.getDefault().post(new SelectedWSEvent(event.success, event.selected));
        // The keyboard is closed using this screen's root view before onBackpressed removes the
        // screen.
        BaseActivity.closeSoftKeyboard(getActivity(), mBinding.getRoot());
        ((BaseActivity) getActivity()).onBackpressed();
    }
}
