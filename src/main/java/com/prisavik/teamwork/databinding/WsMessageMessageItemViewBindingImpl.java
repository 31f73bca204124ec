/*
 * Binds one chat message row to five view models: the avatar, message text, undelivered icon,
 * bubble background, reply previews and six reaction chips with their bar. Each setter stores its
 * model, sets one bit in mDirtyFlags and asks for a rebind. Observable fields inside the models
 * are registered during executeBindings, so a later change to one of them arrives in
 * onFieldChange, which sets that field's bit. executeBindings takes a snapshot of the bits and
 * clears them under the lock. It then recomputes only the values whose masks meet the snapshot,
 * writes them to views and flushes the four included child bindings. Click and long-click
 * listeners carry numeric source ids, and the two callback methods map those ids to handlers on
 * whichever model is current at click time.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.generated.callback.OnClickListener;
import com.prisavik.teamwork.generated.callback.OnLongClickListener;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageItemViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel;

/**
 * Implements both listener interfaces so the seven listener objects built in the constructor can
 * pass each click or long click back here. Each one passes its fixed source id along with the
 * event.
 */
public class WsMessageMessageItemViewBindingImpl extends WsMessageMessageItemViewBinding implements com.prisavik.teamwork.generated.callback.OnLongClickListener.Listener, com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * Include table for mapBindings, with 18 slots in the bindings array. Container 0 receives the
     * date layout as slot 14 and container 3 the common message layout as slot 15. Container 4
     * receives the two reply layouts as slots 16 and 17. The private constructor later casts the
     * slots by these same indices.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Set to null below, so mapBindings finds views only through the include table and the
     * layout's binding tags, with no extra id-only lookups.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"ws_message_date_common"},
            new int[] {14},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_date_common});
        sIncludes.setIncludes(3, 
            new String[] {"ws_message_common"},
            new int[] {15},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_common});
        // One container can host several includes, and container 4 holds both reply layouts. Later
        // they both receive the same ReplyMessageViewModel from executeBindings.
        sIncludes.setIncludes(4, 
            new String[] {"ws_in_reply_message_item_view", "ws_in_reply_file_item_view"},
            new int[] {16, 17},
            new int[] {com.prisavik.teamwork.R.layout.ws_in_reply_message_item_view, com.prisavik.teamwork.R.layout.ws_in_reply_file_item_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout dateCommonContainer;
    /**
     * Child binding for the included date layout. The constructor registers it with
     * setContainedBinding, and it receives mCommonView whenever bit 0x8000000 or the full-rebind
     * bit is set.
     */
    @Nullable
    private final com.prisavik.teamwork.databinding.WsMessageDateCommonBinding mboundView01;
    /**
     * Child binding for the included common message layout. It is given mCommonMessageView in the
     * same section that sets the avatar and the top padding.
     */
    @Nullable
    private final com.prisavik.teamwork.databinding.WsMessageCommonBinding commonMessage;
    /**
     * Its background is one of four drawables, chosen in executeBindings from the myMessage and
     * isSelected observables of the message item model.
     */
    @NonNull
    private final android.widget.RelativeLayout messageBubble;
    /**
     * Shown only while the message item's isUndeliveredMsg observable holds true. It is GONE
     * otherwise, and also when the model or the observable is null.
     */
    @NonNull
    private final android.widget.ImageView undeliveredIcon;
    // listeners
    private OnLongClickListener mCallback4;
    /**
     * Every listener object keeps this binding and a fixed source id. The id, not the object,
     * decides which model handler runs in the callback methods below, so two listeners with
     * different ids can reach the same handler.
     */
    private OnLongClickListener mCallback6;
    private OnClickListener mCallback7;
    private OnClickListener mCallback5;
    private OnClickListener mCallback2;
    private OnClickListener mCallback3;
    private OnClickListener mCallback1;

    /**
     * mapBindings walks the root view using sIncludes and returns an 18-slot array of views and
     * child bindings. The private constructor unpacks that array by index.
     */
    public WsMessageMessageItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 25 passed to the superclass is the number of observable slots, matching slots 0 through
     * 24 used by updateRegistration and handled by onFieldChange. The cast array entries fill the
     * superclass's view fields in the order given here, so that order must match the parameter
     * list.
     */
    private WsMessageMessageItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.prisavik.teamwork.databinding.WsInReplyMessageItemViewBinding) bindings[16]
            , (com.prisavik.teamwork.databinding.WsInReplyFileItemViewBinding) bindings[17]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings read to locate each view, so no binding marker is left
        // on the views once they are mapped.
        this.emojiLike.setTag(null);
        this.emojiLoveIt.setTag(null);
        this.emojiQuestion.setTag(null);
        this.emojiSad.setTag(null);
        this.emojiThumbsDown.setTag(null);
        this.emojiThumbsUp.setTag(null);
        this.emoticonWsBar.setTag(null);
        // The root container, the bubble and the undelivered icon are kept in private fields here,
        // taken from slots 0, 4 and 6 of the mapped array.
        this.dateCommonContainer = (android.widget.LinearLayout) bindings[0];
        this.dateCommonContainer.setTag(null);
        this.mboundView01 = (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[14];
        // Tying each included binding to this one lets a rebind requested by the child be
        // scheduled through this binding. This keeps parent and children in one pass.
        setContainedBinding(this.mboundView01);
        this.commonMessage = (com.prisavik.teamwork.databinding.WsMessageCommonBinding) bindings[15];
        setContainedBinding(this.commonMessage);
        this.messageBubble = (android.widget.RelativeLayout) bindings[4];
        this.messageBubble.setTag(null);
        this.undeliveredIcon = (android.widget.ImageView) bindings[6];
        this.undeliveredIcon.setTag(null);
        this.userPreviewImage.setTag(null);
        this.msgItemView.setTag(null);
        this.msgDescription.setTag(null);
        this.messageItem.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new OnLongClickListener(this, 4);
        // Source ids 1 to 7 are what the callback methods switch on. Ids 4 and 6 are long presses,
        // and ids 1, 2, 3, 5 and 7 are clicks. The ids are attached to views only on a full
        // rebind.
        mCallback6 = new OnLongClickListener(this, 6);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the field initializer's all-ones dirty value with only the full-rebind bit. The
        // first pass therefore computes every section and attaches these listeners to their views.
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to bit 0x40000000 alone. Every section of executeBindings either tests that
     * bit directly or is reached through a bit set earlier in the same pass, so the next pass
     * recomputes all values and reattaches listeners. The four child bindings are invalidated as
     * well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000000L;
                mDirtyFlags_1 = 0x0L;
        }
        mboundView01.invalidateAll();
        commonMessage.invalidateAll();
        reply1.invalidateAll();
        replyFile.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either dirty word is non-zero or any child binding has pending work. The
     * lock covers only the read of this binding's own words, and the children are asked outside
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (commonMessage.hasPendingBindings()) {
            return true;
        }
        if (reply1.hasPendingBindings()) {
            return true;
        }
        if (replyFile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable, by its data binding id, to the matching typed setter; these are the same
     * ids the setters announce with notifyPropertyChanged. An unknown id returns false and changes
     * nothing. A value of the wrong type fails in the cast with a ClassCastException, while null
     * is accepted for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else if (28 == variableId) {
            setWsMsgItem((com.prisavik.teamwork.viewmodel.WsMessageItemViewModel) variable);
        }
        else if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (20 == variableId) {
            setReactionMessageView((com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel) variable);
        }
        else if (23 == variableId) {
            setReplyMessageView((com.prisavik.teamwork.viewmodel.ReplyMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x2000000 under the lock, announces property 5 and requests a
     * rebind. Views change only later, when executeBindings runs, so several setters called in a
     * row are merged into one pass. The four setters below follow the same steps with their own
     * bit and id.
     */
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 is part of the undelivered, description and bubble masks. Swapping the model
     * therefore re-registers its observables there, and the listeners on the previous model's
     * observables are dropped.
     */
    public void setWsMsgItem(@Nullable com.prisavik.teamwork.viewmodel.WsMessageItemViewModel WsMsgItem) {
        this.mWsMsgItem = WsMsgItem;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000 is used only to pass the model on to the included date binding.
     */
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        this.mCommonView = CommonView;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000 is part of every reaction mask, so a new reaction model recomputes all six
     * chips and the bar visibility in the next pass.
     */
    public void setReactionMessageView(@Nullable com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel ReactionMessageView) {
        this.mReactionMessageView = ReactionMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000 is used only to pass the model on to both reply bindings.
     */
    public void setReplyMessageView(@Nullable com.prisavik.teamwork.viewmodel.ReplyMessageViewModel ReplyMessageView) {
        this.mReplyMessageView = ReplyMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Passes the owner on to all four child bindings, so the included layouts use the same
     * lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        commonMessage.setLifecycleOwner(lifecycleOwner);
        reply1.setLifecycleOwner(lifecycleOwner);
        replyFile.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration, and each case casts the object to that slot's type. Slot n always sets
     * bit 1L << n; for example, slot 9 (thumbsUpCount) sets 0x200 and slot 23 (myMessage) sets
     * 0x800000. Returning true makes the library schedule a rebind, and an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReactionMessageViewLikeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeReactionMessageViewThumbsDownText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeReactionMessageViewTotalReactionCount((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeWsMsgItemIsUndeliveredMsg((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeReactionMessageViewQuestionCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeReactionMessageViewSelfThumbsDown((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeReactionMessageViewSelfSad((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeReactionMessageViewLoveItText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeReactionMessageViewThumbsUpText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeReactionMessageViewThumbsUpCount((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeWsMsgItemMessageDescription((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 11 :
                return onChangeReactionMessageViewSadCount((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeReactionMessageViewSelfLoveIt((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeReactionMessageViewThumbsDownCount((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeReactionMessageViewQuestionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeReactionMessageViewSadText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeReplyFile((com.prisavik.teamwork.databinding.WsInReplyFileItemViewBinding) object, fieldId);
            case 17 :
                return onChangeReactionMessageViewLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeWsMsgItemIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeReactionMessageViewLoveItCount((androidx.databinding.ObservableInt) object, fieldId);
            case 20 :
                return onChangeReactionMessageViewSelfQuestion((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeReactionMessageViewSelfLike((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeReply1((com.prisavik.teamwork.databinding.WsInReplyMessageItemViewBinding) object, fieldId);
            case 23 :
                return onChangeWsMsgItemMyMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeReactionMessageViewSelfThumbsUp((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change, which is the id these observables report when their whole
     * value changes. Any other id returns false, so no rebind follows. Every handler below has
     * this shape and differs only in the bit it sets.
     */
    private boolean onChangeReactionMessageViewLikeText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewLikeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewThumbsDownText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewThumbsDownText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the visibility of the reaction bar and leaves the individual chips alone.
     */
    private boolean onChangeReactionMessageViewTotalReactionCount(androidx.databinding.ObservableInt ReactionMessageViewTotalReactionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 recomputes both the undelivered icon visibility and the end margin of the message
     * item, which are applied together.
     */
    private boolean onChangeWsMsgItemIsUndeliveredMsg(androidx.databinding.ObservableBoolean WsMsgItemIsUndeliveredMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewQuestionCount(androidx.databinding.ObservableInt ReactionMessageViewQuestionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfThumbsDown(androidx.databinding.ObservableBoolean ReactionMessageViewSelfThumbsDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfSad(androidx.databinding.ObservableBoolean ReactionMessageViewSelfSad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewLoveItText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewLoveItText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewThumbsUpText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewThumbsUpText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewThumbsUpCount(androidx.databinding.ObservableInt ReactionMessageViewThumbsUpCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes only the message text, with no effect on visibility or background.
     */
    private boolean onChangeWsMsgItemMessageDescription(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> WsMsgItemMessageDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSadCount(androidx.databinding.ObservableInt ReactionMessageViewSadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfLoveIt(androidx.databinding.ObservableBoolean ReactionMessageViewSelfLoveIt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewThumbsDownCount(androidx.databinding.ObservableInt ReactionMessageViewThumbsDownCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewQuestionText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewQuestionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSadText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewSadText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyFile(com.prisavik.teamwork.databinding.WsInReplyFileItemViewBinding ReplyFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewLikeCount(androidx.databinding.ObservableInt ReactionMessageViewLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 is part of mask 0x44840000, so a selection change re-reads myMessage too and
     * then rebuilds the bubble background.
     */
    private boolean onChangeWsMsgItemIsSelected(androidx.databinding.ObservableBoolean WsMsgItemIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewLoveItCount(androidx.databinding.ObservableInt ReactionMessageViewLoveItCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfQuestion(androidx.databinding.ObservableBoolean ReactionMessageViewSelfQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfLike(androidx.databinding.ObservableBoolean ReactionMessageViewSelfLike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReply1(com.prisavik.teamwork.databinding.WsInReplyMessageItemViewBinding Reply1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 also reaches the bubble, because the background chosen there depends on whether
     * the message is the user's own.
     */
    private boolean onChangeWsMsgItemMyMessage(androidx.databinding.ObservableBoolean WsMsgItemMyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactionMessageViewSelfThumbsUp(androidx.databinding.ObservableBoolean ReactionMessageViewSelfThumbsUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty words under the lock, so a change that arrives during the pass
     * sets a fresh bit and triggers another pass instead of being lost. The model fields are also
     * read once into locals, so a setter running meanwhile cannot swap a model between one section
     * and the next. A section runs only if its mask meets the snapshot, and each later view write
     * uses that same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel mCommonMessageView = this.mCommonMessageView;
        com.prisavik.teamwork.viewmodel.WsMessageItemViewModel mWsMsgItem = this.mWsMsgItem;
        com.prisavik.teamwork.viewmodel.DateNewMessageModel mCommonView = this.mCommonView;
        com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel mReactionMessageView = this.mReactionMessageView;
        com.prisavik.teamwork.viewmodel.ReplyMessageViewModel mReplyMessageView = this.mReplyMessageView;

        // Defaults used when a model or observable is null: null text and image data, zero colour
        // and false flags. A zero visibility equals View.VISIBLE, but a visibility is written only
        // after its section has assigned it.
        String commonMessageViewAvatarText = null;
        String commonMessageViewAvatarUrl = null;
        int commonMessageViewAvatarColor = 0;
        boolean commonMessageViewIsSetPrivateWs = false;
        int userPreviewImageVisibility = 0;
        float msgItemViewPaddingTop = 0f;

        boolean wsMsgItemIsUndeliveredMsgGet = false;
        int undeliveredIconVisibility = 0;
        SpannableStringBuilder wsMsgItemMessageDescriptionGet = null;
        boolean wsMsgItemMyMessageGet = false;

        String reactionMessageViewLikeTextGet = null;
        String reactionMessageViewThumbsDownTextGet = null;
        String reactionMessageViewLoveItTextGet = null;
        String reactionMessageViewThumbsUpTextGet = null;
        String reactionMessageViewQuestionTextGet = null;
        String reactionMessageViewSadTextGet = null;
        int emoticonWsBarVisibility = 0;
        int emojiLikeVisibility = 0;
        int emojiLoveItVisibility = 0;
        int emojiQuestionVisibility = 0;
        int emojiSadVisibility = 0;
        int emojiThumbsDownVisibility = 0;
        int emojiThumbsUpVisibility = 0;
        Drawable emojiLikeBackground = null;
        Drawable emojiLoveItBackground = null;
        Drawable emojiQuestionBackground = null;
        Drawable emojiSadBackground = null;
        Drawable emojiThumbsDownBackground = null;
        Drawable emojiThumbsUpBackground = null;

        // The two candidate bubble drawables. Only the one matching myMessage is resolved, and the
        // other stays null and is never picked.
        Drawable messageBubbleOtherBackground = null;
        Drawable messageBubbleSelfBackground = null;
        Drawable messageBubbleBackground = null;

        // Runs on a new CommonMessageViewModel or a full rebind. A null model leaves isContinueMsg
        // false, so the avatar is shown and the larger top padding is used.
        if ((dirtyFlags & 0x42000000L) != 0) {
            boolean commonMessageViewIsContinueMsg = false;
            if (mCommonMessageView != null) {
                commonMessageViewAvatarColor = mCommonMessageView.avatarColor;
                commonMessageViewIsContinueMsg = mCommonMessageView.isContinueMsg;
                commonMessageViewAvatarText = mCommonMessageView.avatarText;
                commonMessageViewIsSetPrivateWs = mCommonMessageView.isSetPrivateWs;
                commonMessageViewAvatarUrl = mCommonMessageView.avatarUrl;
            }
            dirtyFlags |= commonMessageViewIsContinueMsg ? 0x400000000L : 0x200000000L;
            // Read from msgItemView's resources on each pass. A first message gets four times this
            // value as top padding and a continued one gets it once, so 6px becomes 24px or stays
            // 6px.
            float margin4 = this.msgItemView.getResources().getDimension(R.dimen.margin_4);
            boolean notContinueMsg = !commonMessageViewIsContinueMsg;
            // a continued message hides the avatar and uses the smaller top padding
            userPreviewImageVisibility = notContinueMsg ? View.VISIBLE : View.GONE;
            msgItemViewPaddingTop = notContinueMsg ? margin4 * 4.0f : margin4;
            dirtyFlags |= notContinueMsg ? 0x4000000000000L : 0x2000000000000L;
        }

        // Outer gate for the three observables read from WsMessageItemViewModel. Each inner block
        // re-registers and reads its observable only when its own bit, the model bit or the
        // full-rebind bit is in the snapshot.
        if ((dirtyFlags & 0x44840408L) != 0) {
            if ((dirtyFlags & 0x44000008L) != 0) {
                ObservableBoolean wsMsgItemIsUndeliveredMsg = null;
                if (mWsMsgItem != null) {
                    wsMsgItemIsUndeliveredMsg = mWsMsgItem.isUndeliveredMsg;
                }
                // Registering under slot 3 routes this observable's changes to onFieldChange case
                // 3. Passing null when the model is null drops the listener left by an earlier
                // model.
                updateRegistration(3, wsMsgItemIsUndeliveredMsg);
                if (wsMsgItemIsUndeliveredMsg != null) {
                    wsMsgItemIsUndeliveredMsgGet = wsMsgItemIsUndeliveredMsg.get();
                }
                dirtyFlags |= wsMsgItemIsUndeliveredMsgGet ? 0x100000000000000L : 0x80000000000000L;
                undeliveredIconVisibility = wsMsgItemIsUndeliveredMsgGet ? View.VISIBLE : View.GONE;
            }
            // Reads the description under slot 10. A null model or observable leaves the text
            // null, which the final write puts on msgDescription as it is.
            if ((dirtyFlags & 0x44000400L) != 0) {
                ObservableField<SpannableStringBuilder> wsMsgItemMessageDescription = null;
                if (mWsMsgItem != null) {
                    wsMsgItemMessageDescription = mWsMsgItem.messageDescription;
                }
                updateRegistration(10, wsMsgItemMessageDescription);
                if (wsMsgItemMessageDescription != null) {
                    wsMsgItemMessageDescriptionGet = wsMsgItemMessageDescription.get();
                }
            }
            // This block also runs when only isSelected changed (bit 0x40000), because the bubble
            // step below needs the current myMessage value even then.
            if ((dirtyFlags & 0x44840000L) != 0) {
                ObservableBoolean wsMsgItemMyMessage = null;
                if (mWsMsgItem != null) {
                    wsMsgItemMyMessage = mWsMsgItem.myMessage;
                }
                updateRegistration(23, wsMsgItemMyMessage);
                if (wsMsgItemMyMessage != null) {
                    wsMsgItemMyMessageGet = wsMsgItemMyMessage.get();
                }
                // selects which bubble background gets resolved below
                dirtyFlags |= wsMsgItemMyMessageGet ? 0x10000000000000L : 0x8000000000000L;
            }
        }

        // Gate for all reaction observables. The mask joins the reaction model bit, the
        // full-rebind bit and the bit of every reaction slot, so a change to one chip skips the
        // other chips' blocks.
        if ((dirtyFlags & 0x513afbf7L) != 0) {
            if ((dirtyFlags & 0x50000001L) != 0) {
                ObservableField<String> reactionMessageViewLikeText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewLikeText = mReactionMessageView.likeText;
                }
                // Each chip text is registered in its own slot: like 0, thumbs down 1, love it 7,
                // thumbs up 8, question 14 and sad 15. That way a change to one text sets only its
                // own bit.
                updateRegistration(0, reactionMessageViewLikeText);
                if (reactionMessageViewLikeText != null) {
                    reactionMessageViewLikeTextGet = reactionMessageViewLikeText.get();
                }
            }
            if ((dirtyFlags & 0x50000002L) != 0) {
                ObservableField<String> reactionMessageViewThumbsDownText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewThumbsDownText = mReactionMessageView.thumbsDownText;
                }
                updateRegistration(1, reactionMessageViewThumbsDownText);
                if (reactionMessageViewThumbsDownText != null) {
                    reactionMessageViewThumbsDownTextGet = reactionMessageViewThumbsDownText.get();
                }
            }
            if ((dirtyFlags & 0x50000004L) != 0) {
                ObservableInt reactionMessageViewTotalReactionCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewTotalReactionCount = mReactionMessageView.totalReactionCount;
                }
                updateRegistration(2, reactionMessageViewTotalReactionCount);
                // A null model or observable counts as zero. A total of 2 shows the whole reaction
                // bar, while 0 hides it with GONE, so no space is left for it.
                int totalReactionCount = reactionMessageViewTotalReactionCount != null ? reactionMessageViewTotalReactionCount.get() : 0;
                emoticonWsBarVisibility = totalReactionCount > 0 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50000010L) != 0) {
                ObservableInt reactionMessageViewQuestionCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewQuestionCount = mReactionMessageView.questionCount;
                }
                updateRegistration(4, reactionMessageViewQuestionCount);
                // The question chip is visible only for a count above zero; for example, 1 shows
                // it and 0 hides it. A missing observable also hides it.
                boolean hasQuestion = (reactionMessageViewQuestionCount != null ? reactionMessageViewQuestionCount.get() : 0) > 0;
                dirtyFlags |= hasQuestion ? 0x4000000000000000L : 0x2000000000000000L;
                emojiQuestionVisibility = hasQuestion ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50000020L) != 0) {
                ObservableBoolean reactionMessageViewSelfThumbsDown = null;
                boolean selfThumbsDown = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfThumbsDown = mReactionMessageView.selfThumbsDown;
                }
                updateRegistration(5, reactionMessageViewSelfThumbsDown);
                if (reactionMessageViewSelfThumbsDown != null) {
                    selfThumbsDown = reactionMessageViewSelfThumbsDown.get();
                }
                dirtyFlags |= selfThumbsDown ? 0x400000000000000L : 0x200000000000000L;
                // A chip the current user chose gets the blue background and any other gets white.
                // The drawable is loaded from the chip view's own resources.
                emojiThumbsDownBackground = getDrawableFromResource(this.emojiThumbsDown,
                        selfThumbsDown ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
            if ((dirtyFlags & 0x50000040L) != 0) {
                ObservableBoolean reactionMessageViewSelfSad = null;
                boolean selfSad = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfSad = mReactionMessageView.selfSad;
                }
                updateRegistration(6, reactionMessageViewSelfSad);
                if (reactionMessageViewSelfSad != null) {
                    selfSad = reactionMessageViewSelfSad.get();
                }
                dirtyFlags |= selfSad ? 0x40000000000L : 0x20000000000L;
                // The sad chip uses the same rule, driven by the selfSad observable in slot 6.
                emojiSadBackground = getDrawableFromResource(this.emojiSad,
                        selfSad ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
            if ((dirtyFlags & 0x50000080L) != 0) {
                ObservableField<String> reactionMessageViewLoveItText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewLoveItText = mReactionMessageView.loveItText;
                }
                updateRegistration(7, reactionMessageViewLoveItText);
                if (reactionMessageViewLoveItText != null) {
                    reactionMessageViewLoveItTextGet = reactionMessageViewLoveItText.get();
                }
            }
            if ((dirtyFlags & 0x50000100L) != 0) {
                ObservableField<String> reactionMessageViewThumbsUpText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewThumbsUpText = mReactionMessageView.thumbsUpText;
                }
                updateRegistration(8, reactionMessageViewThumbsUpText);
                if (reactionMessageViewThumbsUpText != null) {
                    reactionMessageViewThumbsUpTextGet = reactionMessageViewThumbsUpText.get();
                }
            }
            if ((dirtyFlags & 0x50000200L) != 0) {
                ObservableInt reactionMessageViewThumbsUpCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewThumbsUpCount = mReactionMessageView.thumbsUpCount;
                }
                updateRegistration(9, reactionMessageViewThumbsUpCount);
                // A thumbs-up count of 3 makes this true and shows the chip, while 0 or a missing
                // observable hides it.
                boolean hasThumbsUp = (reactionMessageViewThumbsUpCount != null ? reactionMessageViewThumbsUpCount.get() : 0) > 0;
                dirtyFlags |= hasThumbsUp ? 0x4000000000L : 0x2000000000L;
                emojiThumbsUpVisibility = hasThumbsUp ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50000800L) != 0) {
                ObservableInt reactionMessageViewSadCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewSadCount = mReactionMessageView.sadCount;
                }
                updateRegistration(11, reactionMessageViewSadCount);
                // The sad chip's visibility depends only on sadCount. Its text and background come
                // from other slots and are computed separately.
                boolean hasSad = (reactionMessageViewSadCount != null ? reactionMessageViewSadCount.get() : 0) > 0;
                dirtyFlags |= hasSad ? 0x1000000000000000L : 0x800000000000000L;
                emojiSadVisibility = hasSad ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50001000L) != 0) {
                ObservableBoolean reactionMessageViewSelfLoveIt = null;
                boolean selfLoveIt = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfLoveIt = mReactionMessageView.selfLoveIt;
                }
                updateRegistration(12, reactionMessageViewSelfLoveIt);
                if (reactionMessageViewSelfLoveIt != null) {
                    selfLoveIt = reactionMessageViewSelfLoveIt.get();
                }
                dirtyFlags |= selfLoveIt ? 0x10000000000L : 0x8000000000L;
                // The love-it chip's background follows selfLoveIt in slot 12, with blue when
                // chosen and white otherwise.
                emojiLoveItBackground = getDrawableFromResource(this.emojiLoveIt,
                        selfLoveIt ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
            if ((dirtyFlags & 0x50002000L) != 0) {
                ObservableInt reactionMessageViewThumbsDownCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewThumbsDownCount = mReactionMessageView.thumbsDownCount;
                }
                updateRegistration(13, reactionMessageViewThumbsDownCount);
                // The thumbs-down count in slot 13 controls only this chip's visibility.
                boolean hasThumbsDown = (reactionMessageViewThumbsDownCount != null ? reactionMessageViewThumbsDownCount.get() : 0) > 0;
                dirtyFlags |= hasThumbsDown ? 0x100000000000L : 0x80000000000L;
                emojiThumbsDownVisibility = hasThumbsDown ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50004000L) != 0) {
                ObservableField<String> reactionMessageViewQuestionText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewQuestionText = mReactionMessageView.questionText;
                }
                updateRegistration(14, reactionMessageViewQuestionText);
                if (reactionMessageViewQuestionText != null) {
                    reactionMessageViewQuestionTextGet = reactionMessageViewQuestionText.get();
                }
            }
            if ((dirtyFlags & 0x50008000L) != 0) {
                ObservableField<String> reactionMessageViewSadText = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewSadText = mReactionMessageView.sadText;
                }
                updateRegistration(15, reactionMessageViewSadText);
                if (reactionMessageViewSadText != null) {
                    reactionMessageViewSadTextGet = reactionMessageViewSadText.get();
                }
            }
            if ((dirtyFlags & 0x50020000L) != 0) {
                ObservableInt reactionMessageViewLikeCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewLikeCount = mReactionMessageView.likeCount;
                }
                updateRegistration(17, reactionMessageViewLikeCount);
                // The like chip shows for any count of one or more; for example, likeCount 5 makes
                // it visible and 0 makes it GONE.
                boolean hasLike = (reactionMessageViewLikeCount != null ? reactionMessageViewLikeCount.get() : 0) > 0;
                dirtyFlags |= hasLike ? 0x40000000000000L : 0x20000000000000L;
                emojiLikeVisibility = hasLike ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50080000L) != 0) {
                ObservableInt reactionMessageViewLoveItCount = null;
                if (mReactionMessageView != null) {
                    reactionMessageViewLoveItCount = mReactionMessageView.loveItCount;
                }
                updateRegistration(19, reactionMessageViewLoveItCount);
                // The love-it visibility follows the same above-zero rule, using slot 19.
                int loveItCount = reactionMessageViewLoveItCount != null ? reactionMessageViewLoveItCount.get() : 0;
                emojiLoveItVisibility = loveItCount > 0 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50100000L) != 0) {
                ObservableBoolean reactionMessageViewSelfQuestion = null;
                boolean selfQuestion = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfQuestion = mReactionMessageView.selfQuestion;
                }
                updateRegistration(20, reactionMessageViewSelfQuestion);
                if (reactionMessageViewSelfQuestion != null) {
                    selfQuestion = reactionMessageViewSelfQuestion.get();
                }
                if (!selfQuestion) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                // The question chip background uses the same blue or white choice, driven by
                // selfQuestion in slot 20.
                emojiQuestionBackground = getDrawableFromResource(this.emojiQuestion,
                        selfQuestion ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
            if ((dirtyFlags & 0x50200000L) != 0) {
                ObservableBoolean reactionMessageViewSelfLike = null;
                boolean selfLike = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfLike = mReactionMessageView.selfLike;
                }
                updateRegistration(21, reactionMessageViewSelfLike);
                if (reactionMessageViewSelfLike != null) {
                    selfLike = reactionMessageViewSelfLike.get();
                }
                dirtyFlags |= selfLike ? 0x1000000000000L : 0x800000000000L;
                // The like chip background follows selfLike in slot 21.
                emojiLikeBackground = getDrawableFromResource(this.emojiLike,
                        selfLike ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
            if ((dirtyFlags & 0x51000000L) != 0) {
                ObservableBoolean reactionMessageViewSelfThumbsUp = null;
                boolean selfThumbsUp = false;
                if (mReactionMessageView != null) {
                    reactionMessageViewSelfThumbsUp = mReactionMessageView.selfThumbsUp;
                }
                updateRegistration(24, reactionMessageViewSelfThumbsUp);
                if (reactionMessageViewSelfThumbsUp != null) {
                    selfThumbsUp = reactionMessageViewSelfThumbsUp.get();
                }
                dirtyFlags |= selfThumbsUp ? 0x400000000000L : 0x200000000000L;
                // The thumbs-up chip background follows selfThumbsUp in slot 24, the last slot in
                // the 25-slot range given to the superclass.
                emojiThumbsUpBackground = getDrawableFromResource(this.emojiThumbsUp,
                        selfThumbsUp ? R.drawable.emoticon_blue_bg : R.drawable.emoticon_white_bg);
            }
        }

        // Entered whenever the myMessage block ran, because that block always sets exactly one of
        // these two side bits. This is how a change to isSelected, to myMessage or to the item
        // model reaches the bubble. The selection observable is re-registered under slot 18 on
        // each such pass.
        if ((dirtyFlags & 0x18000000000000L) != 0) {
            ObservableBoolean wsMsgItemIsSelected = null;
            boolean wsMsgItemIsSelectedGet = false;
            if (mWsMsgItem != null) {
                wsMsgItemIsSelected = mWsMsgItem.isSelected;
            }
            updateRegistration(18, wsMsgItemIsSelected);
            if (wsMsgItemIsSelected != null) {
                wsMsgItemIsSelectedGet = wsMsgItemIsSelected.get();
            }
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                dirtyFlags |= wsMsgItemIsSelectedGet ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                dirtyFlags |= wsMsgItemIsSelectedGet ? 0x1000000000L : 0x800000000L;
            }
            // For a message from someone else, the selected state shows long_press_bg and
            // otherwise bg_white. The self branch below pairs long_press_self_bg with ic_bubble in
            // the same way.
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                messageBubbleOtherBackground = getDrawableFromResource(this.messageBubble,
                        wsMsgItemIsSelectedGet ? R.drawable.long_press_bg : R.drawable.bg_white);
            }
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                messageBubbleSelfBackground = getDrawableFromResource(this.messageBubble,
                        wsMsgItemIsSelectedGet ? R.drawable.long_press_self_bg : R.drawable.ic_bubble);
            }
        }
        if ((dirtyFlags & 0x44840000L) != 0) {
            // For example, myMessage true with isSelected false picks ic_bubble, while myMessage
            // false with isSelected true picks long_press_bg.
            messageBubbleBackground = wsMsgItemMyMessageGet ? messageBubbleSelfBackground : messageBubbleOtherBackground;
        }

        // Writes begin only after all values are computed. Each write is gated by the mask of the
        // section that produced its value, so a skipped section never overwrites a view with a
        // default.
        if ((dirtyFlags & 0x50200000L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiLike, emojiLikeBackground);
        }
        // Sets the like chip's text, which may be null when the reaction model or its observable
        // is missing.
        if ((dirtyFlags & 0x50000001L) != 0) {
            TextViewBindingAdapter.setText(this.emojiLike, reactionMessageViewLikeTextGet);
        }
        if ((dirtyFlags & 0x50020000L) != 0) {
            this.emojiLike.setVisibility(emojiLikeVisibility);
        }
        if ((dirtyFlags & 0x50001000L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiLoveIt, emojiLoveItBackground);
        }
        if ((dirtyFlags & 0x50000080L) != 0) {
            TextViewBindingAdapter.setText(this.emojiLoveIt, reactionMessageViewLoveItTextGet);
        }
        if ((dirtyFlags & 0x50080000L) != 0) {
            this.emojiLoveIt.setVisibility(emojiLoveItVisibility);
        }
        if ((dirtyFlags & 0x50100000L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiQuestion, emojiQuestionBackground);
        }
        if ((dirtyFlags & 0x50004000L) != 0) {
            TextViewBindingAdapter.setText(this.emojiQuestion, reactionMessageViewQuestionTextGet);
        }
        if ((dirtyFlags & 0x50000010L) != 0) {
            this.emojiQuestion.setVisibility(emojiQuestionVisibility);
        }
        if ((dirtyFlags & 0x50000040L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiSad, emojiSadBackground);
        }
        if ((dirtyFlags & 0x50008000L) != 0) {
            TextViewBindingAdapter.setText(this.emojiSad, reactionMessageViewSadTextGet);
        }
        if ((dirtyFlags & 0x50000800L) != 0) {
            this.emojiSad.setVisibility(emojiSadVisibility);
        }
        if ((dirtyFlags & 0x50000020L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiThumbsDown, emojiThumbsDownBackground);
        }
        if ((dirtyFlags & 0x50000002L) != 0) {
            TextViewBindingAdapter.setText(this.emojiThumbsDown, reactionMessageViewThumbsDownTextGet);
        }
        if ((dirtyFlags & 0x50002000L) != 0) {
            this.emojiThumbsDown.setVisibility(emojiThumbsDownVisibility);
        }
        if ((dirtyFlags & 0x51000000L) != 0) {
            ViewBindingAdapter.setBackground(this.emojiThumbsUp, emojiThumbsUpBackground);
        }
        if ((dirtyFlags & 0x50000100L) != 0) {
            TextViewBindingAdapter.setText(this.emojiThumbsUp, reactionMessageViewThumbsUpTextGet);
        }
        if ((dirtyFlags & 0x50000200L) != 0) {
            this.emojiThumbsUp.setVisibility(emojiThumbsUpVisibility);
        }
        // Listeners are attached only on a full rebind, which happens once at construction through
        // invalidateAll. Because the handlers look up the current model at click time, swapping
        // models needs no reattaching.
        if ((dirtyFlags & 0x40000000L) != 0) {
            this.emoticonWsBar.setOnClickListener(mCallback7);
            this.messageItem.setOnClickListener(mCallback3);
            this.messageItem.setOnLongClickListener(mCallback4);
            this.msgDescription.setOnClickListener(mCallback5);
            this.msgDescription.setOnLongClickListener(mCallback6);
            this.msgItemView.setOnClickListener(mCallback1);
            this.userPreviewImage.setOnClickListener(mCallback2);
        }
        // The reaction bar's visibility is written only when the total count or the reaction model
        // changed, or on a full rebind.
        if ((dirtyFlags & 0x50000004L) != 0) {
            this.emoticonWsBar.setVisibility(emoticonWsBarVisibility);
        }
        // Passed on for a new date model or a full rebind. The child keeps its own dirty state and
        // is flushed at the end of this pass.
        if ((dirtyFlags & 0x48000000L) != 0) {
            this.mboundView01.setCommonView(mCommonView);
        }
        // Applies the common message model, the top padding, the avatar visibility and the avatar
        // image together, all taken from the first section's single reading of that model.
        if ((dirtyFlags & 0x42000000L) != 0) {
            this.commonMessage.setCommonMessageView(mCommonMessageView);
            ViewBindingAdapter.setPaddingTop(this.msgItemView, msgItemViewPaddingTop);
            this.userPreviewImage.setVisibility(userPreviewImageVisibility);
            BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewAvatarUrl, commonMessageViewAvatarColor, commonMessageViewAvatarText, commonMessageViewIsSetPrivateWs);
        }
        if ((dirtyFlags & 0x44840000L) != 0) {
            ViewBindingAdapter.setBackground(this.messageBubble, messageBubbleBackground);
        }
        // The undelivered flag drives both the icon and the message item's end margin in one step,
        // so they are always updated together.
        if ((dirtyFlags & 0x44000008L) != 0) {
            this.undeliveredIcon.setVisibility(undeliveredIconVisibility);
            BindingAdapters.setLayoutMaginEnd(this.messageItem, wsMsgItemIsUndeliveredMsgGet);
        }
        if ((dirtyFlags & 0x44000400L) != 0) {
            TextViewBindingAdapter.setText(this.msgDescription, wsMsgItemMessageDescriptionGet);
        }
        // Both reply layouts receive the same model whenever it is replaced or on a full rebind.
        if ((dirtyFlags & 0x60000000L) != 0) {
            this.reply1.setReplyMessageView(mReplyMessageView);
            this.replyFile.setReplyMessageView(mReplyMessageView);
        }
        // Flushes the child bindings right away, so the variables just passed to them take effect
        // in this same pass.
        executeBindingsOn(mboundView01);
        executeBindingsOn(commonMessage);
        executeBindingsOn(reply1);
        executeBindingsOn(replyFile);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Long-click ids 4 (message item) and 6 (message text) both go to
        // onMessageLongClickListener. Its boolean result is returned, so the model decides whether
        // the press is consumed. With no model set, false is returned and the press is not
        // consumed.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                WsMessageItemViewModel wsMsgItem = this.mWsMsgItem;
                if (wsMsgItem != null) {
                    return wsMsgItem.onMessageLongClickListener(callbackArg_0);
                }
                return false;
            }
            case 4: {
                // localize variables for thread safety
                WsMessageItemViewModel wsMsgItem = this.mWsMsgItem;
                if (wsMsgItem != null) {
                    return wsMsgItem.onMessageLongClickListener(callbackArg_0);
                }
                return false;
            }
        }
        // Any other id also returns false.
        return false;
    }
    /**
     * Click handlers return nothing. Each case reads the model field when the click happens, so a
     * click that arrives after the model was set to null does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                WsMessageReactionViewModel reactionMessageView = this.mReactionMessageView;
                if (reactionMessageView != null) {
                    // Source 7 is the reaction bar, and its click goes to the reaction model.
                    reactionMessageView.onReactionsClickListener(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                WsMessageItemViewModel wsMsgItem = this.mWsMsgItem;
                if (wsMsgItem != null) {
                    // Source 5 is the message text, and its click goes to the item model.
                    wsMsgItem.onMessageClickListener(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                CommonMessageViewModel commonMessageView = this.mCommonMessageView;
                if (commonMessageView != null) {
                    // Source 2 is the avatar image, and its click goes to the common message
                    // model.
                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                WsMessageItemViewModel wsMsgItem = this.mWsMsgItem;
                if (wsMsgItem != null) {
                    wsMsgItem.onMessageLongClickListener(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                WsMessageItemViewModel wsMsgItem = this.mWsMsgItem;
                if (wsMsgItem != null) {
                    wsMsgItem.onMessageLongClickListener(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second dirty word, reset to zero by invalidateAll and executeBindings and checked by
     * hasPendingBindings. Bits of mDirtyFlags above bit 30 are set only inside executeBindings, on
     * its local copy, to steer later sections in the same pass.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reactionMessageView.likeText
        flag 1 (0x2L): reactionMessageView.thumbsDownText
        flag 2 (0x4L): reactionMessageView.totalReactionCount
        flag 3 (0x8L): wsMsgItem.isUndeliveredMsg
        flag 4 (0x10L): reactionMessageView.questionCount
        flag 5 (0x20L): reactionMessageView.selfThumbsDown
        flag 6 (0x40L): reactionMessageView.selfSad
        flag 7 (0x80L): reactionMessageView.loveItText
        flag 8 (0x100L): reactionMessageView.thumbsUpText
        flag 9 (0x200L): reactionMessageView.thumbsUpCount
        flag 10 (0x400L): wsMsgItem.messageDescription
        flag 11 (0x800L): reactionMessageView.sadCount
        flag 12 (0x1000L): reactionMessageView.selfLoveIt
        flag 13 (0x2000L): reactionMessageView.thumbsDownCount
        flag 14 (0x4000L): reactionMessageView.questionText
        flag 15 (0x8000L): reactionMessageView.sadText
        flag 16 (0x10000L): replyFile
        flag 17 (0x20000L): reactionMessageView.likeCount
        flag 18 (0x40000L): wsMsgItem.isSelected
        flag 19 (0x80000L): reactionMessageView.loveItCount
        flag 20 (0x100000L): reactionMessageView.selfQuestion
        flag 21 (0x200000L): reactionMessageView.selfLike
        flag 22 (0x400000L): reply1
        flag 23 (0x800000L): wsMsgItem.myMessage
        flag 24 (0x1000000L): reactionMessageView.selfThumbsUp
        flag 25 (0x2000000L): commonMessageView
        flag 26 (0x4000000L): wsMsgItem
        flag 27 (0x8000000L): commonView
        flag 28 (0x10000000L): reactionMessageView
        flag 29 (0x20000000L): replyMessageView
        flag 30 (0x40000000L): null
    flag mapping end*/
}
