/*
 * Binds a DateNewMessageModel to a small layout of three views: the root LinearLayout, the date
 * TextView messageDayText and the newMessage LinearLayout. Each of the model's five observable
 * fields is subscribed in its own numbered slot, and a change to one of them sets one bit in
 * mDirtyFlags. setCommonView and invalidateAll set a bit that covers every field. executeBindings
 * takes and clears those bits under the object lock, reads only the fields whose bits are set, and
 * then applies visibility, background, text color and text to the matching views. All reads and
 * writes of mDirtyFlags happen under synchronized(this), so changes can be reported from any
 * thread.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

/**
 * Concrete binding that holds the dirty-bit logic for the date and new-message header.
 */
public class WsMessageDateCommonBindingImpl extends WsMessageDateCommonBinding  {

    /**
     * Both stay null, so mapBindings maps no included layouts and no id-only views, only the
     * tagged views counted below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root of the layout, held here because the base class only exposes the two named child views.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public WsMessageDateCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 3 view slots. Slot 0 is the root, slot 1 is messageDayText and slot 2 is
        // newMessage, which is the order the private constructor casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WsMessageDateCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, 0 to 4, that executeBindings fills with
        // updateRegistration and onFieldChange switches on.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views keeps them from being mapped
        // again as bound views.
        this.mboundView0.setTag(null);
        this.messageDayText.setTag(null);
        this.newMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even if no model has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here because 0x40 is part of every mask tested in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70 and 0x7f), so all five blocks run
                // anyway.
                mDirtyFlags = 0x40L;
        }
        // Only schedules executeBindings. The views are not updated yet when this returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new model or invalidateAll, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared for any variable id this binding does not own, so callers
        // can tell whether the value was taken.
        boolean variableSet = true;
        // 6 is the id of the commonView variable
        if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        // The model is stored before its bit is set, so the pass that sees 0x20 always reads this
        // model.
        this.mCommonView = CommonView;
        synchronized(this) {
            // 0x20 is in every block mask, so a new model makes all five fields be read again and
            // their listeners be moved from the old model to the new one.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that its commonView property changed, separately from
        // rebinding the views.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Slots 0
        // to 4 match dirty bits 0x1 to 0x10 in the same order.
        switch (localFieldId) {
            case 0 :
                return onChangeCommonViewDisplayNewMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCommonViewIsUpdatedDateToday((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCommonViewIsLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCommonViewDisplayDate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCommonViewDisplayName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeCommonViewDisplayNewMessage(androidx.databinding.ObservableBoolean CommonViewDisplayNewMessage, int fieldId) {
        // ObservableBoolean and ObservableField report a set as property id 0, so only a
        // whole-value change marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind for the bit just set.
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1, marking bit 0x2, which drives the date background and text color.
     */
    private boolean onChangeCommonViewIsUpdatedDateToday(androidx.databinding.ObservableBoolean CommonViewIsUpdatedDateToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 marks bit 0x4, which drives the root view's visibility.
     */
    private boolean onChangeCommonViewIsLayoutVisible(androidx.databinding.ObservableBoolean CommonViewIsLayoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 marks bit 0x8, which drives messageDayText visibility.
     */
    private boolean onChangeCommonViewDisplayDate(androidx.databinding.ObservableBoolean CommonViewDisplayDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 marks bit 0x10, which drives messageDayText's text.
     */
    private boolean onChangeCommonViewDisplayName(androidx.databinding.ObservableField<java.lang.String> CommonViewDisplayName, int fieldId) {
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
        // The bits are copied and zeroed in one locked step. A change that arrives during this
        // pass sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> commonViewDisplayName = null;
        int commonViewIsLayoutVisibleViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean commonViewDisplayNewMessage = null;
        boolean commonViewDisplayNewMessageGet = false;
        int commonViewIsUpdatedDateTodayDBGREENBADGEDBGREYBADGE = 0;
        androidx.databinding.ObservableBoolean commonViewIsLayoutVisible = null;
        boolean commonViewIsLayoutVisibleGet = false;
        androidx.databinding.ObservableBoolean commonViewDisplayDate = null;
        boolean commonViewDisplayDateGet = false;
        androidx.databinding.ObservableBoolean commonViewIsUpdatedDateToday = null;
        boolean commonViewIsUpdatedDateTodayGet = false;
        android.graphics.drawable.Drawable commonViewIsUpdatedDateTodayMboundView1AndroidDrawableBgTodayDateMboundView1AndroidDrawableBgPreviousDateCommonViewIsUpdatedDateTodayViewGONEViewVISIBLE = null;
        int commonViewDisplayNewMessageViewGONEViewVISIBLE = 0;
        int commonViewIsUpdatedDateTodayMboundView1AndroidColorWhiteMboundView1AndroidColorCharcoalGrey = 0;
        java.lang.String commonViewDisplayNameGet = null;
        // The model is read once into a local, so every block in this pass works on the same model
        // even if setCommonView runs meanwhile.
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        int commonViewDisplayDateViewGONEViewVISIBLE = 0;

        // 0x7f covers bits 0 to 6, meaning any field change, a new model or a full invalidation.
        if (((dirtyFlags & 0x7fL) != 0)) {


            // 0x61 is 0x40, 0x20 and 0x1 together. For example, a change to displayNewMessage
            // alone sets 0x1, and 0x1 & 0x61 is nonzero, so only this block and the newMessage
            // update below run.
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (commonView != null) {
                        // read commonView.displayNewMessage
                        commonViewDisplayNewMessage = commonView.displayNewMessage;
                    }
                    // Moves slot 0's listener to the current observable. If the model is null, the
                    // observable is null too, the old listener is dropped and no new one is added.
                    updateRegistration(0, commonViewDisplayNewMessage);


                    // With no model or no field, the value stays false, so newMessage becomes
                    // GONE.
                    if (commonViewDisplayNewMessage != null) {
                        // read commonView.displayNewMessage.get()
                        commonViewDisplayNewMessageGet = commonViewDisplayNewMessage.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(commonViewDisplayNewMessageGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read commonView.displayNewMessage.get() ? View.VISIBLE : View.GONE
                    commonViewDisplayNewMessageViewGONEViewVISIBLE = ((commonViewDisplayNewMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x62 is 0x40, 0x20 and 0x2. When the value is false, including when there is no
            // model, the date gets bg_previous_date and charcoal_grey; when true, it gets
            // bg_today_date and White. Both resources are resolved through messageDayText.
            if (((dirtyFlags & 0x62L) != 0)) {

                    if (commonView != null) {
                        // read commonView.isUpdatedDateToday
                        commonViewIsUpdatedDateToday = commonView.isUpdatedDateToday;
                    }
                    updateRegistration(1, commonViewIsUpdatedDateToday);


                    if (commonViewIsUpdatedDateToday != null) {
                        // read commonView.isUpdatedDateToday.get()
                        commonViewIsUpdatedDateTodayGet = commonViewIsUpdatedDateToday.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(commonViewIsUpdatedDateTodayGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read commonView.isUpdatedDateToday.get() ? @drawable/bg_today_date : @drawable/bg_previous_date
                    commonViewIsUpdatedDateTodayMboundView1AndroidDrawableBgTodayDateMboundView1AndroidDrawableBgPreviousDateCommonViewIsUpdatedDateTodayViewGONEViewVISIBLE = ((commonViewIsUpdatedDateTodayGet) ? (getDrawableFromResource(messageDayText, R.drawable.bg_today_date)) : (getDrawableFromResource(messageDayText, R.drawable.bg_previous_date)));
                    // read commonView.isUpdatedDateToday.get() ? @color/White : @color/charcoal_grey
                    commonViewIsUpdatedDateTodayMboundView1AndroidColorWhiteMboundView1AndroidColorCharcoalGrey = ((commonViewIsUpdatedDateTodayGet) ? (getColorFromResource(messageDayText, R.color.White)) : (getColorFromResource(messageDayText, R.color.charcoal_grey)));
            }
            // 0x64 is 0x40, 0x20 and 0x4. This value later hides or shows the whole root
            // LinearLayout, not just one child.
            if (((dirtyFlags & 0x64L) != 0)) {

                    if (commonView != null) {
                        // read commonView.isLayoutVisible
                        commonViewIsLayoutVisible = commonView.isLayoutVisible;
                    }
                    updateRegistration(2, commonViewIsLayoutVisible);


                    if (commonViewIsLayoutVisible != null) {
                        // read commonView.isLayoutVisible.get()
                        commonViewIsLayoutVisibleGet = commonViewIsLayoutVisible.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(commonViewIsLayoutVisibleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read commonView.isLayoutVisible.get() ? View.VISIBLE : View.GONE
                    commonViewIsLayoutVisibleViewGONEViewVISIBLE = ((commonViewIsLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x68 is 0x40, 0x20 and 0x8. This drives only the visibility of messageDayText.
            if (((dirtyFlags & 0x68L) != 0)) {

                    if (commonView != null) {
                        // read commonView.displayDate
                        commonViewDisplayDate = commonView.displayDate;
                    }
                    updateRegistration(3, commonViewDisplayDate);


                    if (commonViewDisplayDate != null) {
                        // read commonView.displayDate.get()
                        commonViewDisplayDateGet = commonViewDisplayDate.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(commonViewDisplayDateGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read commonView.displayDate.get() ? View.VISIBLE : View.GONE
                    commonViewDisplayDateViewGONEViewVISIBLE = ((commonViewDisplayDateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x70 is 0x40, 0x20 and 0x10. There is no VISIBLE or GONE choice here, only the
            // string that is read.
            if (((dirtyFlags & 0x70L) != 0)) {

                    if (commonView != null) {
                        // read commonView.displayName
                        commonViewDisplayName = commonView.displayName;
                    }
                    updateRegistration(4, commonViewDisplayName);


                    // With no model or no field, the text stays null.
                    if (commonViewDisplayName != null) {
                        // read commonView.displayName.get()
                        commonViewDisplayNameGet = commonViewDisplayName.get();
                    }
            }
        }
        // Each view is written only when its own bits are set. For example, if only displayName
        // changed, dirtyFlags is 0x10, and only the setText block below matches, since 0x10 & 0x70
        // is nonzero.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView0.setVisibility(commonViewIsLayoutVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Background and text color are applied together because both come from the same
            // isUpdatedDateToday value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.messageDayText, commonViewIsUpdatedDateTodayMboundView1AndroidDrawableBgTodayDateMboundView1AndroidDrawableBgPreviousDateCommonViewIsUpdatedDateTodayViewGONEViewVISIBLE);
            this.messageDayText.setTextColor(commonViewIsUpdatedDateTodayMboundView1AndroidColorWhiteMboundView1AndroidColorCharcoalGrey);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text matches what
            // it already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDayText, commonViewDisplayNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // messageDayText takes its text from displayName but its visibility from displayDate,
            // so these two fields must be kept in step by the model.
            this.messageDayText.setVisibility(commonViewDisplayDateViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.newMessage.setVisibility(commonViewDisplayNewMessageViewGONEViewVISIBLE);
        }
    }
    /**
     * This initializer runs after the superclass constructor returns and before the rest of this
     * constructor. invalidateAll then replaces it with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonView.displayNewMessage
        flag 1 (0x2L): commonView.isUpdatedDateToday
        flag 2 (0x4L): commonView.isLayoutVisible
        flag 3 (0x8L): commonView.displayDate
        flag 4 (0x10L): commonView.displayName
        flag 5 (0x20L): commonView
        flag 6 (0x40L): null
        flag 7 (0x80L): commonView.displayNewMessage.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): commonView.displayNewMessage.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): commonView.isUpdatedDateToday.get() ? @drawable/bg_today_date : @drawable/bg_previous_date
        flag 10 (0x400L): commonView.isUpdatedDateToday.get() ? @drawable/bg_today_date : @drawable/bg_previous_date
        flag 11 (0x800L): commonView.isUpdatedDateToday.get() ? @color/White : @color/charcoal_grey
        flag 12 (0x1000L): commonView.isUpdatedDateToday.get() ? @color/White : @color/charcoal_grey
        flag 13 (0x2000L): commonView.isLayoutVisible.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): commonView.isLayoutVisible.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): commonView.displayDate.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): commonView.displayDate.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
