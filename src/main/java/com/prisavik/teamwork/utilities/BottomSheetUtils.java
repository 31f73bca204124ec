/*
 * Links a ViewPager to the ViewPagerBottomSheetBehavior that encloses it. setupViewPager walks up
 * from the pager to the first ancestor whose CoordinatorLayout params carry that behavior. It then
 * registers a page listener, and on each page change the behavior is told to re-check its
 * scrolling child. If no such ancestor exists, nothing is registered.
 */
package com.prisavik.teamwork.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.prisavik.teamwork.ui.customViews.ViewPagerBottomSheetBehavior;

/**
 * Handles ViewPager synchronization with bottom sheet behavior inside a Coordinator Layout.
 */
@SuppressWarnings("unused")
public final class BottomSheetUtils {

    public static void setupViewPager(ViewPager viewPager) {
        View bottomSheet = findBottomSheetParent(viewPager);
        if (bottomSheet != null) {
            // Each call adds another listener, so calling this twice for the same pager makes each
            // page change trigger the refresh twice.
            viewPager.addOnPageChangeListener(new BottomSheetViewPagerListener(viewPager, bottomSheet));
        }
    }

    private static View findBottomSheetParent(View view) {
        View currentView = view;
        while (currentView != null) {
            ViewGroup.LayoutParams params = currentView.getLayoutParams();
            // Only views placed directly in a CoordinatorLayout have these params, so other
            // ancestors are skipped.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior =
                        ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if (behavior instanceof ViewPagerBottomSheetBehavior) {
                    return currentView;
                }
            }
            ViewParent parent = currentView.getParent();
            // The walk stops at the root, whose parent isn't a View, and returns null.
            currentView = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    private static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

        private final ViewPager viewPager;
        private final ViewPagerBottomSheetBehavior<View> behavior;

        private BottomSheetViewPagerListener(ViewPager viewPager, View view) {
            this.viewPager = viewPager;
            this.behavior = ViewPagerBottomSheetBehavior.from(view);
        }

        @Override
        public void onPageSelected(int position) {
            // Posting defers the refresh until the current page-change callback has returned.
            viewPager.post(behavior::invalidateScrollingChild);
        }

    }

}
