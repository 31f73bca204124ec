/*
 * Declares the reactions sheet binding: the sheet container, the tab strip and the pager as typed
 * fields, plus a ReactionFragmentTabs variable read through getReactionTabs. Concrete subclasses
 * fill the three views once through the protected constructor and must implement setReactionTabs.
 * The static overloads inflate fragment_reaction_tabs or wrap an inflated root; those without a
 * component pass DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.fragment.ReactionFragmentTabs;

/**
 * Holds the views of fragment_reaction_tabs: the reactions bottom sheet: the sheet
 * (ViewPagerBottomSheetBehavior), one tab per emoji and the pager.
 */
public abstract class FragmentReactionTabsBinding extends ViewDataBinding {
  /**
   * A LinearLayout, filled from slot 1 of the subclass's mapped array.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TabLayout tabsSliding;

  @NonNull
  public final ViewPager viewpagerMsg;

  @Bindable
  protected ReactionFragmentTabs mReactionTabs;

  /**
   * All three view parameter types differ, so passing them out of order fails to compile.
   */
  protected FragmentReactionTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, TabLayout tabsSliding, ViewPager viewpagerMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.tabsSliding = tabsSliding;
    this.viewpagerMsg = viewpagerMsg;
  }

  /**
   * Null is accepted; how the value is stored is up to the subclass.
   */
  public abstract void setReactionTabs(@Nullable ReactionFragmentTabs reactionTabs);

  /**
   * Returns the last stored value, or null before any.
   */
  @Nullable
  public ReactionFragmentTabs getReactionTabs() {
    return mReactionTabs;
  }

  @NonNull
  public static FragmentReactionTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root.
    return ViewDataBinding.<FragmentReactionTabsBinding>inflateInternal(inflater, R.layout.fragment_reaction_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReactionTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false, so the tree comes back detached.
    return ViewDataBinding.<FragmentReactionTabsBinding>inflateInternal(inflater, R.layout.fragment_reaction_tabs, null, false, component);
  }

  @NonNull
  public static FragmentReactionTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactionTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_reaction_tabs.
    return (FragmentReactionTabsBinding)bind(component, view, R.layout.fragment_reaction_tabs);
  }
}
