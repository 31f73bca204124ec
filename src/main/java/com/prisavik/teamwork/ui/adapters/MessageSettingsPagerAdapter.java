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
import com.prisavik.teamwork.ui.fragment.MessageMembersFragment;
import com.prisavik.teamwork.ui.fragment.MessageSettings;
import com.prisavik.teamwork.ui.fragment.MessageSettingsFragment;

/**
 * Pager for the message settings screen. It also acts as EditedData by passing each call to its
 * cached fragments, so every fragment placed in mFragments must implement
 * MessageSettingsFragment.EditedData, or the casts below throw ClassCastException.
 */
public class MessageSettingsPagerAdapter extends FragmentPagerAdapter implements MessageSettingsFragment.EditedData {

    private Fragment[] mFragments;
    private String[] mTabTitles;
    private String wsJid;
    private Context mContext;

    public MessageSettingsPagerAdapter(FragmentManager fm, String[] tabTitles, String wsJid, Context context) {
        super(fm);
        mTabTitles = tabTitles;
        this.wsJid = wsJid;
        mContext = context;
        // One cache slot per tab title. getItem fills the slots lazily, so a slot stays null until
        // the pager has asked for that tab.
        mFragments = new Fragment[tabTitles.length];
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the last title return null instead of indexing past the end of the cache.
        if (position >= mTabTitles.length) {
            return null;
        }

        // Create the fragment once and cache it here.
        if (mFragments[position] != null) {
            return mFragments[position];
        }

        // Both tabs receive the same "userJid" argument, taken from wsJid.
        Bundle arg = new Bundle();
        arg.putString("userJid", wsJid);

        // Prepare a new fragment.
        //
        // The indexes in mTabTitles are:  0 = Members; 1 = Settings
        if (position == 1) {
            MessageSettings msgSettingFrag = new MessageSettings();
            msgSettingFrag.setArguments(arg);
            mFragments[position] = msgSettingFrag;
            return msgSettingFrag;
        }
        else {
            // Every position other than 1 gets a members fragment. This includes 0 and any extra
            // titles beyond two.
            MessageMembersFragment msgLobbyFrag = new MessageMembersFragment();
            msgLobbyFrag.setArguments(arg);
            mFragments[position] = msgLobbyFrag;
            return msgLobbyFrag;
        }
    }

    /**
     * Get the tab view for a tab.
     * This will create a custom view.
     *
     * @param position Which tab position
     * @param currentPosition Position of what tab is currently selected
     * @param parent The ViewGroup for the tab
     * @return A view for the tab
     */
    public View getTabView(int position, int currentPosition, ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller decides where the view is attached.
        View tabViewRet = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, parent, false);

        TextView title = tabViewRet.findViewById(R.id.tab_title);
        title.setText(mTabTitles[position]);

        if (position == currentPosition) {
            title.setTextColor(Color.WHITE);
        }
        else {
            // Otherwise, use the color for unselected tabs.
            title.setTextColor(ContextCompat.getColor(mContext, R.color.tabtext_unselected));
        }

        return tabViewRet;
    }

    /**
     * Change the color for the tab depending on whether it is selected.
     *
     * @param tab A tabView from getTabView()
     * @param position position of this tabView
     * @param currentPosition position of what tab is currently selected
     */
    public void changeTabTitleColor(View tab, int position, int currentPosition) {
        // Uses the same colour rule as getTabView, so a recoloured tab looks the same as a freshly
        // built one.
        TextView title = tab.findViewById(R.id.tab_title);

        if (position == currentPosition) {
            title.setTextColor(Color.WHITE);
        }
        else {
            // Otherwise, use the color for unselected tabs.
            title.setTextColor(ContextCompat.getColor(mContext, R.color.tabtext_unselected));
        }
    }

    /**
     * Get any edited data collected from the cached fragments.
     *
     * @return Edited data
     */
    @Override
    public Bundle getEditedData() {
        Bundle bundle = new Bundle();
        // Slots that were never visited are null and are skipped. The array is read in tab order
        // and Bundle.putAll replaces existing keys, so on a duplicate key the Settings tab (index
        // 1) wins over Members (index 0).
        for (Fragment mFragment : mFragments) {
            if (mFragment != null) {
                Bundle tmpBundle = ((MessageSettingsFragment.EditedData) mFragment).getEditedData();
                if (tmpBundle != null) {
                    bundle.putAll(tmpBundle);
                }
            }
        }
        return bundle;
    }

    /**
     * Show a dialog telling the user that the dialog name they are trying to use is in use.
     *
     * @param dialogName The name of the dialog which has a naming conflict.
     * @param newDialog Whether this is for creating a new dialog or not
     */
    @Override
    public void showDuplicateNameDialog(String dialogName, boolean newDialog) {
        // Forwards the call to every non-null slot in the cache array, in tab order.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                ((MessageSettingsFragment.EditedData) fragment).showDuplicateNameDialog(dialogName, newDialog);
            }
        }
    }
}
