/*
 * Renders one at-mention row from an AtMentionsModel. Nine observable fields set the avatar,
 * texts, colours and date-layout visibility, and the plain fields messageId, isNew and flag set
 * the description and two indicators. Each observable is registered under a local id 0 to 8, and
 * its change sets one bit in mDirtyFlags; setAtMention sets 0x200 and invalidateAll sets 0x400.
 * executeBindings takes a snapshot of the bits and reads or writes a view group only when its mask
 * overlaps them, so one changed field touches only its own views. Taps on the owner avatar and
 * owner name arrive through two numbered callbacks at _internalCallbackOnClick, which forwards
 * them to the model.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Implementing Listener lets the click callbacks built in the constructor report back here with
 * their source id.
 */
public class DashboardAtMentionsItemViewBindingImpl extends DashboardAtMentionsItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // atMention_item has an id but no binding expression, so it is found by id and put in slot
        // 11, the last of the 12 slots passed to mapBindings.
        sViewsWithIds.put(R.id.atMention_item, 11);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback49;

    public DashboardAtMentionsItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DashboardAtMentionsItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 counts the observable fields under local ids 0 to 8. The slots map the root
        // mentionsLayout to 0, mentionDateLay 1, date 2, newIndicator 3, msgOwner 4, msgDate 5,
        // msgOwnerName 6, msgWorkspace 7, msgDesc 8, flag 9, bottomLine 10 and atMentionItem 11.
        super(bindingComponent, root, 9
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags are cleared on the views found by tag; atMentionItem is not among them because it
        // was found by its id.
        this.bottomLine.setTag(null);
        this.date.setTag(null);
        this.flag.setTag(null);
        this.mentionDateLay.setTag(null);
        this.mentionsLayout.setTag(null);
        this.msgDate.setTag(null);
        this.msgDesc.setTag(null);
        this.msgOwner.setTag(null);
        this.msgOwnerName.setTag(null);
        this.msgWorkspace.setTag(null);
        this.newIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 are the cases _internalCallbackOnClick switches on. Both listeners
        // exist before invalidateAll, whose 0x400 bit is the only one that attaches them.
        mCallback49 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 is part of every mask tested in executeBindings, so it alone refreshes
                // every view and attaches the click listeners; assigning instead of OR-ing loses
                // nothing.
                mDirtyFlags = 0x400L;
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
        // Only variable id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setAtMention((com.prisavik.teamwork.viewmodel.AtMentionsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAtMention(@Nullable com.prisavik.teamwork.viewmodel.AtMentionsModel AtMention) {
        this.mAtMention = AtMention;
        synchronized(this) {
            // Bit 0x200 is in every mask except the 0x400-only listener block, so a new model
            // rereads every field and re-registers every observable while the listeners stay
            // attached.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAtMentionAvatarColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeAtMentionMsgTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAtMentionIsMsgDateToday((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeAtMentionMsgWorkspace((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAtMentionAvatarText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeAtMentionMsgOwnerName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeAtMentionImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeAtMentionMsgDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeAtMentionDateLayVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Local ids outside 0 to 8 are not tracked and report no change.
        return false;
    }
    private boolean onChangeAtMentionAvatarColor(androidx.databinding.ObservableInt AtMentionAvatarColor, int fieldId) {
        // Every handler below works alike: only fieldId 0 sets that field's bit and returns true,
        // and any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionMsgTime(androidx.databinding.ObservableField<java.lang.String> AtMentionMsgTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionIsMsgDateToday(androidx.databinding.ObservableBoolean AtMentionIsMsgDateToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionMsgWorkspace(androidx.databinding.ObservableField<java.lang.String> AtMentionMsgWorkspace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionAvatarText(androidx.databinding.ObservableField<java.lang.String> AtMentionAvatarText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionMsgOwnerName(androidx.databinding.ObservableField<java.lang.String> AtMentionMsgOwnerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionImageUrl(androidx.databinding.ObservableField<java.lang.String> AtMentionImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionMsgDate(androidx.databinding.ObservableField<java.lang.String> AtMentionMsgDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtMentionDateLayVisibility(androidx.databinding.ObservableBoolean AtMentionDateLayVisibility, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and clearing under the lock means a change arriving mid-pass
            // sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        com.prisavik.teamwork.viewmodel.AtMentionsModel atMention = mAtMention;
        int atMentionAvatarColorGet = 0;
        java.lang.String atMentionAvatarTextGet = null;
        java.lang.String atMentionImageUrlGet = null;
        java.lang.String atMentionMsgTimeGet = null;
        boolean atMentionIsMsgDateTodayGet = false;
        int atMentionIsMsgDateTodayMentionDateLayColor = 0;
        int atMentionIsMsgDateTodayDateColor = 0;
        java.lang.String atMentionMsgId = null;
        boolean atMentionIsNew = false;
        boolean atMentionFlag = false;
        int atMentionIsNewViewVISIBLEViewINVISIBLE = 0;
        int atMentionFlagViewVISIBLEViewGONE = 0;
        java.lang.String atMentionMsgWorkspaceGet = null;
        java.lang.String atMentionMsgOwnerNameGet = null;
        java.lang.String atMentionMsgDateGet = null;
        boolean atMentionDateLayVisibilityGet = false;
        int atMentionDateLayVisibilityViewVISIBLEViewGONE = 0;
        int atMentionDateLayVisibilityViewGONEViewVISIBLE = 0;

        // 0x651 joins the avatar colour (0x1), avatar text (0x10) and image URL (0x40) bits with
        // the model and invalidate bits, because all three feed one setImageUrl call; a change to
        // any one rereads all three.
        if ((dirtyFlags & 0x651L) != 0) {
                androidx.databinding.ObservableInt atMentionAvatarColor = null;
                androidx.databinding.ObservableField<java.lang.String> atMentionAvatarText = null;
                androidx.databinding.ObservableField<java.lang.String> atMentionImageUrl = null;

                if (atMention != null) {
                    // read atMention.avatarColor
                    atMentionAvatarColor = atMention.avatarColor;
                    // read atMention.avatarText
                    atMentionAvatarText = atMention.avatarText;
                    // read atMention.imageUrl
                    atMentionImageUrl = atMention.imageUrl;
                }
                // These local ids match the onFieldChange cases, tying each observable to its own
                // dirty bit; with a null model the values stay at the defaults 0 and null.
                updateRegistration(0, atMentionAvatarColor);
                updateRegistration(4, atMentionAvatarText);
                updateRegistration(6, atMentionImageUrl);

                if (atMentionAvatarColor != null) {
                    // read atMention.avatarColor.get()
                    atMentionAvatarColorGet = atMentionAvatarColor.get();
                }
                if (atMentionAvatarText != null) {
                    // read atMention.avatarText.get()
                    atMentionAvatarTextGet = atMentionAvatarText.get();
                }
                if (atMentionImageUrl != null) {
                    // read atMention.imageUrl.get()
                    atMentionImageUrlGet = atMentionImageUrl.get();
                }
        }
        // msgTime, despite the name, feeds the msgDate view; the model's msgDate field feeds the
        // date view under mask 0x680.
        if ((dirtyFlags & 0x602L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> atMentionMsgTime = null;

                if (atMention != null) {
                    // read atMention.msgTime
                    atMentionMsgTime = atMention.msgTime;
                }
                updateRegistration(1, atMentionMsgTime);

                if (atMentionMsgTime != null) {
                    // read atMention.msgTime.get()
                    atMentionMsgTimeGet = atMentionMsgTime.get();
                }
        }
        // Example: when isMsgDateToday is true the date text takes colorAccent and the date layout
        // background light_blue_20; false, or a null model, gives charcoal_grey and pale_grey.
        if ((dirtyFlags & 0x604L) != 0) {
                androidx.databinding.ObservableBoolean atMentionIsMsgDateToday = null;

                if (atMention != null) {
                    // read atMention.isMsgDateToday
                    atMentionIsMsgDateToday = atMention.isMsgDateToday;
                }
                updateRegistration(2, atMentionIsMsgDateToday);

                if (atMentionIsMsgDateToday != null) {
                    // read atMention.isMsgDateToday.get()
                    atMentionIsMsgDateTodayGet = atMentionIsMsgDateToday.get();
                }
            if((dirtyFlags & 0x604L) != 0) {
                if(atMentionIsMsgDateTodayGet) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
                // read atMention.isMsgDateToday.get() ? R.color.light_blue_20 : R.color.pale_grey
                atMentionIsMsgDateTodayMentionDateLayColor = getColorFromResource(this.mentionDateLay, ((atMentionIsMsgDateTodayGet) ? (R.color.light_blue_20) : (R.color.pale_grey)));
                // read atMention.isMsgDateToday.get() ? R.color.colorAccent : R.color.charcoal_grey
                atMentionIsMsgDateTodayDateColor = getColorFromResource(this.date, ((atMentionIsMsgDateTodayGet) ? (R.color.colorAccent) : (R.color.charcoal_grey)));
        }
        // messageId, isNew and flag are plain fields with no observable, so they are reread only
        // under 0x600, when the model is replaced or everything is invalidated; changing them on
        // the same model object does not update the row.
        if ((dirtyFlags & 0x600L) != 0) {

                if (atMention != null) {
                    // read atMention.messageId
                    atMentionMsgId = atMention.messageId;
                    // read atMention.isNew
                    atMentionIsNew = atMention.isNew;
                    // read atMention.flag
                    atMentionFlag = atMention.flag;
                }
            // isNew false gives INVISIBLE, which keeps the indicator's space in the layout, while
            // flag false gives GONE, which removes the flag from the layout.
            if((dirtyFlags & 0x600L) != 0) {
                if(atMentionIsNew) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x600L) != 0) {
                if(atMentionFlag) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read atMention.isNew ? View.VISIBLE : View.INVISIBLE
                atMentionIsNewViewVISIBLEViewINVISIBLE = ((atMentionIsNew) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read atMention.flag ? View.VISIBLE : View.GONE
                atMentionFlagViewVISIBLEViewGONE = ((atMentionFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x608L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> atMentionMsgWorkspace = null;

                if (atMention != null) {
                    // read atMention.msgWorkspace
                    atMentionMsgWorkspace = atMention.msgWorkspace;
                }
                updateRegistration(3, atMentionMsgWorkspace);

                if (atMentionMsgWorkspace != null) {
                    // read atMention.msgWorkspace.get()
                    atMentionMsgWorkspaceGet = atMentionMsgWorkspace.get();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> atMentionMsgOwnerName = null;

                if (atMention != null) {
                    // read atMention.msgOwnerName
                    atMentionMsgOwnerName = atMention.msgOwnerName;
                }
                updateRegistration(5, atMentionMsgOwnerName);

                if (atMentionMsgOwnerName != null) {
                    // read atMention.msgOwnerName.get()
                    atMentionMsgOwnerNameGet = atMentionMsgOwnerName.get();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> atMentionMsgDate = null;

                if (atMention != null) {
                    // read atMention.msgDate
                    atMentionMsgDate = atMention.msgDate;
                }
                updateRegistration(7, atMentionMsgDate);

                if (atMentionMsgDate != null) {
                    // read atMention.msgDate.get()
                    atMentionMsgDateGet = atMentionMsgDate.get();
                }
        }
        // One boolean drives two opposite visibilities: true shows mentionDateLay and hides
        // bottomLine, and false (also with a null model) hides mentionDateLay and shows
        // bottomLine.
        if ((dirtyFlags & 0x700L) != 0) {
                androidx.databinding.ObservableBoolean atMentionDateLayVisibility = null;

                if (atMention != null) {
                    // read atMention.dateLayVisibility
                    atMentionDateLayVisibility = atMention.dateLayVisibility;
                }
                updateRegistration(8, atMentionDateLayVisibility);

                if (atMentionDateLayVisibility != null) {
                    // read atMention.dateLayVisibility.get()
                    atMentionDateLayVisibilityGet = atMentionDateLayVisibility.get();
                }
            if((dirtyFlags & 0x700L) != 0) {
                if(atMentionDateLayVisibilityGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
                // read atMention.dateLayVisibility.get() ? View.VISIBLE : View.GONE
                atMentionDateLayVisibilityViewVISIBLEViewGONE = ((atMentionDateLayVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read atMention.dateLayVisibility.get() ? View.GONE : View.VISIBLE
                atMentionDateLayVisibilityViewGONEViewVISIBLE = ((atMentionDateLayVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each write uses the same mask as its read above, so a view is touched only when one of
        // its inputs may have changed.
        if ((dirtyFlags & 0x700L) != 0) {

            this.bottomLine.setVisibility(atMentionDateLayVisibilityViewGONEViewVISIBLE);
            this.mentionDateLay.setVisibility(atMentionDateLayVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, atMentionMsgDateGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.date.setTextColor(atMentionIsMsgDateTodayDateColor);
            // The colour int is wrapped as a drawable because setBackground takes a Drawable, not
            // a colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mentionDateLay, androidx.databinding.adapters.Converters.convertColorToDrawable(atMentionIsMsgDateTodayMentionDateLayColor));
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.flag.setVisibility(atMentionFlagViewVISIBLEViewGONE);
            // msgDesc gets its text from the message id through setAtMentionDescription, so like
            // flag and newIndicator it refreshes only on a new model or full invalidate.
            com.prisavik.teamwork.utilities.BindingAdapters.setAtMentionDescription(this.msgDesc, atMentionMsgId);
            this.newIndicator.setVisibility(atMentionIsNewViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgDate, atMentionMsgTimeGet);
        }
        // Setting a new model keeps the same listener objects, which read mAtMention only when
        // tapped.
        if ((dirtyFlags & 0x400L) != 0) {

            this.msgOwner.setOnClickListener(mCallback49);
            this.msgOwnerName.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x651L) != 0) {

            // The owner avatar takes URL, colour and text together; with a null model these arrive
            // as null, 0 and null.
            com.prisavik.teamwork.viewmodel.AtMentionsModel.setImageUrl(this.msgOwner, atMentionImageUrlGet, atMentionAvatarColorGet, atMentionAvatarTextGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgOwnerName, atMentionMsgOwnerNameGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgWorkspace, atMentionMsgWorkspaceGet);
        }
    }
    /**
     * Source 1 is the msgOwner listener and source 2 the msgOwnerName listener. Both read the
     * current mAtMention when tapped and call openContactDetail with the tapped view. They do
     * nothing while no model is set, and any other id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // atMention != null
                boolean atMentionJavaLangObjectNull = false;
                // atMention
                com.prisavik.teamwork.viewmodel.AtMentionsModel atMention = mAtMention;


                atMentionJavaLangObjectNull = (atMention) != (null);
                if (atMentionJavaLangObjectNull) {




                    atMention.openContactDetail(callbackArg_0);
                }
                break;
            }
            // Behaves like source 2, for taps on the owner avatar.
            case 1: {
                // atMention != null
                boolean atMentionJavaLangObjectNull = false;
                // atMention
                com.prisavik.teamwork.viewmodel.AtMentionsModel atMention = mAtMention;


                atMentionJavaLangObjectNull = (atMention) != (null);
                if (atMentionJavaLangObjectNull) {




                    atMention.openContactDetail(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): atMention.avatarColor
        flag 1 (0x2L): atMention.msgTime
        flag 2 (0x4L): atMention.isMsgDateToday
        flag 3 (0x8L): atMention.msgWorkspace
        flag 4 (0x10L): atMention.avatarText
        flag 5 (0x20L): atMention.msgOwnerName
        flag 6 (0x40L): atMention.imageUrl
        flag 7 (0x80L): atMention.msgDate
        flag 8 (0x100L): atMention.dateLayVisibility
        flag 9 (0x200L): atMention
        flag 10 (0x400L): null
    flag mapping end*/
}
