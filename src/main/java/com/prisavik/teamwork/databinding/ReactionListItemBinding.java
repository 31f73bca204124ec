/*
 * Declares the binding type for R.layout.reaction_list_item, with public fields for its avatar
 * TextView, avatar frame, member name TextView and root RelativeLayout, plus the bindable
 * WsReactionListItemViewModel. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which builds the concrete binding. Overloads without a component pass
 * DataBindingUtil's default component. Setting the model is left to the subclass, which also
 * schedules the view updates.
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
import com.prisavik.teamwork.viewmodel.WsReactionListItemViewModel;

/**
 * Holds view references that are fixed at construction and the current model, which stays null
 * until setReactionModel is called.
 */
public abstract class ReactionListItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView avatar;
  @NonNull
  public final FrameLayout frameAvatar;
  @NonNull
  public final TextView membersName;
  @NonNull
  public final RelativeLayout swipeRowContent;
  // variables
  @Bindable
  protected WsReactionListItemViewModel mReactionModel;

  /**
   * The local field count says how many observables the subclass can watch, and the view arguments
   * must come from the same inflated layout.
   */
  protected ReactionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatar, FrameLayout frameAvatar, TextView membersName,
      RelativeLayout swipeRowContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.frameAvatar = frameAvatar;
    this.membersName = membersName;
    this.swipeRowContent = swipeRowContent;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next
   * executeBindings and not within this call.
   */
  public abstract void setReactionModel(@Nullable WsReactionListItemViewModel ReactionModel);

  @Nullable
  public WsReactionListItemViewModel getReactionModel() {
    return mReactionModel;
  }

  @NonNull
  public static ReactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ReactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (ReactionListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reaction_list_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ReactionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ReactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false produces a detached view whose layout parameters are not
    // taken from any parent.
    return (ReactionListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reaction_list_item, null, false, bindingComponent);
  }
  @NonNull
  public static ReactionListItemBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from reaction_list_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ReactionListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is valid only if the view was inflated from reaction_list_item, since the layout id
    // chooses which binding is created.
    return (ReactionListItemBinding)bind(bindingComponent, view, R.layout.reaction_list_item);
  }
}
