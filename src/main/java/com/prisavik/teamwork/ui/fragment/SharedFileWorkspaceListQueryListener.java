/*
 * Refreshes the shared-file workspace list on every change to the search query; the query string
 * itself is not passed on.
 */
package com.prisavik.teamwork.ui.fragment;

import androidx.appcompat.widget.SearchView;

class SharedFileWorkspaceListQueryListener implements SearchView.OnQueryTextListener {
    final SharedFileWorkspaceListFragment fragment;

    SharedFileWorkspaceListQueryListener(SharedFileWorkspaceListFragment sharedFileWorkspaceListFragment) {
        this.fragment = sharedFileWorkspaceListFragment;
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since the list already
     * follows each change.
     */
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String query) {
        this.fragment.updateList();
        return true;
    }
}
