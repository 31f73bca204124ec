/*
 * Keeps one file row in step with a file item model. setFileItem, or a change in one of the
 * model's four observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, re-reads only the affected fields, moves its
 * listeners onto them, and writes the date, name and size text views and the visibility of the
 * image in slot 4. The setters and the rebind pass share mDirtyFlags, so every access to it goes
 * through synchronized(this).
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class ImFileItemViewBindingImpl extends ImFileItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Views with a layout id get fixed slots 5 and 6 in the bindings array that mapBindings
        // fills; slots 0 to 4 hold the views that this map has no entry for, and the constructor
        // reads every slot back by the same index.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.fileAvatar, 5);
        viewsWithIds.put(R.id.fileAvatarTxt, 6);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ImFileItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6, which matches the highest index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ImFileItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields this binding can listen to, the same as
        // localFieldId 0 to 3 in onFieldChange and updateRegistration; slot 4 is not handed to the
        // superclass and is kept here as mboundView4.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.fileCreatedDate.setTag(null);
        this.fileLay.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first rebind never sees a null
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them; 0x20 is in every mask that
                // executeBindings tests (0x3f, 0x31, 0x32, 0x34, 0x38), so a full invalidate
                // re-reads and rewrites all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings copies and clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is routed to setFileItem; any other id returns false and stores nothing, so a
        // caller can tell that the variable does not belong to this layout.
        if (11 == variableId) {
            setFileItem((com.prisavik.teamwork.viewmodel.CLImFileItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileItem(@Nullable com.prisavik.teamwork.viewmodel.CLImFileItemModel FileItem) {
        // Assigned before the flag is set, so the rebind that follows reads the new model. Bit
        // 0x10 is in all four per-view masks, so replacing the model refreshes every view and
        // re-registers the listeners on the new model's fields.
        this.mFileItem = FileItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Reports the change of property 11 to property listeners, and then schedules
        // executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration: 0 date, 1
        // isNew, 2 name, 3 size. Returning true asks for a rebind, and any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeFileItemDisplayDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFileItemIsNew((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFileItemDisplayName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFileItemFileSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileItemDisplayDate(androidx.databinding.ObservableField<java.lang.String> FileItemDisplayDate, int fieldId) {
        // fieldId 0 is the id an ObservableField reports when its whole value changes; any other
        // id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileItemIsNew(androidx.databinding.ObservableField<java.lang.Boolean> FileItemIsNew, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileItemDisplayName(androidx.databinding.ObservableField<java.lang.String> FileItemDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileItemFileSize(androidx.databinding.ObservableField<java.lang.String> FileItemFileSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change that arrives during this pass sets
        // fresh bits and causes another rebind, and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileItemDisplayDate = null;
        boolean fileItemIsNew = false;
        java.lang.String fileItemDisplayName = null;
        int fileItemIsNewViewVISIBLEViewGONE = 0;
        com.prisavik.teamwork.viewmodel.CLImFileItemModel fileItem = mFileItem;
        java.lang.String fileItemFileSize = null;
        androidx.databinding.ObservableField<java.lang.String> FileItemDisplayDate = null;
        androidx.databinding.ObservableField<java.lang.String> FileItemDisplayName = null;
        androidx.databinding.ObservableField<java.lang.String> FileItemFileSize = null;
        androidx.databinding.ObservableField<java.lang.Boolean> FileItemIsNew = null;

        // 0x3f covers bits 0 to 5, which are all the reasons for reading the model; bits 6 and 7
        // alone lead to no reads.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a displayDate change sets 0x1. 0x1 & 0x31 is non-zero, so the date is
            // re-read, while 0x1 & 0x32, 0x1 & 0x34 and 0x1 & 0x38 are all 0, so the other three
            // fields and views are left alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null model the observable stays null, so the text becomes null and
                    // slot 0 is registered to null.
                    if ((fileItem) != (null)) {
                        // read FileItem.displayDate
                        FileItemDisplayDate = fileItem.displayDate;
                    }
                    // Moves slot 0's listener to the current observable, so once a model is
                    // replaced, changes to the old model's field no longer reach onFieldChange.
                    updateRegistration(0, FileItemDisplayDate);

                    // read FileItem.displayDate.get()
                    fileItemDisplayDate = ((FileItemDisplayDate != null) ? (FileItemDisplayDate.get()) : (null));
            }
            // safeUnbox turns a null Boolean into false, so a missing model or an unset isNew
            // gives View.GONE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if ((fileItem) != (null)) {
                        // read FileItem.isNew
                        FileItemIsNew = fileItem.isNew;
                    }
                    updateRegistration(1, FileItemIsNew);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(FileItem.isNew.get())
                    fileItemIsNew = androidx.databinding.ViewDataBinding.safeUnbox(((FileItemIsNew != null) ? (FileItemIsNew.get()) : (null)));
                if((dirtyFlags & 0x32L) != 0) {
                    if(fileItemIsNew) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read fileItemIsNew ? View.VISIBLE : View.GONE
                    fileItemIsNewViewVISIBLEViewGONE = ((fileItemIsNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if ((fileItem) != (null)) {
                        // read FileItem.displayName
                        FileItemDisplayName = fileItem.displayName;
                    }
                    updateRegistration(2, FileItemDisplayName);

                    // read FileItem.displayName.get()
                    fileItemDisplayName = ((FileItemDisplayName != null) ? (FileItemDisplayName.get()) : (null));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if ((fileItem) != (null)) {
                        // read FileItem.fileSize
                        FileItemFileSize = fileItem.fileSize;
                    }
                    updateRegistration(3, FileItemFileSize);

                    // read FileItem.fileSize.get()
                    fileItemFileSize = ((FileItemFileSize != null) ? (FileItemFileSize.get()) : (null));
            }
        }
        // Each write is guarded by the same mask as its read, so a view is written only when its
        // value was recomputed; without the guard it would be blanked with the local default of
        // null or 0.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCreatedDate, fileItemDisplayDate);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, fileItemDisplayName);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, fileItemFileSize);
        }
        // Example: isNew true gives VISIBLE; false or null gives GONE, which hides the image and
        // leaves no space for it in the layout.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView4.setVisibility(fileItemIsNewViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileItem.displayDate
        flag 1 (0x2L): fileItem.isNew
        flag 2 (0x4L): fileItem.displayName
        flag 3 (0x8L): fileItem.fileSize
        flag 4 (0x10L): fileItem
        flag 5 (0x20L): null
        flag 6 (0x40L): fileItem.isNew ? View.VISIBLE : View.GONE
        flag 7 (0x80L): fileItem.isNew ? View.VISIBLE : View.GONE
    flag mapping end*/
}
