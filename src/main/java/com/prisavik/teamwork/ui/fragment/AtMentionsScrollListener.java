/*
 * Loads older at-mention messages when the user scrolls to the bottom of AtMentionsFragment's
 * list. A request is sent only when the last row is visible and no load is pending. The pending
 * flag clears only once the list has grown past the size recorded at that request.
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;

class AtMentionsScrollListener extends RecyclerView.OnScrollListener {
    final AtMentionsFragment fragment;
    final LinearLayoutManager linearLayoutManager;

    AtMentionsScrollListener(AtMentionsFragment atMentionsFragment, LinearLayoutManager mLinearLayoutManager) {
        this.fragment = atMentionsFragment;
        this.linearLayoutManager = mLinearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisbleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Example: a request made at 20 items records 20, and no further request fires until a
        // response pushes the list above 20 items.
        if (fragment.mAtMensionMessagesList.size() > fragment.mPreviousTaskListCount) {
            fragment.mIsLoading = false;
        }
        if (!fragment.mIsLoading && lastVisbleItem == fragment.mAtMensionMessagesList.size() - 1) {
            fragment.mPreviousTaskListCount = fragment.mAtMensionMessagesList.size();
            AtMentionsHandler.getPreviousAtMentions(fragment.mLastEventId);
            fragment.mIsLoading = true;
        }
    }
}
