/*
 * Text input that lets the user tag people. The library tokenizer watches the typing, and query
 * results arrive in onReceiveSuggestionsResult. There they are fed to the inner adapter and shown
 * in a screen-wide popup anchored to this view, and tapping a row inserts a mention span. The
 * adapter puts a fixed "all" row at position 0 ahead of the real suggestions, and binding each row
 * resizes the popup. Every constructor runs init, which builds the popup, the adapter and the span
 * style. getValueOfString and getMentionUserJids read the finished text back out of the mention
 * spans.
 */
package com.prisavik.teamwork;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsAdapter;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.impl.BasicSuggestionsListBuilder;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsListBuilder;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomMentionsEditText extends MentionsEditText implements SuggestionsResultListener, SuggestionsVisibilityManager {

    private Context mContext;
    private ListPopupWindow mSuggestionsList;
    private PersonMentionBaseAdapter mSuggestionsAdapter;
    private MentionSpanConfig mentionSpanConfig;
    /**
     * When set, the next result to arrive selects row 0 of the popup and clears the flag again.
     */
    private boolean mWaitingForFirstResult = false;

    public CustomMentionsEditText(Context mContext) {
        super(mContext);
        init(mContext, null, 0);
    }

    public CustomMentionsEditText(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext, attrs, 0);
    }

    public CustomMentionsEditText(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        init(mContext, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // Span colours come from the XML attributes, or stay at the library defaults when the view
        // is built without any.
        mentionSpanConfig = parseMentionSpanConfigFromAttributes(attrs, defStyle);
        setMentionSpanConfig(mentionSpanConfig);
        WordTokenizerConfig wordTokenizerConfig = new WordTokenizerConfig.Builder()
                .setThreshold(3)
                .setMaxNumKeywords(2)
                .build();
        setTokenizer(new WordTokenizer(wordTokenizerConfig));
        setAvoidPrefixOnTap(true);
        // Routes the library's requests to show, hide or query the suggestions to
        // displaySuggestions and isDisplayingSuggestions below.
        setSuggestionsVisibilityManager(this);
        mSuggestionsList = new ListPopupWindow(context);
        mSuggestionsList.setAnchorView(this);
        mSuggestionsList.setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.color.white));
        Point point = new Point();
        // Sizes the popup to the full physical display width; if getRealSize is not available, the
        // error is only logged and the popup keeps its default width.
        try {
            ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getRealSize(point);
            mSuggestionsList.setWidth(point.x);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        SuggestionsListBuilder mSuggestionsBuilder = new BasicSuggestionsListBuilder();
        // The adapter reports visibility changes back through this view and uses the basic list
        // builder to turn results into rows.
        mSuggestionsAdapter = new PersonMentionBaseAdapter(context, this, mSuggestionsBuilder);
        mSuggestionsList.setAdapter(mSuggestionsAdapter);
    }

    public MentionSpanConfig getMentionSpanConfig() {
        return mentionSpanConfig;
    }

    @Override
    public void onReceiveSuggestionsResult(final SuggestionsResult result, final String bucket) {
        // The work is posted to the view's queue so that the adapter and popup are touched on the
        // UI thread. Each result bucket is added to the adapter before visibility is decided.
        CustomMentionsEditText.this.post(() -> {
            if (mSuggestionsAdapter != null) {
                mSuggestionsAdapter.addSuggestions(result, bucket, CustomMentionsEditText.this);
            }
            if (mWaitingForFirstResult && mSuggestionsList != null) {
                mSuggestionsList.setSelection(0);
                mWaitingForFirstResult = false;
            }
            List<?> suggestions = result.getSuggestions();
            // The popup is shown only when this result holds at least one suggestion; a null or
            // empty list hides it, even if earlier buckets already added rows.
            boolean valid = suggestions != null && suggestions.size() > 0;
            displaySuggestions(valid);
        });
    }


    private MentionSpanConfig parseMentionSpanConfigFromAttributes(AttributeSet attrs, int defStyle) {
        Context context = getContext();
        MentionSpanConfig.Builder builder = new MentionSpanConfig.Builder();
        // Without XML attributes, every colour is the library default.
        if (attrs == null) {
            return builder.build();
        }
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, com.linkedin.android.spyglass.R.styleable.RichEditorView, defStyle, 0);
        // The mention text colour is always the app's cerulean resource. The other three colours
        // are read by index from the library's RichEditorView styleable and fall back to white.
        builder.setMentionTextColor(ContextCompat.getColor(context, R.color.cerulean));
        builder.setMentionTextBackgroundColor(a.getColor(0, Color.WHITE));
        builder.setSelectedMentionTextColor(a.getColor(3, Color.WHITE));
        builder.setSelectedMentionTextBackgroundColor(a.getColor(2, Color.WHITE));
        // Returns the TypedArray to the framework; it must not be read after this call.
        a.recycle();
        return builder.build();
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (mSuggestionsList != null) {
            if (display) {
                mSuggestionsList.show();

            } else {
                // A hidden popup is left alone rather than dismissed again.
                if (mSuggestionsList.isShowing())
                    mSuggestionsList.dismiss();
            }
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return mSuggestionsList.isShowing();
    }


    /**
     * Builds the plain text to send: every mention span is replaced by its contact's
     * getUserNameFormat value, and the rest of the text is kept as typed. Each mention must be an
     * AtMentionsContact, or the cast throws.
     */
    public String getValueOfString() {
        MentionsEditable mMentionsEditable = getMentionsText();
        SpannableStringBuilder result = new SpannableStringBuilder(mMentionsEditable);
        List<MentionSpan> mentionSpans = new ArrayList<>(Arrays.asList(result.getSpans(0, result.length(), MentionSpan.class)));
        // Spans are ordered by start offset so that the loop below can replace them from the last
        // one in the text back to the first.
        Collections.sort(mentionSpans, (mention1, mention2) -> {
            int start1 = mMentionsEditable.getSpanStart(mention1);
            int start2 = mMentionsEditable.getSpanStart(mention2);
            return Integer.compare(start1, start2);
        });

        // A fresh copy is edited while offsets are still read from the untouched editable. This
        // works because replacing from the end never moves text before the current span. For
        // example, with mentions at 0–5 and 10–15, replacing 10–15 first leaves 0–5 where the
        // editable says it is.
        result = new SpannableStringBuilder(mMentionsEditable);
        for (int i = mentionSpans.size() - 1; i >= 0; i--) {
            MentionSpan mentionSpan = mentionSpans.get(i);
            AtMentionsContact atMentionContact = (AtMentionsContact) mentionSpan.getMention();
            result.replace(mMentionsEditable.getSpanStart(mentionSpan),
                    mMentionsEditable.getSpanEnd(mentionSpan), atMentionContact.getUserNameFormat());
        }
        return result.toString();
    }

    /**
     * Collects getName of every mentioned contact, walking the span array backwards. Each name is
     * followed by ", ", the last one included, and an empty string is returned when there are no
     * mentions.
     */
    public String getMentionUserJids() {
        MentionsEditable mMentionsEditable = getMentionsText();
        SpannableStringBuilder mentionSpanable = new SpannableStringBuilder(mMentionsEditable);
        MentionSpan[] mentionSpans = mentionSpanable.getSpans(0, mentionSpanable.length(), MentionSpan.class);
        StringBuilder allMentionUserNames = new StringBuilder();
        for (int i = mentionSpans.length - 1; i >= 0; i--) {
            AtMentionsContact atMentionContact = (AtMentionsContact) mentionSpans[i].getMention();
            allMentionUserNames.append(atMentionContact.getName()).append(", ");

        }
        return allMentionUserNames.toString();
    }

    public ListPopupWindow getPopupWindow() {
        return mSuggestionsList;
    }

    /**
     * Suggestion adapter whose position 0 is a synthetic "all" entry; real suggestions sit at
     * positions 1 onward and map to getItem(i - 1).
     */
    private class PersonMentionBaseAdapter extends SuggestionsAdapter {
        LayoutInflater inflter;

        PersonMentionBaseAdapter(Context context, SuggestionsVisibilityManager suggestionsVisibilityManager, SuggestionsListBuilder suggestionsListBuilder) {
            super(context, suggestionsVisibilityManager, suggestionsListBuilder);
            this.inflter = LayoutInflater.from(CustomMentionsEditText.this.getContext());
        }


        @Override
        public int getCount() {
            // Adds one row for the "all" entry, so an empty result still counts one row.
            return super.getCount() + 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            final AtMentionsContact atMentionContact;
            if (view == null) {
                view = inflter.inflate(R.layout.member_row, viewgroup, false);
            }
            view.setFocusableInTouchMode(false);
            TextView imageView = view.findViewById(R.id.avatar);
            TextView textView = view.findViewById(R.id.contact_name);
            TextView allTextView = view.findViewById(R.id.all_members);
            View lineViewAbove = view.findViewById(R.id.line_above_all);
            View lineViewBelow = view.findViewById(R.id.line_below_all);
            // Visibility and image are set in both branches because a recycled view may come from
            // the other kind of row.
            if (i > 0) {
                atMentionContact = (AtMentionsContact) getItem(i - 1);
                lineViewAbove.setVisibility(View.GONE);
                lineViewBelow.setVisibility(View.GONE);
                allTextView.setVisibility(View.GONE);
                // The avatar file is looked up in the app's external Downloads directory under
                // "96_" plus the contact name; the fallback colour and initials come from the name
                // and the username.
                String avatarFilePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + atMentionContact.getName();
                BitmapUtils.setAvatarImageUrl(mContext, imageView, avatarFilePath, CommonUtils.getAvatarColor(mContext, atMentionContact.getName()), CommonUtils.getAvatarText(atMentionContact.getUserName(), true));
                textView.setText(atMentionContact.getUserName());
            } else {
                // The first row inserts a mention for a contact built from the literal "all".
                atMentionContact = new AtMentionsContact("all");
                imageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_mention_all));
                imageView.setText("");
                textView.setText(String.format("@%s", atMentionContact.getUserName()));
                lineViewAbove.setVisibility(View.VISIBLE);
                lineViewBelow.setVisibility(View.VISIBLE);
                allTextView.setVisibility(View.VISIBLE);
            }
            // After inserting, the adapter is emptied and the popup closed. A space is then
            // appended to the end of the whole text, and the cursor moves after it.
            view.setOnClickListener(view1 -> {
                insertMention(atMentionContact);
                mSuggestionsAdapter.clear();
                mSuggestionsList.dismiss();
                //to add space in Mention
                MentionsEditable mMentionsEditable = getMentionsText();
                SpannableStringBuilder resultSpan = new SpannableStringBuilder(mMentionsEditable);
                resultSpan.append(" ");
                // The copy keeps the mention spans, so the mention just inserted survives the
                // rewrite of the text.
                setText(resultSpan);
                setSelection(resultSpan.length());
            });
            // Once there are more than three rows, the popup height is at_mention_list_height;
            // otherwise it is rows times at_mention_height. For example, two suggestions plus
            // "all" give three rows.
            int totalHeight = getCount() > 3 ? (int) getResources().getDimension(R.dimen.at_mention_list_height) : (int) ((getCount()) * getResources().getDimension(R.dimen.at_mention_height));
            mSuggestionsList.setHeight(totalHeight);
            // Only the view with id msg_edit_bar has its popup shifted by the popup's own height.
            if (R.id.msg_edit_bar == getId()) {
                mSuggestionsList.setVerticalOffset(totalHeight);
            }
            return view;
        }
    }

}
