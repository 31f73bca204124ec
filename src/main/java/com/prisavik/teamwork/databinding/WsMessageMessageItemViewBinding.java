/*
 * Declares, for the text message item layout, the view references and five bindable model
 * variables that a concrete subclass binds. Two of its children are included layouts, reply1 and
 * replyFile, held as their own binding objects and linked to this one in the constructor. Each
 * model variable has an abstract setter for the subclass and a getter returning the stored field.
 * The static inflate and bind methods create or wrap R.layout.ws_message_message_item_view. When
 * no component is passed, they use DataBindingUtil's default one.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.viewmodel.CommonMessageViewModel;
import com.prisavik.teamwork.viewmodel.DateNewMessageModel;
import com.prisavik.teamwork.viewmodel.ReplyMessageViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageItemViewModel;
import com.prisavik.teamwork.viewmodel.WsMessageReactionViewModel;

/**
 * The emoji TextViews and the reply bindings are public, so adapters can set listeners or content
 * on them directly.
 */
public abstract class WsMessageMessageItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView emojiLike;
    @NonNull
    public final TextView emojiLoveIt;
    @NonNull
    public final TextView emojiQuestion;
    @NonNull
    public final TextView emojiSad;
    @NonNull
    public final TextView emojiThumbsDown;
    @NonNull
    public final TextView emojiThumbsUp;
    @NonNull
    public final LinearLayout emoticonWsBar;
    @NonNull
    public final RelativeLayout messageItem;
    @NonNull
    public final TextView msgDescription;
    @NonNull
    public final RelativeLayout msgItemView;
    /**
     * Binding object for the included reply-message layout, not a plain view.
     */
    @NonNull
    public final WsInReplyMessageItemViewBinding reply1;
    /**
     * Binding object for the included reply-file layout.
     */
    @NonNull
    public final WsInReplyFileItemViewBinding replyFile;
    @NonNull
    public final TextView userPreviewImage;
    @Bindable
    protected WsMessageItemViewModel mWsMsgItem;
    @Bindable
    protected DateNewMessageModel mCommonView;
    @Bindable
    protected CommonMessageViewModel mCommonMessageView;
    @Bindable
    protected ReplyMessageViewModel mReplyMessageView;
    @Bindable
    protected WsMessageReactionViewModel mReactionMessageView;
    /**
     * The views and child bindings must come from this layout, in parameter order.
     * _localFieldCount sizes the base class's observed-field table.
     */
    protected WsMessageMessageItemViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView emojiLike, TextView emojiLoveIt, TextView emojiQuestion,
        TextView emojiSad, TextView emojiThumbsDown, TextView emojiThumbsUp,
        LinearLayout emoticonWsBar, RelativeLayout messageItem, TextView msgDescription,
        RelativeLayout msgItemView, WsInReplyMessageItemViewBinding reply1,
        WsInReplyFileItemViewBinding replyFile, TextView userPreviewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emojiLike = emojiLike;
        this.emojiLoveIt = emojiLoveIt;
        this.emojiQuestion = emojiQuestion;
        this.emojiSad = emojiSad;
        this.emojiThumbsDown = emojiThumbsDown;
        this.emojiThumbsUp = emojiThumbsUp;
        this.emoticonWsBar = emoticonWsBar;
        this.messageItem = messageItem;
        this.msgDescription = msgDescription;
        this.msgItemView = msgItemView;
        this.reply1 = reply1;
        // Links the included binding to this one, so its rebind requests and pending updates are
        // handled through this binding.
        setContainedBinding(this.reply1);
        this.replyFile = replyFile;
        // replyFile is linked in the same way, so both reply layouts update whenever this item's
        // bindings run.
        setContainedBinding(this.replyFile);
        this.userPreviewImage = userPreviewImage;
    }

    /**
     * Implemented by the concrete subclass, which is expected to store the value in mWsMsgItem and
     * request a rebind.
     */
    public abstract void setWsMsgItem(@Nullable WsMessageItemViewModel wsMsgItem);

    @Nullable
    public WsMessageItemViewModel getWsMsgItem() {
        // Returns null until setWsMsgItem has been called.
        return mWsMsgItem;
    }

    public abstract void setCommonView(@Nullable DateNewMessageModel commonView);

    @Nullable
    public DateNewMessageModel getCommonView() {
        return mCommonView;
    }

    public abstract void setCommonMessageView(@Nullable CommonMessageViewModel commonMessageView);

    @Nullable
    public CommonMessageViewModel getCommonMessageView() {
        return mCommonMessageView;
    }

    /**
     * Sets the model for the reply area. How it reaches reply1 or replyFile is up to the subclass.
     */
    public abstract void setReplyMessageView(@Nullable ReplyMessageViewModel replyMessageView);

    @Nullable
    public ReplyMessageViewModel getReplyMessageView() {
        return mReplyMessageView;
    }

    public abstract void setReactionMessageView(
        @Nullable WsMessageReactionViewModel reactionMessageView);

    @Nullable
    public WsMessageReactionViewModel getReactionMessageView() {
        return mReactionMessageView;
    }

    @NonNull
    public static WsMessageMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so most callers only supply an inflater, a parent and the
        // attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the inflated view is added to root. If root is null, no parent
        // layout params are applied.
        return ViewDataBinding.<WsMessageMessageItemViewBinding>inflateInternal(inflater, R.layout.ws_message_message_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static WsMessageMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WsMessageMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<WsMessageMessageItemViewBinding>inflateInternal(inflater, R.layout.ws_message_message_item_view, null, false, component);
    }

    public static WsMessageMessageItemViewBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WsMessageMessageItemViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id selects which binding is created for the view, and the result is cast to
        // this type.
        return (WsMessageMessageItemViewBinding)bind(component, view, R.layout.ws_message_message_item_view);
    }
}
