package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prisavik.teamwork.R;

public class TextFormatterUtil {

    /**
     * Gets the formatted "edited" message description
     * @param context   Context used to resolve the resources
     * @return    SpannableStringBuilder with the small, coloured "edited" text
     */
    public static SpannableStringBuilder getFormattedMessageDesc(Context context) {
        String text = context.getString(R.string.edited);
        SpannableString spannableString = new SpannableString(text);
        // getDimension already returns pixels scaled from the sp resource, which is what
        // AbsoluteSizeSpan(int) expects. The cast drops any fraction.
        spannableString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.text_size11sp)), 0, text.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver_two)), 0, text.length(), 0);
        // A builder is returned so callers can append more text around the styled word.
        return new SpannableStringBuilder(spannableString);
    }
}
