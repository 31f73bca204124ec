/*
 * Makes the tab layout binding concrete by finding its twelve views with ids in slots 1 to 12 and
 * the root RelativeLayout in slot 0, then handing them to the superclass constructor. There are no
 * variables and no observed fields, so a rebind only clears the single dirty bit. That bit is set
 * at construction and cleared by the first executeBindings, and hasPendingBindings reports true
 * only in between.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class ImFragmentTabLayoutBindingImpl extends ImFragmentTabLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Each slot number is the index that the private constructor reads back from the bindings
        // array.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.tabs_sliding, 1);
        viewsWithIds.put(R.id.fragment_base, 2);
        viewsWithIds.put(R.id.viewpager_msg, 3);
        viewsWithIds.put(R.id.upload_layout, 4);
        viewsWithIds.put(R.id.upload_image, 5);
        viewsWithIds.put(R.id.upload_filename, 6);
        viewsWithIds.put(R.id.upload_progress, 7);
        viewsWithIds.put(R.id.upload_cancel, 8);
        viewsWithIds.put(R.id.failed_upload_layout, 9);
        viewsWithIds.put(R.id.upload_failed_text, 10);
        viewsWithIds.put(R.id.upload_failed_cancel, 11);
        viewsWithIds.put(R.id.progBar, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ImFragmentTabLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root in slot 0 plus the twelve views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private ImFragmentTabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // The root is kept here because the superclass has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag, so a full invalidate just marks one pass as pending.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
