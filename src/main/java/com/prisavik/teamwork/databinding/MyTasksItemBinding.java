/*
 * Holds typed references to the views of the my_tasks_item layout and to the task-list model bound
 * to them, so callers reach views through fields instead of id lookups. The static inflate and
 * bind methods are the entry points. Each one resolves a binding component and hands the layout
 * resource to the data binding library, which builds the concrete subclass and casts it back to
 * this type. Callers then pass a model through setMyTasks, which the subclass implements to push
 * the model's values into the views. getMyTasks reads back whatever was last set.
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
import com.prisavik.teamwork.viewmodel.MyTaskListItemModel;

public abstract class MyTasksItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView flagTask;

    @NonNull
    public final ImageView highPriority;

    @NonNull
    public final RelativeLayout itemLay;

    @NonNull
    public final RelativeLayout layoutIndicators;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout myTaskLay;

    @NonNull
    public final TextView myTaskTitle;

    @NonNull
    public final TextView taskAssignee;

    @NonNull
    public final ImageView taskCheckbox;

    @NonNull
    public final TextView taskDue;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final ImageView unreadmessageline;

    @Bindable
    protected MyTaskListItemModel mMyTasks;

    /**
     * Takes every view the subclass has already located and keeps it in a final field, so each
     * field is set exactly once; the first three arguments go to ViewDataBinding unchanged.
     */
    protected MyTasksItemBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, View bottomLine, TextView date, ImageView flagTask,
                                 ImageView highPriority, RelativeLayout itemLay,
                                 RelativeLayout layoutIndicators, LinearLayout linearLayout, RelativeLayout myTaskLay,
                                 TextView myTaskTitle, TextView taskAssignee, ImageView taskCheckbox,
                                 TextView taskDue, LinearLayout titleLayout, ImageView unreadmessageline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.date = date;
        this.flagTask = flagTask;
        this.highPriority = highPriority;
        this.itemLay = itemLay;
        this.layoutIndicators = layoutIndicators;
        this.linearLayout = linearLayout;
        this.myTaskLay = myTaskLay;
        this.myTaskTitle = myTaskTitle;
        this.taskAssignee = taskAssignee;
        this.taskCheckbox = taskCheckbox;
        this.taskDue = taskDue;
        this.titleLayout = titleLayout;
        this.unreadmessageline = unreadmessageline;
    }

    /**
     * The subclass stores the model and schedules a rebind; null is accepted and clears the bound
     * texts.
     */
    public abstract void setMyTasks(@Nullable MyTaskListItemModel myTasks);

    @Nullable
    public MyTaskListItemModel getMyTasks() {
        return mMyTasks;
    }

    /**
     * Inflates my_tasks_item under root using the default binding component; with attachToRoot
     * false, the parent only supplies layout parameters and the caller must add the view itself.
     */
    @NonNull
    public static MyTasksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyTasksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MyTasksItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_tasks_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the layout's root is not attached and its layout parameters are
     * not resolved against any container.
     */
    @NonNull
    public static MyTasksItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyTasksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MyTasksItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_tasks_item, null, false, component);
    }
    /**
     * Wraps a view that is already the root of my_tasks_item, without inflating again.
     */
    @NonNull
    public static MyTasksItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyTasksItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MyTasksItemBinding)bind(component, view, R.layout.my_tasks_item);
    }
}
