/*
 * Binds one file-message list item to three models: a date-header model handed to an included date
 * layout, a file-item model that drives the file name, preview visibility, icons and background,
 * and a common-message model that drives the avatar, the top padding and an included message
 * layout. Each setter records a bit in mDirtyFlags and requests a rebind. executeBindings takes
 * and clears those bits under a lock, reads only the models whose bits are set, writes the views,
 * then runs the two included bindings. Clicks on three views come back through
 * _internalCallbackOnClick, which routes them by source id to the model held at click time.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Implements the callback listener interface so the three click listeners built in the constructor
 * can call back into _internalCallbackOnClick with their source id.
 */
public class WsImMessageFileItemViewBindingImpl extends WsImMessageFileItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 slots match the array size passed to mapBindings. Slot 0, the root, includes the
        // date layout, whose binding lands in slot 13. Slot 3, the message item, includes the
        // common message layout, whose binding lands in slot 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"ws_message_date_common"},
            new int[] {13},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_date_common});
        sIncludes.setIncludes(3, 
            new String[] {"ws_message_common"},
            new int[] {14},
            new int[] {com.prisavik.teamwork.R.layout.ws_message_common});
        // These two views have no binding expression, so they are found by id instead and placed
        // in slots 15 and 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.file_deleted, 15);
        sViewsWithIds.put(R.id.broken_file_icon, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Despite its name, this is the included date-header binding from slot 13, not a view from
     * slot 0.
     */
    @NonNull
    private final com.prisavik.teamwork.databinding.WsMessageDateCommonBinding mboundView0;
    @NonNull
    private final com.prisavik.teamwork.databinding.WsMessageCommonBinding mboundView14;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public WsImMessageFileItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 17-slot array from view tags, includes
        // and sViewsWithIds before the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private WsImMessageFileItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which matches onFieldChange always
        // returning false. Views are passed in the order the superclass constructor expects; slots
        // 16 and 15 are the two id-only views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Once mapBindings has located the views, each bound view's tag is reset to null.
        this.fileImgExpand.setTag(null);
        this.fileItemView.setTag(null);
        this.fileName.setTag(null);
        this.fileNameDeleted.setTag(null);
        this.filePreview.setTag(null);
        this.fileTypeIcon.setTag(null);
        this.imagePreview.setTag(null);
        this.mboundView0 = (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[13];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView10 = (android.widget.LinearLayout) bindings[0];
        this.mboundView10.setTag(null);
        this.mboundView14 = (com.prisavik.teamwork.databinding.WsMessageCommonBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        this.messageItem.setTag(null);
        this.msgDescription.setTag(null);
        this.previewFileName.setTag(null);
        this.previewFileSize.setTag(null);
        this.userPreviewImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // The listeners must already be assigned here, because the first bind pass reads them.
        // invalidateAll sets bit 0x8, which is the only bit that attaches the listeners, and
        // schedules that first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough to redo everything: 0x8 & 0xa, 0x8 & 0xc and 0x8 &
                // 0x9 are all non-zero. The myMessage branch then adds 0x1000 or 0x2000, which
                // opens the background block.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        mboundView0.invalidateAll();
        mboundView14.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either included binding still has changes that have not
        // been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each numeric id matches the one its setter passes to notifyPropertyChanged. Any other id
        // returns false, so the caller can tell that the variable does not belong to this layout.
        if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (27 == variableId) {
            setWsFileItem((com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel) variable);
        }
        else if (5 == variableId) {
            setCommonMessageView((com.prisavik.teamwork.viewmodel.CommonMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonView(@Nullable com.prisavik.teamwork.viewmodel.DateNewMessageModel CommonView) {
        // A null model is accepted. The next pass then hands null to the included date binding.
        this.mCommonView = CommonView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setWsFileItem(@Nullable com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel WsFileItem) {
        // Stored with bit 0x2. Because the binding holds no observers on this model, later changes
        // inside it reach the views only after this setter or invalidateAll runs again.
        this.mWsFileItem = WsFileItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        // Stored with bit 0x4. This model feeds both this layout and the included message binding.
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever causes a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock, so a setter that runs
            // during this pass leaves a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model is read once into a local, and every later read in this pass uses that local.
        com.prisavik.teamwork.viewmodel.DateNewMessageModel commonView = mCommonView;
        android.text.Spanned wsFileItemFileName = null;
        boolean wsFileItemIsPreviewAvailable = false;
        java.lang.String commonMessageViewShadowAvatarText = null;
        java.lang.String wsFileItemImageUrl = null;
        com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel wsFileItem = mWsFileItem;
        int commonMessageViewShadowAvatarColor = 0;
        boolean commonMessageViewIsContinueMsg = false;
        java.lang.String commonMessageViewShadowAvatarUrl = null;
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;
        int wsFileItemThumbUrl = 0;
        java.lang.String wsFileItemMediaTitle = null;
        android.graphics.drawable.Drawable wsFileItemMyMessageMessageItemBackground = null;
        int wsFileItemIsPreviewAvailableViewVISIBLEViewGONE = 0;
        boolean wsFileItemMyMessage = false;
        int wsFileItemIsPreviewAvailableViewGONEViewVISIBLE = 0;
        boolean wsFileItemIsSelected = false;
        int commonMessageViewShadowIsContinueMsgViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable wsFileItemIsSelectedLongPressSelfBgIcBubble = null;
        android.graphics.drawable.Drawable wsFileItemIsSelectedLongPressBgBgWhite = null;
        float commonMessageViewIsContinueMsgMargin6Margin4Times4 = 0f;

        // 0xa is the wsFileItem bit 0x2 combined with the invalidate bit 0x8. If wsFileItem is
        // null, the defaults remain: null text, false flags and 0 for the thumbnail.
        if ((dirtyFlags & 0xaL) != 0) {

                if (wsFileItem != null) {
                    // read wsFileItem.fileName
                    wsFileItemFileName = wsFileItem.getFileName();
                    // read wsFileItem.isPreviewAvailable
                    wsFileItemIsPreviewAvailable = wsFileItem.isPreviewAvailable();
                    // read wsFileItem.imageUrl
                    wsFileItemImageUrl = wsFileItem.getImageUrl();
                    // read wsFileItem.thumbUrl
                    wsFileItemThumbUrl = wsFileItem.getThumbUrl();
                    // read wsFileItem.mediaTitle
                    wsFileItemMediaTitle = wsFileItem.getMediaTitle();
                    // read wsFileItem.myMessage
                    wsFileItemMyMessage = wsFileItem.getMyMessage();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // When no preview is available, or wsFileItem is null, fileImgExpand and
                    // imagePreview become GONE and filePreview VISIBLE. When a preview is
                    // available, the reverse happens.
                    if (wsFileItemIsPreviewAvailable) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // Sets exactly one of 0x2000 or 0x1000. That choice decides which background
                    // pair the 0x3000 block loads, so only one drawable is ever created per pass.
                    if (wsFileItemMyMessage) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read (wsFileItem.isPreviewAvailable) ? View.VISIBLE : View.GONE
                wsFileItemIsPreviewAvailableViewVISIBLEViewGONE = ((wsFileItemIsPreviewAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (wsFileItem.isPreviewAvailable) ? View.GONE : View.VISIBLE
                wsFileItemIsPreviewAvailableViewGONEViewVISIBLE = ((wsFileItemIsPreviewAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc is the commonMessageView bit 0x4 combined with the invalidate bit 0x8. The top
        // padding becomes margin_6 for a continued message and otherwise four times margin_4.
        // fileItemView is used only to reach the resources.
        if ((dirtyFlags & 0xcL) != 0) {



                // If commonMessageView is null, isContinueMsg stays false. The avatar then stays
                // visible with a null URL, colour 0 and null text, and the padding uses four times
                // margin_4.
                if (commonMessageView != null) {
                    // read commonMessageView.avatarText
                    commonMessageViewShadowAvatarText = commonMessageView.avatarText;
                    // read commonMessageView.avatarUrl
                    commonMessageViewShadowAvatarUrl = commonMessageView.avatarUrl;
                    // read commonMessageView.isContinueMsg
                    commonMessageViewIsContinueMsg = commonMessageView.isContinueMsg;
                    // read commonMessageView.avatarColor
                    commonMessageViewShadowAvatarColor = commonMessageView.avatarColor;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (commonMessageViewIsContinueMsg) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (commonMessageViewIsContinueMsg) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read (commonMessageView.isContinueMsg) ? @dimen/margin_6 : @dimen/margin_4 * 4
                commonMessageViewIsContinueMsgMargin6Margin4Times4 = ((commonMessageViewIsContinueMsg) ? (fileItemView.getResources().getDimension(R.dimen.margin_6)) : (fileItemView.getResources().getDimension(R.dimen.margin_4) * 4f));
                // read (commonMessageView.isContinueMsg) ? View.GONE : View.VISIBLE
                commonMessageViewShadowIsContinueMsgViewGONEViewVISIBLE = ((commonMessageViewIsContinueMsg) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // This block runs only when the myMessage branch above has set 0x1000 or 0x2000.
        // isSelected is therefore read only when wsFileItem or an invalidate triggered the pass.
        if ((dirtyFlags & 0x3000L) != 0) {

            if (wsFileItem != null) {
                // read wsFileItem.isSelected
                wsFileItemIsSelected = wsFileItem.isSelected();
            }
            // Own message: a selected item gets long_press_self_bg, otherwise ic_bubble. For
            // example, myMessage true with isSelected false gives ic_bubble, and the other
            // drawable stays null.
            if ((dirtyFlags & 0x2000L) != 0) {
                if (wsFileItemIsSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Other's message: a selected item gets long_press_bg, otherwise bg_white. For
            // example, myMessage false with isSelected true gives long_press_bg.
            if ((dirtyFlags & 0x1000L) != 0) {
                if (wsFileItemIsSelected) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read (wsFileItem.isSelected) ? @drawable/long_press_self_bg : @drawable/ic_bubble
                wsFileItemIsSelectedLongPressSelfBgIcBubble = ((dirtyFlags & 0x2000L) != 0) ? getDrawableFromResource(messageItem, ((wsFileItemIsSelected) ? (R.drawable.long_press_self_bg) : (R.drawable.ic_bubble))) : null;
                // read (wsFileItem.isSelected) ? @drawable/long_press_bg : @drawable/bg_white
                wsFileItemIsSelectedLongPressBgBgWhite = ((dirtyFlags & 0x1000L) != 0) ? getDrawableFromResource(messageItem, ((wsFileItemIsSelected) ? (R.drawable.long_press_bg) : (R.drawable.bg_white))) : null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read (wsFileItem.myMessage) ? own message background : other message background
                wsFileItemMyMessageMessageItemBackground = ((wsFileItemMyMessage) ? (wsFileItemIsSelectedLongPressSelfBgIcBubble) : (wsFileItemIsSelectedLongPressBgBgWhite));
        }
        // Listeners are attached only on passes that carry the invalidate bit.
        if ((dirtyFlags & 0x8L) != 0) {

            this.fileImgExpand.setOnClickListener(mCallback3);
            this.messageItem.setOnClickListener(mCallback1);
            this.userPreviewImage.setOnClickListener(mCallback2);
        }
        // Some values feed several views. The file name goes to both fileName and msgDescription.
        // mediaTitle goes to fileNameDeleted, previewFileName and previewFileSize.
        if ((dirtyFlags & 0xaL) != 0) {

            this.fileImgExpand.setVisibility(wsFileItemIsPreviewAvailableViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, wsFileItemFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameDeleted, wsFileItemMediaTitle);
            this.filePreview.setVisibility(wsFileItemIsPreviewAvailableViewGONEViewVISIBLE);
            com.prisavik.teamwork.utilities.BindingAdapters.setThumbUrl(this.fileTypeIcon, wsFileItemThumbUrl);
            this.imagePreview.setVisibility(wsFileItemIsPreviewAvailableViewVISIBLEViewGONE);
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.imagePreview, wsFileItemImageUrl);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.messageItem, wsFileItemMyMessageMessageItemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgDescription, wsFileItemFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewFileName, wsFileItemMediaTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewFileSize, wsFileItemMediaTitle);
        }
        // Applies the padding, hands the model to the included message binding, and hides the
        // avatar for continued messages.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.fileItemView, commonMessageViewIsContinueMsgMargin6Margin4Times4);
            this.mboundView14.setCommonMessageView(commonMessageView);
            this.userPreviewImage.setVisibility(commonMessageViewShadowIsContinueMsgViewGONEViewVISIBLE);
            com.prisavik.teamwork.utilities.BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewShadowAvatarUrl, commonMessageViewShadowAvatarColor, commonMessageViewShadowAvatarText);
        }
        // 0x9 is the commonView bit combined with the invalidate bit.
        if ((dirtyFlags & 0x9L) != 0) {

                this.mboundView0.setCommonView(commonView);
        }
        // The included bindings run after their variables are set above, so they show the new
        // values in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView14);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // commonMessageView != null
        boolean commonMessageViewJavaLangObjectNull = false;
        // wsFileItem
        com.prisavik.teamwork.viewmodel.CLImMessagesFileItemViewModel wsFileItem = mWsFileItem;
        // commonMessageView
        com.prisavik.teamwork.viewmodel.CommonMessageViewModel commonMessageView = mCommonMessageView;



        // The models are read once, before the switch. Source id 2 (messageItem) opens the file
        // view, id 3 (fileImgExpand) expands the image preview, and id 1 (userPreviewImage) opens
        // the contact detail. Each case does nothing when its model is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // wsFileItem != null
                boolean wsFileItemJavaLangObjectNull = false;


                wsFileItemJavaLangObjectNull = (wsFileItem) != (null);
                if (wsFileItemJavaLangObjectNull) {




                    wsFileItem.onClickFileView(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // wsFileItem != null
                boolean wsFileItemJavaLangObjectNull = false;


                wsFileItemJavaLangObjectNull = (wsFileItem) != (null);
                if (wsFileItemJavaLangObjectNull) {




                    wsFileItem.onClickImagePreviewExpand(callbackArg_0);
                }
                break;
            }
            case 1: {

                commonMessageViewJavaLangObjectNull = (commonMessageView) != (null);
                if (commonMessageViewJavaLangObjectNull) {




                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonView
        flag 1 (0x2L): wsFileItem
        flag 2 (0x4L): commonMessageView
        flag 3 (0x8L): null
        flag 4 (0x10L): wsFileItem.isSelected ? @drawable/long_press_self_bg : @drawable/ic_bubble
        flag 5 (0x20L): wsFileItem.isSelected ? @drawable/long_press_self_bg : @drawable/ic_bubble
        flag 6 (0x40L): commonMessageView.isContinueMsg ? View.GONE : View.VISIBLE
        flag 7 (0x80L): commonMessageView.isContinueMsg ? View.GONE : View.VISIBLE
        flag 8 (0x100L): commonMessageView.isContinueMsg ? @dimen/margin_6 : @dimen/margin_4 * 4
        flag 9 (0x200L): commonMessageView.isContinueMsg ? @dimen/margin_6 : @dimen/margin_4 * 4
        flag 10 (0x400L): wsFileItem.isPreviewAvailable ? View.VISIBLE : View.GONE
        flag 11 (0x800L): wsFileItem.isPreviewAvailable ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): wsFileItem.myMessage ? own message background : other message background
        flag 13 (0x2000L): wsFileItem.myMessage ? own message background : other message background
        flag 14 (0x4000L): wsFileItem.isSelected ? @drawable/long_press_bg : @drawable/bg_white
        flag 15 (0x8000L): wsFileItem.isSelected ? @drawable/long_press_bg : @drawable/bg_white
        flag 16 (0x10000L): wsFileItem.isPreviewAvailable ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): wsFileItem.isPreviewAvailable ? View.GONE : View.VISIBLE
    flag mapping end*/
}
