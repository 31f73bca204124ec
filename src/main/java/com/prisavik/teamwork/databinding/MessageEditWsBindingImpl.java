/*
 * Keeps the workspace-edit screen's views in step with an EditWorkspaceModel. The name, purpose
 * and type strings fill three text views, the content string fills the privacy text, and the
 * isPrivate flag hides or shows the private row and its switch. Setting the model, or changing any
 * of its five observable fields, raises a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are raised. Each observable read during a pass is registered in a numbered slot, so a
 * later change to it comes back through onFieldChange with that slot number.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.EditWorkspaceModel;

public class MessageEditWsBindingImpl extends MessageEditWsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with its index in the bindings array that mapBindings fills. Indices 7 to
     * 24 are views found by id. Indices 0 to 6 are the root and the six bound views, which are
     * located by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_layout, 7);
        sViewsWithIds.put(R.id.message_avatar, 8);
        sViewsWithIds.put(R.id.message_avatar_text, 9);
        sViewsWithIds.put(R.id.details_layout, 10);
        sViewsWithIds.put(R.id.center_line, 11);
        sViewsWithIds.put(R.id.duplicate_ws, 12);
        sViewsWithIds.put(R.id.bottom_line, 13);
        sViewsWithIds.put(R.id.ws_bar_shadow, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.bottom_layout, 16);
        sViewsWithIds.put(R.id.rl_private_switch, 17);
        sViewsWithIds.put(R.id.notification_textview, 18);
        sViewsWithIds.put(R.id.selected_notification, 19);
        sViewsWithIds.put(R.id.msg_partial_line, 20);
        sViewsWithIds.put(R.id.privacy_textview, 21);
        sViewsWithIds.put(R.id.delete_and_leave, 22);
        sViewsWithIds.put(R.id.delete_ws_btn, 23);
        sViewsWithIds.put(R.id.leave_ws_button, 24);
    }

    public MessageEditWsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, one entry for each index from 0 to 24 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MessageEditWsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, matching the cases in onFieldChange. Each
        // array entry is cast to the view type of the matching base-class field, so the argument
        // order must follow the base constructor.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[16]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[24]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[14]
            , (com.prisavik.teamwork.CustomMentionsEditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Switch) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The tags are cleared once the bindings array has been built, so these views carry no
        // leftover lookup markers.
        this.createWsFragment.setTag(null);
        this.workspName.setTag(null);
        this.wsDesc.setTag(null);
        this.wsPrivate.setTag(null);
        this.wsPrivateSwitch.setTag(null);
        this.wsPrivateText.setTag(null);
        this.wsType.setTag(null);
        setRootTag(root);
        // Raises the full-refresh bit so that the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and is part of every mask in executeBindings, so
                // one pass rewrites all five bindings. Assigning it, rather than OR-ing it in,
                // loses nothing, because it already covers every other bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit, including the one set before the first pass, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id for EditWS. Any other id stores nothing and returns false, so the
        // caller knows the variable was not handled.
        if (10 == variableId) {
            setEditWS((EditWorkspaceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditWS(@Nullable EditWorkspaceModel EditWS) {
        this.mEditWS = EditWS;
        synchronized(this) {
            // 0x20 means the model itself changed. Because it is in every field mask, all views
            // are rebound and every registration is redone against the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        // requestRebind schedules executeBindings instead of running it now, so several changes in
        // a row collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 name, 1
        // purpose, 2 wsContent, 3 wsType, 4 isPrivate. A true return means the change leads to a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEditWSName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEditWSPurpose((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEditWSWsContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEditWSWsType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEditWSIsPrivate((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditWSName(androidx.databinding.ObservableField<java.lang.String> EditWSName, int fieldId) {
        // Only property id 0, which ObservableField reports when its set is called, marks the name
        // dirty. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditWSPurpose(androidx.databinding.ObservableField<java.lang.String> EditWSPurpose, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditWSWsContent(androidx.databinding.ObservableField<java.lang.String> EditWSWsContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditWSWsType(androidx.databinding.ObservableField<java.lang.String> EditWSWsType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditWSIsPrivate(androidx.databinding.ObservableBoolean EditWSIsPrivate, int fieldId) {
        // ObservableBoolean reports its set the same way, with id 0, and raises bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated therefore raises a fresh bit for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String editWSName = null;
        java.lang.String editWSPurpose = null;
        java.lang.String editWSWsContentJavaLangObjectNullEditWSWsContent = null;
        androidx.databinding.ObservableField<java.lang.String> editWSWsType = null;
        boolean editWSIsPrivateGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> androidxDatabindingObservableFieldJavaLangStringEditWSName = null;
        androidx.databinding.ObservableBoolean editWSIsPrivate = null;
        // The model is read once per pass. If it is replaced meanwhile, the 0x20 bit set by
        // setEditWS brings another pass.
        com.prisavik.teamwork.viewmodel.EditWorkspaceModel editWS = mEditWS;
        java.lang.String editWSWsType1 = null;
        int viewWsPrivateJavaLangObjectNullViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> editWSPurposeAndroidxDatabindingObservableFieldJavaLangStringEditWSPurpose = null;
        androidx.databinding.ObservableField<java.lang.String> editWSWsContentAndroidxDatabindingObservableFieldJavaLangStringEditWSWsContent = null;

        // 0x7f covers all seven bits. If none of them is raised, nothing is read, and because no
        // later mask matches, no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 combines full refresh, new model and name change. For example, a name change
            // sets only 0x1: 0x1 & 0x61 is nonzero, while 0x1 & 0x62, 0x64, 0x68 and 0x70 are all
            // zero, so only workspName is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (editWS != null) {
                        // read editWS.name
                        androidxDatabindingObservableFieldJavaLangStringEditWSName = editWS.name;
                    }
                    // Registering slot 0 to the current field, or to null when there is no model,
                    // moves the watch off any earlier model's field, so an old object no longer
                    // raises bits.
                    updateRegistration(0, androidxDatabindingObservableFieldJavaLangStringEditWSName);


                    // With no model or no field, the text stays null and the view is then set to
                    // null.
                    if (androidxDatabindingObservableFieldJavaLangStringEditWSName != null) {
                        // read editWS.name.get()
                        editWSName = androidxDatabindingObservableFieldJavaLangStringEditWSName.get();
                    }
            }
            // Same pattern for purpose, using slot 1 and bit 0x2; the value goes to wsDesc.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (editWS != null) {
                        // read editWS.purpose
                        editWSPurposeAndroidxDatabindingObservableFieldJavaLangStringEditWSPurpose = editWS.purpose;
                    }
                    updateRegistration(1, editWSPurposeAndroidxDatabindingObservableFieldJavaLangStringEditWSPurpose);


                    if (editWSPurposeAndroidxDatabindingObservableFieldJavaLangStringEditWSPurpose != null) {
                        // read editWS.purpose.get()
                        editWSPurpose = editWSPurposeAndroidxDatabindingObservableFieldJavaLangStringEditWSPurpose.get();
                    }
            }
            // Same pattern for wsContent, using slot 2 and bit 0x4; the value goes to
            // wsPrivateText.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (editWS != null) {
                        // read editWS.wsContent
                        editWSWsContentAndroidxDatabindingObservableFieldJavaLangStringEditWSWsContent = editWS.wsContent;
                    }
                    updateRegistration(2, editWSWsContentAndroidxDatabindingObservableFieldJavaLangStringEditWSWsContent);


                    if (editWSWsContentAndroidxDatabindingObservableFieldJavaLangStringEditWSWsContent != null) {
                        // read editWS.wsContent.get()
                        editWSWsContentJavaLangObjectNullEditWSWsContent = editWSWsContentAndroidxDatabindingObservableFieldJavaLangStringEditWSWsContent.get();
                    }
            }
            // Same pattern for wsType, using slot 3 and bit 0x8; the value goes to the wsType
            // view.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (editWS != null) {
                        // read editWS.wsType
                        editWSWsType = editWS.wsType;
                    }
                    updateRegistration(3, editWSWsType);


                    if (editWSWsType != null) {
                        // read editWS.wsType.get()
                        editWSWsType1 = editWSWsType.get();
                    }
            }
            // 0x70 covers isPrivate. With no model or no field, the flag stays false, so both
            // private views end up VISIBLE.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (editWS != null) {
                        // read editWS.isPrivate
                        editWSIsPrivate = editWS.isPrivate;
                    }
                    updateRegistration(4, editWSIsPrivate);


                    if (editWSIsPrivate != null) {
                        // read editWS.isPrivate.get()
                        editWSIsPrivateGetValue = editWSIsPrivate.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(editWSIsPrivateGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read editWS.isPrivate.get() ? View.GONE : View.VISIBLE
                    viewWsPrivateJavaLangObjectNullViewGONEViewVISIBLE = ((editWSIsPrivateGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after all values are read, each under the same mask that loaded
        // its value, so a view is never set from a value this pass skipped.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workspName, editWSName);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wsDesc, editWSPurpose);
        }
        // A true isPrivate hides both wsPrivate and wsPrivateSwitch with GONE; a false one shows
        // both.
        if ((dirtyFlags & 0x70L) != 0) {

            this.wsPrivate.setVisibility(viewWsPrivateJavaLangObjectNullViewGONEViewVISIBLE);
            this.wsPrivateSwitch.setVisibility(viewWsPrivateJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wsPrivateText, editWSWsContentJavaLangObjectNullEditWSWsContent);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wsType, editWSWsType1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editWS.name
        flag 1 (0x2L): editWS.purpose
        flag 2 (0x4L): editWS.wsContent
        flag 3 (0x8L): editWS.wsType
        flag 4 (0x10L): editWS.isPrivate
        flag 5 (0x20L): editWS
        flag 6 (0x40L): null
        flag 7 (0x80L): editWS.isPrivate.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): editWS.isPrivate.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
