/*
 * Declares the views and the model slot for one member row in workspace message settings: an
 * avatar text view, a divider line, the member name and the clickable row container. The model is
 * held in mMsgSettingMemsRow and is set through the abstract setter. The implementing binding
 * overrides that setter to mark its views for a rebind. The getter returns whatever was last set,
 * which is null before any call. The inflate and bind factories create a tree from, or wrap an
 * existing one built from, R.layout.msgs_ws_settings_mems_row.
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
import com.prisavik.teamwork.viewmodel.MsgSettingMemsRowModel;

public abstract class MsgsWsSettingsMemsRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatar;

  @NonNull
  public final View line;

  @NonNull
  public final TextView membersName;

  @Bindable
  protected MsgSettingMemsRowModel mMsgSettingMemsRow;

  @NonNull
  public final RelativeLayout swipeRowContent;

  protected MsgsWsSettingsMemsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatar, View line, TextView membersName, RelativeLayout swipeRowContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.line = line;
    this.membersName = membersName;
    this.swipeRowContent = swipeRowContent;
  }

  /**
   * MsgsWsSettingsMemsRowBindingImpl stores the model and schedules a rebind. Passing null leaves
   * the row's text unset, and a tap then does nothing.
   */
  public abstract void setMsgSettingMemsRow(@Nullable MsgSettingMemsRowModel msgSettingMemsRow);

  @Nullable
  public MsgSettingMemsRowModel getMsgSettingMemsRow() {
    return mMsgSettingMemsRow;
  }

  @NonNull
  public static MsgsWsSettingsMemsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgsWsSettingsMemsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root or whether root only supplies layout
    // parameters.
    return ViewDataBinding.<MsgsWsSettingsMemsRowBinding>inflateInternal(inflater, R.layout.msgs_ws_settings_mems_row, root, attachToRoot, component);
  }

  @NonNull
  public static MsgsWsSettingsMemsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgsWsSettingsMemsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MsgsWsSettingsMemsRowBinding>inflateInternal(inflater, R.layout.msgs_ws_settings_mems_row, null, false, component);
  }

  @NonNull
  public static MsgsWsSettingsMemsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgsWsSettingsMemsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view built from R.layout.msgs_ws_settings_mems_row.
    return (MsgsWsSettingsMemsRowBinding)bind(component, view, R.layout.msgs_ws_settings_mems_row);
  }
}
