/*
 * Binds one file-message row to four models: the sender and avatar model, the date header model, a
 * reaction model whose observable counts, texts and flags drive six reaction TextViews, and the
 * file item model. Each setter stores its model, sets one bit in mDirtyFlags under the lock and
 * requests a rebind. Changes to the reaction observables reach onFieldChange, which sets one bit
 * per observable. executeBindings takes and clears those bits, computes only the values whose
 * masks match, writes them to the views and then runs the two included layouts. The five listeners
 * are made once and look up the current model each time an event fires.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;

/**
 * Implements both callback listener interfaces so that each wrapped listener built in the
 * constructor calls back into this object with its fixed source id. The layout maps to 25 slots: 0
 * to 21 are tagged views, 22 and 23 are included layouts, and 24 is a view that has only an id.
 */
public class WsMessageFileItemViewBindingImpl extends WsMessageFileItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener, com.prisavik.teamwork.generated.callback.OnLongClickListener.Listener {

    /**
     * Tells mapBindings where the included layouts go. The row root at index 0 embeds the date
     * header layout into slot 22, and the view at index 3 embeds the common message layout into
     * slot 23.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression. preview_file_size is placed at slot
     * 24 so that the private constructor can hand it to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 25 must equal the slot count given to mapBindings in the public
        // constructor. If a slot were added without raising both numbers, the bindings array would
        // be too short.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0,
                new String[] { "ws_message_date_common"},
                new int[] { 22},
                new int[] { R.layout.ws_message_date_common});
        sIncludes.setIncludes(3,
                new String[] { "ws_message_common"},
                new int[] { 23},
                new int[] { R.layout.ws_message_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_file_size, 24);
    }
    // views
    @NonNull
    private final WsMessageDateCommonBinding mboundView0;
    /**
     * This is the row's root view, taken from slot 0. It is separate from mboundView0 just above,
     * which is the included date header binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * mboundView16 to mboundView21 are the reaction TextViews. Each gets its text from a text
     * observable, its visibility from a count observable and its background from a self flag
     * observable, and each of those three is set under its own mask.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * This is the included common message binding from slot 23. It receives commonMessageView
     * whenever that model or the whole binding is invalidated.
     */
    @NonNull
    private final WsMessageCommonBinding mboundView3;
    /**
     * The container at slot 4. Its background depends on two things: whether the message belongs
     * to the user and whether it is selected.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // dirty flags: bits 0-18 observable reaction fields, 19-22 variables, 23 invalidate all
    private long mDirtyFlags = -1L;
    /**
     * Both flag words start as all ones, but the constructor's invalidateAll narrows mDirtyFlags
     * to bit 23 before any bind runs. Every bit this class sets lives in mDirtyFlags; this second
     * word is only reset to zero and read in hasPendingBindings.
     */
    private long mDirtyFlags_1 = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Each listener here wraps this object with a source id. mCallback9 is id 5 for the reactions
     * bar, this one is id 4 for the expand icon, then id 3 for a long press on the message item,
     * id 2 for a tap on it and id 1 for the avatar. These ids route events in the two dispatch
     * methods at the end.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnLongClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated root and uses sIncludes and sViewsWithIds to fill the 25
     * slots. The private constructor then casts each slot to its view type.
     */
    public WsMessageFileItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private WsMessageFileItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 19 is the number of local observable ids, 0 to 18, that updateRegistration and
        // onFieldChange use for the reaction observables. The cast arguments are positional, so
        // they must line up with the superclass constructor's parameters.
        super(bindingComponent, root, 19
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each view's tag removes the marker that mapBindings used to find it. The views
        // end up with no leftover tag value.
        this.brokenFileIcon.setTag(null);
        this.emoticonWsBar.setTag(null);
        this.fileDeleted.setTag(null);
        this.fileImgExpand.setTag(null);
        this.fileItemView.setTag(null);
        this.fileName.setTag(null);
        this.fileNameDeleted.setTag(null);
        this.filePreview.setTag(null);
        this.fileTypeIcon.setTag(null);
        this.imagePreview.setTag(null);
        // The date header binding comes from slot 22. setContainedBinding attaches it to this
        // binding so that the child is handled as part of this one's binding.
        this.mboundView0 = (WsMessageDateCommonBinding) bindings[22];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        // The common message binding comes from slot 23 and is attached in the same way as the
        // date header binding.
        this.mboundView3 = (WsMessageCommonBinding) bindings[23];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.messageItem.setTag(null);
        this.msgDescription.setTag(null);
        this.previewFileName.setTag(null);
        this.userPreviewImage.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view finds this
        // object.
        setRootTag(root);
        // listeners
        mCallback9 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 5);
        // The listeners are created once. Because each dispatch reads the current model field when
        // the event fires, replacing a model never requires attaching them again.
        mCallback8 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.prisavik.teamwork.generated.callback.OnLongClickListener(this, 3);
        mCallback6 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind. Without this call the views would
        // stay unbound until some setter ran.
        invalidateAll();
    }

    /**
     * Assigns bit 23 alone instead of ORing it in. Every mask tested in executeBindings contains
     * 0x800000, so this single bit makes every block run, including the listener block, which
     * tests bit 23 only.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The included bindings are invalidated as well, so their own flags are set. Their
        // bindings then run through executeBindingsOn at the end of this binding's
        // executeBindings.
        mboundView0.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either flag word of this binding is non-zero or if either included
     * binding has pending work. The own flags are read under the same lock that the setters and
     * executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. It returns false for any other id, so a caller can
     * tell that this layout does not use that variable. Passing an object of the wrong type with a
     * known id fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (20 == variableId) {
            setReactionMessageView((com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel) variable);
        }
        else if (27 == variableId) {
            setWsFileItem((com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel) variable);
        }
        else {
            // An unknown id leaves every field and flag untouched, so no rebind is requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and then ORs bit 19 (0x80000) under the lock. That bit gates the avatar,
     * the top padding and the handoff to the common message layout.
     */
    @Override
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 5 changed.
        // requestRebind then schedules executeBindings, and several setter calls made before it
        // runs share a single pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Uses bit 20 (0x100000). In executeBindings only the handoff to the date header layout, under
     * mask 0x900000, depends on this model.
     */
    @Override
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        this.mCommonView = CommonView;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Uses bit 21 (0x200000). Every reaction block's mask includes this bit, so replacing the
     * model reruns all 19 reaction blocks and re-registers each observable of the new model.
     */
    @Override
    public void setReactionMessageView(@Nullable com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel ReactionMessageView) {
        this.mReactionMessageView = ReactionMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Uses bit 22 (0x400000). Every file item computation is gated by 0xc00000, which is this bit
     * or bit 23.
     */
    @Override
    public void setWsFileItem(@Nullable com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel WsFileItem) {
        this.mWsFileItem = WsFileItem;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to both included bindings as well, so that this row and the
     * layouts it embeds observe under the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The base class calls this when a registered observable fires. localFieldId is the slot that
     * updateRegistration used. A true result makes the base class request a rebind, and ids above
     * 18 fall through to false.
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
                return onChangeReactionMessageViewQuestionCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeReactionMessageViewSelfThumbsDown((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeReactionMessageViewSelfSad((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeReactionMessageViewLoveItText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeReactionMessageViewThumbsUpText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeReactionMessageViewThumbsUpCount((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeReactionMessageViewSadCount((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeReactionMessageViewSelfLoveIt((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeReactionMessageViewThumbsDownCount((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeReactionMessageViewQuestionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeReactionMessageViewSadText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeReactionMessageViewLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeReactionMessageViewLoveItCount((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeReactionMessageViewSelfQuestion((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeReactionMessageViewSelfLike((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeReactionMessageViewSelfThumbsUp((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0 is likeText, and bit 0 (0x1) marks it. A field id of 0 is what an
     * ObservableField, ObservableInt or ObservableBoolean sends when its whole value is set. Any
     * other field id returns false and causes no rebind.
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
    /**
     * Local id 1 is thumbsDownText, and it uses bit 1 (0x2). In each handler below, the bit index
     * equals the local field id.
     */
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
     * Local id 2 is totalReactionCount, with bit 0x4. That bit controls only the visibility of the
     * whole reactions bar.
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
     * Local id 3 is questionCount, with bit 0x8. It feeds the visibility of mboundView21.
     */
    private boolean onChangeReactionMessageViewQuestionCount(androidx.databinding.ObservableInt ReactionMessageViewQuestionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 is selfThumbsDown, with bit 0x10. It feeds the background of mboundView17.
     */
    private boolean onChangeReactionMessageViewSelfThumbsDown(androidx.databinding.ObservableBoolean ReactionMessageViewSelfThumbsDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 is selfSad, with bit 0x20. It feeds the background of mboundView20.
     */
    private boolean onChangeReactionMessageViewSelfSad(androidx.databinding.ObservableBoolean ReactionMessageViewSelfSad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 is loveItText, with bit 0x40. It feeds the text of mboundView19.
     */
    private boolean onChangeReactionMessageViewLoveItText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewLoveItText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 is thumbsUpText, with bit 0x80. It feeds the text of mboundView16.
     */
    private boolean onChangeReactionMessageViewThumbsUpText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewThumbsUpText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 is thumbsUpCount, with bit 0x100. It feeds the visibility of mboundView16.
     */
    private boolean onChangeReactionMessageViewThumbsUpCount(androidx.databinding.ObservableInt ReactionMessageViewThumbsUpCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 is sadCount, with bit 0x200. It feeds the visibility of mboundView20.
     */
    private boolean onChangeReactionMessageViewSadCount(androidx.databinding.ObservableInt ReactionMessageViewSadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10 is selfLoveIt, with bit 0x400. It feeds the background of mboundView19.
     */
    private boolean onChangeReactionMessageViewSelfLoveIt(androidx.databinding.ObservableBoolean ReactionMessageViewSelfLoveIt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11 is thumbsDownCount, with bit 0x800. It feeds the visibility of mboundView17.
     */
    private boolean onChangeReactionMessageViewThumbsDownCount(androidx.databinding.ObservableInt ReactionMessageViewThumbsDownCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 12 is questionText, with bit 0x1000. It feeds the text of mboundView21.
     */
    private boolean onChangeReactionMessageViewQuestionText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewQuestionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13 is sadText, with bit 0x2000. It feeds the text of mboundView20.
     */
    private boolean onChangeReactionMessageViewSadText(androidx.databinding.ObservableField<java.lang.String> ReactionMessageViewSadText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14 is likeCount, with bit 0x4000. It feeds the visibility of mboundView18.
     */
    private boolean onChangeReactionMessageViewLikeCount(androidx.databinding.ObservableInt ReactionMessageViewLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 15 is loveItCount, with bit 0x8000. It feeds the visibility of mboundView19.
     */
    private boolean onChangeReactionMessageViewLoveItCount(androidx.databinding.ObservableInt ReactionMessageViewLoveItCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 16 is selfQuestion, with bit 0x10000. It feeds the background of mboundView21.
     */
    private boolean onChangeReactionMessageViewSelfQuestion(androidx.databinding.ObservableBoolean ReactionMessageViewSelfQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17 is selfLike, with bit 0x20000. It feeds the background of mboundView18.
     */
    private boolean onChangeReactionMessageViewSelfLike(androidx.databinding.ObservableBoolean ReactionMessageViewSelfLike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 18 is selfThumbsUp, with bit 0x40000, the highest observable bit. Bit 19 and above
     * belong to the variables.
     */
    private boolean onChangeReactionMessageViewSelfThumbsUp(androidx.databinding.ObservableBoolean ReactionMessageViewSelfThumbsUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three stages: take a snapshot of the flags, compute each value whose mask matches,
     * then write to the views under matching masks. During the compute stage, branch bits from 24
     * upward are ORed into the local copy only, and they decide which dependent drawables and
     * visibilities get computed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside one lock. A change that arrives while the views
        // are being updated sets fresh bits and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Each model is copied into a local, so one pass works with one consistent set of models
        // even if a setter runs at the same time.
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        // Each result starts at a default: 0, false or null. In the visibility ints, 0 is VISIBLE
        // and 8 is GONE. A default is used only when its block's mask does not match, and the view
        // write that would use it is normally gated by the same mask.
        float fileItemViewPaddingTop = 0f;
        com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel reactionMessageView = mReactionMessageView;
        com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel wsFileItem = mWsFileItem;
        int commonMessageViewAvatarColor = 0;
        int userPreviewImageVisibility = 0;
        java.lang.String commonMessageViewAvatarText = null;
        java.lang.String commonMessageViewAvatarUrl = null;
        java.lang.String reactionMessageViewLikeTextGet = null;
        java.lang.String reactionMessageViewThumbsDownTextGet = null;
        java.lang.String reactionMessageViewLoveItTextGet = null;
        java.lang.String reactionMessageViewThumbsUpTextGet = null;
        java.lang.String reactionMessageViewQuestionTextGet = null;
        java.lang.String reactionMessageViewSadTextGet = null;
        int emoticonWsBarVisibility = 0;
        int mboundView16Visibility = 0;
        int mboundView17Visibility = 0;
        int mboundView18Visibility = 0;
        int mboundView19Visibility = 0;
        int mboundView20Visibility = 0;
        int mboundView21Visibility = 0;
        android.graphics.drawable.Drawable mboundView16Background = null;
        android.graphics.drawable.Drawable mboundView17Background = null;
        android.graphics.drawable.Drawable mboundView18Background = null;
        android.graphics.drawable.Drawable mboundView19Background = null;
        android.graphics.drawable.Drawable mboundView20Background = null;
        android.graphics.drawable.Drawable mboundView21Background = null;
        boolean wsFileItemMyMessage = false;
        android.text.Spanned wsFileItemFileName = null;
        java.lang.String wsFileItemImageUrl = null;
        java.lang.String wsFileItemMediaTitle = null;
        java.lang.String wsFileItemMsgDesc = null;
        int wsFileItemThumbUrl = 0;
        boolean wsFileItemIsMediaDeletedNot = false;
        int msgDescriptionVisibility = 0;
        int wsFileItemIsMediaDeletedVisibility = 0;
        int fileNameVisibility = 0;
        android.graphics.drawable.Drawable wsFileItemIsSelectedSelfBg = null;
        android.graphics.drawable.Drawable wsFileItemIsSelectedBg = null;
        int wsFileItemIsPreviewAvailableNotVisibility = 0;
        int wsFileItemIsPreviewAvailableVisibility = 0;
        int filePreviewVisibility = 0;
        int imagePreviewVisibility = 0;
        android.graphics.drawable.Drawable mboundView4Background = null;

        // Mask 0x880000 matches bit 19 (commonMessageView) or bit 23. With a null model, the
        // avatar color stays 0, the text and URL stay null, and isContinueMsg counts as false.
        if ((dirtyFlags & 0x880000L) != 0) {
            boolean commonMessageViewIsContinueMsg = false;

                if (commonMessageView != null) {
                    // read commonMessageView.avatarColor
                    commonMessageViewAvatarColor = commonMessageView.avatarColor;
                    // read commonMessageView.isContinueMsg
                    commonMessageViewIsContinueMsg = commonMessageView.isContinueMsg;
                    // read commonMessageView.avatarText
                    commonMessageViewAvatarText = commonMessageView.avatarText;
                    // read commonMessageView.avatarUrl
                    commonMessageViewAvatarUrl = commonMessageView.avatarUrl;
                }
            // In the lines that follow, a continued message gets the margin_6 dimension as top
            // padding, and any other message gets four times the margin_4 dimension. The avatar is
            // GONE for a continued message and VISIBLE otherwise, so consecutive messages show
            // only one avatar.
            if((dirtyFlags & 0x880000L) != 0) {
                if(commonMessageViewIsContinueMsg) {
                        dirtyFlags |= 0x200000000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000000L;
                }
            }


                // read !commonMessageView.isContinueMsg
                boolean commonMessageViewIsContinueMsgNot = !commonMessageViewIsContinueMsg;
                // read commonMessageView.isContinueMsg ? @dimen/margin_6 : @dimen/margin_4 * 4
                fileItemViewPaddingTop = ((commonMessageViewIsContinueMsg) ? (fileItemView.getResources().getDimension(R.dimen.margin_6)) : ((fileItemView.getResources().getDimension(R.dimen.margin_4)) * (4.0f)));
            if((dirtyFlags & 0x880000L) != 0) {
                if(commonMessageViewIsContinueMsgNot) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }


                // read !commonMessageView.isContinueMsg ? VISIBLE : GONE
                userPreviewImageVisibility = ((commonMessageViewIsContinueMsgNot) ? (0x00000000) : (0x00000008));
        }
        // Mask 0xa7ffff is 0x7ffff (bits 0 to 18, every reaction observable) plus 0x200000 (the
        // reaction model) plus 0x800000 (invalidate all). Each inner block tests its own bit
        // together with 0xa00000.
        if ((dirtyFlags & 0xa7ffffL) != 0) {


            // Worked example: a likeText change makes onFieldChange set 0x1. Since 0x1 & 0xa00001
            // is non-zero, only this block runs, along with the matching text write on
            // mboundView18. The other 18 reaction blocks are skipped.
            if ((dirtyFlags & 0xa00001L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewLikeText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.likeText
                        reactionMessageViewLikeText = reactionMessageView.likeText;
                    }
                    // Subscribes local id 0 to the current observable, replacing any earlier one.
                    // When there is no model, the observable is null and the subscription for that
                    // id is dropped.
                    updateRegistration(0, reactionMessageViewLikeText);


                    // A missing observable leaves the text null, and the TextView is then set to
                    // show nothing.
                    if (reactionMessageViewLikeText != null) {
                        // read reactionMessageView.likeText.get()
                        reactionMessageViewLikeTextGet = reactionMessageViewLikeText.get();
                    }
            }
            if ((dirtyFlags & 0xa00002L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewThumbsDownText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.thumbsDownText
                        reactionMessageViewThumbsDownText = reactionMessageView.thumbsDownText;
                    }
                    updateRegistration(1, reactionMessageViewThumbsDownText);


                    if (reactionMessageViewThumbsDownText != null) {
                        // read reactionMessageView.thumbsDownText.get()
                        reactionMessageViewThumbsDownTextGet = reactionMessageViewThumbsDownText.get();
                    }
            }
            // The total count drives the whole bar. A count of 0 or a missing observable gives
            // GONE (8); for example, a total of 2 gives VISIBLE (0).
            if ((dirtyFlags & 0xa00004L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewTotalReactionCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.totalReactionCount
                        reactionMessageViewTotalReactionCount = reactionMessageView.totalReactionCount;
                    }
                    updateRegistration(2, reactionMessageViewTotalReactionCount);


                    // read reactionMessageView.totalReactionCount.get() > 0 ? VISIBLE : GONE
                    emoticonWsBarVisibility = ((((reactionMessageViewTotalReactionCount != null) ? (reactionMessageViewTotalReactionCount.get()) : (0)) > (0)) ? (0x00000000) : (0x00000008));
            }
            // The question count sets the visibility of mboundView21 by the same rule: more than 0
            // shows it, and 0 or null hides it.
            if ((dirtyFlags & 0xa00008L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewQuestionCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.questionCount
                        reactionMessageViewQuestionCount = reactionMessageView.questionCount;
                    }
                    updateRegistration(3, reactionMessageViewQuestionCount);


                    // read reactionMessageView.questionCount.get() > 0 ? VISIBLE : GONE
                    mboundView21Visibility = ((((reactionMessageViewQuestionCount != null) ? (reactionMessageViewQuestionCount.get()) : (0)) > (0)) ? (0x00000000) : (0x00000008));
            }
            // When selfThumbsDown is true, the blue emoticon background is used, otherwise the
            // white one. A missing observable reads as false and gives white. The drawable is
            // resolved against mboundView17.
            if ((dirtyFlags & 0xa00010L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfThumbsDown = null;
                boolean reactionMessageViewSelfThumbsDownGet = false;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfThumbsDown
                        reactionMessageViewSelfThumbsDown = reactionMessageView.selfThumbsDown;
                    }
                    updateRegistration(4, reactionMessageViewSelfThumbsDown);


                    if (reactionMessageViewSelfThumbsDown != null) {
                        // read reactionMessageView.selfThumbsDown.get()
                        reactionMessageViewSelfThumbsDownGet = reactionMessageViewSelfThumbsDown.get();
                    }
                if((dirtyFlags & 0xa00010L) != 0) {
                    if(reactionMessageViewSelfThumbsDownGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read reactionMessageView.selfThumbsDown.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView17Background = ((reactionMessageViewSelfThumbsDownGet) ? (getDrawableFromResource(mboundView17, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView17, R.drawable.emoticon_white_bg)));
            }
            // selfSad chooses between the blue and white backgrounds for mboundView20 by the same
            // rule. A missing observable gives white.
            if ((dirtyFlags & 0xa00020L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfSad = null;
                boolean reactionMessageViewSelfSadGet = false;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfSad
                        reactionMessageViewSelfSad = reactionMessageView.selfSad;
                    }
                    updateRegistration(5, reactionMessageViewSelfSad);


                    if (reactionMessageViewSelfSad != null) {
                        // read reactionMessageView.selfSad.get()
                        reactionMessageViewSelfSadGet = reactionMessageViewSelfSad.get();
                    }
                if((dirtyFlags & 0xa00020L) != 0) {
                    if(reactionMessageViewSelfSadGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read reactionMessageView.selfSad.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView20Background = ((reactionMessageViewSelfSadGet) ? (getDrawableFromResource(mboundView20, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView20, R.drawable.emoticon_white_bg)));
            }
            // loveItText becomes the text of mboundView19. It is null when either the model or the
            // observable is missing.
            if ((dirtyFlags & 0xa00040L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewLoveItText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.loveItText
                        reactionMessageViewLoveItText = reactionMessageView.loveItText;
                    }
                    updateRegistration(6, reactionMessageViewLoveItText);


                    if (reactionMessageViewLoveItText != null) {
                        // read reactionMessageView.loveItText.get()
                        reactionMessageViewLoveItTextGet = reactionMessageViewLoveItText.get();
                    }
            }
            // thumbsUpText becomes the text of mboundView16.
            if ((dirtyFlags & 0xa00080L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewThumbsUpText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.thumbsUpText
                        reactionMessageViewThumbsUpText = reactionMessageView.thumbsUpText;
                    }
                    updateRegistration(7, reactionMessageViewThumbsUpText);


                    if (reactionMessageViewThumbsUpText != null) {
                        // read reactionMessageView.thumbsUpText.get()
                        reactionMessageViewThumbsUpTextGet = reactionMessageViewThumbsUpText.get();
                    }
            }
            // When thumbsUpCount is greater than 0, mboundView16 is visible. For example, a count
            // of 1 gives VISIBLE, while 0 or a missing observable gives GONE.
            if ((dirtyFlags & 0xa00100L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewThumbsUpCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.thumbsUpCount
                        reactionMessageViewThumbsUpCount = reactionMessageView.thumbsUpCount;
                    }
                    updateRegistration(8, reactionMessageViewThumbsUpCount);


                    // read reactionMessageView.thumbsUpCount.get() > 0
                    boolean reactionMessageViewThumbsUpCountInt0 = ((reactionMessageViewThumbsUpCount != null) ? (reactionMessageViewThumbsUpCount.get()) : (0)) > (0);
                if((dirtyFlags & 0xa00100L) != 0) {
                    if(reactionMessageViewThumbsUpCountInt0) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read reactionMessageView.thumbsUpCount.get() > 0 ? VISIBLE : GONE
                    mboundView16Visibility = ((reactionMessageViewThumbsUpCountInt0) ? (0x00000000) : (0x00000008));
            }
            // When sadCount is greater than 0, mboundView20 is visible. Otherwise it is GONE.
            if ((dirtyFlags & 0xa00200L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewSadCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.sadCount
                        reactionMessageViewSadCount = reactionMessageView.sadCount;
                    }
                    updateRegistration(9, reactionMessageViewSadCount);


                    // read reactionMessageView.sadCount.get() > 0
                    boolean reactionMessageViewSadCountInt0 = ((reactionMessageViewSadCount != null) ? (reactionMessageViewSadCount.get()) : (0)) > (0);
                if((dirtyFlags & 0xa00200L) != 0) {
                    if(reactionMessageViewSadCountInt0) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }


                    // read reactionMessageView.sadCount.get() > 0 ? VISIBLE : GONE
                    mboundView20Visibility = ((reactionMessageViewSadCountInt0) ? (0x00000000) : (0x00000008));
            }
            // selfLoveIt chooses the background of mboundView19. Here the null check sits inside
            // the expression, so a missing observable reads as false and gives the white
            // background.
            if ((dirtyFlags & 0xa00400L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfLoveIt = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfLoveIt
                        reactionMessageViewSelfLoveIt = reactionMessageView.selfLoveIt;
                    }
                    updateRegistration(10, reactionMessageViewSelfLoveIt);


                    // read reactionMessageView.selfLoveIt.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView19Background = (((reactionMessageViewSelfLoveIt != null) ? (reactionMessageViewSelfLoveIt.get()) : (false)) ? (getDrawableFromResource(mboundView19, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView19, R.drawable.emoticon_white_bg)));
            }
            // When thumbsDownCount is greater than 0, mboundView17 is visible. Otherwise it is
            // GONE.
            if ((dirtyFlags & 0xa00800L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewThumbsDownCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.thumbsDownCount
                        reactionMessageViewThumbsDownCount = reactionMessageView.thumbsDownCount;
                    }
                    updateRegistration(11, reactionMessageViewThumbsDownCount);


                    // read reactionMessageView.thumbsDownCount.get() > 0
                    boolean reactionMessageViewThumbsDownCountInt0 = ((reactionMessageViewThumbsDownCount != null) ? (reactionMessageViewThumbsDownCount.get()) : (0)) > (0);
                if((dirtyFlags & 0xa00800L) != 0) {
                    if(reactionMessageViewThumbsDownCountInt0) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read reactionMessageView.thumbsDownCount.get() > 0 ? VISIBLE : GONE
                    mboundView17Visibility = ((reactionMessageViewThumbsDownCountInt0) ? (0x00000000) : (0x00000008));
            }
            // questionText becomes the text of mboundView21.
            if ((dirtyFlags & 0xa01000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewQuestionText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.questionText
                        reactionMessageViewQuestionText = reactionMessageView.questionText;
                    }
                    updateRegistration(12, reactionMessageViewQuestionText);


                    if (reactionMessageViewQuestionText != null) {
                        // read reactionMessageView.questionText.get()
                        reactionMessageViewQuestionTextGet = reactionMessageViewQuestionText.get();
                    }
            }
            // sadText becomes the text of mboundView20.
            if ((dirtyFlags & 0xa02000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> reactionMessageViewSadText = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.sadText
                        reactionMessageViewSadText = reactionMessageView.sadText;
                    }
                    updateRegistration(13, reactionMessageViewSadText);


                    if (reactionMessageViewSadText != null) {
                        // read reactionMessageView.sadText.get()
                        reactionMessageViewSadTextGet = reactionMessageViewSadText.get();
                    }
            }
            // When likeCount is greater than 0, mboundView18 is visible. For example, a count of 3
            // gives VISIBLE.
            if ((dirtyFlags & 0xa04000L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewLikeCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.likeCount
                        reactionMessageViewLikeCount = reactionMessageView.likeCount;
                    }
                    updateRegistration(14, reactionMessageViewLikeCount);


                    // read reactionMessageView.likeCount.get() > 0
                    boolean reactionMessageViewLikeCountInt0 = ((reactionMessageViewLikeCount != null) ? (reactionMessageViewLikeCount.get()) : (0)) > (0);
                if((dirtyFlags & 0xa04000L) != 0) {
                    if(reactionMessageViewLikeCountInt0) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }


                    // read reactionMessageView.likeCount.get() > 0 ? VISIBLE : GONE
                    mboundView18Visibility = ((reactionMessageViewLikeCountInt0) ? (0x00000000) : (0x00000008));
            }
            // When loveItCount is greater than 0, mboundView19 is visible. Otherwise it is GONE.
            if ((dirtyFlags & 0xa08000L) != 0) {
                androidx.databinding.ObservableInt reactionMessageViewLoveItCount = null;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.loveItCount
                        reactionMessageViewLoveItCount = reactionMessageView.loveItCount;
                    }
                    updateRegistration(15, reactionMessageViewLoveItCount);


                    // read reactionMessageView.loveItCount.get() > 0 ? VISIBLE : GONE
                    mboundView19Visibility = ((((reactionMessageViewLoveItCount != null) ? (reactionMessageViewLoveItCount.get()) : (0)) > (0)) ? (0x00000000) : (0x00000008));
            }
            // selfQuestion chooses between the blue and white backgrounds for mboundView21.
            if ((dirtyFlags & 0xa10000L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfQuestion = null;
                boolean reactionMessageViewSelfQuestionGet = false;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfQuestion
                        reactionMessageViewSelfQuestion = reactionMessageView.selfQuestion;
                    }
                    updateRegistration(16, reactionMessageViewSelfQuestion);


                    if (reactionMessageViewSelfQuestion != null) {
                        // read reactionMessageView.selfQuestion.get()
                        reactionMessageViewSelfQuestionGet = reactionMessageViewSelfQuestion.get();
                    }
                if((dirtyFlags & 0xa10000L) != 0) {
                    if(reactionMessageViewSelfQuestionGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read reactionMessageView.selfQuestion.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView21Background = ((reactionMessageViewSelfQuestionGet) ? (getDrawableFromResource(mboundView21, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView21, R.drawable.emoticon_white_bg)));
            }
            // selfLike chooses between the blue and white backgrounds for mboundView18.
            if ((dirtyFlags & 0xa20000L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfLike = null;
                boolean reactionMessageViewSelfLikeGet = false;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfLike
                        reactionMessageViewSelfLike = reactionMessageView.selfLike;
                    }
                    updateRegistration(17, reactionMessageViewSelfLike);


                    if (reactionMessageViewSelfLike != null) {
                        // read reactionMessageView.selfLike.get()
                        reactionMessageViewSelfLikeGet = reactionMessageViewSelfLike.get();
                    }
                if((dirtyFlags & 0xa20000L) != 0) {
                    if(reactionMessageViewSelfLikeGet) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                    // read reactionMessageView.selfLike.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView18Background = ((reactionMessageViewSelfLikeGet) ? (getDrawableFromResource(mboundView18, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView18, R.drawable.emoticon_white_bg)));
            }
            // selfThumbsUp chooses between the blue and white backgrounds for mboundView16. This
            // is the last of the 19 reaction blocks.
            if ((dirtyFlags & 0xa40000L) != 0) {
                androidx.databinding.ObservableBoolean reactionMessageViewSelfThumbsUp = null;
                boolean reactionMessageViewSelfThumbsUpGet = false;

                    if (reactionMessageView != null) {
                        // read reactionMessageView.selfThumbsUp
                        reactionMessageViewSelfThumbsUp = reactionMessageView.selfThumbsUp;
                    }
                    updateRegistration(18, reactionMessageViewSelfThumbsUp);


                    if (reactionMessageViewSelfThumbsUp != null) {
                        // read reactionMessageView.selfThumbsUp.get()
                        reactionMessageViewSelfThumbsUpGet = reactionMessageViewSelfThumbsUp.get();
                    }
                if((dirtyFlags & 0xa40000L) != 0) {
                    if(reactionMessageViewSelfThumbsUpGet) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }


                    // read reactionMessageView.selfThumbsUp.get() ? @drawable/emoticon_blue_bg : @drawable/emoticon_white_bg
                    mboundView16Background = ((reactionMessageViewSelfThumbsUpGet) ? (getDrawableFromResource(mboundView16, R.drawable.emoticon_blue_bg)) : (getDrawableFromResource(mboundView16, R.drawable.emoticon_white_bg)));
            }
        }
        // This block runs on bit 22 or bit 23. The file item's fields are read as plain values,
        // and no observable is registered for them. A change inside the same model object
        // therefore shows only after setWsFileItem is called again or the binding is invalidated.
        if ((dirtyFlags & 0xc00000L) != 0) {
            boolean wsFileItemHasMessageDesc = false;
            boolean wsFileItemIsMediaDeleted = false;

                // With a null model, every value below stays false, null or 0. The description and
                // the deleted views end up GONE, the file name is VISIBLE, the placeholder preview
                // is VISIBLE, the image preview is GONE, and the background is bg_white.
                if (wsFileItem != null) {
                    // read wsFileItem.myMessage
                    wsFileItemMyMessage = wsFileItem.myMessage;
                    // read wsFileItem.fileName
                    wsFileItemFileName = wsFileItem.fileName;
                    // read wsFileItem.imageUrl
                    wsFileItemImageUrl = wsFileItem.imageUrl;
                    // read wsFileItem.mediaTitle
                    wsFileItemMediaTitle = wsFileItem.mediaTitle;
                    // read wsFileItem.hasMessageDesc
                    wsFileItemHasMessageDesc = wsFileItem.hasMessageDesc;
                    // read wsFileItem.msgDesc
                    wsFileItemMsgDesc = wsFileItem.msgDesc;
                    // read wsFileItem.isMediaDeleted
                    wsFileItemIsMediaDeleted = wsFileItem.isMediaDeleted;
                    // read wsFileItem.thumbUrl
                    wsFileItemThumbUrl = wsFileItem.thumbUrl;
                }
            // the myMessage flags select which background is resolved below
            if((dirtyFlags & 0xc00000L) != 0) {
                // A null model counts as not the user's own message, so its bubble falls back to
                // the bg_white and long_press_bg pair.
                if(wsFileItemMyMessage) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0xc00000L) != 0) {
                // The description view is visible only when hasMessageDesc is true, whatever the
                // text in msgDesc.
                if(wsFileItemHasMessageDesc) {
                        dirtyFlags |= 0x2000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }
            if((dirtyFlags & 0xc00000L) != 0) {
                if(wsFileItemIsMediaDeleted) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }


                // read wsFileItem.hasMessageDesc ? VISIBLE : GONE
                msgDescriptionVisibility = ((wsFileItemHasMessageDesc) ? (0x00000000) : (0x00000008));
                // read wsFileItem.isMediaDeleted ? VISIBLE : GONE
                wsFileItemIsMediaDeletedVisibility = ((wsFileItemIsMediaDeleted) ? (0x00000000) : (0x00000008));
                // read !wsFileItem.isMediaDeleted
                wsFileItemIsMediaDeletedNot = !wsFileItemIsMediaDeleted;
            // the preview availability is only read for files that are not deleted
            if((dirtyFlags & 0xc00000L) != 0) {
                // When the file is not deleted, 0x8000000 (the placeholder preview) and
                // 0x800000000000 (the image preview) are set, and these are the two bits the
                // isPreviewAvailable block tests. When it is deleted, the opposite bits are set,
                // that block is skipped, and both previews are later forced to GONE.
                if(wsFileItemIsMediaDeletedNot) {
                        dirtyFlags |= 0x8000000L | 0x800000000000L | 0x800000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L | 0x400000000000L | 0x400000000000000L;
                }
            }


                // read !wsFileItem.isMediaDeleted ? VISIBLE : GONE
                fileNameVisibility = ((wsFileItemIsMediaDeletedNot) ? (0x00000000) : (0x00000008));
        }
        // Mask 0x300000000000 matches either myMessage branch bit, so this block runs whenever the
        // file item block ran. Only the chosen drawable is looked up, and the one that is not
        // chosen stays null.
        if ((dirtyFlags & 0x300000000000L) != 0) {
            boolean wsFileItemIsSelected = false;

                if (wsFileItem != null) {
                    // read wsFileItem.isSelected
                    wsFileItemIsSelected = wsFileItem.isSelected;
                }
            if((dirtyFlags & 0x200000000000L) != 0) {
                if(wsFileItemIsSelected) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            // For the user's own message, a selected row gets long_press_self_bg and an unselected
            // one gets ic_bubble.
            if ((dirtyFlags & 0x200000000000L) != 0) {

                    // read wsFileItem.isSelected ? @drawable/long_press_self_bg : @drawable/ic_bubble
                    wsFileItemIsSelectedSelfBg = getDrawableFromResource(mboundView4, ((wsFileItemIsSelected) ? (R.drawable.long_press_self_bg) : (R.drawable.ic_bubble)));
            }
            // For anyone else's message, a selected row gets long_press_bg and an unselected one
            // gets bg_white.
            if ((dirtyFlags & 0x100000000000L) != 0) {

                    // read wsFileItem.isSelected ? @drawable/long_press_bg : @drawable/bg_white
                    wsFileItemIsSelectedBg = getDrawableFromResource(mboundView4, ((wsFileItemIsSelected) ? (R.drawable.long_press_bg) : (R.drawable.bg_white)));
            }
        }
        // Mask 0x800008000000 is the union of the two not-deleted branch bits, so
        // isPreviewAvailable is read only for media that has not been deleted.
        if ((dirtyFlags & 0x800008000000L) != 0) {
            boolean wsFileItemIsPreviewAvailable = false;

                if (wsFileItem != null) {
                    // read wsFileItem.isPreviewAvailable
                    wsFileItemIsPreviewAvailable = wsFileItem.isPreviewAvailable;
                }
            if((dirtyFlags & 0x800000000000L) != 0) {
                if(wsFileItemIsPreviewAvailable) {
                        dirtyFlags |= 0x2000000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000000L;
                }
            }
            // The placeholder preview shows exactly when no preview is available, so it is VISIBLE
            // when isPreviewAvailable is false and GONE when it is true.
            if ((dirtyFlags & 0x8000000L) != 0) {

                    // read !wsFileItem.isPreviewAvailable
                    boolean wsFileItemIsPreviewAvailableNot = !wsFileItemIsPreviewAvailable;
                if((dirtyFlags & 0x8000000L) != 0) {
                    if(wsFileItemIsPreviewAvailableNot) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }


                    // read !wsFileItem.isPreviewAvailable ? VISIBLE : GONE
                    wsFileItemIsPreviewAvailableNotVisibility = ((wsFileItemIsPreviewAvailableNot) ? (0x00000000) : (0x00000008));
            }
            // The image preview is the opposite of the placeholder: VISIBLE when a preview is
            // available and GONE otherwise.
            if ((dirtyFlags & 0x800000000000L) != 0) {

                    // read wsFileItem.isPreviewAvailable ? VISIBLE : GONE
                    wsFileItemIsPreviewAvailableVisibility = ((wsFileItemIsPreviewAvailable) ? (0x00000000) : (0x00000008));
            }
        }
        // Worked example: with isMediaDeleted false and isPreviewAvailable true, filePreview is
        // GONE, imagePreview and fileImgExpand are VISIBLE, and fileName is VISIBLE. With
        // isMediaDeleted true, both previews are GONE through the fallback 8, and the deleted icon
        // and labels are VISIBLE.
        if ((dirtyFlags & 0xc00000L) != 0) {

                // read !wsFileItem.isMediaDeleted ? (!wsFileItem.isPreviewAvailable ? VISIBLE : GONE) : GONE
                filePreviewVisibility = ((wsFileItemIsMediaDeletedNot) ? (wsFileItemIsPreviewAvailableNotVisibility) : (0x00000008));
                // read wsFileItem.myMessage ? selfBackground : background
                mboundView4Background = ((wsFileItemMyMessage) ? (wsFileItemIsSelectedSelfBg) : (wsFileItemIsSelectedBg));
                // read !wsFileItem.isMediaDeleted ? (wsFileItem.isPreviewAvailable ? VISIBLE : GONE) : GONE
                imagePreviewVisibility = ((wsFileItemIsMediaDeletedNot) ? (wsFileItemIsPreviewAvailableVisibility) : (0x00000008));
        }
        // batch finished
        if ((dirtyFlags & 0xc00000L) != 0) {
            // api target 1

            this.brokenFileIcon.setVisibility(wsFileItemIsMediaDeletedVisibility);
            // fileDeleted and brokenFileIcon share one visibility, so both appear only for deleted
            // media.
            this.fileDeleted.setVisibility(wsFileItemIsMediaDeletedVisibility);
            // The expand icon uses the image preview's visibility, so it appears only alongside an
            // actual image preview.
            this.fileImgExpand.setVisibility(imagePreviewVisibility);
            // fileName is a Spanned value, so any styling spans it carries reach the TextView.
            TextViewBindingAdapter.setText(this.fileName, wsFileItemFileName);
            this.fileName.setVisibility(fileNameVisibility);
            // mediaTitle feeds two views: this deleted-name label and the previewFileName label
            // below.
            TextViewBindingAdapter.setText(this.fileNameDeleted, wsFileItemMediaTitle);
            this.fileNameDeleted.setVisibility(wsFileItemIsMediaDeletedVisibility);
            this.filePreview.setVisibility(filePreviewVisibility);
            // thumbUrl holds an int, and it is passed to setThumbUrl unchanged. It is 0 when there
            // is no model.
            BindingAdapters.setThumbUrl(this.fileTypeIcon, wsFileItemThumbUrl);
            this.imagePreview.setVisibility(imagePreviewVisibility);
            // Visibility is set before the image URL, so a hidden preview still receives a null or
            // stale URL replaced by the current one.
            BindingAdapters.setImageUrl(this.imagePreview, wsFileItemImageUrl);
            ViewBindingAdapter.setBackground(this.mboundView4, mboundView4Background);
            // The third argument sets whether the view can be long-clicked. Rows for deleted media
            // cannot be long-pressed, even though the listener stays attached.
            ViewBindingAdapter.setOnLongClick(this.messageItem, mCallback7, wsFileItemIsMediaDeletedNot);
            TextViewBindingAdapter.setText(this.msgDescription, wsFileItemMsgDesc);
            this.msgDescription.setVisibility(msgDescriptionVisibility);
            TextViewBindingAdapter.setText(this.previewFileName, wsFileItemMediaTitle);
        }
        // The listeners are attached only on a full invalidate, that is, once after construction
        // and again after each invalidateAll. Replacing a model does not attach them again.
        if ((dirtyFlags & 0x800000L) != 0) {
            // api target 1

            this.emoticonWsBar.setOnClickListener(mCallback9);
            this.fileImgExpand.setOnClickListener(mCallback8);
            this.messageItem.setOnClickListener(mCallback6);
            this.userPreviewImage.setOnClickListener(mCallback5);
        }
        // The bar's visibility uses the same mask as the totalReactionCount block, so the value
        // written here was always computed in this pass.
        if ((dirtyFlags & 0xa00004L) != 0) {
            // api target 1

            this.emoticonWsBar.setVisibility(emoticonWsBarVisibility);
        }
        // Mask 0x880000 matches bit 19 or bit 23, the same as the block that computed these
        // values. The padding, the avatar and the common message layout change together.
        if ((dirtyFlags & 0x880000L) != 0) {
            // api target 1

            ViewBindingAdapter.setPaddingTop(this.fileItemView, fileItemViewPaddingTop);
            // Passing the model down marks the included layout dirty. The executeBindingsOn call
            // at the end then applies it within this same pass.
            this.mboundView3.setCommonMessageView(commonMessageView);
            this.userPreviewImage.setVisibility(userPreviewImageVisibility);
            // Loads the avatar from its URL and also passes a color and text. With a null model
            // these are null, 0 and null.
            BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewAvatarUrl, commonMessageViewAvatarColor, commonMessageViewAvatarText);
        }
        // The date model is passed to its layout only when that model changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x900000L) != 0) {
            // api target 1

            this.mboundView0.setCommonView(commonView);
        }
        // Background, text and visibility of each reaction view are set under separate masks. A
        // change to one observable therefore touches only one property of one view.
        if ((dirtyFlags & 0xa40000L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView16, mboundView16Background);
        }
        // The text of mboundView16 comes from thumbsUpText.
        if ((dirtyFlags & 0xa00080L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView16, reactionMessageViewThumbsUpTextGet);
        }
        // The visibility of mboundView16 comes from thumbsUpCount.
        if ((dirtyFlags & 0xa00100L) != 0) {
            // api target 1

            this.mboundView16.setVisibility(mboundView16Visibility);
        }
        // The background of mboundView17 comes from selfThumbsDown.
        if ((dirtyFlags & 0xa00010L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView17, mboundView17Background);
        }
        if ((dirtyFlags & 0xa00002L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView17, reactionMessageViewThumbsDownTextGet);
        }
        // The visibility of mboundView17 comes from thumbsDownCount.
        if ((dirtyFlags & 0xa00800L) != 0) {
            // api target 1

            this.mboundView17.setVisibility(mboundView17Visibility);
        }
        // mboundView18 takes its background from selfLike, its text from likeText and its
        // visibility from likeCount.
        if ((dirtyFlags & 0xa20000L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView18, mboundView18Background);
        }
        if ((dirtyFlags & 0xa00001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView18, reactionMessageViewLikeTextGet);
        }
        if ((dirtyFlags & 0xa04000L) != 0) {
            // api target 1

            this.mboundView18.setVisibility(mboundView18Visibility);
        }
        // mboundView19 takes its background from selfLoveIt, its text from loveItText and its
        // visibility from loveItCount.
        if ((dirtyFlags & 0xa00400L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView19, mboundView19Background);
        }
        if ((dirtyFlags & 0xa00040L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView19, reactionMessageViewLoveItTextGet);
        }
        if ((dirtyFlags & 0xa08000L) != 0) {
            // api target 1

            this.mboundView19.setVisibility(mboundView19Visibility);
        }
        // mboundView20 takes its background from selfSad, its text from sadText and its visibility
        // from sadCount.
        if ((dirtyFlags & 0xa00020L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView20, mboundView20Background);
        }
        if ((dirtyFlags & 0xa02000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView20, reactionMessageViewSadTextGet);
        }
        if ((dirtyFlags & 0xa00200L) != 0) {
            // api target 1

            this.mboundView20.setVisibility(mboundView20Visibility);
        }
        // mboundView21 takes its background from selfQuestion, its text from questionText and its
        // visibility from questionCount.
        if ((dirtyFlags & 0xa10000L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView21, mboundView21Background);
        }
        if ((dirtyFlags & 0xa01000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView21, reactionMessageViewQuestionTextGet);
        }
        if ((dirtyFlags & 0xa00008L) != 0) {
            // api target 1

            this.mboundView21.setVisibility(mboundView21Visibility);
        }
        // The included bindings run after this binding's own views. That way the values passed to
        // them earlier in this pass, and any invalidation of them, are applied before the pass
        // ends.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView3);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches the four click sources. Id 3 is a long click and is handled separately, so it
        // never reaches this switch.
        switch(sourceId) {
            // Source 5 is the reactions bar. The model is read into a local so that the null check
            // and the call see the same object, and a click with no model does nothing.
            case 5: {
                // localize variables for thread safety
                // reactionMessageView
                com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel reactionMessageView = mReactionMessageView;
                // reactionMessageView != null
                boolean reactionMessageViewNotNull = (reactionMessageView) != (null);


                if (reactionMessageViewNotNull) {



                    reactionMessageView.onReactionsClickListener(callbackArg_0);
                }
                break;
            }
            // Source 4 is the expand icon on the image preview. It forwards the clicked view to
            // the current file item model.
            case 4: {
                // localize variables for thread safety
                // wsFileItem
                com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel wsFileItem = mWsFileItem;
                // wsFileItem != null
                boolean wsFileItemNotNull = (wsFileItem) != (null);


                if (wsFileItemNotNull) {



                    wsFileItem.onClickImagePreviewExpand(callbackArg_0);
                }
                break;
            }
            // Source 1 is the avatar. It opens the contact through the current common message
            // model.
            case 1: {
                // localize variables for thread safety
                // commonMessageView
                com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
                // commonMessageView != null
                boolean commonMessageViewNotNull = (commonMessageView) != (null);


                if (commonMessageViewNotNull) {



                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
            // Source 2 is a tap on the message item. It goes to the file item model, and when that
            // model is null the tap is ignored.
            case 2: {
                // localize variables for thread safety
                // wsFileItem
                com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel wsFileItem = mWsFileItem;
                // wsFileItem != null
                boolean wsFileItemNotNull = (wsFileItem) != (null);


                if (wsFileItemNotNull) {



                    wsFileItem.onClickFileView(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only one long-click listener exists (id 3), so sourceId is not checked. The result reports
     * whether the press was consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // wsFileItem != null
        boolean wsFileItemNotNull = false;
        // wsFileItem
        com.prisavik.teamwork.viewmodel.WsAllFileItemViewModel wsFileItem = mWsFileItem;
        // wsFileItem.onLongClickFileView(messageItem)
        boolean wsFileItemOnLongClickFileViewMessageItem = false;



        // With no file item model, the result stays false, so the long press is reported as not
        // handled.
        wsFileItemNotNull = (wsFileItem) != (null);
        if (wsFileItemNotNull) {


            // The model's own return value is passed back, so the model decides whether the press
            // counts as consumed.
            wsFileItemOnLongClickFileViewMessageItem = wsFileItem.onLongClickFileView(callbackArg_0);
        }
        return wsFileItemOnLongClickFileViewMessageItem;
    }
}
