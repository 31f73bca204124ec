/*
 * Lists teams as targets for shared content, and routes a row tap by what the adapter was built
 * with. With a file id and no URI or outside text, it opens a file or photo details fragment
 * chosen by extension. With only workspace text, or nothing, it posts the text or stores the
 * target jid, then goes back. Otherwise it starts MessageActivity carrying the text or file URI.
 * updateList swaps the list, starts downloads for missing avatars, and listens on EventBus for one
 * WsMediaDownloadEvent to refresh the rows.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadMedia;
import com.prisavik.teamwork.databinding.SharedFileWsSubscribedListItemBinding;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.fragment.SharedFileDetailsFragment;
import com.prisavik.teamwork.ui.fragment.SharedPhotoDetailsFragment;
import com.prisavik.teamwork.ui.fragment.SubscribedWorkspaceListFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.viewmodel.SharedFileSubscribedWSViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharedFileWorkspaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static Logger log = Logger.getLogger(SubscribedWorkspaceListAdapter.class);

    private Context mContext;
    /**
     * Overwritten by each onCreateViewHolder with the latest inflated row; each holder keeps its
     * own binding.
     */
    SharedFileWsSubscribedListItemBinding binding;
    /**
     * Held by reference; updateList replaces the reference rather than copying.
     */
    private List<Team> mTeamList;
    private String mSharedFileUri;
    private String mSharedFileId;
    private String mSharedText;
    private Boolean isTextSharedFromWs;

    private View emptyView;

    public SharedFileWorkspaceListAdapter(Context context, List<Team> teamList, View emptyView, String sharedFileUri, String sharedFileId, String sharedText, boolean isTextSharedFromWs) {
        this.mContext = context;
        this.mTeamList = teamList;
        this.emptyView = emptyView;
        // teamList must be non-null here, although getItemCount tolerates null.
        if (teamList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        mSharedFileUri = sharedFileUri;
        mSharedFileId = sharedFileId;
        mSharedText = sharedText;
        this.isTextSharedFromWs = isTextSharedFromWs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, which is why onBindViewHolder sets layout params on the root.
        binding = SharedFileWsSubscribedListItemBinding.inflate(layoutInflater);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, int position) {
        BindingHolder holder = (BindingHolder) mholder;
        Team team = mTeamList.get(position);
        // Makes the row fill the list's width and wrap its content height.
        holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SharedFileSubscribedWSViewModel sharedFileSubscribedWSViewModel = new SharedFileSubscribedWSViewModel(mContext, team);
        ((SharedFileWsSubscribedListItemBinding) holder.getBinding()).setSubsWSModel(sharedFileSubscribedWSViewModel);
        holder.getBinding().executePendingBindings();
        holder.getBinding().getRoot().setOnClickListener(view -> {
            // Example: a null URI with null text takes this branch, as does a null URI with text
            // and isTextSharedFromWs true. A non-null URI, or outside text with the flag false,
            // goes to MessageActivity.
            if (mSharedFileUri == null && (mSharedText == null || isTextSharedFromWs)) {
                // A file already in the app is shown in a details screen for the tapped team.
                if (mSharedFileId != null) {
                    File file;
                    Bundle bundle = new Bundle();
                    bundle.putString("sharedFileWsJid", team.getWsJid());
                    bundle.putString("sharedFileId", mSharedFileId);
                    // The file record is fetched when the row is tapped, not when it is bound.
                    file = FileHandler.getFileFromId(mSharedFileId);
                    String fileName = file.getFileName();
                    // The extension is taken after the last dot, so "report.final.pdf" gives
                    // "pdf". A name with no dot falls back to the stored file extension.
                    int lastIndexOfDot = fileName.lastIndexOf(".");
                    String extension;
                    if (lastIndexOfDot != -1) {
                        extension = fileName.substring(lastIndexOfDot + 1);
                    } else {
                        extension = file.getFileExtension();
                    }

                    // isImage ignores case, so "PNG" opens the photo view and not file
                    // details. A null extension goes to file details.
                    if (extension == null || !isImage(extension)) {
                        SharedFileDetailsFragment sharedFileDetailsFragment = new SharedFileDetailsFragment();
                        sharedFileDetailsFragment.setArguments(bundle);
                        ((BaseActivity) mContext).getFragmentStackHandler().addFragment(sharedFileDetailsFragment);
                    } else {
                        SharedPhotoDetailsFragment sharedPhotoDetailsFragment = new SharedPhotoDetailsFragment();
                        sharedPhotoDetailsFragment.setArguments(bundle);
                        ((BaseActivity) mContext).getFragmentStackHandler().addFragment(sharedPhotoDetailsFragment);

                    }
                } else {
                    // Text from a workspace is posted straight to the tapped team. Otherwise the
                    // jid is stored app-wide for later use.
                    if (isTextSharedFromWs && mSharedText != null) {
                        CommonUtils.postMessageWs(mSharedText, team.getWsJid());
                    } else {
                        WorkspaceApp.getInstance().setSharedTextWsJid(team.getWsJid());
                    }
                    ((BaseActivity) mContext).onBackpressed();
                }
            } else {
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra(mContext.getResources().getString(R.string.workspace_jid), team.getWsJid());
                // Logs only the first half of the jid followed by asterisks. A 10-character jid
                // logs 5 characters.
                log.debug("ID " + team.getWsJid().substring(0, team.getWsJid().length() / 2) + "*********");
                intent.putExtra(mContext.getResources().getString(R.string.workspace_name), team.getWsTitle());
                ((BaseActivity) mContext).getFragmentStackHandler().replaceFragment(new SubscribedWorkspaceListFragment());
                // When both text and a URI are set, only the text is passed.
                if (mSharedText != null) {
                    intent.putExtra(mContext.getResources().getString(R.string.shared_text), mSharedText);
                } else {
                    intent.putExtra("sharedFileUri", mSharedFileUri);
                }
                // The team's last read id is stored on WorkspaceApp before the activity starts.
                WorkspaceApp.getInstance().setLastMsgId(team.getWsLastReadId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Matches png, jpg, jpeg and gif after lowercasing with the root locale, so results do not
     * depend on the device language.
     */
    private boolean isImage(String extension) {
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
                return true;
            default:
                return false;
        }
    }

    private static class BindingHolder extends RecyclerView.ViewHolder {
        private SharedFileWsSubscribedListItemBinding binding;

        BindingHolder(SharedFileWsSubscribedListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returned as ViewDataBinding, so callers cast it back to the row's binding type.
         */
        ViewDataBinding getBinding() {

            return binding;
        }
    }

    @Override
    public int getItemCount() {
        return mTeamList == null ? 0 : mTeamList.size();
    }

    public void updateList(List<Team> teamList) {
        mTeamList = teamList;
        List<String> wsJids = new ArrayList<>();
        List<String> wsMediaIDs = new ArrayList<>();
        // Cached avatars are looked for at the downloads directory joined with "/96_" and the
        // avatar id.
        String path = (WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) + "/96_";
        for (Team team : teamList) {
            // Empty ids, and ids equal to the text "null" in any case, are skipped, as are avatars
            // whose file already exists.
            if (!TextUtils.isEmpty(team.getWsAvatarId()) && !team.getWsAvatarId().equalsIgnoreCase("null") && !new java.io.File(path + team.getWsAvatarId()).exists()) {
                wsJids.add(team.getWsJid());
                wsMediaIDs.add(team.getWsAvatarId());
            }
        }
        if (!wsJids.isEmpty()) {
            // The jid list and the media id list are parallel, with one entry each per team
            // needing an avatar.
            new BatchDownloadMedia(mContext.getApplicationContext(), 0, wsJids, wsMediaIDs).start();
        }
        // The adapter subscribes only when a download was started, and skips registering again
        // when it is already registered.
        if (!wsJids.isEmpty() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mTeamList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else
            emptyView.setVisibility(View.GONE);

        // The whole list is redrawn because the list reference may have changed completely.
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent wsMediaDownloadEvent) {
        // Rows are redrawn only when the event reports new media.
        if (wsMediaDownloadEvent.isNew) {
            notifyDataSetChanged();
        }
        // The adapter unsubscribes after the first event whether or not it was new. A later
        // updateList must re-register it.
        EventBus.getDefault().unregister(this);
    }
}
