/*
 * Declares the typed handle for a conversation message item layout: four views with ids and three
 * bindable models, namely the item view model, a DateNewMessageModel and a CommonMessageViewModel.
 * The concrete subclass implements the setters. Each getter returns the last value stored in its
 * matching field, which is null until set. The static inflate and bind overloads all target
 * im_conversation_message_item_view, and the short forms pass in the library's default component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.prisavik.teamwork.viewmodel.ImConversationMessageItemViewModel;

public abstract class ImConversationMessageItemViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutInner;

  @NonNull
  public final RelativeLayout layoutMessage;

  @NonNull
  public final TextView msgDescription;

  @NonNull
  public final TextView userPreviewImage;

  /**
   * Written by the subclass setter; getImMsgItem returns it, and it is null before any set.
   */
  @Bindable
  protected ImConversationMessageItemViewModel mImMsgItem;

  /**
   * Date and new-message model for the item, read back through getCommonView.
   */
  @Bindable
  protected DateNewMessageModel mCommonView;

  @Bindable
  protected CommonMessageViewModel mCommonMessageView;

  /**
   * Only stores the views; this layout has no included binding to register as a child.
   */
  protected ImConversationMessageItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout layoutInner, RelativeLayout layoutMessage,
      TextView msgDescription, TextView userPreviewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInner = layoutInner;
    this.layoutMessage = layoutMessage;
    this.msgDescription = msgDescription;
    this.userPreviewImage = userPreviewImage;
  }

  /**
   * Accepts null; the getter then returns null.
   */
  public abstract void setImMsgItem(@Nullable ImConversationMessageItemViewModel imMsgItem);

  @Nullable
  public ImConversationMessageItemViewModel getImMsgItem() {
    return mImMsgItem;
  }

  /**
   * Abstract setter for the date and new-message model; accepts null.
   */
  public abstract void setCommonView(@Nullable DateNewMessageModel commonView);

  @Nullable
  public DateNewMessageModel getCommonView() {
    return mCommonView;
  }

  /**
   * Abstract setter for the shared message model; accepts null.
   */
  public abstract void setCommonMessageView(@Nullable CommonMessageViewModel commonMessageView);

  @Nullable
  public CommonMessageViewModel getCommonMessageView() {
    return mCommonMessageView;
  }

  @NonNull
  public static ImConversationMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.im_conversation_message_item_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root; otherwise
    // root only supplies layout params.
    return ViewDataBinding.<ImConversationMessageItemViewBinding>inflateInternal(inflater, R.layout.im_conversation_message_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ImConversationMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.im_conversation_message_item_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root layout_* attributes are not resolved against a container.
    return ViewDataBinding.<ImConversationMessageItemViewBinding>inflateInternal(inflater, R.layout.im_conversation_message_item_view, null, false, component);
  }

  @NonNull
  public static ImConversationMessageItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationMessageItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this item layout; the library looks up or creates
    // its binding.
    return (ImConversationMessageItemViewBinding)bind(component, view, R.layout.im_conversation_message_item_view);
  }
}
