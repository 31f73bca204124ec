/*
 * Concrete binding for members_layout that finds the layout's views once and hands them to
 * MembersLayoutBinding. mapBindings fills an eight-slot array from the id table in the static
 * block. Slot 0 holds the root RelativeLayout, which this class keeps in a private field because
 * the parent declares no field for it. A dirty-flag long, read and written under
 * synchronized(this), links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class MembersLayoutBindingImpl extends MembersLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from this table and slot 0 is the root, which is why 8 is passed as
        // the array size.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.autoCompleteText, 1);
        sViewsWithIds.put(R.id.just_added_lay, 2);
        sViewsWithIds.put(R.id.new_members_list, 3);
        sViewsWithIds.put(R.id.members_txt, 4);
        sViewsWithIds.put(R.id.members_list, 5);
        sViewsWithIds.put(R.id.tasks_empty_view, 6);
        // Example: R.id.add_members maps to 7, so bindings[7] is cast to FloatingActionButton and
        // becomes addMembers.
        sViewsWithIds.put(R.id.add_members, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MembersLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MembersLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout, or a ClassCastException is thrown
        // while constructing.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The root is only cast and untagged here; nothing outside this class can reach it through
        // the binding's fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules the first rebind, overwriting the all-ones initial flag value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested only after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from the moment invalidateAll runs until executeBindings resets the
            // flags.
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
        // No fields are observed, so no change can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
