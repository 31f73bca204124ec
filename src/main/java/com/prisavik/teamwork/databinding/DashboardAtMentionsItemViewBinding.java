/*
 * Holds the views of the dashboard mention row and the bindable AtMentionsModel behind it, and
 * provides static factories that inflate or bind that layout. Each inflate and bind overload
 * without a component passes DataBindingUtil.getDefaultComponent() to the matching overload that
 * takes one. Those overloads hand the layout id to ViewDataBinding, which builds the binding.
 * Storing the model and scheduling the view updates is left to setAtMention in the subclass.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.AtMentionsModel;

public abstract class DashboardAtMentionsItemViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout atMentionItem;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout mentionDateLay;

  @NonNull
  public final RelativeLayout mentionsLayout;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgDesc;

  @NonNull
  public final TextView msgOwner;

  @NonNull
  public final TextView msgOwnerName;

  @NonNull
  public final TextView msgWorkspace;

  @NonNull
  public final ImageView newIndicator;

  /**
   * Holds the model last passed to setAtMention; getAtMention returns it as stored, including
   * null.
   */
  @Bindable
  protected AtMentionsModel mAtMention;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view is kept in
   * its final field exactly as passed.
   */
  protected DashboardAtMentionsItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout atMentionItem, View bottomLine, TextView date,
      ImageView flag, LinearLayout mentionDateLay, RelativeLayout mentionsLayout, TextView msgDate,
      TextView msgDesc, TextView msgOwner, TextView msgOwnerName, TextView msgWorkspace,
      ImageView newIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atMentionItem = atMentionItem;
    this.bottomLine = bottomLine;
    this.date = date;
    this.flag = flag;
    this.mentionDateLay = mentionDateLay;
    this.mentionsLayout = mentionsLayout;
    this.msgDate = msgDate;
    this.msgDesc = msgDesc;
    this.msgOwner = msgOwner;
    this.msgOwnerName = msgOwnerName;
    this.msgWorkspace = msgWorkspace;
    this.newIndicator = newIndicator;
  }

  /**
   * Implementations store the model in mAtMention and schedule a rebind so the views pick up its
   * values.
   */
  public abstract void setAtMention(@Nullable AtMentionsModel atMention);

  @Nullable
  public AtMentionsModel getAtMention() {
    return mAtMention;
  }

  @NonNull
  public static DashboardAtMentionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root is used only for layout parameters and the returned row is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DashboardAtMentionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardAtMentionsItemViewBinding>inflateInternal(inflater, R.layout.dashboard_at_mentions_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardAtMentionsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DashboardAtMentionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row is not attached anywhere; the caller adds getRoot()
    // where it belongs.
    return ViewDataBinding.<DashboardAtMentionsItemViewBinding>inflateInternal(inflater, R.layout.dashboard_at_mentions_item_view, null, false, component);
  }

  public static DashboardAtMentionsItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DashboardAtMentionsItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from this same layout.
    return (DashboardAtMentionsItemViewBinding)bind(component, view, R.layout.dashboard_at_mentions_item_view);
  }
}
