/*
 * Declares the login screen's binding: thirteen view fields for its buttons, edit texts, labels
 * and images, plus the LoginViewModel variable read through getLogin. A concrete subclass passes
 * the mapped views to the protected constructor and must implement setLogin. The static inflate
 * and bind overloads create the binding from fragment_login; those without a component forward
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.LoginViewModel;

/**
 * Holds the views of fragment_login and its LoginViewModel. The subclass binds the model's
 * observables into the views.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Like every view field here, assigned once in the constructor and not null afterwards.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSendLogs;

  @NonNull
  public final TextView clientVersion;

  @NonNull
  public final AppCompatEditText edLocator;

  @NonNull
  public final AppCompatEditText edServiceType;

  @NonNull
  public final AppCompatEditText edUserName;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView serviceArrow;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @Bindable
  protected LoginViewModel mLogin;

  /**
   * The thirteen view arguments come in alphabetical order of field name and are assigned one to
   * one; swapping two of the same type would still compile but bind the wrong views.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, Button btnSendLogs, TextView clientVersion, AppCompatEditText edLocator,
      AppCompatEditText edServiceType, AppCompatEditText edUserName, TextView errorText,
      ImageView imageView1, ImageView imageView2, ImageView serviceArrow, TextView textView1,
      TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSendLogs = btnSendLogs;
    this.clientVersion = clientVersion;
    this.edLocator = edLocator;
    this.edServiceType = edServiceType;
    this.edUserName = edUserName;
    this.errorText = errorText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.serviceArrow = serviceArrow;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Subclasses decide how the model is stored and which views refresh; null is allowed.
   */
  public abstract void setLogin(@Nullable LoginViewModel login);

  /**
   * Returns whatever was last stored in mLogin, or null if nothing was.
   */
  @Nullable
  public LoginViewModel getLogin() {
    return mLogin;
  }

  /**
   * root supplies layout params; the tree is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps an existing fragment_login view with the default component.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
