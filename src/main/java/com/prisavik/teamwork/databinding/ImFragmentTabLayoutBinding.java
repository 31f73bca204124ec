/*
 * Gives typed access to the twelve views of the im_fragment_tab_layout layout, among them a
 * TabLayout, a ViewPager, two ProgressBars and several RelativeLayout panels. Each static factory
 * ends in ViewDataBinding.inflateInternal or bind with that layout id, and the overloads without a
 * component pass DataBindingUtil's default component. No bindable variable is declared, so callers
 * fill the views themselves through the public final fields.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;

public abstract class ImFragmentTabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout failedUploadLayout;
    @NonNull
    public final RelativeLayout fragmentBase;
    @NonNull
    public final ProgressBar progBar;
    @NonNull
    public final TabLayout tabsSliding;
    @NonNull
    public final ImageView uploadCancel;
    @NonNull
    public final ImageView uploadFailedCancel;
    @NonNull
    public final TextView uploadFailedText;
    @NonNull
    public final TextView uploadFilename;
    @NonNull
    public final ImageView uploadImage;
    @NonNull
    public final RelativeLayout uploadLayout;
    @NonNull
    public final ProgressBar uploadProgress;
    @NonNull
    public final ViewPager viewpagerMsg;
    /**
     * The subclass passes its views in exactly this parameter order from its bindings array;
     * changing the order here without changing those casts would assign views to the wrong fields
     * or make a cast fail.
     */
    protected ImFragmentTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout failedUploadLayout, RelativeLayout fragmentBase, ProgressBar progBar,
        TabLayout tabsSliding, ImageView uploadCancel, ImageView uploadFailedCancel,
        TextView uploadFailedText, TextView uploadFilename, ImageView uploadImage,
        RelativeLayout uploadLayout, ProgressBar uploadProgress, ViewPager viewpagerMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.failedUploadLayout = failedUploadLayout;
        this.fragmentBase = fragmentBase;
        this.progBar = progBar;
        this.tabsSliding = tabsSliding;
        this.uploadCancel = uploadCancel;
        this.uploadFailedCancel = uploadFailedCancel;
        this.uploadFailedText = uploadFailedText;
        this.uploadFilename = uploadFilename;
        this.uploadImage = uploadImage;
        this.uploadLayout = uploadLayout;
        this.uploadProgress = uploadProgress;
        this.viewpagerMsg = viewpagerMsg;
    }
    /**
     * Delegates with the default component, so callers need not supply one.
     */
    @NonNull
    public static ImFragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImFragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding; root supplies the layout params, and
        // attachToRoot true also adds the inflated view to root.
        return androidx.databinding.ViewDataBinding.<ImFragmentTabLayoutBinding>inflateInternal(inflater, R.layout.im_fragment_tab_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static ImFragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImFragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and attachToRoot false give the detached view that the overload above
        // describes.
        return androidx.databinding.ViewDataBinding.<ImFragmentTabLayoutBinding>inflateInternal(inflater, com.prisavik.teamwork.R.layout.im_fragment_tab_layout, null, false, component);
    }
    /**
     * Wraps a view that is already inflated, which should be the root of this layout, instead of
     * inflating a new one.
     */
    @NonNull
    public static ImFragmentTabLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImFragmentTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding found for this layout id is of this type.
        return (ImFragmentTabLayoutBinding)bind(component, view, com.prisavik.teamwork.R.layout.im_fragment_tab_layout);
    }
}
