package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.CreateTaskAssigneeBinding;
import com.prisavik.teamwork.event.SearchMembersEvent;
import com.prisavik.teamwork.event.SelectedAssigneeEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.CreateTaskSelectAssigneeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the assignee of a task from the members of its workspace (args "taskWsJid",
 * "selectedAssignee", "isEdit"). A picked row is passed on to CreateTaskModel as a
 * SelectedAssigneeEvent and the screen closes.
 */
public class CreateTaskAssigneeFragment extends Fragment {
    static Logger log = Logger.getLogger(CreateTaskAssigneeFragment.class);
    CreateTaskAssigneeBinding mBinding;
    List<String> subscribers;
    CreateTaskSelectAssigneeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = CreateTaskAssigneeBinding.inflate(inflater, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        subscribers = WorkspaceTeamHandler.getListOfSubscribers(args.getString("taskWsJid"));
        // The adapter narrows its list on a tap, so it gets a copy and the search keeps the full
        // member list.
        adapter = new CreateTaskSelectAssigneeAdapter(getActivity(), new ArrayList<>(subscribers),
                args.getString("selectedAssignee"), mBinding.tasksEmptyView);
        mBinding.taskAssigneeContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.taskAssigneeContacts.setAdapter(adapter);
        mBinding.searchView.addTextChangedListener(new CreateTaskAssigneeSearchWatcher(this));
        mBinding.clearText.setOnClickListener(v -> mBinding.searchView.setText(""));
        return mBinding.getRoot();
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

    /**
     * A row tap arrives as SearchMembersEvent; CreateTaskModel listens for SelectedAssigneeEvent.
     * A member without a stored contact cannot be assigned, so nothing is sent for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchMembersEvent event) {
        if (event.selectedContact == null) {
            log.debug("No contact for the picked assignee " + event.name);
            return;
        }
        EventBus.getDefault().post(new SelectedAssigneeEvent(event.selectedContact, event.name));
        BaseActivity.closeSoftKeyboard(getActivity(), mBinding.getRoot());
        ((BaseActivity) getActivity()).onBackpressed();
    }
}
