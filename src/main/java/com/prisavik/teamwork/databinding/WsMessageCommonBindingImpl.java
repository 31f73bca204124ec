/*
 * Writes a CommonMessageViewModel's author name and message date onto two TextViews, and routes a
 * tap on the name to the model's openContactDetail. The layout has several root views, so the
 * binding is built from a roots array. The model's members are read as plain fields, not
 * observables, so no local fields are registered. The views change only when setCommonMessageView
 * or invalidateAll sets a bit and executeBindings runs. That pass takes and clears the bits, then
 * writes text, colour and visibility for both views together.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.generated.callback.OnClickListener;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;

public class WsMessageCommonBindingImpl extends WsMessageCommonBinding implements OnClickListener.Listener {

    /**
     * Both are null: no layouts are included and mapBindings gets no extra id-to-slot mapping.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once with id 1. It is attached to userName only on a full rebind, since the listener
     * itself never changes.
     */
    @Nullable
    private final View.OnClickListener mCallback48;

    /**
     * Maps the two bound views, found across all roots, into slots 0 and 1.
     */
    public WsMessageCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private WsMessageCommonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The local field count is 0 because this binding observes nothing. Slot 1 is the date and
        // slot 0 the name, and setRootTag receives every root.
        super(bindingComponent, roots[0]
            , 0
            , (TextView) bindings[1]
            , (TextView) bindings[0]
            );
        this.messageDate.setTag(null);
        this.userName.setTag(null);
        setRootTag(roots);
        mCallback48 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full rebind and also replaces the all-ones starting value of
                // mDirtyFlags. It falls in mask 0x3, so every view is written, and it alone
                // attaches the click listener.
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
        // 5 is the variable id this layout accepts. Any other id returns false.
        if (5 == variableId) {
            setCommonMessageView((CommonMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonMessageView(@Nullable CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            // Bit 0 (0x1) rewrites text, colour and visibility but not the click listener, which
            // reads the model only when the name is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 no observable is ever registered, so nothing
        // reaches this method with a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a model set during this pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel viewModel = mCommonMessageView;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelMsgDate = null;
        int viewModelIsUndeliveredMsgColor = 0;
        int viewModelIsContinueMsgVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    boolean viewModelIsUndeliveredMsg = false;
                    boolean viewModelIsContinueMsg = false;
                    // With no model the strings stay null and both flags false. Both texts are
                    // then cleared, the date is steel grey and both views are visible.
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                        // read viewModel.isUndeliveredMsg
                        viewModelIsUndeliveredMsg = viewModel.isUndeliveredMsg;
                        // read viewModel.isContinueMsg
                        viewModelIsContinueMsg = viewModel.isContinueMsg;
                        // read viewModel.msgDate
                        viewModelMsgDate = viewModel.msgDate;
                    }
                    boolean viewModelIsUndeliveredMsgNot = !viewModelIsUndeliveredMsg;
                    boolean viewModelIsContinueMsgNot = !viewModelIsContinueMsg;
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsUndeliveredMsgNot) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsContinueMsgNot) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // undelivered messages show their date in the warning colour
                    viewModelIsUndeliveredMsgColor = getColorFromResource(this.messageDate, viewModelIsUndeliveredMsgNot ? R.color.steel_grey : R.color.tomato);
                    // follow-up messages hide the header
                    viewModelIsContinueMsgVisibility = viewModelIsContinueMsgNot ? View.VISIBLE : View.GONE;
        }
        // Example: isUndeliveredMsg true with isContinueMsg false gives a tomato date with both
        // views visible. isContinueMsg true hides both the date and the name whatever the other
        // flag says.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageDate, viewModelMsgDate);
            this.messageDate.setTextColor(viewModelIsUndeliveredMsgColor);
            this.messageDate.setVisibility(viewModelIsContinueMsgVisibility);
            TextViewBindingAdapter.setText(this.userName, viewModelUserName);
            this.userName.setVisibility(viewModelIsContinueMsgVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.userName.setOnClickListener(mCallback48);
        }
    }

    /**
     * sourceId is not checked because mCallback48 is the only callback. The model is read once,
     * and with none bound a tap on the name does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel viewModel = mCommonMessageView;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openContactDetail(callbackArg_0);
        }
    }
    // dirty flag: bit 0 commonMessageView, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
