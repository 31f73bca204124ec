/*
 * Implements the create-workspace binding with no variables and no observed fields. It only
 * locates the twenty views and hands them to the base class, so a binding pass does nothing but
 * clear the dirty flag.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class FragmentCreateWorkspaceBindingImpl extends FragmentCreateWorkspaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nineteen ids map to slots 1 to 19. Slot 0, the root createWsFragment, is found by its
        // tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ws_shadow, 1);
        sViewsWithIds.put(R.id.avatar_layout, 2);
        sViewsWithIds.put(R.id.ll_avatar, 3);
        sViewsWithIds.put(R.id.message_avatar, 4);
        sViewsWithIds.put(R.id.message_avatar_text, 5);
        sViewsWithIds.put(R.id.details_layout, 6);
        sViewsWithIds.put(R.id.worksp_name, 7);
        sViewsWithIds.put(R.id.center_line, 8);
        sViewsWithIds.put(R.id.duplicate_ws, 9);
        sViewsWithIds.put(R.id.ws_desc, 10);
        sViewsWithIds.put(R.id.bottom_line, 11);
        sViewsWithIds.put(R.id.ws_bar_shadow, 12);
        sViewsWithIds.put(R.id.privacy_card_view, 13);
        sViewsWithIds.put(R.id.rl_private_switch, 14);
        sViewsWithIds.put(R.id.ws_private, 15);
        sViewsWithIds.put(R.id.ws_private_switch, 16);
        sViewsWithIds.put(R.id.ws_private_text, 17);
        sViewsWithIds.put(R.id.members_list, 18);
        sViewsWithIds.put(R.id.next_btn, 19);
    }

    public FragmentCreateWorkspaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, one for the root plus the nineteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCreateWorkspaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so nothing is ever registered and onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.EditText) bindings[7]
            , (android.view.View) bindings[12]
            , (com.prisavik.teamwork.CustomMentionsEditText) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Switch) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[1]
            );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.createWsFragment.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind; the pass that follows just clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observables are registered, so no change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work in a pass. Clearing the flag is what turns hasPendingBindings false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
