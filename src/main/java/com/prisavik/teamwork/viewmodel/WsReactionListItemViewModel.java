/*
 * Holds the data-binding fields for one row in a list of reactions: an emoji drawable chosen from
 * the reaction name, plus the reacting member's display name, avatar image path, avatar color and
 * avatar initials. The constructor resolves the drawable first, then fills every member field from
 * the member id through the contact and utility helpers.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;

public class WsReactionListItemViewModel {
    public final ObservableField<Drawable> emoji = new ObservableField<>();
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> msgMemAvatarUrl = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();
    private Context mContext;

    public WsReactionListItemViewModel(Context context, String userId, String emojiName) {
        mContext = context;
        int drawableId = getDrawableForReactionType(emojiName);
        // A -1 result leaves the emoji field null instead of passing an invalid resource id to
        // getDrawable.
        emoji.set(drawableId == -1 ? null : ResourcesCompat.getDrawable(mContext.getResources(), drawableId, null));
        setInitialState(userId);
    }

    /**
     * Maps a reaction name to a drawable id by exact string match, so the name must not be null.
     * Both question constants map to the same drawable, and any unmatched name returns -1.
     */
    public int getDrawableForReactionType(String reactionType) {
        if (reactionType.equals(Constants.EMOJI_THUMBS_UP)) {
            return R.drawable.emoji_thumbs_up;
        } else if (reactionType.equals(Constants.EMOJI_THUMBS_DOWN)) {
            return R.drawable.emoji_thumbs_dwn;
        } else if (reactionType.equals(Constants.EMOJI_LIKE)) {
            return R.drawable.emoji_happy;
        } else if (reactionType.equals(Constants.EMOJI_LOVE)) {
            return R.drawable.emoji_love;
        } else if (reactionType.equals(Constants.EMOJI_SAD)) {
            return R.drawable.emoji_sad;
        } else if (reactionType.equals(Constants.EMOJI_QUESTION) || reactionType.equals(Constants.EMOJI_QUESTION_OLD)) {
            return R.drawable.emoji_wtf;
        } else {
            return -1;
        }
    }

    private void setInitialState(String memId) {
        userName.set(ContactHandler.getUserName(memId));
        // The path is the app's external downloads directory plus "/96_" and the member id, for
        // example ".../Download/96_abc" for id "abc". Whether the file exists is not checked here.
        msgMemAvatarUrl.set(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + memId);
        avatarColor.set(CommonUtils.getAvatarColor(mContext, memId));
        // Initials come from a second lookup of the same name, with the flag passed as true.
        avatar.set(CommonUtils.getAvatarText(ContactHandler.getUserName(memId), true));
    }
}
