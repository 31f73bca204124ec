/*
 * Holds the data binding for the fragment_contact_information layout: final references to ten
 * views and a nullable ContactInfoModel, with storing that model left to a subclass. The static
 * inflate and bind methods build or attach the binding through ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_contact_information; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A caller obtains an instance from one of these factories,
 * then calls setContactInfoItem to fill the views.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ContactInfoModel;

public abstract class FragmentContactInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView contPresenceState;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView editContact;

  @NonNull
  public final TextView imgAvatar;

  @NonNull
  public final ImageView imgAvatarBg;

  @NonNull
  public final ImageView launchCall;

  @NonNull
  public final ImageView launchIm;

  @NonNull
  public final LinearLayout layotGroup;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView userExtension;

  /**
   * Written only by the subclass's setContactInfoItem and returned by getContactInfoItem; null
   * until a model is set.
   */
  @Bindable
  protected ContactInfoModel mContactInfoItem;

  /**
   * The subclass resolves each view from the inflated tree and passes it here; the local field
   * count tells the base class how many observable slots to track.
   */
  protected FragmentContactInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contPresenceState, TextView contactName, TextView editContact,
      TextView imgAvatar, ImageView imgAvatarBg, ImageView launchCall, ImageView launchIm,
      LinearLayout layotGroup, RelativeLayout layoutTop, TextView userExtension) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contPresenceState = contPresenceState;
    this.contactName = contactName;
    this.editContact = editContact;
    this.imgAvatar = imgAvatar;
    this.imgAvatarBg = imgAvatarBg;
    this.launchCall = launchCall;
    this.launchIm = launchIm;
    this.layotGroup = layotGroup;
    this.layoutTop = layoutTop;
    this.userExtension = userExtension;
  }

  /**
   * The implementation stores the model and requests a rebind, so the views reflect it on the next
   * binding pass.
   */
  public abstract void setContactInfoItem(@Nullable ContactInfoModel contactInfoItem);

  @Nullable
  public ContactInfoModel getContactInfoItem() {
    return mContactInfoItem;
  }

  @NonNull
  public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactInformationBinding>inflateInternal(inflater, R.layout.fragment_contact_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view without a parent, so the caller must add
    // it to a container, for example a fragment returning it as its view.
    return ViewDataBinding.<FragmentContactInformationBinding>inflateInternal(inflater, R.layout.fragment_contact_information, null, false, component);
  }

  public static FragmentContactInformationBinding bind(@NonNull View view) {
    // Attaches to a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_contact_information.
    return (FragmentContactInformationBinding)bind(component, view, R.layout.fragment_contact_information);
  }
}
