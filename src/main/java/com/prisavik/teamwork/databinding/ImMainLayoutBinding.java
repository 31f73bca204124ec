/*
 * Gives typed access to the four views of the im_main_layout layout: a RecyclerEmptyView, a
 * RecyclerView, a FloatingActionButton and a plain View. Each static factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the short overloads pass
 * DataBindingUtil's default component. No bindable variable is declared, so the views are driven
 * directly through the public final fields.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;

public abstract class ImMainLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerEmptyView imEmptyView;
    @NonNull
    public final RecyclerView imList;
    @NonNull
    public final FloatingActionButton newImFab;
    @NonNull
    public final View wsShadow;
    /**
     * The subclass passes views in this parameter order; it must stay in step with that
     * constructor's casts.
     */
    protected ImMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerEmptyView imEmptyView, RecyclerView imList, FloatingActionButton newImFab,
        View wsShadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imEmptyView = imEmptyView;
        this.imList = imList;
        this.newImFab = newImFab;
        this.wsShadow = wsShadow;
    }
    /**
     * Delegates with the default component.
     */
    @NonNull
    public static ImMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout params, and attachToRoot true also adds the inflated view to
        // root.
        return androidx.databinding.ViewDataBinding.<ImMainLayoutBinding>inflateInternal(inflater, R.layout.im_main_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is detached and has no parent layout params.
     */
    @NonNull
    public static ImMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ImMainLayoutBinding>inflateInternal(inflater, com.prisavik.teamwork.R.layout.im_main_layout, null, false, component);
    }
    /**
     * Binds a view that is already inflated, which should be the root of this layout.
     */
    @NonNull
    public static ImMainLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImMainLayoutBinding)bind(component, view, com.prisavik.teamwork.R.layout.im_main_layout);
    }
}
