/*
 * Supplies the fragments and custom tab headers for a conversation's ViewPager. The constructor
 * builds one fragment per tab title. The title that matches the "messages" string resource gets a
 * conversation detail fragment, and every other title gets a files fragment carrying the
 * conversation id. getTabView and changeTabTitleColor style the tab headers: they show the current
 * tab in white and can put a new-content dot on the first or second tab.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.ui.fragment.AllFragment;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ImFilesFragment;

import java.util.ArrayList;
import java.util.List;

public class ImPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private String[] mTabTitles;
    /**
     * Given to each files fragment under the "userJid" argument key.
     */
    private String converdationId;
    private Context mContext;
    /**
     * Used only as the arguments of the AllFragment that getItem returns for a position past the
     * end of the prebuilt list.
     */
    private Bundle mParentData;

    public ImPagerAdapter(FragmentManager fm, String[] mTabTitles, String converdationId, Context context, Bundle bundle) {
        super(fm);
        this.mTabTitles = mTabTitles;
        this.converdationId = converdationId;
        this.mContext = context;
        this.mParentData = bundle;
        addFragments();
    }

    private void addFragments() {
        // Titles are matched case-insensitively against the application's resources; mContext is
        // used only for inflation and colors.
        Context context = WorkspaceApp.getInstance();
        for (String s : mTabTitles) {
            if (s.equalsIgnoreCase(context.getResources().getString(R.string.messages))) {
                // The messages fragment receives no arguments.
                mFragmentList.add(new ImConversationDetailFragment());
            } else {
                ImFilesFragment conversationFilesFragment = new ImFilesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userJid", converdationId);
                conversationFilesFragment.setArguments(bundle);
                mFragmentList.add(conversationFilesFragment);
            }
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // addFragments adds one fragment per title and getCount returns the title count, so pager
        // positions stay inside the list; the AllFragment branch serves only larger positions.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            Fragment fragment = new AllFragment();
            fragment.setArguments(mParentData);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged makes the ViewPager remove and
        // re-add its pages instead of keeping them.
        return POSITION_NONE;
    }

    /**
     * Indicators follow positions, not titles. Tab 0 gets the dot for new messages and tab 1 gets
     * it for new files; any other case clears the drawables. The current tab's title is white, and
     * the others use the unselected color.
     */
    public View getTabView(int position, int currentTab,
                           boolean showMessageIndicator, boolean showFilesIndicator, ViewGroup root) {
        View header = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, root, false);
        TextView title = header.findViewById(R.id.tab_title);
        title.setText(mTabTitles[position]);
        if (position == 1 && showFilesIndicator) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        } else if (position == 0 && showMessageIndicator) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        } else {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (position == currentTab) {
            title.setTextColor(Color.WHITE);
        } else {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.tabtext_unselected));
        }
        return header;
    }

    /**
     * Recolors an existing header, for example after a tab change, using the same rule as
     * getTabView, and leaves its dot as it is.
     */
    public void changeTabTitleColor(View header, int position, int currentTab) {
        TextView title = header.findViewById(R.id.tab_title);
        if (position == currentTab) {
            title.setTextColor(Color.WHITE);
        } else {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.tabtext_unselected));
        }
    }

}
