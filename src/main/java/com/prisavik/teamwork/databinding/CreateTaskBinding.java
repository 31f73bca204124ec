/*
 * Declares typed handles to the views of R.layout.create_task and a bindable CreateTaskModel
 * variable, with static inflate and bind entry points for that layout. Every inflate call ends in
 * ViewDataBinding.inflateInternal with R.layout.create_task, and bind passes the same layout id to
 * the base bind and casts the result. A subclass such as CreateTaskBindingImpl implements
 * setCreateTask and pushes model values into these views. Callers reach the model and the views
 * through the fields and getCreateTask.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.customViews.TaskCustomView;
import com.prisavik.teamwork.viewmodel.CreateTaskModel;

/**
 * Holds public final references to the layout's views, each set once by the constructor, plus the
 * bound model; subclasses supply setCreateTask and the logic that writes model values into the
 * views.
 */
public abstract class CreateTaskBinding extends ViewDataBinding {
  @NonNull
  public final TaskCustomView AssignedBy;

  @NonNull
  public final TaskCustomView Assignee;

  @NonNull
  public final TextView Priority;

  @NonNull
  public final TaskCustomView Workspace;

  @NonNull
  public final View assigneeBtmLine;

  @NonNull
  public final ImageView assigneeBtmLineDotted;

  @NonNull
  public final Button btnCompleteReopen;

  @NonNull
  public final RelativeLayout createTasks;

  @NonNull
  public final View discBtmLine;

  @NonNull
  public final ImageView discBtmLineDotted;

  @NonNull
  public final TaskCustomView dueDate;

  @NonNull
  public final LinearLayout layoutPriority;

  @NonNull
  public final ScrollView scrollviewTask;

  @NonNull
  public final EditText taskDesc;

  @NonNull
  public final TextInputLayout taskDescLayout;

  @NonNull
  public final ImageView taskFlag;

  @NonNull
  public final Switch taskPriority;

  @NonNull
  public final EditText taskTitle;

  @NonNull
  public final TextInputLayout taskTitleLayout;

  @NonNull
  public final View titleBtmLine;

  @NonNull
  public final ImageView titleBtmLineDotted;

  /**
   * Bindable backing field for the model; only subclasses assign it, and it stays null until a
   * model is set.
   */
  @Bindable
  protected CreateTaskModel mCreateTask;

  /**
   * Passes the binding component, root and local observable count to ViewDataBinding, then stores
   * each view in its field; callers must give the views in exactly this parameter order, since
   * several share a type and a swap would compile.
   */
  protected CreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TaskCustomView AssignedBy, TaskCustomView Assignee, TextView Priority,
      TaskCustomView Workspace, View assigneeBtmLine, ImageView assigneeBtmLineDotted,
      Button btnCompleteReopen, RelativeLayout createTasks, View discBtmLine,
      ImageView discBtmLineDotted, TaskCustomView dueDate, LinearLayout layoutPriority,
      ScrollView scrollviewTask, EditText taskDesc, TextInputLayout taskDescLayout,
      ImageView taskFlag, Switch taskPriority, EditText taskTitle, TextInputLayout taskTitleLayout,
      View titleBtmLine, ImageView titleBtmLineDotted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AssignedBy = AssignedBy;
    this.Assignee = Assignee;
    this.Priority = Priority;
    this.Workspace = Workspace;
    this.assigneeBtmLine = assigneeBtmLine;
    this.assigneeBtmLineDotted = assigneeBtmLineDotted;
    this.btnCompleteReopen = btnCompleteReopen;
    this.createTasks = createTasks;
    this.discBtmLine = discBtmLine;
    this.discBtmLineDotted = discBtmLineDotted;
    this.dueDate = dueDate;
    this.layoutPriority = layoutPriority;
    this.scrollviewTask = scrollviewTask;
    this.taskDesc = taskDesc;
    this.taskDescLayout = taskDescLayout;
    this.taskFlag = taskFlag;
    this.taskPriority = taskPriority;
    this.taskTitle = taskTitle;
    this.taskTitleLayout = taskTitleLayout;
    this.titleBtmLine = titleBtmLine;
    this.titleBtmLineDotted = titleBtmLineDotted;
  }

  /**
   * Subclasses store the model here and schedule a rebind; null is accepted and clears the bound
   * values.
   */
  public abstract void setCreateTask(@Nullable CreateTaskModel createTask);

  @Nullable
  public CreateTaskModel getCreateTask() {
    // Returns the stored model as is, null before any setCreateTask call.
    return mCreateTask;
  }

  @NonNull
  public static CreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated layout is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.create_task and returns its binding cast to this type.
    return ViewDataBinding.<CreateTaskBinding>inflateInternal(inflater, R.layout.create_task, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false, so no parent layout
    // params are applied to the inflated root.
    return ViewDataBinding.<CreateTaskBinding>inflateInternal(inflater, R.layout.create_task, null, false, component);
  }

  public static CreateTaskBinding bind(@NonNull View view) {
    // For a view tree already inflated from create_task, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.create_task, the layout id
    // passed to the base bind.
    return (CreateTaskBinding)bind(component, view, R.layout.create_task);
  }
}
