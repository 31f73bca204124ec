/*
 * Holds an Android SpannableStringBuilder, so styled spans travel with the text; the builder is
 * mutable and stored as passed.
 */
package com.prisavik.teamwork.event;

import android.text.SpannableStringBuilder;

public class PostUndeliveredMessageEvent {

    public final SpannableStringBuilder message;

    public PostUndeliveredMessageEvent(SpannableStringBuilder message){
        this.message = message;
    }
}
