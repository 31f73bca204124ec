/*
 * Exposes the views of the web sign-in layout, including its WebView, two progress bars, the URL
 * text and the close button, as typed fields. No model variable is declared, so the binding
 * carries only view references. The inflate overloads build it from fragment_web_sign_in, with the
 * default or a supplied component and optionally attached to a parent. bind wraps a view already
 * inflated from that layout, and a subclass fills the fields through the protected constructor.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public abstract class FragmentWebSignInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final ImageView iconClose;

  /**
   * One of two separate progress bars; the subclass fills this one from the loading_progress slot
   * and progressBar from its own slot.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtUrl;

  @NonNull
  public final WebView webViewSignIn;

  /**
   * Only a subclass calls this, with views already looked up; _localFieldCount is the number of
   * observable fields it watches, and zero is passed here.
   */
  protected FragmentWebSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnClose, ImageView iconClose, ProgressBar loadingProgress,
      ProgressBar progressBar, TextView txtUrl, WebView webViewSignIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.iconClose = iconClose;
    this.loadingProgress = loadingProgress;
    this.progressBar = progressBar;
    this.txtUrl = txtUrl;
    this.webViewSignIn = webViewSignIn;
  }

  /**
   * Fills in the default component; with attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static FragmentWebSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebSignInBinding>inflateInternal(inflater, R.layout.fragment_web_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent or attachment, leaving placement to the caller.
   */
  @NonNull
  @Deprecated
  public static FragmentWebSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebSignInBinding>inflateInternal(inflater, R.layout.fragment_web_sign_in, null, false, component);
  }

  public static FragmentWebSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_web_sign_in, whose id is passed to the base bind before the
   * result is cast.
   */
  @Deprecated
  public static FragmentWebSignInBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebSignInBinding)bind(component, view, R.layout.fragment_web_sign_in);
  }
}
