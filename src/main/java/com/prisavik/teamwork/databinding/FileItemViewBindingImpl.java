/*
 * Copies the observable fields of a FileItemModel into a file row's views. setFileItem,
 * invalidateAll and the per-field change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock, re-registers
 * listeners on the model's four ObservableFields, reads their values and updates only the views
 * whose bits are set. mDirtyFlags is the shared state, and every access to it is synchronized on
 * this.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class FileItemViewBindingImpl extends FileItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression go into slots 5 and 6 of the bindings array,
        // after the five expression-bound views in slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fileAvatar, 5);
        sViewsWithIds.put(R.id.fileAvatarTxt, 6);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView4;

    public FileItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 slots by walking the view tree, matching tagged views
        // and the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FileItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four ObservableFields that onFieldChange handles;
        // slot 0 is the root RelativeLayout.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views, so they can hold other tags
        // afterwards.
        this.fileCreatedDate.setTag(null);
        this.fileLay.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        // An unnamed ImageView whose visibility follows isNew.
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Root tagging comes before invalidateAll, so the binding can be looked up from its root
        // once the first pass is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside every mask (0x31, 0x32, 0x34, 0x38), so the next
                // executeBindings rereads and rewrites all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero after any setter, field change or invalidateAll call, until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id matched here is the same one setFileItem passes to notifyPropertyChanged; any
        // other id returns false so the caller knows this binding has no such variable.
        if (11 == variableId) {
            setFileItem((com.prisavik.teamwork.viewmodel.FileItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileItem(@Nullable com.prisavik.teamwork.viewmodel.FileItemModel FileItem) {
        this.mFileItem = FileItem;
        synchronized(this) {
            // 0x10 is inside all four view masks, so a new model, or null, refreshes every view
            // and moves each listener to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 displayDate,
        // 1 isNew, 2 displayName, 3 fileSize. Returning true tells the base class a rebind is
        // needed.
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
        // Only fieldId 0, the ObservableField's whole-value change, sets the flag; any other id is
        // ignored and returns false.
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
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change arriving while
            // views update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileItemDisplayDate1 = null;
        java.lang.Boolean fileItemIsNew1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> fileItemIsNew = null;
        com.prisavik.teamwork.viewmodel.FileItemModel fileItem = mFileItem;
        java.lang.String fileItemDisplayName1 = null;
        androidx.databinding.ObservableField<java.lang.String> fileItemDisplayDate = null;
        java.lang.String fileItemFileSize1 = null;
        int fileItemIsNew3 = 0;
        boolean fileItemIsNew2 = false;
        androidx.databinding.ObservableField<java.lang.String> fileItemDisplayName = null;
        androidx.databinding.ObservableField<java.lang.String> fileItemFileSize = null;

        // 0x3f covers flags 0 to 5, every source that can require a reread.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is displayDate changed, a new model, or invalidateAll.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (fileItem != null) {
                        // read fileItem.displayDate
                        fileItemDisplayDate = fileItem.displayDate;
                    }
                    // Points slot 0's listener at the current displayDate field, or at nothing
                    // when the model is null, so later set() calls on that field reach
                    // onFieldChange.
                    updateRegistration(0, fileItemDisplayDate);


                    if (fileItemDisplayDate != null) {
                        // read fileItem.displayDate.get()
                        fileItemDisplayDate1 = fileItemDisplayDate.get();
                    }
            }
            // 0x32 is isNew changed, a new model, or invalidateAll.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (fileItem != null) {
                        // read fileItem.isNew
                        fileItemIsNew = fileItem.isNew;
                    }
                    updateRegistration(1, fileItemIsNew);


                    if (fileItemIsNew != null) {
                        // read fileItem.isNew.get()
                        fileItemIsNew1 = fileItemIsNew.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fileItem.isNew.get())
                    fileItemIsNew2 = androidx.databinding.ViewDataBinding.safeUnbox(fileItemIsNew1);
                if((dirtyFlags & 0x32L) != 0) {
                    if(fileItemIsNew2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // safeUnbox turns a null Boolean into false, so a null model, field or value
                    // hides the icon; for example, isNew holding true yields View.VISIBLE.
                    fileItemIsNew3 = fileItemIsNew2 ? View.VISIBLE : View.GONE;
            }
            // 0x34 is displayName changed, a new model, or invalidateAll.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (fileItem != null) {
                        // read fileItem.displayName
                        fileItemDisplayName = fileItem.displayName;
                    }
                    updateRegistration(2, fileItemDisplayName);


                    if (fileItemDisplayName != null) {
                        // read fileItem.displayName.get()
                        fileItemDisplayName1 = fileItemDisplayName.get();
                    }
            }
            // 0x38 is fileSize changed, a new model, or invalidateAll.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (fileItem != null) {
                        // read fileItem.fileSize
                        fileItemFileSize = fileItem.fileSize;
                    }
                    updateRegistration(3, fileItemFileSize);


                    if (fileItemFileSize != null) {
                        // read fileItem.fileSize.get()
                        fileItemFileSize1 = fileItemFileSize.get();
                    }
            }
        }
        // View writes use the same masks as the reads above, so each view changes only when its
        // own field, the model or a full invalidation is flagged.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCreatedDate, fileItemDisplayDate1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, fileItemDisplayName1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, fileItemFileSize1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
            this.mboundView4.setVisibility(fileItemIsNew3);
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
        flag 6 (0x40L): fileItem.isNew is false, View.GONE
        flag 7 (0x80L): fileItem.isNew is true, View.VISIBLE
    flag mapping end*/
}
