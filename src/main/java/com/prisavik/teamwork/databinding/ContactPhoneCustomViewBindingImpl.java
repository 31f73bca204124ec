/*
 * Binds the contact_phone_custom_view layout, which has no variables and no binding expressions.
 * Construction finds the seven views and clears their tags, and each binding pass only resets the
 * dirty flag. The layout arrives as several top-level views, and the first one serves as the
 * binding's root.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContactPhoneCustomViewBindingImpl extends ContactPhoneCustomViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;


    public ContactPhoneCustomViewBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View[] roots) {
        // mapBindings searches every given root and fills seven slots; sViewsWithIds is null, so
        // every view is found by its tag rather than by id.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private ContactPhoneCustomViewBindingImpl(final DataBindingComponent bindingComponent, final View[] roots, final Object[] bindings) {
        // The slot order comes from the layout: topBar is slot 0, iconCall slot 1, up to bottomBar
        // in slot 6.
        super(
            bindingComponent, roots[0], 0, (View) bindings[6], (ImageView) bindings[1],
            (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (View) bindings[0],
            (TextView) bindings[5]
        );

        this.bottomBar.setTag(null);
        this.iconCall.setTag(null);
        this.iconSms.setTag(null);
        this.labelRecent.setTag(null);
        this.labelText.setTag(null);
        this.topBar.setTag(null);
        this.valueText.setTag(null);
        // Links every root view, not only the first, to this binding.
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because a pass has nothing to bind; it only marks that a pass
            // is due.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // The layout declares no variables, so the id and value are not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
