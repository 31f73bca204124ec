/*
 * Exposes the avatar and top-layout views of an invite-member list row together with the bindable
 * mMemberModel, and provides static factories tied to layout invite_member_list_row. The model is
 * set through the abstract setMemberModel, and getMemberModel returns the stored field. The
 * inflate and bind overloads route to ViewDataBinding.inflateInternal and ViewDataBinding.bind,
 * using the default component unless one is supplied.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.MemberModel;

public abstract class InviteMemberListRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView avatar;
    @NonNull
    public final LinearLayout layoutTop;
    @Bindable
    protected MemberModel mMemberModel;

    protected InviteMemberListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView avatar
        , LinearLayout layoutTop
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.layoutTop = layoutTop;
    }
    /**
     * In InviteMemberListRowBindingImpl this stores the model, marks it dirty and requests a
     * rebind; a null model makes the next pass bind null text and a zero color.
     */
    public abstract void setMemberModel(@Nullable MemberModel memberModel);
    @Nullable
    public MemberModel getMemberModel() {
        return mMemberModel;
    }
    @NonNull
    public static InviteMemberListRowBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InviteMemberListRowBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InviteMemberListRowBinding> inflateInternal(inflater, R.layout.invite_member_list_row, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and unattached, so the row gets its layout parameters from whatever
     * parent it is later added to.
     */
    @NonNull
    public static InviteMemberListRowBinding inflate (@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InviteMemberListRowBinding inflate (@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<InviteMemberListRowBinding>inflateInternal(inflater, R.layout.invite_member_list_row
            , null, false, component);
    }
    /**
     * Binds an existing invite_member_list_row view instead of inflating a new one.
     */
    public static InviteMemberListRowBinding bind (@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static InviteMemberListRowBinding bind (@NonNull View view, @Nullable Object component) {
        return (InviteMemberListRowBinding)bind(component, view, R.layout.invite_member_list_row);
    }
}
