/*
 * Binds an ImMessagePostModel to a message input row, where the EditText gets the model's text and
 * text watcher and the send ImageView gets a background and elevation chosen by the model's
 * isEnabled flag. setPost and the two observable callbacks only set bits in mDirtyFlags and
 * request a rebind, and executeBindings later does the view work. Bit 0x1 means isEnabled changed,
 * 0x2 means imText changed, 0x4 means the post was replaced and 0x8 means everything is invalid.
 * executeBindings takes a snapshot of the bits, reads only the model parts whose masks match,
 * re-registers observers on isEnabled (slot 0) and imText (slot 1), and then writes to the views.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ImMessagePostModel;

public class PostMessageCommonBindingImpl extends PostMessageCommonBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views that are found only by
     * id, so each of the three views comes from a tagged binding expression.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PostMessageCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the LinearLayout, 1 the EditText and 2 the
        // ImageView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PostMessageCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two observer slots that onFieldChange and
        // updateRegistration use.
        super(bindingComponent, root, 2
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clearing the tags that mapBindings used for lookup leaves the views' tags free for other
        // use.
        this.imInputText.setTag(null);
        this.send.setTag(null);
        this.sendMsgLayout.setTag(null);
        setRootTag(root);
        // Sets the full bit so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings (0xc, 0xd, 0xe and 0xf), so a full
                // invalidate runs all three groups.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "post" variable
        if (1 == variableId) {
            setPost((ImMessagePostModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPost(@Nullable ImMessagePostModel Post) {
        // The field is stored before the bit is set, so a rebind that the bit triggers reads the
        // new post.
        this.mPost = Post;
        synchronized(this) {
            // 0x4 is in masks 0xc, 0xd and 0xe, so a new post refreshes the watcher, the send
            // button and the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration: 0 for post.isEnabled and 1
        // for post.imText.
        switch (localFieldId) {
            case 0 :
                return onChangePostIsEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePostImText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true marks the binding dirty, and only fieldId 0 (a whole-value change) is
     * handled.
     */
    private boolean onChangePostIsEnabled(ObservableBoolean PostIsEnabled, int fieldId) {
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
     * Sets bit 0x2, which only mask 0xe matches, so a text change rewrites the EditText and leaves
     * the send button alone.
     */
    private boolean onChangePostImText(ObservableField<String> PostImText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean PostIsEnabled = null;
        float enabled_floatValue = 0.0f;
        boolean postIsEnabled = false;
        String postImTextGet = null;
        ImMessagePostModel post = mPost;
        Drawable sendJavaLangObjectNullSendAndroidGraphicsDrawableDrawable = null;
        TextWatcher postWatcher = null;
        ObservableField<String> postImText = null;

        // 0xf covers all four bits, so nothing is read when the snapshot is empty.
        if ((dirtyFlags & 0xfL) != 0) {


            // The watcher is read only when the post is replaced or on a full invalidate (0xc),
            // because no observable reports a change to it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (post != null) {
                        // read post.watcher
                        postWatcher = post.watcher;
                    }
            }
            // 0xd matches an isEnabled change, a new post or a full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (post != null) {
                            // read post.isEnabled
                            PostIsEnabled = post.isEnabled;
                        }
                        // Moves the slot 0 listener to the current observable, and drops it when
                        // the post or its isEnabled is null.
                        updateRegistration(0, PostIsEnabled);


                        // With a null post or null observable, postIsEnabled stays false, so the
                        // button shows its inactive look.
                        if (PostIsEnabled != null) {
                            // read post.isEnabled.get()
                            postIsEnabled = PostIsEnabled.get();
                        }
                if((dirtyFlags & 0xdL) != 0) {
                    if(postIsEnabled) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read post.isEnabled ? @drawable/round_button : @drawable/btn_send_inactive
                    sendJavaLangObjectNullSendAndroidGraphicsDrawableDrawable = getDrawableFromResource(send, postIsEnabled ? R.drawable.round_button : R.drawable.btn_send_inactive);


                    // The elevation follows the same flag: el_button_pressed when enabled and
                    // el_button_rested otherwise, as a pixel value from getDimension.
                    if (postIsEnabled) {
                            // read @dimen/el_button_pressed
                            enabled_floatValue = send.getResources().getDimension(R.dimen.el_button_pressed);
                    }
                    else {
                            // read @dimen/el_button_rested
                            enabled_floatValue = send.getResources().getDimension(R.dimen.el_button_rested);
                    }
            }
            // 0xe matches a text change, a new post or a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                        if (post != null) {
                            // read post.imText
                            postImText = post.imText;
                        }
                        // Moves the slot 1 listener to the current imText observable, so later
                        // set() calls reach onChangePostImText.
                        updateRegistration(1, postImText);


                        // A null post or null imText leaves the text null.
                        if (postImText != null) {
                            // read post.imText.get()
                            postImTextGet = postImText.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // This runs only for masks 0xc, that is a new post or a full invalidate, and not on
            // each text change.
            this.imInputText.addTextChangedListener(postWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText is used rather than a direct setText so that text
            // equal to the current content is not rewritten.
            TextViewBindingAdapter.setText(this.imInputText, postImTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The background and elevation are written together because both come from the same
            // isEnabled value.
            ViewBindingAdapter.setBackground(this.send, sendJavaLangObjectNullSendAndroidGraphicsDrawableDrawable);
            // View.setElevation exists only from API 21, so older devices get the background
            // change without elevation.
            if(getBuildSdkInt() >= 21) {
                this.send.setElevation(enabled_floatValue);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
