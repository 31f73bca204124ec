/*
 * Binds a conference-message list item to up to four view models, pushing their values into the
 * item's text, image, visibility, padding and background, and routing three view clicks back to
 * the models. Setters and observable-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and rewrites
 * just the views whose bits are set. An included date header has its own binding, which receives
 * commonView and is invalidated, bound and given the lifecycle owner together with this one. The
 * flag mapping at the end of the class names each bit.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;

/**
 * Implements Listener so the three OnClickListener objects can call back into
 * _internalCallbackOnClick with their source id.
 */
public class WsMessageConferenceItemViewBindingImpl extends WsMessageConferenceItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the bindings array. Slot 0, the root LinearLayout, includes the date
        // layout, whose binding lands in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"ws_message_date_common"},
            new int[] {11},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_date_common});
        // No view is collected by id alone, so every array slot comes from the tagged views and
        // the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.prisavik.teamwork.databinding.WsMessageDateCommonBinding mboundView01;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public WsMessageConferenceItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-entry array, placing the included
        // layout's binding in slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WsMessageConferenceItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observables this binding can watch, matching local ids 0 to 6 in
        // onFieldChange. Each array index pairs a view with the superclass field it fills.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags only served to locate views during mapBindings and are cleared now that each
        // view is held in a field.
        this.callTimeDetails.setTag(null);
        this.confCallJoin.setTag(null);
        this.confCallTxt.setTag(null);
        this.icnConfStart.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[11];
        // Registers the header binding as a child so it is tracked as part of this binding.
        setContainedBinding(this.mboundView01);
        this.messageDate.setTag(null);
        this.messageItem.setTag(null);
        this.msgItemView.setTag(null);
        this.txtMeetingId.setTag(null);
        this.userName.setTag(null);
        this.userPreviewImage.setTag(null);
        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with the single full-rebind bit, so the first pass
        // runs every block and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 (flag 11) is part of every mask tested in executeBindings, so this one bit
                // forces every view to be rewritten. It is also the only bit that attaches the
                // click listeners. Plain assignment drops finer bits, since they are all covered.
                mDirtyFlags = 0x800L;
        }
        // The header is invalidated too, so it rebinds along with this item.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child bindings count, because executeBindings finishes by running them.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each recognized variable id maps to one typed setter. The cast throws ClassCastException
        // if the object has another type.
        if (28 == variableId) {
            setWsMsgItem((com.prisavik.teamwork.viewmodel.WsMessageItemViewModel) variable);
        }
        else if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else if (7 == variableId) {
            setConfMessageView((com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel) variable);
        }
        else {
            // Unknown ids return false, telling the caller that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setWsMsgItem(@Nullable com.prisavik.teamwork.viewmodel.WsMessageItemViewModel WsMsgItem) {
        this.mWsMsgItem = WsMsgItem;
        synchronized(this) {
            // Flag 7 makes the 0x884 block re-read myMessage and re-register its listener against
            // the new model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        this.mCommonView = CommonView;
        synchronized(this) {
            // Flag 8 reaches only the 0x900 test, which hands the model to the date header
            // binding.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            // Flag 9 reruns the 0xa00 block. The model's fields are plain reads, so later changes
            // to them need another call to this setter to show.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setConfMessageView(@Nullable com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel ConfMessageView) {
        this.mConfMessageView = ConfMessageView;
        synchronized(this) {
            // Flag 10 is in every 0xc.. mask, so a new conference model re-reads and re-registers
            // all six of its observable fields.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes LiveData with the same owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 avatar id, 1
        // start message, 2 myMessage, 3 conf id, 4 link visibility, 5 link, 6 title. A true result
        // asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConfMessageViewMsgAvatarId((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeConfMessageViewConfStartMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeWsMsgItemMyMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeConfMessageViewConfId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeConfMessageViewCallLinkVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeConfMessageViewCallLink((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeConfMessageViewConfTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfMessageViewMsgAvatarId(androidx.databinding.ObservableInt ConfMessageViewMsgAvatarId, int fieldId) {
        // Only fieldId 0, the id an observable reports when its whole value is set, marks a flag.
        // Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                // For example, msgAvatarId.set(n) sets 0x1. The next pass matches 0xc7b and 0xc01
                // and reapplies only the icon drawable.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfMessageViewConfStartMsg(androidx.databinding.ObservableField<java.lang.String> ConfMessageViewConfStartMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // A new start message sets 0x2, which selects only the callTimeDetails text update
                // through 0xc02.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWsMsgItemMyMessage(androidx.databinding.ObservableBoolean WsMsgItemMyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets 0x2 under 0x884 so the item background switches between bubble and white.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfMessageViewConfId(androidx.databinding.ObservableField<java.lang.String> ConfMessageViewConfId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets 0x8, which reaches only the txtMeetingId text through 0xc08.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfMessageViewCallLinkVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ConfMessageViewCallLinkVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets 0x10, which recomputes the join view's visibility through 0xc10.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfMessageViewCallLink(androidx.databinding.ObservableField<java.lang.String> ConfMessageViewCallLink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets 0x20, which rewrites the join view's text through 0xc20.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfMessageViewConfTitle(androidx.databinding.ObservableField<java.lang.String> ConfMessageViewConfTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets 0x40, which rewrites the confCallTxt title through 0xc40.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during the pass
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int commonMessageViewAvatarColor = 0;
        // Each model field is read once into a local, so the whole pass works with one consistent
        // set of models.
        com.prisavik.teamwork.viewmodel.WsMessageItemViewModel wsMsgItem = mWsMsgItem;
        java.lang.String commonMessageViewAvatarText = null;
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
        Drawable wsMsgItemMyMessageMessageItemIcBubbleMessageItemBgWhite = null;
        float commonMessageViewIsContinueMsgMsgItemViewMargin4MsgItemViewMargin4Times4 = 0;
        com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel confMessageView = mConfMessageView;
        ObservableInt confMessageViewMsgAvatarId = null;
        int confMessageViewMsgAvatarIdGet = 0;
        boolean commonMessageViewIsSetPrivateWs = false;
        boolean commonMessageViewIsUndeliveredMsg = false;
        int confMessageViewCallLinkVisibilityViewVISIBLEViewGONE = 0;
        ObservableField<java.lang.String> confMessageViewConfStartMsg = null;
        java.lang.String confMessageViewConfStartMsgGet = null;
        ObservableField<java.lang.Boolean> confMessageViewCallLinkVisibility = null;
        java.lang.Boolean confMessageViewCallLinkVisibilityGet = null;
        boolean confMessageViewCallLinkVisibilityGetUnboxed = false;
        boolean commonMessageViewIsUndeliveredMsgNot = false;
        ObservableField<java.lang.String> confMessageViewConfId = null;
        java.lang.String confMessageViewConfIdGet = null;
        ObservableField<java.lang.String> confMessageViewCallLink = null;
        java.lang.String confMessageViewCallLinkGet = null;
        ObservableBoolean wsMsgItemMyMessage = null;
        boolean wsMsgItemMyMessageGet = false;
        java.lang.String commonMessageViewAvatarUrl = null;
        ObservableField<java.lang.String> confMessageViewConfTitle = null;
        java.lang.String confMessageViewConfTitleGet = null;
        int commonMessageViewIsUndeliveredMsgNotMessageDateSteelGreyMessageDateTomato = 0;
        boolean commonMessageViewIsContinueMsgNot = false;
        java.lang.String commonMessageViewMsgDate = null;
        boolean commonMessageViewIsContinueMsg = false;
        int commonMessageViewIsContinueMsgNotInt0Int8 = 0;
        java.lang.String commonMessageViewUserName = null;

        // 0x884 means a full rebind, a replaced wsMsgItem, or a changed myMessage.
        if ((dirtyFlags & 0x884L) != 0) {

                if (wsMsgItem != null) {
                    // read wsMsgItem.myMessage
                    wsMsgItemMyMessage = wsMsgItem.myMessage;
                }
                // Points slot 2 at the current myMessage observable. A null argument drops the old
                // registration, so a replaced model stops triggering rebinds.
                updateRegistration(2, wsMsgItemMyMessage);


                if (wsMsgItemMyMessage != null) {
                    // read wsMsgItem.myMessage.get()
                    wsMsgItemMyMessageGet = wsMsgItemMyMessage.get();
                }
            if((dirtyFlags & 0x884L) != 0) {
                if(wsMsgItemMyMessageGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read wsMsgItem.myMessage.get() ? @drawable/ic_bubble : @drawable/bg_white
                wsMsgItemMyMessageMessageItemIcBubbleMessageItemBgWhite = ((wsMsgItemMyMessageGet) ? (getDrawableFromResource(this.messageItem, R.drawable.ic_bubble)) : (getDrawableFromResource(this.messageItem, R.drawable.bg_white)));
        }
        // 0xa00 means a full rebind or a replaced commonMessageView. With a null model the
        // defaults apply: isContinueMsg false gives visible header views and four times margin_4,
        // and isUndeliveredMsg false gives steel_grey.
        if ((dirtyFlags & 0xa00L) != 0) {

                if (commonMessageView != null) {
                    // read commonMessageView.avatarColor
                    commonMessageViewAvatarColor = commonMessageView.avatarColor;
                    // read commonMessageView.isUndeliveredMsg
                    commonMessageViewIsUndeliveredMsg = commonMessageView.isUndeliveredMsg;
                    // read commonMessageView.isContinueMsg
                    commonMessageViewIsContinueMsg = commonMessageView.isContinueMsg;
                    // read commonMessageView.avatarUrl
                    commonMessageViewAvatarUrl = commonMessageView.avatarUrl;
                    // read commonMessageView.avatarText
                    commonMessageViewAvatarText = commonMessageView.avatarText;
                    // read commonMessageView.userName
                    commonMessageViewUserName = commonMessageView.userName;
                    // read commonMessageView.msgDate
                    commonMessageViewMsgDate = commonMessageView.msgDate;
                    // read commonMessageView.isSetPrivateWs
                    commonMessageViewIsSetPrivateWs = commonMessageView.isSetPrivateWs;
                }
            if((dirtyFlags & 0xa00L) != 0) {
                if(commonMessageViewIsContinueMsg) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read !commonMessageView.isUndeliveredMsg
                commonMessageViewIsUndeliveredMsgNot = !commonMessageViewIsUndeliveredMsg;
                // read commonMessageView.isContinueMsg ? margin_4 : margin_4 * 4
                commonMessageViewIsContinueMsgMsgItemViewMargin4MsgItemViewMargin4Times4 = ((commonMessageViewIsContinueMsg) ? (this.msgItemView.getResources().getDimension(R.dimen.margin_4)) : (this.msgItemView.getResources().getDimension(R.dimen.margin_4) * 4.0f));
                // read !commonMessageView.isContinueMsg
                commonMessageViewIsContinueMsgNot = !commonMessageViewIsContinueMsg;
            if((dirtyFlags & 0xa00L) != 0) {
                if(commonMessageViewIsUndeliveredMsgNot) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xa00L) != 0) {
                if(commonMessageViewIsContinueMsgNot) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read !commonMessageView.isUndeliveredMsg ? @color/steel_grey : @color/tomato
                commonMessageViewIsUndeliveredMsgNotMessageDateSteelGreyMessageDateTomato = ((commonMessageViewIsUndeliveredMsgNot) ? (getColorFromResource(this.messageDate, R.color.steel_grey)) : (getColorFromResource(this.messageDate, R.color.tomato)));
                // read !commonMessageView.isContinueMsg ? 0 : 8
                commonMessageViewIsContinueMsgNotInt0Int8 = ((commonMessageViewIsContinueMsgNot) ? (0) : (8));
        }
        // 0xc7b covers a full rebind, a new confMessageView, and flags 0, 1, 3, 4, 5 and 6. Each
        // inner test narrows this to one field plus the two broad bits.
        if ((dirtyFlags & 0xc7bL) != 0) {


            // With a null model or observable, the avatar id stays 0 when passed to setDrawable.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.msgAvatarId
                        confMessageViewMsgAvatarId = confMessageView.msgAvatarId;
                    }
                    // Slot 0 tracks msgAvatarId, so its changes come back through onFieldChange
                    // case 0.
                    updateRegistration(0, confMessageViewMsgAvatarId);


                    if (confMessageViewMsgAvatarId != null) {
                        // read confMessageView.msgAvatarId.get()
                        confMessageViewMsgAvatarIdGet = confMessageViewMsgAvatarId.get();
                    }
            }
            // A null model or field leaves the start message null for callTimeDetails.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.confStartMsg
                        confMessageViewConfStartMsg = confMessageView.confStartMsg;
                    }
                    updateRegistration(1, confMessageViewConfStartMsg);


                    if (confMessageViewConfStartMsg != null) {
                        // read confMessageView.confStartMsg.get()
                        confMessageViewConfStartMsgGet = confMessageViewConfStartMsg.get();
                    }
            }
            // A null model or field leaves the meeting id text null.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.confId
                        confMessageViewConfId = confMessageView.confId;
                    }
                    updateRegistration(3, confMessageViewConfId);


                    if (confMessageViewConfId != null) {
                        // read confMessageView.confId.get()
                        confMessageViewConfIdGet = confMessageViewConfId.get();
                    }
            }
            // A null field or null Boolean unboxes to false through safeUnbox, so the join view is
            // GONE unless the visibility field holds true.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.callLinkVisibility
                        confMessageViewCallLinkVisibility = confMessageView.callLinkVisibility;
                    }
                    updateRegistration(4, confMessageViewCallLinkVisibility);


                    if (confMessageViewCallLinkVisibility != null) {
                        // read confMessageView.callLinkVisibility.get()
                        confMessageViewCallLinkVisibilityGet = confMessageViewCallLinkVisibility.get();
                    }


                    // read safeUnbox(confMessageView.callLinkVisibility.get())
                    confMessageViewCallLinkVisibilityGetUnboxed = ViewDataBinding.safeUnbox(confMessageViewCallLinkVisibilityGet);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(confMessageViewCallLinkVisibilityGetUnboxed) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read confMessageView.callLinkVisibility.get() ? View.VISIBLE : View.GONE
                    confMessageViewCallLinkVisibilityViewVISIBLEViewGONE = ((confMessageViewCallLinkVisibilityGetUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            // A null model or field leaves the join view's text null.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.callLink
                        confMessageViewCallLink = confMessageView.callLink;
                    }
                    updateRegistration(5, confMessageViewCallLink);


                    if (confMessageViewCallLink != null) {
                        // read confMessageView.callLink.get()
                        confMessageViewCallLinkGet = confMessageViewCallLink.get();
                    }
            }
            // A null model or field leaves the conference title null.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (confMessageView != null) {
                        // read confMessageView.confTitle
                        confMessageViewConfTitle = confMessageView.confTitle;
                    }
                    updateRegistration(6, confMessageViewConfTitle);


                    if (confMessageViewConfTitle != null) {
                        // read confMessageView.confTitle.get()
                        confMessageViewConfTitleGet = confMessageViewConfTitle.get();
                    }
            }
        }
        // Each apply block repeats the test used to compute its value, so a view is written only
        // when its input was recomputed in this pass.
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callTimeDetails, confMessageViewConfStartMsgGet);
        }
        // The listeners hold no model data, so they are set only on a full rebind.
        if ((dirtyFlags & 0x800L) != 0) {

            this.confCallJoin.setOnClickListener(mCallback4);
            this.userName.setOnClickListener(mCallback3);
            this.userPreviewImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confCallJoin, confMessageViewCallLinkGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.confCallJoin.setVisibility(confMessageViewCallLinkVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confCallTxt, confMessageViewConfTitleGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            com.prisavik.teamwork.utilities.BindingAdapters.setDrawable(this.icnConfStart, confMessageViewMsgAvatarIdGet);
        }
        // 0x900 hands commonView to the header binding, which applies it in executeBindingsOn
        // below.
        if ((dirtyFlags & 0x900L) != 0) {

                this.mboundView01.setCommonView(commonView);
        }
        // A continued message (isContinueMsg true) gets visibility 8, View.GONE, for date, name
        // and avatar, plus a top padding of one margin_4. A first message shows them with four
        // times margin_4. Undelivered dates show in tomato and others in steel_grey.
        if ((dirtyFlags & 0xa00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDate, commonMessageViewMsgDate);
            this.messageDate.setTextColor(commonMessageViewIsUndeliveredMsgNotMessageDateSteelGreyMessageDateTomato);
            this.messageDate.setVisibility(commonMessageViewIsContinueMsgNotInt0Int8);
            ViewBindingAdapter.setPaddingTop(this.msgItemView, commonMessageViewIsContinueMsgMsgItemViewMargin4MsgItemViewMargin4Times4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, commonMessageViewUserName);
            this.userName.setVisibility(commonMessageViewIsContinueMsgNotInt0Int8);
            this.userPreviewImage.setVisibility(commonMessageViewIsContinueMsgNotInt0Int8);
            // The avatar is drawn by the app adapter from the URL, color, text and private flag
            // together.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewAvatarUrl, commonMessageViewAvatarColor, commonMessageViewAvatarText, commonMessageViewIsSetPrivateWs);
        }
        if ((dirtyFlags & 0x884L) != 0) {

            // The drawable was chosen from myMessage in the 0x884 block.
            ViewBindingAdapter.setBackground(this.messageItem, wsMsgItemMyMessageMessageItemIcBubbleMessageItemBgWhite);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMeetingId, confMessageViewConfIdGet);
        }
        // Runs the header's pending bindings last, after setCommonView has been applied.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // confMessageView
        com.prisavik.teamwork.viewmodel.ConferenceMessageViewModel confMessageView = mConfMessageView;
        // confMessageView != null
        boolean confMessageViewJavaLangObjectNull = false;
        // commonMessageView
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
        // commonMessageView != null
        boolean commonMessageViewJavaLangObjectNull = false;


        // Source ids come from the listener constructors: 1 is the avatar image, 2 the user name,
        // and 3 the join view. A click while the matching model is null does nothing.
        switch(sourceId) {
            case 1: {
                // commonMessageView != null
                commonMessageViewJavaLangObjectNull = (commonMessageView) != (null);
                if (commonMessageViewJavaLangObjectNull) {



                    // Avatar clicks open the contact details, passing the clicked view.
                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
            case 3: {
                // confMessageView != null
                confMessageViewJavaLangObjectNull = (confMessageView) != (null);
                if (confMessageViewJavaLangObjectNull) {




                    // Join clicks notify the conference model without passing the view.
                    confMessageView.onMessageClickListener();
                }
                break;
            }
            case 2: {
                // commonMessageView != null
                commonMessageViewJavaLangObjectNull = (commonMessageView) != (null);
                if (commonMessageViewJavaLangObjectNull) {



                    // Name clicks take the same path as avatar clicks.
                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): confMessageView.msgAvatarId
        flag 1 (0x2L): confMessageView.confStartMsg
        flag 2 (0x4L): wsMsgItem.myMessage
        flag 3 (0x8L): confMessageView.confId
        flag 4 (0x10L): confMessageView.callLinkVisibility
        flag 5 (0x20L): confMessageView.callLink
        flag 6 (0x40L): confMessageView.confTitle
        flag 7 (0x80L): wsMsgItem
        flag 8 (0x100L): commonView
        flag 9 (0x200L): commonMessageView
        flag 10 (0x400L): confMessageView
        flag 11 (0x800L): null
    flag mapping end*/
}
