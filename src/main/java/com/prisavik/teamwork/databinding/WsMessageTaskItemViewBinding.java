/*
 * Declares the view references and bindable model fields for the ws_message_task_item_view layout,
 * plus static factories that inflate that layout, or attach to a view already inflated from it,
 * and return this type. The three setters are left to a subclass, which decides how a new model
 * reaches the views; the getters return the last model that was stored. The inflate overloads
 * without a component, and bind(View), pass DataBindingUtil's default component on to the
 * overloads that take one.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel;

public abstract class WsMessageTaskItemViewBinding extends ViewDataBinding {

    /**
     * Views are handed in once by the subclass constructor and never reassigned.
     */
    @NonNull
    public final RelativeLayout messageItem;
    @NonNull
    public final TextView taskAssigneeOrStatus;
    @NonNull
    public final TextView taskDueDate;
    @NonNull
    public final LinearLayout taskIconName;
    @NonNull
    public final TextView taskName;
    @NonNull
    public final ImageView taskStatusIcon;
    @NonNull
    public final TextView userPreviewImage;
    @Bindable
    protected WsAllTaskItemViewModel mWsTaskItem;
    @Bindable
    protected DateNewMessageModel mCommonView;
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; it goes straight to
     * ViewDataBinding.
     */
    protected WsMessageTaskItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout messageItem, TextView taskAssigneeOrStatus, TextView taskDueDate,
            LinearLayout taskIconName, TextView taskName, ImageView taskStatusIcon, TextView userPreviewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageItem = messageItem;
        this.taskAssigneeOrStatus = taskAssigneeOrStatus;
        this.taskDueDate = taskDueDate;
        this.taskIconName = taskIconName;
        this.taskName = taskName;
        this.taskStatusIcon = taskStatusIcon;
        this.userPreviewImage = userPreviewImage;
    }

    /**
     * A subclass stores the model here and decides whether a rebind follows.
     */
    public abstract void setWsTaskItem(@Nullable WsAllTaskItemViewModel WsTaskItem);

    @Nullable
    public WsAllTaskItemViewModel getWsTaskItem() {
        return mWsTaskItem;
    }

    public abstract void setCommonView(@Nullable DateNewMessageModel CommonView);

    @Nullable
    public DateNewMessageModel getCommonView() {
        return mCommonView;
    }

    public abstract void setCommonMessageView(@Nullable CommonMessageViewModel CommonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return mCommonMessageView;
    }

    @NonNull
    public static WsMessageTaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WsMessageTaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WsMessageTaskItemViewBinding) ViewDataBinding.<WsMessageTaskItemViewBinding>inflateInternal(inflater, R.layout.ws_message_task_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static WsMessageTaskItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WsMessageTaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (WsMessageTaskItemViewBinding) ViewDataBinding.<WsMessageTaskItemViewBinding>inflateInternal(inflater, R.layout.ws_message_task_item_view, null, false, component);
    }

    public static WsMessageTaskItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WsMessageTaskItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a ws_message_task_item_view layout, since the lookup is
        // keyed by that layout id.
        return (WsMessageTaskItemViewBinding) bind(component, view, R.layout.ws_message_task_item_view);
    }
}
