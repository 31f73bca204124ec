/*
 * Searches workspaces on the server as the user types. Each text change goes to search, which
 * rejects over-long text. On blank text it cancels the pending request and clears the list;
 * otherwise it sends a request whose answer arrives as a SearchWSEvent. Join results arrive as a
 * WorkspaceItemUpdateEvent and update the matching row. searchList holds the rows shown and is
 * replaced on each successful answer. Events are received only while the fragment is resumed.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.SearchWSEvent;
import com.prisavik.teamwork.event.WorkspaceItemUpdateEvent;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.BrowseWorkspaceListAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;
import com.prisavik.teamwork.ui.interfaces.IsSearchExpandedHandler;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the server's workspaces as the user types and lets them join one (the row's join
 * button) or open one they are already in. Argument "isExpanded" opens with the search field
 * expanded.
 */
public class SearchWSFragment extends Fragment implements IsSearchExpandedHandler {
    private static Logger log = Logger.getLogger(SearchWSFragment.class);

    /**
     * Text longer than this shows a toast and sends no request; the current results stay.
     */
    private static final int MAX_SEARCH_LENGTH = 140;

    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    BrowseWorkspaceListAdapter adapter;
    List<Team> searchList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workspace_list, container, false);
        searchView = view.findViewById(R.id.ws_search_view);
        recyclerView = view.findViewById(R.id.ws_list);
        emptyView = view.findViewById(R.id.ws_empty_view);
        emptyView.setText(R.string.no_ws_found);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BrowseWorkspaceListAdapter(this, searchList, getContext(), emptyView);
        recyclerView.setAdapter(adapter);

        // Missing arguments or a missing flag leave the search field collapsed.
        boolean isExpanded = getArguments() != null && getArguments().getBoolean("isExpanded", false);
        searchView.setIconified(!isExpanded);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke sends its own search, just as submitting does.
                search(newText);
                return true;
            }
        });
        // Enables the onCreateOptionsMenu callback that removes the toolbar's search item.
        setHasOptionsMenu(true);
        return view;
    }

    /** Its own search field replaces the toolbar's search action: one search action on the screen. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void search(String query) {
        if (query.length() > MAX_SEARCH_LENGTH) {
            BaseActivity.showToast(getContext(), R.string.limit_search_ws);
            return;
        }
        // Example: "   " trims to empty and clears the list.
        if (TextUtils.isEmpty(query.trim())) {
            // The answer to a search still under way would fill the cleared list again.
            WorkspaceApp.getInstance().cancelPendingRequests("searchWorkspace");
            searchList = new ArrayList<>();
            adapter.updateList(searchList);
            return;
        }
        // The trimmed text is sent, and the answer arrives as a SearchWSEvent.
        VolleyHelperClass.getSearchWorkspaceResults(query.trim());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.join_ws), 2, 0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.onParentViewDestroy();
    }

    @Override
    public void onBackPress() {
        // The keyboard is closed before leaving the screen.
        BaseActivity.closeSoftKeyboard(getContext(), searchView);
        ((BaseActivity) getActivity()).onBackpressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchWSEvent event) {
        if (event.success) {
            // The whole list is replaced, and the adapter is given the new reference.
            searchList = event.searchList;
            adapter.updateList(searchList);
        } else {
            // A failed search keeps the previous results on screen.
            log.debug("Workspace search failed " + event.errorCode);
            BaseActivity.showToast(getContext(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
        }
    }

    /**
     * A join finished: the row of that workspace is replaced by the stored team so it shows as
     * joined (or is simply redrawn when the join failed).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceItemUpdateEvent event) {
        // An event without a team matches no row and is ignored.
        if (event.team == null) return;
        for (Team row : searchList) {
            // Rows are matched by workspace jid. Only the first match is updated, then the method
            // returns.
            if (row.getWsJid().equals(event.team.getWsJid())) {
                int position = adapter.getPosition(row);
                if (event.success) {
                    adapter.updateItem(position, event.team);
                }
                adapter.notifyItemChanged(position);
                return;
            }
        }
    }
}
