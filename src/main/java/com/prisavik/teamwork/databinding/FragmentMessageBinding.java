/*
 * Declares the view fields for the fragment_message layout binding and the static factories that
 * create one. The constructor takes each view, already located by a concrete subclass, and stores
 * it in a final field. The inflate and bind overloads forward to ViewDataBinding with
 * R.layout.fragment_message, and the ones without a component argument pass DataBindingUtil's
 * default component. The class holds no bound variables or binding logic of its own.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisavik.teamwork.CustomMentionsEditText;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView;
import com.prisavik.teamwork.ui.customViews.WsMessageOptionsView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addItem;

  @NonNull
  public final View bottomBarLine;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final ImageView cancelContent;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerEmptyView emptyView;

  @NonNull
  public final ImageView fileThumbnail;

  @NonNull
  public final View greyLine;

  @NonNull
  public final CustomMentionsEditText inputEditText;

  @NonNull
  public final RelativeLayout layoutNewContent;

  @NonNull
  public final TextView msgDescription;

  @NonNull
  public final TextView newContent;

  @NonNull
  public final RelativeLayout parentRelLayout;

  @NonNull
  public final RecyclerView recyclerViewMsg;

  @NonNull
  public final RelativeLayout replyMsgLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutMsg;

  @NonNull
  public final View topBarLine;

  @NonNull
  public final TextView userName;

  @NonNull
  public final WsMessageOptionsView wsMsgOptionsLayout;

  /**
   * _localFieldCount passes the subclass's number of observed fields up to ViewDataBinding. Views
   * are assigned by position, so a subclass must pass them in exactly this parameter order.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addItem, View bottomBarLine, LinearLayout bottomLayout, RelativeLayout btnSend,
      ImageView cancelContent, ImageView closeBtn, RecyclerEmptyView emptyView,
      ImageView fileThumbnail, View greyLine, CustomMentionsEditText inputEditText,
      RelativeLayout layoutNewContent, TextView msgDescription, TextView newContent,
      RelativeLayout parentRelLayout, RecyclerView recyclerViewMsg, RelativeLayout replyMsgLayout,
      SwipeRefreshLayout swipeRefreshLayoutMsg, View topBarLine, TextView userName,
      WsMessageOptionsView wsMsgOptionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItem = addItem;
    this.bottomBarLine = bottomBarLine;
    this.bottomLayout = bottomLayout;
    this.btnSend = btnSend;
    this.cancelContent = cancelContent;
    this.closeBtn = closeBtn;
    this.emptyView = emptyView;
    this.fileThumbnail = fileThumbnail;
    this.greyLine = greyLine;
    this.inputEditText = inputEditText;
    this.layoutNewContent = layoutNewContent;
    this.msgDescription = msgDescription;
    this.newContent = newContent;
    this.parentRelLayout = parentRelLayout;
    this.recyclerViewMsg = recyclerViewMsg;
    this.replyMsgLayout = replyMsgLayout;
    this.swipeRefreshLayoutMsg = swipeRefreshLayoutMsg;
    this.topBarLine = topBarLine;
    this.userName = userName;
    this.wsMsgOptionsLayout = wsMsgOptionsLayout;
  }

  /**
   * root supplies the layout params for the inflated view, and attachToRoot decides whether the
   * view is also added to root.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component object is handed to inflateInternal as the binding component for this inflation.
   */
  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a parent itself.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * view must be the root of a view inflated from fragment_message, because the lookup is done
   * against that layout id.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
