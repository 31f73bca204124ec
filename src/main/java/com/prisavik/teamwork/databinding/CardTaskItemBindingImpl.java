/*
 * Binds one task card's views to a NewSwipeStackTaskModel. setCardItem stores the model and marks
 * it dirty, requestRebind schedules a pass, and executeBindings copies the model's fields into the
 * card's texts, due-date color, avatar and visibilities. The passes share the mDirtyFlags bitmask,
 * which is guarded by synchronizing on this: bit 0x1 means the model changed, and bit 0x2 means a
 * full refresh that also attaches the two click listeners. Clicks on the avatar and on the name
 * come back through _internalCallbackOnClick, which hands them to whatever model is set at click
 * time.
 */
package com.prisavik.teamwork.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.generated.callback.OnClickListener;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.NewSwipeStackTaskModel;

/**
 * Implements OnClickListener.Listener so the two listener objects created in the constructor can
 * route their clicks back here by number.
 */
public class CardTaskItemBindingImpl extends CardTaskItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the layout ids of views without binding expressions to slots 15..26 of the bindings
        // array, so mapBindings can find them by id; slots 0..14 hold the views that receive data
        // or listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 15);
        sViewsWithIds.put(R.id.layoutTop, 16);
        sViewsWithIds.put(R.id.view_three, 17);
        sViewsWithIds.put(R.id.layout_middle_bottom, 18);
        sViewsWithIds.put(R.id.bottomLayout, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.call, 21);
        sViewsWithIds.put(R.id.topLayout, 22);
        sViewsWithIds.put(R.id.layout_swiping_view, 23);
        sViewsWithIds.put(R.id.dismiss_img, 24);
        sViewsWithIds.put(R.id.flag_img, 25);
        sViewsWithIds.put(R.id.actionText, 26);
    }

    // views
    @NonNull
    private final CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    /**
     * Both listeners are built once in the constructor and attached only during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    /**
     * Starts with every bit set, so hasPendingBindings reports work from the start; the
     * constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks the inflated tree and fills 27 slots, one for each view this binding
     * tracks; the private constructor then casts each slot to its view type.
     */
    public CardTaskItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private CardTaskItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The argument order must match the parent constructor's parameters exactly, and each slot
        // number must match the layout, e.g. slot 26 is the action text looked up by id; slot 0 is
        // the root CardView, kept separately as mboundView0. The 0 means no observable fields are
        // watched.
        super(
            bindingComponent, root, 0, (TextView) bindings[26], (LinearLayout) bindings[19], (Button) bindings[21],
            (ImageView) bindings[24], (TextView) bindings[11], (ImageView) bindings[25],
            (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[5], (ImageView) bindings[4],
            (TextView) bindings[1], (RelativeLayout) bindings[18], (FrameLayout) bindings[23], (RelativeLayout) bindings[3],
            (RelativeLayout) bindings[16], (TextView) bindings[2], (RelativeLayout) bindings[15], (Button) bindings[14],
            (RelativeLayout) bindings[8], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[13],
            (RelativeLayout) bindings[22], (View) bindings[20], (View) bindings[17], (TextView) bindings[12]
        );

        // Clears the tags that marked the bound views in the layout, now that mapBindings has
        // found them.
        this.dueDate.setTag(null);
        this.icDueDate.setTag(null);
        this.icDueDateGray.setTag(null);
        this.icHighPriority.setTag(null);
        this.icNewTask.setTag(null);
        this.imgAvatar.setTag(null);
        this.layoutTask.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.reply.setTag(null);
        this.rlCalender.setTag(null);
        this.taskDescription.setTag(null);
        this.taskTitle.setTag(null);
        this.time.setTag(null);
        this.wsName.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        this.setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 1);
        // The numbers passed here pick the branch in _internalCallbackOnClick: 1 for the avatar
        // listener above, 2 for this name listener.
        mCallback46 = new OnClickListener(this, 2);
        // Schedules the first full pass, which fills the views and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites any pending bits with 0x2 alone; executeBindings tests the mask 0x3, so this
        // still refreshes every view and additionally reattaches the listeners.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row fold
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The only known variable is id 4, the same id setCardItem passes to notifyPropertyChanged;
     * any other id is refused with false. A value of another type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setCardItem((NewSwipeStackTaskModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCardItem(@Nullable final NewSwipeStackTaskModel NewSwipeStackTaskModel) {
        // The field is assigned before the dirty bit is raised, so the pass that the bit triggers
        // reads the new model. A null model is accepted and empties the card (see
        // executeBindings).
        this.mCardItem = NewSwipeStackTaskModel;
        synchronized (this) {
            // Bit 0x1 alone refreshes texts and visibilities but does not reattach the listeners,
            // which need no refresh because they read mCardItem only when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a change made while this pass runs
        // sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorTextInt = 0;
        boolean taskPriorityBoolean = false;
        String tTitle = null;
        String userAvatarUrl = null;
        boolean RlCalenderBoolean = false;
        String avatarText = null;
        boolean layoutTaskVisibilityBoolean = false;
        String tDueDate = null;
        boolean rlTasksBoolean = false;
        int avatarColor = 0;
        boolean ImageTaskBoolean = false;
        String timeago = null;
        String taskWsName = null;
        String tDescription = null;
        String uName = null;
        int newTaskVisibility = 0;
        int dueDateGrayVisibility = 0;
        int replyVisibility = 0;
        int calenderVisibility = 0;
        int priorityVisibility = 0;
        int layoutTaskVisibility = 0;
        // Reads the model into a local once, so the whole pass works on one object even if
        // setCardItem runs meanwhile.
        NewSwipeStackTaskModel mCardItem = this.mCardItem;


        // Either a model change (0x1) or a full refresh (0x2) requires recomputing every value.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every local keeps its default: texts null, colors 0, flags false.
            // Traced through the expressions below, this gives a GONE new-task icon, GONE due-date
            // and priority icons, a VISIBLE gray due-date icon, an INVISIBLE calendar
            // (isEmpty(null) is true), a GONE reply button and a GONE task layout.
            if (mCardItem != null) {
                // read NewSwipeStackTaskModel.avatarColor
                avatarColor = mCardItem.avatarColor;
                // read NewSwipeStackTaskModel.layoutTaskVisibility
                layoutTaskVisibilityBoolean = mCardItem.layoutTaskVisibility;
                // read NewSwipeStackTaskModel.tDueDateTextColor
                colorTextInt = mCardItem.tDueDateTextColor;
                // read NewSwipeStackTaskModel.uName
                uName = mCardItem.uName;
                // read NewSwipeStackTaskModel.timeAgo
                timeago = mCardItem.timeAgo;
                // read NewSwipeStackTaskModel.tDescription
                tDescription = mCardItem.tDescription;
                // read NewSwipeStackTaskModel.priorityIndicatorVisibility
                ImageTaskBoolean = mCardItem.priorityIndicatorVisibility;
                // read NewSwipeStackTaskModel.tDueDate
                tDueDate = mCardItem.tDueDate;
                // read NewSwipeStackTaskModel.taskPriority
                taskPriorityBoolean = mCardItem.taskPriority;
                // read NewSwipeStackTaskModel.tTitle
                tTitle = mCardItem.tTitle;
                // read NewSwipeStackTaskModel.userAvatarUrl
                userAvatarUrl = mCardItem.userAvatarUrl;
                // read NewSwipeStackTaskModel.avatarText
                avatarText = mCardItem.avatarText;
                // read NewSwipeStackTaskModel.taskWsName
                taskWsName = mCardItem.taskWsName;
                // read NewSwipeStackTaskModel.replyButtonVisibility
                RlCalenderBoolean = mCardItem.replyButtonVisibility;
            }
            // read ViewDataBinding.safeUnbox(NewSwipeStackTaskModel.layoutTaskVisibility)
            layoutTaskVisibilityBoolean = ViewDataBinding.safeUnbox(layoutTaskVisibilityBoolean);
            // read ViewDataBinding.safeUnbox(NewSwipeStackTaskModel.tDueDateTextColor)
            colorTextInt = ViewDataBinding.safeUnbox(colorTextInt);
            // read ViewDataBinding.safeUnbox(NewSwipeStackTaskModel.priorityIndicatorVisibility)
            ImageTaskBoolean = ViewDataBinding.safeUnbox(ImageTaskBoolean);
            // read TextUtils.isEmpty(NewSwipeStackTaskModel.tDueDate)
            rlTasksBoolean = TextUtils.isEmpty(tDueDate);
            // read ViewDataBinding.safeUnbox(NewSwipeStackTaskModel.taskPriority)
            taskPriorityBoolean = ViewDataBinding.safeUnbox(taskPriorityBoolean);
            // read ViewDataBinding.safeUnbox(NewSwipeStackTaskModel.replyButtonVisibility)
            RlCalenderBoolean = ViewDataBinding.safeUnbox(RlCalenderBoolean);
            if ((dirtyFlags & 0x3L) != 0) {
                if (layoutTaskVisibilityBoolean) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x100L;
                }

            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (ImageTaskBoolean) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x400L;
                }

            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (rlTasksBoolean) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x4L;
                }

            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (taskPriorityBoolean) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x1000L;
                }

            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (RlCalenderBoolean) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x10L;
                }

            }
            // visibility values: 0 = VISIBLE, 4 = INVISIBLE, 8 = GONE
            newTaskVisibility = ImageTaskBoolean ? 0 : 8;
            // High priority swaps the icons: taskPriority true gives icDueDate and icHighPriority
            // 0 and icDueDateGray 8, and false gives the reverse; priorityVisibility is shared by
            // both priority icons.
            dueDateGrayVisibility = taskPriorityBoolean ? 8 : 0;
            // RlCalenderBoolean holds the model's replyButtonVisibility, so it drives the reply
            // button, not the calendar.
            replyVisibility = RlCalenderBoolean ? 0 : 8;
            // An empty or null due date makes the calendar INVISIBLE rather than GONE, so it still
            // takes up its space: tDueDate "" gives 4, while any non-empty text gives 0.
            calenderVisibility = rlTasksBoolean ? 4 : 0;
            priorityVisibility = taskPriorityBoolean ? 0 : 8;
            layoutTaskVisibility = layoutTaskVisibilityBoolean ? 0 : 8;
        }

        // Values are applied only after all are computed, under the same 0x3 condition.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dueDate, tDueDate);
            // colorTextInt is used as a raw ARGB color; with a null model it is 0, which is fully
            // transparent.
            this.dueDate.setTextColor(colorTextInt);
            this.icDueDate.setVisibility(priorityVisibility);
            this.icDueDateGray.setVisibility(dueDateGrayVisibility);
            this.icHighPriority.setVisibility(priorityVisibility);
            this.icNewTask.setVisibility(newTaskVisibility);

            // Passes the URL along with the avatar color and text to the app's own adapter, which
            // decides how the avatar is drawn.
            BindingAdapters.setImageUrl(this.imgAvatar, userAvatarUrl, avatarColor, avatarText);
            this.layoutTask.setVisibility(layoutTaskVisibility);
            TextViewBindingAdapter.setText(this.name, uName);
            this.reply.setVisibility(replyVisibility);
            this.rlCalender.setVisibility(calenderVisibility);
            TextViewBindingAdapter.setText(this.taskDescription, tDescription);
            TextViewBindingAdapter.setText(this.taskTitle, tTitle);
            TextViewBindingAdapter.setText(this.time, timeago);
            TextViewBindingAdapter.setText(this.wsName, taskWsName);
        }
        // Only a full refresh (bit 0x2, set by invalidateAll) attaches the listeners; a model
        // change sets only 0x1 and leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imgAvatar.setOnClickListener(mCallback45);
            this.name.setOnClickListener(mCallback46);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // Dispatches on the number given to each OnClickListener: 1 is imgAvatar and 2 is name,
        // and both open the contact detail with the clicked view. Any other number does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // NewSwipeStackTaskModel
                final NewSwipeStackTaskModel mCardItem = this.mCardItem;
                // NewSwipeStackTaskModel != null
                final boolean newSwipeStackTaskModelJavaLangObjectNull = (mCardItem) != (null);


                // A click while no model is set is ignored instead of throwing.
                if (newSwipeStackTaskModelJavaLangObjectNull) {



                    mCardItem.openContactDetail(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // NewSwipeStackTaskModel
                final NewSwipeStackTaskModel mCardItem = this.mCardItem;
                // NewSwipeStackTaskModel != null
                final boolean newSwipeStackTaskModelJavaLangObjectNull = (mCardItem) != (null);


                if (newSwipeStackTaskModelJavaLangObjectNull) {



                    mCardItem.openContactDetail(callbackArg_0);
                }
                break;
            }
        }
    }
}
