/*
 * Refreshes the subscribed workspace list on each query change, passing a label naming the trigger
 * rather than the query text.
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.appcompat.widget.SearchView;

class SubscribedWorkspaceListQueryListener implements SearchView.OnQueryTextListener {
    final SubscribedWorkspaceListFragment fragment;

    SubscribedWorkspaceListQueryListener(SubscribedWorkspaceListFragment subscribedWorkspaceListFragment) {
        this.fragment = subscribedWorkspaceListFragment;
    }

    /**
     * Returning false lets the SearchView handle submit by default, since filtering already
     * follows each change.
     */
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String query) {
        this.fragment.updateList("onSearchQueryTextChange");
        return true;
    }
}
