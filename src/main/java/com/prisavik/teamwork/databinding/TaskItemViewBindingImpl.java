/*
 * Implements the task item binding by recording which inputs changed as bits in mDirtyFlags and
 * writing only the views that depend on them. setWsTask and the eight observable-field callbacks
 * set bits and request a rebind. executeBindings then takes and clears the mask under the lock,
 * re-reads the changed model fields, re-registers listeners on them, and writes text, visibility
 * and drawables to the views. Bits 0x1 to 0x80 stand for the model's observable fields in
 * registration slots 0 to 7, 0x100 for the model variable itself, and 0x200 for a full
 * invalidation. Construction maps the layout's views into a 17-entry array, clears their tags and
 * schedules a first full bind.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class TaskItemViewBindingImpl extends TaskItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so nothing is passed for included bindings.
        sIncludes = null;
        // Maps the ids of views that have ids but no binding expressions to their slots 10 to 16
        // in the bindings array. Slots 0 to 9 hold the views that do carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.task_item, 10);
        sViewsWithIds.put(R.id.linear_layout, 11);
        sViewsWithIds.put(R.id.layout_middle_bottom, 12);
        sViewsWithIds.put(R.id.layout_indicators, 13);
        sViewsWithIds.put(R.id.bottom_line_last, 14);
        sViewsWithIds.put(R.id.task_checkbox, 15);
        sViewsWithIds.put(R.id.btn_completed_task, 16);
    }
    // one bit per observed field and variable, plus bits for branch results
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 17 passed to mapBindings is the size of the bindings array, covering indices 0 to 16.
     */
    public TaskItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TaskItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange. Each array
        // index is paired with its field, for example bindings[0] is rootItem and bindings[2] is
        // avatar.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Only the ten views at indices 0 to 9 get their tags reset once they are mapped. The
        // seven views found by id are left as they are.
        this.avatar.setTag(null);
        this.flag.setTag(null);
        this.icHighPriority.setTag(null);
        this.rootItem.setTag(null);
        this.taskAssignee.setTag(null);
        this.taskDue.setTag(null);
        this.taskDueDate.setTag(null);
        this.taskItemBottom.setTag(null);
        this.taskTitleTxt.setTag(null);
        this.unreadmessageline.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it
        // again.
        setRootTag(root);
        // Sets 0x200 so the first executeBindings pass runs every block.
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than OR-ing it in. Every update mask (0x301, 0x302, 0x304, 0x388,
     * 0x310, 0x320, 0x340, 0x380) contains 0x200, so the next pass re-reads all fields and writes
     * every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * Returns true while any bit is set. executeBindings resets the mask to 0 at the start of each
     * pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setWsTask((com.prisavik.teamwork.viewmodel.TaskListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 is part of every update mask, so a new model, or null, makes the next pass re-read
     * all eight fields. notifyPropertyChanged(30) informs observers of the binding's own wsTask
     * property.
     */
    public void setWsTask(@Nullable com.prisavik.teamwork.viewmodel.TaskListItemViewModel WsTask) {
        this.mWsTask = WsTask;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observable registered through updateRegistration fires.
     * localFieldId is the slot it was registered under. An unknown slot returns false, and then no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWsTaskTOwner((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeWsTaskReadVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeWsTaskTDue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeWsTaskTDueVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeWsTaskTName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeWsTaskLastMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeWsTaskFlagVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeWsTaskTaskPriority((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is tOwner. fieldId 0 is the id an ObservableField reports when its whole value is
     * set. Returning true makes the base class request a rebind, while other ids are ignored.
     */
    private boolean onChangeWsTaskTOwner(androidx.databinding.ObservableField<java.lang.String> WsTaskTOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, readVisibility, maps to bit 0x2 on the same fieldId-0 rule.
     */
    private boolean onChangeWsTaskReadVisibility(androidx.databinding.ObservableBoolean WsTaskReadVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, tDue, maps to bit 0x4, which drives taskDueDate's text.
     */
    private boolean onChangeWsTaskTDue(androidx.databinding.ObservableField<java.lang.String> WsTaskTDue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, tDueVisibility, maps to bit 0x8, which feeds both the due labels and the avatar
     * drawable.
     */
    private boolean onChangeWsTaskTDueVisibility(androidx.databinding.ObservableField<java.lang.Boolean> WsTaskTDueVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, tName, maps to bit 0x10, which drives the title text.
     */
    private boolean onChangeWsTaskTName(androidx.databinding.ObservableField<java.lang.String> WsTaskTName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, lastMessage, maps to bit 0x20, which controls taskItemBottom's visibility.
     */
    private boolean onChangeWsTaskLastMessage(androidx.databinding.ObservableBoolean WsTaskLastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, flagVisibility, maps to bit 0x40.
     */
    private boolean onChangeWsTaskFlagVisibility(androidx.databinding.ObservableBoolean WsTaskFlagVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, taskPriority, maps to bit 0x80, which affects both icHighPriority and the avatar
     * drawable.
     */
    private boolean onChangeWsTaskTaskPriority(androidx.databinding.ObservableField<java.lang.Boolean> WsTaskTaskPriority, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside one lock. A change that arrives during the pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wsTaskTOwnerGet = null;
        androidx.databinding.ObservableField<java.lang.String> wsTaskTOwner = null;
        // Reads the model once for the whole pass. If it is null, every observable stays null, so
        // texts bind as null and booleans as false.
        com.prisavik.teamwork.viewmodel.TaskListItemViewModel wsTask = mWsTask;
        int wsTaskReadVisibilityVisibleViewGONE = 0;
        androidx.databinding.ObservableBoolean wsTaskReadVisibility = null;
        java.lang.String wsTaskTTDueGet = null;
        androidx.databinding.ObservableField<java.lang.String> wsTaskTTDue = null;
        java.lang.Boolean wsTaskTDueVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> wsTaskTDueVisibility = null;
        boolean wsTaskTDueVisibilityGetBoolean = false;
        int wsTaskTaskDueVisibleWsTaskTDueVisibilityGetDynamicViewGONEViewVISIBLE = 0;
        java.lang.String wsTaskTNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> wsTaskTName = null;
        int wsTaskIsLastMessageVisibleViewGONE = 0;
        androidx.databinding.ObservableBoolean wsTaskLastMessage = null;
        int wsTaskIsFlagVisibleViewGONE = 0;
        androidx.databinding.ObservableBoolean wsTaskFlagVisibility = null;
        java.lang.Boolean wsTaskTaskPriorityGet = null;
        int wsTaskTaskDueVisibleViewGONEWsTaskTaskDueVisibleViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> wsTaskTaskPriority = null;
        boolean wsTaskTaskPriorityGetBoolean = false;
        android.graphics.drawable.Drawable wsTaskTaskPriorityGetDynamicViewGETDRWHIGHPRIORITYViewGETDRWNORMALPRIORITY = null;
        boolean javaLangBooleanFalseJavaLangBooleanGetBoolean = false;

        // 0x3ff covers slots 0 to 7 plus 0x100 and 0x200. If none of these bits is set, all model
        // reads are skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.tOwner
                        wsTaskTOwner = wsTask.tOwner;
                    }
                    // Moves the slot-0 listener to the current observable, or drops it when that
                    // is null, so later sets reach onFieldChange case 0. If the slot were not
                    // re-registered, a replaced model would keep notifying through its old field.
                    updateRegistration(0, wsTaskTOwner);


                    if (wsTaskTOwner != null) {
                        // read wsTask.tOwner.get()
                        wsTaskTOwnerGet = wsTaskTOwner.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.readVisibility
                        wsTaskReadVisibility = wsTask.readVisibility;
                    }
                    updateRegistration(1, wsTaskReadVisibility);


                    // A null readVisibility leaves this false, which hides unreadmessageline.
                    boolean wsTaskReadVisibilityGet = false;
                    if (wsTaskReadVisibility != null) {
                        // read wsTask.readVisibility.get()
                        wsTaskReadVisibilityGet = wsTaskReadVisibility.get();
                    }

                if((dirtyFlags & 0x302L) != 0) {
                    if(wsTaskReadVisibilityGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read wsTask.readVisibility.get() ? View.VISIBLE : View.GONE
                    wsTaskReadVisibilityVisibleViewGONE = ((wsTaskReadVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.tDue
                        wsTaskTTDue = wsTask.tDue;
                    }
                    updateRegistration(2, wsTaskTTDue);


                    if (wsTaskTTDue != null) {
                        // read wsTask.tDue.get()
                        wsTaskTTDueGet = wsTaskTTDue.get();
                    }
            }
            // The mask 0x388 includes taskPriority's 0x80 as well as tDueVisibility's 0x8, because
            // the avatar drawable depends on both.
            if ((dirtyFlags & 0x388L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.tDueVisibility
                        wsTaskTDueVisibility = wsTask.tDueVisibility;
                    }
                    updateRegistration(3, wsTaskTDueVisibility);




                    if (wsTaskTDueVisibility != null) {
                        // read wsTask.tDueVisibility.get()
                        wsTaskTDueVisibilityGet = wsTaskTDueVisibility.get();
                    }


                    // safeUnbox turns a null Boolean into false. A missing tDueVisibility value
                    // therefore hides taskDue and shows taskDueDate.
                    wsTaskTDueVisibilityGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(wsTaskTDueVisibilityGet);
                if((dirtyFlags & 0x388L) != 0) {
                    // Bit 0x40000 marks tDueVisibility as false. That is the case in which the
                    // avatar needs the priority drawable, which the later block guarded by 0x40000
                    // computes.
                    if(wsTaskTDueVisibilityGetBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Both due-label visibilities are recomputed only when tDueVisibility or the model
                // changed (0x308). A change to priority alone leaves them as they are.
                if((dirtyFlags & 0x308L) != 0) {
                    if(wsTaskTDueVisibilityGetBoolean) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // The two labels always get opposite visibilities: true gives taskDue VISIBLE and
                // taskDueDate GONE, and false gives the reverse.
                if ((dirtyFlags & 0x308L) != 0) {

                        // read wsTaskTDueVisibilityGet ? View.VISIBLE : View.GONE
                        wsTaskTaskDueVisibleWsTaskTDueVisibilityGetDynamicViewGONEViewVISIBLE = (wsTaskTDueVisibilityGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                        // read wsTaskTDueVisibilityGet ? View.GONE : View.VISIBLE
                        wsTaskTaskDueVisibleViewGONEWsTaskTaskDueVisibleViewVISIBLE = (wsTaskTDueVisibilityGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.tName
                        wsTaskTName = wsTask.tName;
                    }
                    updateRegistration(4, wsTaskTName);


                    if (wsTaskTName != null) {
                        // read wsTask.tName.get()
                        wsTaskTNameGet = wsTaskTName.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.lastMessage
                        wsTaskLastMessage = wsTask.lastMessage;
                    }
                    updateRegistration(5, wsTaskLastMessage);


                    boolean wsTaskLastMessageGet = false;
                    if (wsTaskLastMessage != null) {
                        // read wsTask.lastMessage.get()
                        wsTaskLastMessageGet = wsTaskLastMessage.get();
                    }

                if((dirtyFlags & 0x320L) != 0) {
                    if(wsTaskLastMessageGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read wsTask.lastMessage.get() ? View.VISIBLE : View.GONE
                    wsTaskIsLastMessageVisibleViewGONE = ((wsTaskLastMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.flagVisibility
                        wsTaskFlagVisibility = wsTask.flagVisibility;
                    }
                    updateRegistration(6, wsTaskFlagVisibility);


                    boolean wsTaskFlagVisibilityGet = false;
                    if (wsTaskFlagVisibility != null) {
                        // read wsTask.flagVisibility.get()
                        wsTaskFlagVisibilityGet = wsTaskFlagVisibility.get();
                    }

                if((dirtyFlags & 0x340L) != 0) {
                    if(wsTaskFlagVisibilityGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read wsTask.flagVisibility.get() ? View.VISIBLE : View.GONE
                    wsTaskIsFlagVisibleViewGONE = ((wsTaskFlagVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // taskPriority is read here for icHighPriority. A null value unboxes to false.
            if ((dirtyFlags & 0x380L) != 0) {
                    if (wsTask != null) {
                        // read wsTask.taskPriority
                        wsTaskTaskPriority = wsTask.taskPriority;
                    }
                    updateRegistration(7, wsTaskTaskPriority);




                    if (wsTaskTaskPriority != null) {
                        // read wsTask.taskPriority.get()
                        wsTaskTaskPriorityGet = wsTaskTaskPriority.get();
                    }
                    // read safe_unbox(wsTask.taskPriority.get())
                    wsTaskTaskPriorityGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(wsTaskTaskPriorityGet);
                if((dirtyFlags & 0x380L) != 0) {
                    if(wsTaskTaskPriorityGetBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // This checks the local copy of the mask, where 0x40000 may have just been set by
                // the tDueVisibility block above.
                if((dirtyFlags & 0x40000L) != 0) {
                    if(wsTaskTaskPriorityGetBoolean) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read safe_unbox(wsTask.taskPriority.get()), shown as VISIBLE when true and GONE otherwise
                    javaLangBooleanFalseJavaLangBooleanGetBoolean = ((androidx.databinding.ViewDataBinding.safeUnbox(wsTaskTaskPriorityGet)) ? (true) : (false));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {

                // This block runs only when tDueVisibility was false in this pass. It re-reads
                // taskPriority and picks ic_highpriority for true, or ic_normalpriority for false
                // or null, loading them through the avatar view's resources.
                if (wsTask != null) {
                    // read wsTask.taskPriority
                    wsTaskTaskPriority = wsTask.taskPriority;
                }
            // Registering slot 7 again with the same observable keeps the existing listener in
            // place.
            updateRegistration(7, wsTaskTaskPriority);




                if (wsTaskTaskPriority != null) {
                    // read wsTask.taskPriority.get()
                    wsTaskTaskPriorityGet = wsTaskTaskPriority.get();
                }
                // read safe_unbox(wsTask.taskPriority.get())
                wsTaskTaskPriorityGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(wsTaskTaskPriorityGet);
            if((dirtyFlags & 0x380L) != 0) {
                if(wsTaskTaskPriorityGetBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(wsTaskTaskPriorityGetBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read wsTask.taskPriority.get() ? @drawable/ic_highpriority : @drawable/ic_normalpriority
                wsTaskTaskPriorityGetDynamicViewGETDRWHIGHPRIORITYViewGETDRWNORMALPRIORITY = ((androidx.databinding.ViewDataBinding.safeUnbox(wsTaskTaskPriorityGet)) ? (getDrawableFromResource(this.avatar, R.drawable.ic_highpriority)) : (getDrawableFromResource(this.avatar, R.drawable.ic_normalpriority)));
        }
        // batch finished
        android.graphics.drawable.Drawable wsTaskTDueVisibilityGetImageViewAndroidDrawableDrawableNullImageViewAndroidDrawableGetDrawableNullWsTaskTDueVisibilityGetDynamicViewGETDRWFLAMEImageViewAndroidDrawableGetDrawableNull = null;
        // The avatar shows ic_flame whenever tDueVisibility is true, whatever the priority.
        // Otherwise it shows the priority drawable chosen above. For example, false with priority
        // true gives ic_highpriority, and true with priority false gives ic_flame.
        if ((dirtyFlags & 0x388L) != 0) {

                // read wsTaskTDueVisibilityGet ? @drawable/ic_flame : the priority drawable
                wsTaskTDueVisibilityGetImageViewAndroidDrawableDrawableNullImageViewAndroidDrawableGetDrawableNullWsTaskTDueVisibilityGetDynamicViewGETDRWFLAMEImageViewAndroidDrawableGetDrawableNull = (wsTaskTDueVisibilityGetBoolean) ? (getDrawableFromResource(this.avatar, R.drawable.ic_flame)) : (wsTaskTaskPriorityGetDynamicViewGETDRWHIGHPRIORITYViewGETDRWNORMALPRIORITY);
        }
        // batch finished
        if ((dirtyFlags & 0x388L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatar, wsTaskTDueVisibilityGetImageViewAndroidDrawableDrawableNullImageViewAndroidDrawableGetDrawableNullWsTaskTDueVisibilityGetDynamicViewGETDRWFLAMEImageViewAndroidDrawableGetDrawableNull);
        }
        // Each write below uses the same mask as the block that computed its value, so a view
        // changes only when one of its inputs or the model changed.
        if ((dirtyFlags & 0x340L) != 0) {

            this.flag.setVisibility(wsTaskIsFlagVisibleViewGONE);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // icHighPriority is VISIBLE only when taskPriority is true. Both false and null give
            // GONE.
            this.icHighPriority.setVisibility(javaLangBooleanFalseJavaLangBooleanGetBoolean ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Driven by tDueVisibility alone. The avatar uses the wider 0x388 mask because it also
        // depends on priority.
        if ((dirtyFlags & 0x308L) != 0) {

            this.taskDue.setVisibility(wsTaskTaskDueVisibleWsTaskTDueVisibilityGetDynamicViewGONEViewVISIBLE);
            this.taskDueDate.setVisibility(wsTaskTaskDueVisibleViewGONEWsTaskTaskDueVisibleViewVISIBLE);
        }
        // If the model or tOwner is null, null is passed as the assignee text.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskAssignee, wsTaskTOwnerGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskDueDate, wsTaskTTDueGet);
        }
        // taskItemBottom is shown only while lastMessage is true.
        if ((dirtyFlags & 0x320L) != 0) {

            this.taskItemBottom.setVisibility(wsTaskIsLastMessageVisibleViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitleTxt, wsTaskTNameGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // unreadmessageline is shown only while readVisibility is true.
            this.unreadmessageline.setVisibility(wsTaskReadVisibilityVisibleViewGONE);
        }
    }
}
