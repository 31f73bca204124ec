/*
 * Typed holder for the views of message_edit_ws, which include EditText and CustomMentionsEditText
 * inputs, a Switch, two Buttons, several TextViews, dividers and layout containers. It also holds
 * one binding variable of type EditWorkspaceModel. The static inflate and bind methods route
 * through ViewDataBinding with the message_edit_ws layout id. A subclass passes views it has
 * already located to the protected constructor, which stores each one in its final field. The
 * model is stored in mEditWS through setEditWS, which subclasses implement, and read back through
 * getEditWS.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.CustomMentionsEditText;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.EditWorkspaceModel;

public abstract class MessageEditWsBinding extends ViewDataBinding {
  @Bindable
  protected EditWorkspaceModel mEditWS;

  /**
   * Like every view field here, each is final and assigned once in the constructor.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ScrollView bottomLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final RelativeLayout createWsFragment;

  @NonNull
  public final LinearLayout deleteAndLeave;

  @NonNull
  public final Button deleteWsBtn;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final TextView duplicateWs;

  @NonNull
  public final Button leaveWsButton;

  @NonNull
  public final View line;

  @NonNull
  public final TextView messageAvatar;

  @NonNull
  public final TextView messageAvatarText;

  @NonNull
  public final View msgPartialLine;

  @NonNull
  public final TextView notificationTextview;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final RelativeLayout rlPrivateSwitch;

  @NonNull
  public final TextView selectedNotification;

  @NonNull
  public final EditText workspName;

  @NonNull
  public final View wsBarShadow;

  /**
   * Typed as the app's CustomMentionsEditText, so the layout must declare that class or a subclass
   * for the constructor's cast to succeed.
   */
  @NonNull
  public final CustomMentionsEditText wsDesc;

  @NonNull
  public final TextView wsPrivate;

  /**
   * Typed as the framework android.widget.Switch, so the widget in the layout must be that class
   * or a subclass of it.
   */
  @NonNull
  public final Switch wsPrivateSwitch;

  @NonNull
  public final TextView wsPrivateText;

  @NonNull
  public final TextView wsType;

  /**
   * Views are assigned by parameter name. Passing two arguments of the same type in swapped order,
   * such as messageAvatar and messageAvatarText, compiles but wires the wrong TextView.
   */
  protected MessageEditWsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout avatarLayout, ScrollView bottomLayout, View bottomLine, View centerLine,
      RelativeLayout createWsFragment, LinearLayout deleteAndLeave, Button deleteWsBtn,
      RelativeLayout detailsLayout, TextView duplicateWs, Button leaveWsButton, View line,
      TextView messageAvatar, TextView messageAvatarText, View msgPartialLine,
      TextView notificationTextview, TextView privacyTextview, RelativeLayout rlPrivateSwitch,
      TextView selectedNotification, EditText workspName, View wsBarShadow,
      CustomMentionsEditText wsDesc, TextView wsPrivate, Switch wsPrivateSwitch,
      TextView wsPrivateText, TextView wsType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.bottomLayout = bottomLayout;
    this.bottomLine = bottomLine;
    this.centerLine = centerLine;
    this.createWsFragment = createWsFragment;
    this.deleteAndLeave = deleteAndLeave;
    this.deleteWsBtn = deleteWsBtn;
    this.detailsLayout = detailsLayout;
    this.duplicateWs = duplicateWs;
    this.leaveWsButton = leaveWsButton;
    this.line = line;
    this.messageAvatar = messageAvatar;
    this.messageAvatarText = messageAvatarText;
    this.msgPartialLine = msgPartialLine;
    this.notificationTextview = notificationTextview;
    this.privacyTextview = privacyTextview;
    this.rlPrivateSwitch = rlPrivateSwitch;
    this.selectedNotification = selectedNotification;
    this.workspName = workspName;
    this.wsBarShadow = wsBarShadow;
    this.wsDesc = wsDesc;
    this.wsPrivate = wsPrivate;
    this.wsPrivateSwitch = wsPrivateSwitch;
    this.wsPrivateText = wsPrivateText;
    this.wsType = wsType;
  }

  /**
   * Implemented by the concrete binding. It accepts null, which callers can pass to clear the
   * model.
   */
  public abstract void setEditWS(@Nullable EditWorkspaceModel editWS);

  @Nullable
  public EditWorkspaceModel getEditWS() {
    return mEditWS;
  }

  @NonNull
  public static MessageEditWsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageEditWsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageEditWsBinding>inflateInternal(inflater, R.layout.message_edit_ws, root, attachToRoot, component);
  }

  @NonNull
  public static MessageEditWsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageEditWsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached.
    return ViewDataBinding.<MessageEditWsBinding>inflateInternal(inflater, R.layout.message_edit_ws, null, false, component);
  }

  @NonNull
  public static MessageEditWsBinding bind(@NonNull View view) {
    // The view must be the root of message_edit_ws inflated with its binding tags.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageEditWsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for this layout id returning a subclass of this type.
    return (MessageEditWsBinding)bind(component, view, R.layout.message_edit_ws);
  }
}
