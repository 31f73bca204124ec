/*
 * Maps the message screen's twenty id views onto its parent binding and keeps a single
 * pending-pass flag. mapBindings walks the root and fills a 21-slot array using sViewsWithIds. The
 * private constructor casts each slot to its view type and passes it to the parent constructor,
 * then the root is tagged and invalidated. With no variables and no observed fields, a binding
 * pass writes nothing and only clears mDirtyFlags.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Holds views only. fragment_message declares no variables, so binding never writes to any view.
 */
public class FragmentMessageBindingImpl extends FragmentMessageBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 20 hold views with ids. Index 0 is the root.
        sViewsWithIds.put(R.id.parent_rel_layout, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout_msg, 2);
        sViewsWithIds.put(R.id.recycler_view_msg, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.layout_new_content, 5);
        sViewsWithIds.put(R.id.new_content, 6);
        sViewsWithIds.put(R.id.cancel_content, 7);
        sViewsWithIds.put(R.id.top_bar_line, 8);
        sViewsWithIds.put(R.id.reply_msg_layout, 9);
        sViewsWithIds.put(R.id.user_name, 10);
        sViewsWithIds.put(R.id.msg_description, 11);
        sViewsWithIds.put(R.id.file_thumbnail, 12);
        sViewsWithIds.put(R.id.close_btn, 13);
        sViewsWithIds.put(R.id.grey_line, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        // add_item takes slot 16, which is why bindings[16] is the first argument the private
        // constructor passes up.
        sViewsWithIds.put(R.id.add_item, 16);
        sViewsWithIds.put(R.id.input_edit_text, 17);
        sViewsWithIds.put(R.id.btn_send, 18);
        sViewsWithIds.put(R.id.bottom_bar_line, 19);
        sViewsWithIds.put(R.id.ws_msg_options_layout, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the 20 id views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments go up in the parent constructor's order, not slot order: the first is bindings[16]
     * (add_item, an ImageView) and the last is bindings[20] (ws_msg_options_layout). A slot cast
     * to the wrong type fails with ClassCastException at construction.
     */
    private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 listener slots, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (com.prisavik.teamwork.ui.customViews.RecyclerEmptyView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[14]
            , (com.prisavik.teamwork.CustomMentionsEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.prisavik.teamwork.ui.customViews.WsMessageOptionsView) bindings[20]
            );
        // Slot 0 is the root itself, kept here as a RelativeLayout rather than passed to the
        // parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so bind on the same view can return it instead of
        // building another.
        setRootTag(root);
        // Starts with the one flag set so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 (0x1L) is used, per the flag map below.
                mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value the field starts with.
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
        // Returns false because with 0 local fields no observable was ever registered, so no
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has nothing to assign, so resetting the flags under the lock is all it does.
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
