/*
 * Exposes the dashboard's tab strip and pager as typed fields and builds the binding from
 * fragment_my_dashboard_tabs, either by inflating it or by wrapping an existing root. Overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding. The concrete subclass created there fills both fields once, through the
 * protected constructor.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;

/**
 * Holds the views of fragment_my_dashboard_tabs: the dashboard tab host: the tab strip and its
 * pager.
 */
public abstract class FragmentMyDashboardTabsBinding extends ViewDataBinding {
  /**
   * A Material TabLayout, filled from slot 1 of the subclass's mapped array.
   */
  @NonNull
  public final TabLayout tabsSliding;

  /**
   * Filled from slot 2; nothing in this class links it to tabsSliding.
   */
  @NonNull
  public final ViewPager viewpagerMsg;

  /**
   * Assigns both views once; _localFieldCount goes to the base class, and the subclass passes 0.
   */
  protected FragmentMyDashboardTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabsSliding, ViewPager viewpagerMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabsSliding = tabsSliding;
    this.viewpagerMsg = viewpagerMsg;
  }

  @NonNull
  public static FragmentMyDashboardTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDashboardTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root; root alone supplies layout params.
    return ViewDataBinding.<FragmentMyDashboardTabsBinding>inflateInternal(inflater, R.layout.fragment_my_dashboard_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDashboardTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDashboardTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the tree comes back detached.
    return ViewDataBinding.<FragmentMyDashboardTabsBinding>inflateInternal(inflater, R.layout.fragment_my_dashboard_tabs, null, false, component);
  }

  @NonNull
  public static FragmentMyDashboardTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDashboardTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_my_dashboard_tabs.
    return (FragmentMyDashboardTabsBinding)bind(component, view, R.layout.fragment_my_dashboard_tabs);
  }
}
