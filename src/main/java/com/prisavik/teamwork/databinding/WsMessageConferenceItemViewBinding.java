/*
 * Declares the typed views of a conference-call message row and four bindable view models that a
 * subclass binds to them: a common message model, a date model, a conference model and a message
 * item model. Each variable has a getter here and an abstract setter, so the concrete binding
 * decides how a new value reaches the views. Every static inflate and bind overload ends in
 * ViewDataBinding with the ws_message_conference_item_view layout id, and the default binding
 * component is used when none is passed.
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
import com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.WsMessageItemViewModel;

public abstract class WsMessageConferenceItemViewBinding extends ViewDataBinding {
    public final TextView callTimeDetails;
    public final TextView confCallJoin;
    public final TextView confCallTxt;
    public final ImageView icnConfStart;
    public final TextView messageDate;
    public final LinearLayout messageItem;
    public final RelativeLayout msgItemView;
    /**
     * The four bindable variables hold whatever was last set on them. Each getter returns its
     * value unchanged, or null before any set.
     */
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;
    @Bindable
    protected DateNewMessageModel mCommonView;
    @Bindable
    protected ConferenceMessageViewModel mConfMessageView;
    @Bindable
    protected WsMessageItemViewModel mWsMsgItem;
    public final TextView txtMeetingId;
    public final TextView userName;
    public final TextView userPreviewImage;

    /**
     * _localFieldCount tells the base class how many observables the subclass tracks. The ten
     * views arrive already found in the inflated layout and are stored in final fields, so they
     * stay fixed for the life of the binding.
     */
    protected WsMessageConferenceItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView callTimeDetails, TextView confCallJoin, TextView confCallTxt, ImageView icnConfStart,
            TextView messageDate, LinearLayout messageItem, RelativeLayout msgItemView, TextView txtMeetingId,
            TextView userName, TextView userPreviewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callTimeDetails = callTimeDetails;
        this.confCallJoin = confCallJoin;
        this.confCallTxt = confCallTxt;
        this.icnConfStart = icnConfStart;
        this.messageDate = messageDate;
        this.messageItem = messageItem;
        this.msgItemView = msgItemView;
        this.txtMeetingId = txtMeetingId;
        this.userName = userName;
        this.userPreviewImage = userPreviewImage;
    }

    /**
     * The setters are abstract, so each concrete binding decides how a new model reaches the
     * views.
     */
    public abstract void setWsMsgItem(WsMessageItemViewModel wsMsgItem);

    @Nullable
    public WsMessageItemViewModel getWsMsgItem() {
        return this.mWsMsgItem;
    }

    public abstract void setCommonView(DateNewMessageModel commonView);

    @Nullable
    public DateNewMessageModel getCommonView() {
        return this.mCommonView;
    }

    public abstract void setCommonMessageView(CommonMessageViewModel commonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return this.mCommonMessageView;
    }

    public abstract void setConfMessageView(ConferenceMessageViewModel confMessageView);

    @Nullable
    public ConferenceMessageViewModel getConfMessageView() {
        return this.mConfMessageView;
    }

    /**
     * Inflates a new row with no parent, using the default component.
     */
    @NonNull
    public static WsMessageConferenceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot are passed through to the inflater together with the default
     * component.
     */
    @NonNull
    public static WsMessageConferenceItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly and hands it, along with the layout id, to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static WsMessageConferenceItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WsMessageConferenceItemViewBinding)ViewDataBinding.<WsMessageConferenceItemViewBinding>inflateInternal(inflater, R.layout.ws_message_conference_item_view, root, attachToRoot, component);
    }

    /**
     * Same as the overload above, with no parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static WsMessageConferenceItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (WsMessageConferenceItemViewBinding)ViewDataBinding.<WsMessageConferenceItemViewBinding>inflateInternal(inflater, R.layout.ws_message_conference_item_view, null, false, component);
    }

    /**
     * Wraps an existing view inflated from this layout instead of inflating a new one.
     */
    public static WsMessageConferenceItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id is passed so that the binding matching this layout is created. The cast holds
     * only for a view from ws_message_conference_item_view.
     */
    @Deprecated
    public static WsMessageConferenceItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (WsMessageConferenceItemViewBinding)bind(component, view, R.layout.ws_message_conference_item_view);
    }
}
