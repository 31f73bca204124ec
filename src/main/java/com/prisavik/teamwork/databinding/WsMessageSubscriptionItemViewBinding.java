/*
 * Declares, for the subscription message item layout, the view references and three bindable model
 * variables that a concrete subclass binds. Its header is an included date header layout, held as
 * a WsMessageDateCommonBinding and linked to this binding in the constructor. The two TextViews
 * show the subscription message and its time. Each model has an abstract setter and a getter for
 * the stored field. The static inflate and bind methods create or wrap
 * R.layout.ws_message_subscription_item_view, using the default component when none is given.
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
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.WsMessageSubscriptionItemModel;

/**
 * Only three views are exposed here. The rest of the layout is reached through the header binding.
 */
public abstract class WsMessageSubscriptionItemViewBinding extends ViewDataBinding {
    @NonNull
    public final WsMessageDateCommonBinding header;
    @NonNull
    public final TextView subscriptionMessages;
    @NonNull
    public final TextView subscriptionMsgTime;
    @Bindable
    protected WsMessageSubscriptionItemModel mWsSubMsgItem;
    @Bindable
    protected DateNewMessageModel mCommonView;
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;
    /**
     * The header binding and the TextViews must come from this layout. _localFieldCount sizes the
     * base class's observed-field table.
     */
    protected WsMessageSubscriptionItemViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, WsMessageDateCommonBinding header, TextView subscriptionMessages,
        TextView subscriptionMsgTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Links the header to this binding, so rebinding this item also runs the header's pending
        // updates.
        setContainedBinding(this.header);
        this.subscriptionMessages = subscriptionMessages;
        this.subscriptionMsgTime = subscriptionMsgTime;
    }

    /**
     * Implemented by the concrete subclass, which is expected to store the value in mWsSubMsgItem
     * and request a rebind.
     */
    public abstract void setWsSubMsgItem(@Nullable WsMessageSubscriptionItemModel wsSubMsgItem);

    @Nullable
    public WsMessageSubscriptionItemModel getWsSubMsgItem() {
        return mWsSubMsgItem;
    }

    /**
     * This binding has its own commonView variable. Whether it is also given to the header depends
     * on the subclass.
     */
    public abstract void setCommonView(@Nullable DateNewMessageModel commonView);

    @Nullable
    public DateNewMessageModel getCommonView() {
        return mCommonView;
    }

    public abstract void setCommonMessageView(@Nullable CommonMessageViewModel commonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return mCommonMessageView;
    }

    @NonNull
    public static WsMessageSubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers supply only the inflater, an optional parent and
        // the attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageSubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root. With a null root, no parent
        // layout params apply.
        return ViewDataBinding.<WsMessageSubscriptionItemViewBinding>inflateInternal(inflater, R.layout.ws_message_subscription_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static WsMessageSubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The caller attaches the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageSubscriptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<WsMessageSubscriptionItemViewBinding>inflateInternal(inflater, R.layout.ws_message_subscription_item_view, null, false, component);
    }

    public static WsMessageSubscriptionItemViewBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WsMessageSubscriptionItemViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view. The result is
        // cast to this type.
        return (WsMessageSubscriptionItemViewBinding)bind(component, view, R.layout.ws_message_subscription_item_view);
    }
}
