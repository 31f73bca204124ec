/*
 * Binds a WsMessageSubscriptionItemModel and a DateNewMessageModel to a subscription-message row:
 * a RelativeLayout whose visibility follows isSubscriptionMsg, two TextViews for the subscription
 * text and its time, and an included date header binding. Setters and observable-change callbacks
 * only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. Each observable read from the item is
 * registered under its own local field id (0, 2, 3, 4), so its change callback comes back through
 * onFieldChange with that id. The header binding is invalidated, given the lifecycle owner and
 * executed along with this one.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.prisavik.teamwork.R;

public class WsMessageSubscriptionItemViewBindingImpl extends WsMessageSubscriptionItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all; the date header layout is included inside the root view (slot
        // 0), and its binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"ws_message_date_common"},
            new int[] {4},
            new int[] {R.layout.ws_message_date_common});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1; its visibility is driven by isSubscriptionMsg in executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public WsMessageSubscriptionItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a five-slot array that the private constructor
        // then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WsMessageSubscriptionItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the included header binding, and slots 3 and 2 are the two TextViews
        // handed to the superclass.
        super(bindingComponent, root, 5
            , (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subscriptionMessages.setTag(null);
        this.subscriptionMsgTime.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so a new instance shows its views without an explicit
        // setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone matches every mask in executeBindings
                // (0x13d, 0x121, 0x124, 0x128, 0x130, 0x180), so the next pass redoes every view.
                mDirtyFlags = 0x100L;
        }
        // The header keeps its own flags, so it has to be invalidated separately or its views
        // would keep stale values.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included header counts as pending for this row too.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 29, 5 or 6 leaves variableSet false, which tells the caller that this
        // layout has no such variable.
        if (29 == variableId) {
            setWsSubMsgItem((com.prisavik.teamwork.viewmodel.WsMessageSubscriptionItemModel) variable);
        }
        else if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWsSubMsgItem(@Nullable com.prisavik.teamwork.viewmodel.WsMessageSubscriptionItemModel WsSubMsgItem) {
        this.mWsSubMsgItem = WsSubMsgItem;
        synchronized(this) {
            // Bit 0x20 is part of every item mask (0x121, 0x124, 0x128, 0x130), so replacing the
            // item re-reads and re-registers all four of its observables on the next pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        // Only stores the model: it sets no dirty bit and requests no rebind.
        this.mCommonMessageView = CommonMessageView;
    }
    @Override
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        this.mCommonView = CommonView;
        synchronized(this) {
            // 0x80 appears only in mask 0x180, so this change only re-runs header.setCommonView.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header gets the same owner, so both bindings follow one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id back to the observable registered under it in executeBindings;
        // returning true makes the base class schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeWsSubMsgItemIsSubscriptionMsg((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeHeader((com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) object, fieldId);
            case 2 :
                return onChangeWsSubMsgItemSubscription((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeWsSubMsgItemShowTime((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeWsSubMsgItemSubscriptionMsgTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWsSubMsgItemIsSubscriptionMsg(androidx.databinding.ObservableBoolean WsSubMsgItemIsSubscriptionMsg, int fieldId) {
        // Only field id 0 marks the item's isSubscriptionMsg bit (0x1); any other id is ignored
        // and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.prisavik.teamwork.databinding.WsMessageDateCommonBinding Header, int fieldId) {
        // Bit 0x2 appears in none of the masks in executeBindings, so a header change only reaches
        // the header through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWsSubMsgItemSubscription(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> WsSubMsgItemSubscription, int fieldId) {
        // Field id 0 sets 0x4, which is part of mask 0x124 for the subscription text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWsSubMsgItemShowTime(androidx.databinding.ObservableBoolean WsSubMsgItemShowTime, int fieldId) {
        // Field id 0 sets 0x8, which is part of mask 0x128 for the time visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWsSubMsgItemSubscriptionMsgTime(androidx.databinding.ObservableField<java.lang.String> WsSubMsgItemSubscriptionMsgTime, int fieldId) {
        // Field id 0 sets 0x10, which is part of mask 0x130 for the time text.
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
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views are updated sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.prisavik.teamwork.viewmodel.WsMessageSubscriptionItemModel wsSubMsgItem = mWsSubMsgItem;
        // Defaults stand when the item or one of its observables is null: visibility GONE, text
        // null, false for the booleans.
        int androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemShowTimeViewGoneViewVISIBLE = 0;
        boolean wsSubMsgItemIsSubscriptionMsg = false;
        java.lang.String wsSubMsgItemSubscriptionMsgTimeGet = null;
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        boolean wsSubMsgItemShowTimeGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemIsSubscriptionMsgViewGoneViewVISIBLE = 0;
        android.text.SpannableStringBuilder wsSubMsgItemSubscriptionGet = null;

        // 0x13d is the union of the four item masks; when only the header or commonView bits (0x2,
        // 0x80) are set, all item reads are skipped.
        if ((dirtyFlags & 0x13dL) != 0) {


            if ((dirtyFlags & 0x121L) != 0) {
                    androidx.databinding.ObservableBoolean wsSubMsgItemIsSubscriptionMsgField = null;

                    if (wsSubMsgItem != null) {
                        // read wsSubMsgItem.isSubscriptionMsg
                        wsSubMsgItemIsSubscriptionMsgField = wsSubMsgItem.isSubscriptionMsg;
                    }
                    // Moves the slot-0 listener onto the observable just read, or drops it when
                    // that is null, so a replaced item's field no longer triggers rebinds here.
                    updateRegistration(0, wsSubMsgItemIsSubscriptionMsgField);

                    if (wsSubMsgItemIsSubscriptionMsgField != null) {
                        wsSubMsgItemIsSubscriptionMsg = wsSubMsgItemIsSubscriptionMsgField.get();
                    }
                if((dirtyFlags & 0x121L) != 0) {
                    if(wsSubMsgItemIsSubscriptionMsg) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // Example: isSubscriptionMsg true gives VISIBLE; false, or a null item, gives
                    // GONE for mboundView1.
                    androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemIsSubscriptionMsgViewGoneViewVISIBLE = ((wsSubMsgItemIsSubscriptionMsg)? (android.view.View.VISIBLE):(android.view.View.GONE));
            }
            if ((dirtyFlags & 0x124L) != 0) {
                    androidx.databinding.ObservableField<android.text.SpannableStringBuilder> wsSubMsgItemSubscription = null;

                    if (wsSubMsgItem != null) {
                        // read wsSubMsgItem.subscription
                        wsSubMsgItemSubscription = wsSubMsgItem.subscription;
                    }
                    updateRegistration(2, wsSubMsgItemSubscription);

                    if (wsSubMsgItemSubscription != null) {
                        wsSubMsgItemSubscriptionGet = wsSubMsgItemSubscription.get();
                    }
            }
            // Example: showTime alone changing sets 0x8; this matches 0x13d and 0x128 only, so
            // just the time view's visibility is recomputed and reapplied.
            if ((dirtyFlags & 0x128L) != 0) {
                    androidx.databinding.ObservableBoolean wsSubMsgItemShowTime = null;

                    if (wsSubMsgItem != null) {
                        // read wsSubMsgItem.showTime
                        wsSubMsgItemShowTime = wsSubMsgItem.showTime;
                    }
                    updateRegistration(3, wsSubMsgItemShowTime);

                    if (wsSubMsgItemShowTime != null) {
                        wsSubMsgItemShowTimeGet = wsSubMsgItemShowTime.get();
                    }
                if((dirtyFlags & 0x128L) != 0) {
                    if(wsSubMsgItemShowTimeGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemShowTimeViewGoneViewVISIBLE = ((wsSubMsgItemShowTimeGet)? (android.view.View.VISIBLE):(android.view.View.GONE));
            }
            if ((dirtyFlags & 0x130L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> wsSubMsgItemSubscriptionMsgTime = null;

                    if (wsSubMsgItem != null) {
                        // read wsSubMsgItem.subscriptionMsgTime
                        wsSubMsgItemSubscriptionMsgTime = wsSubMsgItem.subscriptionMsgTime;
                    }
                    updateRegistration(4, wsSubMsgItemSubscriptionMsgTime);

                    if (wsSubMsgItemSubscriptionMsgTime != null) {
                        wsSubMsgItemSubscriptionMsgTimeGet = wsSubMsgItemSubscriptionMsgTime.get();
                    }
            }
        }
        // Matches after invalidateAll (0x100) or setCommonView (0x80).
        if ((dirtyFlags & 0x180L) != 0) {

            this.header.setCommonView(commonView);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemIsSubscriptionMsgViewGoneViewVISIBLE);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionMessages, wsSubMsgItemSubscriptionGet);
        }
        if ((dirtyFlags & 0x130L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionMsgTime, wsSubMsgItemSubscriptionMsgTimeGet);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            this.subscriptionMsgTime.setVisibility(androidxDatabindingViewDataBindingSafeUnboxComWsSubMsgItemShowTimeViewGoneViewVISIBLE);
        }
        // Runs the header's pending bindings now, in this same pass, instead of leaving them for a
        // later frame.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
