/*
 * Declares the typed handle for the conversation-detail layout: one final field per view with an
 * id, the included composer layout as its own binding, and one bindable post model. The concrete
 * subclass implements setPost, while getPost returns whatever that setter last stored. The inflate
 * and bind overloads without a component argument pass the library's default component to their
 * deprecated siblings. Those siblings hand this single layout resource to the data binding
 * library, which returns the concrete binding.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ImMessagePostModel;

public abstract class ImConversationDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView imMsgList;

  @NonNull
  public final ProgressBar isLoadingNewMsg;

  @NonNull
  public final TextView isUserTyping;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final LinearLayout searchResult;

  /**
   * The included message-composer layout, reached through its own binding rather than as plain
   * views.
   */
  @NonNull
  public final PostMessageCommonBinding sendMsgCmnLayout;

  @NonNull
  public final TextView txtSearchResult;

  @NonNull
  public final TextView unreadBar;

  @NonNull
  public final LinearLayout unreadBarLayout;

  @NonNull
  public final View wsShadow;

  /**
   * Backing field for getPost; only the subclass setter writes it, and that setter also schedules
   * the rebind.
   */
  @Bindable
  protected ImMessagePostModel mPost;

  protected ImConversationDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyView, RecyclerView imMsgList,
      ProgressBar isLoadingNewMsg, TextView isUserTyping, TextView msgDate,
      LinearLayout searchResult, PostMessageCommonBinding sendMsgCmnLayout,
      TextView txtSearchResult, TextView unreadBar, LinearLayout unreadBarLayout, View wsShadow) {
    // _localFieldCount tells the base class how many observable slots to track for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.imMsgList = imMsgList;
    this.isLoadingNewMsg = isLoadingNewMsg;
    this.isUserTyping = isUserTyping;
    this.msgDate = msgDate;
    this.searchResult = searchResult;
    this.sendMsgCmnLayout = sendMsgCmnLayout;
    // Registers the included binding as a child, so its rebinds are driven through this binding
    // instead of being scheduled on their own.
    setContainedBinding(this.sendMsgCmnLayout);
    this.txtSearchResult = txtSearchResult;
    this.unreadBar = unreadBar;
    this.unreadBarLayout = unreadBarLayout;
    this.wsShadow = wsShadow;
  }

  /**
   * Accepts null; the implementation stores the model, marks it changed and requests a rebind.
   */
  public abstract void setPost(@Nullable ImMessagePostModel post);

  @Nullable
  public ImMessagePostModel getPost() {
    return mPost;
  }

  @NonNull
  public static ImConversationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.im_conversation_detail_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, root
    // only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ImConversationDetailLayoutBinding>inflateInternal(inflater, R.layout.im_conversation_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ImConversationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.im_conversation_detail_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root layout_* attributes are not resolved against a container.
    return ViewDataBinding.<ImConversationDetailLayoutBinding>inflateInternal(inflater, R.layout.im_conversation_detail_layout, null, false, component);
  }

  @NonNull
  public static ImConversationDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ImConversationDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout; the library looks up or creates the
    // binding for it.
    return (ImConversationDetailLayoutBinding)bind(component, view, R.layout.im_conversation_detail_layout);
  }
}
