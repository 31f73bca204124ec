/*
 * Holds typed references to a label, a cancel text view and a RecyclerView from the
 * bottom_sheet_service_type layout. It also provides static factories that inflate that layout or
 * bind an existing view to produce an instance. No model variable is declared, so only the three
 * views are exposed.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;

@SuppressWarnings("unchecked")
public abstract class BottomSheetServiceTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtLabel;

  /**
   * Receives the views already located by the subclass; each is stored once in a final field.
   */
  protected BottomSheetServiceTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, RecyclerView recyclerView, TextView txtLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
    this.txtLabel = txtLabel;
  }

  /**
   * Uses the default binding component. root supplies layout parameters and becomes the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static BottomSheetServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with R.layout.bottom_sheet_service_type; a
    // non-default component changes which binding adapters apply.
    return ViewDataBinding.<BottomSheetServiceTypeBinding>inflateInternal(inflater, R.layout.bottom_sheet_service_type, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetServiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetServiceTypeBinding>inflateInternal(inflater, R.layout.bottom_sheet_service_type, null, false, component);
  }

  /**
   * Wraps a view already inflated from bottom_sheet_service_type instead of inflating a new one.
   */
  public static BottomSheetServiceTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetServiceTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetServiceTypeBinding)bind(component, view, R.layout.bottom_sheet_service_type);
  }
}
