/*
 * Shows the stored @mentions in a list and keeps it in step with what AtMentionsHandler holds.
 * Every refresh rereads the whole list from AtMentionsHandler and hands it to the adapter, and
 * EventBus events delivered on the main thread trigger those refreshes while the fragment is
 * resumed. The scroll listener is given this fragment, and the package-visible fields mIsLoading
 * and mLastEventId are updated here from AtMentionEvent. On pause the adapter marks mentions read
 * and the fragment leaves the bus, so onResume refreshes to pick up anything posted in between.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.event.AtMentionEvent;
import com.prisavik.teamwork.event.AtMentionsReadEvent;
import com.prisavik.teamwork.event.MyAtMentionEvent;
import com.prisavik.teamwork.event.MyDashboardEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.ui.adapters.AtMentionsAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard "Mentions" page: every stored @mention, newest first; older ones are paged in from
 * the last event id the server returned (AtMentionsScrollListener).
 */
public class AtMentionsFragment extends Fragment {

    List<DashBoardAtMentions> mAtMensionMessagesList;
    /**
     * Cleared here only when an AtMentionEvent reports failure; it is never set in this class.
     */
    boolean mIsLoading;
    int mPreviousTaskListCount;
    /**
     * Kept from the last successful AtMentionEvent that carried an id, so a success with a null id
     * keeps the earlier anchor.
     */
    String mLastEventId;

    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    AtMentionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_list, container, false);
        recyclerView = view.findViewById(R.id.dashboard_list);
        emptyView = view.findViewById(R.id.dashboard_empty_view);
        emptyView.setText(R.string.no_mentions);

        mAtMensionMessagesList = AtMentionsHandler.getAtMentionsList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AtMentionsAdapter(getContext(), mAtMensionMessagesList, emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AtMentionsScrollListener(this, linearLayoutManager));
        adapter.updateList(mAtMensionMessagesList);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Events posted while paused were not received after onPause unregistered, so the list is
        // reread on every resume.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, before the fragment leaves the bus.
        adapter.markAtMentionRead();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list is replaced rather than patched, so the field always refers to the list last given
     * to the adapter.
     */
    void refreshList() {
        mAtMensionMessagesList = AtMentionsHandler.getAtMentionsList();
        adapter.updateList(mAtMensionMessagesList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AtMentionEvent event) {
        if (event.success) {
            if (event.lastEventId != null) {
                mLastEventId = event.lastEventId;
            }
            refreshList();
        } else {
            // On failure only the loading flag is reset, and the list on screen is left unchanged.
            mIsLoading = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyAtMentionEvent event) {
        if (event.success) refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AtMentionsReadEvent event) {
        if (event.success) refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        // RefreshFlagAndNew events without refreshAtMentions leave this page untouched, including
        // any flag progress shown.
        if (event.refreshAtMentions) {
            adapter.dismissProgressFlagging();
            refreshList();
        }
    }

    /**
     * Only failures of the flag update arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyDashboardEvent event) {
        // Dismissed whatever the event carries, since it has no success check.
        adapter.dismissProgressFlagging();
    }
}
