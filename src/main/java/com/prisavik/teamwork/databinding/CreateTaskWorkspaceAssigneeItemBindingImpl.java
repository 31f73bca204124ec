/*
 * Binds one assignee row to a CreateTaskWSAssigneeModel. The model's name fills a text view and
 * becomes the avatar's content description, and its image URL, colour and text go to
 * BindingAdapters.setImageUrl for the avatar. Setting the model or invalidating sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and
 * refreshes only the views whose inputs changed. The name is an ObservableField tracked as local
 * field 0, while the avatar inputs are plain fields reread only when the model is replaced or
 * everything is invalidated.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CreateTaskWorkspaceAssigneeItemBindingImpl extends CreateTaskWorkspaceAssigneeItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public CreateTaskWorkspaceAssigneeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots are mapped: slot 0 is the root LinearLayout, slot 1 the name text view
        // and slot 2 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CreateTaskWorkspaceAssigneeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields tracked, matching the single name field
        // registered under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.avatar.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.workspaceItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because bit 0x4 lies inside both
                // masks executeBindings tests (0x6 and 0x7), so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        // Only variable id 26 is accepted; any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (26 == variableId) {
            setTaskModel((com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskModel(@Nullable com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel TaskModel) {
        this.mTaskModel = TaskModel;
        synchronized(this) {
            // Bit 0x2 lies in both masks 0x6 and 0x7, so a new model refreshes the avatar as well
            // as the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTaskModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaskModelName(androidx.databinding.ObservableField<java.lang.String> TaskModelName, int fieldId) {
        // Only a fieldId of 0 marks the name dirty; any other id returns false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0x7, so a name change redraws the text and content
                    // description but skips the avatar image call.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int taskModelAvatarColor = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskModelAvatarText = null;
        java.lang.String taskModelImageUrl = null;
        com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel taskModel = mTaskModel;
        java.lang.String javaLangStringGetTaskModelName = null;
        androidx.databinding.ObservableField<java.lang.String> taskModelName = null;

        if ((dirtyFlags & 0x6L) != 0) {

                if (taskModel != null) {
                    // read taskModel.avatarColor
                    taskModelAvatarColor = taskModel.avatarColor;
                    // read taskModel.avatarText
                    taskModelAvatarText = taskModel.avatarText;
                    // read taskModel.imageUrl
                    taskModelImageUrl = taskModel.imageUrl;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (taskModel != null) {
                    // read taskModel.name
                    taskModelName = taskModel.name;
                }
                // Registering under local id 0 routes changes of the current model's name field
                // back through onFieldChange case 0.
                updateRegistration(0, taskModelName);


                if (taskModelName != null) {
                    // read taskModel.name.get()
                    javaLangStringGetTaskModelName = taskModelName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            if(getBuildSdkInt() >= 4) {
                this.avatar.setContentDescription(javaLangStringGetTaskModelName);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringGetTaskModelName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model this passes a null URL, colour 0 and null text.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.avatar, taskModelImageUrl, taskModelAvatarColor, taskModelAvatarText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskModel.name
        flag 1 (0x2L): taskModel
        flag 2 (0x4L): null
    flag mapping end*/
}
