/*
 * Binds a card layout to a NewSwipeStackModel by mapping the inflated views, tracking changes in a
 * bit mask, and on each rebind copying the model's observable values into the avatar, name, reply
 * button, description, time and workspace-name views. Changes arrive two ways: setCardItem swaps
 * the whole model and sets bit 0x200, while each of the nine observable fields it reads, once
 * registered, reports through onFieldChange and sets its own bit. executeBindings takes and clears
 * the mask under the lock and refreshes only the views whose mask overlaps it. The three click
 * listeners route through _internalCallbackOnClick back to whichever model is current.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

public class CardBindingImpl extends CardBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 7 to 18 come from here; slots 0 to 6 are
     * filled by mapBindings from the layout itself, with 0 being the root CardView cast in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parentLayout, 7);
        sViewsWithIds.put(R.id.layoutTop, 8);
        sViewsWithIds.put(R.id.view_three, 9);
        sViewsWithIds.put(R.id.layout_middle_bottom, 10);
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.bottomLayout, 12);
        sViewsWithIds.put(R.id.call, 13);
        sViewsWithIds.put(R.id.topLayout, 14);
        sViewsWithIds.put(R.id.layout_swiping_view, 15);
        sViewsWithIds.put(R.id.dismiss_img, 16);
        sViewsWithIds.put(R.id.flag_img, 17);
        sViewsWithIds.put(R.id.actionText, 18);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.view.View.OnClickListener imgAvatarClickListener;
    @NonNull
    private final android.view.View.OnClickListener nameClickListener;
    @NonNull
    private final android.view.View.OnClickListener replyClickListener;
    /**
     * One bit per source of change: 0x1 to 0x100 are the nine observed fields in local-field order
     * (avatarColor, mDescription, textViewCardVisibility, uName, timeAgo, userAvatarUrl,
     * avatarText, taskWsName, replyButtonVisibility), 0x200 is the cardItem variable and 0x400
     * means rebind everything. Starting at -1L keeps every bit set until the constructor's
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public CardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, the highest slot 18 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable fields this binding can register, matching local ids 0 to
        // 8 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to locate these bound views, so they carry no leftover
        // tag.
        this.imgAvatar.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.name.setTag(null);
        this.reply.setTag(null);
        this.textViewCard.setTag(null);
        this.time.setTag(null);
        this.wsName.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        this.replyClickListener = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        this.nameClickListener = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        this.imgAvatarClickListener = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Forces a first full bind; the listeners must exist before this, because that bind is
        // what attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough, since every mask tested in
                // executeBindings includes 0x400.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x400, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows it was not used.
        if (4 == variableId) {
            setCardItem((com.prisavik.teamwork.viewmodel.NewSwipeStackModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCardItem(@Nullable com.prisavik.teamwork.viewmodel.NewSwipeStackModel CardItem) {
        // The field is written before the dirty bit so the rebind that follows reads the new
        // model; during that rebind updateRegistration moves each listener slot from the old
        // model's fields to the new one's.
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its property with id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration for that observable, so slot 0 is
        // avatarColor and slot 8 replyButtonVisibility; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCardItemAvatarColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeCardItemMDescription((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 2 :
                return onChangeCardItemTextViewCardVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCardItemUName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCardItemTimeAgo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCardItemUserAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeCardItemAvatarText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeCardItemTaskWsName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeCardItemReplyButtonVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardItemAvatarColor(androidx.databinding.ObservableInt CardItemAvatarColor, int fieldId) {
        // Only a change reported under field id 0 sets the bit; any other id returns false and
        // leaves the flags alone. The eight methods below follow the same rule for their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemMDescription(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> CardItemMDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemTextViewCardVisibility(androidx.databinding.ObservableBoolean CardItemTextViewCardVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemUName(androidx.databinding.ObservableField<java.lang.String> CardItemUName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemTimeAgo(androidx.databinding.ObservableField<java.lang.String> CardItemTimeAgo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemUserAvatarUrl(androidx.databinding.ObservableField<java.lang.String> CardItemUserAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemAvatarText(androidx.databinding.ObservableField<java.lang.String> CardItemAvatarText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemTaskWsName(androidx.databinding.ObservableField<java.lang.String> CardItemTaskWsName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardItemReplyButtonVisibility(androidx.databinding.ObservableBoolean CardItemReplyButtonVisibility, int fieldId) {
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
        // Takes and clears the mask in one locked step, so a field change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every group below uses the same model even if setCardItem runs
        // meanwhile.
        com.prisavik.teamwork.viewmodel.NewSwipeStackModel cardItem = mCardItem;
        java.lang.String cardItemAvatarText = null;
        androidx.databinding.ObservableField<java.lang.String> cardItemTimeAgo = null;
        androidx.databinding.ObservableField<java.lang.String> cardItemTaskWsName = null;
        androidx.databinding.ObservableInt cardItemAvatarColor = null;
        androidx.databinding.ObservableField<java.lang.String> cardItemUserAvatarUrl = null;
        java.lang.String cardItemTimeAgoGet = null;
        int cardItemTextViewCardVisibilityViewVISIBLEViewGONE = 0;
        boolean cardItemTextViewCardVisibilityGet = false;
        androidx.databinding.ObservableBoolean cardItemTextViewCardVisibility = null;
        int cardItemReplyButtonVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String cardItemUserAvatarUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> cardItemUName = null;
        java.lang.String cardItemTaskWsNameGet = null;
        androidx.databinding.ObservableBoolean cardItemReplyButtonVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> cardItemAvatarTextField = null;
        boolean cardItemReplyButtonVisibilityGet = false;
        int cardItemAvatarColorGet = 0;
        androidx.databinding.ObservableField<android.text.SpannableStringBuilder> cardItemMDescription = null;
        android.text.SpannableStringBuilder cardItemMDescriptionGet = null;
        java.lang.String cardItemUNameGet = null;

        // Avatar group: a change to avatarColor, userAvatarUrl or avatarText, a model swap or a
        // full rebind reloads all three, because setImageUrl takes them together. Example: a color
        // change sets 0x1; 0x1 & 0x661 is nonzero, so color, URL and text are re-read, while 0x1 &
        // 0x602 is zero, so the description is skipped.
        if ((dirtyFlags & 0x661L) != 0) {



                if (cardItem != null) {
                    // read CardItem.avatarColor
                    cardItemAvatarColor = cardItem.avatarColor;
                    // read CardItem.userAvatarUrl
                    cardItemUserAvatarUrl = cardItem.userAvatarUrl;
                    // read CardItem.avatarText
                    cardItemAvatarTextField = cardItem.avatarText;
                }
                // Points listener slot 0 at the current field; with a null model the field stays
                // null and the slot is cleared, so a previous model's fields stop marking this
                // binding dirty.
                updateRegistration(0, cardItemAvatarColor);
                updateRegistration(5, cardItemUserAvatarUrl);
                updateRegistration(6, cardItemAvatarTextField);


                // A null model or field leaves the defaults: null strings and color 0.
                if (cardItemAvatarColor != null) {
                    // read CardItem.avatarColor.get()
                    cardItemAvatarColorGet = cardItemAvatarColor.get();
                }
                if (cardItemUserAvatarUrl != null) {
                    // read CardItem.userAvatarUrl.get()
                    cardItemUserAvatarUrlGet = cardItemUserAvatarUrl.get();
                }
                if (cardItemAvatarTextField != null) {
                    // read CardItem.avatarText.get()
                    cardItemAvatarText = cardItemAvatarTextField.get();
                }
        }
        if ((dirtyFlags & 0x602L) != 0) {



                if (cardItem != null) {
                    // read CardItem.mDescription
                    cardItemMDescription = cardItem.mDescription;
                }
                updateRegistration(1, cardItemMDescription);


                if (cardItemMDescription != null) {
                    // read CardItem.mDescription.get()
                    cardItemMDescriptionGet = cardItemMDescription.get();
                }
        }
        // A null model or field leaves the flag false, so the description view gets GONE rather
        // than INVISIBLE.
        if ((dirtyFlags & 0x604L) != 0) {



                if (cardItem != null) {
                    // read CardItem.textViewCardVisibility
                    cardItemTextViewCardVisibility = cardItem.textViewCardVisibility;
                }
                updateRegistration(2, cardItemTextViewCardVisibility);


                if (cardItemTextViewCardVisibility != null) {
                    // read CardItem.textViewCardVisibility.get()
                    cardItemTextViewCardVisibilityGet = cardItemTextViewCardVisibility.get();
                }
            // These bits are set only on the local copy of the flags; mDirtyFlags is not touched.
            if((dirtyFlags & 0x604L) != 0) {
                if(cardItemTextViewCardVisibilityGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read CardItem.textViewCardVisibility.get() ? View.VISIBLE : View.GONE
                cardItemTextViewCardVisibilityViewVISIBLEViewGONE = ((cardItemTextViewCardVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x608L) != 0) {



                if (cardItem != null) {
                    // read CardItem.uName
                    cardItemUName = cardItem.uName;
                }
                updateRegistration(3, cardItemUName);


                if (cardItemUName != null) {
                    // read CardItem.uName.get()
                    cardItemUNameGet = cardItemUName.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {



                if (cardItem != null) {
                    // read CardItem.timeAgo
                    cardItemTimeAgo = cardItem.timeAgo;
                }
                updateRegistration(4, cardItemTimeAgo);


                if (cardItemTimeAgo != null) {
                    // read CardItem.timeAgo.get()
                    cardItemTimeAgoGet = cardItemTimeAgo.get();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {



                if (cardItem != null) {
                    // read CardItem.taskWsName
                    cardItemTaskWsName = cardItem.taskWsName;
                }
                updateRegistration(7, cardItemTaskWsName);


                if (cardItemTaskWsName != null) {
                    // read CardItem.taskWsName.get()
                    cardItemTaskWsNameGet = cardItemTaskWsName.get();
                }
        }
        // As with the description, a null model or field leaves the flag false and hides the reply
        // button with GONE.
        if ((dirtyFlags & 0x700L) != 0) {



                if (cardItem != null) {
                    // read CardItem.replyButtonVisibility
                    cardItemReplyButtonVisibility = cardItem.replyButtonVisibility;
                }
                updateRegistration(8, cardItemReplyButtonVisibility);


                if (cardItemReplyButtonVisibility != null) {
                    // read CardItem.replyButtonVisibility.get()
                    cardItemReplyButtonVisibilityGet = cardItemReplyButtonVisibility.get();
                }
            if((dirtyFlags & 0x700L) != 0) {
                if(cardItemReplyButtonVisibilityGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read CardItem.replyButtonVisibility.get() ? View.VISIBLE : View.GONE
                cardItemReplyButtonVisibilityViewVISIBLEViewGONE = ((cardItemReplyButtonVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only on a full rebind (0x400), which the constructor triggers; a
        // model swap alone does not re-attach them because the listener objects never change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.imgAvatar.setOnClickListener(this.imgAvatarClickListener);
            this.name.setOnClickListener(this.nameClickListener);
            this.reply.setOnClickListener(this.replyClickListener);
        }
        if ((dirtyFlags & 0x661L) != 0) {

            // URL, color and avatar text go to the app's adapter together; what the avatar shows
            // when the URL is null is decided by that adapter.
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.imgAvatar, cardItemUserAvatarUrlGet, cardItemAvatarColorGet, cardItemAvatarText);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, cardItemUNameGet);
        }
        // Each write uses the same mask as its read above, so a view is touched only when one of
        // its inputs was dirty.
        if ((dirtyFlags & 0x700L) != 0) {

            this.reply.setVisibility(cardItemReplyButtonVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCard, cardItemMDescriptionGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.textViewCard.setVisibility(cardItemTextViewCardVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, cardItemTimeAgoGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wsName, cardItemTaskWsNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cardItem
        com.prisavik.teamwork.viewmodel.NewSwipeStackModel cardItem = mCardItem;
        // cardItem != null
        boolean cardItemJavaLangObjectNull = false;



        // Copying mCardItem into a local above keeps the null check and the call on the same
        // model. A click while no model is set does nothing.
        switch (sourceId) {
            // Reply button: asks the model to handle button 0.
            case 3: {
                // cardItem != null
                cardItemJavaLangObjectNull = (cardItem) != (null);
                if (cardItemJavaLangObjectNull) {


                    cardItem.buttonClick(0);
                }
                break;
            }
            // The name text (2) and the avatar (1) both open the contact detail.
            case 2: {
                // cardItem != null
                cardItemJavaLangObjectNull = (cardItem) != (null);
                if (cardItemJavaLangObjectNull) {


                    cardItem.openContactDetail();
                }
                break;
            }
            case 1: {
                // cardItem != null
                cardItemJavaLangObjectNull = (cardItem) != (null);
                if (cardItemJavaLangObjectNull) {


                    cardItem.openContactDetail();
                }
                break;
            }
        }
    }
}
