/*
 * Shows the dashboard task list: TaskHandler.getSelectedFilterList, called with an empty search
 * string and the current filter position, supplies the rows, and refreshList reloads them into
 * MyDashboardTaskListAdapter. The list reloads on every resume, whenever a filter is picked, and
 * after task, flag and dashboard events from the bus. Those handlers also dismiss the adapter's
 * progress dialogs. The scroll listener gets this fragment, and a failed UpdatedMyTasks clears
 * mIsLoading here.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.MyDashboardEvent;
import com.prisavik.teamwork.event.MyDashboardTaskEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.TaskFlagEvent;
import com.prisavik.teamwork.event.UpdatedMyTasks;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.MyDashboardTaskListAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;
import com.prisavik.teamwork.ui.customViews.TaskFilterDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard "Tasks" page: the user's open tasks under the chosen filter (TaskFilterDialog; 4 =
 * all, the only filter that pages in older tasks, see DashboardTaskScrollListener), and the link
 * to the completed tasks.
 */
public class DashboardTaskFragment extends Fragment {

    List<Task> tasksList;
    /**
     * Index into the task_filter_by labels, used as both the TaskHandler filter and the dialog's
     * preselected item; a new instance starts at 4.
     */
    int selectedFilterPos = 4;
    boolean isFromDialog;
    LinearLayoutManager linearLayoutManager;
    /**
     * Cleared here only when UpdatedMyTasks reports a failure.
     */
    boolean mIsLoading;
    int mPreviousTaskListCount;

    TextView filterText;
    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    MyDashboardTaskListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_list, container, false);
        filterText = view.findViewById(R.id.task_filter);
        recyclerView = view.findViewById(R.id.dashboard_list);
        emptyView = view.findViewById(R.id.dashboard_empty_view);
        TextView completedTasks = view.findViewById(R.id.completed_tasks_link);
        emptyView.setText(R.string.no_tasks);

        // Loaded first here because the adapter is built with a list.
        tasksList = TaskHandler.getSelectedFilterList("", selectedFilterPos);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyDashboardTaskListAdapter(getActivity(), tasksList, emptyView, getContext(), null, "openTasks");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DashboardTaskScrollListener(this));

        filterText.setVisibility(View.VISIBLE);
        filterText.setText(getResources().getStringArray(R.array.task_filter_by)[selectedFilterPos]);
        // The dialog opens on the current filter; a pick updates the index, the label and the list
        // together. For example, picking 0 shows the first task_filter_by label and reloads with
        // filter 0.
        filterText.setOnClickListener(v -> new TaskFilterDialog(getContext(), selectedFilterPos, item -> {
            selectedFilterPos = item;
            isFromDialog = true;
            filterText.setText(getResources().getStringArray(R.array.task_filter_by)[selectedFilterPos]);
            refreshList();
        }).show());

        completedTasks.setVisibility(View.VISIBLE);
        completedTasks.setOnClickListener(v ->
                ((BaseActivity) getActivity()).getFragmentStackHandler().addFragment(new FragmentCompletedTasks()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloading on every resume catches changes made while the fragment was off the bus.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    void refreshList() {
        // Fetches a new list each time and hands it to the adapter instead of changing the old
        // one.
        tasksList = TaskHandler.getSelectedFilterList("", selectedFilterPos);
        adapter.updateList(tasksList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyDashboardTaskEvent event) {
        if (event.success) refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatedMyTasks event) {
        if (event.success) {
            refreshList();
        } else {
            // On failure the list is left as it is and only the loading flag clears.
            mIsLoading = false;
        }
    }

    /**
     * A complete/reopen request finished (its progress dialog belongs to the adapter).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        // Every CreateTaskEvent, whether it succeeded or not, closes the adapter's progress dialog
        // and reloads the list.
        adapter.dismissProgress();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskFlagEvent event) {
        adapter.dismissProgressFlagging();
        // The flagging progress always closes, but the list reloads only when the event asks for
        // it.
        if (event.refreshFlags) refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        // Only events with refreshTasks set are acted on.
        if (event.refreshTasks) {
            adapter.dismissProgressFlagging();
            refreshList();
        }
    }

    /**
     * Only failures of the flag update arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyDashboardEvent event) {
        adapter.dismissProgressFlagging();
    }
}
