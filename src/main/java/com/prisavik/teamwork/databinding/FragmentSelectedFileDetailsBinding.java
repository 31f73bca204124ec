/*
 * Exposes the eight views of fragment_selected_file_details as final public fields: the root
 * frame, the type icon, the name field with its title and cancel icon, the comment field, and the
 * size text with its title. The constructor stores the views the subclass hands over, in this
 * argument order. The inflate and bind overloads produce the binding from a fresh inflation or
 * from an existing root, and the short forms supply DataBindingUtil's default component.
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

/**
 * Holds the views of fragment_selected_file_details: sharing a file into a workspace: type icon,
 * editable name and comment, size.
 */
public abstract class FragmentSelectedFileDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText fileComment;

  @NonNull
  public final EditText fileName;

  @NonNull
  public final ImageView fileNameCancel;

  @NonNull
  public final TextView fileNameTitle;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileSizeTitle;

  @NonNull
  public final ImageView fileTypeIcon;

  /**
   * The root view of the layout (slot 0 in the subclass), and so the same view that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout selectedFile;

  /**
   * The subclass passes the views out of slot order (the comment field from slot 2 first, the root
   * from slot 0 last), and the arguments must match it. Swapping two arguments of the same type,
   * such as the two EditTexts, would still compile but would wire the wrong views.
   */
  protected FragmentSelectedFileDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText fileComment, EditText fileName, ImageView fileNameCancel, TextView fileNameTitle, TextView fileSize, TextView fileSizeTitle, ImageView fileTypeIcon, FrameLayout selectedFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileComment = fileComment;
    this.fileName = fileName;
    this.fileNameCancel = fileNameCancel;
    this.fileNameTitle = fileNameTitle;
    this.fileSize = fileSize;
    this.fileSizeTitle = fileSizeTitle;
    this.fileTypeIcon = fileTypeIcon;
    this.selectedFile = selectedFile;
  }

  @NonNull
  public static FragmentSelectedFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectedFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the variant without a parent, and the layout id tells
    // ViewDataBinding which binding to build.
    return ViewDataBinding.<FragmentSelectedFileDetailsBinding>inflateInternal(inflater, R.layout.fragment_selected_file_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectedFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectedFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectedFileDetailsBinding>inflateInternal(inflater, R.layout.fragment_selected_file_details, null, false, component);
  }

  @NonNull
  public static FragmentSelectedFileDetailsBinding bind(@NonNull View view) {
    // Use this when the view was inflated without data binding; no new inflation happens, and the
    // view must be the layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectedFileDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_selected_file_details.
    return (FragmentSelectedFileDetailsBinding)bind(component, view, R.layout.fragment_selected_file_details);
  }
}
