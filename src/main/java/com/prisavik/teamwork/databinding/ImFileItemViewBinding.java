/*
 * Declares the binding for the im_file_item_view layout: it holds six view references and a
 * bindable CLImFileItemModel, and leaves setFileItem to a concrete subclass. The static inflate
 * and bind methods obtain instances through ViewDataBinding, using the default binding component
 * unless one is given, so callers never name the subclass.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")

public abstract class ImFileItemViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView fileAvatar;
    @NonNull
    public final android.widget.TextView fileAvatarTxt;
    @NonNull
    public final android.widget.TextView fileCreatedDate;
    @NonNull
    public final android.widget.RelativeLayout fileLay;
    @NonNull
    public final android.widget.TextView fileName;
    @NonNull
    public final android.widget.TextView fileSize;
    // variables
    @Bindable
    protected com.prisavik.teamwork.viewmodel.CLImFileItemModel mFileItem;

    /**
     * Called by the concrete subclass once it has located the views; _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected ImFileItemViewBinding(final Object _bindingComponent, final View _root,
          final int _localFieldCount
        , final android.widget.ImageView fileAvatar
        , final android.widget.TextView fileAvatarTxt
        , final android.widget.TextView fileCreatedDate
        , final android.widget.RelativeLayout fileLay
        , final android.widget.TextView fileName
        , final android.widget.TextView fileSize
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileAvatar = fileAvatar;
        this.fileAvatarTxt = fileAvatarTxt;
        this.fileCreatedDate = fileCreatedDate;
        this.fileLay = fileLay;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    /**
     * Implemented by the subclass; getFileItem returns mFileItem, which stays null until it is
     * assigned.
     */
    public abstract void setFileItem(@Nullable com.prisavik.teamwork.viewmodel.CLImFileItemModel FileItem);
    @Nullable
    public com.prisavik.teamwork.viewmodel.CLImFileItemModel getFileItem() {
        return mFileItem;
    }

    @NonNull
    public static ImFileItemViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated overloads take an explicit binding component, while the others pass
     * DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    @Deprecated
    public static ImFileItemViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (ImFileItemViewBinding)ViewDataBinding.inflateInternal(inflater, com.prisavik.teamwork.R.layout.im_file_item_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ImFileItemViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImFileItemViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        return (ImFileItemViewBinding)ViewDataBinding.inflateInternal(inflater, com.prisavik.teamwork.R.layout.im_file_item_view, null, false, bindingComponent);
    }
    @NonNull
    public static ImFileItemViewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImFileItemViewBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (ImFileItemViewBinding)bind(bindingComponent, view, com.prisavik.teamwork.R.layout.im_file_item_view);
    }
}
