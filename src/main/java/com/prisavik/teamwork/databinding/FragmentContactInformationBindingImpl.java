/*
 * Binds a ContactInfoModel to a contact-details screen. It fills the name, extension and presence
 * texts and the avatar image, shows or hides the edit, call and IM controls, and routes five
 * clicks back to the model. Each of the model's nine observable fields is registered under a local
 * id from 0 to 8, and a change to one sets its own bit in mDirtyFlags. Setting the model sets
 * 0x200, a full invalidate sets 0x400, and each path requests a rebind. executeBindings then takes
 * and clears the flags, re-reads only the groups whose mask overlaps them, and re-registers
 * listeners on whatever observables the current model holds. Clicks arrive through the
 * OnClickListener wrappers at _internalCallbackOnClick, which dispatches on source id and does
 * nothing while no model is set.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Also acts as the listener behind every click wrapper, so all five clickable views funnel into
 * one dispatch method on this object.
 */
public class FragmentContactInformationBindingImpl extends FragmentContactInformationBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills, for views found by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 11 hold views that have ids but no bound expressions, so slots 0 to 8 are the
        // views that carry binding tags.
        sViewsWithIds.put(R.id.layot_group, 9);
        sViewsWithIds.put(R.id.layout_top, 10);
        sViewsWithIds.put(R.id.imgAvatarBg, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The one unnamed clickable view, in slot 3; it gets callback id 3, which ends in cancelOp.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * mapBindings walks root and fills a 12-slot array, one slot per view index up to 11, which
     * the private constructor then reads by position.
     */
    public FragmentContactInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentContactInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observed fields, matching the ids 0 to 8 that onFieldChange
        // switches on and that executeBindings passes to updateRegistration.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate each bound view, now that the
        // views are held in fields.
        this.contPresenceState.setTag(null);
        this.contactName.setTag(null);
        this.editContact.setTag(null);
        this.imgAvatar.setTag(null);
        this.launchCall.setTag(null);
        this.launchIm.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.userExtension.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback35 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 4);
        mCallback33 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        mCallback36 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        mCallback32 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Leaves only 0x400 set, and that bit is in every group mask, so the first pass evaluates
        // every expression and wires the listeners. With no model yet, the texts become null and
        // the three controls become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping individual field bits because 0x400 already covers
        // them all: every group mask (0x601, 0x692, 0x604, 0x608, 0x620, 0x640, 0x700) contains
        // it.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment any bit is set until executeBindings clears the flags, including
        // bits set between a field change and the next pass.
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
        // Only id 8 is accepted, the same id setContactInfoItem passes to notifyPropertyChanged.
        // Any other id returns false and leaves the binding untouched. A null variable under id 8
        // is accepted and clears the model.
        if (8 == variableId) {
            setContactInfoItem((com.prisavik.teamwork.viewmodel.ContactInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactInfoItem(@Nullable com.prisavik.teamwork.viewmodel.ContactInfoModel ContactInfoItem) {
        // Bit 0x200 is in every group mask, so the next pass re-reads all nine observables from
        // the new model and moves each field listener off the old model's observables.
        this.mContactInfoItem = ContactInfoItem;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the property with id 8 changed, before the rebind
        // is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index this binding gave updateRegistration in executeBindings, so
        // case n handles the observable registered under n. An unknown id returns false and no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeContactInfoItemIsEditable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeContactInfoItemImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeContactInfoItemIsIMNotEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeContactInfoItemIsCallAllowed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeContactInfoItemAvatarText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeContactInfoItemContactName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeContactInfoItemExtension((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeContactInfoItemAvatarColor((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeContactInfoItemPresence((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit; any other id returns false, so the base class schedules no
     * rebind for it. The eight handlers below follow the same pattern, each owning one bit from
     * 0x2 up to 0x100 in the order of their local ids.
     */
    private boolean onChangeContactInfoItemIsEditable(androidx.databinding.ObservableBoolean ContactInfoItemIsEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemImageUrl(androidx.databinding.ObservableField<java.lang.String> ContactInfoItemImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemIsIMNotEmpty(androidx.databinding.ObservableBoolean ContactInfoItemIsIMNotEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemIsCallAllowed(androidx.databinding.ObservableBoolean ContactInfoItemIsCallAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemAvatarText(androidx.databinding.ObservableField<java.lang.String> ContactInfoItemAvatarText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemContactName(androidx.databinding.ObservableField<java.lang.String> ContactInfoItemContactName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemExtension(androidx.databinding.ObservableField<java.lang.String> ContactInfoItemExtension, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 lies inside the 0x692 mask, so a colour change alone still re-reads imageUrl and
     * avatarText and redraws the avatar with all three values.
     */
    private boolean onChangeContactInfoItemAvatarColor(androidx.databinding.ObservableInt ContactInfoItemAvatarColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfoItemPresence(androidx.databinding.ObservableField<java.lang.String> ContactInfoItemPresence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means a field change that lands during this pass sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever the model or one of its observables is null: false becomes
        // GONE, texts become null and the colour becomes 0.
        androidx.databinding.ObservableBoolean contactInfoItemIsEditable = null;
        androidx.databinding.ObservableBoolean contactInfoItemIsIMNotEmpty = null;
        boolean contactInfoItemIsEditableGet = false;
        androidx.databinding.ObservableBoolean contactInfoItemIsCallAllowed = null;
        boolean contactInfoItemIsIMNotEmptyGet = false;
        boolean contactInfoItemIsCallAllowedGet = false;
        androidx.databinding.ObservableField<java.lang.String> contactInfoItemImageUrl = null;
        androidx.databinding.ObservableField<java.lang.String> contactInfoItemAvatarText = null;
        com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
        androidx.databinding.ObservableField<java.lang.String> contactInfoItemContactName = null;
        java.lang.String contactInfoItemImageUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> contactInfoItemExtension = null;
        androidx.databinding.ObservableField<java.lang.String> contactInfoItemPresence = null;
        int contactInfoItemEditVISIBLEContactInfoItemEditGONE = 0;
        java.lang.String contactInfoItemAvatarTextGet = null;
        androidx.databinding.ObservableInt contactInfoItemAvatarColor = null;
        int contactInfoItemIMVISIBLEContactInfoItemIMGONE = 0;
        int contactInfoItemCallVISIBLEContactInfoItemCallGONE = 0;
        java.lang.String contactInfoItemContactNameGet = null;
        java.lang.String contactInfoItemExtensionGet = null;
        int contactInfoItemAvatarColorGet = 0;
        java.lang.String contactInfoItemPresenceGet = null;



        // 0x7ff covers the nine field bits plus 0x200 and 0x400, so any pending change enters the
        // read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is invalidate, model and isEditable (0x1), the only inputs of the edit
            // button's visibility.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.isEditable
                        contactInfoItemIsEditable = contactInfoItem.isEditable;
                    }
                // Runs even when the model is null, so passing null drops the listener on a
                // previous model's observable and changes from it stop arriving.
                updateRegistration(0, contactInfoItemIsEditable);


                    if (contactInfoItemIsEditable != null) {
                        // read contactInfoItem.isEditable.get()
                        contactInfoItemIsEditableGet = contactInfoItemIsEditable.get();
                    }
                if((dirtyFlags & 0x601L) != 0) {
                    if(contactInfoItemIsEditableGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. For example, a model whose isEditable
                // holds false, or no model at all, yields 8 and hides editContact.
                if((dirtyFlags & 0x601L) != 0) {
                    if(contactInfoItemIsEditableGet) {
                            contactInfoItemEditVISIBLEContactInfoItemEditGONE = 0;
                    }
                    else {
                            contactInfoItemEditVISIBLEContactInfoItemEditGONE = 8;
                    }
                }
            }
            // 0x692 joins imageUrl (0x2), avatarText (0x10) and avatarColor (0x80) with model and
            // invalidate, because the avatar adapter takes all three values in one call.
            if ((dirtyFlags & 0x692L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.imageUrl
                        contactInfoItemImageUrl = contactInfoItem.imageUrl;
                        // read contactInfoItem.avatarText
                        contactInfoItemAvatarText = contactInfoItem.avatarText;
                        // read contactInfoItem.avatarColor
                        contactInfoItemAvatarColor = contactInfoItem.avatarColor;
                    }
                // The three registrations use the same ids that onFieldChange maps back to these
                // fields, so changes to any of them set a bit in this group's mask.
                updateRegistration(1, contactInfoItemImageUrl);
                updateRegistration(4, contactInfoItemAvatarText);
                updateRegistration(7, contactInfoItemAvatarColor);


                    if (contactInfoItemImageUrl != null) {
                        // read contactInfoItem.imageUrl.get()
                        contactInfoItemImageUrlGet = contactInfoItemImageUrl.get();
                    }
                    if (contactInfoItemAvatarText != null) {
                        // read contactInfoItem.avatarText.get()
                        contactInfoItemAvatarTextGet = contactInfoItemAvatarText.get();
                    }
                    if (contactInfoItemAvatarColor != null) {
                        // read contactInfoItem.avatarColor.get()
                        contactInfoItemAvatarColorGet = contactInfoItemAvatarColor.get();
                    }
            }
            // 0x604 is invalidate, model and isIMNotEmpty (0x4).
            if ((dirtyFlags & 0x604L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.isIMNotEmpty
                        contactInfoItemIsIMNotEmpty = contactInfoItem.isIMNotEmpty;
                    }
                updateRegistration(2, contactInfoItemIsIMNotEmpty);


                    if (contactInfoItemIsIMNotEmpty != null) {
                        // read contactInfoItem.isIMNotEmpty.get()
                        contactInfoItemIsIMNotEmptyGet = contactInfoItemIsIMNotEmpty.get();
                    }
                if((dirtyFlags & 0x604L) != 0) {
                    if(contactInfoItemIsIMNotEmptyGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // isIMNotEmpty true gives 0 and shows launchIm; false or missing gives 8 and hides
                // it.
                if((dirtyFlags & 0x604L) != 0) {
                    if(contactInfoItemIsIMNotEmptyGet) {
                            contactInfoItemIMVISIBLEContactInfoItemIMGONE = 0;
                    }
                    else {
                            contactInfoItemIMVISIBLEContactInfoItemIMGONE = 8;
                    }
                }
            }
            // 0x608 is invalidate, model and isCallAllowed (0x8).
            if ((dirtyFlags & 0x608L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.isCallAllowed
                        contactInfoItemIsCallAllowed = contactInfoItem.isCallAllowed;
                    }
                updateRegistration(3, contactInfoItemIsCallAllowed);


                    if (contactInfoItemIsCallAllowed != null) {
                        // read contactInfoItem.isCallAllowed.get()
                        contactInfoItemIsCallAllowedGet = contactInfoItemIsCallAllowed.get();
                    }
                if((dirtyFlags & 0x608L) != 0) {
                    if(contactInfoItemIsCallAllowedGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // The same VISIBLE/GONE choice as above, applied to launchCall.
                if((dirtyFlags & 0x608L) != 0) {
                    if(contactInfoItemIsCallAllowedGet) {
                            contactInfoItemCallVISIBLEContactInfoItemCallGONE = 0;
                    }
                    else {
                            contactInfoItemCallVISIBLEContactInfoItemCallGONE = 8;
                    }
                }
            }
            // 0x620, 0x640 and 0x700 each pair one text field (contactName 0x20, extension 0x40,
            // presence 0x100) with model and invalidate.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.contactName
                        contactInfoItemContactName = contactInfoItem.contactName;
                    }
                updateRegistration(5, contactInfoItemContactName);


                    if (contactInfoItemContactName != null) {
                        // read contactInfoItem.contactName.get()
                        contactInfoItemContactNameGet = contactInfoItemContactName.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.extension
                        contactInfoItemExtension = contactInfoItem.extension;
                    }
                updateRegistration(6, contactInfoItemExtension);


                    if (contactInfoItemExtension != null) {
                        // read contactInfoItem.extension.get()
                        contactInfoItemExtensionGet = contactInfoItemExtension.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (contactInfoItem != null) {
                        // read contactInfoItem.presence
                        contactInfoItemPresence = contactInfoItem.presence;
                    }
                updateRegistration(8, contactInfoItemPresence);


                    if (contactInfoItemPresence != null) {
                        // read contactInfoItem.presence.get()
                        contactInfoItemPresenceGet = contactInfoItemPresence.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {

            // View writes start only after every value is computed. Each write is guarded by the
            // same mask as its read, so a view is touched only when one of its inputs may have
            // changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contPresenceState, contactInfoItemPresenceGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, contactInfoItemContactNameGet);
        }
        // Listeners are set only on a full invalidate. They never depend on the model, since each
        // click reads mContactInfoItem at click time, so setting a new model (0x200) leaves them
        // as they are.
        if ((dirtyFlags & 0x400L) != 0) {

            this.editContact.setOnClickListener(mCallback32);
            this.imgAvatar.setOnClickListener(mCallback33);
            this.launchCall.setOnClickListener(mCallback36);
            this.launchIm.setOnClickListener(mCallback35);
            this.mboundView3.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.editContact.setVisibility(contactInfoItemEditVISIBLEContactInfoItemEditGONE);
        }
        if ((dirtyFlags & 0x692L) != 0) {

            // With no model this receives a null URL, colour 0 and null text.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.imgAvatar, contactInfoItemImageUrlGet, contactInfoItemAvatarColorGet, contactInfoItemAvatarTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.launchCall.setVisibility(contactInfoItemCallVISIBLEContactInfoItemCallGONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.launchIm.setVisibility(contactInfoItemIMVISIBLEContactInfoItemIMGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userExtension, contactInfoItemExtensionGet);
        }
    }
    // callbacks
    private final View.OnClickListener mCallback35;
    /**
     * Final wrappers built once in the constructor; each carries its source id and this binding as
     * its listener.
     */
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback36;
    private final View.OnClickListener mCallback34;
    private final View.OnClickListener mCallback32;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number the wrapper was built with. The model is read when the click
        // happens, so a click with no model, or with an id not listed, does nothing.
        boolean contactInfoItem2;
        switch(sourceId) {
            // Id 1 belongs to editContact.
            case 1: {
                // contactInfoItem
                com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
                // contactInfoItem != null
                contactInfoItem2 = contactInfoItem != null;
                // contactInfoItem != null
                if (contactInfoItem2) {

                    // contactInfoItem.editOp(callbackArg_0)
                    contactInfoItem.editOp(callbackArg_0);
                }
                break;
            }
            // Id 2 belongs to imgAvatar.
            case 2: {
                // contactInfoItem
                com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
                // contactInfoItem != null
                contactInfoItem2 = contactInfoItem != null;
                // contactInfoItem != null
                if (contactInfoItem2) {

                    // contactInfoItem.onAvatarClick(callbackArg_0)
                    contactInfoItem.onAvatarClick(callbackArg_0);
                }
                break;
            }
            // Id 5 belongs to launchCall and id 4 to launchIm; both call launchSMC, passing 0 here
            // and 4 in the next case as the first argument.
            case 5: {
                // contactInfoItem
                com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
                // contactInfoItem != null
                contactInfoItem2 = contactInfoItem != null;
                // contactInfoItem != null
                if (contactInfoItem2) {

                    // contactInfoItem.launchSMC(0, callbackArg_0)
                    contactInfoItem.launchSMC(0, callbackArg_0);
                }
                break;
            }
            case 4: {
                // contactInfoItem
                com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
                // contactInfoItem != null
                contactInfoItem2 = contactInfoItem != null;
                // contactInfoItem != null
                if (contactInfoItem2) {

                    // contactInfoItem.launchSMC(4, callbackArg_0)
                    contactInfoItem.launchSMC(4, callbackArg_0);
                }
                break;
            }
            // Id 3 belongs to the unnamed view in slot 3.
            case 3: {
                // contactInfoItem
                com.prisavik.teamwork.viewmodel.ContactInfoModel contactInfoItem = mContactInfoItem;
                // contactInfoItem != null
                contactInfoItem2 = contactInfoItem != null;
                // contactInfoItem != null
                if (contactInfoItem2) {

                    // contactInfoItem.cancelOp(callbackArg_0)
                    contactInfoItem.cancelOp(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
