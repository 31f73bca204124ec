/*
 * Binds one instant-message row. An ImConversationMessageItemViewModel drives the text, colours,
 * backgrounds, undelivered marker and search highlight. A CommonMessageViewModel drives the avatar
 * and the top margin of continued messages, and a DateNewMessageModel is passed straight to the
 * included date header. Each setter stores its model, ORs one bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and recomputes only the view groups
 * whose masks they hit, then runs the two included bindings. Clicks on the row and on the avatar
 * return through numbered callbacks into _internalCallbackOnClick, which forwards them to
 * whichever model is current at click time.
 */
package com.prisavik.teamwork.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.ImConversationMessageItemViewModel;

/**
 * The bits of mDirtyFlags are 0x1 for commonView, 0x2 for imMsgItem, 0x4 for commonMessageView and
 * 0x8 for a full invalidation. In executeBindings, 0xa means imMsgItem or full, 0xc means
 * commonMessageView or full, 0xe means either model or full, and 0x9 means commonView or full.
 * Higher bits are set only on the local copy inside executeBindings, to record which branch of a
 * condition was taken.
 */
@SuppressWarnings("unchecked")

public class ImConversationMessageItemViewBindingImpl extends ImConversationMessageItemViewBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @Nullable
    private final com.prisavik.teamwork.databinding.WsMessageCommonBinding mboundView41;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    // dirty flag
    private long mDirtyFlags = -1L;

    @Nullable
    private final com.prisavik.teamwork.databinding.WsMessageDateCommonBinding mboundView0;

    static {
        // There are eleven slots: 0 to 7 are views of this layout, 8 and 9 are the two included
        // bindings, and 10 is the view found by id. The date header is included under slot 0 and
        // the common message block under slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"ws_message_date_common"}, new int[]{8}, new int[]{R.layout.ws_message_date_common});
        sIncludes.setIncludes(4, new String[]{"ws_message_common"}, new int[]{9}, new int[]{R.layout.ws_message_common});
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_inner is looked up by its id and stored in slot 10.
        sViewsWithIds.put(R.id.layout_inner, 10);
    }

    public ImConversationMessageItemViewBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated tree once and returns the 11-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ImConversationMessageItemViewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases;
        // slots 10, 3, 6 and 2 go to the view fields held by the abstract parent.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.layoutMessage.setTag(null);
        this.mboundView0 = (com.prisavik.teamwork.databinding.WsMessageDateCommonBinding) bindings[8];
        // Registering the included binding as contained makes this binding its parent, so rebind
        // requests for it are routed through this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.prisavik.teamwork.databinding.WsMessageCommonBinding) bindings[9];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.msgDescription.setTag(null);
        this.userPreviewImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Starts with a full invalidation so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, yet every mask tested in executeBindings (0xa, 0xc, 0xe,
                // 0x9, 0x8) contains it. So all groups are recomputed without any model bit, and
                // the initial -1L is replaced here.
                mDirtyFlags = 8L;
        }
        // The included bindings are invalidated as well, so they redraw in the same pass.
        mboundView0.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the same lock the setters use; a pending change in either
        // included binding also counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setCommonView((com.prisavik.teamwork.viewmodel.DateNewMessageModel) variable);
        }
        else if (13 == variableId) {
            setImMsgItem((com.prisavik.teamwork.viewmodel.ImConversationMessageItemViewModel) variable);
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
        // All three setters follow this pattern: store the model, OR its bit under the lock,
        // notify property observers, then schedule a rebind. Several setter calls before the
        // scheduled rebind merge into one executeBindings because the bits accumulate.
        this.mCommonView = CommonView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setImMsgItem(@Nullable com.prisavik.teamwork.viewmodel.ImConversationMessageItemViewModel ImMsgItem) {
        this.mImMsgItem = ImMsgItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setCommonMessageView(@Nullable com.prisavik.teamwork.viewmodel.CommonMessageViewModel CommonMessageView) {
        this.mCommonMessageView = CommonMessageView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so the included bindings observe with the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a setter that runs during binding
        // sets its bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DateNewMessageModel commonView = mCommonView;
        ImConversationMessageItemViewModel imMsgItem = mImMsgItem;
        CommonMessageViewModel commonMessageView = mCommonMessageView;
        // These defaults are what the views receive when a model is null: false flags, 0 colours
        // and null text or drawables.
        int imMsgItemIsMyMessageTintColor = 0;
        boolean imMsgItemIsMyMessage = false;
        java.lang.String commonMessageViewAvatarText = null;
        int commonMessageViewAvatarColor = 0;
        boolean imMsgItemIsUndeliveredMsg = false;
        int commonMessageViewIsContinueMsgViewGONEOrViewVISIBLE = 0;
        java.lang.String commonMessageViewAvatarUrl = null;
        boolean commonMessageViewIsSetPrivateWs = false;
        float commonMessageViewIsContinueMsgMargin4OrMargin16 = 0f;
        java.lang.String imMsgItemSearchQuery = null;
        SpannableStringBuilder imMsgItemMessageDescription = null;
        int imMsgItemIsSearchMessageViewVISIBLEOrViewGONE = 0;
        int imMsgItemDescColor = 0;
        int imMsgItemIsUndeliveredMsgViewVISIBLEOrViewGONE = 0;
        boolean commonMessageViewIsContinueMsg = false;
        boolean imMsgItemIsSearchMessage = false;
        int imMsgItemIsSMSSmsMessageOrBgSelfMessage = 0;
        Drawable commonMessageViewIsContinueMsgSelectedChatBg = null;
        Drawable imMsgItemIsMyMessageBgMessageOrBgWhite = null;
        Drawable imMsgItemIsSearchMessageSelectedChatBgOrBgTransparent = null;

        // Reads and branch choices run only if a model changed or everything was invalidated. A
        // change to commonView alone (0x1) skips all of this, because that model is only handed to
        // the date header.
        if ((dirtyFlags & 0xeL) != 0) {

                // Description, search query, undelivered state and text colour feed only bindings
                // gated on 0xa, so they are read only when imMsgItem changed.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (imMsgItem != null) {
                        // read imMsgItem.messageDescription
                        imMsgItemMessageDescription = imMsgItem.messageDescription;
                        // read imMsgItem.searchQuery
                        imMsgItemSearchQuery = imMsgItem.searchQuery;
                        // read imMsgItem.isUndeliveredMsg
                        imMsgItemIsUndeliveredMsg = imMsgItem.isUndeliveredMsg;
                        // read imMsgItem.descColor
                        imMsgItemDescColor = imMsgItem.descColor;
                    }
                    if((dirtyFlags & 0xaL) != 0) {
                        if(imMsgItemIsUndeliveredMsg) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // read imMsgItem.isUndeliveredMsg ? View.VISIBLE : View.GONE
                    imMsgItemIsUndeliveredMsgViewVISIBLEOrViewGONE = (imMsgItemIsUndeliveredMsg) ? View.VISIBLE : View.GONE;
                }

                // myMessage and isSearchMessage are read whenever either model changed, because
                // the background and margin bindings under 0xe combine them with
                // commonMessageView.isContinueMsg.
                if (imMsgItem != null) {
                    // read imMsgItem.myMessage
                    imMsgItemIsMyMessage = imMsgItem.myMessage;
                    // read imMsgItem.isSearchMessage
                    imMsgItemIsSearchMessage = imMsgItem.isSearchMessage;
                }

                if ((dirtyFlags & 0xeL) != 0) {
                    // 0x2000 marks an own message and later selects the bg_message drawable.
                    if (imMsgItemIsMyMessage) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // 0x200000 marks an own message for the tint branch and triggers the SMS
                    // colour lookup below.
                    if (imMsgItemIsMyMessage) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if(imMsgItemIsSearchMessage) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    // 0x800000 marks a search hit; only then is a highlight drawable loaded.
                    if(imMsgItemIsSearchMessage) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                // isContinueMsg is read even when only imMsgItem changed, since messageMargin
                // needs it.
                if (commonMessageView != null) {
                    // read commonMessageView.isContinueMsg
                    commonMessageViewIsContinueMsg = commonMessageView.isContinueMsg;
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    if(commonMessageViewIsContinueMsg) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(commonMessageViewIsContinueMsg) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                    if(commonMessageViewIsContinueMsg) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                if ((dirtyFlags & 0xaL) != 0) {
                    // read imMsgItem.isSearchMessage ? View.VISIBLE : View.GONE
                    imMsgItemIsSearchMessageViewVISIBLEOrViewGONE = (imMsgItemIsSearchMessage) ? View.VISIBLE : View.GONE;
                }

                // For example, isContinueMsg true gives the margin_4 dimension and hides the
                // avatar (GONE), while false gives margin_16 and shows it. The dimension is
                // resolved in pixels through the resources of mboundView1.
                if ((dirtyFlags & 0xcL) != 0) {
                    // read commonMessageView.isContinueMsg ? @dimen/margin_4 : @dimen/margin_16
                    commonMessageViewIsContinueMsgMargin4OrMargin16 = mboundView1.getResources().getDimension((commonMessageViewIsContinueMsg) ?
                                    R.dimen.margin_4 :
                                    R.dimen.margin_16);
                    if((dirtyFlags & 0xcL) != 0) {
                        if(!commonMessageViewIsContinueMsg) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read commonMessageView.isContinueMsg ? View.GONE : View.VISIBLE
                    commonMessageViewIsContinueMsgViewGONEOrViewVISIBLE = (commonMessageViewIsContinueMsg) ? View.GONE : View.VISIBLE;
                }

                // Avatar data is read only under 0xc, the same condition under which the avatar
                // binding at the end runs.
                if ((dirtyFlags & 0xcL) != 0 && commonMessageView != null) {
                    // read commonMessageView.avatarColor
                    commonMessageViewAvatarColor = commonMessageView.avatarColor;
                    // read commonMessageView.avatarUrl
                    commonMessageViewAvatarUrl = commonMessageView.avatarUrl;
                    // read commonMessageView.avatarText
                    commonMessageViewAvatarText = commonMessageView.avatarText;
                    // read commonMessageView.isSetPrivateWs
                    commonMessageViewIsSetPrivateWs = commonMessageView.isSetPrivateWs;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x200000L) != 0) {
                // Runs only for own messages under 0xa: the SMS flag picks sms_message over
                // bg_self_message as the tint. For other messages this value stays 0 and is not
                // used.
                boolean imMsgItemIsSMS = false;
                if (imMsgItem != null) {
                    // read imMsgItem.isSMS
                    imMsgItemIsSMS = imMsgItem.isSMS;
                }
                if((dirtyFlags & 0x200000L) != 0) {
                    if(imMsgItemIsSMS) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read imMsgItem.isSMS ? @color/sms_message : @color/bg_self_message
                imMsgItemIsSMSSmsMessageOrBgSelfMessage = getColorFromResource(this.msgDescription, imMsgItemIsSMS ? R.color.sms_message : R.color.bg_self_message);
        }
        // Only search hits load a highlight: a continued message gets
        // selected_chat_bg_no_triangle_pointer and any other message gets selected_chat_bg.
        if ((dirtyFlags & 0x800000L) != 0) {
                // read commonMessageView.isContinueMsg ? @drawable/selected_chat_bg_no_triangle_pointer : @drawable/selected_chat_bg
                commonMessageViewIsContinueMsgSelectedChatBg = (commonMessageViewIsContinueMsg) ?
                    getDrawableFromResource(this.mboundView5, R.drawable.selected_chat_bg_no_triangle_pointer) : getDrawableFromResource(this.mboundView5, R.drawable.selected_chat_bg);
        }
        // Own messages get bg_message here; the next block replaces it with bg_white for other
        // messages.
        if ((dirtyFlags & 0x2000L) != 0) {
                imMsgItemIsMyMessageBgMessageOrBgWhite = getDrawableFromResource(this.msgDescription, R.drawable.bg_message);
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
                // read imMsgItem.myMessage ? @drawable/bg_message : @drawable/bg_white
                if (!imMsgItemIsMyMessage) {
                    imMsgItemIsMyMessageBgMessageOrBgWhite = getDrawableFromResource(this.msgDescription, R.drawable.bg_white);
                }
                // read imMsgItem.isSearchMessage ? selected chat background : @drawable/bg_transparent
                imMsgItemIsSearchMessageSelectedChatBgOrBgTransparent = (imMsgItemIsSearchMessage) ?
                    commonMessageViewIsContinueMsgSelectedChatBg : getDrawableFromResource(this.mboundView5, R.drawable.bg_transparent);
        }
        else {
                // Reached only when neither model changed and there was no full invalidation, so
                // the background setters under 0xe do not run and this value is never applied.
                imMsgItemIsMyMessageBgMessageOrBgWhite = null;
        }
        // For example, an own SMS message gets the sms_message tint, an own non-SMS message gets
        // bg_self_message, and anyone else's message gets White.
        if ((dirtyFlags & 0xaL) != 0) {
                // read imMsgItem.myMessage ? sms or self message color : @color/White
                imMsgItemIsMyMessageTintColor = (imMsgItemIsMyMessage) ?
                    imMsgItemIsSMSSmsMessageOrBgSelfMessage : getColorFromResource(this.msgDescription, R.color.White);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // These depend only on imMsgItem. The row listener is attached with clickability tied
            // to isUndeliveredMsg, so the row accepts taps only for undelivered messages.
            // bindResult receives the description together with the search query.
            BindingAdapters.setLayoutMaginEnd(this.layoutMessage, imMsgItemIsUndeliveredMsg);
            ViewBindingAdapter.setOnClick(this.mboundView1, mCallback10, imMsgItemIsUndeliveredMsg);
            this.mboundView5.setVisibility(imMsgItemIsSearchMessageViewVISIBLEOrViewGONE);
            this.mboundView7.setVisibility(imMsgItemIsUndeliveredMsgViewVISIBLEOrViewGONE);
            this.msgDescription.setTextColor(imMsgItemDescColor);
            BindingAdapters.bindResult(this.msgDescription, imMsgItemMessageDescription, imMsgItemSearchQuery);
            // Background tint lists exist only from API 21, so older devices keep the untinted
            // background.
            if(getBuildSdkInt() >= 21) {

                this.msgDescription.setBackgroundTintList(Converters.convertColorToColorStateList(imMsgItemIsMyMessageTintColor));
            }
        }
        // commonView is only forwarded to the included date header.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView0.setCommonView(commonView);
        }
        // Margin, avatar visibility and avatar image follow commonMessageView, which is also
        // forwarded to the included common message block.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setTopMargin(this.mboundView1, commonMessageViewIsContinueMsgMargin4OrMargin16);
            this.mboundView41.setCommonMessageView(commonMessageView);
            this.userPreviewImage.setVisibility(commonMessageViewIsContinueMsgViewGONEOrViewVISIBLE);
            BindingAdapters.setImageUrl(this.userPreviewImage, commonMessageViewAvatarUrl, commonMessageViewAvatarColor, commonMessageViewAvatarText, commonMessageViewIsSetPrivateWs);
        }
        // These mix both models: the search highlight on mboundView5, the own-or-other bubble on
        // msgDescription, and margins from the search and continuation flags.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView5, imMsgItemIsSearchMessageSelectedChatBgOrBgTransparent);
            ViewBindingAdapter.setBackground(this.msgDescription, imMsgItemIsMyMessageBgMessageOrBgWhite);
            BindingAdapters.messageMargin(this.msgDescription, imMsgItemIsSearchMessage, commonMessageViewIsContinueMsg);
        }
        // The avatar listener is attached only on full invalidation; it reads mCommonMessageView
        // at click time, so it needs no re-attaching when the model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.userPreviewImage.setOnClickListener(mCallback11);
        }
        // The included bindings run after their variables were pushed above, so they bind the new
        // values in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView41);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // imMsgItem
                ImConversationMessageItemViewModel imMsgItem = mImMsgItem;
                // imMsgItem != null
                boolean imMsgItemJavaLangObjectNull = (imMsgItem) != (null);
                if(imMsgItemJavaLangObjectNull) {


                    imMsgItem.onMessageClickListener(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // commonMessageView
                CommonMessageViewModel commonMessageView = mCommonMessageView;
                // commonMessageView != null
                boolean commonMessageViewJavaLangObjectNull = (commonMessageView) != (null);
                if(commonMessageViewJavaLangObjectNull) {


                    commonMessageView.openContactDetail(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
