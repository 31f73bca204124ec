/*
 * Fills a reaction list row from a WsReactionListItemViewModel: the avatar TextView from its
 * avatar URL, color and text, the ImageView from its emoji drawable and the name TextView from its
 * user name. Five observable fields on the model are watched in slots 0 to 4, and each one has its
 * own dirty bit (0x1 URL, 0x2 emoji, 0x4 user name, 0x8 color, 0x10 avatar text). Bit 0x20 means
 * the model was replaced and 0x40 means everything is invalid. executeBindings groups the work
 * into three masks, 0x79 for the avatar, 0x62 for the emoji and 0x64 for the name, so a change
 * reruns only the group that uses it.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.WsReactionListItemViewModel;

public class ReactionListItemBindingImpl extends ReactionListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps frame_avatar by id to binding slot 4, because it has no binding expression and carries
     * no tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_avatar, 4);
    }
    // views
    @NonNull
    private final ImageView mboundView3;

    public ReactionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the avatar, 2 the name, 3 the emoji ImageView and 4 the
        // frame found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReactionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five observer slots handled in onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[1]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        this.avatar.setTag(null);
        // The emoji ImageView has no public field in the base type, so this class holds its own
        // reference.
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.membersName.setTag(null);
        this.swipeRowContent.setTag(null);
        setRootTag(root);
        // Sets the full bit 0x40, which is in every group mask, so the first pass fills all three
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone counts as all fields dirty, because each of the masks 0x79, 0x62 and
                // 0x64 contains it.
                mDirtyFlags = 0x40L;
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
        // 21 is the id of the "reactionModel" variable
        if (21 == variableId) {
            setReactionModel((WsReactionListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReactionModel(@Nullable WsReactionListItemViewModel ReactionModel) {
        this.mReactionModel = ReactionModel;
        synchronized(this) {
            // 0x20 is in all three group masks, so a new model rebinds every view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot number passed to updateRegistration in executeBindings, and
        // the cast depends on that slot's observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeReactionModelMsgMemAvatarUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeReactionModelEmoji((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeReactionModelUserName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeReactionModelAvatarColor((ObservableInt) object, fieldId);
            case 4 :
                return onChangeReactionModelAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for fieldId 0, the whole-value change that ObservableField reports from
     * set().
     */
    private boolean onChangeReactionModelMsgMemAvatarUrl(ObservableField<String> ReactionModelMsgMemAvatarUrl, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0x62 only, so a new emoji redraws just the ImageView.
     */
    private boolean onChangeReactionModelEmoji(ObservableField<Drawable> ReactionModelEmoji, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0x64 only, so a name change rewrites just the name text.
     */
    private boolean onChangeReactionModelUserName(ObservableField<String> ReactionModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in mask 0x79, so a color change reruns the whole avatar call.
     */
    private boolean onChangeReactionModelAvatarColor(ObservableInt ReactionModelAvatarColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is also in mask 0x79, the same avatar group.
     */
    private boolean onChangeReactionModelAvatar(ObservableField<String> ReactionModelAvatar, int fieldId) {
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
        // The flags are taken and reset atomically, so changes made while views are being updated
        // set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String reactionModelMsgMemAvatarUrlGet = null;
        ObservableField<String> reactionModelUserName = null;
        String reactionModelUserNameGet = null;
        ObservableInt reactionModelAvatarColor = null;
        WsReactionListItemViewModel reactionModel = mReactionModel;
        int reactionModelAvatarColorGet = 0;
        String reactionModelAvatarGet = null;
        ObservableField<Drawable> reactionModelEmoji = null;
        Drawable reactionModelEmojiGet = null;
        ObservableField<String> reactionModelMsgMemAvatarUrl = null;
        ObservableField<String> reactionModelAvatar = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // The three avatar observables are re-read together because setImageUrl needs all
            // three. For example, a color change sets 0x8: 0x8 & 0x79 is non-zero, while 0x8 &
            // 0x62 and 0x8 & 0x64 are both zero.
            if ((dirtyFlags & 0x79L) != 0) {

                        if (reactionModel != null) {
                            // read reactionModel.msgMemAvatarUrl
                            reactionModelMsgMemAvatarUrl = reactionModel.msgMemAvatarUrl;
                            // read reactionModel.avatarColor
                            reactionModelAvatarColor = reactionModel.avatarColor;
                            // read reactionModel.avatar
                            reactionModelAvatar = reactionModel.avatar;
                        }
                        // Re-registering moves each listener onto the observable now held by the
                        // model, and a null model or field removes it.
                        updateRegistration(0, reactionModelMsgMemAvatarUrl);
                        updateRegistration(3, reactionModelAvatarColor);
                        updateRegistration(4, reactionModelAvatar);


                        if (reactionModelMsgMemAvatarUrl != null) {
                            // read reactionModel.msgMemAvatarUrl.get()
                            reactionModelMsgMemAvatarUrlGet = reactionModelMsgMemAvatarUrl.get();
                        }
                        // A null color observable leaves the color at 0.
                        if (reactionModelAvatarColor != null) {
                            // read reactionModel.avatarColor.get()
                            reactionModelAvatarColorGet = reactionModelAvatarColor.get();
                        }
                        if (reactionModelAvatar != null) {
                            // read reactionModel.avatar.get()
                            reactionModelAvatarGet = reactionModelAvatar.get();
                        }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                        if (reactionModel != null) {
                            // read reactionModel.emoji
                            reactionModelEmoji = reactionModel.emoji;
                        }
                        // Slot 1 follows the model's current emoji field, and a null field
                        // detaches the listener.
                        updateRegistration(1, reactionModelEmoji);


                        // A null model or field leaves the drawable null, and the ImageView is
                        // then cleared.
                        if (reactionModelEmoji != null) {
                            // read reactionModel.emoji.get()
                            reactionModelEmojiGet = reactionModelEmoji.get();
                        }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                        if (reactionModel != null) {
                            // read reactionModel.userName
                            reactionModelUserName = reactionModel.userName;
                        }
                        // Slot 2 follows the model's current userName observable.
                        updateRegistration(2, reactionModelUserName);


                        if (reactionModelUserName != null) {
                            // read reactionModel.userName.get()
                            reactionModelUserNameGet = reactionModelUserName.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x79L) != 0) {

            // The URL, color and avatar text are passed in one call, so a change to any one of
            // them resends all three.
            BindingAdapters.setImageUrl(this.avatar, reactionModelMsgMemAvatarUrlGet, reactionModelAvatarColorGet, reactionModelAvatarGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // This runs for an emoji change, a new model or a full invalidate.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, reactionModelEmojiGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // A null user name or model gives null text.
            TextViewBindingAdapter.setText(this.membersName, reactionModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
