/*
 * Exposes the files tab's list and empty view as typed fields and creates the binding by inflating
 * fragment_files or by wrapping a view already inflated from it. Each inflate or bind without a
 * component argument forwards DataBindingUtil's default component to the deprecated variant, which
 * does the work through ViewDataBinding. The concrete subclass created there sets both fields
 * once, through the protected constructor.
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
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;

/**
 * Holds the views of fragment_files: a files tab: the file list and its empty view.
 */
public abstract class FragmentFilesBinding extends ViewDataBinding {
  /**
   * Declared as RecyclerEmptyView; the subclass casts slot 1 of its mapped array to fill it.
   */
  @NonNull
  public final RecyclerEmptyView emptyView;

  /**
   * Filled from slot 2 of the subclass's mapped array, the view with id recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerEmptyView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_files under root's layout params, attaching the new tree to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentFilesBinding>inflateInternal(inflater, R.layout.fragment_files, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the result is a detached tree.
    return ViewDataBinding.<FragmentFilesBinding>inflateInternal(inflater, R.layout.fragment_files, null, false, component);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_files.
    return (FragmentFilesBinding)bind(component, view, R.layout.fragment_files);
  }
}
