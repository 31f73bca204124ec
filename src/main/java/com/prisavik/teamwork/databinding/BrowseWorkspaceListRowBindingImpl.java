/*
 * Pushes a WorkspaceListItemModel into a workspace row: its name, description, avatar,
 * subscription icons, and a progress bar driven by the model's progBar ObservableBoolean.
 * setBrowseWS, invalidateAll and changes to progBar each set a bit in mDirtyFlags under
 * synchronized(this): 0x2 for a new model, 0x4 for a full refresh, 0x1 for progBar.
 * executeBindings takes and clears those bits, then updates only the views that depend on them. A
 * tap on joinWorkspace reaches _internalCallbackOnClick through mCallback1, which calls
 * setSubscribedWs on the current model.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BrowseWorkspaceListRowBindingImpl extends BrowseWorkspaceListRowBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings collects the seven views without handling any included
     * layouts or id-only lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public BrowseWorkspaceListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, indices 0 to 6, one for each view the constructor
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BrowseWorkspaceListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map to views as follows: 1 avatarJoinIcon, 5 joinWorkspace, 3 joinWsPurpose,
        // 4 memberOfWorkspace, 6 progBar, 2 wsName. The single local field is slot 0, used for
        // progBar.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset once the views are mapped, and setRootTag then ties the root view to this
        // binding.
        this.avatarJoinIcon.setTag(null);
        this.joinWorkspace.setTag(null);
        this.joinWsPurpose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberOfWorkspace.setTag(null);
        this.progBar.setTag(null);
        this.wsName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Forces the first pass to bind every view even before a model is set; with no model, the
        // views get the null or false defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 and 0x7 masks, so a full refresh rereads the model
                // fields and progBar.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id setBrowseWS reports through notifyPropertyChanged. Any other id
        // returns false, and the variable is ignored.
        if (3 == variableId) {
            // A non-null value of another type throws ClassCastException here.
            setBrowseWS((com.prisavik.teamwork.viewmodel.WorkspaceListItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBrowseWS(@Nullable com.prisavik.teamwork.viewmodel.WorkspaceListItemModel BrowseWS) {
        // The model reference is replaced before the dirty bit is set, so the next executeBindings
        // reads the new model.
        this.mBrowseWS = BrowseWS;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progBar observable registered in executeBindings; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBrowseWSProgBar((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBrowseWSProgBar(androidx.databinding.ObservableBoolean BrowseWSProgBar, int fieldId) {
        // Only fieldId 0 marks the row dirty; any other id returns false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String browseWSName = null;
        boolean browseWSSubscribed = false;
        com.prisavik.teamwork.viewmodel.WorkspaceListItemModel browseWS = mBrowseWS;
        androidx.databinding.ObservableBoolean browseWSProgBar = null;
        java.lang.String browseWSImageUrl = null;
        java.lang.String browseWSDesc = null;
        int browseWSAvatarColor = 0;
        int javaLangStringViewVISIBLEViewGONE = 0;
        int browseWSDescPresentViewVISIBLEViewGONE = 0;
        boolean browseWSDescPresent = false;
        boolean JavaLangObjectNullIsJoinWsProgBar = false;
        int browseWSSubscribedViewGONEViewVISIBLE = 0;
        java.lang.String browseWSAvatarText = null;
        int browseWSSubscribedViewVISIBLEViewGONE = 0;
        boolean browseWSProgBarGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // Model fields are read only when the model was replaced or all bindings were
                // invalidated. A bare progBar change (0x1) skips this block and leaves the name,
                // description and icons as they are.
                if ((dirtyFlags & 0x6L) != 0) {

                        // With a null model, the locals keep their defaults: null strings, false
                        // flags and colour 0, so the texts are cleared and the description is
                        // hidden.
                        if (browseWS != null) {
                            // read browseWS.name
                            browseWSName = browseWS.name;
                            // read browseWS.subscribed
                            browseWSSubscribed = browseWS.subscribed;
                            // read browseWS.avatarColor
                            browseWSAvatarColor = browseWS.avatarColor;
                            // read browseWS.imageUrl
                            browseWSImageUrl = browseWS.imageUrl;
                            // read browseWS.desc
                            browseWSDesc = browseWS.desc;
                            // read browseWS.avatarText
                            browseWSAvatarText = browseWS.avatarText;
                            // read browseWS.descPresent
                            browseWSDescPresent = browseWS.descPresent;
                        }


                        // read BrowseWS.subscribed
                        JavaLangObjectNullIsJoinWsProgBar = androidx.databinding.ViewDataBinding.safeUnbox(browseWSSubscribed);
                    if((dirtyFlags & 0x6L) != 0) {
                        // This local first holds the subscribed flag and is reused further down
                        // for the progBar value.
                        if(JavaLangObjectNullIsJoinWsProgBar) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read BrowseWS.descPresent
                    browseWSDescPresent = androidx.databinding.ViewDataBinding.safeUnbox(browseWSDescPresent);
                    if((dirtyFlags & 0x6L) != 0) {
                        if(browseWSDescPresent) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // For example, subscribed true hides joinWorkspace and shows
                    // memberOfWorkspace, and false does the opposite; descPresent false hides the
                    // purpose text.
                    browseWSDescPresentViewVISIBLEViewGONE = ((browseWSDescPresent)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    browseWSSubscribedViewGONEViewVISIBLE = ((JavaLangObjectNullIsJoinWsProgBar)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    browseWSSubscribedViewVISIBLEViewGONE = ((JavaLangObjectNullIsJoinWsProgBar)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }

                // progBar is read outside the 0x6 block because a change to progBar alone (0x1)
                // still has to refresh the progress and click state.
                if (browseWS != null) {
                    // read BrowseWS.progBar
                    browseWSProgBar = browseWS.progBar;
                }
            // Listens to the current progBar in slot 0, so its changes reach onFieldChange.
            // Calling this on every pass keeps the listener on the observable of whichever model
            // is current.
            updateRegistration(0, browseWSProgBar);


                // A null model or null progBar leaves the value false, which hides the progress
                // bar and keeps joinWorkspace clickable.
                if (browseWSProgBar != null) {
                    // read BrowseWS.progBar.get()
                    browseWSProgBarGetValue = browseWSProgBar.get();
                }


                // read BrowseWS.progBar.get() ? true : false
                JavaLangObjectNullIsJoinWsProgBar = androidx.databinding.ViewDataBinding.safeUnbox(browseWSProgBarGetValue);
                // read !BrowseWS.progBar.get()
                browseWSProgBarGetValue = !browseWSProgBarGetValue;
            if((dirtyFlags & 0x7L) != 0) {
                if(JavaLangObjectNullIsJoinWsProgBar) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read BrowseWS.progBar.get() ? View.VISIBLE : View.GONE
            javaLangStringViewVISIBLEViewGONE = ((JavaLangObjectNullIsJoinWsProgBar)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Model-derived views change only on 0x2 or 0x4, matching the block where their values
        // were read.
        if ((dirtyFlags & 0x6L) != 0) {
            // The image URL, avatar colour and avatar text go together to the app's own adapter
            // for the avatar view.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.avatarJoinIcon, browseWSImageUrl, browseWSAvatarColor, browseWSAvatarText);
            this.joinWorkspace.setVisibility(browseWSSubscribedViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.joinWsPurpose, browseWSDesc);
            this.joinWsPurpose.setVisibility(browseWSDescPresentViewVISIBLEViewGONE);
            this.memberOfWorkspace.setVisibility(browseWSSubscribedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wsName, browseWSName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, with progBar true the value here is false, so joinWorkspace is neither
            // focusable nor clickable while the progress bar shows; this blocks repeated join
            // taps.
            this.joinWorkspace.setFocusable(browseWSProgBarGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.joinWorkspace, mCallback1, browseWSProgBarGetValue);
            this.progBar.setVisibility(javaLangStringViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // BrowseWS != null
        boolean browseWSJavaLangObjectNull = false;
        // BrowseWS
        com.prisavik.teamwork.viewmodel.WorkspaceListItemModel browseWS = mBrowseWS;


        browseWSJavaLangObjectNull = (browseWS) != (null);
        // With no model set, a tap does nothing.
        if (browseWSJavaLangObjectNull) {




            browseWS.setSubscribedWs();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
