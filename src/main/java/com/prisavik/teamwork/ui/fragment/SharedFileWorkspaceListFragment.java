/*
 * Lists the subscribed workspaces as share targets and passes the share arguments unchanged to the
 * adapter, which acts on the chosen row. The rows come from the database query that updateList
 * runs, first when the view is created and then whenever updateList is called again.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.SharedFileWorkspaceListAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the workspace that shared content goes to. Arguments: "sharedFileUri" (a file from
 * another app), "sharedFileId" (a workspace file), the text under the R.string.shared_text key
 * and "isTextSharedFromWs" (text taken from a workspace message). The row tap is handled by
 * SharedFileWorkspaceListAdapter.
 */
public class SharedFileWorkspaceListFragment extends Fragment {

    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    SharedFileWorkspaceListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workspace_list, container, false);
        searchView = view.findViewById(R.id.ws_search_view);
        recyclerView = view.findViewById(R.id.ws_list);
        emptyView = view.findViewById(R.id.ws_empty_view);
        emptyView.setText(R.string.no_ws_found);

        // Missing arguments become an empty bundle, so the adapter gets null for each value and
        // false for the flag instead of the fragment failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; updateList below fills it.
        adapter = new SharedFileWorkspaceListAdapter(getContext(), new ArrayList<>(), emptyView,
                args.getString("sharedFileUri"), args.getString("sharedFileId"),
                args.getString(getString(R.string.shared_text)), args.getBoolean("isTextSharedFromWs", false));
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SharedFileWorkspaceListQueryListener(this));
        // Runs after the adapter is set, because updateList writes into it; the query is still
        // empty here, so all subscribed workspaces load.
        updateList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.ws), 2, 0);
        }
    }

    /**
     * Subscribed workspaces, limited to titles matching the search text when there is one.
     */
    void updateList() {
        // getQuery may be null before anything is typed; null is treated as empty, and so is
        // whitespace-only text.
        String query = searchView.getQuery() == null ? "" : searchView.getQuery().toString().trim();
        List<Team> teams = TextUtils.isEmpty(query)
                ? WorkspaceTeamHandler.getSubscribedWorkspaceList()
                : WorkspaceTeamHandler.searchSubscribedWs("%" + query + "%");
        adapter.updateList(teams);
    }
}
