/*
 * Hosts the task form as a data-bound CreateTaskModel, which is built from the arguments and from
 * any task given with setTask. setTask must run before the view is created, because onCreateView
 * reads mTask and mWsJid only once. The toolbar's done item hands saving to the model. The model
 * reports back through isMenuDoneEnabled, which stores the flag and invalidates the menu so that
 * onPrepareOptionsMenu applies it.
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

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.CreateTaskBinding;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.interfaces.IsMenuDoneEnabled;
import com.prisavik.teamwork.viewmodel.CreateTaskModel;

/**
 * Creates a task, or shows and edits the one given with setTask. Args: optional "userJid" (the
 * workspace) and "description" (text a new task starts with). The form logic is in
 * CreateTaskModel; this screen owns the done action.
 */
public class CreateTaskFragment extends Fragment implements IsMenuDoneEnabled {
    /**
     * Item id of the only menu entry, used by both onPrepareOptionsMenu and onOptionsItemSelected
     * to find the done item.
     */
    private static final int MENU_DONE = 1;
    private Task mTask;
    private String mWsJid;
    /**
     * Starts true so the done item works before any save; only isMenuDoneEnabled changes it.
     */
    private boolean mDoneEnabled = true;
    CreateTaskBinding binding;
    CreateTaskModel model;

    public void setTask(Task task, String wsJid) {
        mTask = task;
        mWsJid = wsJid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, so no done item would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CreateTaskBinding.inflate(inflater, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A "userJid" argument wins over the workspace from setTask; with neither, the model gets
        // null.
        String wsJid = args.containsKey("userJid") ? args.getString("userJid") : mWsJid;
        // mTask != null is passed as the edit flag, so a task from setTask opens for editing and
        // its absence means a new task; this fragment is the IsMenuDoneEnabled callback.
        model = new CreateTaskModel(getActivity(), binding, wsJid, mTask != null, mTask, args.getString("description"), this);
        binding.setCreateTask(model);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a BaseStartActivity host gets a toolbar; an edited task's title heads it, otherwise
        // the generic task string.
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, mTask != null ? mTask.getTitle() : getString(R.string.task), 2, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(MENU_DONE);
        // findItem returns null when the menu has no such item, so the flag is applied only if the
        // done item exists.
        if (done != null) {
            done.setEnabled(mDoneEnabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            model.saveTask();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turned off while a save request is out, on again with its answer.
     */
    @Override
    public void isMenuDoneEnabled(boolean doneEnable) {
        mDoneEnabled = doneEnable;
        // Without an activity the flag is still stored and takes effect the next time the menu is
        // prepared.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
