/*
 * Loads older closed tasks when the completed-task list is scrolled to its last item, reading and
 * writing the paging state that lives on the owning fragment (list, layout manager, loading flag
 * and previous count).
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;

class FragmentCompletedTasksScrollListener extends RecyclerView.OnScrollListener {
    final FragmentCompletedTasks fragment;

    FragmentCompletedTasksScrollListener(FragmentCompletedTasks fragmentCompletedTasks) {
        this.fragment = fragmentCompletedTasks;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pastVisibleItems = this.fragment.linearLayoutManager.findLastVisibleItemPosition();
        // Loading counts as finished once the list has grown past the size saved at the last
        // request; if a page adds nothing, mIsLoading stays true and no further request is sent.
        if (this.fragment.tasksList.size() > this.fragment.mPreviousTaskListCount) {
            this.fragment.mIsLoading = false;
        }
        // Requests only when the last visible position is the final index, e.g. 20 tasks and
        // position 19; -1, reported when nothing is visible, is excluded.
        if (!this.fragment.mIsLoading && pastVisibleItems >= 0 && pastVisibleItems == this.fragment.tasksList.size() - 1) {
            this.fragment.mPreviousTaskListCount = this.fragment.tasksList.size();
            // From WorkspaceActivity the request passes a null workspace id, elsewhere mWsJid
            // scopes it; in both cases the last task's id is the paging anchor.
            if (this.fragment.mCurrentActivity instanceof WorkspaceActivity) {
                TaskHandler.getPreviousTasks(null, true, this.fragment.tasksList.get(this.fragment.tasksList.size() - 1).getTaskId(), "closed");
            } else {
                TaskHandler.getPreviousTasks(this.fragment.mWsJid, true, this.fragment.tasksList.get(this.fragment.tasksList.size() - 1).getTaskId(), "closed");
            }
            this.fragment.mIsLoading = true;
        }
    }
}
