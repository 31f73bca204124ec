/*
 * Creates the concrete binding for fragment_selected_file_details. It walks the inflated tree once
 * with mapBindings into an array of 8 slots, where slot 0 is the root frame and slots 1 to 7 hold
 * the views listed in sViewsWithIds, then casts each slot into the matching parent field. The
 * layout binds nothing, so the dirty flag is the only state: invalidateAll sets bit 0x1 and asks
 * for a rebind, executeBindings clears it without touching a view, and hasPendingBindings reports
 * whether the bit is still set.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Holds views only. The layout declares no variables, so binding never writes to any view.
 */
public class FragmentSelectedFileDetailsBindingImpl extends FragmentSelectedFileDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 0 is the root; the views with ids follow in layout order.
        sViewsWithIds.put(R.id.file_type_icon, 1);
        // Each number here is the index the private constructor reads for that view, so the
        // numbers and the casts must change together.
        sViewsWithIds.put(R.id.file_comment, 2);
        sViewsWithIds.put(R.id.file_name_title, 3);
        sViewsWithIds.put(R.id.file_name, 4);
        sViewsWithIds.put(R.id.file_name_cancel, 5);
        sViewsWithIds.put(R.id.file_size_title, 6);
        sViewsWithIds.put(R.id.file_size, 7);
    }

    public FragmentSelectedFileDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven views with ids, one more than the largest slot number, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * For example, R.id.file_name was put at 4, so bindings[4] becomes fileName, the second
     * argument.
     */
    private FragmentSelectedFileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 listener slots, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // selectedFile is the root from slot 0, so this clears the root's plain tag before
        // setRootTag stores the binding on it.
        this.selectedFile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment overwrites the all-ones initial value.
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
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
