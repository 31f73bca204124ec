/*
 * Shows a row of six reaction emoji for one workspace message and sends the tapped one to the
 * server. Each of the six child views is looked up from the inflated layout, wired to onEmojiClick
 * and mapped by view id to an emoji constant in wsEmojiMap. setAlreadyUsedEmoji records the
 * message's current reaction and shows a dot on its icon. onEmojiClick compares the tapped emoji
 * with that record, so tapping the current reaction again sends an empty string. After a send the
 * popup hides itself and calls the callback given to the four-argument constructor.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WsMessageEmojiPopup extends LinearLayout {
    private String wsJid, msgId;
    private OnEmojiClickCallback clickCallback;
    private String alreadySelectedEmoji;
    private View[] mEmoticons;
    /**
     * Insertion-ordered map from each emoji view's id to the emoji string sent for it. It is
     * filled in init, and a later put with the same id would overwrite an earlier one, so the six
     * views need distinct ids.
     */
    private HashMap<Integer,String> wsEmojiMap = new LinkedHashMap<>();

    public WsMessageEmojiPopup(Context context) {
        super(context);
        init(context);
    }

    public WsMessageEmojiPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only constructor that sets the target message ids and the callback, all of which
     * onEmojiClick uses.
     */
    public WsMessageEmojiPopup(Context context, String wsJid, String msgId, OnEmojiClickCallback
            callback) {
        super(context);
        init(context);
        this.wsJid = wsJid;
        this.msgId = msgId;
        this.clickCallback = callback;
    }

    public void init(Context context) {
        inflate(context, R.layout.msg_emoji_popup, this);

        // The slot order fixes the pairing below: 0 thumbs up, 1 thumbs down, 2 like, 3 love, 4
        // sad, 5 question. setAlreadyUsedEmoji uses the same order to place the dot.
        mEmoticons = new View[6];

        mEmoticons[0] = findViewById(R.id.emoji1);
        mEmoticons[1] = findViewById(R.id.emoji2);
        mEmoticons[2] = findViewById(R.id.emoji3);
        mEmoticons[3] = findViewById(R.id.emoji4);
        mEmoticons[4] = findViewById(R.id.emoji5);
        mEmoticons[5] = findViewById(R.id.emoji6);

        ((ImageView) (mEmoticons[1].findViewById(R.id.emo))).setImageResource(R.drawable.emoji_thumbs_dwn);
        ((ImageView) (mEmoticons[2].findViewById(R.id.emo))).setImageResource(R.drawable.emoji_happy);
        ((ImageView) (mEmoticons[3].findViewById(R.id.emo))).setImageResource(R.drawable.emoji_love);
        ((ImageView) (mEmoticons[4].findViewById(R.id.emo))).setImageResource(R.drawable.emoji_sad);
        ((ImageView) (mEmoticons[5].findViewById(R.id.emo))).setImageResource(R.drawable.emoji_wtf);

        for (View mEmoticon : mEmoticons) {
            mEmoticon.setOnClickListener(this::onEmojiClick);
        }
        wsEmojiMap.put(mEmoticons[0].getId(), Constants.EMOJI_THUMBS_UP);
        wsEmojiMap.put(mEmoticons[1].getId(), Constants.EMOJI_THUMBS_DOWN);
        wsEmojiMap.put(mEmoticons[2].getId(), Constants.EMOJI_LIKE);
        wsEmojiMap.put(mEmoticons[3].getId(), Constants.EMOJI_LOVE);
        wsEmojiMap.put(mEmoticons[4].getId(), Constants.EMOJI_SAD);
        wsEmojiMap.put(mEmoticons[5].getId(), Constants.EMOJI_QUESTION);

        // Empty until setAlreadyUsedEmoji is called, so until then the first tap on any mapped
        // emoji is sent unchanged.
        alreadySelectedEmoji = "";
    }

    public void onEmojiClick(View view) {
        // With no network nothing is sent and the popup stays visible. The error is shown through
        // the view's context, which must be a BaseStartActivity for the cast to succeed.
        if (CommonUtils.isNetworkAvailable()) {
            String e = "";
            // A view id that is not in the map leaves e as the empty string.
            if (wsEmojiMap.containsKey(view.getId()))
                e = wsEmojiMap.get(view.getId());
            // Tapping the already selected emoji clears it
            String emojiToSend = (alreadySelectedEmoji.equals(e) || (Constants.EMOJI_QUESTION.equals(e)
                    && alreadySelectedEmoji.equals(Constants.EMOJI_QUESTION_OLD))) ? "" : e;
            // EMOJI_QUESTION_OLD counts as the same reaction as EMOJI_QUESTION. A stored old-style
            // question reaction is therefore also cleared by tapping the question icon.
            VolleyHelperClass.setEmojiForWsMessage(wsJid, emojiToSend, msgId);
            // The popup is hidden before the callback runs, so the callback sees it already gone.
            setVisibility(GONE);
            clickCallback.onSelected();
        } else {
            ((BaseStartActivity) view.getContext()).showNetworkErrorMessage(view, 100);
        }
    }

    /**
     * The argument must not be null. This only turns a dot on and never off. An unrecognised
     * string is still stored for onEmojiClick but shows no dot.
     */
    public void setAlreadyUsedEmoji(String alreadyUsedEmoji) {
        this.alreadySelectedEmoji = alreadyUsedEmoji;
        if (alreadyUsedEmoji.equals(Constants.EMOJI_THUMBS_UP)) {
            mEmoticons[0].findViewById(R.id.dot).setVisibility(VISIBLE);
        } else if (alreadyUsedEmoji.equals(Constants.EMOJI_THUMBS_DOWN)) {
            mEmoticons[1].findViewById(R.id.dot).setVisibility(VISIBLE);
        } else if (alreadyUsedEmoji.equals(Constants.EMOJI_LIKE)) {
            mEmoticons[2].findViewById(R.id.dot).setVisibility(VISIBLE);
        } else if (alreadyUsedEmoji.equals(Constants.EMOJI_LOVE)) {
            mEmoticons[3].findViewById(R.id.dot).setVisibility(VISIBLE);
        } else if (alreadyUsedEmoji.equals(Constants.EMOJI_SAD)) {
            mEmoticons[4].findViewById(R.id.dot).setVisibility(VISIBLE);
        } else if (alreadyUsedEmoji.equals(Constants.EMOJI_QUESTION) || alreadyUsedEmoji.equals
                (Constants.EMOJI_QUESTION_OLD)) {
            mEmoticons[5].findViewById(R.id.dot).setVisibility(VISIBLE);
        }
    }

    public String getMsgId() {
        return this.msgId;
    }

    public interface OnEmojiClickCallback {
        void onSelected();
    }
}
