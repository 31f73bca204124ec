/*
 * Lists completed tasks read from TaskHandler's store, scoped to one workspace when mWsJid is set
 * and otherwise to the user, and requests closed tasks from the server when the view is created.
 * Answers arrive on the event bus as UpdatedMyTasks or CreateTaskEvent. Each one reloads the whole
 * list from the store rather than merging the event's data. Because events are received only while
 * resumed, onResume also reloads to catch up on changes made while paused.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.UpdatedMyTasks;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.MyDashboardTaskListAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Completed tasks: the user's (from the dashboard) or one workspace's (argument "userJid"),
 * paged by FragmentCompletedTasksScrollListener. Tasks can be reopened from the list.
 */
public class FragmentCompletedTasks extends Fragment {

    LinearLayoutManager linearLayoutManager;
    List<Task> tasksList;
    int mPreviousTaskListCount;
    boolean mIsLoading;
    Activity mCurrentActivity;
    /**
     * Null when no argument is given, which selects the user's completed tasks from the dashboard.
     */
    String mWsJid;

    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    MyDashboardTaskListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_list, container, false);
        recyclerView = view.findViewById(R.id.dashboard_list);
        emptyView = view.findViewById(R.id.dashboard_empty_view);
        emptyView.setText(R.string.no_completed_tasks);

        mCurrentActivity = getActivity();
        mWsJid = getArguments() != null ? getArguments().getString("userJid") : null;
        // Stored tasks are shown before the server request below answers.
        tasksList = TaskHandler.getAllCompletedTasks(mWsJid);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyDashboardTaskListAdapter(mCurrentActivity, tasksList, emptyView, getContext(), mWsJid, "closedTasks");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FragmentCompletedTasksScrollListener(this));
        // The answer comes back as one of the events handled below, not as a return value.
        TaskHandler.getInitialTasks(mWsJid, true, "closed");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a BaseStartActivity host gets its toolbar set; any other host keeps its own.
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.completed_tasks), 2, 0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads on every resume, because events posted while paused were not received.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    void refreshList() {
        // The field is replaced rather than changed in place, so the adapter is always handed the
        // list just read from the store.
        tasksList = TaskHandler.getAllCompletedTasks(mWsJid);
        adapter.updateList(tasksList);
    }

    /**
     * Dashboard task pages arrive as UpdatedMyTasks, workspace task pages and state changes as
     * CreateTaskEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatedMyTasks event) {
        // Failed dashboard answers leave the list as it is.
        if (event.success) refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        // Any CreateTaskEvent, whether it succeeded or not, first ends the adapter's progress
        // display and then reloads.
        adapter.dismissProgress();
        refreshList();
    }
}
