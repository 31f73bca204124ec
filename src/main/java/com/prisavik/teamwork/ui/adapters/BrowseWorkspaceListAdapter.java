/*
 * Shows the workspaces from a list of Team objects as data-bound rows. A tap opens the workspace's
 * chat only when the stored workspace with that jid is subscribed. updateList swaps in a new list
 * and starts a batch download for avatars not yet on disk. It also registers the adapter on the
 * EventBus. The first WsMediaDownloadEvent then redraws the rows if its isNew flag is set and
 * unregisters, so each updateList call gets at most one refresh. The empty view is shown whenever
 * the current list has no items.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadMedia;
import com.prisavik.teamwork.databinding.BrowseWorkspaceListRowBinding;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.viewmodel.WorkspaceListItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowseWorkspaceListAdapter extends RecyclerView.Adapter<BrowseWorkspaceListAdapter.BindingHolder> {

    private Fragment mFragment;
    private List<Team> teamList ;

    private Context mContext;
    private View emptyView;

    public BrowseWorkspaceListAdapter(Fragment fragment, List<Team> teamList, Context context, View emptyView) {
        this.mFragment = fragment;
        this.teamList = teamList;
        this.mContext = context;
        this.emptyView = emptyView;
        // The adapter keeps the caller's list object, not a copy; a null list throws here on
        // size().
        emptyView.setVisibility(teamList.size()==0 ? View.VISIBLE:View.GONE);

    }


    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BrowseWorkspaceListRowBinding binding = BrowseWorkspaceListRowBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        Team team = teamList.get(position);

        BrowseWorkspaceListRowBinding binding = (BrowseWorkspaceListRowBinding) holder.getBinding();

        // The row is inflated without a parent, so it gets explicit full-width, wrap-height layout
        // params here.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WorkspaceListItemModel item = new WorkspaceListItemModel(team);
        binding.setBrowseWS(item);
        binding.executePendingBindings();

        binding.progBar.setIndeterminate(true);
        // MULTIPLY blends the chartreuse color into the indeterminate spinner drawable.
        binding.progBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext,R.color.chartreuse), PorterDuff.Mode.MULTIPLY);

        // The listener captures the Team bound at this position and re-reads the stored workspace
        // by jid, because the subscription state comes from the handler and not from the row's own
        // Team.
        holder.getBinding().getRoot().setOnClickListener(view -> {
            Team ws = WorkspaceTeamHandler.getWorkspaceFromId(team.getWsJid());
            ((BaseStartActivity) mContext).setToolbar(mFragment, mContext.getString(R.string.join_ws), 2, 0);
            // The toolbar above is changed on every tap; MessageActivity starts only when a
            // workspace with this jid exists and is subscribed, otherwise the tap changes only the
            // toolbar.
            if (ws != null && ws.getSubscribed()) {
                Intent i = new Intent(mContext, MessageActivity.class);
                i.putExtra(mContext.getResources().getString(R.string.workspace_jid), ws.getWsJid());
                i.putExtra(mContext.getResources().getString(R.string.workspace_name), ws.getWsTitle());
                mContext.startActivity(i);
            }
        });

    }




    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return teamList == null || teamList.size() <=0 ? 0 : teamList.size();
    }

    /**
     * Replaces the list reference without copying; a null list throws at size().
     */
    public void updateList(List<Team> teamList) {
        this.teamList = teamList;
        emptyView.setVisibility(teamList.size()==0 ? View.VISIBLE:View.GONE);
        if(!teamList.isEmpty()) {
            List<String> downloadJidList= new ArrayList<>();
            List<String> avatarJidList= new ArrayList<>();
            for (Team team : teamList) {
                // Skips avatar ids that are empty or the literal text "null", so neither is
                // requested.
                if (!TextUtils.isEmpty(team.getWsAvatarId()) && !team.getWsAvatarId().equalsIgnoreCase("null")) {
                    String filePath = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_";

                    File file = new File(filePath + team.getWsAvatarId());
                    // queue only avatars not yet cached on disk
                    if (!file.exists()) {
                        // downloadJidList and avatarJidList are filled in step, so index i in both
                        // refers to the same team.
                        downloadJidList.add(team.getWsJid());
                        avatarJidList.add(team.getWsAvatarId());
                    }
                }
            }
            // The task starts even when every avatar is cached and both lists are empty; the
            // application context keeps the task from holding the screen's context.
            new BatchDownloadMedia(mContext.getApplicationContext(), 0, downloadJidList, avatarJidList).start();
        }

        // The guard matters because EventBus throws when the same subscriber is registered twice,
        // and updateList can run many times.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        notifyDataSetChanged();
    }


    class BindingHolder extends RecyclerView.ViewHolder {
        private BrowseWorkspaceListRowBinding binding;

        public BindingHolder(BrowseWorkspaceListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Runs on the main thread, which notifyDataSetChanged needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent event) {
        if(event.isNew) {

            notifyDataSetChanged();
        }
        // Unregisters after any download event, so later downloads do not redraw until updateList
        // registers again.
        EventBus.getDefault().unregister(BrowseWorkspaceListAdapter.this);
    }
    /**
     * Lets the host drop the EventBus registration when its view goes away, so the bus stops
     * calling this adapter.
     */
    public void onParentViewDestroy(){
        EventBus.getDefault().unregister(BrowseWorkspaceListAdapter.this);
    }
    /**
     * Finds the first list entry equal to team and returns its index; indexOf also compares with
     * equals, so the result is that same index, or -1 if absent. Example: for [A, B] and a Team
     * equal to B it returns 1.
     */
    public int getPosition(Team team) {
        for (Team ws : teamList) {
            if (ws.equals(team)) {
                team = ws;
                break;
            }
        }
        return teamList.indexOf(team);
    }
    /**
     * Positions outside 0..size-1 are ignored; no change notification is sent, so the row redraws
     * only on a later notify.
     */
    public void updateItem(int position, Team singleRow){
        if(position < 0 || position >= teamList.size())
            return;
        teamList.set(position,singleRow);
    }
}
