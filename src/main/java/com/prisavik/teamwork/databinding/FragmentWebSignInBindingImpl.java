/*
 * Concrete binding for the web sign-in layout, which declares no variables or observable fields.
 * mapBindings fills a seven-slot array, slot 0 being the root FrameLayout and slots 1 to 6 the
 * views keyed in sViewsWithIds. The private constructor casts each slot into the parent's fields
 * in constructor order. The dirty-flag methods only track whether a pass is pending, as
 * executeBindings writes nothing.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class FragmentWebSignInBindingImpl extends FragmentWebSignInBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btn_close, 1);
    sViewsWithIds.put(R.id.icon_close, 2);
    sViewsWithIds.put(R.id.txt_url, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
    sViewsWithIds.put(R.id.web_view_sign_in, 5);
    sViewsWithIds.put(R.id.loading_progress, 6);
  }

  /**
   * All bits start set; the constructor's invalidateAll narrows this to 0x1.
   */
  private long mDirtyFlags = -1L;

  /**
   * The root frame from slot 0, held here because the parent has no field for it.
   */
  @NonNull
  private final FrameLayout mboundView0;

  public FragmentWebSignInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentWebSignInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ProgressBar) bindings[6]
        , (ProgressBar) bindings[4]
        , (TextView) bindings[3]
        , (WebView) bindings[5]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first, empty pass.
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
    // Stores nothing and reports every id as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; hasPendingBindings then returns false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
