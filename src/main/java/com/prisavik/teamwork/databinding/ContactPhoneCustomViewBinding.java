/*
 * Holds typed, final references to the seven views of the contact_phone_custom_view layout, plus
 * static factories that create the binding. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated. In both cases
 * the concrete subclass finds the views and hands them to the protected constructor. Overloads
 * without a component argument use DataBindingUtil's default component.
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

public abstract class ContactPhoneCustomViewBinding extends ViewDataBinding {

    @NonNull
    public final View bottomBar;

    @NonNull
    public final ImageView iconCall;

    @NonNull
    public final TextView iconSms;

    @NonNull
    public final TextView labelRecent;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View topBar;

    @NonNull
    public final TextView valueText;

    protected ContactPhoneCustomViewBinding(final Object _bindingComponent, final View _root,
                                            final int _localFieldCount, final View bottomBar, final ImageView iconCall,
                                            final TextView iconSms, final TextView labelRecent, final TextView labelText,
                                            final View topBar, final TextView valueText) {
        // Only subclasses call this, passing views already found in the layout; each reference is
        // set once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.iconCall = iconCall;
        this.iconSms = iconSms;
        this.labelRecent = labelRecent;
        this.labelText = labelText;
        this.topBar = topBar;
        this.valueText = valueText;
    }

    @NonNull
    public static ContactPhoneCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactPhoneCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup root, final boolean attachToRoot,
                                                        @Nullable final Object component) {
        // The cast holds because inflateInternal builds the binding that belongs to
        // R.layout.contact_phone_custom_view.
        return (ContactPhoneCustomViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_phone_custom_view, root, attachToRoot, component);
    }

    @NonNull
    public static ContactPhoneCustomViewBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactPhoneCustomViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final Object component) {
        // With a null parent, layout params declared on the root view are not applied until the
        // caller adds it somewhere.
        return (ContactPhoneCustomViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_phone_custom_view, null, false, component);
    }

    public static ContactPhoneCustomViewBinding bind(@NonNull final View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactPhoneCustomViewBinding bind(@NonNull final View view,
                                                     @Nullable final Object component) {
        return (ContactPhoneCustomViewBinding)bind(component, view, R.layout.contact_phone_custom_view);
    }
}
