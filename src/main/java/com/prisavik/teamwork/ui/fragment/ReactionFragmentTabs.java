/*
 * Shows a message's reactions as tabbed pages in a bottom sheet. getTabTitles reads the stored
 * message once to decide which tabs exist, and the pager adapter builds the pages from those
 * titles and the message id. setTabViews draws the custom tab views and colours the current tab;
 * the page listener recolours the tabs whenever the page changes. While the fragment is resumed, a
 * ReactionUpdateEvent redraws the tab views, but the set of tabs stays as it was when the view was
 * created.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.databinding.FragmentReactionTabsBinding;
import com.prisavik.teamwork.event.ReactionUpdateEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.adapters.ReactionsListPagerAdapter;
import com.prisavik.teamwork.utilities.BottomSheetUtils;
import com.prisavik.teamwork.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet over the message list (arg "msgID"): an "all" tab, then one tab per reaction type
 * the message has, each listing who reacted. A tap outside the sheet closes it.
 */
public class ReactionFragmentTabs extends Fragment {
    /**
     * Tabs follow this fixed order, whatever order the reactions were stored in.
     */
    private static final String[] EMOJI_ORDER = {Constants.EMOJI_THUMBS_UP, Constants.EMOJI_THUMBS_DOWN,
            Constants.EMOJI_LIKE, Constants.EMOJI_LOVE, Constants.EMOJI_SAD, Constants.EMOJI_QUESTION};
    FragmentReactionTabsBinding binding;
    private ReactionsListPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReactionTabsBinding.inflate(inflater, container, false);
        binding.setReactionTabs(this);
        // Without arguments, msgId is null and is passed on as null.
        String msgId = getArguments() != null ? getArguments().getString("msgID") : null;
        adapter = new ReactionsListPagerAdapter(getChildFragmentManager(), getTabTitles(msgId), msgId, getActivity());
        binding.viewpagerMsg.setAdapter(adapter);
        binding.tabsSliding.setupWithViewPager(binding.viewpagerMsg);
        setTabViews();
        binding.viewpagerMsg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
                    TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
                    if (tab != null && tab.getCustomView() != null) {
                        // Each tab is recoloured against the newly selected position.
                        adapter.changeTabTitleColor(tab.getCustomView(), position, i);
                    }
                }
            }
        });
        BottomSheetUtils.setupViewPager(binding.viewpagerMsg);
        // A clickable sheet consumes its own taps, so only taps outside it reach the root's
        // listener and close the screen.
        binding.bottomSheet.setClickable(true);
        binding.getRoot().setOnClickListener(v -> ((BaseActivity) getActivity()).onBackpressed());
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

    /** "all" first, then the types present, in the order of the emoji row; the old question type counts as the new one. */
    private String[] getTabTitles(String msgId) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all));
        Message message = MessagesHandler.getMessageFromId(msgId);
        if (message != null) {
            for (String emoji : EMOJI_ORDER) {
                // The break gives each type at most one tab, however many reactions use it.
                for (Reaction reaction : message.getMsgReactions()) {
                    String type = reaction.getReactionType();
                    // Example: reactions love, old question, love give the titles all, love,
                    // question.
                    if (emoji.equals(type) || (emoji.equals(Constants.EMOJI_QUESTION) && Constants.EMOJI_QUESTION_OLD.equals(type))) {
                        titles.add(emoji);
                        break;
                    }
                }
            }
        }
        return titles.toArray(new String[0]);
    }

    private void setTabViews() {
        int current = binding.viewpagerMsg.getCurrentItem();
        for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                // Any existing custom view is removed before the new one is set.
                tab.setCustomView(null);
                View view = adapter.getTabView(i, binding.tabsSliding);
                // The current page is passed in, so a redraw keeps the selected tab's colour.
                adapter.changeTabTitleColor(view, current, i);
                tab.setCustomView(view);
            }
        }
    }

    /** Counts change with every reaction; the pages reload their own lists. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReactionUpdateEvent event) {
        setTabViews();
    }
}
