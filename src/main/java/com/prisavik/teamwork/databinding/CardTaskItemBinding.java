/*
 * Declares the abstract base for the task card binding: the views of card_task_item as final
 * public fields, the model as a bindable field, and static entry points that inflate the layout or
 * bind an existing view. The concrete subclass supplies setCardItem and the constructor arguments,
 * and these entry points reach it through ViewDataBinding, which builds the binding for the given
 * layout id.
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
import com.prisavik.teamwork.viewmodel.NewSwipeStackTaskModel;

public abstract class CardTaskItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button call;

  @NonNull
  public final ImageView dismissImg;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final ImageView flagImg;

  @NonNull
  public final ImageView icDueDate;

  @NonNull
  public final ImageView icDueDateGray;

  @NonNull
  public final ImageView icHighPriority;

  @NonNull
  public final ImageView icNewTask;

  @NonNull
  public final TextView imgAvatar;

  @NonNull
  public final RelativeLayout layoutMiddleBottom;

  @NonNull
  public final FrameLayout layoutSwipingView;

  @NonNull
  public final RelativeLayout layoutTask;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Button reply;

  @NonNull
  public final RelativeLayout rlCalender;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final View view;

  @NonNull
  public final View viewThree;

  @NonNull
  public final TextView wsName;

  /**
   * Written only by a subclass; getCardItem returns it as is, so it is null until a model is set.
   */
  @Bindable
  protected NewSwipeStackTaskModel mCardItem;

  /**
   * _localFieldCount is how many observable fields the subclass may register. The views arrive
   * already cast, and each field then stays fixed for the life of the binding.
   */
  protected CardTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, LinearLayout bottomLayout, Button call, ImageView dismissImg,
      TextView dueDate, ImageView flagImg, ImageView icDueDate, ImageView icDueDateGray,
      ImageView icHighPriority, ImageView icNewTask, TextView imgAvatar,
      RelativeLayout layoutMiddleBottom, FrameLayout layoutSwipingView, RelativeLayout layoutTask,
      RelativeLayout layoutTop, TextView name, RelativeLayout parentLayout, Button reply,
      RelativeLayout rlCalender, TextView taskDescription, TextView taskTitle, TextView time,
      RelativeLayout topLayout, View view, View viewThree, TextView wsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.bottomLayout = bottomLayout;
    this.call = call;
    this.dismissImg = dismissImg;
    this.dueDate = dueDate;
    this.flagImg = flagImg;
    this.icDueDate = icDueDate;
    this.icDueDateGray = icDueDateGray;
    this.icHighPriority = icHighPriority;
    this.icNewTask = icNewTask;
    this.imgAvatar = imgAvatar;
    this.layoutMiddleBottom = layoutMiddleBottom;
    this.layoutSwipingView = layoutSwipingView;
    this.layoutTask = layoutTask;
    this.layoutTop = layoutTop;
    this.name = name;
    this.parentLayout = parentLayout;
    this.reply = reply;
    this.rlCalender = rlCalender;
    this.taskDescription = taskDescription;
    this.taskTitle = taskTitle;
    this.time = time;
    this.topLayout = topLayout;
    this.view = view;
    this.viewThree = viewThree;
    this.wsName = wsName;
  }

  /**
   * Abstract: the concrete subclass decides how a new model is stored and when views refresh.
   */
  public abstract void setCardItem(@Nullable NewSwipeStackTaskModel CardItem);

  @Nullable
  public NewSwipeStackTaskModel getCardItem() {
    return mCardItem;
  }

  @NonNull
  public static CardTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates card_task_item through ViewDataBinding, which returns the binding for that layout
    // typed as this class.
    return ViewDataBinding.<CardTaskItemBinding>inflateInternal(inflater, R.layout.card_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's parameters are not resolved against one; use the
    // three-argument form when a parent is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardTaskItemBinding>inflateInternal(inflater, R.layout.card_task_item, null, false, component);
  }

  @NonNull
  public static CardTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is card_task_item, the layout id passed here.
    return (CardTaskItemBinding)bind(component, view, R.layout.card_task_item);
  }
}
