/*
 * Typed holder for the views of members_layout: an AutoCompleteTextView, two RecyclerViews, two
 * RelativeLayouts, an empty-state LinearLayout and a Material FloatingActionButton. The static
 * inflate and bind methods route through ViewDataBinding with the members_layout id. The protected
 * constructor is called by a subclass with views it has already located, and stores each one in
 * its final field. No binding variables are declared, so callers use only the fields.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisavik.teamwork.R;

public abstract class MembersLayoutBinding extends ViewDataBinding {
  /**
   * The field types must match the widgets in the layout, because the subclass casts its located
   * views into them.
   */
  @NonNull
  public final FloatingActionButton addMembers;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

  @NonNull
  public final RelativeLayout justAddedLay;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final RelativeLayout membersTxt;

  @NonNull
  public final RecyclerView newMembersList;

  @NonNull
  public final LinearLayout tasksEmptyView;

  /**
   * Views are assigned by parameter name, so a subclass must pass them in this order. Swapping the
   * two RecyclerViews, membersList and newMembersList, compiles but wires the wrong list.
   */
  protected MembersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addMembers, AutoCompleteTextView autoCompleteText,
      RelativeLayout justAddedLay, RecyclerView membersList, RelativeLayout membersTxt,
      RecyclerView newMembersList, LinearLayout tasksEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMembers = addMembers;
    this.autoCompleteText = autoCompleteText;
    this.justAddedLay = justAddedLay;
    this.membersList = membersList;
    this.membersTxt = membersTxt;
    this.newMembersList = newMembersList;
    this.tasksEmptyView = tasksEmptyView;
  }

  @NonNull
  public static MembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only provides layout params and
    // the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembersLayoutBinding>inflateInternal(inflater, R.layout.members_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MembersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent (root null, attachToRoot false), so the root view comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MembersLayoutBinding>inflateInternal(inflater, R.layout.members_layout, null, false, component);
  }

  @NonNull
  public static MembersLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a members_layout root inflated with binding tags; the cast relies on the
    // lookup for this layout id returning a subclass of this type.
    return (MembersLayoutBinding)bind(component, view, R.layout.members_layout);
  }
}
