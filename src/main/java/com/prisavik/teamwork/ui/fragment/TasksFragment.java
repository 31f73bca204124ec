/*
 * Shows a workspace's tasks in a RecyclerView whose list TaskHandler builds for the current filter
 * position and BrowseWorkSpaceTaskListAdapter draws. onCreateView fills the list from stored data,
 * then asks TaskHandler for the first page of open tasks. While the fragment is resumed, EventBus
 * events rebuild the list through refreshList and close the adapter's progress dialogs. Picking a
 * filter in the dialog stores the position, zeroes the paging fields and redraws the menu so its
 * title follows.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.databinding.FragmentFilesBinding;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.TaskFlagEvent;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.adapters.BrowseWorkSpaceTaskListAdapter;
import com.prisavik.teamwork.ui.customViews.TaskFilterDialog;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tasks tab of a workspace (arg "userJid"; plain list layout fragment_files), shown through one
 * of the task_filter_by filters (0 high priority, 1 new, 2 overdue, 3 flagged, 4 all). The menu
 * item names the filter and opens TaskFilterDialog; TasksScrollListener pages in older tasks.
 */
public class TasksFragment extends Fragment {
    /**
     * Id of the single menu item; onOptionsItemSelected hands any other id to the superclass.
     */
    private static final int MENU_FILTER = 2;
    Logger log = Logger.getLogger(TasksFragment.class);
    FragmentFilesBinding binding;
    List<Task> taskList;
    String wsJid;
    /**
     * Index into the task_filter_by array; it picks both the menu title and the list TaskHandler
     * returns.
     */
    int selectedFilterPos = 4;
    boolean isFromDialog;
    LinearLayoutManager linearLayoutManager;
    boolean mIsLoading;
    int mPreviousTaskListCount;
    private BrowseWorkSpaceTaskListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        binding.emptyView.setText(R.string.no_tasks);
        // Without arguments wsJid stays null and is passed on to TaskHandler and the adapter as
        // null.
        wsJid = getArguments() != null ? getArguments().getString("userJid") : null;
        linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The stored list is shown first; the request below fetches the server's open tasks
        // afterwards.
        taskList = TaskHandler.getSelectedFilterList(wsJid, selectedFilterPos);
        adapter = new BrowseWorkSpaceTaskListAdapter(taskList, binding.emptyView, getActivity(), wsJid);
        binding.recyclerView.setAdapter(adapter);
        // The listener gets this fragment, so it can reach the fragment's paging fields.
        binding.recyclerView.addOnScrollListener(new TasksScrollListener(this));
        TaskHandler.getInitialTasks(wsJid, true, "open");
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard matters because EventBus throws when the same subscriber registers twice.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The title is the chosen filter's name, e.g. position 4 shows the fifth string of
        // task_filter_by.
        menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, getResources().getStringArray(R.array.task_filter_by)[selectedFilterPos])
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_FILTER) {
            return super.onOptionsItemSelected(item);
        }
        new TaskFilterDialog(getActivity(), selectedFilterPos, position -> {
            selectedFilterPos = position;
            isFromDialog = true;
            // The list now holds another filter's tasks, so the paging count and loading flag
            // start again from zero.
            mPreviousTaskListCount = 0;
            mIsLoading = false;
            refreshList();
            // Makes onCreateOptionsMenu run again, so the item shows the new filter's name.
            getActivity().invalidateOptionsMenu();
        }).show();
        return true;
    }

    /**
     * Each call takes a fresh list from TaskHandler for the current filter and hands it to the
     * adapter.
     */
    private void refreshList() {
        taskList = TaskHandler.getSelectedFilterList(wsJid, selectedFilterPos);
        adapter.updateList(taskList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        adapter.dismissDialog();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskFlagEvent event) {
        adapter.dismissProgressFlagging();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        // Events with refreshTasks false leave the list and any progress dialog as they are.
        if (event.refreshTasks) {
            adapter.dismissProgressFlagging();
            refreshList();
        }
    }
}
