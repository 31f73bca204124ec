/*
 * Exposes the views of the settings screen as typed fields and holds the AccountSettingModel that
 * the layout's expressions read. The model lives in the @Bindable field mSetting. Subclasses must
 * implement setSetting so that assigning a model also schedules the views to refresh, while
 * getSetting simply returns the current value. Static inflate and bind methods create the binding
 * from fragment_setting, with or without a parent and with the default or a supplied component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.AccountSettingModel;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountAvatar;

  @NonNull
  public final ImageView accountAvatarShadow;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final ImageView avatarBar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView buildNumber;

  @NonNull
  public final LinearLayout changePassword;

  @NonNull
  public final LinearLayout giveFeedback;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final TextView myEmail;

  @NonNull
  public final TextView myUserName;

  @NonNull
  public final LinearLayout privacyTerms;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout settingFragment;

  @NonNull
  public final LinearLayout troubleshooting;

  /**
   * Written only through setSetting and may be null; with no model the bound views receive null
   * text and a zero avatar color.
   */
  @Bindable
  protected AccountSettingModel mSetting;

  /**
   * Receives the views the subclass found; _localFieldCount tells the base class how many
   * observable fields the subclass registers, which is seven in the settings subclass.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountAvatar, ImageView accountAvatarShadow, TextView avatar, ImageView avatarBar,
      RelativeLayout avatarLayout, TextView buildNumber, LinearLayout changePassword,
      LinearLayout giveFeedback, LinearLayout help, TextView myEmail, TextView myUserName,
      LinearLayout privacyTerms, ProgressBar progressBar, LinearLayout settingFragment,
      LinearLayout troubleshooting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAvatar = accountAvatar;
    this.accountAvatarShadow = accountAvatarShadow;
    this.avatar = avatar;
    this.avatarBar = avatarBar;
    this.avatarLayout = avatarLayout;
    this.buildNumber = buildNumber;
    this.changePassword = changePassword;
    this.giveFeedback = giveFeedback;
    this.help = help;
    this.myEmail = myEmail;
    this.myUserName = myUserName;
    this.privacyTerms = privacyTerms;
    this.progressBar = progressBar;
    this.settingFragment = settingFragment;
    this.troubleshooting = troubleshooting;
  }

  /**
   * Implementations store the model in mSetting and request a rebind; a new model also changes
   * which observable fields are watched.
   */
  public abstract void setSetting(@Nullable AccountSettingModel setting);

  /**
   * Returns the last model set, or null if setSetting has never been called.
   */
  @Nullable
  public AccountSettingModel getSetting() {
    return mSetting;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is added
   * to root.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the parentless overload, both naming
   * R.layout.fragment_setting.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place the returned root
   * itself.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_setting, because that is the layout id passed to the base
   * bind; the result is cast to this type.
   */
  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
