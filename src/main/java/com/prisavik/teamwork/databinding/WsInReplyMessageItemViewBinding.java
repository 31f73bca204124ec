/*
 * Binds the ws_in_reply_message_item_view layout to a ReplyMessageViewModel: it holds the layout's
 * four views, which include the author and description text views, and the bindable view model
 * field. A concrete subclass supplies setReplyMessageView and the actual binding logic. Static
 * inflate and bind helpers create or attach the binding, and the overloads without a component
 * fall back to DataBindingUtil's default component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;

public abstract class WsInReplyMessageItemViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout messageReplyItem;

  @NonNull
  public final View messageStripLine;

  @NonNull
  public final TextView replyMsgDescription;

  @NonNull
  public final TextView replyMsgUserName;

  /**
   * Set through the subclass's setReplyMessageView and read back through getReplyMessageView; null
   * until a model is set.
   */
  @Bindable
  protected ReplyMessageViewModel mReplyMessageView;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners on.
   */
  protected WsInReplyMessageItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout messageReplyItem, View messageStripLine, TextView replyMsgDescription,
      TextView replyMsgUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageReplyItem = messageReplyItem;
    this.messageStripLine = messageStripLine;
    this.replyMsgDescription = replyMsgDescription;
    this.replyMsgUserName = replyMsgUserName;
  }

  /**
   * Implementations store the model and schedule a rebind so the views pick up its values.
   */
  public abstract void setReplyMessageView(@Nullable ReplyMessageViewModel replyMessageView);

  @Nullable
  public ReplyMessageViewModel getReplyMessageView() {
    return mReplyMessageView;
  }

  /**
   * attachToRoot follows the LayoutInflater rules: when it is true, root must be non-null and
   * becomes the parent.
   */
  @NonNull
  public static WsInReplyMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsInReplyMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which layout inflateInternal inflates and which binding type it
    // returns for it.
    return ViewDataBinding.<WsInReplyMessageItemViewBinding>inflateInternal(inflater, R.layout.ws_in_reply_message_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static WsInReplyMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsInReplyMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds binding.getRoot() to a
    // parent itself.
    return ViewDataBinding.<WsInReplyMessageItemViewBinding>inflateInternal(inflater, R.layout.ws_in_reply_message_item_view, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, not to a fresh one.
   */
  public static WsInReplyMessageItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WsInReplyMessageItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ws_in_reply_message_item_view.
    return (WsInReplyMessageItemViewBinding)bind(component, view, R.layout.ws_in_reply_message_item_view);
  }
}
