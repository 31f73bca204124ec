/*
 * Declares the binding for R.layout.create_task_workspace_assignee_item, holding its avatar
 * TextView, the workspaceItem LinearLayout and a bindable CreateTaskWSAssigneeModel. Its static
 * inflate and bind methods use that layout id, and a subclass supplies setTaskModel.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel;

/**
 * View fields are final and set once in the constructor; the model field is set by subclasses.
 */
public abstract class CreateTaskWorkspaceAssigneeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatar;

  @NonNull
  public final LinearLayout workspaceItem;

  /**
   * Null until setTaskModel is called; getTaskModel returns it as is.
   */
  @Bindable
  protected CreateTaskWSAssigneeModel mTaskModel;

  /**
   * Forwards component, root and observable count to ViewDataBinding, then stores both views.
   */
  protected CreateTaskWorkspaceAssigneeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView avatar, LinearLayout workspaceItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.workspaceItem = workspaceItem;
  }

  public abstract void setTaskModel(@Nullable CreateTaskWSAssigneeModel taskModel);

  @Nullable
  public CreateTaskWSAssigneeModel getTaskModel() {
    return mTaskModel;
  }

  @NonNull
  public static CreateTaskWorkspaceAssigneeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTaskWorkspaceAssigneeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout and returns its binding cast to this type.
    return ViewDataBinding.<CreateTaskWorkspaceAssigneeItemBinding>inflateInternal(inflater, R.layout.create_task_workspace_assignee_item, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTaskWorkspaceAssigneeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTaskWorkspaceAssigneeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout params apply.
    return ViewDataBinding.<CreateTaskWorkspaceAssigneeItemBinding>inflateInternal(inflater, R.layout.create_task_workspace_assignee_item, null, false, component);
  }

  public static CreateTaskWorkspaceAssigneeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateTaskWorkspaceAssigneeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the item layout.
    return (CreateTaskWorkspaceAssigneeItemBinding)bind(component, view, R.layout.create_task_workspace_assignee_item);
  }
}
