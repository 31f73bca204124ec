/*
 * Lists subscribed workspaces from SubscribedWSModel entries. A tapped row opens MessageActivity
 * with the workspace jid and name, after storing its last read id on WorkspaceApp. The adapter
 * keeps its own copy of the list. updateList refills it, starts downloads for missing avatars, and
 * subscribes to EventBus until a WsMediaDownloadEvent arrives. onParentViewDestroy unsubscribes
 * for an owner whose view goes away first.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadMedia;
import com.prisavik.teamwork.databinding.WsSubscribedListItemBinding;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.viewmodel.SubscribedWSModel;
import com.prisavik.teamwork.viewmodel.SubscribedWSViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribedWorkspaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static Logger log = Logger.getLogger(SubscribedWorkspaceListAdapter.class);

    private Context mContext;
    WsSubscribedListItemBinding binding;
    private List<SubscribedWSModel> mWsModelList;
    private View emptyView;

    public SubscribedWorkspaceListAdapter(Context context, List<SubscribedWSModel> wsModelList, View emptyView) {
        this.mContext = context;
        // A copy, so later changes to the caller's list do not reach the rows until updateList.
        mWsModelList = new ArrayList<>(wsModelList);
        // The empty view's visibility is only set in updateList, not here.
        this.emptyView = emptyView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent without attaching, so the row takes the RecyclerView's
        // layout params.
        binding = WsSubscribedListItemBinding.inflate(layoutInflater, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, int position) {
        BindingHolder holder = (BindingHolder) mholder;
        // Skips positions beyond the current list size, leaving that holder's previous content.
        if (position >= mWsModelList.size()) return;
        SubscribedWSModel wsListModel = mWsModelList.get(position);
        SubscribedWSViewModel ivm = new SubscribedWSViewModel(wsListModel);
        ((WsSubscribedListItemBinding) holder.getBinding()).setSubsWSModel(ivm);
        holder.getBinding().executePendingBindings();
        holder.getBinding().getRoot().setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MessageActivity.class);
            intent.putExtra(mContext.getResources().getString(R.string.workspace_jid), wsListModel.id);
            // Logs only the first half of the jid, followed by asterisks.
            log.debug("ID " + wsListModel.id.substring(0, wsListModel.id.length() / 2) + "*********");
            intent.putExtra(mContext.getResources().getString(R.string.workspace_name), wsListModel.name);
            WorkspaceApp.getInstance().setLastMsgId(wsListModel.lastReadId);
            mContext.startActivity(intent);
        });
    }

    private class BindingHolder extends RecyclerView.ViewHolder {
        private WsSubscribedListItemBinding binding;

        BindingHolder(WsSubscribedListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemCount() {
        return mWsModelList == null ? 0 : mWsModelList.size();
    }

    public void updateList(final List<SubscribedWSModel> data) {
        List<String> wsWsJids = new ArrayList<>();
        List<String> wsMediaIDs = new ArrayList<>();
        String path = (WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) + "/96_";
        // Avatars with an empty id, an id of "null", or an existing file under the "/96_" path are
        // not queued.
        for (SubscribedWSModel obj : data) {
            if (!TextUtils.isEmpty(obj.avatarId) && !obj.avatarId.equalsIgnoreCase("null") && !new File(path + obj.avatarId).exists()) {
                wsWsJids.add(obj.id);
                wsMediaIDs.add(obj.avatarId);
            }
        }
        if (!wsWsJids.isEmpty()) {
            new BatchDownloadMedia(mContext.getApplicationContext(), 0, wsWsJids, wsMediaIDs).start();
        }
        // The adapter subscribes even when no download was started; an already registered adapter
        // is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Contents are replaced in place. No notifyDataSetChanged happens here, so rows refresh
        // when the caller notifies or when a new-media event arrives.
        mWsModelList.clear();
        mWsModelList.addAll(data);
        if (mWsModelList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else
            emptyView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent wsMediaDownloadEvent) {
        if (wsMediaDownloadEvent.isNew) {
            notifyDataSetChanged();
        }
        // The adapter unsubscribes after the first event whether or not it carried new media.
        EventBus.getDefault().unregister(this);
    }

    /**
     * For the owner to call on view teardown, so the bus stops delivering events to this adapter.
     */
    public void onParentViewDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
