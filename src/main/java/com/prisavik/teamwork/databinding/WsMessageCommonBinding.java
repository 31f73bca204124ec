/*
 * Declares the two typed TextViews and the bindable CommonMessageViewModel for the
 * ws_message_common layout, and leaves the setter to a subclass. Every static inflate and bind
 * overload ends in ViewDataBinding with that layout id, and the default binding component is used
 * when none is given.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;

public abstract class WsMessageCommonBinding extends ViewDataBinding {
    public final TextView messageDate;
    /**
     * Holds the model last passed to setCommonMessageView. It is null until one is set, and
     * getCommonMessageView returns it as it is.
     */
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;
    public final TextView userName;

    /**
     * _localFieldCount is the number of observables the subclass tracks. messageDate and userName
     * arrive already found in the inflated layout.
     */
    protected WsMessageCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageDate, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageDate = messageDate;
        this.userName = userName;
    }

    public abstract void setCommonMessageView(CommonMessageViewModel commonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return this.mCommonMessageView;
    }

    @NonNull
    public static WsMessageCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WsMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot are passed to the inflater as given, and the component is handed to
     * inflateInternal together with the layout id.
     */
    @NonNull
    @Deprecated
    public static WsMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WsMessageCommonBinding)ViewDataBinding.<WsMessageCommonBinding>inflateInternal(inflater, R.layout.ws_message_common, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WsMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (WsMessageCommonBinding)ViewDataBinding.<WsMessageCommonBinding>inflateInternal(inflater, R.layout.ws_message_common, null, false, component);
    }

    public static WsMessageCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one. The cast
     * holds only for a view from ws_message_common.
     */
    @Deprecated
    public static WsMessageCommonBinding bind(@NonNull View view, @Nullable Object component) {
        return (WsMessageCommonBinding)bind(component, view, R.layout.ws_message_common);
    }
}
