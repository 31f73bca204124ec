/*
 * Binds one row of ws_subscribed_list_item to a SubscribedWSViewModel held in mSubsWSModel: the
 * name, last message and its task line, update time, avatar and several indicators. The model can
 * be set directly or through setVariable with id 25; either way it is stored, a flag is set and a
 * rebind is scheduled, while invalidateAll replaces the flags outright. executeBindings takes and
 * clears the flags under the lock and reads every model field once into locals. It then writes all
 * views in one batch whenever any flag is set, so each change rewrites the whole row.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.SubscribedWSViewModel;

/**
 * Binds ws_subscribed_list_item to a SubscribedWSViewModel. Dirty bit 0x1 marks the model replaced
 * and 0x2 a full invalidate. The model's Boolean fields may be null and are unboxed safely.
 */
public class WsSubscribedListItemBindingImpl extends WsSubscribedListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Tags binding_1 to binding_10 are the bound views; guideline and bottom_bar have no
        // expressions and take slots 11 and 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.bottom_bar, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public WsSubscribedListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the largest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The parent constructor fixes the argument order, which is not the slot order; each cast
     * index picks the view for that parameter.
     */
    private WsSubscribedListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the model's fields are plain values.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (View) bindings[12]
            , (View) bindings[8]
            , (Guideline) bindings[11]
            , (ImageView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (View) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Only the views found by their binding tags are cleared here; guideline and bottom_bar,
        // found by id, are left as they are.
        this.MentionCount.setTag(null);
        this.confBar.setTag(null);
        this.isPrivate.setTag(null);
        this.lastMsg.setTag(null);
        this.lastMsgTask.setTag(null);
        this.lastMsgTime.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusIcon.setTag(null);
        this.unreadMessageCount.setTag(null);
        this.wsAvatar.setTag(null);
        this.wsName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, but either bit alone makes executeBindings
                // rewrite every view, so no update is lost.
                mDirtyFlags = 0x2L;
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
        // 25 is the id of the "subsWSModel" variable
        if (25 == variableId) {
            // A value of another type throws ClassCastException at this cast; null is accepted and
            // resets the row to its defaults.
            setSubsWSModel((SubscribedWSViewModel) variable);
        }
        else {
            // Other ids return false, telling the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubsWSModel(@Nullable SubscribedWSViewModel SubsWSModel) {
        this.mSubsWSModel = SubsWSModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll; the lock stops executeBindings from
            // reading and clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 25 changed.
        notifyPropertyChanged(25);
        // This schedules a pass rather than running one, so several sets before the pass collapse
        // into one update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a set that arrives while views are
            // being written raises a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one model even if setSubsWSModel runs
        // meanwhile.
        SubscribedWSViewModel subsWSModel = mSubsWSModel;
        String subsWSModelName = null;
        String subsWSModelFontFamily = null;
        String subsWSModelImageUrl = null;
        // 0 is the colour handed to setImageUrl when there is no model.
        int subsWSModelAvatarColor = 0;
        String subsWSModelAvatarText = null;
        String subsWSModelUpdatedTime = null;
        android.text.SpannableStringBuilder subsWSModelLastMessage = null;
        String subsWSModelLastMessageTaskInfo = null;
        boolean subsWSModelIsPrivate = false;
        boolean subsWSModelUnreadMentionCount = false;
        boolean subsWSModelUnreadMsgs = false;
        boolean subsWSModelIsHighPriority = false;
        boolean subsWSModelInConference = false;
        boolean subsWSModelLastMessageTaskDes = false;

        // The 0x3 mask covers both bits, so a new model and a full invalidate both cause the model
        // to be read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every value keeps its default: null texts, colour 0, all
                // indicators hidden.
                if (subsWSModel != null) {
                    // read subsWSModel.name
                    subsWSModelName = subsWSModel.name;
                    // read subsWSModel.fontFamily
                    subsWSModelFontFamily = subsWSModel.fontFamily;
                    // read subsWSModel.imageUrl
                    subsWSModelImageUrl = subsWSModel.imageUrl;
                    // read subsWSModel.avatarColor
                    subsWSModelAvatarColor = subsWSModel.avatarColor;
                    // read subsWSModel.avatarText
                    subsWSModelAvatarText = subsWSModel.avatarText;
                    // read subsWSModel.updatedTime
                    subsWSModelUpdatedTime = subsWSModel.updatedTime;
                    // read subsWSModel.lastMessage
                    subsWSModelLastMessage = subsWSModel.lastMessage;
                    // read subsWSModel.lastMessageTaskInfo
                    subsWSModelLastMessageTaskInfo = subsWSModel.lastMessageTaskInfo;
                    // read safeUnbox(subsWSModel.isPrivate) and the other Boolean flags
                    subsWSModelIsPrivate = ViewDataBinding.safeUnbox(subsWSModel.isPrivate);
                    // safeUnbox maps a null Boolean to false, so an unset flag hides its indicator
                    // instead of throwing.
                    subsWSModelUnreadMentionCount = ViewDataBinding.safeUnbox(subsWSModel.unreadMentionCount);
                    subsWSModelUnreadMsgs = ViewDataBinding.safeUnbox(subsWSModel.unreadMsgs);
                    subsWSModelIsHighPriority = ViewDataBinding.safeUnbox(subsWSModel.isHighPriority);
                    subsWSModelInConference = ViewDataBinding.safeUnbox(subsWSModel.inConference);
                    subsWSModelLastMessageTaskDes = ViewDataBinding.safeUnbox(subsWSModel.lastMessageTaskDes);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE removes a hidden indicator from the layout, so the views next to it close the
            // gap.
            this.MentionCount.setVisibility(subsWSModelUnreadMentionCount ? View.VISIBLE : View.GONE);
            this.confBar.setVisibility(subsWSModelInConference ? View.VISIBLE : View.GONE);
            this.isPrivate.setVisibility(subsWSModelIsPrivate ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.lastMsg, subsWSModelLastMessage);
            TextViewBindingAdapter.setText(this.lastMsgTask, subsWSModelLastMessageTaskInfo);
            this.lastMsgTask.setVisibility(subsWSModelLastMessageTaskDes ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.lastMsgTime, subsWSModelUpdatedTime);
            this.statusIcon.setVisibility(subsWSModelIsHighPriority ? View.VISIBLE : View.GONE);
            // Unlike the other indicators, this one uses INVISIBLE, which keeps the unread badge's
            // space so the row does not shift when the badge appears.
            this.unreadMessageCount.setVisibility(subsWSModelUnreadMsgs ? View.VISIBLE : View.INVISIBLE);
            BindingAdapters.setImageUrl(this.wsAvatar, subsWSModelImageUrl, subsWSModelAvatarColor, subsWSModelAvatarText);
            TextViewBindingAdapter.setText(this.wsName, subsWSModelName);
            // The typeface is applied after the text, from the model's fontFamily string, which is
            // null without a model.
            BindingAdapters.setTypeface(this.wsName, subsWSModelFontFamily);
            // setContentDescription exists from API level 4, so on those builds the workspace name
            // becomes the avatar's accessibility label.
            if(getBuildSdkInt() >= 4) {
                this.wsAvatar.setContentDescription(subsWSModelName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subsWSModel
        flag 1 (0x2L): null
    flag mapping end*/
}
