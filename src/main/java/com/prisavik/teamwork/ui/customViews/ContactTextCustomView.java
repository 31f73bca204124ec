/*
 * A contact detail row with a label, a value text, an icon and optional top and bottom bars, which
 * can be set up in two ways. When inflated from XML, init reads the title, icon and bar
 * attributes, putting the title into the label. Builder instead uses the private constructor and
 * create, which puts the title into the value text and the description into the label. The title
 * field is set only by create, so getTitle returns null for rows made from XML.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.ContactTextCustomViewBinding;

public class ContactTextCustomView extends RelativeLayout {

    /**
     * Set in init, which every constructor runs before anything else touches the binding.
     */
    ContactTextCustomViewBinding binding;
    /**
     * Assigned only in create. setTitle does not update it, so getTitle reports the title given to
     * the Builder.
     */
    private String title;

    private void init(AttributeSet attrs, int defStyle, Context context) {
        setFocusable(true);
        setClickable(true);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ContactTextCustomView, defStyle, 0);

        // Attributes are read by their index in R.styleable.ContactTextCustomView, so these
        // indices must match that array's order. Both bars default to hidden when their attributes
        // are absent.
        String title = a.getString(2);
        Drawable icon = a.getDrawable(1);
        boolean topBarVisible = a.getBoolean(3, false);
        boolean bottomBarVisible = a.getBoolean(0, false);
        // The TypedArray is recycled once all values are read; it must not be used after this
        // line.
        a.recycle();

        setGravity(CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ContactTextCustomViewBinding.inflate(inflater, this, true);
        binding.labelText.setText(title);
        // Without an icon attribute the icon view is made INVISIBLE, so it still reserves its
        // space in the row.
        if (icon != null)
            binding.icon.setBackground(icon);
        else
            binding.icon.setVisibility(View.INVISIBLE);
        binding.topBar.setVisibility(topBarVisible ? View.VISIBLE : View.INVISIBLE);
        binding.bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private ContactTextCustomView(Context context) {
        super(context);
        // With null attrs, obtainStyledAttributes supplies only defaults: title and icon come back
        // null, so the icon is hidden and both bars are off. create then overwrites these settings
        // for Builder-made views.
        init(null, 0, context);
    }

    public ContactTextCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public ContactTextCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, context);
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Writes to valueText, not labelText, and allows up to 5 lines when multiline is requested or
     * 1 line otherwise.
     */
    public void setTitle(String title, boolean showMultiline) {
        binding.valueText.setMaxLines(showMultiline ? 5 : 1);
        binding.valueText.setText(title);
    }

    /**
     * The icon given here becomes the background of labelText, not of the icon view. labelText
     * also takes descText, and its visibility comes from descVisible. The click listener is set on
     * the whole row.
     */
    private ContactTextCustomView create(String title, boolean showMultiline, boolean topBarVisible, boolean bottomBarVisible, Drawable icon, boolean descVisible, String descText, View.OnClickListener clickListener) {
        this.title = title;
        setTitle(title, showMultiline);
        binding.topBar.setVisibility(isVisible(topBarVisible));
        binding.bottomBar.setVisibility(isVisible(bottomBarVisible));
        binding.labelText.setBackground(icon);
        binding.labelText.setVisibility(descVisible ? View.VISIBLE : View.INVISIBLE);
        binding.labelText.setText(descText);
        setOnClickListener(clickListener);
        binding.notifyChange();
        return this;
    }

    private int isVisible(boolean visible) {
        return (visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Defaults: single line, with both bars and the description hidden. Strings, icon and listener
     * are null until set.
     */
    public static class Builder {
        private String title;
        private String descText;
        private Drawable icon;
        private Context context;
        private boolean multiline;
        private boolean topBarVisible = false;
        private boolean bottomBarVisible = false;
        private boolean descriptionVisible = false;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The value given here ends up as the text of labelText in create.
         */
        public Builder setDescText(String title) {
            this.descText = title;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title, boolean multiline) {
            this.title = title;
            this.multiline = multiline;
            return this;
        }

        public Builder setDescritionVisible(boolean descVisible) {
            this.descriptionVisible = descVisible;
            return this;
        }

        public Builder setTopBarVisible(boolean topBarVisible) {
            this.topBarVisible = topBarVisible;
            return this;
        }

        public Builder setBottomBarVisible(boolean bottomBarVisible) {
            this.bottomBarVisible = bottomBarVisible;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Builds a new row from the stored context on every call and applies all collected values
         * through create.
         */
        public ContactTextCustomView build() {
            ContactTextCustomView customView = new ContactTextCustomView(context);
            return customView.create(this.title, this.multiline, this.topBarVisible, this.bottomBarVisible, this.icon, this.descriptionVisible, this.descText, this.clickListener);
        }
    }
}
