/*
 * Declares the typed binding for a subscribed-workspace list row. It keeps a final reference to
 * each exposed view of ws_subscribed_list_item and a bindable SubscribedWSViewModel. Static
 * factories either inflate that layout or wrap an already inflated view. The abstract
 * setSubsWSModel leaves storing the model and updating the views to a subclass.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.SubscribedWSViewModel;

public abstract class WsSubscribedListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView MentionCount;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final View confBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView isPrivate;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView lastMsgTask;

  @NonNull
  public final TextView lastMsgTime;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View unreadMessageCount;

  @NonNull
  public final TextView wsAvatar;

  @NonNull
  public final TextView wsName;

  @Bindable
  protected SubscribedWSViewModel mSubsWSModel;

  /**
   * Receives the views that a subclass has located and keeps them as final fields, so each
   * reference stays fixed for the lifetime of the binding.
   */
  protected WsSubscribedListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView MentionCount, View bottomBar, View confBar, Guideline guideline, ImageView isPrivate,
      TextView lastMsg, TextView lastMsgTask, TextView lastMsgTime, ImageView statusIcon,
      View unreadMessageCount, TextView wsAvatar, TextView wsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MentionCount = MentionCount;
    this.bottomBar = bottomBar;
    this.confBar = confBar;
    this.guideline = guideline;
    this.isPrivate = isPrivate;
    this.lastMsg = lastMsg;
    this.lastMsgTask = lastMsgTask;
    this.lastMsgTime = lastMsgTime;
    this.statusIcon = statusIcon;
    this.unreadMessageCount = unreadMessageCount;
    this.wsAvatar = wsAvatar;
    this.wsName = wsName;
  }

  public abstract void setSubsWSModel(@Nullable SubscribedWSViewModel subsWSModel);

  @Nullable
  public SubscribedWSViewModel getSubsWSModel() {
    return mSubsWSModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil. The root and attachToRoot arguments
   * are passed through to the layout inflation.
   */
  @NonNull
  public static WsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WsSubscribedListItemBinding>inflateInternal(inflater, R.layout.ws_subscribed_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static WsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, so the returned root view is left
    // detached for the caller to place.
    return ViewDataBinding.<WsSubscribedListItemBinding>inflateInternal(inflater, R.layout.ws_subscribed_list_item, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, using the default binding component.
   */
  @NonNull
  public static WsSubscribedListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsSubscribedListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the ws_subscribed_list_item layout id, and the cast relies on the view having been
    // inflated from that layout.
    return (WsSubscribedListItemBinding)bind(component, view, R.layout.ws_subscribed_list_item);
  }
}
