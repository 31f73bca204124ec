/*
 * Holds the three views of a participant list item (two text views and an icon) and offers static
 * factories tied to layout im_participants_item_view. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind. Each uses
 * the default binding component when none is given.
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

public abstract class ImParticipantsItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView userName;

    /**
     * The three views arrive already located and are stored as final public fields, so callers set
     * them directly.
     */
    protected ImParticipantsItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , ImageView icon
        , TextView userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icon = icon;
        this.userName = userName;
    }

    /**
     * If attachToRoot is false, root only supplies layout parameters and the caller adds the view
     * later.
     */
    @NonNull
    public static ImParticipantsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImParticipantsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ImParticipantsItemViewBinding> inflateInternal(inflater, R.layout.im_participants_item_view, root, attachToRoot, component);
    }
    /**
     * Creates the item without a parent and unattached, so the caller must place the returned root
     * view.
     */
    @NonNull
    public static ImParticipantsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImParticipantsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ImParticipantsItemViewBinding>inflateInternal(inflater, R.layout.im_participants_item_view
            , null, false, component);
    }
    /**
     * Attaches to a view already inflated from im_participants_item_view instead of inflating a
     * new one.
     */
    public static ImParticipantsItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImParticipantsItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImParticipantsItemViewBinding)bind(component, view, R.layout.im_participants_item_view);
    }
}
