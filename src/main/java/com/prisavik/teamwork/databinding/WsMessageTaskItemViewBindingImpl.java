/*
 * Binds one task-message list row. It maps the inflated layout into view slots, holds three
 * view-model variables, and on each rebind turns the task item, the date-header model and the
 * shared message model into text, drawables, visibility, margins and click handlers. Setters store
 * a model, mark a dirty bit and request a rebind. executeBindings later takes and clears those
 * bits under the object's lock and refreshes only the views whose bits are set. The two included
 * layouts are held as child bindings, and this class passes its model, lifecycle owner,
 * invalidation and pending-binding checks on to them. Clicks come back through
 * _internalCallbackOnClick with a source id that picks which model to call.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class WsMessageTaskItemViewBindingImpl extends WsMessageTaskItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Include table for the 12 binding slots. The view in slot 0 hosts the date-header layout
        // as slot 9, and the view in slot 3 hosts the common message layout as slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"ws_message_date_common"},
            new int[] {9},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_date_common});
        sIncludes.setIncludes(3, 
            new String[] {"ws_message_common"},
            new int[] {10},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_common});
        sViewsWithIds = new android.util.SparseIntArray();
        // task_icon_name has no binding expression, so it is located by id alone and stored in
        // slot 11, which the constructor hands to the superclass.
        sViewsWithIds.put(com.prisavik.teamwork.R.id.task_icon_name, 11);
    }
    // views
    @NonNull
    private final com.prisavik.teamwork.databinding.WsMessageDateCommonBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.prisavik.teamwork.databinding.WsMessageCommonBinding mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;

    /**
     * mapBindings walks the view tree under root once and fills a 12-entry array using the include
     * and id tables. The private constructor then takes views out of that array by index.
     */
    public WsMessageTaskItemViewBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WsMessageTaskItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Slots 9 and 10 hold the child bindings of the included layouts, and setContainedBinding
        // registers each one with this binding.
        this.mboundView0 = (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[9];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find views during mapping are cleared once each view has been picked
        // up.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.prisavik.teamwork.databinding.WsMessageCommonBinding) bindings[10];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.messageItem.setTag(null);
        this.taskAssigneeOrStatus.setTag(null);
        this.taskDueDate.setTag(null);
        this.taskName.setTag(null);
        this.taskStatusIcon.setTag(null);
        this.userPreviewImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        mCallback38 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings fills every view and also
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x8 is needed, because every mask checked in executeBindings (0x9, 0xa, 0xc and
        // 0x8) contains it, so all sections run. The included bindings are invalidated as well, so
        // they refresh along with this one.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding still has dirty bits or if either included binding has
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes the generated variable ids 31, 6 and 5 to their setters, and returns false for any
     * other id. A model of the wrong class fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setWsTaskItem((com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel) variable);
        }
        else if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the model first and then ORs in its own bit (0x1, 0x2 or 0x4) under the
     * lock. Several setter calls made before one rebind therefore accumulate bits, and the next
     * executeBindings handles all of them together.
     */
    @Override
    public void setWsTaskItem(@Nullable com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel WsTaskItem) {
        this.mWsTaskItem = WsTaskItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        this.mCommonView = CommonView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Hands the owner on to both included bindings so they follow the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are registered, since the local field count passed to the superclass is
     * 0, so this callback never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending updates once per rebind. The bits are copied and reset inside the lock, so
     * a setter called while views are being updated sets fresh bits for the next pass instead of
     * being lost. The models are copied to locals for the same reason. A null model leaves each
     * derived value at its default: null text, status 0 and false flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel wsTaskItem = mWsTaskItem;
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
        java.lang.String wsTaskItemTaskAssignee = null;
        java.lang.String wsTaskItemTaskName = null;
        boolean wsTaskItemMyMessage = false;
        int taskStatus = 0;
        boolean isCompleted = false;
        boolean isStatusGreaterThan2 = false;
        boolean isStatusGreaterThan1 = false;
        int taskAssigneeVisibility = 0;
        java.lang.String taskAssigneeText = null;
        android.graphics.drawable.Drawable messageBackground = null;
        java.lang.Object wsTaskItemTaskDueDate = null;
        java.lang.Object taskDueDateText = null;
        android.graphics.drawable.Drawable taskPriorityDrawable = null;
        android.graphics.drawable.Drawable taskStatusIconDrawable = null;
        boolean isContinueMsg = false;
        boolean isNotContinueMsg = false;
        int commonMessageViewAvatarColor = 0;
        java.lang.String commonMessageViewAvatarUrl = null;
        java.lang.String commonMessageViewAvatarText = null;
        float topMargin = 0;
        int userPreviewImageVisibility = 0;

        // Task section, which runs when the task item changed or on a full rebind. Besides
        // computing values, it sets extra bits in the local copy only, and those bits choose which
        // branch-only reads below are performed.
        if ((dirtyFlags & 0x9L) != 0) {

                if (wsTaskItem != null) {
                    // read wsTaskItem.taskAssignee
                    wsTaskItemTaskAssignee = wsTaskItem.taskAssignee;
                    // read wsTaskItem.taskName
                    wsTaskItemTaskName = wsTaskItem.taskName;
                    // read wsTaskItem.myMessage
                    wsTaskItemMyMessage = wsTaskItem.myMessage;
                    // read wsTaskItem.taskStatus
                    taskStatus = wsTaskItem.taskStatus;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(wsTaskItemMyMessage) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read @string/all_tab_task_assignee with wsTaskItem.taskAssignee
                taskAssigneeText = taskAssigneeOrStatus.getResources().getString(R.string.all_tab_task_assignee, wsTaskItemTaskAssignee);
                // read wsTaskItem.myMessage ? @drawable/ic_bubble : @drawable/bg_white
                messageBackground = getDrawableFromResource(mboundView4, (wsTaskItemMyMessage) ? (R.drawable.ic_bubble) : (R.drawable.bg_white));
                // read wsTaskItem.taskStatus == 3
                isCompleted = (taskStatus) == (3);
                // read wsTaskItem.taskStatus > 2
                isStatusGreaterThan2 = (taskStatus) > (2);
            // Bit 0x10 is set only for a status other than 3, so the due date is read only when it
            // will actually be shown.
            if((dirtyFlags & 0x9L) != 0) {
                if(isCompleted) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // Bit 0x1000 is set only for a status of 2 or lower, which is the only case where
                // the priority drawable is used.
                if((dirtyFlags & 0x9L) != 0) {
                    if(isStatusGreaterThan2) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read wsTaskItem.taskStatus == 3 ? View.GONE : View.VISIBLE
                taskAssigneeVisibility = ((isCompleted) ? (View.GONE) : (View.VISIBLE));
        }
        // Message section, which runs when the common message model changed or on a full rebind.
        // For example, a message with isContinueMsg false gets four times margin_4 as its top
        // margin and shows the avatar, while a continuation gets margin_6 and hides the avatar.
        if ((dirtyFlags & 0xcL) != 0) {

                if (commonMessageView != null) {
                    // read commonMessageView.avatarColor
                    commonMessageViewAvatarColor = commonMessageView.avatarColor;
                    // read commonMessageView.isContinueMsg
                    isContinueMsg = commonMessageView.isContinueMsg;
                    // read commonMessageView.avatarUrl
                    commonMessageViewAvatarUrl = commonMessageView.avatarUrl;
                    // read commonMessageView.avatarText
                    commonMessageViewAvatarText = commonMessageView.avatarText;
                }

                if((dirtyFlags & 0xcL) != 0) {
                    if(isContinueMsg) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read !commonMessageView.isContinueMsg
                isNotContinueMsg = !isContinueMsg;
                // read commonMessageView.isContinueMsg ? @dimen/margin_6 : @dimen/margin_4 * 4
                topMargin = ((isContinueMsg) ? (mboundView1.getResources().getDimension(R.dimen.margin_6)) : (mboundView1.getResources().getDimension(R.dimen.margin_4) * 4.0F));
                if((dirtyFlags & 0xcL) != 0) {
                    if(isNotContinueMsg) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read !commonMessageView.isContinueMsg ? View.VISIBLE : View.GONE
                userPreviewImageVisibility = ((isNotContinueMsg) ? (View.VISIBLE) : (View.GONE));
        }
        // For example, status 2 gives ic_highpriority, while status 0 or 1 gives icon_new_tasks.
        // With a null task item the status stays 0, so the new-task icon is used.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read wsTaskItem.taskStatus > 1
                isStatusGreaterThan1 = (taskStatus) > (1);
                if((dirtyFlags & 0x1000L) != 0) {
                    if(isStatusGreaterThan1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read wsTaskItem.taskStatus > 1 ? @drawable/ic_highpriority : @drawable/icon_new_tasks
                taskPriorityDrawable = getDrawableFromResource(taskStatusIcon, (isStatusGreaterThan1) ? (R.drawable.ic_highpriority) : (R.drawable.icon_new_tasks));
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (wsTaskItem != null) {
                    // read wsTaskItem.taskDueDate
                    wsTaskItemTaskDueDate = wsTaskItem.taskDueDate;
                }
        }
        // Worked cases: status 3 shows the completed_task text and the completed icon, and hides
        // the assignee line. Status 4 shows the due date with the completed icon and keeps the
        // assignee line visible. Status 2 shows the due date with the high-priority icon.
        if ((dirtyFlags & 0x9L) != 0) {

                // read wsTaskItem.taskStatus == 3 ? @string/completed_task : wsTaskItem.taskDueDate
                taskDueDateText = ((isCompleted) ? (taskDueDate.getResources().getString(R.string.completed_task)) : (wsTaskItemTaskDueDate));
                // read wsTaskItem.taskStatus > 2 ? @drawable/ic_completed_task : priority icon
                taskStatusIconDrawable = ((isStatusGreaterThan2) ? (getDrawableFromResource(taskStatusIcon, R.drawable.ic_completed_task)) : (taskPriorityDrawable));
        }

        // From here on, only the sections whose bits are set touch the views. Mask 0xa pushes the
        // date model into the included date layout.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setCommonView(commonView);
        }
        // Mask 0xc updates the top margin, the included message layout, and the avatar's
        // visibility and image together, so these stay consistent with one model.
        if ((dirtyFlags & 0xcL) != 0) {

            com.prisavik.teamwork.utilities.BindingAdapters.setTopMargin(this.mboundView1, topMargin);
            this.mboundView3.setCommonMessageView(commonMessageView);
            this.userPreviewImage.setVisibility(userPreviewImageVisibility);
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewAvatarUrl, commonMessageViewAvatarColor, commonMessageViewAvatarText);
        }
        // Click listeners are attached only on a full rebind, because their objects never change
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.messageItem.setOnClickListener(mCallback38);
            this.userPreviewImage.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, messageBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskAssigneeOrStatus, taskAssigneeText);
            this.taskAssigneeOrStatus.setVisibility(taskAssigneeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskDueDate, (java.lang.CharSequence) taskDueDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskName, wsTaskItemTaskName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.taskStatusIcon, taskStatusIconDrawable);
        }
        // The child bindings are flushed in the same pass, right after their models were set
        // above, so they apply those values now.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView3);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. A click that arrives while
        // the matching model is null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;

                if((commonMessageView) != (null)) {
                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.prisavik.teamwork.viewmodel.WsAllTaskItemViewModel wsTaskItem = mWsTaskItem;

                if((wsTaskItem) != (null)) {
                    wsTaskItem.setOnTaskClickListener(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wsTaskItem
        flag 1 (0x2L): commonView
        flag 2 (0x4L): commonMessageView
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): wsTaskItem.taskStatus != 3
        flag 12 (0x1000L): wsTaskItem.taskStatus <= 2
    flag mapping end*/
}
