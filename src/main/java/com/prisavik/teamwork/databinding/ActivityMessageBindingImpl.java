/*
 * Keeps the activity_message views in step with a MessageViewModel by recording what changed in a
 * bit mask and applying only the affected updates. setModel, invalidateAll and the two
 * observable-change callbacks each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears the mask under the object lock, re-registers listeners on the model's
 * isConferenceCall and confType observables, and writes text, drawables and visibility to the
 * views. Bit 0x1 means isConferenceCall changed, 0x2 means confType changed, 0x4 means a new model
 * was set and 0x8 means everything must be refreshed. The mask is shared between callers and the
 * binding pass, so each read and write of it in these methods is synchronized.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;

public class ActivityMessageBindingImpl extends ActivityMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to resolve.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills, covering
        // slots 13 to 48. Slots 0 to 12 have no entry here. They are the root plus exactly the
        // twelve views that executeBindings writes to, and they are located through their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs_sliding, 13);
        sViewsWithIds.put(R.id.fragment_base, 14);
        sViewsWithIds.put(R.id.viewpager_msg, 15);
        sViewsWithIds.put(R.id.upload_layout, 16);
        sViewsWithIds.put(R.id.upload_image, 17);
        sViewsWithIds.put(R.id.upload_filename, 18);
        sViewsWithIds.put(R.id.upload_progress, 19);
        sViewsWithIds.put(R.id.upload_cancel, 20);
        sViewsWithIds.put(R.id.failed_upload_layout, 21);
        sViewsWithIds.put(R.id.upload_failed_text, 22);
        sViewsWithIds.put(R.id.upload_failed_cancel, 23);
        sViewsWithIds.put(R.id.ws_conf_start_layout, 24);
        sViewsWithIds.put(R.id.txt_conf_selection, 25);
        sViewsWithIds.put(R.id.tab_layout_conf, 26);
        sViewsWithIds.put(R.id.start_btn_layout, 27);
        sViewsWithIds.put(R.id.ws_conf_start, 28);
        sViewsWithIds.put(R.id.ws_conf_start_divider, 29);
        sViewsWithIds.put(R.id.ws_conf_start_call, 30);
        sViewsWithIds.put(R.id.ws_conference_layout, 31);
        sViewsWithIds.put(R.id.ws_conference_start_layout, 32);
        sViewsWithIds.put(R.id.ws_conf_time, 33);
        sViewsWithIds.put(R.id.join_btn_layout, 34);
        sViewsWithIds.put(R.id.ws_conf_join, 35);
        sViewsWithIds.put(R.id.ws_conference_details_layout, 36);
        sViewsWithIds.put(R.id.ws_conf_extn, 37);
        sViewsWithIds.put(R.id.icn_call, 38);
        sViewsWithIds.put(R.id.txt_number, 39);
        sViewsWithIds.put(R.id.ws_conf_number, 40);
        sViewsWithIds.put(R.id.layout_participant, 41);
        sViewsWithIds.put(R.id.ws_conf_code, 42);
        sViewsWithIds.put(R.id.layout_link, 43);
        sViewsWithIds.put(R.id.icn_link, 44);
        sViewsWithIds.put(R.id.txt_link, 45);
        sViewsWithIds.put(R.id.ws_conf_link, 46);
        sViewsWithIds.put(R.id.collapse_view, 47);
        sViewsWithIds.put(R.id.progBar, 48);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 49 slots, indices 0 to 48, which the
        // private constructor below casts into views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 is model.isConferenceCall and slot 1 is
        // model.confType, matching updateRegistration and onFieldChange. Each cast assumes the
        // view at that slot has exactly this type.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.ProgressBar) bindings[48]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.google.android.material.tabs.TabLayout) bindings[26]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.view.View) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            );
        // Clears the tags on slots 0 to 12, the views located through binding tags rather than
        // ids, so those tags no longer carry binding markers once mapping is done.
        this.icnCallRinging.setTag(null);
        this.icnExt.setTag(null);
        this.icnParticipant.setTag(null);
        this.layoutCall.setTag(null);
        this.layoutExtension.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtExtNum.setTag(null);
        this.txtParticipation.setTag(null);
        this.txtWsConference.setTag(null);
        this.wsConfEnd.setTag(null);
        this.wsConfEndTxt.setTag(null);
        this.wsConfJoinCall.setTag(null);
        this.wsConfJoinDivider.setTag(null);
        // setRootTag links the root back to this binding so that later lookups on that view find
        // it. invalidateAll then marks everything dirty, so the first pass fills every bound view
        // even before any model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both 0xd and 0xe, so the next executeBindings reruns both the
                // isConferenceCall block and the confType block. This also replaces the all-ones
                // starting value of the mask.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, until executeBindings has taken the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id this binding uses for the model variable, the same id that setModel sends
        // through notifyPropertyChanged. Any other id returns false and changes nothing.
        if (16 == variableId) {
            setModel((com.prisavik.teamwork.viewmodel.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.prisavik.teamwork.viewmodel.MessageViewModel Model) {
        // The field is written before the flag is set. executeBindings reads mModel only after
        // taking the mask, so the pass this triggers sees the new model. Flag 0x4 matches both
        // masks, so listeners move from the old model's observables to the new one's.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isConferenceCall and 1 for
        // confType. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsConferenceCall((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelConfType((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsConferenceCall(androidx.databinding.ObservableBoolean ModelIsConferenceCall, int fieldId) {
        // Only a change reported with field id 0 sets 0x1. Any other id returns false, and no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelConfType(androidx.databinding.ObservableLong ModelConfType, int fieldId) {
        // Same rule as above, but it sets 0x2, so only the confType block reruns.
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
        // Taking and zeroing the mask inside one lock means that a change arriving while the views
        // are being updated sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults when the model or an observable is null. false selects the
        // meeting strings and icons with GONE visibility, and confType 0 is what the adapters
        // receive.
        boolean modelIsConferenceCall = false;
        long modelConfType = 0;
        ObservableBoolean modelIsConferenceCallObservable = null;
        ObservableLong modelConfTypeObservable = null;
        Drawable extIcon = null;
        Drawable participantIcon = null;
        int conferenceVisibility = 0;
        com.prisavik.teamwork.viewmodel.MessageViewModel model = mModel;
        java.lang.String participationText = null;
        java.lang.String endWarnText = null;
        java.lang.String endText = null;
        java.lang.String extNumText = null;

        // 0xd: isConferenceCall, model or full rebind changed; 0xe: confType, model or full rebind changed
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a change to confType alone leaves dirtyFlags at 0x2. 0x2 & 0xd is 0, so
            // this block and its view writes are skipped, while 0x2 & 0xe is 2, so the confType
            // block still runs.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.isConferenceCall
                    modelIsConferenceCallObservable = model.isConferenceCall;
                }
                // Registers a listener on the current observable in slot 0 and drops any earlier
                // one. A null observable, from a null model, only drops the old registration, so a
                // replaced model no longer triggers rebinds.
                updateRegistration(0, modelIsConferenceCallObservable);

                if (modelIsConferenceCallObservable != null) {
                    modelIsConferenceCall = modelIsConferenceCallObservable.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if(modelIsConferenceCall) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // true selects the conference resources and false the meeting ones. Note that
                    // ic_participation goes to icnParticipant for conferences but to icnExt for
                    // meetings.
                    endWarnText = wsConfEndTxt.getResources().getString(modelIsConferenceCall ? R.string.end_conf_warn : R.string.end_meeting_warn);

                    extIcon = modelIsConferenceCall ? getDrawableFromResource(icnExt, R.drawable.ic_dial_ext) : getDrawableFromResource(icnExt, R.drawable.ic_participation);

                    participationText = txtParticipation.getResources().getString(modelIsConferenceCall ? R.string.participant_code : R.string.meeting_id);

                    extNumText = txtExtNum.getResources().getString(modelIsConferenceCall ? R.string.extension : R.string.host);

                    participantIcon = getDrawableFromResource(icnParticipant, modelIsConferenceCall ? R.drawable.ic_participation : R.drawable.ic_more_info_grey);

                    endText = wsConfEnd.getResources().getString(modelIsConferenceCall ? R.string.end_conf : R.string.end_meeting);

                    // One value drives four views below, so the call, extension, join-call and
                    // divider views appear or vanish together; GONE also removes them from layout.
                    conferenceVisibility = modelIsConferenceCall ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.confType
                    modelConfTypeObservable = model.confType;
                }
                // Slot 1 mirrors slot 0; without this registration, later confType changes would
                // not reach onChangeModelConfType.
                updateRegistration(1, modelConfTypeObservable);

                if (modelConfTypeObservable != null) {
                    modelConfType = modelConfTypeObservable.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs only when 0x2, 0x4 or 0x8 is set. The adapters receive the raw long, which is 0
            // when no model is bound.
            com.prisavik.teamwork.utilities.BindingAdapters.setConferenceIcon(this.icnCallRinging, modelConfType);
            com.prisavik.teamwork.utilities.BindingAdapters.setConferenceName(this.txtWsConference, modelConfType);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // These writes are gated by the same mask as the block that computed their values, so
            // they always receive freshly computed values, never the nulls declared above.
            ImageViewBindingAdapter.setImageDrawable(this.icnExt, extIcon);
            ImageViewBindingAdapter.setImageDrawable(this.icnParticipant, participantIcon);
            this.layoutCall.setVisibility(conferenceVisibility);
            this.layoutExtension.setVisibility(conferenceVisibility);
            TextViewBindingAdapter.setText(this.txtExtNum, extNumText);
            TextViewBindingAdapter.setText(this.txtParticipation, participationText);
            TextViewBindingAdapter.setText(this.wsConfEnd, endText);
            TextViewBindingAdapter.setText(this.wsConfEndTxt, endWarnText);
            this.wsConfJoinCall.setVisibility(conferenceVisibility);
            this.wsConfJoinDivider.setVisibility(conferenceVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
