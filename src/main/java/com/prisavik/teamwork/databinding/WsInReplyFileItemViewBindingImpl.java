/*
 * Binds one in-reply file row to a ReplyMessageViewModel: the replied-to author, the file name or
 * comment text, a preview image or type icon, deleted-file markers, and a tap that scrolls to the
 * original message. Each observable the row reads reports changes through onFieldChange, which
 * sets one bit per field in mDirtyFlags. setReplyMessageView sets bit 0x400 and invalidateAll sets
 * 0x800, and both request a rebind. executeBindings takes and clears those bits, re-reads only the
 * affected observables, re-registers listeners on them, and pushes the results to the views. The
 * deleted state gates the rest: preview availability and description state are read only for a
 * file that is not deleted.
 */
package com.prisavik.teamwork.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;

/**
 * Implements the callback Listener so that clicks on mCallback1 come back into
 * _internalCallbackOnClick with the view model that is current at tap time.
 */
public class WsInReplyFileItemViewBindingImpl extends WsInReplyFileItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are found by id and placed in slots 8 and 9 of the bindings array; the
        // other eight slots are filled by mapBindings from the layout's tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_strip_line, 8);
        sViewsWithIds.put(R.id.file_info, 9);
    }
    /**
     * A single listener instance, built once in the constructor and re-attached to the row on
     * every pass that touches the deleted-state bits (0xc02).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits 0x1 to 0x200 stand for local fields 0 to 9 (see onFieldChange), 0x400 for the view
     * model variable and 0x800 for a full refresh. Higher bits are set only on the local copy
     * inside executeBindings to gate dependent work. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings scans root and returns an array of 10 views, matching the count passed to super.
     */
    public WsInReplyFileItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WsInReplyFileItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the superclass constructor's parameter order; a
        // swapped index would hand a view to the wrong field or fail the cast.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were only needed so mapBindings could find these views, so each one is cleared
        // once the view is held in a field.
        this.brokenFile.setTag(null);
        this.fileCommentMsg.setTag(null);
        this.fileDeleted.setTag(null);
        this.fileMsgReplyItem.setTag(null);
        this.fileName.setTag(null);
        this.fileTypeIcon.setTag(null);
        this.imagePreview.setTag(null);
        this.replyFileUserName.setTag(null);
        // Links root to this binding so a later bind or getBinding on the same root can find it.
        setRootTag(root);
        // The id 1 is what later arrives as sourceId in _internalCallbackOnClick.
        mCallback1 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings pass to write every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x800 is part of every top-level mask in
        // executeBindings, so every block runs anyway.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because observable changes can set bits from other threads while the UI thread
        // reads them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setReplyMessageView((ReplyMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is in every top-level mask in executeBindings, so a new view model re-reads every
     * field and moves all listener registrations to the new model's observables.
     */
    public void setReplyMessageView(@Nullable ReplyMessageViewModel ReplyMessageView) {
        this.mReplyMessageView = ReplyMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells anyone observing this binding that the bindable property with id 23 changed,
        // before the rebind runs.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReplyMessageViewIsPreviewAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReplyMessageViewIsMediaDeleted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeReplyMessageViewIsReplyMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeReplyMessageViewIsInReplyToMesageFile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeReplyMessageViewHasMessageDesc((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeReplyMessageViewFileName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeReplyMessageViewThumbUrl((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeReplyMessageViewImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeReplyMessageViewInReplyToMesageAuthor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeReplyMessageViewInReplyToMesageDesc((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change an observable reports when its value is set; any other
     * fieldId is ignored. Slot 0 maps to bit 0x1, and each handler below follows the same pattern
     * with bit 1 << slot.
     */
    private boolean onChangeReplyMessageViewIsPreviewAvailable(androidx.databinding.ObservableBoolean ReplyMessageViewIsPreviewAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2. That bit is in the masks for the deleted-state block, the broken-file
     * markers, the name and comment visibility, and the preview and icon visibility.
     */
    private boolean onChangeReplyMessageViewIsMediaDeleted(androidx.databinding.ObservableBoolean ReplyMessageViewIsMediaDeleted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewIsReplyMessage(androidx.databinding.ObservableBoolean ReplyMessageViewIsReplyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewIsInReplyToMesageFile(androidx.databinding.ObservableBoolean ReplyMessageViewIsInReplyToMesageFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewHasMessageDesc(androidx.databinding.ObservableBoolean ReplyMessageViewHasMessageDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewFileName(androidx.databinding.ObservableField<java.lang.String> ReplyMessageViewFileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40; the observable is an ObservableInt, and its value is passed unchanged
     * to setThumbUrl.
     */
    private boolean onChangeReplyMessageViewThumbUrl(androidx.databinding.ObservableInt ReplyMessageViewThumbUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewImageUrl(androidx.databinding.ObservableField<java.lang.String> ReplyMessageViewImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewInReplyToMesageAuthor(androidx.databinding.ObservableField<java.lang.String> ReplyMessageViewInReplyToMesageAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewInReplyToMesageDesc(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ReplyMessageViewInReplyToMesageDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileNameValue = null;
        ObservableField<java.lang.String> ReplyMessageViewFileName = null;
        int ReplyMessageViewThumbUrlGet = 0;
        java.lang.String ReplyMessageViewInReplyToMesageAuthorGet = null;
        ObservableField<SpannableStringBuilder> ReplyMessageViewInReplyToMesageDesc = null;
        SpannableStringBuilder ReplyMessageViewInReplyToMesageDescGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsPreviewAvailableGet = false;
        ObservableBoolean ReplyMessageViewIsPreviewAvailable = null;
        boolean ReplyMessageViewIsPreviewAvailable_get = false;
        int fileTypeIconAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        java.lang.String ReplyMessageViewImageUrlGet = null;
        int fileMsgReplyItemAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted = false;
        ObservableField<java.lang.String> ReplyMessageViewImageUrl = null;
        int fileCommentMsgAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        ObservableBoolean ReplyMessageViewIsMediaDeleted = null;
        boolean ReplyMessageViewIsMediaDeleted_get = false;
        int fileNameAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        ObservableBoolean ReplyMessageViewHasMessageDesc = null;
        boolean ReplyMessageViewHasMessageDesc_get = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewHasMessageDesc = false;
        int notHasMessageDescVisibility = 0;
        int hasMessageDescVisibility = 0;
        ObservableField<java.lang.String> ReplyMessageViewInReplyToMesageAuthor = null;
        int brokenFileAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        ObservableBoolean ReplyMessageViewIsReplyMessage = null;
        boolean ReplyMessageViewIsReplyMessage_get = false;
        ObservableBoolean ReplyMessageViewIsInReplyToMesageFile = null;
        boolean ReplyMessageViewIsInReplyToMesageFile_get = false;
        ObservableInt ReplyMessageViewThumbUrl = null;
        // One read of the field, so the whole pass works on a single view model even if
        // setReplyMessageView is called meanwhile.
        ReplyMessageViewModel replyMessageView = mReplyMessageView;
        int imagePreviewAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;

        // 0xfff covers every field bit plus 0x400 and 0x800; with none of them set, only the
        // dependent blocks below can still run.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0xc13 is the deleted bit plus the preview and description bits, so a change to
            // isPreviewAvailable (0x1) or hasMessageDesc (0x10) also re-reads the deleted state
            // first. Their visibility depends on it.
            if ((dirtyFlags & 0xc13L) != 0) {
                    if (replyMessageView != null) {
                        // read ReplyMessageView.isMediaDeleted
                        ReplyMessageViewIsMediaDeleted = replyMessageView.isMediaDeleted;
                    }
                    // Moves the slot-1 listener onto the current observable; with a null view
                    // model, null is registered and no change will be reported for that slot.
                    updateRegistration(1, ReplyMessageViewIsMediaDeleted);

                    if (ReplyMessageViewIsMediaDeleted != null) {
                        // read ReplyMessageView.isMediaDeleted.get()
                        ReplyMessageViewIsMediaDeleted_get = ReplyMessageViewIsMediaDeleted.get();
                    }
                // Records which branch the deleted state took for the name and comment visibility,
                // on this pass's local copy only.
                if((dirtyFlags & 0xc12L) != 0) {
                    if(ReplyMessageViewIsMediaDeleted_get) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(ReplyMessageViewIsMediaDeleted_get) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read !ReplyMessageView.isMediaDeleted.get()
                    androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted = !ReplyMessageViewIsMediaDeleted_get;
                // When the file is not deleted, this sets 0x8000 and 0x200000000, which later open
                // the isPreviewAvailable block. For example, isMediaDeleted false gives dirtyFlags
                // |= 0x200008000, and the preview block runs; true skips it entirely.
                if((dirtyFlags & 0xc03L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // 0x2000000, set only for a file that is not deleted, later opens the
                // hasMessageDesc block together with 0x4000000 from the branch above.
                if((dirtyFlags & 0xc12L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // The broken-file image and the deleted label are shown only while isMediaDeleted
                // is true.
                if((dirtyFlags & 0xc02L) != 0) {
                    // read ReplyMessageView.isMediaDeleted.get() ? View.VISIBLE : View.GONE
                    brokenFileAndroidVisibilityVISIBLEAndroidVisibilityGONE = (ReplyMessageViewIsMediaDeleted_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            }

            // 0xc0c includes bit 0x8, so a change to isInReplyToMesageFile comes through here and
            // re-derives 0x80000 from isReplyMessage before that field is read.
            if ((dirtyFlags & 0xc0cL) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.isReplyMessage
                        ReplyMessageViewIsReplyMessage = replyMessageView.isReplyMessage;
                    }
                    updateRegistration(2, ReplyMessageViewIsReplyMessage);

                    if (ReplyMessageViewIsReplyMessage != null) {
                        // read ReplyMessageView.isReplyMessage.get()
                        ReplyMessageViewIsReplyMessage_get = ReplyMessageViewIsReplyMessage.get();
                    }
                // 0x80000 is set only for a reply message, and it alone gates reading
                // isInReplyToMesageFile further down.
                if((dirtyFlags & 0xc0cL) != 0) {
                    if(ReplyMessageViewIsReplyMessage_get) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }

            if ((dirtyFlags & 0xc20L) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.fileName
                        ReplyMessageViewFileName = replyMessageView.fileName;
                    }
                    // Same pattern as the other field reads: register the listener on slot 5, then
                    // read the value; a null view model or observable leaves fileNameValue null.
                    updateRegistration(5, ReplyMessageViewFileName);

                    if (ReplyMessageViewFileName != null) {
                        // read ReplyMessageView.fileName.get()
                        fileNameValue = ReplyMessageViewFileName.get();
                    }
            }

            if ((dirtyFlags & 0xc40L) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.thumbUrl
                        ReplyMessageViewThumbUrl = replyMessageView.thumbUrl;
                    }
                    updateRegistration(6, ReplyMessageViewThumbUrl);

                    // A null observable leaves the value at 0, which is then passed to setThumbUrl
                    // as is.
                    if (ReplyMessageViewThumbUrl != null) {
                        // read ReplyMessageView.thumbUrl.get()
                        ReplyMessageViewThumbUrlGet = ReplyMessageViewThumbUrl.get();
                    }
            }

            if ((dirtyFlags & 0xc80L) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.imageUrl
                        ReplyMessageViewImageUrl = replyMessageView.imageUrl;
                    }
                    updateRegistration(7, ReplyMessageViewImageUrl);

                    if (ReplyMessageViewImageUrl != null) {
                        // read ReplyMessageView.imageUrl.get()
                        ReplyMessageViewImageUrlGet = ReplyMessageViewImageUrl.get();
                    }
            }

            if ((dirtyFlags & 0xd00L) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.inReplyToMesageAuthor
                        ReplyMessageViewInReplyToMesageAuthor = replyMessageView.inReplyToMesageAuthor;
                    }
                    updateRegistration(8, ReplyMessageViewInReplyToMesageAuthor);

                    // With no view model the author stays null and the name view is set with null
                    // text.
                    if (ReplyMessageViewInReplyToMesageAuthor != null) {
                        // read ReplyMessageView.inReplyToMesageAuthor.get()
                        ReplyMessageViewInReplyToMesageAuthorGet = ReplyMessageViewInReplyToMesageAuthor.get();
                    }
            }

            if ((dirtyFlags & 0xe00L) != 0) {

                    if (replyMessageView != null) {
                        // read ReplyMessageView.inReplyToMesageDesc
                        ReplyMessageViewInReplyToMesageDesc = replyMessageView.inReplyToMesageDesc;
                    }
                    updateRegistration(9, ReplyMessageViewInReplyToMesageDesc);

                    // The description stays a SpannableStringBuilder all the way to setText, so
                    // any spans in it reach fileCommentMsg.
                    if (ReplyMessageViewInReplyToMesageDesc != null) {
                        // read ReplyMessageView.inReplyToMesageDesc.get()
                        ReplyMessageViewInReplyToMesageDescGet = ReplyMessageViewInReplyToMesageDesc.get();
                    }
            }
        }
        // Reached only through the bits set when the file is not deleted, so isPreviewAvailable is
        // never read or registered for a deleted file.
        if ((dirtyFlags & 0x200008000L) != 0) {

                if (replyMessageView != null) {
                    // read ReplyMessageView.isPreviewAvailable
                    ReplyMessageViewIsPreviewAvailable = replyMessageView.isPreviewAvailable;
                }
                updateRegistration(0, ReplyMessageViewIsPreviewAvailable);

                if (ReplyMessageViewIsPreviewAvailable != null) {
                    // read ReplyMessageView.isPreviewAvailable.get()
                    ReplyMessageViewIsPreviewAvailable_get = ReplyMessageViewIsPreviewAvailable.get();
                }
            if((dirtyFlags & 0x8000L) != 0) {
                if(ReplyMessageViewIsPreviewAvailable_get) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // The type icon is visible only when no preview is available. For example,
            // isPreviewAvailable false makes the icon VISIBLE.
            if((dirtyFlags & 0x200000000L) != 0) {
                    // read !ReplyMessageView.isPreviewAvailable.get()
                    androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsPreviewAvailableGet = !ReplyMessageViewIsPreviewAvailable_get;
                if((dirtyFlags & 0x200000000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsPreviewAvailableGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read !ReplyMessageView.isPreviewAvailable.get() ? View.VISIBLE : View.GONE
                    fileTypeIconAndroidVisibilityVISIBLEAndroidVisibilityGONE = (androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsPreviewAvailableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The preview image takes the opposite value to the icon, so exactly one of the two is
            // shown for a file that is not deleted.
            if((dirtyFlags & 0x8000L) != 0) {
                    // read ReplyMessageView.isPreviewAvailable.get() ? View.VISIBLE : View.GONE
                    imagePreviewAndroidVisibilityVISIBLEAndroidVisibilityGONE = (ReplyMessageViewIsPreviewAvailable_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // Runs only when isReplyMessage is true; the row is then shown if isInReplyToMesageFile is
        // true and hidden otherwise.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (replyMessageView != null) {
                    // read ReplyMessageView.isInReplyToMesageFile
                    ReplyMessageViewIsInReplyToMesageFile = replyMessageView.isInReplyToMesageFile;
                }
                updateRegistration(3, ReplyMessageViewIsInReplyToMesageFile);

                if (ReplyMessageViewIsInReplyToMesageFile != null) {
                    // read ReplyMessageView.isInReplyToMesageFile.get()
                    ReplyMessageViewIsInReplyToMesageFile_get = ReplyMessageViewIsInReplyToMesageFile.get();
                }
            if((dirtyFlags & 0x80000L) != 0) {
                if(ReplyMessageViewIsInReplyToMesageFile_get) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read ReplyMessageView.isInReplyToMesageFile.get() ? View.VISIBLE : View.GONE
                fileMsgReplyItemAndroidVisibilityVISIBLEAndroidVisibilityGONE = (ReplyMessageViewIsInReplyToMesageFile_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Both gating bits come from the deleted block when the file is not deleted, so
        // hasMessageDesc is read only in that case.
        if ((dirtyFlags & 0x6000000L) != 0) {

                if (replyMessageView != null) {
                    // read ReplyMessageView.hasMessageDesc
                    ReplyMessageViewHasMessageDesc = replyMessageView.hasMessageDesc;
                }
                updateRegistration(4, ReplyMessageViewHasMessageDesc);

                if (ReplyMessageViewHasMessageDesc != null) {
                    // read ReplyMessageView.hasMessageDesc.get()
                    ReplyMessageViewHasMessageDesc_get = ReplyMessageViewHasMessageDesc.get();
                }
            if((dirtyFlags & 0x2000000L) != 0) {
                if(ReplyMessageViewHasMessageDesc_get) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // notHasMessageDescVisibility is VISIBLE when there is no description; fileName uses
            // it to take the comment's place.
            if((dirtyFlags & 0x4000000L) != 0) {
                    // read !ReplyMessageView.hasMessageDesc.get()
                    androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewHasMessageDesc = !ReplyMessageViewHasMessageDesc_get;
                if((dirtyFlags & 0x4000000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewHasMessageDesc) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read !ReplyMessageView.hasMessageDesc.get() ? View.VISIBLE : View.GONE
                    notHasMessageDescVisibility = (androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewHasMessageDesc) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if((dirtyFlags & 0x2000000L) != 0) {
                    // read ReplyMessageView.hasMessageDesc.get() ? View.VISIBLE : View.GONE
                    hasMessageDescVisibility = (ReplyMessageViewHasMessageDesc_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // For a deleted file the preview block above never ran, so both values would still be 0,
        // which is View.VISIBLE; this override is what hides them.
        if ((dirtyFlags & 0xc03L) != 0) {
            // a deleted file hides both the preview and the type icon
            if (!androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted) {
                    imagePreviewAndroidVisibilityVISIBLEAndroidVisibilityGONE = android.view.View.GONE;
                    fileTypeIconAndroidVisibilityVISIBLEAndroidVisibilityGONE = android.view.View.GONE;
            }
        }
        // When isReplyMessage is false the block at 449 is skipped and the value would stay 0
        // (VISIBLE), so it is forced to GONE here.
        if ((dirtyFlags & 0xc0cL) != 0) {
            if (!ReplyMessageViewIsReplyMessage_get) {
                    fileMsgReplyItemAndroidVisibilityVISIBLEAndroidVisibilityGONE = android.view.View.GONE;
            }
        }
        // Example: not deleted with a description gives fileName GONE and fileCommentMsg VISIBLE;
        // not deleted without one gives the reverse; deleted gives fileName VISIBLE and
        // fileCommentMsg GONE.
        if ((dirtyFlags & 0xc12L) != 0) {
                fileNameAndroidVisibilityVISIBLEAndroidVisibilityGONE = (ReplyMessageViewIsMediaDeleted_get) ? (android.view.View.VISIBLE) : (notHasMessageDescVisibility);
                fileCommentMsgAndroidVisibilityVISIBLEAndroidVisibilityGONE = (androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted) ? (hasMessageDescVisibility) : (android.view.View.GONE);
        }

        // The row is focusable and clickable only when the file is not deleted; the third argument
        // of setOnClick is the clickable state, so a deleted file's row does not take taps.
        if ((dirtyFlags & 0xc02L) != 0) {
                this.brokenFile.setVisibility(brokenFileAndroidVisibilityVISIBLEAndroidVisibilityGONE);
                this.fileDeleted.setVisibility(brokenFileAndroidVisibilityVISIBLEAndroidVisibilityGONE);
                this.fileMsgReplyItem.setFocusable(androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted);
            ViewBindingAdapter.setOnClick(this.fileMsgReplyItem, mCallback1, androidxDatabindingViewDataBindingSafeUnboxReplyMessageViewIsMediaDeleted);
        }
        // Bit 0x200 or a new view model is enough to refresh the text, independent of the
        // visibility decided above.
        if ((dirtyFlags & 0xe00L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCommentMsg, ReplyMessageViewInReplyToMesageDescGet);
        }
        if ((dirtyFlags & 0xc12L) != 0) {
                this.fileCommentMsg.setVisibility(fileCommentMsgAndroidVisibilityVISIBLEAndroidVisibilityGONE);
                this.fileName.setVisibility(fileNameAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        // Visibility of the whole row follows isReplyMessage and isInReplyToMesageFile together.
        if ((dirtyFlags & 0xc0cL) != 0) {
                this.fileMsgReplyItem.setVisibility(fileMsgReplyItemAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, fileNameValue);
        }
        // Both views are written in the same pass, so the icon and the preview never disagree
        // after a rebind.
        if ((dirtyFlags & 0xc03L) != 0) {
                this.fileTypeIcon.setVisibility(fileTypeIconAndroidVisibilityVISIBLEAndroidVisibilityGONE);
                this.imagePreview.setVisibility(imagePreviewAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                // The int read from thumbUrl goes straight to the shared binding adapter along
                // with the icon view.
                com.prisavik.teamwork.utilities.BindingAdapters.setThumbUrl(this.fileTypeIcon, ReplyMessageViewThumbUrlGet);
        }
        if ((0xc80L & dirtyFlags) != 0) {
                // A null imageUrl value is still passed to the adapter when slot 7 or the view
                // model changes.
                com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.imagePreview, ReplyMessageViewImageUrlGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyFileUserName, ReplyMessageViewInReplyToMesageAuthorGet);
        }
    }

    /**
     * Entered from mCallback1 when the row is clicked; the clicked view arrives as callbackArg_0.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // replyMessageView != null
        boolean replyMessageViewJavaLangObjectNull = false;
        // replyMessageView
        com.prisavik.teamwork.viewmodel.ReplyMessageViewModel replyMessageView = mReplyMessageView;

        // With no view model set, the tap does nothing.
        replyMessageViewJavaLangObjectNull = (replyMessageView) != (null);
        if (replyMessageViewJavaLangObjectNull) {

            // The tapped view and the view model's messageId are handed back to the view model,
            // which performs the scroll.
            replyMessageView.moveScrollToInReplyMessage(callbackArg_0, replyMessageView.messageId);
        }
    }
}
