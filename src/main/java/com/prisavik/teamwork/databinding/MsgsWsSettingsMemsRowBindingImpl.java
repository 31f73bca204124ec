/*
 * Keeps one member row in step with a MsgSettingMemsRowModel and forwards taps on the row to that
 * model. The avatar text, color and URL go together to BindingAdapters.setImageUrl for the avatar
 * view, and the contact name fills membersName. Each value comes from an observable on the model,
 * registered in its own slot, so a change reaches onFieldChange and raises one dirty bit.
 * executeBindings takes and clears the bits under the lock and rewrites only the views whose mask
 * matches. A single click listener is built in the constructor and calls back into this binding,
 * which looks up the current model at tap time.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.MsgSettingMemsRowModel;

public class MsgsWsSettingsMemsRowBindingImpl extends MsgsWsSettingsMemsRowBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is found by id, at index 3. Indices 0 to 2 are the row container, the
        // avatar and the name, which are bound below.
        sViewsWithIds.put(R.id.line, 3);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback44;

    public MsgsWsSettingsMemsRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, covering indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MsgsWsSettingsMemsRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observable slots: 0 avatarText, 1 avatarColor, 2 contactName, 3
        // msgMemAvatarUrl.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.avatar.setTag(null);
        this.membersName.setTag(null);
        this.swipeRowContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit 0x20, so the first pass binds every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask below, and it is the only bit that attaches the click
                // listener.
                mDirtyFlags = 0x20L;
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
        // 17 is the variable id for the row model. Other ids store nothing and return false.
        if (17 == variableId) {
            setMsgSettingMemsRow((MsgSettingMemsRowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsgSettingMemsRow(@Nullable MsgSettingMemsRowModel MsgSettingMemsRow) {
        this.mMsgSettingMemsRow = MsgSettingMemsRow;
        synchronized(this) {
            // 0x10 is in both data masks, so a new model rebinds the avatar and name and moves
            // every registration to the new model's fields. It does not reattach the listener,
            // which reads the model at tap time anyway.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls in executeBindings. A true return means a
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeMsgSettingMemsRowAvatarText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMsgSettingMemsRowAvatarColor((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeMsgSettingMemsRowContactName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMsgSettingMemsRowMsgMemAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMsgSettingMemsRowAvatarText(androidx.databinding.ObservableField<java.lang.String> MsgSettingMemsRowAvatarText, int fieldId) {
        // Property id 0 is what ObservableField reports when its set is called, and only that id
        // raises the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgSettingMemsRowAvatarColor(androidx.databinding.ObservableInt MsgSettingMemsRowAvatarColor, int fieldId) {
        // ObservableInt also reports its set with id 0; the color bit is 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgSettingMemsRowContactName(androidx.databinding.ObservableField<java.lang.String> MsgSettingMemsRowContactName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsgSettingMemsRowMsgMemAvatarUrl(androidx.databinding.ObservableField<java.lang.String> MsgSettingMemsRowMsgMemAvatarUrl, int fieldId) {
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
            // Copying and clearing under the lock lets a change made during the pass raise a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisavik.teamwork.viewmodel.MsgSettingMemsRowModel msgSettingMemsRow = mMsgSettingMemsRow;
        androidx.databinding.ObservableField<java.lang.String> msgSettingMemsRowAvatarText = null;
        androidx.databinding.ObservableInt msgSettingMemsRowAvatarColor = null;
        androidx.databinding.ObservableField<java.lang.String> msgSettingMemsRowMsgMemAvatarUrl = null;
        java.lang.String msgSettingMemsRowContactName = null;
        java.lang.String msgSettingMemsRowAvatarTextGet = null;
        java.lang.String msgSettingMemsRowMsgMemAvatarUrlGet = null;
        int msgSettingMemsRowAvatarColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> msgSettingMemsRowContactName1 = null;

        // 0x3f covers all six bits. When none is raised, no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x3b combines full refresh, new model and the three avatar bits 0x1, 0x2 and 0x8,
            // because all three values go into one call. A change to any one of them reloads all
            // three. For example, a new color sets 0x2: 0x2 & 0x3b is nonzero while 0x2 & 0x34 is
            // zero, so only the avatar is redrawn.
            if ((dirtyFlags & 0x3bL) != 0) {

                    if (msgSettingMemsRow != null) {
                        // read msgSettingMemsRow.avatarText
                        msgSettingMemsRowAvatarText = msgSettingMemsRow.avatarText;
                        // read msgSettingMemsRow.avatarColor
                        msgSettingMemsRowAvatarColor = msgSettingMemsRow.avatarColor;
                        // read msgSettingMemsRow.msgMemAvatarUrl
                        msgSettingMemsRowMsgMemAvatarUrl = msgSettingMemsRow.msgMemAvatarUrl;
                    }
                    // Registering the current fields, or null when there is no model, moves the
                    // watch off any earlier model's fields.
                    updateRegistration(0, msgSettingMemsRowAvatarText);
                    updateRegistration(1, msgSettingMemsRowAvatarColor);
                    updateRegistration(3, msgSettingMemsRowMsgMemAvatarUrl);


                    if (msgSettingMemsRowAvatarText != null) {
                        // read msgSettingMemsRow.avatarText.get()
                        msgSettingMemsRowAvatarTextGet = msgSettingMemsRowAvatarText.get();
                    }
                    // When the model or a field is missing, the color stays 0 and the text and URL
                    // stay null.
                    if (msgSettingMemsRowAvatarColor != null) {
                        // read msgSettingMemsRow.avatarColor.get()
                        msgSettingMemsRowAvatarColorGet = msgSettingMemsRowAvatarColor.get();
                    }
                    if (msgSettingMemsRowMsgMemAvatarUrl != null) {
                        // read msgSettingMemsRow.msgMemAvatarUrl.get()
                        msgSettingMemsRowMsgMemAvatarUrlGet = msgSettingMemsRowMsgMemAvatarUrl.get();
                    }
            }
            // 0x34 combines full refresh, new model and the name bit 0x4.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (msgSettingMemsRow != null) {
                        // read msgSettingMemsRow.contactName
                        msgSettingMemsRowContactName1 = msgSettingMemsRow.contactName;
                    }
                    updateRegistration(2, msgSettingMemsRowContactName1);


                    if (msgSettingMemsRowContactName1 != null) {
                        // read msgSettingMemsRow.contactName.get()
                        msgSettingMemsRowContactName = msgSettingMemsRowContactName1.get();
                    }
            }
        }
        if ((dirtyFlags & 0x3bL) != 0) {

            // The three avatar values are passed together, and BindingAdapters.setImageUrl decides
            // how a null URL or a zero color is shown.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.avatar, msgSettingMemsRowMsgMemAvatarUrlGet, msgSettingMemsRowAvatarColorGet, msgSettingMemsRowAvatarTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membersName, msgSettingMemsRowContactName);
        }
        // Only the full-refresh bit attaches the listener, so it is set on the first pass and
        // after invalidateAll, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.swipeRowContent.setOnClickListener(mCallback44);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read when the tap happens, so the listener attached once follows later
        // calls to setMsgSettingMemsRow.
        com.prisavik.teamwork.viewmodel.MsgSettingMemsRowModel msgSettingMemsRow = mMsgSettingMemsRow;
        // msgSettingMemsRow != null
        boolean msgSettingMemsRowJavaLangObjectNull = false;



        msgSettingMemsRowJavaLangObjectNull = (msgSettingMemsRow) != (null);
        // With no model set, a tap does nothing.
        if (msgSettingMemsRowJavaLangObjectNull) {




            msgSettingMemsRow.openContactDetail();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): msgSettingMemsRow.avatarText
        flag 1 (0x2L): msgSettingMemsRow.avatarColor
        flag 2 (0x4L): msgSettingMemsRow.contactName
        flag 3 (0x8L): msgSettingMemsRow.msgMemAvatarUrl
        flag 4 (0x10L): msgSettingMemsRow
        flag 5 (0x20L): null
    flag mapping end*/
}
