/*
 * Builds the workspaces tab from local data. updateList queries the subscribed workspaces,
 * filtered when there is search text, together with the workspaces that have an active conference.
 * It turns each team and its last message into a row model for the adapter. The list refreshes
 * when the view is created, on each resume, and on EventBus events, which arrive only between
 * onResume and onPause. onResume also records this activity and fragment in the activity's
 * preferences.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.event.ConferenceDashboardEvent;
import com.prisavik.teamwork.event.NewMessageEvent;
import com.prisavik.teamwork.event.SubscribedItemEventUpdate;
import com.prisavik.teamwork.event.SubscriptionChangeEvent;
import com.prisavik.teamwork.event.WorkspaceFieldsUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceItemUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceUpdateEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.adapters.SubscribedWorkspaceListAdapter;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.viewmodel.SubscribedWSModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Workspaces tab: the subscribed workspaces with unread and mention state, last message and
 * conference marker, filtered by the search field; its button opens the create screen. With the
 * "showNoWsDialog" argument it first tells the user that there is no workspace yet.
 */
public class SubscribedWorkspaceListFragment extends Fragment {
    private static Logger log = Logger.getLogger(SubscribedWorkspaceListFragment.class);

    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerEmptyView emptyView;
    SubscribedWorkspaceListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workspace_list, container, false);
        searchView = view.findViewById(R.id.ws_search_view);
        recyclerView = view.findViewById(R.id.ws_list);
        emptyView = view.findViewById(R.id.ws_empty_view);
        emptyView.setText(R.string.no_ws_found);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubscribedWorkspaceListAdapter(getContext(), new ArrayList<>(), emptyView);
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SubscribedWorkspaceListQueryListener(this));
        View create = view.findViewById(R.id.create_ws_btn);
        create.setVisibility(View.VISIBLE);
        // The create screen is added on top of this one rather than replacing it.
        create.setOnClickListener(v -> ((BaseActivity) getActivity()).getFragmentStackHandler().addFragment(new CreateWSFragment()));
        updateList("onCreateView");

        // The flag stays in the arguments, so the dialog shows again each time the view is
        // recreated, not just once.
        if (getArguments() != null && getArguments().getBoolean("showNoWsDialog", false)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.join_a_ws)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.ws), 1, 0);
            // Stored as simple class names under fixed keys in the activity's private preferences,
            // and only when the host is a BaseStartActivity; apply writes them asynchronously.
            getActivity().getPreferences(Context.MODE_PRIVATE).edit()
                    .putString("appCurrentActivity", getActivity().getClass().getSimpleName())
                    .putString("appCurrentFragment", getClass().getSimpleName())
                    .apply();
        }
        // The guard prevents a second registration. Events sent while paused are missed, and the
        // updateList below catches up on them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateList("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no handler runs while the fragment is
        // paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter release what it holds for the destroyed view; the fragment can outlive
        // its view.
        adapter.onParentViewDestroy();
    }

    /**
     * Rebuilds the rows from the database; a non-empty search text limits them to matching titles.
     */
    void updateList(String source) {
        // source only labels this log line.
        log.debug("updateList from " + source);
        String query = searchView.getQuery() == null ? "" : searchView.getQuery().toString().trim();
        List<Team> teams = TextUtils.isEmpty(query)
                ? WorkspaceTeamHandler.getSubscribedWorkspaceList()
                : WorkspaceTeamHandler.searchSubscribedWs("%" + query + "%");
        // Fetched once per refresh and shared by every row, instead of a query for each workspace.
        List<String> activeConferences = ConferenceHandler.getSubscribedWSWithActiveConf();
        List<SubscribedWSModel> models = new ArrayList<>();
        for (Team team : teams) {
            models.add(toModel(team, activeConferences));
        }
        adapter.updateList(models);
        // Redraws every row after the whole list has been replaced.
        adapter.notifyDataSetChanged();
    }

    private SubscribedWSModel toModel(Team team, List<String> activeConferences) {
        Context context = getContext();
        SubscribedWSModel model = new SubscribedWSModel();
        model.id = team.getWsJid();
        model.name = team.getWsTitle();
        model.unreadNotifications = team.getWsUnreadCount();
        model.unreadMentionCount = team.getWsMentionCount();
        model.avatarId = team.getWsAvatarId();
        model.imageUrl = FileUtils.getImagePath_96(context, team.getWsAvatarId());
        model.avatarColor = CommonUtils.getAvatarColor(context, team.getWsJid());
        model.avatarText = CommonUtils.getAvatarText(team.getWsTitle(), false);
        model.inConference = activeConferences.contains(team.getWsJid());
        // Only the exact string "false" marks a workspace private; null or any other value leaves
        // it not private.
        model.isPrivate = "false".equals(team.getWsSearchable());
        model.lastReadId = team.getWsLastReadId();

        Message message = MessagesHandler.getLastMessageForWs(team.getWsJid());
        // With no last message, the time and preview fields keep their defaults.
        if (message != null) {
            // The published time is preferred; if it is null or empty, updated is used instead.
            String updated = TextUtils.isEmpty(message.getPublished()) ? message.getUpdated() : message.getPublished();
            String date = updated == null ? null : CommonUtils.getDateAndTime(updated);
            // A date whose text starts with the localized "today" string shows only the time,
            // older dates keep the full text, and a missing timestamp gives null.
            model.updatedTime = date != null && date.startsWith(getString(R.string.today)) ? CommonUtils.getFormattedTime(updated) : date;
            // A task message with no file shows the task title and a high-priority flag (a
            // case-insensitive "high"), and lastMessage stays unset for it. A message with a file
            // shows the file name even when it also has a task.
            if (message.getMsgTaskId() != null && message.getFileId() == null) {
                model.lastMessageTaskDes = true;
                model.lastMessageTaskInfo = message.getTaskTitle();
                model.isHighPriority = "high".equalsIgnoreCase(message.getTaskPriority());
            } else if (message.getFileId() != null) {
                model.lastMessage = new SpannableStringBuilder(message.getFileName() == null ? "" : message.getFileName());
            } else {
                // Plain message content; null becomes an empty string.
                model.lastMessage = new SpannableStringBuilder(message.getContent() == null ? "" : message.getContent());
            }
        }
        return model;
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, which updateList needs because it
     * touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceUpdateEvent event) {
        // A failed update is ignored; only an event marked successful triggers a refresh.
        if (event.success) updateList("WorkspaceUpdateEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceItemUpdateEvent event) {
        if (event.success) updateList("WorkspaceItemUpdateEvent");
    }

    /** A mention came, or mentions were read: the rows' mention marks change. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscribedItemEventUpdate event) {
        // As above, only a successful event refreshes.
        if (event.success) updateList("SubscribedItemEventUpdate");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionChangeEvent event) {
        // Unlike the three handlers above, this one and the ones below refresh on every event,
        // with no success check.
        updateList("SubscriptionChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceFieldsUpdateEvent event) {
        updateList("WorkspaceFieldsUpdateEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMessageEvent event) {
        // Each new message rebuilds the whole list, reloading every row's last message and time
        // along with its counts.
        updateList("NewMessageEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceDashboardEvent event) {
        // Reloads the active-conference list, so each row's conference marker is current.
        updateList("ConferenceDashboardEvent");
    }
}
