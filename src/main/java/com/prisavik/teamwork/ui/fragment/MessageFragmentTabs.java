package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.ActivityMessageBinding;
import com.prisavik.teamwork.event.CancelUploadEvent;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.FileProgressDetailsEvent;
import com.prisavik.teamwork.event.FileUploadCompletedEvent;
import com.prisavik.teamwork.event.GetUploadOrDownloadDetails;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.adapters.MessagePagerAdapter;
import com.prisavik.teamwork.viewmodel.MessageViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host of the open workspace (MessageActivity.wsJid): Files, Tasks and All. The titles go in
 * this order because MessagePagerAdapter.getTabView puts the files, tasks and messages markers on
 * positions 0, 1 and 2. A new-item marker shows on Files or Tasks until that tab is opened. The
 * bar under the pager follows an upload into this workspace (UploadFileIntentService).
 */
public class MessageFragmentTabs extends Fragment {
    private static final int TAB_FILES = 0;
    private static final int TAB_TASKS = 1;
    private static final int TAB_ALL = 2;
    ActivityMessageBinding binding;
    private MessagePagerAdapter adapter;
    private String wsJid;
    private boolean uploadCancelled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityMessageBinding.inflate(inflater, container, false);
        // The conference bar above the tabs stays hidden (layout default) while no conference runs.
        binding.setModel(new MessageViewModel());
        wsJid = ((MessageActivity) getActivity()).wsJid;
        String[] titles = {getString(R.string.files), getString(R.string.task), getString(R.string.all)};
        adapter = new MessagePagerAdapter(getChildFragmentManager(), titles, wsJid, getActivity());
        binding.viewpagerMsg.setOffscreenPageLimit(titles.length - 1);
        binding.viewpagerMsg.setAdapter(adapter);
        binding.tabsSliding.setupWithViewPager(binding.viewpagerMsg);
        binding.viewpagerMsg.setCurrentItem(TAB_ALL);
        setTabViews();
        binding.viewpagerMsg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == TAB_FILES) {
                    FileHandler.markAllFilesAsRead(wsJid);
                } else if (position == TAB_TASKS) {
                    TaskHandler.markAllTaskAsReadForWs(wsJid);
                }
                setTabViews();
            }
        });
        binding.uploadCancel.setOnClickListener(v -> WorkspaceActivity.showUploadAlertOnBackPress(false, getActivity()));
        binding.uploadFailedCancel.setOnClickListener(v -> binding.failedUploadLayout.setVisibility(View.GONE));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
        if (team != null && getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, team.getWsTitle(), 2, 0);
        }
        setTabViews();
        EventBus.getDefault().post(new GetUploadOrDownloadDetails(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public Fragment getCurrentFragmentInViewPager() {
        return adapter.getItem(binding.viewpagerMsg.getCurrentItem());
    }

    private void setTabViews() {
        int current = binding.viewpagerMsg.getCurrentItem();
        boolean newFiles = current != TAB_FILES && !FileHandler.getNewFiles(wsJid).isEmpty();
        boolean newTasks = current != TAB_TASKS && !TaskHandler.getNewTasksForWorkspace(wsJid).isEmpty();
        for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(i, current, newFiles, newTasks, false, binding.tabsSliding));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFileIsNew event) {
        setTabViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        setTabViews();
    }

    /** The upload service's answer to GetUploadOrDownloadDetails: the file now uploading, if any. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileProgressDetailsEvent event) {
        if (event.isUploading) {
            boolean ours = event.fileName != null && wsJid.equals(event.fileWsJid);
            binding.uploadLayout.setVisibility(ours ? View.VISIBLE : View.GONE);
            if (ours) {
                binding.uploadFilename.setText(event.fileName);
                binding.uploadProgress.setProgress((int) event.fileProgressUpdate);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressBarValueChangedEvent event) {
        if ("upload".equals(event.actionType) && wsJid.equals(event.fileWsJid)) {
            if (binding.uploadLayout.getVisibility() != View.VISIBLE) {
                uploadCancelled = false;
                binding.failedUploadLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new GetUploadOrDownloadDetails(true));
            }
            binding.uploadProgress.setProgress(event.progressValue);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelUploadEvent event) {
        uploadCancelled = true;
        binding.uploadLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileUploadCompletedEvent event) {
        if (binding.uploadLayout.getVisibility() == View.VISIBLE || uploadCancelled) {
            binding.uploadLayout.setVisibility(View.GONE);
            binding.failedUploadLayout.setVisibility(event.isSuccessful || uploadCancelled ? View.GONE : View.VISIBLE);
        }
    }
}
