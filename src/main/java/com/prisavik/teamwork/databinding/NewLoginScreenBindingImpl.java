/*
 * Binds new_login_screen by locating its views only: seventeen ids map to array slots 1 to 17, and
 * the root ScrollView fills slot 0. With no variables or expressions, the dirty-flag cycle has no
 * visible effect. invalidateAll sets one bit, and executeBindings clears it without touching any
 * view.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public class NewLoginScreenBindingImpl extends NewLoginScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.dev_cloud_switch, 2);
        sViewsWithIds.put(R.id.email_error_img, 3);
        sViewsWithIds.put(R.id.login_password, 4);
        sViewsWithIds.put(R.id.rg_server, 5);
        sViewsWithIds.put(R.id.radio_btn_sit, 6);
        sViewsWithIds.put(R.id.radio_btn_utit, 7);
        sViewsWithIds.put(R.id.show_password, 8);
        sViewsWithIds.put(R.id.password_error_img, 9);
        sViewsWithIds.put(R.id.login_server, 10);
        sViewsWithIds.put(R.id.forgot_password, 11);
        sViewsWithIds.put(R.id.login_sign_in, 12);
        sViewsWithIds.put(R.id.login_send_logs, 13);
        sViewsWithIds.put(R.id.error_text, 14);
        sViewsWithIds.put(R.id.space_margin, 15);
        sViewsWithIds.put(R.id.imageView3, 16);
        sViewsWithIds.put(R.id.client_version, 17);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    /**
     * mapBindings fills 18 slots, one for the root and one for each id listed in sViewsWithIds;
     * the private constructor casts each slot to its view type.
     */
    public NewLoginScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NewLoginScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[17]
            , (Switch) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (ImageView) bindings[1]
            , (ImageView) bindings[16]
            , (AppCompatEditText) bindings[4]
            , (Button) bindings[13]
            , (AppCompatEditText) bindings[10]
            , (Button) bindings[12]
            , (ImageView) bindings[9]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            , (RadioGroup) bindings[5]
            , (ImageView) bindings[8]
            , (View) bindings[15]
            );
        // The root ScrollView has no field in the base class, so it is kept here; its tag is
        // cleared once mapBindings no longer needs it.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it, then
        // schedules the first bind pass, which is empty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between invalidateAll and the next executeBindings, since nothing else here sets
     * the flags after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no values to copy into views, so the pass only clears the pending bit, and
     * hasPendingBindings returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
