/*
 * Prepares one row of a workspace list from a Team once, at construction, working out the
 * displayed description, avatar path, colour and initials. The only later change is the progress
 * flag, which is raised when the user follows the workspace.
 */
package com.prisavik.teamwork.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

public class WorkspaceListItemModel {

    public String name;
    public boolean descPresent;
    public boolean subscribed;
    public String desc;
    public String imageUrl;
    public ObservableBoolean progBar = new ObservableBoolean();
    public String avatarText;
    public int avatarColor;
    private Team mTeam;

       /**
        * A null team leaves all fields at their defaults and progBar false.
        */
       public WorkspaceListItemModel(Team team) {
        mTeam = team;
        setInitialState();
    }

    private void setInitialState() {
        if (mTeam != null) {
            name = mTeam.getWsTitle();
            desc = mTeam.getWsDescription();
           // A description counts as present only when it is non-null, non-empty and not the
           // literal text "null".
           boolean descPresent = (mTeam.getWsDescription() != null && !TextUtils.isEmpty(mTeam.getWsDescription()) && !mTeam.getWsDescription().equals("null")) ? true : false;
            if (descPresent) {
                // The match ignores case, so "conference started" is also replaced by the
                // localized string.
                if (desc.equalsIgnoreCase("Conference started")) {
                    desc = WorkspaceApp.getInstance().getApplicationContext().getString(R.string.started_conf);
                }
            }
           subscribed = mTeam.getSubscribed();
            this.descPresent = descPresent;
            progBar.set(false);
            imageUrl = FileUtils.getImagePath_96(WorkspaceApp.getInstance().getApplicationContext(), mTeam.getWsAvatarId());
            avatarColor = CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), mTeam.getWsJid());
            avatarText = CommonUtils.getAvatarText(mTeam.getWsTitle(), false);
        }
    }

    public void setSubscribedWs() {
        // The progress flag is raised before the follow request is sent; nothing in this class
        // clears it again.
        progBar.set(true);
        VolleyHelperClass.followWorkspace(mTeam);
    }
}
