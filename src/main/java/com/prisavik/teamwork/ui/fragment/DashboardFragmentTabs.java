/*
 * Sets up a ViewPager of dashboard pages, titled from dashboard_tab_titles, and links it to a
 * TabLayout whose tabs use custom views from MyDashBoardPagerAdapter. updateTabViews reads
 * TaskHandler and NotificationHandler for new tasks and mentions and rebuilds those views. It runs
 * when the view is created, on every resume, and on RefreshFlagAndNew or
 * DashboardNewTaskUpdateEvent. Switching pages only recolors the views that already exist. While
 * resumed under a BaseStartActivity, the fragment also records its activity and itself as the
 * current screen in the activity's preferences.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.databinding.FragmentMyDashboardTabsBinding;
import com.prisavik.teamwork.event.DashboardNewTaskUpdateEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.MyDashBoardPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard tab: pages New (cards), Tasks and Mentions; the tab titles carry a dot while there
 * are new tasks or mentions.
 */
public class DashboardFragmentTabs extends Fragment {

    FragmentMyDashboardTabsBinding binding;
    MyDashBoardPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyDashboardTabsBinding.inflate(inflater, container, false);
        // The child fragment manager keeps the page fragments nested inside this fragment.
        pagerAdapter = new MyDashBoardPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.dashboard_tab_titles), getContext());
        binding.viewpagerMsg.setAdapter(pagerAdapter);
        binding.tabsSliding.setupWithViewPager(binding.viewpagerMsg);
        binding.viewpagerMsg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolors every tab for the newly selected position and skips tabs that have no
                // custom view.
                for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
                    TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
                    if (tab != null && tab.getCustomView() != null) {
                        pagerAdapter.changeTabTitleColor(tab.getCustomView(), i, position);
                    }
                }
            }
        });
        updateTabViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.dashboard), 1, 0);
            // Stores the simple class names under "appCurrentActivity" and "appCurrentFragment" in
            // the activity's private preferences; apply writes them in the background.
            getActivity().getPreferences(Context.MODE_PRIVATE).edit()
                    .putString("appCurrentActivity", getActivity().getClass().getSimpleName())
                    .putString("appCurrentFragment", getClass().getSimpleName())
                    .apply();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebuilt on every resume because markers may have changed while the fragment was off the
        // bus.
        updateTabViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are missed here; the rebuild in onResume makes up for them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds every tab's custom view with the current new-task / new-mention markers.
     */
    void updateTabViews() {
        List<?> newTasks = TaskHandler.getNewTasksBelongsToUser();
        // A null or empty list means the tabs show no new-task marker.
        boolean isNewTasks = newTasks != null && !newTasks.isEmpty();
        boolean isNewMentions = !NotificationHandler.getNewAtMentionsList().isEmpty();
        // The current page is passed along so the rebuilt views keep the selected-tab styling.
        int current = binding.viewpagerMsg.getCurrentItem();
        for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(pagerAdapter.getTabView(i, current, isNewTasks, isNewMentions, binding.tabsSliding));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        updateTabViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DashboardNewTaskUpdateEvent event) {
        updateTabViews();
    }
}
