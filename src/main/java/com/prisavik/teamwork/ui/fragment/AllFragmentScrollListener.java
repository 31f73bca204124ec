/*
 * Reacts to scrolling in AllFragment's message list. When the last visible row is the final
 * message, the new-content banner is hidden and the unread count is reset to 0. Any scroll while
 * the options layout is visible also hides the emoji and message options layouts.
 */
package com.prisavik.teamwork.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AllFragmentScrollListener extends RecyclerView.OnScrollListener {
    final AllFragment fragment;

    AllFragmentScrollListener(AllFragment allFragment) {
        this.fragment = allFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.linearLayoutManager.findLastVisibleItemPosition() == fragment.messageList.size()-1) {
            fragment.binding.layoutNewContent.setVisibility(View.GONE);
            fragment.unreadMsgCount = 0;
        }
        if (fragment.binding.wsMsgOptionsLayout.getVisibility() == View.VISIBLE)
            fragment.hideEmojiandMessageOptionsLayout();
    }
}
