/*
 * Gives typed access to the views of the layout_options_menu layout: a bottom menu made of
 * RelativeLayout rows, each holding an ImageView icon and a TextView label, separated by plain
 * View dividers inside a LinearLayout and an outer FrameLayout. Callers get an instance only
 * through the static inflate or bind methods, and each of them ends in ViewDataBinding's inflate
 * or bind machinery with this fixed layout id. A subclass locates the views and hands them to the
 * protected constructor, which stores each one in its final field. The class declares no binding
 * variables, so callers use it only to reach the views.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public abstract class LayoutOptionsMenuBinding extends ViewDataBinding {
  /**
   * Row containers; like every view field here, each is final and assigned once in the
   * constructor, so the same view object is returned for the binding's whole life.
   */
  @NonNull
  public final RelativeLayout addFile;

  @NonNull
  public final RelativeLayout addPhoto;

  @NonNull
  public final RelativeLayout addTask;

  /**
   * Outer frame and the menu container inside it; LayoutOptionsMenuBindingImpl passes the root
   * view of the layout as bottomFrameLayout.
   */
  @NonNull
  public final FrameLayout bottomFrameLayout;

  @NonNull
  public final LinearLayout bottomOptionsMenuLayout;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ImageView icnAddFile;

  @NonNull
  public final ImageView icnAddPhoto;

  @NonNull
  public final ImageView icnAddTask;

  @NonNull
  public final ImageView icnStartConference;

  @NonNull
  public final ImageView icnTakePhoto;

  @NonNull
  public final RelativeLayout startConference;

  @NonNull
  public final RelativeLayout takePhoto;

  @NonNull
  public final TextView txtAddFile;

  @NonNull
  public final TextView txtAddPhoto;

  @NonNull
  public final TextView txtAddTask;

  @NonNull
  public final TextView txtStartConference;

  @NonNull
  public final TextView txtTakePhoto;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. Views are assigned
   * by parameter name, so a subclass must pass them in this exact order: swapping two of the same
   * type, such as txtAddFile and txtAddPhoto, compiles but wires the wrong label.
   */
  protected LayoutOptionsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout addFile, RelativeLayout addPhoto, RelativeLayout addTask,
      FrameLayout bottomFrameLayout, LinearLayout bottomOptionsMenuLayout, View dividerFour,
      View dividerOne, View dividerThree, View dividerTwo, ImageView icnAddFile,
      ImageView icnAddPhoto, ImageView icnAddTask, ImageView icnStartConference,
      ImageView icnTakePhoto, RelativeLayout startConference, RelativeLayout takePhoto,
      TextView txtAddFile, TextView txtAddPhoto, TextView txtAddTask, TextView txtStartConference,
      TextView txtTakePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFile = addFile;
    this.addPhoto = addPhoto;
    this.addTask = addTask;
    this.bottomFrameLayout = bottomFrameLayout;
    this.bottomOptionsMenuLayout = bottomOptionsMenuLayout;
    this.dividerFour = dividerFour;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.icnAddFile = icnAddFile;
    this.icnAddPhoto = icnAddPhoto;
    this.icnAddTask = icnAddTask;
    this.icnStartConference = icnStartConference;
    this.icnTakePhoto = icnTakePhoto;
    this.startConference = startConference;
    this.takePhoto = takePhoto;
    this.txtAddFile = txtAddFile;
    this.txtAddPhoto = txtAddPhoto;
    this.txtAddTask = txtAddTask;
    this.txtStartConference = txtStartConference;
    this.txtTakePhoto = txtTakePhoto;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered with
   * setDefaultComponent. With attachToRoot false, root only supplies layout params and the
   * inflated view is not added to it.
   */
  @NonNull
  public static LayoutOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the fixed layout id, so the returned binding always
    // belongs to layout_options_menu.
    return ViewDataBinding.<LayoutOptionsMenuBinding>inflateInternal(inflater, R.layout.layout_options_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent (root null, attachToRoot false), so the returned root view is
    // detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOptionsMenuBinding>inflateInternal(inflater, R.layout.layout_options_menu, null, false, component);
  }

  @NonNull
  public static LayoutOptionsMenuBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated; that view must be the root of layout_options_menu
    // inflated with its data binding tags.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOptionsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited ViewDataBinding.bind looks up the binding for this layout id, and the cast
    // relies on that lookup returning a subclass of this type.
    return (LayoutOptionsMenuBinding)bind(component, view, R.layout.layout_options_menu);
  }
}
