/*
 * Exposes the views of the task_item_view layout as final fields and holds the task view model
 * that a subclass pushes into those views. The static inflate and bind methods create a binding
 * for that layout, or attach one to it, through ViewDataBinding. The overloads without a component
 * argument pass DataBindingUtil's default component. The subclass implements setWsTask to store
 * the model in mWsTask, and getWsTask only reads that field back. Every view field is assigned
 * once in the constructor from views the subclass has already located.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.prisavik.teamwork.viewmodel.TaskListItemViewModel;

public abstract class TaskItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bottomLineLast;

  @NonNull
  public final Button btnCompletedTask;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView icHighPriority;

  @NonNull
  public final RelativeLayout layoutIndicators;

  @NonNull
  public final LinearLayout layoutMiddleBottom;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout rootItem;

  @NonNull
  public final TextView taskAssignee;

  @NonNull
  public final ImageView taskCheckbox;

  @NonNull
  public final TextView taskDue;

  @NonNull
  public final TextView taskDueDate;

  @NonNull
  public final RelativeLayout taskItem;

  @NonNull
  public final LinearLayout taskItemBottom;

  @NonNull
  public final TextView taskTitleTxt;

  @NonNull
  public final ImageView unreadmessageline;

  /**
   * Holds the current task model. It is null until setWsTask runs, and the subclass reads it on
   * each rebind to fill the views.
   */
  @Bindable
  protected TaskListItemViewModel mWsTask;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The subclass passes
   * 8, one slot per observable model field it listens to. The view arguments arrive already cast,
   * in the same order the fields are declared.
   */
  protected TaskItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView avatar, @NonNull View bottomLineLast, @NonNull Button btnCompletedTask,
      @NonNull ImageView flag, @NonNull ImageView icHighPriority,
      @NonNull RelativeLayout layoutIndicators, @NonNull LinearLayout layoutMiddleBottom,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rootItem,
      @NonNull TextView taskAssignee, @NonNull ImageView taskCheckbox, @NonNull TextView taskDue,
      @NonNull TextView taskDueDate, @NonNull RelativeLayout taskItem,
      @NonNull LinearLayout taskItemBottom, @NonNull TextView taskTitleTxt,
      @NonNull ImageView unreadmessageline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.bottomLineLast = bottomLineLast;
    this.btnCompletedTask = btnCompletedTask;
    this.flag = flag;
    this.icHighPriority = icHighPriority;
    this.layoutIndicators = layoutIndicators;
    this.layoutMiddleBottom = layoutMiddleBottom;
    this.linearLayout = linearLayout;
    this.rootItem = rootItem;
    this.taskAssignee = taskAssignee;
    this.taskCheckbox = taskCheckbox;
    this.taskDue = taskDue;
    this.taskDueDate = taskDueDate;
    this.taskItem = taskItem;
    this.taskItemBottom = taskItemBottom;
    this.taskTitleTxt = taskTitleTxt;
    this.unreadmessageline = unreadmessageline;
  }

  /**
   * The subclass shown stores the model, marks it changed and schedules a rebind. A null model is
   * accepted: its observable fields then read as null text and false flags.
   */
  public abstract void setWsTask(@Nullable TaskListItemViewModel wsTask);

  @Nullable
  public TaskListItemViewModel getWsTask() {
    return mWsTask;
  }

  /**
   * root supplies layout parameters for the inflated view and, when attachToRoot is true, becomes
   * its parent.
   */
  @NonNull
  public static TaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskItemViewBinding>inflateInternal(inflater, R.layout.task_item_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static TaskItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, which gives the same result as the overload
    // above.
    return ViewDataBinding.<TaskItemViewBinding>inflateInternal(inflater, R.layout.task_item_view, null, false, component);
  }

  /**
   * For a view already inflated from task_item_view. The layout id passed to the base bind selects
   * which binding class is produced, so a view from another layout does not fit this cast.
   */
  public static TaskItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, which is cast here to this type.
    return (TaskItemViewBinding)bind(component, view, R.layout.task_item_view);
  }
}
