/*
 * Holds the data binding for the file_item_view layout: final references to six of its views and a
 * nullable FileItemModel, with storing that model left to a subclass. The static inflate and bind
 * methods build or attach the binding through ViewDataBinding.inflateInternal or bind using
 * R.layout.file_item_view, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A caller gets an instance from one of these factories,
 * then calls setFileItem so the views show that model's values.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.FileItemModel;

public abstract class FileItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileAvatar;

  @NonNull
  public final TextView fileAvatarTxt;

  @NonNull
  public final TextView fileCreatedDate;

  @NonNull
  public final RelativeLayout fileLay;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * Written only by the subclass's setFileItem and returned by getFileItem; stays null until a
   * model is set.
   */
  @Bindable
  protected FileItemModel mFileItem;

  /**
   * The view arguments come from the concrete subclass's constructor, and the local field count
   * tells the base class how many observable slots to track.
   */
  protected FileItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fileAvatar, TextView fileAvatarTxt, TextView fileCreatedDate, RelativeLayout fileLay,
      TextView fileName, TextView fileSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileAvatar = fileAvatar;
    this.fileAvatarTxt = fileAvatarTxt;
    this.fileCreatedDate = fileCreatedDate;
    this.fileLay = fileLay;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so views change on
   * the next binding pass rather than at once.
   */
  public abstract void setFileItem(@Nullable FileItemModel fileItem);

  @Nullable
  public FileItemModel getFileItem() {
    return mFileItem;
  }

  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FileItemViewBinding>inflateInternal(inflater, R.layout.file_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent and the caller must
    // add it to a container.
    return ViewDataBinding.<FileItemViewBinding>inflateInternal(inflater, R.layout.file_item_view, null, false, component);
  }

  public static FileItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from file_item_view; the cast assumes the view came from that
    // layout.
    return (FileItemViewBinding)bind(component, view, R.layout.file_item_view);
  }
}
