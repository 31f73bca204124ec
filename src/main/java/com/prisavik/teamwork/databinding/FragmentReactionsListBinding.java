/*
 * Gives typed access to the single view of fragment_reactions_list, its RecyclerView, and creates
 * the binding either by inflating the layout or by attaching to a root that is already inflated.
 * The short inflate and bind overloads fill in DataBindingUtil's default component and delegate to
 * the longer overloads, which pass the layout id to ViewDataBinding.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;

/**
 * Holds the views of fragment_reactions_list: one reactions page: the list of users who reacted.
 */
public abstract class FragmentReactionsListBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, from the view the subclass finds under
   * R.id.recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentReactionsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentReactionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null when nothing is
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReactionsListBinding>inflateInternal(inflater, R.layout.fragment_reactions_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReactionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout params until it is added
    // somewhere.
    return ViewDataBinding.<FragmentReactionsListBinding>inflateInternal(inflater, R.layout.fragment_reactions_list, null, false, component);
  }

  @NonNull
  public static FragmentReactionsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_reactions_list.
    return (FragmentReactionsListBinding)bind(component, view, R.layout.fragment_reactions_list);
  }
}
