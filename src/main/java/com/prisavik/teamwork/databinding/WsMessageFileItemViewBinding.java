/*
 * Declares, for the file-item layout, the view references and four bindable model variables that a
 * concrete subclass fills in and binds. The constructor receives the views already found in the
 * layout and hands the observable slot count to ViewDataBinding. Each model has an abstract setter
 * for the subclass and a getter that returns the stored field. The static inflate and bind methods
 * either inflate R.layout.ws_message_file_item_view or wrap an existing view of it. When no
 * component is given, they use DataBindingUtil's default component.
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
import com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel;

/**
 * Views are public and final, so callers can reach them directly once inflated. Model fields are
 * protected so only the subclass setters write them.
 */
public abstract class WsMessageFileItemViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView brokenFileIcon;
    @NonNull
    public final LinearLayout emoticonWsBar;
    @NonNull
    public final TextView fileDeleted;
    @NonNull
    public final ImageView fileImgExpand;
    @NonNull
    public final RelativeLayout fileItemView;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileNameDeleted;
    @NonNull
    public final RelativeLayout filePreview;
    @NonNull
    public final ImageView fileTypeIcon;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final RelativeLayout messageItem;
    @NonNull
    public final TextView msgDescription;
    @NonNull
    public final TextView previewFileName;
    @NonNull
    public final TextView previewFileSize;
    @NonNull
    public final TextView userPreviewImage;
    @Bindable
    protected WsAllFileItemViewModel mWsFileItem;
    @Bindable
    protected DateNewMessageModel mCommonView;
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;
    @Bindable
    protected WsMessageReactionViewModel mReactionMessageView;
    /**
     * _localFieldCount sizes the base class's table of observed fields. The view arguments must
     * come from this same layout, in this order.
     */
    protected WsMessageFileItemViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView brokenFileIcon, LinearLayout emoticonWsBar,
        TextView fileDeleted, ImageView fileImgExpand, RelativeLayout fileItemView,
        TextView fileName, TextView fileNameDeleted, RelativeLayout filePreview,
        ImageView fileTypeIcon, ImageView imagePreview, RelativeLayout messageItem,
        TextView msgDescription, TextView previewFileName, TextView previewFileSize,
        TextView userPreviewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brokenFileIcon = brokenFileIcon;
        this.emoticonWsBar = emoticonWsBar;
        this.fileDeleted = fileDeleted;
        this.fileImgExpand = fileImgExpand;
        this.fileItemView = fileItemView;
        this.fileName = fileName;
        this.fileNameDeleted = fileNameDeleted;
        this.filePreview = filePreview;
        this.fileTypeIcon = fileTypeIcon;
        this.imagePreview = imagePreview;
        this.messageItem = messageItem;
        this.msgDescription = msgDescription;
        this.previewFileName = previewFileName;
        this.previewFileSize = previewFileSize;
        this.userPreviewImage = userPreviewImage;
    }

    /**
     * Implemented by the concrete binding, which is expected to store the value in mWsFileItem and
     * schedule a rebind.
     */
    public abstract void setWsFileItem(@Nullable WsAllFileItemViewModel wsFileItem);

    @Nullable
    public WsAllFileItemViewModel getWsFileItem() {
        // Returns null until setWsFileItem has been called.
        return mWsFileItem;
    }

    public abstract void setCommonView(@Nullable DateNewMessageModel commonView);

    @Nullable
    public DateNewMessageModel getCommonView() {
        // Returns whatever setCommonView last stored, or null.
        return mCommonView;
    }

    public abstract void setCommonMessageView(@Nullable CommonMessageViewModel commonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return mCommonMessageView;
    }

    public abstract void setReactionMessageView(
        @Nullable WsMessageReactionViewModel reactionMessageView);

    @Nullable
    public WsMessageReactionViewModel getReactionMessageView() {
        return mReactionMessageView;
    }

    @NonNull
    public static WsMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component through, so plain callers never pick one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If root is null, the view gets no layout params from a parent. If attachToRoot is true,
        // the view is added to root.
        return ViewDataBinding.<WsMessageFileItemViewBinding>inflateInternal(inflater, R.layout.ws_message_file_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static WsMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the caller adds the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attaching, matching the one-argument inflate.
        return ViewDataBinding.<WsMessageFileItemViewBinding>inflateInternal(inflater, R.layout.ws_message_file_item_view, null, false, component);
    }

    public static WsMessageFileItemViewBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, rather than creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WsMessageFileItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding type to create for the view. The result
        // is cast to this abstract type.
        return (WsMessageFileItemViewBinding)bind(component, view, R.layout.ws_message_file_item_view);
    }
}
