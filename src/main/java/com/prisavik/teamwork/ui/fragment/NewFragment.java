/*
 * Shows new at-mentions and new tasks as a swipe stack of cards on the dashboard. loadNewItems
 * rebuilds newItems from the handlers and passes it to the adapter. Each swipe, in either
 * direction, takes item 0 out of that list and marks it read locally and on the server. While the
 * fragment is resumed, the EventBus handlers reload the list when mentions or tasks change
 * elsewhere.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.event.AtMentionEvent;
import com.prisavik.teamwork.event.DashboardNewTaskUpdateEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.ui.adapters.NewSwipeStackAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;
import com.prisavik.teamwork.ui.swipeStackHelper.SwipeStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard "New" page: a swipe stack of cards for new mentions and new tasks. Swiping the top
 * card away marks it as read, locally and on the server.
 */
public class NewFragment extends Fragment implements SwipeStack.SwipeStackListener {

    SwipeStack swipeStack;
    RecyclerEmptyView emptyView;
    NewSwipeStackAdapter adapter;
    /**
     * Given to the adapter at construction. loadNewItems later swaps the reference and hands the
     * new list over through updateList.
     */
    ArrayList<Object> newItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new, container, false);
        swipeStack = view.findViewById(R.id.swipe_stack);
        emptyView = view.findViewById(R.id.new_empty_view);
        emptyView.setText(R.string.no_new_items);
        adapter = new NewSwipeStackAdapter(getContext(), newItems);
        swipeStack.setAdapter(adapter);
        swipeStack.setListener(this, null);
        // Runs only after the adapter and empty view exist, because loadNewItems uses both.
        loadNewItems();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * New mentions first, then the user's new tasks, as WorkspaceActivity counts them.
     */
    void loadNewItems() {
        // The mentions are copied into a new list, so removing swiped cards does not change the
        // list the handler returned.
        newItems = new ArrayList<>(NotificationHandler.getNewAtMentionsList());
        List<Task> tasks = TaskHandler.getNewTasksBelongsToUser();
        // A null task list just leaves the mentions on their own.
        if (tasks != null) {
            newItems.addAll(tasks);
        }
        adapter.updateList(newItems);
        // resetStack makes the stack redraw from the first item of the new list.
        swipeStack.resetStack();
        emptyView.setVisibility(newItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The top card is item 0; it leaves the adapter so the remaining cards keep their positions.
     */
    private void onTopCardSwiped() {
        // A swipe that arrives when the list is already empty does nothing.
        if (newItems.isEmpty()) return;
        Object item = newItems.remove(0);
        adapter.updateList(newItems);
        if (item instanceof DashBoardAtMentions) {
            List<DashBoardAtMentions> mentions = Collections.singletonList((DashBoardAtMentions) item);
            AtMentionsHandler.markAtMentionRead(mentions, false);
            // The mention is marked read locally first, then reported to the server.
            AtMentionsHandler.postMentionsAsRead(mentions);
        } else if (item instanceof Task) {
            List<Task> tasks = Collections.singletonList((Task) item);
            TaskHandler.markAllTasksRead(tasks, true);
            // The task is marked read locally first, then reported to the server.
            TaskHandler.postTasksAsRead(tasks);
        }
    }

    @Override
    public void onViewSwipedToLeft(int position) {
        onTopCardSwiped();
    }

    @Override
    public void onViewSwipedToRight(int position) {
        onTopCardSwiped();
    }

    @Override
    public void onStackEmpty() {
        // The stack reports running out on its own, so the empty view appears even though
        // loadNewItems has not run again.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewSwiping(int position, float scaleY, View card) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DashboardNewTaskUpdateEvent event) {
        // Only the refreshNew flag matters here; other task updates leave the cards as they are.
        if (event.refreshNew) loadNewItems();
    }

    /**
     * Changes made by a swipe here come back with refreshOnCardClicked set and are already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        // Example: refreshNewCardDate true with refreshOnCardClicked false reloads; the same event
        // with refreshOnCardClicked true is skipped.
        if (!event.refreshOnCardClicked && (event.refreshNew || event.refreshNewCardDate)) {
            loadNewItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AtMentionEvent event) {
        // A failed mention update keeps the current cards.
        if (event.success) loadNewItems();
    }
}
