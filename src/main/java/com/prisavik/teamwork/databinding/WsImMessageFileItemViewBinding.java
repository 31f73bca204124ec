/*
 * Exposes the views of the ws_im_message_file_item_view layout as final fields and holds three
 * bindable variables for a subclass to bind into them: a file item model, a date model and a
 * common message model. The subclass implements each abstract setter, and each getter only returns
 * its stored field, which stays null until the matching setter runs. The static inflate and bind
 * methods create a binding for the layout, or attach one to it, through ViewDataBinding. The
 * overloads without a component argument pass DataBindingUtil's default component.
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
import com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;

public abstract class WsImMessageFileItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brokenFileIcon;

  @NonNull
  public final TextView fileDeleted;

  @NonNull
  public final ImageView fileImgExpand;

  @NonNull
  public final RelativeLayout fileItemView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileNameDeleted;

  @NonNull
  public final RelativeLayout filePreview;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final RelativeLayout messageItem;

  @NonNull
  public final TextView msgDescription;

  @NonNull
  public final TextView previewFileName;

  @NonNull
  public final TextView previewFileSize;

  @NonNull
  public final TextView userPreviewImage;

  /**
   * The file item model for this row. It is null until setWsFileItem is called.
   */
  @Bindable
  protected CLImMessagesFileItemViewModel mWsFileItem;

  /**
   * The date model. It is stored separately from the file item so each one can be set and replaced
   * on its own.
   */
  @Bindable
  protected DateNewMessageModel mCommonView;

  /**
   * The common message model, the third variable the layout can bind.
   */
  @Bindable
  protected CommonMessageViewModel mCommonMessageView;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. The
   * fourteen views arrive already cast and are stored in the order they are declared.
   */
  protected WsImMessageFileItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ImageView brokenFileIcon, @NonNull TextView fileDeleted,
      @NonNull ImageView fileImgExpand, @NonNull RelativeLayout fileItemView,
      @NonNull TextView fileName, @NonNull TextView fileNameDeleted,
      @NonNull RelativeLayout filePreview, @NonNull ImageView fileTypeIcon,
      @NonNull ImageView imagePreview, @NonNull RelativeLayout messageItem,
      @NonNull TextView msgDescription, @NonNull TextView previewFileName,
      @NonNull TextView previewFileSize, @NonNull TextView userPreviewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brokenFileIcon = brokenFileIcon;
    this.fileDeleted = fileDeleted;
    this.fileImgExpand = fileImgExpand;
    this.fileItemView = fileItemView;
    this.fileName = fileName;
    this.fileNameDeleted = fileNameDeleted;
    this.filePreview = filePreview;
    this.fileTypeIcon = fileTypeIcon;
    this.imagePreview = imagePreview;
    this.messageItem = messageItem;
    this.msgDescription = msgDescription;
    this.previewFileName = previewFileName;
    this.previewFileSize = previewFileSize;
    this.userPreviewImage = userPreviewImage;
  }

  /**
   * Must be implemented by the subclass. getWsFileItem returns whatever this setter last stored,
   * or null.
   */
  public abstract void setWsFileItem(@Nullable CLImMessagesFileItemViewModel wsFileItem);

  @Nullable
  public CLImMessagesFileItemViewModel getWsFileItem() {
    return mWsFileItem;
  }

  public abstract void setCommonView(@Nullable DateNewMessageModel commonView);

  @Nullable
  public DateNewMessageModel getCommonView() {
    return mCommonView;
  }

  /**
   * The subclass implements this to store the common message model. getCommonMessageView returns
   * only that stored field.
   */
  public abstract void setCommonMessageView(@Nullable CommonMessageViewModel commonMessageView);

  @Nullable
  public CommonMessageViewModel getCommonMessageView() {
    return mCommonMessageView;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
   * inflated view.
   */
  @NonNull
  public static WsImMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsImMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WsImMessageFileItemViewBinding>inflateInternal(inflater, R.layout.ws_im_message_file_item_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy.
   */
  @NonNull
  public static WsImMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WsImMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WsImMessageFileItemViewBinding>inflateInternal(inflater, R.layout.ws_im_message_file_item_view, null, false, component);
  }

  /**
   * For a view already inflated from ws_im_message_file_item_view. The layout id passed to the
   * base bind decides which binding is produced.
   */
  public static WsImMessageFileItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WsImMessageFileItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result to this type, which only fits when the view comes from this
    // layout.
    return (WsImMessageFileItemViewBinding)bind(component, view, R.layout.ws_im_message_file_item_view);
  }
}
