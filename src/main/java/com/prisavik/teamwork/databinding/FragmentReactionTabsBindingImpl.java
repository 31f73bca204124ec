/*
 * Builds the reactions sheet binding from a CoordinatorLayout root and holds the reactionTabs
 * value. mapBindings fills a four-slot array that the private constructor casts into the sheet,
 * tab strip and pager fields. Two dirty bits exist, 0x1L for reactionTabs and 0x2L for the whole
 * binding, and only the initial value and invalidateAll set them. setVariable routes the
 * reactionTabs id to setReactionTabs, and executeBindings clears every flag.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Holds views only: the reactionTabs variable is used by no expression, so binding never writes to
 * any view.
 */
public class FragmentReactionTabsBindingImpl extends FragmentReactionTabsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 0 is the root; the views with ids follow in layout order.
        sViewsWithIds.put(R.id.bottom_sheet, 1);
        sViewsWithIds.put(R.id.tabs_sliding, 2);
        sViewsWithIds.put(R.id.viewpager_msg, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentReactionTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root and the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentReactionTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 listener slots, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2L), the whole-binding bit, not flag 0 (0x1L) for reactionTabs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Example: setVariable(22, tabs) stores tabs and returns true; any other id returns false
        // and stores nothing.
        boolean variableSet = true;
        // 22 is the id of the "reactionTabs" variable
        if (22 == variableId) {
            setReactionTabs((com.prisavik.teamwork.ui.fragment.ReactionFragmentTabs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReactionTabs(@Nullable com.prisavik.teamwork.ui.fragment.ReactionFragmentTabs ReactionTabs) {
        // Only stores the value for getReactionTabs; no flag is set and no pass is requested.
        this.mReactionTabs = ReactionTabs;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears both flags at once; no view takes a value from reactionTabs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reactionTabs
        flag 1 (0x2L): null
    flag mapping end*/
}
