/*
 * Holds typed, final references to the five views of the contact_text_custom_view layout: two
 * bars, an icon and two text views. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The concrete
 * subclass finds the views and passes them to the protected constructor. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public abstract class ContactTextCustomViewBinding extends ViewDataBinding {

    @NonNull
    public final View bottomBar;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View topBar;

    @NonNull
    public final TextView valueText;

    protected ContactTextCustomViewBinding(final Object _bindingComponent, final View _root,
                                           final int _localFieldCount, final View bottomBar, final ImageView icon,
                                           final TextView labelText, final View topBar, final TextView valueText) {
        // Called only by subclasses with views already found; each reference is set once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.icon = icon;
        this.labelText = labelText;
        this.topBar = topBar;
        this.valueText = valueText;
    }

    @NonNull
    public static ContactTextCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactTextCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup root, final boolean attachToRoot,
                                                       @Nullable final Object component) {
        // Inflates R.layout.contact_text_custom_view; the cast holds because that layout's binding
        // extends this class.
        return (ContactTextCustomViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_text_custom_view, root, attachToRoot, component);
    }

    @NonNull
    public static ContactTextCustomViewBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactTextCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final Object component) {
        // With a null parent, layout params declared on the root view are ignored until the view
        // is added somewhere.
        return (ContactTextCustomViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_text_custom_view, null, false, component);
    }

    public static ContactTextCustomViewBinding bind(@NonNull final View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactTextCustomViewBinding bind(@NonNull final View view,
                                                    @Nullable final Object component) {
        return (ContactTextCustomViewBinding)bind(component, view, R.layout.contact_text_custom_view);
    }
}
