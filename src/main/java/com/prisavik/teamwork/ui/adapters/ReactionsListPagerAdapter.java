/*
 * Backs a tabbed pager of reactions for one message. It creates one ReactionsListFragment per tab
 * title, in title order, at construction, so getItem and getCount line up with the titles array.
 * getTabView builds each tab's header. The "all" tab shows the message's total reaction count.
 * Other tabs show a per-type count from getEmojiCount and a matching drawable. changeTabTitleColor
 * tints the selected tab, and getItemPosition reports every page as changed on a data refresh.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.ui.fragment.ReactionsListFragment;
import com.prisavik.teamwork.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

public class ReactionsListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index in this list equals tab position. addFragments fills it once, and nothing removes
     * entries.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private String[] mTabTitles;
    private Context mContext;
    private String msgId;

    public ReactionsListPagerAdapter(final FragmentManager fm, final String[] tabTitles, final String msgId, final Context context) {
        super(fm);
        this.mTabTitles = tabTitles;
        this.msgId = msgId;
        mContext = context;
        // Runs last because addFragments reads both mTabTitles and msgId.
        addFragments();
    }

    private void addFragments() {
        for (String it : mTabTitles) {
            ReactionsListFragment reactionsListFragment = new ReactionsListFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads the message id under "msgID" and its tab title under "emoji".
            bundle.putString("msgID", msgId);
            bundle.putString("emoji", it);
            reactionsListFragment.setArguments(bundle);
            mFragmentList.add(reactionsListFragment);
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Counts reactions whose type equals emojiType exactly. When emojiType is the question emoji
     * (ignoring case), reactions of the old question type also count, so both stored forms land on
     * the one question tab. An empty list gives 0.
     */
    private int getEmojiCount(List<Reaction> msgReactions, String emojiType) {
        int count = 0;
        for (Reaction reaction : msgReactions) {
            if (reaction.getReactionType().equals(emojiType)) {
                count++;
            }
            if (emojiType.equalsIgnoreCase(Constants.EMOJI_QUESTION) && reaction.getReactionType().equalsIgnoreCase(Constants.EMOJI_QUESTION_OLD)) {
                count++;
            }
        }
        return count;
    }

    public View getTabView(final int position, ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.reactions_custom_tab, container, false);
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
        ImageView imgEmoji = (ImageView) view.findViewById(R.id.img_emoji);
        // The message is looked up again on each call, so counts reflect its stored reactions at
        // the time the tab view is built.
        Message messageFromId = MessagesHandler.getMessageFromId(msgId);
        // The localized "all" string is matched ignoring case. That tab counts every reaction and
        // hides the emoji image.
        if (mTabTitles[position].equalsIgnoreCase(mContext.getString(R.string.all))) {
            int count = messageFromId.getMsgReactions().size();
            tabTitle.setText(mContext.getString(R.string.all) + " " + count);
            imgEmoji.setVisibility(View.GONE);
        } else {
            // Only the number is shown as text; the emoji appears as the image.
            int count = getEmojiCount(messageFromId.getMsgReactions(), mTabTitles[position]);
            tabTitle.setText(String.valueOf(count));
            if (mTabTitles[position].equals(Constants.EMOJI_THUMBS_UP)) {
                imgEmoji.setImageResource(R.drawable.emoji_thumbs_up);
            } else if (mTabTitles[position].equals(Constants.EMOJI_THUMBS_DOWN)) {
                imgEmoji.setImageResource(R.drawable.emoji_thumbs_dwn);
            } else if (mTabTitles[position].equals(Constants.EMOJI_LIKE)) {
                imgEmoji.setImageResource(R.drawable.emoji_happy);
            } else if (mTabTitles[position].equals(Constants.EMOJI_LOVE)) {
                imgEmoji.setImageResource(R.drawable.emoji_love);
            } else if (mTabTitles[position].equals(Constants.EMOJI_SAD)) {
                imgEmoji.setImageResource(R.drawable.emoji_sad);
            } else if (mTabTitles[position].equals(Constants.EMOJI_QUESTION) || mTabTitles[position].equals(Constants.EMOJI_QUESTION_OLD)) {
                imgEmoji.setImageResource(R.drawable.emoji_wtf);
            }

        }
        return view;
    }

    /**
     * The second argument is compared with position, so it acts as the selected tab index. For
     * example, 2 with position 2 gives the accent color, and any other position gets gray.
     */
    public void changeTabTitleColor(View view, final int selectedTabTitleColor, final int position) {
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
        if (selectedTabTitleColor == position) {
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray_91));
        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged is
     * called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
