/*
 * A contact phone row: an inflated layout with a label, a value text, SMS and call icons, top and
 * bottom bars and a recent label. Layout inflation can create it from XML; code creates it through
 * Builder. Builder collects the values, and build() makes a view through the private constructor.
 * It then calls create, which pushes each value into the binding and returns that same view. A
 * false visibility flag maps to INVISIBLE, so hidden parts keep their space in the row.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prisavik.teamwork.databinding.ContactPhoneCustomViewBinding;

public class ContactPhoneCustomView extends RelativeLayout {

    /**
     * Assigned in init, which all three constructors call, so create can use it right away.
     */
    ContactPhoneCustomViewBinding binding;

    private void init(Context context) {
        setFocusable(true);
        setClickable(true);
        setGravity(CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes the children of this RelativeLayout
        // instead of a detached tree.
        binding = ContactPhoneCustomViewBinding.inflate(inflater, this, true);

    }

    private ContactPhoneCustomView(Context context) {
        super(context);
        init(context);
    }

    public ContactPhoneCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactPhoneCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Applies every Builder value to the binding. labelText is always made visible and gets the
     * icon as its background and the title as its text. The tag is stored with View.setTag, so it
     * is null unless Builder.setTag was called. The method returns this so build() can hand the
     * configured view straight back.
     */
    private ContactPhoneCustomView create(String title, String desc, Drawable icon, boolean smsVisible, boolean topBarVisible, boolean bottomBarVisible, boolean recentVisible,
                                          View.OnClickListener smsClickListener, View.OnClickListener callClickListener, String tag) {
        // Update the binding
        binding.iconSms.setVisibility(isVisible(smsVisible));
        binding.labelText.setVisibility(isVisible(true));
        binding.valueText.setText(desc);
        binding.labelText.setBackground(icon);
        binding.labelText.setText(title);
        binding.topBar.setVisibility(isVisible(topBarVisible));
        binding.bottomBar.setVisibility(isVisible(bottomBarVisible));
        binding.labelRecent.setVisibility(isVisible(recentVisible));
        binding.iconSms.setOnClickListener(smsClickListener);
        binding.iconCall.setOnClickListener(callClickListener);
        setTag(tag);
        binding.notifyChange();
        return this;
    }

    /**
     * Maps true to VISIBLE and false to INVISIBLE rather than GONE, so hidden elements still take
     * up layout space.
     */
    private int isVisible(boolean visible) {
        return (visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Defaults: the SMS icon is shown, while the bars and the recent label are hidden. Strings,
     * icon, tag and listeners are null until they are set. Each setter returns the builder so
     * calls can be chained.
     */
    public static class Builder {
        private String title;
        private String descText;
        private Drawable icon;
        private Context context;
        private boolean smsVisible = true;
        private boolean topBarVisible = false;
        private boolean bottomBarVisible = false;
        private boolean recentVisible = false;
        private String tag;
        private View.OnClickListener smsListener;
        private View.OnClickListener callListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSMSVisible(boolean smsVisible) {
            this.smsVisible = smsVisible;
            return this;
        }

        public Builder setDescText(String desc) {
            this.descText = desc;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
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

        public Builder setRecentVisible(boolean recentVisible) {
            this.recentVisible = recentVisible;
            return this;
        }

        public Builder setSMSOnClickListener(View.OnClickListener smsListener) {
            this.smsListener = smsListener;
            return this;
        }

        public Builder setCallOnClickListener(View.OnClickListener callListener) {
            this.callListener = callListener;
            return this;
        }

        /**
         * Each call makes a new view from the stored context, so one builder can produce several
         * rows with the same settings.
         */
        public ContactPhoneCustomView build() {
            ContactPhoneCustomView customView = new ContactPhoneCustomView(context);
            return customView.create(this.title, this.descText, this.icon, this.smsVisible, this.topBarVisible, this.bottomBarVisible, this.recentVisible, this.smsListener, this.callListener, this.tag);
        }

        /**
         * The stored tag is applied to the built view with View.setTag in create.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

    }
}
