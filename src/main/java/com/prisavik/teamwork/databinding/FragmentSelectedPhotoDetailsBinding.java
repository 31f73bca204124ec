/*
 * Exposes the views of the selected-photo details layout as typed fields and offers static ways to
 * create the binding. Each inflate overload either fills in the default binding component or takes
 * one, and every path ends in inflateInternal with R.layout.fragment_selected_photo_details. bind
 * wraps a view that was already inflated from that same layout. A subclass passes the views it
 * looked up into the protected constructor, so the fields are set once and stay final.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public abstract class FragmentSelectedPhotoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileNameCancel;

  @NonNull
  public final EditText photoComment;

  @NonNull
  public final EditText photoName;

  @NonNull
  public final TextView photoNameTitle;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final TextView photoSize;

  @NonNull
  public final TextView photoSizeTitle;

  /**
   * Root frame of the layout; the concrete subclass passes the view from binding slot 0 here,
   * while the other fields come from the id-mapped slots.
   */
  @NonNull
  public final FrameLayout selectedPhoto;

  /**
   * Only a subclass calls this, with views already found in the inflated hierarchy;
   * _localFieldCount tells the base class how many observable fields it will watch, and zero is
   * passed for this layout.
   */
  protected FragmentSelectedPhotoDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fileNameCancel, EditText photoComment, EditText photoName,
      TextView photoNameTitle, ImageView photoPreview, TextView photoSize, TextView photoSizeTitle,
      FrameLayout selectedPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileNameCancel = fileNameCancel;
    this.photoComment = photoComment;
    this.photoName = photoName;
    this.photoNameTitle = photoNameTitle;
    this.photoPreview = photoPreview;
    this.photoSize = photoSize;
    this.photoSizeTitle = photoSizeTitle;
    this.selectedPhoto = selectedPhoto;
  }

  /**
   * Supplies DataBindingUtil's default component and delegates to the four-argument overload; with
   * attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static FragmentSelectedPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component; the layout id here ties the result to
   * fragment_selected_photo_details.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectedPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectedPhotoDetailsBinding>inflateInternal(inflater, R.layout.fragment_selected_photo_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectedPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectedPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectedPhotoDetailsBinding>inflateInternal(inflater, R.layout.fragment_selected_photo_details, null, false, component);
  }

  public static FragmentSelectedPhotoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the base class which binding to build for the view, and the result is cast
   * to this type.
   */
  @Deprecated
  public static FragmentSelectedPhotoDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSelectedPhotoDetailsBinding)bind(component, view, R.layout.fragment_selected_photo_details);
  }
}
