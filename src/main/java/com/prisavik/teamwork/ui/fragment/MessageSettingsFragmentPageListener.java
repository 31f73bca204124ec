/*
 * Reacts to page changes in the message settings pager. It recolors each tab's custom view against
 * the selected page, then posts an AddMembersEvent carrying the page index.
 */
package com.prisavik.teamwork.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.event.AddMembersEvent;

import org.greenrobot.eventbus.EventBus;

class MessageSettingsFragmentPageListener implements ViewPager.OnPageChangeListener {
    final MessageSettingsFragment fragment;

    MessageSettingsFragmentPageListener(MessageSettingsFragment messageSettingsFragment) {
        this.fragment = messageSettingsFragment;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each tab's custom view is recolored relative to the selected position through the fragment's
     * pager adapter.
     */
    public void onPageSelected(int position) {
        int i = 0;
        while (i < this.fragment.binding.tabsSliding.getTabCount()) {
            TabLayout.Tab tab = this.fragment.binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                View v = tab.getCustomView();
                // A tab without a custom view ends the whole method, so later tabs keep their
                // colors and no event is posted.
                if (v == null) {
                    return;
                }
                this.fragment.mMessagePagerAdaper.changeTabTitleColor(v, i, position);
            }
            i++;
        }
        // Only pages 0 and 1 post an event; any other position posts nothing.
        if (position == 0) {
            EventBus.getDefault().post(new AddMembersEvent(position));
        } else if (position == 1) {
            EventBus.getDefault().post(new AddMembersEvent(position));
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
