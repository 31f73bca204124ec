/*
 * Supplies the three pages of a dashboard pager and builds their custom tab views. getItem maps
 * positions 0, 1 and 2 to a new NewFragment, DashboardTaskFragment and AtMentionsFragment.
 * getItemPosition reports every page as changed, so the pager rebuilds its pages on each data-set
 * change. getTabView draws the title, the "new" dot and the selected colour. changeTabTitleColor
 * later recolours an existing tab when the selection moves.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.fragment.AtMentionsFragment;
import com.prisavik.teamwork.ui.fragment.DashboardTaskFragment;
import com.prisavik.teamwork.ui.fragment.NewFragment;

import org.apache.log4j.Logger;

public class MyDashBoardPagerAdapter extends FragmentPagerAdapter {
    private static Logger log = Logger.getLogger(MyDashBoardPagerAdapter.class);

    /**
     * One title per tab; its length is the page count. Only positions 0 to 2 map to a fragment.
     */
    private String[] mTabTitles;
    private Context context;

    public MyDashBoardPagerAdapter(FragmentManager fm, String[] tabTitles, Context context) {
        super(fm);
        mTabTitles = tabTitles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The pager calls this only when it has no fragment
        // for that position.
        switch (position) {
            case 0:
                return new NewFragment();
            case 1:
                return new DashboardTaskFragment();
            case 2:
                return new AtMentionsFragment();
            // Any position past 2 gets null, so tabTitles should not have more than three entries.
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged. It
        // then destroys and recreates them, so fresh fragments are shown.
        return POSITION_NONE;
    }

    public View getTabView(int position, int currentPosition, boolean isNewTasks, boolean isNewMentions, ViewGroup parent) {
        View tabViewRet = LayoutInflater.from(context).inflate(R.layout.custom_tab, parent, false);
        TextView title = tabViewRet.findViewById(R.id.tab_title);
        title.setText(mTabTitles[position]);

        // Tab 1 (tasks) and tab 2 (mentions) show the dot for their own flag. Tab 0 shows it if
        // either flag is set. Example: isNewTasks=false and isNewMentions=true puts the dot on
        // tabs 0 and 2 only.
        if (position == 1 && isNewTasks) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        }
        else if (position == 2 && isNewMentions) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
        }
        else if (position == 0 && (isNewTasks || isNewMentions)) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_indicator_small, 0, 0, 0);
            log.debug("isNewTasks3 : " + isNewTasks + " " + isNewMentions);
        }
        else {
            // Clearing the drawable matters when the flags are false, so the tab has no indicator.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (position == currentPosition) {
            // The currently selected tab uses white text.
            title.setTextColor(Color.WHITE);
        } else {
            // Otherwise, use the color for unselected tabs.
            title.setTextColor(ContextCompat.getColor(context, R.color.tabtext_unselected));
        }
        return tabViewRet;
    }

    /**
     * Same colour rule as getTabView, applied to a view that getTabView already inflated.
     */
    public void changeTabTitleColor(View tab, int position, int currentPosition) {
        TextView title = tab.findViewById(R.id.tab_title);

        if (position == currentPosition) {
            title.setTextColor(Color.WHITE);
        }
        else {
            // Otherwise, use the color for unselected tabs.
            title.setTextColor(ContextCompat.getColor(context, R.color.tabtext_unselected));
        }
    }
}
