/*
 * Declares the binding type for R.layout.shared_file_ws_subscribed_list_item, with public fields
 * for its bottom bar, guideline, private-marker ImageView, time TextView, avatar TextView and name
 * TextView, plus the bindable SharedFileSubscribedWSViewModel. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which builds the concrete binding. Overloads without a
 * component pass DataBindingUtil's default component. A subclass implements setSubsWSModel and the
 * view updates.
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
import com.prisavik.teamwork.viewmodel.SharedFileSubscribedWSViewModel;

/**
 * The view fields are fixed at construction, and mSubsWSModel stays null until setSubsWSModel
 * runs.
 */
public abstract class SharedFileWsSubscribedListItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final View bottomBar;
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final ImageView isPrivate;
  @NonNull
  public final TextView lastMsgTime;
  @NonNull
  public final TextView wsAvatar;
  @NonNull
  public final TextView wsName;
  // variables
  @Bindable
  protected SharedFileSubscribedWSViewModel mSubsWSModel;

  /**
   * All view arguments must come from one inflation of this layout, and _localFieldCount tells the
   * base class how many observables the subclass watches.
   */
  protected SharedFileWsSubscribedListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomBar, Guideline guideline, ImageView isPrivate,
      TextView lastMsgTime, TextView wsAvatar, TextView wsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.guideline = guideline;
    this.isPrivate = isPrivate;
    this.lastMsgTime = lastMsgTime;
    this.wsAvatar = wsAvatar;
    this.wsName = wsName;
  }

  /**
   * Implementations store the model and schedule a rebind instead of updating the views at once.
   */
  public abstract void setSubsWSModel(@Nullable SharedFileSubscribedWSViewModel SubsWSModel);

  @Nullable
  public SharedFileSubscribedWSViewModel getSubsWSModel() {
    return mSubsWSModel;
  }

  @NonNull
  public static SharedFileWsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the same inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SharedFileWsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root gives layout parameters, and attachToRoot decides whether the new view is added to it.
    return (SharedFileWsSubscribedListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shared_file_ws_subscribed_list_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SharedFileWsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SharedFileWsSubscribedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the layout parameters come from no parent view.
    return (SharedFileWsSubscribedListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shared_file_ws_subscribed_list_item, null, false, bindingComponent);
  }
  @NonNull
  public static SharedFileWsSubscribedListItemBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SharedFileWsSubscribedListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id picks the binding class, so the view must have come from
    // shared_file_ws_subscribed_list_item for the cast to hold.
    return (SharedFileWsSubscribedListItemBinding)bind(bindingComponent, view, R.layout.shared_file_ws_subscribed_list_item);
  }
}
