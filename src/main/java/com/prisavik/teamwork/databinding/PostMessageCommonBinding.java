/*
 * Gives typed references to the three views of the post_message_common layout and holds an
 * ImMessagePostModel for them. The static inflate and bind methods hand the layout resource and a
 * binding component to the data binding library, which creates the concrete subclass. setPost,
 * implemented by that subclass, is how a model reaches the views; getPost returns the last one
 * stored.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ImMessagePostModel;

public abstract class PostMessageCommonBinding extends ViewDataBinding {
    @NonNull
    public final EditText imInputText;

    @NonNull
    public final ImageView send;

    @NonNull
    public final LinearLayout sendMsgLayout;

    @Bindable
    protected ImMessagePostModel mPost;

    /**
     * Stores the three views found by the subclass in final fields; the remaining arguments go
     * straight to ViewDataBinding.
     */
    protected PostMessageCommonBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, EditText imInputText, ImageView send,
                                       LinearLayout sendMsgLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imInputText = imInputText;
        this.send = send;
        this.sendMsgLayout = sendMsgLayout;
    }

    public abstract void setPost(@Nullable ImMessagePostModel post);

    @Nullable
    public ImMessagePostModel getPost() {
        return mPost;
    }

    /**
     * Inflates under root with the default component; attachToRoot decides whether the new view is
     * added to root immediately.
     */
    @NonNull
    public static PostMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PostMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PostMessageCommonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.post_message_common, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller places the returned root view
     * itself.
     */
    @NonNull
    public static PostMessageCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PostMessageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PostMessageCommonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.post_message_common, null, false, component);
    }
    /**
     * Wraps an already inflated root of post_message_common without inflating it again.
     */
    @NonNull
    public static PostMessageCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PostMessageCommonBinding bind(@NonNull View view, @Nullable Object component) {
        return (PostMessageCommonBinding)bind(component, view, R.layout.post_message_common);
    }
}
