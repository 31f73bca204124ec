/*
 * Declares typed handles to the views of the activity_message layout and a slot for a
 * MessageViewModel. It also supplies static factories that either inflate that layout or attach to
 * a view hierarchy that already exists. Callers get an instance through inflate or bind. The
 * concrete subclass receives the located views in its constructor, stores each in a final field,
 * and implements setModel to push model state into those views. The views are fixed once
 * construction ends, while the model can be swapped at any time through setModel and read back
 * with getModel.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.MessageViewModel;

/**
 * Abstract because setModel and the view-update logic live in a subclass; this type holds only the
 * view references and the factory entry points.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout collapseView;

  @NonNull
  public final RelativeLayout failedUploadLayout;

  @NonNull
  public final RelativeLayout fragmentBase;

  @NonNull
  public final ImageView icnCall;

  @NonNull
  public final ImageView icnCallRinging;

  @NonNull
  public final ImageView icnExt;

  @NonNull
  public final ImageView icnLink;

  @NonNull
  public final ImageView icnParticipant;

  @NonNull
  public final RelativeLayout joinBtnLayout;

  @NonNull
  public final RelativeLayout layoutCall;

  @NonNull
  public final RelativeLayout layoutExtension;

  @NonNull
  public final RelativeLayout layoutLink;

  @NonNull
  public final RelativeLayout layoutParticipant;

  @NonNull
  public final ProgressBar progBar;

  @NonNull
  public final RelativeLayout startBtnLayout;

  @NonNull
  public final TabLayout tabLayoutConf;

  @NonNull
  public final TabLayout tabsSliding;

  @NonNull
  public final TextView txtConfSelection;

  @NonNull
  public final TextView txtExtNum;

  @NonNull
  public final TextView txtLink;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtParticipation;

  @NonNull
  public final TextView txtWsConference;

  @NonNull
  public final ImageView uploadCancel;

  @NonNull
  public final ImageView uploadFailedCancel;

  @NonNull
  public final TextView uploadFailedText;

  @NonNull
  public final TextView uploadFilename;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final RelativeLayout uploadLayout;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final ViewPager viewpagerMsg;

  @NonNull
  public final TextView wsConfCode;

  @NonNull
  public final TextView wsConfEnd;

  @NonNull
  public final TextView wsConfEndTxt;

  @NonNull
  public final TextView wsConfExtn;

  @NonNull
  public final TextView wsConfJoin;

  @NonNull
  public final ImageView wsConfJoinCall;

  @NonNull
  public final View wsConfJoinDivider;

  @NonNull
  public final TextView wsConfLink;

  @NonNull
  public final TextView wsConfNumber;

  @NonNull
  public final TextView wsConfStart;

  @NonNull
  public final ImageView wsConfStartCall;

  @NonNull
  public final View wsConfStartDivider;

  @NonNull
  public final LinearLayout wsConfStartLayout;

  @NonNull
  public final TextView wsConfTime;

  @NonNull
  public final RelativeLayout wsConferenceDetailsLayout;

  @NonNull
  public final FrameLayout wsConferenceLayout;

  @NonNull
  public final RelativeLayout wsConferenceStartLayout;

  /**
   * Protected so that the subclass's setModel can write it. It is null until a model is set, and
   * null may be set again later.
   */
  @Bindable
  protected MessageViewModel mModel;

  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout collapseView, RelativeLayout failedUploadLayout, RelativeLayout fragmentBase,
      ImageView icnCall, ImageView icnCallRinging, ImageView icnExt, ImageView icnLink,
      ImageView icnParticipant, RelativeLayout joinBtnLayout, RelativeLayout layoutCall,
      RelativeLayout layoutExtension, RelativeLayout layoutLink, RelativeLayout layoutParticipant,
      ProgressBar progBar, RelativeLayout startBtnLayout, TabLayout tabLayoutConf,
      TabLayout tabsSliding, TextView txtConfSelection, TextView txtExtNum, TextView txtLink,
      TextView txtNumber, TextView txtParticipation, TextView txtWsConference,
      ImageView uploadCancel, ImageView uploadFailedCancel, TextView uploadFailedText,
      TextView uploadFilename, ImageView uploadImage, RelativeLayout uploadLayout,
      ProgressBar uploadProgress, ViewPager viewpagerMsg, TextView wsConfCode, TextView wsConfEnd,
      TextView wsConfEndTxt, TextView wsConfExtn, TextView wsConfJoin, ImageView wsConfJoinCall,
      View wsConfJoinDivider, TextView wsConfLink, TextView wsConfNumber, TextView wsConfStart,
      ImageView wsConfStartCall, View wsConfStartDivider, LinearLayout wsConfStartLayout,
      TextView wsConfTime, RelativeLayout wsConferenceDetailsLayout, FrameLayout wsConferenceLayout,
      RelativeLayout wsConferenceStartLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapseView = collapseView;
    this.failedUploadLayout = failedUploadLayout;
    this.fragmentBase = fragmentBase;
    this.icnCall = icnCall;
    this.icnCallRinging = icnCallRinging;
    this.icnExt = icnExt;
    this.icnLink = icnLink;
    this.icnParticipant = icnParticipant;
    this.joinBtnLayout = joinBtnLayout;
    this.layoutCall = layoutCall;
    this.layoutExtension = layoutExtension;
    this.layoutLink = layoutLink;
    this.layoutParticipant = layoutParticipant;
    this.progBar = progBar;
    this.startBtnLayout = startBtnLayout;
    this.tabLayoutConf = tabLayoutConf;
    this.tabsSliding = tabsSliding;
    this.txtConfSelection = txtConfSelection;
    this.txtExtNum = txtExtNum;
    this.txtLink = txtLink;
    this.txtNumber = txtNumber;
    this.txtParticipation = txtParticipation;
    this.txtWsConference = txtWsConference;
    this.uploadCancel = uploadCancel;
    this.uploadFailedCancel = uploadFailedCancel;
    this.uploadFailedText = uploadFailedText;
    this.uploadFilename = uploadFilename;
    this.uploadImage = uploadImage;
    this.uploadLayout = uploadLayout;
    this.uploadProgress = uploadProgress;
    this.viewpagerMsg = viewpagerMsg;
    this.wsConfCode = wsConfCode;
    this.wsConfEnd = wsConfEnd;
    this.wsConfEndTxt = wsConfEndTxt;
    this.wsConfExtn = wsConfExtn;
    this.wsConfJoin = wsConfJoin;
    this.wsConfJoinCall = wsConfJoinCall;
    this.wsConfJoinDivider = wsConfJoinDivider;
    this.wsConfLink = wsConfLink;
    this.wsConfNumber = wsConfNumber;
    this.wsConfStart = wsConfStart;
    this.wsConfStartCall = wsConfStartCall;
    this.wsConfStartDivider = wsConfStartDivider;
    this.wsConfStartLayout = wsConfStartLayout;
    this.wsConfTime = wsConfTime;
    this.wsConferenceDetailsLayout = wsConferenceDetailsLayout;
    this.wsConferenceLayout = wsConferenceLayout;
    this.wsConferenceStartLayout = wsConferenceStartLayout;
  }

  /**
   * Implementations store the model and schedule the views to be refreshed from it. Null is
   * accepted and leaves the views showing their default state.
   */
  public abstract void setModel(@Nullable MessageViewModel model);

  @Nullable
  public MessageViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view is expected to
   * be the root of an activity_message layout, whose id is passed along.
   */
  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind producing an ActivityMessageBinding for this layout id.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
