/*
 * Makes the main list binding concrete by finding the four views with ids in slots 1 to 4 and the
 * root RelativeLayout in slot 0, then handing them to the superclass. There are no variables and
 * no observed fields, so executeBindings only clears the single dirty bit that invalidateAll sets
 * at construction.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class ImMainLayoutBindingImpl extends ImMainLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Each slot number is the index that the private constructor reads back from bindings.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.ws_shadow, 1);
        viewsWithIds.put(R.id.im_list, 2);
        viewsWithIds.put(R.id.im_empty_view, 3);
        viewsWithIds.put(R.id.new_im_fab, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ImMainLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ImMainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; the casts must match the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.prisavik.teamwork.ui.customViews.RecyclerEmptyView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.view.View) bindings[1]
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
                // The only flag, so hasPendingBindings is true until the next executeBindings.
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
        // Clearing the flag is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
