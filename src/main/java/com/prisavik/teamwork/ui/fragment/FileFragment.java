/*
 * Shows a workspace's stored files at once, then asks the server for pages of file ids in the
 * background and reloads the list from the store as each answer arrives on the event bus. The
 * scroll listener and onMessageEvent share two fields. isLoading allows only one outstanding page
 * request, and nextMediaId is the anchor the listener sends for the next page. Ids from every page
 * are collected in serverFileIds, and when no next anchor remains, FileHandler.updateDb reconciles
 * the store against that set. Events reach the fragment only between onResume and onPause.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.databinding.FragmentFilesBinding;
import com.prisavik.teamwork.event.FileEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.FilesListAdapter;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Files tab of a workspace (arg "userJid"). Pages of files are fetched while the list is
 * scrolled to its end; once the last page has come, stored files the server no longer lists are
 * dropped.
 */
public class FileFragment extends Fragment {
    /**
     * Tag passed to getWSFilesListApi on the first page request and on every later one.
     */
    private static final String SOURCE = "FileFragment";
    FragmentFilesBinding binding;
    private FilesListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String wsJid;
    /**
     * Anchor of the next page from the last answer; null or empty means there is no further page,
     * which also keeps the scroll listener from requesting.
     */
    private String nextMediaId;
    /**
     * True from a page request until its answer or a failure event arrives, so scrolling cannot
     * ask for the same page twice.
     */
    private boolean isLoading;
    /**
     * Ids gathered over all pages of one load; every page must be in it before updateDb runs, or
     * files listed on pages not yet fetched would be dropped from the store.
     */
    private final List<String> serverFileIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        wsJid = getArguments() != null ? getArguments().getString("userJid") : null;
        linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets its own copy of the stored list, shown before any server answer.
        adapter = new FilesListAdapter(new ArrayList<>(FileHandler.getFilesListDb(wsJid)), binding.emptyView, getActivity());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Requests the next page only when nothing is pending, an anchor exists and the
                // last row is visible; with 20 rows, position 19 must be on screen.
                if (!isLoading && !TextUtils.isEmpty(nextMediaId)
                        && linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    isLoading = true;
                    VolleyHelperClass.getWSFilesListApi(wsJid, nextMediaId, SOURCE);
                }
            }
        });
        // Starts a fresh collection for the first page, because the field outlives the view and
        // onCreateView runs again when the view is recreated.
        serverFileIds.clear();
        isLoading = true;
        // A null anchor asks for the first page.
        VolleyHelperClass.getWSFilesListApi(wsJid, null, SOURCE);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if an object is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void refreshList() {
        adapter.updateList(FileHandler.getFilesListDb(wsJid));
    }

    /** A page answer (-4 = empty page) or a deletion (no id list). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileEvent event) {
        // Only a page answer closes a pending load: one carrying an id list, or the empty-page
        // code. Other events, such as a deletion, skip to the reload below.
        if (isLoading && (event.updatedList != null || event.errorCode == FileEvent.responseIsEmptyCode)) {
            isLoading = false;
            if (event.updatedList != null) {
                serverFileIds.addAll(event.updatedList);
            }
            // An unsuccessful answer, such as the empty page, clears the anchor, so paging stops
            // and the ids gathered so far are taken as complete.
            nextMediaId = event.success ? event.nextMediaId : null;
            if (TextUtils.isEmpty(nextMediaId)) {
                FileHandler.updateDb(serverFileIds, wsJid);
            }
        } else if (!event.success) {
            isLoading = false;
            BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(event.errorCode));
        }
        // Every event ends with a reload from the store, so both deletions and newly stored pages
        // appear.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFileIsNew event) {
        refreshList();
    }
}
