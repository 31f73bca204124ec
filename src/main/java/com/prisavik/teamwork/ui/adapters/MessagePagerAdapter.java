/*
 * Supplies the fragments and tab headers for a workspace's ViewPager. The constructor builds one
 * fragment per tab title, matching titles case-insensitively against the "all" and "task" string
 * resources. "all" gets an AllFragment, "task" gets a TasksFragment, and any other title gets a
 * FileFragment; the last two receive the workspace JID. getTabView and changeTabTitleColor style
 * the headers, showing the current tab in white and placing new-content dots by position.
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
import com.prisavik.teamwork.ui.fragment.FileFragment;
import com.prisavik.teamwork.ui.fragment.TasksFragment;

import java.util.ArrayList;
import java.util.List;

public class MessagePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private String[] mTabTitles;
    /**
     * Given to the task and file fragments under the "userJid" argument key.
     */
    private String wsJid;
    private Context mContext;

    public MessagePagerAdapter(FragmentManager fm, String[] mTabTitles, String wsJid, Context context) {
        super(fm);
        this.mTabTitles = mTabTitles;
        this.wsJid = wsJid;
        this.mContext = context;
        addFragments();
    }

    private void addFragments() {
        // Titles are matched against the application's resources; mContext is used only for
        // inflation and colors.
        Context context = WorkspaceApp.getInstance();
        for (String s : mTabTitles) {
            if (s.equalsIgnoreCase(context.getResources().getString(R.string.all))) {
                // The AllFragment receives no arguments.
                mFragmentList.add(new AllFragment());
            } else if (s.equalsIgnoreCase(context.getResources().getString(R.string.task))) {
                TasksFragment tasksFragment = new TasksFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userJid", wsJid);
                tasksFragment.setArguments(bundle);
                mFragmentList.add(tasksFragment);
            } else {
                FileFragment fileFragment = new FileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userJid", wsJid);
                fileFragment.setArguments(bundle);
                mFragmentList.add(fileFragment);

            }
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // One fragment was built per title, so in-range positions always hit the list; a fresh
        // AllFragment without arguments serves only positions beyond it.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return new AllFragment();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged makes the ViewPager rebuild all its
        // pages.
        return POSITION_NONE;
    }

    /**
     * The flag order differs from the tab order: position 0 gets the dot for showFilesIndicator, 1
     * for showTasksIndicator and 2 for showMessageIndicator. For example, position 2 with only
     * showFilesIndicator set gets no dot. The current tab's title is white, and the others use the
     * unselected color.
     */
    public View getTabView(int position, int currentTab,
                           boolean showFilesIndicator, boolean showTasksIndicator, boolean showMessageIndicator, ViewGroup root) {
        View header = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, root, false);
        TextView title = header.findViewById(R.id.tab_title);
        title.setText(mTabTitles[position]);
        if (position == 2 && showMessageIndicator) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        } else if (position == 0 && showFilesIndicator) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        } else if (position == 1 && showTasksIndicator) {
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
     * Recolors an existing header after a tab change with the same rule as getTabView, leaving its
     * dot untouched.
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
