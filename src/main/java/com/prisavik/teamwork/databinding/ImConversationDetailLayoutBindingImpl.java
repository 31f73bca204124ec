/*
 * Connects an ImMessagePostModel to the conversation-detail views and keeps them in step with the
 * model's observable fields. Setting the post, a change in an observed field, or invalidateAll
 * each sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits, re-reads only the affected observables, re-registers listeners on them, and writes
 * texts and visibilities to the views. Each observable is tied to a local field id from 0 to 8
 * through updateRegistration, and onFieldChange maps that id back to its dirty bit. The included
 * composer binding receives the same post, lifecycle owner and invalidation, and is executed at
 * the end of each pass; a click on the image view calls the post's onClearBar.
 */
package com.prisavik.teamwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisavik.teamwork.R;

/**
 * Implements the click Listener so the shared callback object can route clicks to
 * _internalCallbackOnClick with its source id.
 */
public class ImConversationDetailLayoutBindingImpl extends ImConversationDetailLayoutBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots for mapBindings; slot 0 is the root, whose include places
        // post_message_common in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"post_message_common"},
            new int[] {9},
            new int[] {R.layout.post_message_common});
        // Views located by resource id rather than by binding tag, with their slot numbers 10 to
        // 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_result, 10);
        sViewsWithIds.put(R.id.txt_search_result, 11);
        sViewsWithIds.put(R.id.ws_shadow, 12);
        sViewsWithIds.put(R.id.empty_view, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Image view in slot 3 that has no id; its only binding is the clear-bar click listener.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Progress bar in slot 7, shown while isLoading is true, the opposite of the message list.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree once and returns the 14 views by slot; the private
     * constructor then casts them.
     */
    public ImConversationDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ImConversationDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching cases 0 to 8 in onFieldChange; the casts
        // follow the super constructor's parameter order, e.g. bindings[13] is emptyView and
        // bindings[1] is unreadBarLayout.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.prisavik.teamwork.databinding.PostMessageCommonBinding) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[12]
            );
        // Clears the tags mapBindings used to find tagged views; views found by id (search result,
        // its text, shadow, empty view) keep theirs.
        this.imMsgList.setTag(null);
        this.isLoadingNewMsg.setTag(null);
        this.isUserTyping.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.msgDate.setTag(null);
        this.unreadBar.setTag(null);
        this.unreadBarLayout.setTag(null);
        // Stores this binding on the root so the library can find it again from the root view.
        setRootTag(root);
        // listeners
        mCallback47 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 1);
        // Ends by invalidating so the first pass binds every view, including the click listener
        // that only the 0x400 bit attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 to 0x100 are the observables in slot order (msgDate,
                // hasMessages, typingUserName, isLoading, isNewContent, included layout, isTyping,
                // newContent, fetchingMsg), 0x200 is a new post and 0x400 means rebind everything;
                // this replaces the all-ones starting value.
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated as well, so both layouts rebind in full together.
        sendMsgCmnLayout.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes in a row share
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and change handlers use when they set bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (sendMsgCmnLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id of the post variable; any other id returns false so the caller knows this
        // layout has no such variable.
        if (19 == variableId) {
            setPost((com.prisavik.teamwork.viewmodel.ImMessagePostModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.prisavik.teamwork.viewmodel.ImMessagePostModel Post) {
        this.mPost = Post;
        synchronized(this) {
            // 0x200 makes every read block run on the next pass, because each block's mask
            // includes it, e.g. 0x601 = 0x400 | 0x200 | 0x1.
            mDirtyFlags |= 0x200L;
        }
        // Tells listeners on this binding that property 19, the post, changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes with the same lifecycle.
        sendMsgCmnLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; a true result
        // makes the base class request a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePostMsgDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePostHasMessages((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePostTypingUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePostIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePostIsNewContent((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSendMsgCmnLayout((com.prisavik.teamwork.databinding.PostMessageCommonBinding) object, fieldId);
            case 6 :
                return onChangePostIsTyping((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangePostNewContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePostFetchingMsg((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePostMsgDate(androidx.databinding.ObservableField<java.lang.String> PostMsgDate, int fieldId) {
        // fieldId 0 is the notification an observable sends when its whole value changes; any
        // other id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostHasMessages(androidx.databinding.ObservableBoolean PostHasMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostTypingUserName(androidx.databinding.ObservableField<java.lang.String> PostTypingUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostIsLoading(androidx.databinding.ObservableBoolean PostIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostIsNewContent(androidx.databinding.ObservableBoolean PostIsNewContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSendMsgCmnLayout(com.prisavik.teamwork.databinding.PostMessageCommonBinding SendMsgCmnLayout, int fieldId) {
        // Marks the included layout as changed with 0x20; executeBindingsOn at the end of each
        // pass runs the child's own work.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostIsTyping(androidx.databinding.ObservableBoolean PostIsTyping, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostNewContent(androidx.databinding.ObservableField<java.lang.String> PostNewContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostFetchingMsg(androidx.databinding.ObservableBoolean PostFetchingMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postMsgDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> postMsgDate = null;
        androidx.databinding.ObservableBoolean postHasMessages = null;
        boolean postHasMessagesGet = false;
        int postHasMessagesVisibility = 0;
        androidx.databinding.ObservableBoolean postIsLoading = null;
        boolean postIsLoading1 = false;
        java.lang.String postTypingUserNameGet = null;
        androidx.databinding.ObservableBoolean postIsNewContent = null;
        boolean postIsNewContent1 = false;
        int imMsgListPostIsLoadingInt8Int4 = 0;
        androidx.databinding.ObservableField<java.lang.String> postTypingUserName = null;
        androidx.databinding.ObservableBoolean postIsTyping = null;
        java.lang.String postNewContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> postNewContent = null;
        boolean postIsTyping1 = false;
        int postIsTypingVisibility = 0;
        // The post is read once, so every block in this pass works on the same model even if
        // setPost runs meanwhile.
        com.prisavik.teamwork.viewmodel.ImMessagePostModel post = mPost;
        boolean PostFetchingMsgFetchingMsg = false;
        int postIsLoadingInt8Int4 = 0;
        androidx.databinding.ObservableBoolean postFetchingMsg = null;
        int postIsNewContentInt0Int8 = 0;
        boolean postIsLoadingNotPostIsLoading = false;
        int PostFetchingMsgFetchingMsgInt0Int8 = 0;

        // 0x7df covers every bit from 0x1 to 0x400 except 0x20, so a pass caused only by the
        // included layout reads nothing here.
        if ((dirtyFlags & 0x7dfL) != 0) {


            // Each block re-reads one observable when its own bit, the post bit 0x200 or the all
            // bit 0x400 is set.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (post != null) {
                        // read Post.msgDate
                        postMsgDate = post.msgDate;
                    }
                    // Moves slot 0's listener onto the current post's field and off any old one;
                    // with a null post the observable stays null and so does the text.
                    updateRegistration(0, postMsgDate);


                    if (postMsgDate != null) {
                        // read Post.msgDate.get()
                        postMsgDateGet = postMsgDate.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (post != null) {
                        // read Post.hasMessages
                        postHasMessages = post.hasMessages;
                    }
                    updateRegistration(1, postHasMessages);


                    // With a null post or field, hasMessages stays false, so msgDate becomes GONE.
                    if (postHasMessages != null) {
                        // read Post.hasMessages.get()
                        postHasMessagesGet = postHasMessages.get();
                    }


                    if((dirtyFlags & 0x602L) != 0) {
                        if(postHasMessagesGet) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read Post.hasMessages ? View.VISIBLE : View.GONE
                    postHasMessagesVisibility = ((postHasMessagesGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (post != null) {
                        // read Post.typingUserName
                        postTypingUserName = post.typingUserName;
                    }
                    updateRegistration(2, postTypingUserName);


                    if (postTypingUserName != null) {
                        // read Post.typingUserName.get()
                        postTypingUserNameGet = postTypingUserName.get();
                    }
            }
            // One observable drives two opposite visibilities: true gives the list INVISIBLE and
            // mboundView7 VISIBLE, and false gives the list VISIBLE and mboundView7 INVISIBLE;
            // INVISIBLE keeps the list's space in the layout.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (post != null) {
                        // read Post.isLoading
                        postIsLoading = post.isLoading;
                    }
                    updateRegistration(3, postIsLoading);


                    if (postIsLoading != null) {
                        // read Post.isLoading.get()
                        postIsLoading1 = postIsLoading.get();
                    }


                    if((dirtyFlags & 0x608L) != 0) {
                        if(postIsLoading1) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    // read !Post.isLoading
                    postIsLoadingNotPostIsLoading = !postIsLoading1;
                if((dirtyFlags & 0x608L) != 0) {
                    if(postIsLoadingNotPostIsLoading) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read Post.isLoading ? View.INVISIBLE : View.VISIBLE
                    imMsgListPostIsLoadingInt8Int4 = ((postIsLoading1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read !Post.isLoading ? View.INVISIBLE : View.VISIBLE
                    postIsLoadingInt8Int4 = ((postIsLoadingNotPostIsLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // isNewContent true shows unreadBarLayout; false or a null post removes it with GONE.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (post != null) {
                        // read Post.isNewContent
                        postIsNewContent = post.isNewContent;
                    }
                    updateRegistration(4, postIsNewContent);


                    if (postIsNewContent != null) {
                        // read Post.isNewContent.get()
                        postIsNewContent1 = postIsNewContent.get();
                    }


                    if((dirtyFlags & 0x610L) != 0) {
                        if(postIsNewContent1) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read Post.isNewContent ? View.VISIBLE : View.GONE
                    postIsNewContentInt0Int8 = ((postIsNewContent1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isTyping controls only the visibility of isUserTyping; its text comes from
            // typingUserName in a separate block, so either can change alone.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (post != null) {
                        // read Post.isTyping
                        postIsTyping = post.isTyping;
                    }
                    updateRegistration(6, postIsTyping);


                    if (postIsTyping != null) {
                        // read Post.isTyping.get()
                        postIsTyping1 = postIsTyping.get();
                    }


                    if((dirtyFlags & 0x640L) != 0) {
                        if(postIsTyping1) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }


                    // read Post.isTyping ? View.VISIBLE : View.GONE
                    postIsTypingVisibility = ((postIsTyping1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (post != null) {
                        // read Post.newContent
                        postNewContent = post.newContent;
                    }
                    updateRegistration(7, postNewContent);


                    if (postNewContent != null) {
                        // read Post.newContent.get()
                        postNewContentGet = postNewContent.get();
                    }
            }
            // fetchingMsg true shows the isLoadingNewMsg progress bar; false hides it with GONE.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (post != null) {
                        // read Post.fetchingMsg
                        postFetchingMsg = post.fetchingMsg;
                    }
                    updateRegistration(8, postFetchingMsg);


                    if (postFetchingMsg != null) {
                        // read Post.fetchingMsg.get()
                        PostFetchingMsgFetchingMsg = postFetchingMsg.get();
                    }


                    if((dirtyFlags & 0x700L) != 0) {
                        if(PostFetchingMsgFetchingMsg) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read Post.fetchingMsg ? View.VISIBLE : View.GONE
                    PostFetchingMsgFetchingMsgInt0Int8 = ((PostFetchingMsgFetchingMsg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Writing phase: a view is touched only when the bits for its source are set, so a change
        // to isTyping alone (0x40) updates just isUserTyping's visibility.
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.isUserTyping, postTypingUserNameGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.isUserTyping.setVisibility(postIsTypingVisibility);
        }
        // Only the all bit attaches the listener, once per invalidateAll, because the callback
        // object never changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView3.setOnClickListener(mCallback47);
        }
        // List and mboundView7 are set together from the same snapshot of isLoading, so they never
        // show the same state.
        if ((dirtyFlags & 0x608L) != 0) {

            this.imMsgList.setVisibility(imMsgListPostIsLoadingInt8Int4);
            this.mboundView7.setVisibility(postIsLoadingInt8Int4);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgDate, postMsgDateGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.isLoadingNewMsg.setVisibility(PostFetchingMsgFetchingMsgInt0Int8);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.msgDate.setVisibility(postHasMessagesVisibility);
        }
        // The included layout gets the post only when the post itself changed or everything was
        // invalidated, not on field changes.
        if ((dirtyFlags & 0x600L) != 0) {

            this.sendMsgCmnLayout.setPost(post);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadBar, postNewContentGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.unreadBarLayout.setVisibility(postIsNewContentInt0Int8);
        }
        // Runs the included binding's pending work after this layout's views are set.
        executeBindingsOn(sendMsgCmnLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // post != null
        boolean postJavaLangObjectNull = false;
        // mPost is read at click time, so the click acts on the current post; sourceId is not
        // checked, since the only callback here uses id 1.
        com.prisavik.teamwork.viewmodel.ImMessagePostModel post = mPost;



        postJavaLangObjectNull = (post) != (null);
        // With no post set, the click does nothing.
        if (postJavaLangObjectNull) {
            // Post.onClearBar()
            post.onClearBar();
        }
    }
}
