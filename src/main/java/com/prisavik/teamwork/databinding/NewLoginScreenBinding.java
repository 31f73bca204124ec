/*
 * Gives typed, non-null references to the views of the new_login_screen layout. It declares no
 * bindable variable and serves only as a view holder. The static inflate and bind methods pass the
 * layout resource and a binding component to the data binding library, which builds the concrete
 * subclass. Callers reach each view through its field instead of looking it up by id.
 */
package com.prisavik.teamwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

public abstract class NewLoginScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView clientVersion;

    @NonNull
    public final Switch devCloudSwitch;

    @NonNull
    public final ImageView emailErrorImg;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final AppCompatEditText loginPassword;

    @NonNull
    public final Button loginSendLogs;

    @NonNull
    public final AppCompatEditText loginServer;

    @NonNull
    public final Button loginSignIn;

    @NonNull
    public final ImageView passwordErrorImg;

    @NonNull
    public final RadioButton radioBtnSit;

    @NonNull
    public final RadioButton radioBtnUtit;

    @NonNull
    public final RadioGroup rgServer;

    @NonNull
    public final ImageView showPassword;

    @NonNull
    public final View spaceMargin;

    /**
     * Receives each view the subclass has already located and stores it in a final field, so every
     * field above is set exactly once, at construction; the first three arguments go to
     * ViewDataBinding unchanged.
     */
    protected NewLoginScreenBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, TextView clientVersion, Switch devCloudSwitch,
                                    ImageView emailErrorImg, TextView errorText, TextView forgotPassword,
                                    ImageView imageView, ImageView imageView3, AppCompatEditText loginPassword,
                                    Button loginSendLogs, AppCompatEditText loginServer, Button loginSignIn,
                                    ImageView passwordErrorImg, RadioButton radioBtnSit, RadioButton radioBtnUtit,
                                    RadioGroup rgServer, ImageView showPassword, View spaceMargin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clientVersion = clientVersion;
        this.devCloudSwitch = devCloudSwitch;
        this.emailErrorImg = emailErrorImg;
        this.errorText = errorText;
        this.forgotPassword = forgotPassword;
        this.imageView = imageView;
        this.imageView3 = imageView3;
        this.loginPassword = loginPassword;
        this.loginSendLogs = loginSendLogs;
        this.loginServer = loginServer;
        this.loginSignIn = loginSignIn;
        this.passwordErrorImg = passwordErrorImg;
        this.radioBtnSit = radioBtnSit;
        this.radioBtnUtit = radioBtnUtit;
        this.rgServer = rgServer;
        this.showPassword = showPassword;
        this.spaceMargin = spaceMargin;
    }

    /**
     * Inflates new_login_screen with the default binding component; with attachToRoot true the new
     * hierarchy is added to root at once, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static NewLoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant that takes an explicit component; the three-argument overload above ends here,
     * casting the library's result to this type.
     */
    @NonNull
    @Deprecated
    public static NewLoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (NewLoginScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.new_login_screen, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself.
     */
    @NonNull
    public static NewLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewLoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (NewLoginScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.new_login_screen, null, false, component);
    }
    /**
     * Binds a view that is already the root of new_login_screen, for example one inflated
     * elsewhere, without inflating it again.
     */
    @NonNull
    public static NewLoginScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NewLoginScreenBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewLoginScreenBinding)bind(component, view, R.layout.new_login_screen);
    }
}
