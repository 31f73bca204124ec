/*
 * Copies values from a MyTaskListItemModel into the texts and visibilities of a my_tasks_item row.
 * The constructor locates views through tags and id lookups, passes them to the base class and
 * requests a first bind. setMyTasks and invalidateAll only record a bit in mDirtyFlags under the
 * object lock and ask for a rebind. executeBindings later takes and clears those bits and, if
 * either is present, reads all seven model fields and applies them together. No observable fields
 * are watched, so changes made inside the model reach the views only when setMyTasks or
 * invalidateAll is called again.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.MyTaskListItemModel;

public class MyTasksItemBindingImpl extends MyTasksItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get array slots 8 to 13; slots 0 to 7 hold
        // the views whose binding tags mapBindings reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_lay, 8);
        sViewsWithIds.put(R.id.task_checkbox, 9);
        sViewsWithIds.put(R.id.linear_layout, 10);
        sViewsWithIds.put(R.id.title_layout, 11);
        sViewsWithIds.put(R.id.layout_indicators, 12);
        sViewsWithIds.put(R.id.bottom_line, 13);
    }

    /**
     * mapBindings walks the view tree under root and fills an array of 14 slots, one for each
     * index used here; the private constructor then casts each slot to its expected view type.
     */
    public MyTasksItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MyTasksItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched; slot 0 is the root
        // RelativeLayout, stored as myTaskLay.
        super(bindingComponent, root, 0
            , (View) bindings[13]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (ImageView) bindings[9]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[11]
            , (ImageView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these eight views, leaving the tag
        // slot free for other code.
        this.date.setTag(null);
        this.flagTask.setTag(null);
        this.highPriority.setTag(null);
        this.myTaskLay.setTag(null);
        this.myTaskTitle.setTag(null);
        this.taskAssignee.setTag(null);
        this.taskDue.setTag(null);
        this.unreadmessageline.setTag(null);
        // Links the root to this binding so DataBindingUtil.getBinding on the root returns it;
        // invalidateAll then schedules the first pass of executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2; executeBindings treats this bit the same as a model
     * change, because both fall under mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction or any setter call until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 18 is accepted and routed to setMyTasks, where a non-null value that is not a
     * MyTaskListItemModel fails the cast. Every other id returns false, so the caller can tell
     * that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setMyTasks((MyTaskListItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x1 is set, so any rebind that sees the bit also sees the new
     * value; listeners of property 18 are notified before the rebind is scheduled.
     */
    @Override
    public void setMyTasks(@Nullable MyTaskListItemModel MyTasks) {
        this.mMyTasks = MyTasks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Returns false because nothing is observed field by field, so field-change callbacks never
     * cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock, so a setter that runs during this pass sets a
     * fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tDueVisibilityInt1ViewVISIBLEViewGONE = 0;
        int flagVisibilityTDueVisibilityInt2ViewVISIBLEImageView = 0;
        int taskPriorityInt5View8View0 = 0;
        String tDue = null;
        String tAuthor = null;
        int tDueVisibilityInt3View0View8 = 0;
        Boolean tDueVisibility = null;
        String tName = null;
        Boolean newIconVisibility = null;
        Boolean flagVisibility = null;
        Boolean taskPriority = null;
        int newIconVisibilityInt4View8View0 = 0;
        // Read once into a local, so the whole pass works on one model even if setMyTasks replaces
        // it meanwhile.
        MyTaskListItemModel myTasks = mMyTasks;
        boolean flagVisibilityGet = false;
        boolean tDueVisibilityInt = false;
        boolean taskPriorityInt = false;
        boolean newIconVisibilityInt = false;

        // When neither 0x1 nor 0x2 is set, every local keeps its default and the apply block below
        // is skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every field null, and safeUnbox turns each null Boolean into
                // false. The result hides flagTask, highPriority, taskDue and unreadmessageline,
                // shows date and clears all three texts.
                if (myTasks != null) {
                    // read myTasks.flagVisibility
                    flagVisibility = myTasks.flagVisibility;
                    // read myTasks.tDueVisibility
                    tDueVisibility = myTasks.tDueVisibility;
                    // read myTasks.taskPriority
                    taskPriority = myTasks.taskPriority;
                    // read myTasks.tAuthor
                    tAuthor = myTasks.tAuthor;
                    // read myTasks.tName
                    tName = myTasks.tName;
                    // read myTasks.newIconVisibility
                    newIconVisibility = myTasks.newIconVisibility;
                    // read myTasks.tDue
                    tDue = myTasks.tDue;
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.flagVisibility)
                flagVisibilityGet = ViewDataBinding.safeUnbox(flagVisibility);
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.tDueVisibility)
                tDueVisibilityInt = ViewDataBinding.safeUnbox(tDueVisibility);
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.taskPriority)
                taskPriorityInt = ViewDataBinding.safeUnbox(taskPriority);
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.newIconVisibility)
                newIconVisibilityInt = ViewDataBinding.safeUnbox(newIconVisibility);
            if((dirtyFlags & 0x3L) != 0) {
                if(flagVisibilityGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tDueVisibilityInt) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(taskPriorityInt) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(newIconVisibilityInt) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.flagVisibility) ? View.VISIBLE : View.GONE
                flagVisibilityTDueVisibilityInt2ViewVISIBLEImageView = ((flagVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.tDueVisibility) ? View.VISIBLE : View.GONE
                tDueVisibilityInt1ViewVISIBLEViewGONE = ((tDueVisibilityInt) ? (View.VISIBLE) : (View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.tDueVisibility) ? View.GONE : View.VISIBLE
                tDueVisibilityInt3View0View8 = ((tDueVisibilityInt) ? (View.GONE) : (View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.taskPriority) ? View.VISIBLE : View.GONE
                taskPriorityInt5View8View0 = ((taskPriorityInt) ? (View.VISIBLE) : (View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(myTasks.newIconVisibility) ? View.VISIBLE : View.GONE
                newIconVisibilityInt4View8View0 = ((newIconVisibilityInt) ? (View.VISIBLE) : (View.GONE));
        }
        // Texts and visibilities are applied together under the same mask that guarded the reads
        // above.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: tDueVisibility true gives taskDue VISIBLE and date GONE, while false or
            // null gives the reverse, so exactly one of the two views is shown.
            this.date.setVisibility(tDueVisibilityInt3View0View8);
            this.flagTask.setVisibility(flagVisibilityTDueVisibilityInt2ViewVISIBLEImageView);
            this.highPriority.setVisibility(taskPriorityInt5View8View0);
            // tName fills the title and tAuthor the assignee text; date receives tDue even while
            // it is hidden.
            TextViewBindingAdapter.setText(this.myTaskTitle, tName);
            TextViewBindingAdapter.setText(this.taskAssignee, tAuthor);
            this.taskDue.setVisibility(tDueVisibilityInt1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.date, tDue);
            this.unreadmessageline.setVisibility(newIconVisibilityInt4View8View0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
