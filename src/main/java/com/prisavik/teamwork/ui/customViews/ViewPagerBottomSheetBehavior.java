/*
 * Extends the Material bottom sheet behaviour so that the view driving nested scrolling is
 * searched for only inside the ViewPager's shown page. onLayoutChild remembers the sheet in a weak
 * reference and picks the scrolling child on every layout. invalidateScrollingChild repeats that
 * pick between layouts and does nothing before the first one. The pick is written by reflection
 * into the superclass field that BottomSheetBehavior reads when it handles drags. from() returns
 * the behaviour attached to a CoordinatorLayout child.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * BottomSheetBehavior for a sheet that holds a ViewPager: the nested scrolling child is looked
 * up in the page currently shown rather than in the first page, so each page's list scrolls the
 * sheet. Set it on the sheet with app:layout_behavior; BottomSheetUtils calls
 * invalidateScrollingChild() after each page change.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Weak so the behaviour does not hold a detached sheet; null until the first layout.
     */
    private WeakReference<V> sheetRef;

    public ViewPagerBottomSheetBehavior() {
        super();
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The superclass runs first because it sets its own scrolling child during layout, and the
        // page-aware pick below must overwrite that value.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        sheetRef = new WeakReference<>(child);
        setScrollingChild(findScrollingChild(child));
        return handled;
    }

    /**
     * Re-finds the scrolling child, e.g. after the ViewPager moved to another page.
     */
    public void invalidateScrollingChild() {
        // Returns quietly when no layout has happened yet or the sheet has been collected.
        V sheet = sheetRef != null ? sheetRef.get() : null;
        if (sheet != null) {
            setScrollingChild(findScrollingChild(sheet));
        }
    }

    private View findScrollingChild(View view) {
        // Depth-first search in which a view with nested scrolling enabled wins before its
        // children are looked at, so an outer scrolling container hides any list inside it.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // Only the current page of a pager is searched, and the other pages it keeps as children
        // are skipped. A null page yields null rather than falling back to those children.
        if (view instanceof ViewPager) {
            View page = getCurrentPage((ViewPager) view);
            return page == null ? null : findScrollingChild(page);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried in index order and the first match is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * The page view whose (package-private) ViewPager.LayoutParams.position is the current item.
     */
    private static View getCurrentPage(ViewPager viewPager) {
        int current = viewPager.getCurrentItem();
        try {
            // Pager children are not ordered by page, so each non-decor child's page index is read
            // from the hidden position field of its layout params. For example, if pages 0 to 2
            // are kept and the current item is 1, the child whose params hold 1 is returned
            // whatever its child index.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                if (!lp.isDecor && position.getInt(lp) == current) {
                    return child;
                }
            }
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, no page is found and the search yields null.
            return null;
        }
        return null;
    }

    /**
     * BottomSheetBehavior keeps the scrolling child in a package-private field.
     */
    private void setScrollingChild(View scrollingChild) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            // A new weak reference is stored each time, so a null result clears the scrolling
            // child.
            field.set(this, new WeakReference<>(scrollingChild));
        } catch (ReflectiveOperationException e) {
            // A missing field becomes an unchecked exception, so the layout fails rather than
            // keeping a stale child.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Throws instead of returning null, so callers need no null check.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }
}
