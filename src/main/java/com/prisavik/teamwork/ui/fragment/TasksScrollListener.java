/*
 * Loads older open tasks when the task list is scrolled to its end. This happens only for filter
 * position 4, and not on the first scroll after a dialog. Paging state lives on the fragment.
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.TaskHandler;

class TasksScrollListener extends RecyclerView.OnScrollListener {
    final TasksFragment fragment;

    TasksScrollListener(TasksFragment tasksFragment) {
        this.fragment = tasksFragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int pastVisibleItems;
        super.onScrolled(recyclerView, dx, dy);
        this.fragment.log.debug("Task onscrolled");
        // taskList is reloaded from TaskHandler for the current workspace and filter on every
        // scroll, before the end-of-list check reads its size.
        this.fragment.taskList = TaskHandler.getSelectedFilterList(this.fragment.wsJid, this.fragment.selectedFilterPos);
        if (!this.fragment.isFromDialog && this.fragment.selectedFilterPos == 4) {
            pastVisibleItems = this.fragment.linearLayoutManager.findLastVisibleItemPosition();
            // Growth past the size saved at the last request marks that load as finished.
            if (this.fragment.taskList.size() > this.fragment.mPreviousTaskListCount) {
                this.fragment.mIsLoading = false;
            }
            // With an empty list this compares against -1, the value reported when nothing is
            // visible; the size check below then skips the request, though mIsLoading is still
            // set.
            if (!this.fragment.mIsLoading && pastVisibleItems == this.fragment.taskList.size() - 1) {
                this.fragment.mPreviousTaskListCount = this.fragment.taskList.size();
                if (this.fragment.taskList.size() != 0) {
                    // The anchor comes from TaskHandler.getLastTaskFromDbUpdatedDate for this
                    // workspace rather than from a list item.
                    TaskHandler.getPreviousTasks(this.fragment.wsJid, true, TaskHandler.getLastTaskFromDbUpdatedDate(this.fragment.wsJid), "open");
                }
                this.fragment.mIsLoading = true;
            }
        }
        // Cleared after every callback, so isFromDialog suppresses paging for a single scroll
        // event.
        this.fragment.isFromDialog = false;
    }
}
