/*
 * Gives typed access to the edit-message layout's views and builds the binding either by inflating
 * that layout or by wrapping a view already inflated from it. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated ones, which hand the layout
 * id to ViewDataBinding.inflateInternal or bind. The concrete subclass created there sets the view
 * field once, through the protected constructor.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.CustomMentionsEditText;
import com.prisavik.teamwork.R;

/**
 * Holds the views of fragment_edit_wsmessage: the edit-message screen: the edit bar (the
 * CustomMentionsEditText whose id msg_edit_bar shifts its mention popup).
 */
public abstract class FragmentEditWsmessageBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never null once the binding exists.
   */
  @NonNull
  public final CustomMentionsEditText msgEditBar;

  /**
   * Only subclasses call this, passing the view they found for msg_edit_bar; _localFieldCount
   * tells the base class how many observable slots to reserve.
   */
  protected FragmentEditWsmessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomMentionsEditText msgEditBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgEditBar = msgEditBar;
  }

  /**
   * root supplies layout params; with attachToRoot true the inflated tree is also added to root.
   */
  @NonNull
  public static FragmentEditWsmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditWsmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditWsmessageBinding>inflateInternal(inflater, R.layout.fragment_edit_wsmessage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditWsmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditWsmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root is detached and gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentEditWsmessageBinding>inflateInternal(inflater, R.layout.fragment_edit_wsmessage, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentEditWsmessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditWsmessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_edit_wsmessage.
    return (FragmentEditWsmessageBinding)bind(component, view, R.layout.fragment_edit_wsmessage);
  }
}
