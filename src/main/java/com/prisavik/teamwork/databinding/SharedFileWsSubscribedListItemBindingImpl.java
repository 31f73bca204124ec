/*
 * Fills a subscribed-workspace list row from a SharedFileSubscribedWSViewModel, setting the
 * private marker's visibility, the update time, the avatar, the name and its typeface. The model's
 * values are plain fields and not observables, so nothing is watched. Only setSubsWSModel (bit
 * 0x1) or invalidateAll (bit 0x2) schedules a rebind. When either bit is set, executeBindings
 * reads every field and rewrites every bound view in one group.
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
import com.prisavik.teamwork.viewmodel.SharedFileSubscribedWSViewModel;

public class SharedFileWsSubscribedListItemBindingImpl extends SharedFileWsSubscribedListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * guideline and bottom_bar have no binding expressions, so they are found by id and placed in
     * slots 5 and 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.bottom_bar, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public SharedFileWsSubscribedListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 4 the tagged views and 5 to 6 the
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SharedFileWsSubscribedListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding registers no observables.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (Guideline) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.isPrivate.setTag(null);
        this.lastMsgTime.setTag(null);
        // The root ConstraintLayout is not exposed by the base type, so it is kept here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wsAvatar.setTag(null);
        this.wsName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, and mask 0x3 in executeBindings matches it.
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
            setSubsWSModel((SharedFileSubscribedWSViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubsWSModel(@Nullable SharedFileSubscribedWSViewModel SubsWSModel) {
        this.mSubsWSModel = SubsWSModel;
        synchronized(this) {
            // Bit 0x1 also falls in mask 0x3, so a new model rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Changes made to the model's fields after this call show up only after another
        // setSubsWSModel or invalidateAll.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can reach this binding, so it always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent setSubsWSModel from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharedFileSubscribedWSViewModel subsWSModel = mSubsWSModel;
        String subsWSModelAvatarText = null;
        String subsWSModelFontFamily = null;
        String subsWSModelUpdatedTime = null;
        int subsWSModelAvatarColor = 0;
        int isPrivateViewVISIBLEViewGONE = 0;
        String subsWSModelImageUrl = null;
        boolean subsWSModelIsPrivate = false;
        String subsWSModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every string null, the color at 0 and isPrivate false.
                if (subsWSModel != null) {
                    // read subsWSModel.avatarText
                    subsWSModelAvatarText = subsWSModel.avatarText;
                    // read subsWSModel.fontFamily
                    subsWSModelFontFamily = subsWSModel.fontFamily;
                    // read subsWSModel.updatedTime
                    subsWSModelUpdatedTime = subsWSModel.updatedTime;
                    // read subsWSModel.isPrivate
                    subsWSModelIsPrivate = subsWSModel.isPrivate;
                    // read subsWSModel.avatarColor
                    subsWSModelAvatarColor = subsWSModel.avatarColor;
                    // read subsWSModel.name
                    subsWSModelName = subsWSModel.name;
                    // read subsWSModel.imageUrl
                    subsWSModelImageUrl = subsWSModel.imageUrl;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(subsWSModelIsPrivate) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read subsWSModel.isPrivate ? View.VISIBLE : View.GONE
                isPrivateViewVISIBLEViewGONE = ((subsWSModelIsPrivate) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.isPrivate.setVisibility(isPrivateViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.lastMsgTime, subsWSModelUpdatedTime);
            // The image URL, color and avatar text go to one adapter call, which decides what the
            // avatar TextView shows.
            BindingAdapters.setImageUrl(this.wsAvatar, subsWSModelImageUrl, subsWSModelAvatarColor, subsWSModelAvatarText);
            TextViewBindingAdapter.setText(this.wsName, subsWSModelName);
            // Applies the model's fontFamily string to the name, and each rebind sets it again.
            BindingAdapters.setTypeface(this.wsName, subsWSModelFontFamily);
            // The name also serves as the avatar's accessibility description, and the API 4 check
            // guards setContentDescription.
            if(getBuildSdkInt() >= 4) {
                this.wsAvatar.setContentDescription(subsWSModelName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
