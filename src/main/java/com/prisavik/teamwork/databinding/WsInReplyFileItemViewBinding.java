/*
 * Declares the views and the single reply model of the reply-to-file item layout, plus static
 * factories that inflate or attach that layout. The overloads without a component pass the default
 * component to the deprecated overloads, which do the work through ViewDataBinding. A concrete
 * subclass supplies setReplyMessageView and the binding logic.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;

/**
 * Abstract: a subclass must implement setReplyMessageView and apply the model to these views.
 */
public abstract class WsInReplyFileItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brokenFile;

  @NonNull
  public final TextView fileCommentMsg;

  @NonNull
  public final TextView fileDeleted;

  @NonNull
  public final RelativeLayout fileInfo;

  @NonNull
  public final RelativeLayout fileMsgReplyItem;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final View fileStripLine;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView replyFileUserName;

  /**
   * Holds the last model set on this binding. The getter returns it, and the subclass assigns it.
   */
  @Bindable
  protected ReplyMessageViewModel mReplyMessageView;

  protected WsInReplyFileItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brokenFile, TextView fileCommentMsg, TextView fileDeleted, RelativeLayout fileInfo,
      RelativeLayout fileMsgReplyItem, TextView fileName, View fileStripLine,
      ImageView fileTypeIcon, ImageView imagePreview, TextView replyFileUserName) {
    // _localFieldCount is passed straight to ViewDataBinding. The views arrive in the fixed order
    // of this parameter list.
    super(_bindingComponent, _root, _localFieldCount);
    this.brokenFile = brokenFile;
    this.fileCommentMsg = fileCommentMsg;
    this.fileDeleted = fileDeleted;
    this.fileInfo = fileInfo;
    this.fileMsgReplyItem = fileMsgReplyItem;
    this.fileName = fileName;
    this.fileStripLine = fileStripLine;
    this.fileTypeIcon = fileTypeIcon;
    this.imagePreview = imagePreview;
    this.replyFileUserName = replyFileUserName;
  }

  public abstract void setReplyMessageView(@Nullable ReplyMessageViewModel replyMessageView);

  @Nullable
  public ReplyMessageViewModel getReplyMessageView() {
    return mReplyMessageView;
  }

  @NonNull
  public static WsInReplyFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller does not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsInReplyFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root immediately.
    return ViewDataBinding.<WsInReplyFileItemViewBinding>inflateInternal(inflater, R.layout.ws_in_reply_file_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static WsInReplyFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsInReplyFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<WsInReplyFileItemViewBinding>inflateInternal(inflater, R.layout.ws_in_reply_file_item_view, null, false, component);
  }

  @NonNull
  public static WsInReplyFileItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WsInReplyFileItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from ws_in_reply_file_item_view.
    return (WsInReplyFileItemViewBinding)bind(component, view, R.layout.ws_in_reply_file_item_view);
  }
}
