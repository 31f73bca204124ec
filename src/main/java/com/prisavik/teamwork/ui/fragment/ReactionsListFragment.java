/*
 * Lists the reactions of one message on one page of the reactions sheet. showReactions filters the
 * stored reactions by the page's "emoji" argument and sets a new adapter each time. It runs when
 * the view is created, and again on each ReactionUpdateEvent while the fragment is resumed.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ReactionHandler;
import com.prisavik.teamwork.databinding.FragmentReactionsListBinding;
import com.prisavik.teamwork.event.ReactionUpdateEvent;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.ui.adapters.ReactionsListAdapter;
import com.prisavik.teamwork.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the reactions sheet: who reacted to message "msgID" with "emoji" (or at all, on the
 * "all" page).
 */
public class ReactionsListFragment extends Fragment {
    FragmentReactionsListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReactionsListBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showReactions();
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

    private void showReactions() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String emoji = args.getString("emoji", "");
        // The "all" page is recognised by comparing with the same localised string the tab titles
        // use, ignoring case.
        boolean all = emoji.equalsIgnoreCase(getString(R.string.all));
        List<Reaction> reactions = new ArrayList<>();
        for (Reaction reaction : ReactionHandler.getReactionForMsgId(args.getString("msgID"))) {
            String type = reaction.getReactionType();
            // The old question type is listed under the question page, by the same rule the tab
            // titles use, so each tab and its list agree.
            if (all || emoji.equals(type) || (emoji.equals(Constants.EMOJI_QUESTION) && Constants.EMOJI_QUESTION_OLD.equals(type))) {
                reactions.add(reaction);
            }
        }
        // A new adapter is built on every refresh instead of updating the old one.
        binding.recyclerView.setAdapter(new ReactionsListAdapter(getActivity(), reactions));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReactionUpdateEvent event) {
        showReactions();
    }
}
