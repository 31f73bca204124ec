/*
 * Binds an invite-member row to a MemberModel. setMemberModel stores the model, sets dirty bit
 * 0x1, notifies id 15 and requests a rebind. executeBindings then reads imageUrl, avatarColor,
 * avatarText and name. The avatar view gets the image through BindingAdapters.setImageUrl, and a
 * second text view shows the name. The dirty word is shared by the setter and executeBindings
 * under synchronized(this).
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.MemberModel;

public class InviteMemberListRowBindingImpl extends InviteMemberListRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no includes and no id-mapped views, so mapBindings finds all
        // three views without an id table.
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView mboundView2;

    public InviteMemberListRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root LinearLayout layoutTop, 1 is avatar and 2 is the name view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InviteMemberListRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clearing the mapped views' tags and setting the root tag finish attaching this binding
        // to the inflated tree.
        this.avatar.setTag(null);
        this.layoutTop.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone makes the first pass write the views, even if no model has been
                // set.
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
        boolean variableSet = true;
        // Only id 15 is accepted; other ids return false and leave the binding unchanged.
        if (15 == variableId) {
            setMemberModel((MemberModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMemberModel(@Nullable MemberModel memberModel) {
        this.mMemberModel = memberModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 15 to property-change listeners, then schedules executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty word is copied and cleared under the lock, so a model set during the pass
        // raises a fresh bit and a further rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String memberModelImageUrl = null;
        String memberModelName = null;
        String memberModelAvatarText = null;
        int memberModelAvatarColor = 0;
        MemberModel memberModel = mMemberModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves a null url, name and avatar text and a color of 0. These are
                // still passed to the views, so the previous member's values are replaced.
                if (memberModel != null) {
                    // read memberModel.imageUrl
                    memberModelImageUrl = memberModel.imageUrl;
                    // read memberModel.name
                    memberModelName = memberModel.name;
                    // read memberModel.avatarText
                    memberModelAvatarText = memberModel.avatarText;
                    // read memberModel.avatarColor
                    memberModelAvatarColor = memberModel.avatarColor;
                }
        }
        // Both views are updated whenever bit 0x1 or bit 0x2 is set, so a new model and a full
        // invalidation refresh the same views.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageUrl(this.avatar, memberModelImageUrl, memberModelAvatarColor, memberModelAvatarText);
            TextViewBindingAdapter.setText(this.mboundView2, memberModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): memberModel
        flag 1 (0x2L): null
    flag mapping end*/
}
