/*
 * Data-binding adapters that turn layout attributes into view changes: typeface, margins, avatars,
 * images loaded through Glide, at-mention text with an edited marker, search-term highlighting and
 * conference titles and icons. Each adapter is a static method that the data-binding runtime calls
 * whenever a bound value changes, so it must fully set the view's state each time, because views
 * are often reused. Avatar adapters delegate to BitmapUtils.setAvatarImageUrl unless a video-call
 * flag substitutes a fixed circular icon. Where two adapters share an attribute name, data binding
 * picks one by the parameter types or the set of attributes present in the layout.
 */
package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.ui.customViews.ContactTextCustomView;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

import org.apache.log4j.Logger;

public class BindingAdapters {

    // setup logging utility
    private static Logger log = Logger.getLogger(BindingAdapters.class);

    /**
     * Throws so the class can't be instantiated, even through reflection; all members are static.
     */
    private BindingAdapters() {
        throw new AssertionError();
    }

    @androidx.databinding.BindingAdapter("app:textType")
    public static void setTypeface(TextView view, String type) {
        // A null type counts as "normal", so only the exact lowercase string "bold" gives a bold
        // face.
        if ("bold".equals(type == null ? "normal" : type)) {
            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    @androidx.databinding.BindingAdapter("layout_marginEnd")
    public static void setLayoutMaginEnd(View itemView, boolean hasLargeScreenLayout) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent's params
        // throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        int marginEnd;
        if (hasLargeScreenLayout) {
            // Converts dp to pixels for the current screen density, e.g. 48dp at density 2.0
            // becomes 96px; the (int) cast drops any fraction.
            marginEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, itemView.getContext().getResources().getDisplayMetrics());
            layoutParams.setMarginEnd(marginEnd);
        } else {
            marginEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, itemView.getContext().getResources().getDisplayMetrics());
            layoutParams.setMarginEnd(marginEnd);
        }
        // Re-assigning the params makes the view request a new layout so the margin takes effect.
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Used when the layout sets only the three avatar attributes; the four-attribute variants
     * below add the video-call switch.
     */
    @androidx.databinding.BindingAdapter({"bind:avatarUrl", "bind:avatarColor", "bind:avatarText"})
    public static void setImageUrl(TextView view, String url, int color, String text) {
        BitmapUtils.setAvatarImageUrl(view.getContext(), view, url, color, text);
    }

    @androidx.databinding.BindingAdapter({"bind:setImage", "bind:avatarColor", "bind:avatarText", "bind:isVideoCall"})
    public static void setImage(TextView view, String url, int color, String text, boolean isVideoCall) {
        Context context = view.getContext();

        if (!isVideoCall) {
            BitmapUtils.setAvatarImageUrl(context, view, url, color, text);

        } else {
            // Decodes the active_call drawable as a raster bitmap; getBitmapFromVectorDrawable is
            // not used here.
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.active_call));
            roundedDrawable.setCircular(true);
            // Clears any initials left by an earlier bind so they don't draw over the icon
            // background.
            view.setText("");
            view.setBackground(roundedDrawable);
        }

    }

    @androidx.databinding.BindingAdapter({"bind:setDrawable"})
    public static void setDrawable(ImageView imageView, int resId) {
        // A resId of 0 or one that doesn't exist is passed straight to ContextCompat, with no
        // check here.
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resId));
    }

    @androidx.databinding.BindingAdapter({"bind:avatarUrl", "bind:avatarColor", "bind:avatarText", "bind:isVideoCall"})
    public static void setImageUrl(TextView view, String url, int color, String text, boolean isVideoCall) {
        Context context = view.getContext();

        if (!isVideoCall) {
            BitmapUtils.setAvatarImageUrl(context, view, url, color, text);

        } else {
            // Renders the lock vector drawable into a bitmap first, because RoundedBitmapDrawable
            // needs a bitmap, not a vector.
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_lock_black_24dp));
            roundedDrawable.setCircular(true);
            view.setText("");
            view.setBackground(roundedDrawable);
        }
    }

    @androidx.databinding.BindingAdapter({"bind:image"})
    public static void setImageUrl(ImageView imageView, String url) {
        //Listeners return false so that Glide still sets the result on the ImageView
        if (url != null && url.endsWith("gif")) {
            log.debug("Url : " + url);
            Glide.with(imageView.getContext()).asGif()
                    .load(url)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            log.debug("Loading failed Url : " + url);
                            // If the url is a local path to an existing file that Glide couldn't
                            // load, that file is deleted.
                            if (new File(url).exists()) {
                                new File(url).delete();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
        } else if (url != null) {
            Glide.with(imageView.getContext()).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (new File(url).exists()) {
                                new File(url).delete();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
        }
    }

    @androidx.databinding.BindingAdapter({"bind:image"})
    public static void setThumbUrl(ImageView imageView, int drawableId) {
        Context context = imageView.getContext();
        //Loading an empty model so Glide shows the placeholder drawable
        if (drawableId != 0) {
            Glide.with(context).load("").apply(new RequestOptions().placeholder(drawableId)).into(imageView);
        }
    }

    @androidx.databinding.BindingAdapter("title")
    public static void setContactItemTitle(View view, String value) {
        // The cast requires the view to be a ContactTextCustomView; any other view throws
        // ClassCastException.
        ContactTextCustomView contactTextCustomView = (ContactTextCustomView) view;

        contactTextCustomView.setTitle(value, false);

    }

    @androidx.databinding.BindingAdapter("atMentionDescription")
    public static void setAtMentionDescription(View view, String messageId) {
        // Starts empty so that the early returns below clear any text left from an earlier bind.
        SpannableStringBuilder finalSb = new SpannableStringBuilder();
        TextView descriptionTV = (TextView) view;
        Context context = view.getContext();
        // Looks the message up by id; an unknown id gives null and leaves the view blank.
        Message message = MessagesHandler.getMessageFromId(messageId);
        if (message == null) {
            descriptionTV.setText(finalSb);
            return;
        }

        String messageStr = message.getContent();

        if (TextUtils.isEmpty(messageStr)) {
            descriptionTV.setText(finalSb);
            return;
        }

        // Splits the content at each closing anchor tag and lets CommonUtils build the styled
        // at-mention text from the pieces.
        SpannableStringBuilder sb = CommonUtils.getAtMentionSpanString(context, messageStr.split("</a>"));
        //Check Updated date for editted message
        if (!TextUtils.isEmpty(message.getUpdated())
                && !TextUtils.isEmpty(message.getPublished())
                && !TextUtils.isEmpty(message.getContent())
                && (CommonUtils.getMillisecondFromDate(message.getUpdated())) - CommonUtils.getMillisecondFromDate(message.getPublished()) > 1000) {

            String msg = context.getString(R.string.edited);
            SpannableString spanString = new SpannableString(msg);
            // The marker is drawn at the 13sp dimension in the silver_two colour; flag 0 is used
            // for both spans.
            spanString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.text_size13sp)), 0, msg.length(), 0);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver_two)), 0, msg.length(), 0);
            sb.append(spanString);
        }
        descriptionTV.setText(sb);
    }

    @androidx.databinding.BindingAdapter({"bind:topMargin"})
    public static void setTopMargin(View view, float topMargin) {

        ViewGroup.MarginLayoutParams lp
                = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Keeps the other three margins and rounds the float, e.g. 7.6 becomes an 8px top margin.
        lp.setMargins(lp.leftMargin, Math.round(topMargin),
                lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    //General Search Results bind
    @androidx.databinding.BindingAdapter(value = {"searchResults", "searchQuery"})
    public static void bindResult(TextView textView, SpannableStringBuilder searchResults, String searchQuery) {
        if (searchResults == null) {
            return;
        }

        // remove highlights left from an earlier query on the same builder
        for (BackgroundColorSpan oldSpan : searchResults.getSpans(0, searchResults.length(), BackgroundColorSpan.class)) {
            // Only yellow background spans are removed, so any other background colour already on
            // the text survives.
            if (oldSpan.getBackgroundColor() == Color.YELLOW) {
                searchResults.removeSpan(oldSpan);
            }
        }

        // The match test is case-insensitive; a null query or no match shows the text without new
        // highlights.
        if (searchQuery != null && searchResults.toString().toLowerCase().contains(searchQuery.toLowerCase())) {
            // first search into our clean and lower spannablestring variable and get index of query keyword
            Log.d("BindingAdapter", "Search Query " + searchQuery);

            String spannable = searchResults.toString().toLowerCase();
            String query = searchQuery.trim().toLowerCase();
            int start = 0;
            // find every occurrence of the keyword; indexOf returns -1 when there are no more
            int end = query.length();

            // Matches don't overlap because the search restarts just past each hit; e.g. "Hello
            // hello" with query "hel" marks 0–3, then 6–9, then indexOf returns -1 and the loop
            // stops. An empty query adds no spans.
            while (!query.isEmpty() && start < spannable.length()) {

                start = spannable.indexOf(query, start);
                if (start == -1) {
                    break;
                } else {

                    // add a background Span to the final result
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    // Exclusive-exclusive flags keep the highlight from growing if text is later
                    // inserted at either edge.
                    searchResults.setSpan(backgroundColorSpan, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                start = start + end;
            }
            textView.setText(searchResults);
        } else {
            textView.setText(searchResults);
        }
    }

    //Sets the margins between messages in the same conversation
    @androidx.databinding.BindingAdapter(value = {"android:layout_margin", "android:layout_marginBottom"})
    public static void messageMargin(TextView view, boolean isDifferentDeviceId, boolean isLast) {

        // The cast requires the TextView to sit directly in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (isDifferentDeviceId) {
            if (isLast) {
                int marginIntBtm = (int) view.getContext().getResources().getDimension(R.dimen.margin_2);
                int marginInt = (int) view.getContext().getResources().getDimension(R.dimen.margin_3);
                layoutParams.setMargins(marginInt, marginIntBtm, marginInt, marginIntBtm);
            } else {
                int marginInt = (int) view.getContext().getResources().getDimension(R.dimen.margin_8);
                int marginIntBtm = (int) view.getContext().getResources().getDimension(R.dimen.margin_4);
                // Uses the margin_8 dimension on the start side and margin_4, less one pixel, on
                // the end side.
                layoutParams.setMargins(marginInt, marginIntBtm, marginIntBtm - 1, marginIntBtm);

            }
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }


    @androidx.databinding.BindingAdapter("bind:setConferenceTitle")
    public static void setConferenceName(TextView view, long id) {
        int title;
        if (id == 0L) {
            title = R.string.conference_call;
        } else if (id == 1L) {
            title = R.string.zoom_meeting;
        } else if (id == 2L) {
            title = R.string.blue_jeans_meeting;
        } else if (id == 3L) {
            title = R.string.mi_team_meeting;
        } else {
            title = R.string.unknown;
        }
        view.setText(view.getContext().getString(title));
    }

    @androidx.databinding.BindingAdapter("bind:setConferenceIcon")
    public static void setConferenceIcon(ImageView view, long id) {
        int image;
        if (id == 0L) {
            image = R.drawable.ic_icon_start_conf_audio_off;
        } else if (id == 1L) {
            image = R.drawable.ic_zoom_avatar;
        } else if (id == 2L) {
            image = R.drawable.ic_bluejeans_avatar_start;
        } else {
            image = R.drawable.ic_mi_meeting_start;
        }
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), image));

    }

}
