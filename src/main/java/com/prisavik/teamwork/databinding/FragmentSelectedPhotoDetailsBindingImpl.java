/*
 * Concrete binding for the selected-photo details layout, which declares no variables and no
 * observable fields. The public constructor has mapBindings collect eight views into an array,
 * slot 0 being the root frame and slots 1 to 7 the views keyed in sViewsWithIds. The private
 * constructor then hands those slots to the parent in its field order. The dirty-flag methods only
 * track whether a pass is pending, since executeBindings writes nothing to the views.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class FragmentSelectedPhotoDetailsBindingImpl extends FragmentSelectedPhotoDetailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.photo_preview, 1);
    sViewsWithIds.put(R.id.photo_comment, 2);
    sViewsWithIds.put(R.id.photo_name_title, 3);
    sViewsWithIds.put(R.id.photo_name, 4);
    sViewsWithIds.put(R.id.file_name_cancel, 5);
    sViewsWithIds.put(R.id.photo_size_title, 6);
    sViewsWithIds.put(R.id.photo_size, 7);
  }

  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces it with the single
   * bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentSelectedPhotoDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentSelectedPhotoDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order: for example file_name_cancel sits in slot 5 but is the
    // first constructor argument.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (EditText) bindings[2]
        , (EditText) bindings[4]
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (FrameLayout) bindings[0]
        );
    this.selectedPhoto.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass, so hasPendingBindings is true right
    // after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored and every variable id is reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flags, so hasPendingBindings returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
