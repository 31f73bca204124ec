/*
 * Declares the binding type for the fragment_create_workspace layout: twenty views held as final
 * fields, plus static factories that inflate or bind that layout. A subclass such as
 * FragmentCreateWorkspaceBindingImpl locates the views and passes them through the protected
 * constructor. The overloads without a component argument use DataBindingUtil's default component
 * and delegate to the deprecated forms that take one.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.CustomMentionsEditText;
import com.prisavik.teamwork.R;

public abstract class FragmentCreateWorkspaceBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final View centerLine;
    @NonNull
    public final RelativeLayout createWsFragment;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final TextView duplicateWs;
    @NonNull
    public final LinearLayout llAvatar;
    @NonNull
    public final RecyclerView membersList;
    @NonNull
    public final TextView messageAvatar;
    @NonNull
    public final TextView messageAvatarText;
    @NonNull
    public final Button nextBtn;
    @NonNull
    public final CardView privacyCardView;
    @NonNull
    public final RelativeLayout rlPrivateSwitch;
    @NonNull
    public final EditText workspName;
    @NonNull
    public final View wsBarShadow;
    @NonNull
    public final CustomMentionsEditText wsDesc;
    @NonNull
    public final TextView wsPrivate;
    @NonNull
    public final Switch wsPrivateSwitch;
    @NonNull
    public final TextView wsPrivateText;
    @NonNull
    public final View wsShadow;
  protected FragmentCreateWorkspaceBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, RelativeLayout avatarLayout, View bottomLine,
                                           View centerLine, RelativeLayout createWsFragment, RelativeLayout detailsLayout,
                                           TextView duplicateWs, LinearLayout llAvatar, RecyclerView membersList,
                                           TextView messageAvatar, TextView messageAvatarText, Button nextBtn,
                                           CardView privacyCardView, RelativeLayout rlPrivateSwitch,
                                           EditText workspName, View wsBarShadow, CustomMentionsEditText wsDesc,
                                           TextView wsPrivate, Switch wsPrivateSwitch, TextView wsPrivateText,
                                           View wsShadow) {
    super(_bindingComponent, _root, _localFieldCount);
      this.avatarLayout = avatarLayout;
      this.bottomLine = bottomLine;
      this.centerLine = centerLine;
      this.createWsFragment = createWsFragment;
      this.detailsLayout = detailsLayout;
      this.duplicateWs = duplicateWs;
      this.llAvatar = llAvatar;
      this.membersList = membersList;
      this.messageAvatar = messageAvatar;
      this.messageAvatarText = messageAvatarText;
      this.nextBtn = nextBtn;
      this.privacyCardView = privacyCardView;
      this.rlPrivateSwitch = rlPrivateSwitch;
      this.workspName = workspName;
      this.wsBarShadow = wsBarShadow;
      this.wsDesc = wsDesc;
      this.wsPrivate = wsPrivate;
      this.wsPrivateSwitch = wsPrivateSwitch;
      this.wsPrivateText = wsPrivateText;
      this.wsShadow = wsShadow;
  }
  /**
   * attachToRoot keeps the LayoutInflater meaning: when true the inflated layout is added to root;
   * when false root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCreateWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCreateWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_create_workspace and returns the binding for it,
    // typed through the explicit generic argument.
    return ViewDataBinding.<FragmentCreateWorkspaceBinding>inflateInternal(inflater, R.layout.fragment_create_workspace, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent, so the result is detached and has no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentCreateWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCreateWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, which is the detached case of the overload above.
    return ViewDataBinding.<FragmentCreateWorkspaceBinding>inflateInternal(inflater, R.layout.fragment_create_workspace, null, false, component);
  }
  /**
   * For a view that was already inflated from fragment_create_workspace.
   */
  public static FragmentCreateWorkspaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentCreateWorkspaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base class's bind result to this type.
    return (FragmentCreateWorkspaceBinding)bind(component, view, R.layout.fragment_create_workspace);
  }
}
