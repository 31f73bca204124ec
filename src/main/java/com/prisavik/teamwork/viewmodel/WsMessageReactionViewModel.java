/*
 * Derives the reaction bar for one message: a total, a count and " n" label per emoji type, and
 * which single emoji the current user picked. initState runs its steps in order: count texts,
 * clear the self flags, then set the flag matching the user's own reaction, so at most one flag
 * ends up true. Private-workspace notices and conference-start messages report a zero total.
 * Tapping the bar opens the reaction tabs for the stored message ID.
 */
package com.prisavik.teamwork.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.ReactionFragmentTabs;
import com.prisavik.teamwork.utilities.Constants;

import java.util.List;

public class WsMessageReactionViewModel {

    public final ObservableInt totalReactionCount = new ObservableInt();
    public final ObservableInt thumbsUpCount = new ObservableInt();
    public final ObservableField<String> thumbsUpText = new ObservableField<>();
    public final ObservableBoolean selfThumbsUp = new ObservableBoolean();
    public final ObservableInt thumbsDownCount = new ObservableInt();
    public final ObservableField<String> thumbsDownText = new ObservableField<>();
    public final ObservableBoolean selfThumbsDown = new ObservableBoolean();
    public final ObservableInt likeCount = new ObservableInt();
    public final ObservableField<String> likeText = new ObservableField<>();
    public final ObservableBoolean selfLike = new ObservableBoolean();
    public final ObservableInt loveItCount = new ObservableInt();
    public final ObservableField<String> loveItText = new ObservableField<>();
    public final ObservableBoolean selfLoveIt = new ObservableBoolean();
    public final ObservableInt sadCount = new ObservableInt();
    public final ObservableField<String> sadText = new ObservableField<>();
    public final ObservableBoolean selfSad = new ObservableBoolean();
    public final ObservableInt questionCount = new ObservableInt();
    public final ObservableField<String> questionText = new ObservableField<>();
    public final ObservableBoolean selfQuestion = new ObservableBoolean();
    /**
     * Passed to the reaction screen; stays null if initState got a null message.
     */
    private String messageId;

    public WsMessageReactionViewModel(Message message) {
        initState(message);
    }

    public void initState(Message message) {
        if (message == null)
            return;
        messageId = message.getMessageId();

        if (isPrivateWsMsg(message.getActivity())
                || isConferenceStartMessage(message.getActivity())) {
            // Returning early here leaves the per-emoji counts, labels and self flags untouched.
            totalReactionCount.set(0);
            return;
        }
        List<Reaction> reactionList = message.getMsgReactions();
        // Example: a thumbs-up from one user, a question from another and an old-style question
        // from the current user give a total of 3, thumbs-up 1, question 2, and only selfQuestion
        // set.
        totalReactionCount.set(reactionList.size());

        // An empty list stops here, before any per-emoji count or self flag is written.
        if (reactionList.size() == 0)
            return;

        initEmojiText(reactionList);

        // Clearing every flag first means only the flag set by enableEmoji below is true
        // afterwards.
        initEmojis();

        String type = getEmotionValue(reactionList);
        enableEmoji(type);
    }

    public String getEmotionValue(List<Reaction> reactions) {
        if (reactions == null)
            return null;
        // The first reaction whose user ID matches the current user's jid, ignoring case, wins;
        // the result is null when the user hasn't reacted.
        for (Reaction reaction : reactions) {
            if (reaction.getUserId() != null && reaction.getUserId()
                    .equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())) {
                return reaction.getReactionType();
            }
        }
        return null;
    }

    public void enableEmoji(String emoji) {
        if (!TextUtils.isEmpty(emoji)) {
            if (emoji.equalsIgnoreCase(Constants.EMOJI_THUMBS_UP)) {
                selfThumbsUp.set(true);
            } else if (emoji.equalsIgnoreCase(Constants.EMOJI_THUMBS_DOWN)) {
                selfThumbsDown.set(true);
            } else if (emoji.equalsIgnoreCase(Constants.EMOJI_LIKE)) {
                selfLike.set(true);
            } else if (emoji.equalsIgnoreCase(Constants.EMOJI_LOVE)) {
                selfLoveIt.set(true);
            } else if (emoji.equalsIgnoreCase(Constants.EMOJI_SAD)) {
                selfSad.set(true);
            } else if (emoji.equalsIgnoreCase(Constants.EMOJI_QUESTION) || emoji.equalsIgnoreCase(Constants.EMOJI_QUESTION_OLD)) {
                selfQuestion.set(true);
            }
        }
    }

    public void initEmojis() {
        selfThumbsUp.set(false);
        selfThumbsDown.set(false);
        selfLike.set(false);
        selfLoveIt.set(false);
        selfSad.set(false);
        selfQuestion.set(false);
    }

    public void initEmojiText(List<Reaction> reactions) {
        setEmojiString(thumbsUpText, thumbsUpCount, Constants.EMOJI_THUMBS_UP, reactions);
        setEmojiString(thumbsDownText, thumbsDownCount, Constants.EMOJI_THUMBS_DOWN, reactions);
        setEmojiString(likeText, likeCount, Constants.EMOJI_LIKE, reactions);
        setEmojiString(loveItText, loveItCount, Constants.EMOJI_LOVE, reactions);
        setEmojiString(sadText, sadCount, Constants.EMOJI_SAD, reactions);
        // The question count is requested with the current type only; setEmojiString adds the
        // older type itself.
        setEmojiString(questionText, questionCount, Constants.EMOJI_QUESTION, reactions);
    }

    public void setEmojiString(ObservableField<String> observableField, ObservableInt observableInt, String emoji, List<Reaction> reactions) {
        int count = getEmojiCount(reactions, emoji);

        // Example: two reactions of the current question type and one of the old type give a count
        // of 3 and the label " 3".
        if (emoji.equalsIgnoreCase(Constants.EMOJI_QUESTION)) {
            int count2 = getEmojiCount(reactions, Constants.EMOJI_QUESTION_OLD);
            count += count2;
        }

        observableInt.set(count);
        // The label is the count with a leading space, e.g. " 0" when no one used this emoji.
        String emojiString = " " + count;
        observableField.set(emojiString);
    }

    public int getEmojiCount(List<Reaction> reactions, String emoji) {
        int count = 0;
        if (reactions == null || emoji == null)
            return count;
        for (Reaction reaction : reactions) {
            // Types must match exactly, case included; a null list or emoji counts as 0.
            if (reaction.getReactionType().equals(emoji))
                count++;
        }
        return count;
    }

    public boolean isPrivateWsMsg(String msgAction) {
        return msgAction != null && msgAction.equalsIgnoreCase("meta_searchable_false");
    }

    public boolean isConferenceStartMessage(String msgAction) {
        return msgAction != null && msgAction.equalsIgnoreCase("conference_activity");
    }

    public void onReactionsClickListener(View view) {
        ReactionFragmentTabs reaction = new ReactionFragmentTabs();
        Bundle bundle = new Bundle();
        // The reaction screen receives the message ID under the key "msgID".
        bundle.putString("msgID", messageId);
        reaction.setArguments(bundle);
        ((BaseActivity) view.getContext()).getFragmentStackHandler().addFragmentWithAnimation(reaction);
    }
}
