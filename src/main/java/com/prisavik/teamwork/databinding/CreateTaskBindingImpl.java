/*
 * Binds a CreateTaskModel to the create_task views: it watches eight observable fields of the
 * model, records which ones changed as bits in mDirtyFlags, and on rebind writes only the affected
 * values into the views. Changes enter through setCreateTask (bit 0x100), invalidateAll (bit
 * 0x200) or onFieldChange (bits 0x1 to 0x80, one per observable). executeBindings takes and clears
 * the bits under the object lock, reads the model again and updates the matching views. Six click
 * listeners carry source ids 1 to 6 into _internalCallbackOnClick, which forwards each to
 * CreateTaskModel.taskItemClick with a fixed code.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

/**
 * Implementing the listener callback lets one method, _internalCallbackOnClick, serve every
 * clickable view; the source id each listener was built with tells them apart.
 */
public class CreateTaskBindingImpl extends CreateTaskBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 14 to 23 of the bindings array are filled from this id table; the other slots, 0 to
     * 13, are found by mapBindings without it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview_task, 14);
        sViewsWithIds.put(R.id.task_title_layout, 15);
        sViewsWithIds.put(R.id.title_btm_line, 16);
        sViewsWithIds.put(R.id.title_btm_line_dotted, 17);
        sViewsWithIds.put(R.id.task_desc_layout, 18);
        sViewsWithIds.put(R.id.disc_btm_line, 19);
        sViewsWithIds.put(R.id.disc_btm_line_dotted, 20);
        sViewsWithIds.put(R.id.assignee_btm_line, 21);
        sViewsWithIds.put(R.id.assignee_btm_line_dotted, 22);
        sViewsWithIds.put(R.id.layout_priority, 23);
    }
    // views
    @NonNull
    private final android.view.View mboundView11;
    /**
     * Views that have no public field but whose visibility is bound: mboundView11 is shown when
     * editing is off, and mboundView12 and mboundView9 are shown when it is on.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener is created once in the constructor; its source id, not the digits in its name,
     * picks the branch in _internalCallbackOnClick, for example mCallback12 has id 1 and
     * mCallback17 has id 6.
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 24-slot array with the layout's views and hands it to the private
     * constructor.
     */
    public CreateTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slots to the base in its parameter order and reports 8 local observable fields,
     * matching registration ids 0 to 7 used in executeBindings.
     */
    private CreateTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.prisavik.teamwork.ui.customViews.TaskCustomView) bindings[8]
            , (com.prisavik.teamwork.ui.customViews.TaskCustomView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.prisavik.teamwork.ui.customViews.TaskCustomView) bindings[10]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (com.prisavik.teamwork.ui.customViews.TaskCustomView) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Switch) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[17]
            );
        // Clears the tag of each bound view after lookup; setRootTag then marks the root as
        // belonging to this binding.
        this.AssignedBy.setTag(null);
        this.Assignee.setTag(null);
        this.Priority.setTag(null);
        this.Workspace.setTag(null);
        this.btnCompleteReopen.setTag(null);
        this.createTasks.setTag(null);
        this.dueDate.setTag(null);
        // These three views come straight from slots 11, 12 and 9 because the base constructor has
        // no parameters for them.
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.taskDesc.setTag(null);
        this.taskFlag.setTag(null);
        this.taskPriority.setTag(null);
        this.taskTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 4);
        // Source ids: 4 Priority, 5 Workspace, 1 taskFlag, 6 btnCompleteReopen, 2 dueDate, 3
        // Assignee, as attached in executeBindings.
        mCallback16 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 6);
        mCallback13 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting flag value with 0x200 and schedules the first bind, so
        // the first pass runs every block, attaches all listeners and registers all observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x200 drops any pending field bits without loss: every value block
                // in executeBindings tests a mask that includes 0x200, so all values are read
                // again.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings clears the flags.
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
        // Only variable id 9 is handled; the cast throws ClassCastException for an object that is
        // not a CreateTaskModel, and any other id returns false with no change.
        if (9 == variableId) {
            setCreateTask((com.prisavik.teamwork.viewmodel.CreateTaskModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreateTask(@Nullable com.prisavik.teamwork.viewmodel.CreateTaskModel CreateTask) {
        // The model is stored before bit 0x100 is set so the next pass reads the new instance;
        // with null, every value falls back to false or null, e.g. isEditEnabled reads false,
        // hiding AssignedBy and showing mboundView11.
        this.mCreateTask = CreateTask;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        // notifyPropertyChanged(9) tells this binding's property listeners, and requestRebind
        // schedules the view update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the updateRegistration calls in executeBindings, 0 for
        // isFlagEnabled through 7 for isEditEnabled; a true result lets the base schedule a
        // rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateTaskIsFlagEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCreateTaskIsClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCreateTaskFlagSet((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCreateTaskTaskDescriptioin((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCreateTaskTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCreateTaskTxtCompletedOrReopen((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeCreateTaskIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeCreateTaskIsEditEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets one bit only for fieldId 0, the id these observables report for a
     * whole-value change; other field ids are ignored. Bit 0x1 drives taskFlag's visibility.
     */
    private boolean onChangeCreateTaskIsFlagEnabled(androidx.databinding.ObservableBoolean CreateTaskIsFlagEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives whether Assignee is clickable.
     */
    private boolean onChangeCreateTaskIsClickable(androidx.databinding.ObservableBoolean CreateTaskIsClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the flag icon on taskFlag.
     */
    private boolean onChangeCreateTaskFlagSet(androidx.databinding.ObservableBoolean CreateTaskFlagSet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the text of taskDesc.
     */
    private boolean onChangeCreateTaskTaskDescriptioin(androidx.databinding.ObservableField<java.lang.String> CreateTaskTaskDescriptioin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the text of taskTitle.
     */
    private boolean onChangeCreateTaskTitleText(androidx.databinding.ObservableField<java.lang.String> CreateTaskTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the label of btnCompleteReopen.
     */
    private boolean onChangeCreateTaskTxtCompletedOrReopen(androidx.databinding.ObservableField<java.lang.String> CreateTaskTxtCompletedOrReopen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the checked state of taskPriority.
     */
    private boolean onChangeCreateTaskIsChecked(androidx.databinding.ObservableBoolean CreateTaskIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives five visibilities and whether Workspace is clickable.
     */
    private boolean onChangeCreateTaskIsEditEnabled(androidx.databinding.ObservableBoolean CreateTaskIsEditEnabled, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: a change that arrives while views update sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int createTaskIsFlagEnabledViewVISIBLEViewGONE = 0;
        boolean createTaskIsClickable = false;
        boolean createTaskIsChecked = false;
        java.lang.String createTaskTxtCompletedOrReopen = null;
        boolean createTaskIsEditEnabled = false;
        int createTaskIsDoneVISIBLEViewGONE = 0;
        java.lang.String createTaskTaskDescriptioinGet = null;
        android.graphics.drawable.Drawable createTaskFlagSetImageViewAndroidDrawableIconUnflaggedImageViewAndroidDrawableIconFlagged = null;
        // Read once so all blocks below see the same model instance even if setCreateTask runs
        // meanwhile.
        com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
        java.lang.String createTaskTitleTextGet = null;
        int createTaskIsEditEnabledViewVISIBLEViewGONE = 0;

        // 0x3ff covers bits 0x1 to 0x200. Each block runs when its own bit or 0x300 (model
        // replaced or full invalidate) is set; e.g. a titleText change leaves 0x10, so only the
        // 0x310 blocks run and only taskTitle's text is written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    androidx.databinding.ObservableBoolean createTaskIsFlagEnabled = null;
                    boolean createTaskIsFlagEnabledGet = false;
                    if (createTask != null) {
                        // read createTask.isFlagEnabled
                        createTaskIsFlagEnabled = createTask.isFlagEnabled;
                    }
                    // updateRegistration moves the listener for id 0 to the current observable, or
                    // drops it when null, so a replaced model no longer triggers this binding
                    // through its old fields.
                    updateRegistration(0, createTaskIsFlagEnabled);


                    // A missing model or observable reads as false, which makes taskFlag GONE.
                    if (createTaskIsFlagEnabled != null) {
                        // read createTask.isFlagEnabled.get()
                        createTaskIsFlagEnabledGet = createTaskIsFlagEnabled.get();
                    }


                    if((dirtyFlags & 0x301L) != 0) {
                        if(createTaskIsFlagEnabledGet) {
                            if((dirtyFlags & 0x301L) != 0) {
                                dirtyFlags |= 0x8000L;
                            }
                        }
                        else {
                            if((dirtyFlags & 0x301L) != 0) {
                                dirtyFlags |= 0x4000L;
                            }
                        }
                    }
                    createTaskIsFlagEnabledViewVISIBLEViewGONE = ((createTaskIsFlagEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    androidx.databinding.ObservableBoolean createTaskIsClickable_ = null;
                    if (createTask != null) {
                        // read createTask.isClickable
                        createTaskIsClickable_ = createTask.isClickable;
                    }
                    // Without a model or field, Assignee is made not clickable.
                    updateRegistration(1, createTaskIsClickable_);


                    if (createTaskIsClickable_ != null) {
                        // read createTask.isClickable.get()
                        createTaskIsClickable = createTaskIsClickable_.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    androidx.databinding.ObservableBoolean createTaskFlagSet_ = null;
                    boolean createTaskFlagSetGet = false;
                    if (createTask != null) {
                        // read createTask.flagSet
                        createTaskFlagSet_ = createTask.flagSet;
                    }
                    // The flag state picks the icon: true loads icon_flagged, false or missing
                    // loads icon_unflagged, both through taskFlag's resources.
                    updateRegistration(2, createTaskFlagSet_);


                    if (createTaskFlagSet_ != null) {
                        // read createTask.flagSet.get()
                        createTaskFlagSetGet = createTaskFlagSet_.get();
                    }


                    if((dirtyFlags & 0x304L) != 0) {
                        if(createTaskFlagSetGet) {
                            if((dirtyFlags & 0x304L) != 0) {
                                dirtyFlags |= 0x2000L;
                            }
                        }
                        else {
                            if((dirtyFlags & 0x304L) != 0) {
                                dirtyFlags |= 0x1000L;
                            }
                        }
                    }


                    // read createTask.flagSet ? @drawable/icon_flagged : @drawable/icon_unflagged
                    createTaskFlagSetImageViewAndroidDrawableIconUnflaggedImageViewAndroidDrawableIconFlagged = ((createTaskFlagSetGet) ? (getDrawableFromResource(taskFlag, R.drawable.icon_flagged)) : (getDrawableFromResource(taskFlag, R.drawable.icon_unflagged)));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    androidx.databinding.ObservableField<java.lang.String> createTaskTaskDescriptioin = null;
                    if (createTask != null) {
                        // read createTask.taskDescriptioin
                        createTaskTaskDescriptioin = createTask.taskDescriptioin;
                    }
                    // Without a model or field, the description stays null.
                    updateRegistration(3, createTaskTaskDescriptioin);


                    if (createTaskTaskDescriptioin != null) {
                        // read createTask.taskDescriptioin.get()
                        createTaskTaskDescriptioinGet = createTaskTaskDescriptioin.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    androidx.databinding.ObservableField<java.lang.String> createTaskTitleText = null;
                    if (createTask != null) {
                        // read createTask.titleText
                        createTaskTitleText = createTask.titleText;
                    }
                    // Without a model or field, the title stays null.
                    updateRegistration(4, createTaskTitleText);


                    if (createTaskTitleText != null) {
                        // read createTask.titleText.get()
                        createTaskTitleTextGet = createTaskTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    androidx.databinding.ObservableField<java.lang.String> createTaskTxtCompletedOrReopen_ = null;
                    if (createTask != null) {
                        // read createTask.txtCompletedOrReopen
                        createTaskTxtCompletedOrReopen_ = createTask.txtCompletedOrReopen;
                    }
                    // Without a model or field, the button label stays null.
                    updateRegistration(5, createTaskTxtCompletedOrReopen_);


                    if (createTaskTxtCompletedOrReopen_ != null) {
                        // read createTask.txtCompletedOrReopen.get()
                        createTaskTxtCompletedOrReopen = createTaskTxtCompletedOrReopen_.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    androidx.databinding.ObservableBoolean createTaskIsChecked_ = null;
                    if (createTask != null) {
                        // read createTask.isChecked
                        createTaskIsChecked_ = createTask.isChecked;
                    }
                    // Without a model or field, taskPriority is unchecked.
                    updateRegistration(6, createTaskIsChecked_);


                    if (createTaskIsChecked_ != null) {
                        // read createTask.isChecked.get()
                        createTaskIsChecked = createTaskIsChecked_.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    androidx.databinding.ObservableBoolean createTaskIsEditEnabled_ = null;
                    boolean createTaskIsEditEnabledGet = false;
                    if (createTask != null) {
                        // read createTask.isEditEnabled
                        createTaskIsEditEnabled_ = createTask.isEditEnabled;
                    }
                    // One value gives three results: its negation for Workspace clickability and
                    // two opposite visibilities; e.g. true makes AssignedBy, btnCompleteReopen,
                    // mboundView12 and mboundView9 VISIBLE, mboundView11 GONE, and Workspace not
                    // clickable.
                    updateRegistration(7, createTaskIsEditEnabled_);


                    if (createTaskIsEditEnabled_ != null) {
                        // read createTask.isEditEnabled.get()
                        createTaskIsEditEnabledGet = createTaskIsEditEnabled_.get();
                    }


                    if((dirtyFlags & 0x380L) != 0) {
                        if(createTaskIsEditEnabledGet) {
                            if((dirtyFlags & 0x380L) != 0) {
                                dirtyFlags |= 0x800L;
                            }
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                            if((dirtyFlags & 0x380L) != 0) {
                                dirtyFlags |= 0x400L;
                            }
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read !createTaskIsEditEnabled
                    createTaskIsEditEnabled = !createTaskIsEditEnabledGet;
                    // read createTaskIsEditEnabled ? View.GONE : View.VISIBLE
                    createTaskIsDoneVISIBLEViewGONE = ((createTaskIsEditEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read createTaskIsEditEnabled ? View.VISIBLE : View.GONE
                    createTaskIsEditEnabledViewVISIBLEViewGONE = ((createTaskIsEditEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // createTaskIsEditEnabled holds the negated value at this point, so Workspace is
            // clickable only while editing is off; setOnClick sets both the listener and the
            // clickable state.
            this.AssignedBy.setVisibility(createTaskIsEditEnabledViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.Workspace, mCallback16, createTaskIsEditEnabled);
            this.btnCompleteReopen.setVisibility(createTaskIsEditEnabledViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(createTaskIsDoneVISIBLEViewGONE);
            this.mboundView12.setVisibility(createTaskIsEditEnabledViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(createTaskIsEditEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Assignee keeps its listener, but clicks register only while isClickable is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.Assignee, mCallback14, createTaskIsClickable);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // These listeners do not depend on model values, so they are attached only on a full
            // invalidate; they read mCreateTask when clicked, so a later setCreateTask needs no
            // reattachment.
            this.Priority.setOnClickListener(mCallback15);
            this.btnCompleteReopen.setOnClickListener(mCallback17);
            this.dueDate.setOnClickListener(mCallback13);
            this.taskFlag.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Button label follows txtCompletedOrReopen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCompleteReopen, createTaskTxtCompletedOrReopen);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Writes the description into taskDesc.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskDesc, createTaskTaskDescriptioinGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Shows the icon chosen from flagSet.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.taskFlag, createTaskFlagSetImageViewAndroidDrawableIconUnflaggedImageViewAndroidDrawableIconFlagged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Shows or hides taskFlag from isFlagEnabled.
            this.taskFlag.setVisibility(createTaskIsFlagEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Checks or unchecks the priority switch from isChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taskPriority, createTaskIsChecked);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Writes the title into taskTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitle, createTaskTitleTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps source id to a taskItemClick code: 1 (taskFlag) gives 6, 2 (dueDate) 1, 3
        // (Assignee) 2, 4 (Priority) 3, 5 (Workspace) 4, 6 (btnCompleteReopen) 5; other ids do
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                // The model is read at click time, and a click with no model set is dropped.
                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(6);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(3);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(4);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // createTask
                com.prisavik.teamwork.viewmodel.CreateTaskModel createTask = mCreateTask;
                // createTask != null
                boolean createTaskJavaLangObjectNull = false;



                createTaskJavaLangObjectNull = (createTask) != (null);
                if (createTaskJavaLangObjectNull) {




                    createTask.taskItemClick(5);
                }
                break;
            }
        }
    }
}
