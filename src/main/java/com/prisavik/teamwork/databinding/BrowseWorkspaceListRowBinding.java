/*
 * Holds the views of the browse_workspace_list_row layout as public final fields, together with
 * the WorkspaceListItemModel they show. The static inflate and bind methods build an instance from
 * R.layout.browse_workspace_list_row through ViewDataBinding and cast the result to this type. The
 * setter is abstract, so storing the model and refreshing the views is left to a subclass such as
 * BrowseWorkspaceListRowBindingImpl.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.WorkspaceListItemModel;

public abstract class BrowseWorkspaceListRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatarJoinIcon;

  @NonNull
  public final ImageView joinWorkspace;

  @NonNull
  public final TextView joinWsPurpose;

  @NonNull
  public final ImageView memberOfWorkspace;

  @NonNull
  public final ProgressBar progBar;

  @NonNull
  public final TextView wsName;

  /**
   * Model shown by the row, or null before one is set; written by the subclass's setBrowseWS and
   * returned as-is by getBrowseWS.
   */
  @Bindable
  protected WorkspaceListItemModel mBrowseWS;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the Impl passes 1
   * for the model's progBar. Each view is stored once in a final field, so a view cannot be
   * swapped after construction.
   */
  protected BrowseWorkspaceListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatarJoinIcon, ImageView joinWorkspace, TextView joinWsPurpose,
      ImageView memberOfWorkspace, ProgressBar progBar, TextView wsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarJoinIcon = avatarJoinIcon;
    this.joinWorkspace = joinWorkspace;
    this.joinWsPurpose = joinWsPurpose;
    this.memberOfWorkspace = memberOfWorkspace;
    this.progBar = progBar;
    this.wsName = wsName;
  }

  /**
   * The Impl stores the model, marks it dirty and schedules a rebind, so view changes appear only
   * after the pending bindings run.
   */
  public abstract void setBrowseWS(@Nullable WorkspaceListItemModel browseWS);

  @Nullable
  public WorkspaceListItemModel getBrowseWS() {
    return mBrowseWS;
  }

  @NonNull
  public static BrowseWorkspaceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static BrowseWorkspaceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row and attaches it to root only when attachToRoot is true; the cast holds only
    // if the layout's binding is of this type.
    return (BrowseWorkspaceListRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.browse_workspace_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static BrowseWorkspaceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static BrowseWorkspaceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return (BrowseWorkspaceListRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.browse_workspace_list_row, null, false, component);
  }

  public static BrowseWorkspaceListRowBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one recycled in a list; it uses
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BrowseWorkspaceListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class can check that the view belongs to
    // browse_workspace_list_row before casting.
    return (BrowseWorkspaceListRowBinding)bind(component, view, R.layout.browse_workspace_list_row);
  }
}
