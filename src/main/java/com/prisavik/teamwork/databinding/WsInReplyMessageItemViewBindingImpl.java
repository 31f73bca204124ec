/*
 * Binds a reply-preview row to a ReplyMessageViewModel. It sets the row's visibility, click
 * handling and focus, the quoted author and description text, and the description colour. Five
 * observable members of the view model are each registered as a local field. A change to any of
 * them, or to the model itself, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits, re-reads only the members whose masks are hit, and writes the
 * results to the views. A tap on the row goes through mCallback39 to _internalCallbackOnClick,
 * which asks the current model to scroll to the quoted message.
 */
package com.prisavik.teamwork.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;

public class WsInReplyMessageItemViewBindingImpl extends WsInReplyMessageItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No layouts are included, so sIncludes is null. This entry tells mapBindings to store the
        // message_strip_line view in slot 3 of the bindings array, and the constructor passes that
        // slot on as the strip-line view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_strip_line, 3);
    }
    /**
     * The row's only click listener. It is built once in the constructor and reused on every
     * rebind, and its id 1 comes back as sourceId in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;

    /**
     * Maps the four views of the inflated row into an array with slots 0 to 3, which the private
     * constructor then casts into the typed fields.
     */
    public WsInReplyMessageItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WsInReplyMessageItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, ids 0 to 4, that onFieldChange
        // dispatches on. Slot 0 is the root RelativeLayout, slot 3 the strip line, slot 2 the
        // description and slot 1 the author name.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the view tags that mapBindings read, then setRootTag attaches this binding to the
        // root view.
        this.messageReplyItem.setTag(null);
        this.replyMsgDescription.setTag(null);
        this.replyMsgUserName.setTag(null);
        setRootTag(root);
        mCallback39 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // The first pass starts here: invalidateAll replaces the all-ones starting value of
        // mDirtyFlags with the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 (0x40) is part of every mask tested in executeBindings (0x61, 0x66, 0x68,
                // 0x70). This one bit therefore makes every view update and every observable
                // register afresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed it, whether it came from a
            // field change, a new model or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id this layout accepts. Any other id returns false, so the caller can
        // tell the value was not taken.
        if (23 == variableId) {
            setReplyMessageView((com.prisavik.teamwork.viewmodel.ReplyMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReplyMessageView(@Nullable com.prisavik.teamwork.viewmodel.ReplyMessageViewModel ReplyMessageView) {
        // Bit 5 (0x20) is in all four masks, so a new model re-reads and re-registers every one of
        // its observables. notifyPropertyChanged tells listeners on this binding that the variable
        // changed.
        this.mReplyMessageView = ReplyMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 deleted
        // flag, 1 reply flag, 2 file flag, 3 author, 4 description. Returning true says a rebind
        // is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeReplyMessageViewIsInReplyToMessageDeleted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReplyMessageViewIsReplyMessage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeReplyMessageViewIsInReplyToMesageFile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeReplyMessageViewInReplyToMesageAuthor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeReplyMessageViewInReplyToMesageDesc((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReplyMessageViewIsInReplyToMessageDeleted(androidx.databinding.ObservableBoolean ReplyMessageViewIsInReplyToMessageDeleted, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableBoolean and ObservableField
        // send on set. Only that value sets this slot's bit (0x1); any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewIsReplyMessage(androidx.databinding.ObservableBoolean ReplyMessageViewIsReplyMessage, int fieldId) {
        // Same rule with bit 0x2. This bit shares mask 0x66 with the file flag because the row
        // visibility depends on both.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewIsInReplyToMesageFile(androidx.databinding.ObservableBoolean ReplyMessageViewIsInReplyToMesageFile, int fieldId) {
        // Bit 0x4 is also in mask 0x66, so a file-flag change re-reads the reply flag before the
        // visibility is decided.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewInReplyToMesageAuthor(androidx.databinding.ObservableField<java.lang.String> ReplyMessageViewInReplyToMesageAuthor, int fieldId) {
        // Bit 0x8 drives only mask 0x68, which is the author text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyMessageViewInReplyToMesageDesc(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ReplyMessageViewInReplyToMesageDesc, int fieldId) {
        // Bit 0x10 drives only mask 0x70, which is the description text.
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
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being written then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReplyMessageViewModel viewModel = mReplyMessageView;
        boolean viewModelIsInReplyToMessageDeletedNot = false;
        int viewModelIsInReplyToMessageDeletedColor = 0;
        boolean viewModelIsReplyMessageGet = false;
        java.lang.String viewModelInReplyToMesageAuthorGet = null;
        SpannableStringBuilder viewModelInReplyToMesageDescGet = null;

        // 0x7f covers bits 0 to 6. Each inner block tests its own mask, so only the members
        // touched by the changed bits are read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 means the deleted flag changed (bit 0), a new model was set (bit 5) or a full
            // rebind was asked for (bit 6).
            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableBoolean viewModelIsInReplyToMessageDeleted = null;
                    if (viewModel != null) {
                        // read viewModel.isInReplyToMessageDeleted
                        viewModelIsInReplyToMessageDeleted = viewModel.isInReplyToMessageDeleted;
                    }
                    // Registering the current observable, or null when there is no model, moves
                    // the change listener off any previous model's observable. Only the current
                    // model's changes then reach onFieldChange.
                    updateRegistration(0, viewModelIsInReplyToMessageDeleted);

                    boolean viewModelIsInReplyToMessageDeletedGet = false;
                    if (viewModelIsInReplyToMessageDeleted != null) {
                        // read viewModel.isInReplyToMessageDeleted.get()
                        viewModelIsInReplyToMessageDeletedGet = viewModelIsInReplyToMessageDeleted.get();
                    }
                    // With no model or a null observable the flag reads false. The row is then
                    // treated as not deleted: focusable, clickable and shown with grey text.
                    viewModelIsInReplyToMessageDeletedNot = !viewModelIsInReplyToMessageDeletedGet;
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelIsInReplyToMessageDeletedNot) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // deleted originals are shown in the warning colour
                    viewModelIsInReplyToMessageDeletedColor = getColorFromResource(this.replyMsgDescription, viewModelIsInReplyToMessageDeletedNot ? R.color.charcoal_grey : R.color.tomato);
            }
            // 0x66 collects the reply flag (bit 1), the file flag (bit 2), a new model and a full
            // rebind, because all of them feed the row visibility.
            if ((dirtyFlags & 0x66L) != 0) {
                    ObservableBoolean viewModelIsReplyMessage = null;
                    if (viewModel != null) {
                        // read viewModel.isReplyMessage
                        viewModelIsReplyMessage = viewModel.isReplyMessage;
                    }
                    updateRegistration(1, viewModelIsReplyMessage);

                    if (viewModelIsReplyMessage != null) {
                        // read viewModel.isReplyMessage.get()
                        viewModelIsReplyMessageGet = viewModelIsReplyMessage.get();
                    }
                if((dirtyFlags & 0x66L) != 0) {
                    // Setting bit 0x1000 on the local copy makes the file-flag block below run in
                    // this same pass.
                    if(viewModelIsReplyMessageGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableField<java.lang.String> viewModelInReplyToMesageAuthor = null;
                    if (viewModel != null) {
                        // read viewModel.inReplyToMesageAuthor
                        viewModelInReplyToMesageAuthor = viewModel.inReplyToMesageAuthor;
                    }
                    updateRegistration(3, viewModelInReplyToMesageAuthor);

                    if (viewModelInReplyToMesageAuthor != null) {
                        // read viewModel.inReplyToMesageAuthor.get()
                        viewModelInReplyToMesageAuthorGet = viewModelInReplyToMesageAuthor.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableField<SpannableStringBuilder> viewModelInReplyToMesageDesc = null;
                    if (viewModel != null) {
                        // read viewModel.inReplyToMesageDesc
                        viewModelInReplyToMesageDesc = viewModel.inReplyToMesageDesc;
                    }
                    updateRegistration(4, viewModelInReplyToMesageDesc);

                    if (viewModelInReplyToMesageDesc != null) {
                        // read viewModel.inReplyToMesageDesc.get()
                        viewModelInReplyToMesageDescGet = viewModelInReplyToMesageDesc.get();
                    }
            }
        }
        // Stays 0 unless the file block runs. It is used below only when the reply flag is true,
        // and in that case the block has run.
        int viewModelIsInReplyToMesageFileVisibility = 0;
        // the file flag is only read while the item is a reply
        if ((dirtyFlags & 0x1000L) != 0) {
                ObservableBoolean viewModelIsInReplyToMesageFile = null;
                if (viewModel != null) {
                    // read viewModel.isInReplyToMesageFile
                    viewModelIsInReplyToMesageFile = viewModel.isInReplyToMesageFile;
                }
                updateRegistration(2, viewModelIsInReplyToMesageFile);

                boolean viewModelIsInReplyToMesageFileGet = false;
                if (viewModelIsInReplyToMesageFile != null) {
                    // read viewModel.isInReplyToMesageFile.get()
                    viewModelIsInReplyToMesageFileGet = viewModelIsInReplyToMesageFile.get();
                }
                // read !viewModel.isInReplyToMesageFile.get()
                boolean viewModelIsInReplyToMesageFileNot = !viewModelIsInReplyToMesageFileGet;
            if((dirtyFlags & 0x1000L) != 0) {
                if(viewModelIsInReplyToMesageFileNot) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // Example: reply true and file false gives VISIBLE for the row, reply true and
                // file true gives GONE, and reply false gives GONE whatever the file flag says.
                viewModelIsInReplyToMesageFileVisibility = viewModelIsInReplyToMesageFileNot ? View.VISIBLE : View.GONE;
        }
        int viewModelIsReplyMessageVisibility = ((dirtyFlags & 0x66L) != 0) ? (viewModelIsReplyMessageGet ? viewModelIsInReplyToMesageFileVisibility : View.GONE) : 0;
        if ((dirtyFlags & 0x61L) != 0) {
            // Focus and clickability follow the deleted flag, so a deleted original cannot be
            // tapped to scroll to it. The click callback is passed along with that clickable
            // state.
            this.messageReplyItem.setFocusable(viewModelIsInReplyToMessageDeletedNot);
            ViewBindingAdapter.setOnClick(this.messageReplyItem, mCallback39, viewModelIsInReplyToMessageDeletedNot);
            this.replyMsgDescription.setTextColor(viewModelIsInReplyToMessageDeletedColor);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            this.messageReplyItem.setVisibility(viewModelIsReplyMessageVisibility);
        }
        // The text updates are split by mask, so a description change does not rewrite the author
        // and an author change does not rewrite the description.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.replyMsgDescription, viewModelInReplyToMesageDescGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.replyMsgUserName, viewModelInReplyToMesageAuthorGet);
        }
    }

    /**
     * sourceId is not checked because mCallback39 is the only callback. With no model bound a tap
     * does nothing; otherwise the model scrolls to its messageId, using the tapped view.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.prisavik.teamwork.viewmodel.ReplyMessageViewModel viewModel = mReplyMessageView;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.moveScrollToInReplyMessage(callbackArg_0, viewModel.messageId);
        }
    }
    // dirty flag: bits 0-4 observable fields, bit 5 replyMessageView, bit 6 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
