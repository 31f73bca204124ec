/*
 * Binds the create_task_assignee layout, which has no variables or expressions. The constructor
 * finds the root by its tag and the seven inner views by their ids, then schedules one pass, and
 * that pass only clears the dirty flag.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;

public class CreateTaskAssigneeBindingImpl extends CreateTaskAssigneeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps ids to slots 1..7 so mapBindings can find the inner views by id; slot 0 stays for
        // the root, the only view found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.assignee_text, 2);
        sViewsWithIds.put(R.id.partial_line, 3);
        sViewsWithIds.put(R.id.search_view, 4);
        sViewsWithIds.put(R.id.clear_text, 5);
        sViewsWithIds.put(R.id.task_assignee_contacts, 6);
        sViewsWithIds.put(R.id.tasks_empty_view, 7);
    }

    private long mDirtyFlags = -1L;


    public CreateTaskAssigneeBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CreateTaskAssigneeBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order must match the parent constructor's parameters, and the slot numbers must
        // match sViewsWithIds, e.g. searchView comes from slot 4 and the RecyclerView from slot 6.
        super(
            bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[5],
            (RelativeLayout) bindings[0], (View) bindings[3], (RelativeLayout) bindings[1],
            (EditText) bindings[4], (RecyclerView) bindings[6], (TextView) bindings[7]
        );

        // Only the root carried a binding tag, so it is the only one cleared.
        this.createTaskAssignee.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices; it only marks that a pass is due.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // The layout has no variables, so the id and value are not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass only clears the flag, making hasPendingBindings
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
