/*
 * Gives typed access to the five views of the im_message_item_view layout and holds one bindable
 * model of type ImMessageItemViewModel. A subclass has to implement setImMessageModel, and
 * getImMessageModel returns whatever is stored in mImMessageModel. Each static factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the short overloads pass
 * DataBindingUtil's default component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ImMessageItemViewModel;

public abstract class ImMessageItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView isUnread;
    @NonNull
    public final TextView lastMsgTime;
    @NonNull
    public final FrameLayout participantAvatar;
    @NonNull
    public final TextView participantName;
    @NonNull
    public final RelativeLayout viewLayout;
    @Bindable
    protected ImMessageItemViewModel mImMessageModel;
    /**
     * The subclass passes views in this parameter order; it must match that constructor's casts.
     */
    protected ImMessageItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView isUnread, TextView lastMsgTime, FrameLayout participantAvatar,
        TextView participantName, RelativeLayout viewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isUnread = isUnread;
        this.lastMsgTime = lastMsgTime;
        this.participantAvatar = participantAvatar;
        this.participantName = participantName;
        this.viewLayout = viewLayout;
    }
    public abstract void setImMessageModel(@Nullable ImMessageItemViewModel imMessageModel);
    @Nullable
    public ImMessageItemViewModel getImMessageModel() {
        return mImMessageModel;
    }
    @NonNull
    public static ImMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ImMessageItemViewBinding>inflateInternal(inflater, R.layout.im_message_item_view, root, attachToRoot, component);
    }
    @NonNull
    public static ImMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the view is detached.
     */
    @NonNull
    @Deprecated
    public static ImMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ImMessageItemViewBinding>inflateInternal(inflater, com.prisavik.teamwork.R.layout.im_message_item_view, null, false, component);
    }
    @NonNull
    public static ImMessageItemViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated, which should be the root of this layout.
     */
    @Deprecated
    @NonNull
    public static ImMessageItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImMessageItemViewBinding)bind(component, view, com.prisavik.teamwork.R.layout.im_message_item_view);
    }
}
