/*
 * Declares the view fields of the instant-message compose screen and the static factories that
 * build a binding for layout im_message_screen. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in
 * ViewDataBinding.bind. Both use DataBindingUtil's default component unless one is passed. The
 * view references are set once in the constructor and are final.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.customViews.MaxHeightGridView;

public abstract class ImMessageScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button emergencyCall;
    @NonNull
    public final Button emergencySms;
    @NonNull
    public final TextView emergencyText;
    @NonNull
    public final LinearLayout emergencyViews;
    @NonNull
    public final MaxHeightGridView gridview;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ProgressBar sendProgress;
    @NonNull
    public final RecyclerView suggestionsList;
    @NonNull
    public final TextView toText;

    /**
     * Takes views that are already located, in a fixed order; subclasses pass them from their
     * mapped array, and _localFieldCount sizes the observable-field tracking in ViewDataBinding.
     */
    protected ImMessageScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button emergencyCall
        , Button emergencySms
        , TextView emergencyText
        , LinearLayout emergencyViews
        , MaxHeightGridView gridview
        , TextView messageText
        , ProgressBar sendProgress
        , RecyclerView suggestionsList
        , TextView toText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emergencyCall = emergencyCall;
        this.emergencySms = emergencySms;
        this.emergencyText = emergencyText;
        this.emergencyViews = emergencyViews;
        this.gridview = gridview;
        this.messageText = messageText;
        this.sendProgress = sendProgress;
        this.suggestionsList = suggestionsList;
        this.toText = toText;
    }

    /**
     * When attachToRoot is true the new layout is added to root; either way root supplies the
     * layout parameters.
     */
    @NonNull
    public static ImMessageScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImMessageScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ImMessageScreenBinding> inflateInternal(inflater, R.layout.im_message_screen, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ImMessageScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImMessageScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ImMessageScreenBinding>inflateInternal(inflater, R.layout.im_message_screen
            , null, false, component);
    }
    /**
     * Wraps an existing view of layout im_message_screen rather than inflating a new one.
     */
    public static ImMessageScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImMessageScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The explicit component overload casts the base bind result to this screen's binding
        // type.
        return (ImMessageScreenBinding)bind(component, view, R.layout.im_message_screen);
    }
}
