package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavik.teamwork.R;

/**
 * A centered placeholder with an image and a text, used to stand in for a list with no items. Its
 * initial text and image come from XML attributes in init. setImage and setText replace them later
 * by finding the child views by id.
 */
public class RecyclerEmptyView extends RelativeLayout {
    public RecyclerEmptyView(Context context) {
        super(context);
        init(null, 0, context);
    }

    public RecyclerEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public RecyclerEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyle, Context context) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RecyclerEmptyView, defStyle, 0);
        // Index 0 holds the text and index 1 the image. Absent attributes come back null and leave
        // the layout's own content in place.
        String emptyText = a.getString(0);
        Drawable emptyViewImgSrc = a.getDrawable(1);
        a.recycle();

        setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves the view with no inflated children, so the id lookups in the
        // setters would find nothing.
        if (inflater == null) {
            return;
        }
        View root = inflater.inflate(R.layout.recycler_custom_empty_view, this, true);

        TextView emptyTV = root.findViewById(R.id.empty_text);
        if (emptyText != null) {
            // The attribute text is parsed as HTML, so markup such as bold tags renders as styled
            // text.
            emptyTV.setText(Html.fromHtml(emptyText, Html.FROM_HTML_MODE_LEGACY));
        }
        ImageView imgView = root.findViewById(R.id.empty_image);
        if (emptyViewImgSrc != null) {
            imgView.setImageDrawable(emptyViewImgSrc);
        }
    }

    /**
     * These setters look up the child by id on every call and rely on the layout inflated in init.
     */
    public void setImage(int resourceId) {
        ImageView iv = findViewById(R.id.empty_image);
        iv.setImageResource(resourceId);
    }

    public void setText(int resourceId) {
        TextView tv = findViewById(R.id.empty_text);
        tv.setText(resourceId);
    }

    /**
     * Sets the given text as is, without the HTML parsing applied to the XML attribute.
     */
    public void setText(CharSequence str) {
        TextView tv = findViewById(R.id.empty_text);
        tv.setText(str);
    }
}
