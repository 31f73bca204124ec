/*
 * Renders a membership-change message, whose entries are separated by semicolons, as colored text.
 * Up to three entries appear at once, joined by a comma and newline, and any further entries are
 * replaced by a link that shows them all when tapped. Each entry gets its added, removed, joined
 * or left word tinted, and the time is shown only for a single-entry message. msgOutput holds the
 * text being built and is also what the link's click handler edits later, so the link text must be
 * the last thing appended to it.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.utilities.CommonUtils;

import java.util.StringTokenizer;

public class WsMessageSubscriptionItemModel {

    public final ObservableBoolean isSubscriptionMsg = new ObservableBoolean();
    public final ObservableBoolean showTime = new ObservableBoolean();
    public final ObservableField<SpannableStringBuilder> subscription = new ObservableField<>();
    public final ObservableField<String> subscriptionMsgTime = new ObservableField<>();
    /**
     * Shared between renderView and the link's click handler, which trims and extends it after
     * display.
     */
    private SpannableStringBuilder msgOutput = new SpannableStringBuilder();
    private final Context mContext;

    public WsMessageSubscriptionItemModel(Context context, Message message) {
        this.mContext = context;
        renderView(message);
    }

    private void renderView(Message message) {
        // The content must hold at least one entry, since the first nextToken call isn't guarded.
        StringTokenizer tokenizer = new StringTokenizer(message.getContent(), ";");

        // A single entry shows its published time; grouped entries show none.
        if (tokenizer.countTokens() == 1) {
            showTime.set(true);
            subscriptionMsgTime.set(CommonUtils.getFormattedTime(message.getPublished()));
        }
        msgOutput.append(spannableStringContent(tokenizer.nextToken()));
        if (tokenizer.hasMoreTokens()) {
            msgOutput.append(spannableStringContent(",\n" + tokenizer.nextToken()));
        }
        if (tokenizer.hasMoreTokens()) {
            msgOutput.append(spannableStringContent(",\n" + tokenizer.nextToken()));
        }

        // remaining entries stay hidden until the "more" link is clicked
        if (tokenizer.hasMoreTokens()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Counted before the loop consumes tokens, so this is the number of hidden entries:
            // content "a;b;c;d;e" shows a, b and c and reports 2 hidden.
            String hiddenCount = String.format(mContext.getString(R.string.join_leave_text), tokenizer.countTokens());
            while (tokenizer.hasMoreTokens()) {
                spannableStringBuilder.append(spannableStringContent(",\n" + tokenizer.nextToken()));
            }
            // Hidden entries are kept in their own builder and appended only when the link is
            // tapped.
            clickableSpanString(spannableStringBuilder, hiddenCount);
        }
        isSubscriptionMsg.set(true);
        subscription.set(msgOutput);
    }

    private void clickableSpanString(SpannableStringBuilder tempSpannableHolder, String hiddenCount) {
        SpannableString spannableString = new SpannableString(hiddenCount);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // The link text was the last thing appended to msgOutput, so cutting its length
                // from the end removes exactly that text before the hidden entries take its place.
                msgOutput.delete(msgOutput.length() - spannableString.length(), msgOutput.length());
                msgOutput.append(tempSpannableHolder);
                ((TextView) widget).setText(msgOutput);
                // The holder is emptied and the click span detached once the hidden entries are
                // shown.
                tempSpannableHolder.clear();
                spannableString.removeSpan(this);
            }
        }, 6, hiddenCount.length(), 0);

        // Offsets assume the formatted count text: the first five characters are tinted steel grey
        // and index 6 to the end is the tappable cerulean part, while index 5 gets neither.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.steel_grey)), 0, 5, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cerulean)), 6, hiddenCount.length(), 0);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 6, hiddenCount.length(), 0);

        msgOutput.append(spannableString);
    }

    private SpannableString spannableStringContent(String msgContent) {
        SpannableString spannableString = new SpannableString(msgContent);
        // Checks run in the order added, removed, joined, left, and only the first word found is
        // tinted, at its last occurrence in the entry. An entry holding both the added and left
        // words tints only the added word; an entry with none stays plain.
        if (msgContent.contains(mContext.getString(R.string.added_text))) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.steel_grey)),
                    msgContent.lastIndexOf(mContext.getString(R.string.added_text)),
                    msgContent.lastIndexOf(mContext.getString(R.string.added_text)) + mContext.getString(R.string.added_text).length(), 0);
        } else if (msgContent.contains(mContext.getString(R.string.removed_text))) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.steel_grey)),
                    msgContent.lastIndexOf(mContext.getString(R.string.removed_text)),
                    msgContent.lastIndexOf(mContext.getString(R.string.removed_text)) + mContext.getString(R.string.removed_text).length(), 0);
        } else if (msgContent.contains(mContext.getString(R.string.joined_text))) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.steel_grey)),
                    msgContent.lastIndexOf(mContext.getString(R.string.joined_text)),
                    msgContent.lastIndexOf(mContext.getString(R.string.joined_text)) + mContext.getString(R.string.joined_text).length(), 0);
        } else if (msgContent.contains(mContext.getString(R.string.left_text))) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.steel_grey)),
                    msgContent.lastIndexOf(mContext.getString(R.string.left_text)),
                    msgContent.lastIndexOf(mContext.getString(R.string.left_text)) + mContext.getString(R.string.left_text).length(), 0);
        }
        return spannableString;
    }
}
