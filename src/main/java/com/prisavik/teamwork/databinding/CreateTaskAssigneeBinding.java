/*
 * Holds typed, final references to the eight views of the create_task_assignee layout, including
 * an EditText, a clear ImageView and a RecyclerView. The static inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated.
 * The concrete subclass finds the views and passes them to the protected constructor. Overloads
 * without a component argument fall back to DataBindingUtil's default component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;

public abstract class CreateTaskAssigneeBinding extends ViewDataBinding {

    @NonNull
    public final TextView assigneeText;

    @NonNull
    public final ImageView clearText;

    @NonNull
    public final RelativeLayout createTaskAssignee;

    @NonNull
    public final View partialLine;

    @NonNull
    public final RelativeLayout searchBar;

    @NonNull
    public final EditText searchView;

    @NonNull
    public final RecyclerView taskAssigneeContacts;

    @NonNull
    public final TextView tasksEmptyView;

    protected CreateTaskAssigneeBinding(final Object _bindingComponent, final View _root,
                                        final int _localFieldCount, final TextView assigneeText, final ImageView clearText,
                                        final RelativeLayout createTaskAssignee, final View partialLine,
                                        final RelativeLayout searchBar, final EditText searchView,
                                        final RecyclerView taskAssigneeContacts, final TextView tasksEmptyView) {
        // Called only by subclasses; createTaskAssignee is the layout's root RelativeLayout, and
        // the other seven views sit inside it.
        super(_bindingComponent, _root, _localFieldCount);
        this.assigneeText = assigneeText;
        this.clearText = clearText;
        this.createTaskAssignee = createTaskAssignee;
        this.partialLine = partialLine;
        this.searchBar = searchBar;
        this.searchView = searchView;
        this.taskAssigneeContacts = taskAssigneeContacts;
        this.tasksEmptyView = tasksEmptyView;
    }

    @NonNull
    public static CreateTaskAssigneeBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated layout is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CreateTaskAssigneeBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot,
                                                    @Nullable final Object component) {
        // Inflates R.layout.create_task_assignee; the cast holds because that layout's binding
        // extends this class.
        return (CreateTaskAssigneeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.create_task_assignee, root, attachToRoot, component);
    }

    @NonNull
    public static CreateTaskAssigneeBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the root RelativeLayout to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CreateTaskAssigneeBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final Object component) {
        // With a null parent, layout params declared on the root are ignored until it is added
        // somewhere.
        return (CreateTaskAssigneeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.create_task_assignee, null, false, component);
    }

    public static CreateTaskAssigneeBinding bind(@NonNull final View view) {
        // For a view already inflated from create_task_assignee, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreateTaskAssigneeBinding bind(@NonNull final View view,
                                                 @Nullable final Object component) {
        // Passes the layout id so that the binding class for create_task_assignee is the one
        // created.
        return (CreateTaskAssigneeBinding)bind(component, view, R.layout.create_task_assignee);
    }
}
