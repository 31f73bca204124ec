/*
 * Binds one instant-message list row to an ImMessageItemViewModel: setImMessageModel (or
 * setVariable with id 12) stores the model, sets a dirty bit and requests a rebind, and
 * executeBindings later copies the model's fields into the row's views. The dirty word mDirtyFlags
 * is shared by the setters and executeBindings and guarded by synchronized(this); bit 0x1 marks a
 * new model and bit 0x2 marks a full invalidation. The isSingleUser flag chooses between one
 * avatar view and a pair of avatar views. The isUnread count decides whether the unread badge
 * shows and whether the participant name is bold.
 */
package com.prisavik.teamwork.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.ImMessageItemViewModel;

public class ImMessageItemViewBindingImpl extends ImMessageItemViewBinding {

    /**
     * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; participant_avatar lands in slot 8, and
        // mapBindings finds the other slots without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.participant_avatar, 8);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;

    /**
     * Walks the inflated tree once with mapBindings into a 9-element array (slots 0 to 8) and
     * hands it to the private constructor.
     */
    public ImMessageItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ImMessageItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[0]
            );
        // Each bound view's tag is cleared after mapBindings has located it, and setRootTag then
        // links the root view to this binding.
        this.isUnread.setTag(null);
        this.lastMsgTime.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.participantName.setTag(null);
        this.viewLayout.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the first executeBindings writes every view even before a
        // model is set.
        invalidateAll();
    }

    /**
     * Replaces whatever bits are set with only 0x2, which still passes the 0x3 test in
     * executeBindings, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as a pending bind, including bits left from the all-ones starting
        // value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 12 and routes it to setImMessageModel; any other id is left
     * untouched and reported with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setImMessageModel((ImMessageItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImMessageModel(@Nullable ImMessageItemViewModel ImMessageModel) {
        // The field is written outside the lock and only the dirty bit is set under
        // synchronized(this), so executeBindings picks up the model on its next snapshot.
        this.mImMessageModel = ImMessageModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that the model variable changed, and
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Zero local fields were passed to super, so no observable fields are tracked and every change
     * callback returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty word is copied and cleared under the lock; a setter running during the pass
        // sets its bit on the cleared word and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: null strings, zero colors, isSingleUser
        // false and isUnread 0.
        String mImMessageModelSecondImageUrl = null;
        SpannableStringBuilder mImMessageModelLastMsg = null;
        String mImMessageModelAvatarText = null;
        String mImMessageModelUnreadCount = null;
        int mImMessageModelSecondAvatarColor = 0;
        boolean mImMessageModelIsSingleUser = false;
        ImMessageItemViewModel mImMessageModel = this.mImMessageModel;
        String mImMessageModelImageUrl = null;
        int mImMessageModelAvatarColor = 0;
        String mImMessageModelSecondAvatarText = null;
        String mImMessageModelImUser = null;
        int imMessageModelIsUnread = 0;
        String mImMessageModelMsgDate = null;
        boolean imMessageModelIsSingleUser1 = false;
        int mImMessageModelIsSingleUserViewVISIBLEViewGONE = 0;
        boolean imMessageModelIsUnreadGt0 = false;
        int mImMessageModelIsSingleUserViewGONEViewVISIBLE = 0;
        int imMessageModelIsUnreadViewVISIBLEViewINVISIBLE = 0;
        String imMessageModelIsUnreadBoldNormal = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay, so the row shows the pair of avatar views,
                // hides the badge and uses "normal" weight for the name.
                if (mImMessageModel != null) {
                    // read ImMessageModel.secondImageUrl
                    mImMessageModelSecondImageUrl = mImMessageModel.secondImageUrl;
                    // read ImMessageModel.lastMsg
                    mImMessageModelLastMsg = mImMessageModel.lastMsg;
                    // read ImMessageModel.avatarText
                    mImMessageModelAvatarText = mImMessageModel.avatarText;
                    // read ImMessageModel.unreadCount
                    mImMessageModelUnreadCount = mImMessageModel.unreadCount;
                    // read ImMessageModel.secondAvatarColor
                    mImMessageModelSecondAvatarColor = mImMessageModel.secondAvatarColor;
                    // read ImMessageModel.isSingleUser
                    mImMessageModelIsSingleUser = mImMessageModel.isSingleUser;
                    // read ImMessageModel.imageUrl
                    mImMessageModelImageUrl = mImMessageModel.imageUrl;
                    // read ImMessageModel.avatarColor
                    mImMessageModelAvatarColor = mImMessageModel.avatarColor;
                    // read ImMessageModel.secondAvatarText
                    mImMessageModelSecondAvatarText = mImMessageModel.secondAvatarText;
                    // read ImMessageModel.imUser
                    mImMessageModelImUser = mImMessageModel.imUser;
                    // read ImMessageModel.isUnread
                    imMessageModelIsUnread = mImMessageModel.isUnread;
                    // read ImMessageModel.msgDate
                    mImMessageModelMsgDate = mImMessageModel.msgDate;
                }


                // Bits 0x40/0x80, 0x10/0x20 and 0x4/0x8 with 0x100/0x200 record which branch of
                // each condition applies; the view updates below test only 0x3.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(mImMessageModelIsSingleUser) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read !ImMessageModel.isSingleUser
                imMessageModelIsSingleUser1 = !mImMessageModelIsSingleUser;
                // read ImMessageModel.isSingleUser ? View.VISIBLE : View.GONE
                mImMessageModelIsSingleUserViewVISIBLEViewGONE = ((mImMessageModelIsSingleUser) ? (View.VISIBLE) : (View.GONE));
                // read ImMessageModel.isUnread > 0
                imMessageModelIsUnreadGt0 = (imMessageModelIsUnread) > (0);


                if ((dirtyFlags & 0x3L) != 0) {
                    if(imMessageModelIsSingleUser1) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Example: isUnread 3 gives true, so the badge becomes VISIBLE and the name
                // "bold"; isUnread 0 or any negative value gives INVISIBLE and "normal". INVISIBLE
                // keeps the badge's space in the layout, unlike GONE.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(imMessageModelIsUnreadGt0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                    }
                }


                // read ImMessageModel.isSingleUser ? View.GONE : View.VISIBLE
                mImMessageModelIsSingleUserViewGONEViewVISIBLE = ((mImMessageModelIsSingleUser) ? (View.GONE) : (View.VISIBLE));
                // read ImMessageModel.isUnread > 0 ? View.VISIBLE : View.INVISIBLE
                imMessageModelIsUnreadViewVISIBLEViewINVISIBLE = ((imMessageModelIsUnreadGt0) ? (View.VISIBLE) : (View.INVISIBLE));
                // read ImMessageModel.isUnread > 0 ? "bold" : "normal"
                imMessageModelIsUnreadBoldNormal = ((imMessageModelIsUnreadGt0) ? "bold" : "normal");
        }
        // Every view is rewritten whenever bit 0x1 or 0x2 is set, so a new model refreshes all
        // fields even if only one value differs.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.isUnread, mImMessageModelUnreadCount);
            this.isUnread.setVisibility(imMessageModelIsUnreadViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.lastMsgTime, mImMessageModelMsgDate);
            // Single-user rows show mboundView1 with the primary image and hide mboundView2 and
            // mboundView3. Group rows do the reverse: mboundView2 gets the primary image and
            // mboundView3 the second one. GONE removes the hidden views from the layout.
            this.mboundView1.setVisibility(mImMessageModelIsSingleUserViewVISIBLEViewGONE);
            // setImageUrl receives the url together with the avatar color and text, and it is
            // called for every avatar view, hidden ones included.
            BindingAdapters.setImageUrl(this.mboundView1, mImMessageModelImageUrl, mImMessageModelAvatarColor, mImMessageModelAvatarText);
            this.mboundView2.setVisibility(mImMessageModelIsSingleUserViewGONEViewVISIBLE);
            BindingAdapters.setImageUrl(this.mboundView2, mImMessageModelImageUrl, mImMessageModelAvatarColor, mImMessageModelAvatarText);
            this.mboundView3.setVisibility(mImMessageModelIsSingleUserViewGONEViewVISIBLE);
            BindingAdapters.setImageUrl(this.mboundView3, mImMessageModelSecondImageUrl, mImMessageModelSecondAvatarColor, mImMessageModelSecondAvatarText);
            TextViewBindingAdapter.setText(this.mboundView5, mImMessageModelLastMsg);
            TextViewBindingAdapter.setText(this.participantName, mImMessageModelImUser);
            // The "bold" or "normal" string chosen from the unread count is passed to
            // BindingAdapters.setTypeface for the participant name.
            BindingAdapters.setTypeface(this.participantName, imMessageModelIsUnreadBoldNormal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
