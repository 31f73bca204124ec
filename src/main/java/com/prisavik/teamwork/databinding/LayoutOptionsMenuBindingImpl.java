/*
 * Concrete binding for layout_options_menu: it finds the layout's views once, hands them to the
 * fields declared by LayoutOptionsMenuBinding and tracks whether a rebind is pending. The public
 * constructor calls mapBindings, which walks the view tree and fills a 21-slot array using the
 * id-to-slot table built in the static block. The private constructor then casts each slot into
 * the parent constructor's parameter order. A single dirty-flag long, read and written under
 * synchronized(this), links invalidateAll, hasPendingBindings and executeBindings: invalidation
 * sets bit 0 and schedules a rebind, and execution clears the flags.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class LayoutOptionsMenuBindingImpl extends LayoutOptionsMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // sIncludes is null, so mapBindings handles no included layouts. sViewsWithIds gives each
        // view with an id its own slot in the bindings array, and slot 0 is left for the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.add_file maps to 10, so mapBindings stores that RelativeLayout in
        // bindings[10], which the private constructor passes on as addFile.
        sViewsWithIds.put(R.id.bottom_options_menu_layout, 1);
        sViewsWithIds.put(R.id.take_photo, 2);
        sViewsWithIds.put(R.id.icn_take_photo, 3);
        sViewsWithIds.put(R.id.txt_take_photo, 4);
        sViewsWithIds.put(R.id.divider_one, 5);
        sViewsWithIds.put(R.id.add_photo, 6);
        sViewsWithIds.put(R.id.icn_add_photo, 7);
        sViewsWithIds.put(R.id.txt_add_photo, 8);
        sViewsWithIds.put(R.id.divider_two, 9);
        sViewsWithIds.put(R.id.add_file, 10);
        sViewsWithIds.put(R.id.icn_add_file, 11);
        sViewsWithIds.put(R.id.txt_add_file, 12);
        sViewsWithIds.put(R.id.divider_three, 13);
        sViewsWithIds.put(R.id.add_task, 14);
        sViewsWithIds.put(R.id.icn_add_task, 15);
        sViewsWithIds.put(R.id.txt_add_task, 16);
        sViewsWithIds.put(R.id.divider_four, 17);
        sViewsWithIds.put(R.id.start_conference, 18);
        sViewsWithIds.put(R.id.icn_start_conference, 19);
        sViewsWithIds.put(R.id.txt_start_conference, 20);
    }

    public LayoutOptionsMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slots 1 through 20 come from the table and slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutOptionsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered. Each cast must match the
        // widget type in the layout, or a ClassCastException is thrown during construction.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that mapBindings used to locate the root view.
        this.bottomFrameLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind. This also replaces the all-ones
        // initial value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 is mapped, so 0x1 is already a full invalidation.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the monitor, so the scheduling call does not run while holding the
        // lock on this binding.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; once executeBindings has run, the flags read
            // 0 and this returns false.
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
        // With no observed fields, no change can mark the binding dirty, so this always reports
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass; no view is updated, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
