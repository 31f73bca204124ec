/*
 * Loads more tasks for DashboardTaskFragment when the user scrolls to the end of the list under
 * filter position 4. Each scroll first reloads tasksList from TaskHandler for the selected filter.
 * mIsLoading and mPreviousTaskListCount then allow only one request until the list grows. A scroll
 * flagged isFromDialog skips paging once, and the flag is then cleared.
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

class DashboardTaskScrollListener extends RecyclerView.OnScrollListener {
    final DashboardTaskFragment fragment;

    DashboardTaskScrollListener(DashboardTaskFragment myTaskFragment) {
        this.fragment = myTaskFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Reloading the list on every scroll is how newly fetched tasks become visible here, which
        // lets the size check below clear mIsLoading.
        fragment.tasksList = TaskHandler.getSelectedFilterList("", fragment.selectedFilterPos);
        int lastVisibleItem = fragment.linearLayoutManager.findLastVisibleItemPosition();
        // Only filter position 4 loads further tasks page by page
        if (!fragment.isFromDialog && fragment.selectedFilterPos == 4) {
            if (fragment.tasksList.size() > fragment.mPreviousTaskListCount) {
                fragment.mIsLoading = false;
            }

            if (!fragment.mIsLoading && lastVisibleItem == fragment.tasksList.size() - 1) {
                fragment.mPreviousTaskListCount = fragment.tasksList.size();
                VolleyHelperClass.getTasksDashboard(null, TaskHandler.getLastTaskFromDbUpdatedDate(null), "open");
                fragment.mIsLoading = true;
            }
        }
        // The flag is cleared for every filter, so it suppresses paging for one scroll only.
        fragment.isFromDialog = false;
    }
}
