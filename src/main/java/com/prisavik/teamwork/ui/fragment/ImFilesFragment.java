/*
 * Shows a conversation's stored attachments at once, then pages through the server list by a skip
 * offset. isLoading allows only one request at a time. Every ImFileEvent reloads the adapter from
 * ImFileHandler's store. Page events also add their names to serverFileIds, move skip forward and
 * decide hasMore. When paging ends without a failure, ImFileHandler.updateDb reconciles the store
 * against all the names collected.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.databinding.FragmentFilesBinding;
import com.prisavik.teamwork.event.ImFileEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.ui.adapters.ImFilesListAdapter;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Attachments of a conversation (arg "userJid" = conversation id), fetched 10 at a time while
 * the list is scrolled to its end. After the last page, stored files the server no longer lists
 * are dropped.
 */
public class ImFilesFragment extends Fragment {
    /**
     * A page shorter than this is taken as the last one: 10 names means more may follow, 7 means
     * none do.
     */
    private static final int PAGE_SIZE = 10;
    FragmentFilesBinding binding;
    private ImFilesListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String conversationId;
    /**
     * Offset for the next request, taken from the last page's event rather than counted here.
     */
    private int skip;
    /**
     * False until the first page answers, so the scroll listener cannot request before then.
     */
    private boolean hasMore;
    private boolean isLoading;
    private final List<String> serverFileIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        conversationId = getArguments() != null ? getArguments().getString("userJid") : null;
        linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ImFilesListAdapter(new ArrayList<>(ImFileHandler.getFilesListDb(conversationId)), binding.emptyView, getActivity());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Requests only when idle, when more pages are expected and when the last row is
                // visible.
                if (!isLoading && hasMore && linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    isLoading = true;
                    VolleyHelperClass.getCLImFilesList(conversationId, skip);
                }
            }
        });
        serverFileIds.clear();
        isLoading = true;
        // First page from offset 0; serverFileIds was just cleared because the field survives
        // recreation of the view.
        VolleyHelperClass.getCLImFilesList(conversationId, 0);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /** A page (with its names), the end of the list (-4), or a single stored or deleted file. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImFileEvent event) {
        // A pending load is closed by a page, by the end-of-list code -4 or by any failure;
        // single-file events skip this block.
        if (isLoading && (event.updatedList != null || event.errorCode == -4 || !event.success)) {
            isLoading = false;
            if (event.updatedList != null) {
                serverFileIds.addAll(event.updatedList);
                skip = event.skip;
                hasMore = event.updatedList.size() >= PAGE_SIZE;
            } else {
                // The end code or a failure stops paging.
                hasMore = false;
            }
            // The store is reconciled only once the collection is complete, on the last short page
            // or the end code. A failure does not trigger it, since pages could still be missing.
            if (!hasMore && (event.success || event.errorCode == -4)) {
                ImFileHandler.updateDb(serverFileIds, conversationId);
            }
        }
        // Every event reloads the list from the store.
        adapter.updateList(ImFileHandler.getFilesListDb(conversationId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFileIsNew event) {
        adapter.updateList(ImFileHandler.getFilesListDb(conversationId));
    }
}
