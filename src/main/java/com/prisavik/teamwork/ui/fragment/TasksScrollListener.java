package com.prisavik.teamwork.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.TaskHandler;

/**
 * Reloads the filtered task list on every scroll. It pages in older open tasks only for filter
 * position 4.
 */
class TasksScrollListener extends RecyclerView.OnScrollListener {
    final TasksFragment this$0;

    TasksScrollListener(TasksFragment tasksFragment) {
        this.this$0 = tasksFragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int pastVisibleItems;
        super.onScrolled(recyclerView, dx, dy);
        this.this$0.log.debug("Task onscrolled");
        this.this$0.taskList = TaskHandler.getSelectedFilterList(this.this$0.wsJid, this.this$0.selectedFilterPos);
        // A scroll marked as coming from the dialog skips paging once.
        if (!this.this$0.isFromDialog && this.this$0.selectedFilterPos == 4) {
            pastVisibleItems = this.this$0.linearLayoutManager.findLastVisibleItemPosition();
            if (this.this$0.taskList.size() > this.this$0.mPreviousTaskListCount) {
                this.this$0.mIsLoading = false;
            }
            if (!this.this$0.mIsLoading && pastVisibleItems == this.this$0.taskList.size() - 1) {
                this.this$0.mPreviousTaskListCount = this.this$0.taskList.size();
                // An empty list sends no request, yet loading still turns on and stays on until
                // the list grows.
                if (this.this$0.taskList.size() != 0) {
                    // Paging is anchored on the newest updated date stored for this workspace, not
                    // on a task id.
                    TaskHandler.getPreviousTasks(this.this$0.wsJid, true, TaskHandler.getLastTaskFromDbUpdatedDate(this.this$0.wsJid), "open");
                }
                this.this$0.mIsLoading = true;
            }
        }
        // The dialog mark covers only one scroll callback.
        this.this$0.isFromDialog = false;
    }
}
