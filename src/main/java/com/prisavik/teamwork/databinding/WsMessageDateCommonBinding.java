/*
 * Declares the binding for the ws_message_date_common layout. It holds the day text view, the
 * new-message container and the bindable DateNewMessageModel, and leaves setCommonView to a
 * concrete subclass. The static inflate and bind methods all resolve to that layout resource, and
 * the overloads without a component use DataBindingUtil's default one. The conference item binding
 * holds one of these for its included header and passes commonView to it.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class WsMessageDateCommonBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView messageDayText;
    @NonNull
    public final android.widget.LinearLayout newMessage;
    /**
     * getCommonView returns this model unchanged, and it may be null.
     */
    @Bindable
    protected com.prisavik.teamwork.viewmodel.DateNewMessageModel mCommonView;

    /**
     * _localFieldCount is passed up to size the superclass's observable tracking.
     */
    protected WsMessageDateCommonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView messageDayText
        , android.widget.LinearLayout newMessage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageDayText = messageDayText;
        this.newMessage = newMessage;
    }
    public abstract void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView);
    @Nullable
    public com.prisavik.teamwork.viewmodel.DateNewMessageModel getCommonView() {
        return mCommonView;
    }
    @NonNull
    public static WsMessageDateCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WsMessageDateCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. The layout id determines
        // which binding class is produced.
        return androidx.databinding.ViewDataBinding.<WsMessageDateCommonBinding>inflateInternal(inflater, com.prisavik.teamwork.R.layout.ws_message_date_common, root, attachToRoot, component);
    }
    @NonNull
    public static WsMessageDateCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WsMessageDateCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root view is not attached anywhere.
        return androidx.databinding.ViewDataBinding.<WsMessageDateCommonBinding>inflateInternal(inflater, com.prisavik.teamwork.R.layout.ws_message_date_common, null, false, component);
    }
    @NonNull
    public static WsMessageDateCommonBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WsMessageDateCommonBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast assumes the view came from
        // ws_message_date_common.
        return (WsMessageDateCommonBinding)bind(component, view, com.prisavik.teamwork.R.layout.ws_message_date_common);
    }
}
