/*
 * Declares the fields and factory methods for the message settings layout, a TabLayout paired with
 * a ViewPager. The inflate overloads build a new view tree from R.layout.message_setting, and bind
 * wraps one that already exists. The shorter overloads pass the default binding component on to
 * the ones that take it. The layout declares no variables, so callers only use the two views.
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

public abstract class MessageSettingBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabsSliding;

  @NonNull
  public final ViewPager viewpagerMsg;

  /**
   * _localFieldCount is how many observable slots the concrete binding uses;
   * MessageSettingBindingImpl passes 0.
   */
  protected MessageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabsSliding, ViewPager viewpagerMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabsSliding = tabsSliding;
    this.viewpagerMsg = viewpagerMsg;
  }

  /**
   * When attachToRoot is true, the new tree is added to root. When it is false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageSettingBinding>inflateInternal(inflater, R.layout.message_setting, root, attachToRoot, component);
  }

  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageSettingBinding>inflateInternal(inflater, R.layout.message_setting, null, false, component);
  }

  @NonNull
  public static MessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from R.layout.message_setting.
    return (MessageSettingBinding)bind(component, view, R.layout.message_setting);
  }
}
