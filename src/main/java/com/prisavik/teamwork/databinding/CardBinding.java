/*
 * Holds the views of the card layout as public final fields: text views, buttons, images, nested
 * layouts and two plain View references. It also holds the NewSwipeStackModel being shown. The
 * static inflate and bind methods build an instance from R.layout.card through ViewDataBinding and
 * cast the result to this type. setCardItem is abstract, so how the model reaches the views is
 * decided by a subclass, not here.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.prisavik.teamwork.viewmodel.NewSwipeStackModel;

/**
 * Callers reach the card's views through these fields; each one is set once in the constructor and
 * is never null by contract.
 */
public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button call;

  @NonNull
  public final ImageView dismissImg;

  @NonNull
  public final ImageView flagImg;

  @NonNull
  public final TextView imgAvatar;

  @NonNull
  public final RelativeLayout layoutMiddleBottom;

  @NonNull
  public final FrameLayout layoutSwipingView;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Button reply;

  @NonNull
  public final TextView textViewCard;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Plain View fields; the binding gives them no type beyond View.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewThree;

  @NonNull
  public final TextView wsName;

  /**
   * Model shown on the card, or null before setCardItem is called; getCardItem returns it as
   * stored.
   */
  @Bindable
  protected NewSwipeStackModel mCardItem;

  /**
   * The views arrive already resolved and are assigned in a fixed order, so the order of arguments
   * must match the subclass's call. _localFieldCount is handed to the base class unchanged.
   */
  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, LinearLayout bottomLayout, Button call, ImageView dismissImg,
      ImageView flagImg, TextView imgAvatar, RelativeLayout layoutMiddleBottom,
      FrameLayout layoutSwipingView, RelativeLayout layoutTop, TextView name,
      RelativeLayout parentLayout, Button reply, TextView textViewCard, TextView time,
      RelativeLayout topLayout, View view, View viewThree, TextView wsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.bottomLayout = bottomLayout;
    this.call = call;
    this.dismissImg = dismissImg;
    this.flagImg = flagImg;
    this.imgAvatar = imgAvatar;
    this.layoutMiddleBottom = layoutMiddleBottom;
    this.layoutSwipingView = layoutSwipingView;
    this.layoutTop = layoutTop;
    this.name = name;
    this.parentLayout = parentLayout;
    this.reply = reply;
    this.textViewCard = textViewCard;
    this.time = time;
    this.topLayout = topLayout;
    this.view = view;
    this.viewThree = viewThree;
    this.wsName = wsName;
  }

  /**
   * Only declared here; storing the model and refreshing the views is up to the implementing
   * subclass.
   */
  public abstract void setCardItem(@Nullable NewSwipeStackModel cardItem);

  @Nullable
  public NewSwipeStackModel getCardItem() {
    return mCardItem;
  }

  /**
   * Delegates to the four-argument form with the default binding component.
   */
  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.card, attaching it to root only when attachToRoot is true; the cast
    // assumes the layout's binding is a CardBinding.
    return (CardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.card, root, attachToRoot, component);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attachment, so the caller must place the returned root view in a
    // container itself.
    return (CardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.card, null, false, component);
  }

  /**
   * Wraps a view already inflated from the card layout, using the default component.
   */
  public static CardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CardBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing R.layout.card lets the base class match the view to this layout before the cast.
    return (CardBinding)bind(component, view, R.layout.card);
  }
}
