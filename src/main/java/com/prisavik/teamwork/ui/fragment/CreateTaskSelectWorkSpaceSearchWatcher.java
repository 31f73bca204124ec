/*
 * Searches the subscribed workspaces as the user types in CreateTaskSelectWorkSpaceFragment and
 * replaces the adapter's list with the result. The trimmed text is wrapped in percent signs, so
 * "des" becomes "%des%" and an empty query becomes "%%". Text longer than 140 characters only sets
 * an error on the search view and leaves the list unchanged.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.schema.Team;

import java.util.List;

class CreateTaskSelectWorkSpaceSearchWatcher implements TextWatcher {
    final CreateTaskSelectWorkSpaceFragment fragment;

    CreateTaskSelectWorkSpaceSearchWatcher(CreateTaskSelectWorkSpaceFragment createTaskSelectWorkSpaceFragment) {
        this.fragment = createTaskSelectWorkSpaceFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<Team> teamsList;
        String searchString = s.toString().trim();
        if (searchString.length() > 140) {
            fragment.mBinding.searchView.setError(fragment.getString(R.string.limit_search_ws));
        } else {
            teamsList = WorkspaceTeamHandler.searchSubscribedWs("%" + searchString + "%");
            fragment. adapter.updateList(teamsList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
