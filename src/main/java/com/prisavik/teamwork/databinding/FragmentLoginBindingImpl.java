/*
 * Binds a LoginViewModel to the login screen's views. Ten observable fields on the model drive
 * text, visibility and the next button's alpha, and two edit texts write typed text back into the
 * model. Each observable owns one bit in mDirtyFlags (0x1 to 0x200), the model variable owns 0x400
 * and a full refresh owns 0x800. onFieldChange, setLogin and invalidateAll set bits, and
 * executeBindings takes and clears them under the lock, then touches only the views whose mask
 * matches. Clicks and the username after-text event return through numbered callbacks, which reach
 * the model only while one is set.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;

/**
 * Implements both callback listener interfaces so the callback objects built in the constructor
 * can route events back here, tagged with their source ids.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.prisavik.teamwork.generated.callback.OnClickListener.Listener, com.prisavik.teamwork.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at binding indices 11 to 13 have an id but no binding expression, and this map
        // lets mapBindings put them at those indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView1, 11);
        sViewsWithIds.put(R.id.textView1, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    // listeners
    private com.prisavik.teamwork.generated.callback.OnClickListener mCallbackSelectServiceTypeView62;
    // Inverse Binding Event Handlers

    private InverseBindingListener edLocatorTextAttrChanged = new InverseBindingListener() {
        // Two-way binding for edLocator: reads the current text and stores it in
        // serviceLocatorText, and drops the edit if the model or that field is null. Storing it
        // fires onChangeLoginServiceLocatorText, and the rebind that follows calls
        // TextViewBindingAdapter.setText, which leaves the view alone when the text has not
        // changed, so the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of login.serviceLocatorText
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edLocator);
            // login
            com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
            // login != null
            boolean loginJavaLangObjectNull = (login) != (null);
            if (loginJavaLangObjectNull) {
                // login.serviceLocatorText
                androidx.databinding.ObservableField<java.lang.String> loginServiceLocatorText = login.serviceLocatorText;
                // login.serviceLocatorText != null
                boolean loginServiceLocatorTextJavaLangObjectNull = (loginServiceLocatorText) != (null);
                if (loginServiceLocatorTextJavaLangObjectNull) {




                    loginServiceLocatorText.set((java.lang.String) (callbackArg_0));
                }
            }
        }
    };
    /**
     * Same round trip as the locator listener, for edUserName and emailText; typed text is lost
     * while the model or emailText is null.
     */
    private InverseBindingListener edUserNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of login.emailText
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edUserName);
            // login
            com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
            // login != null
            boolean loginJavaLangObjectNull = (login) != (null);
            if (loginJavaLangObjectNull) {
                // login.emailText
                androidx.databinding.ObservableField<java.lang.String> loginEmailText = login.emailText;
                // login.emailText != null
                boolean loginEmailTextJavaLangObjectNull = (loginEmailText) != (null);
                if (loginEmailTextJavaLangObjectNull) {




                    loginEmailText.set((java.lang.String) (callbackArg_0));
                }
            }
        }
    };
    /**
     * Starting at -1L sets every bit, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and collects 14 views into an array, with index 0
     * holding the root ScrollView.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed local fields, matching the updateRegistration ids 0 to 9
        // and the cases in onFieldChange; the array entries must follow the order of the
        // superclass constructor's view parameters.
        super(bindingComponent, root, 10
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag each mapped view carried from the layout once mapBindings has found it.
        this.btnNext.setTag(null);
        this.btnSendLogs.setTag(null);
        this.clientVersion.setTag(null);
        this.edLocator.setTag(null);
        this.edServiceType.setTag(null);
        this.edUserName.setTag(null);
        this.errorText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.serviceArrow.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        // Ties the root view to this binding so a lookup from the view finds this instance.
        setRootTag(root);
        // listeners
        mCallbackSelectServiceTypeView62 = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 2);
        // Along with the service-type listener above (id 2), this sets up ids 4 for the error text
        // click, 3 for sign in and 1 for the username after-text event; the two _internalCallback
        // methods switch on these numbers.
        mCallbackErrorText = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 4);
        mCallbackSignIn = new com.prisavik.teamwork.generated.callback.OnClickListener(this, 3);
        mCallbackUsernameChanged = new com.prisavik.teamwork.generated.callback.AfterTextChanged(this, 1);
        // Sets 0x800 so the first pass installs the listeners and fills every view.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing because 0x800 is part of every mask tested in executeBindings, so
     * that one bit already covers every view; requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; this binding has no included bindings whose pending state would
     * also need checking.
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

    /**
     * 14 is the id of the login variable, the same id setLogin notifies. Any other id returns
     * false so the caller knows the variable is not part of this layout; a non-null value that is
     * not a LoginViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setLogin((com.prisavik.teamwork.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the flag is raised. Bit 0x400 is in every mask, so the next
     * pass re-reads all ten observables from the new model and moves each registration off the old
     * one. A null model resets the views to the defaults in executeBindings.
     */
    @Override
    public void setLogin(@Nullable com.prisavik.teamwork.viewmodel.LoginViewModel Login) {
        this.mLogin = Login;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration for that observable. Returning true tells
     * the base class to schedule a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginServiceLocatorVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLoginErrorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginServiceTypeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoginServiceLocatorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLoginNextButtonAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 5 :
                return onChangeLoginSendLogsButtonVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeLoginVersionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeLoginErrorTextVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeLoginEmailText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeLoginServiceType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler here and below sets its field's single bit only when fieldId is BR._all, the id
     * an observable field reports when its whole value is set; any other fieldId is ignored and
     * causes no rebind.
     */
    private boolean onChangeLoginServiceLocatorVisible(androidx.databinding.ObservableBoolean Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginErrorText(androidx.databinding.ObservableField<java.lang.String> Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginServiceTypeVisible(androidx.databinding.ObservableBoolean Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginServiceLocatorText(androidx.databinding.ObservableField<java.lang.String> Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginNextButtonAlpha(androidx.databinding.ObservableFloat Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginSendLogsButtonVisible(androidx.databinding.ObservableBoolean Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVersionText(androidx.databinding.ObservableField<java.lang.String> Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginErrorTextVisible(androidx.databinding.ObservableBoolean Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginEmailText(androidx.databinding.ObservableField<java.lang.String> Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginServiceType(androidx.databinding.ObservableField<java.lang.String> Login, int fieldId) {
        if (fieldId == com.prisavik.teamwork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model or a field is null: null text, false
        // visibility flags (GONE or INVISIBLE) and an alpha of 0f.
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginServiceLocatorVisibleGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginErrorTextVisibleGet = false;
        int loginServiceLocatorVisibleGetInt0Int8 = 0;
        java.lang.String loginErrorTextGet = null;
        float loginNextButtonAlphaGet = 0f;
        int loginServiceTypeVisibleGetInt0Int8 = 0;
        androidx.databinding.ObservableBoolean loginServiceLocatorVisible = null;
        java.lang.String loginServiceTypeGet = null;
        java.lang.String loginServiceLocatorTextGet = null;
        java.lang.String loginVersionTextGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginServiceTypeVisibleGet = false;
        androidx.databinding.ObservableFloat loginNextButtonAlpha = null;
        androidx.databinding.ObservableBoolean loginSendLogsButtonVisible = null;
        androidx.databinding.ObservableField<java.lang.String> loginVersionText = null;
        androidx.databinding.ObservableField<java.lang.String> loginErrorText = null;
        androidx.databinding.ObservableBoolean loginErrorTextVisible = null;
        java.lang.String loginEmailTextGet = null;
        int loginSendLogsButtonVisibleGetViewVISIBLEViewINVISIBLE = 0;
        int loginErrorTextVisibleGetViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> loginEmailText = null;
        androidx.databinding.ObservableField<java.lang.String> loginServiceLocatorText = null;
        androidx.databinding.ObservableBoolean loginServiceTypeVisible = null;
        androidx.databinding.ObservableField<java.lang.String> loginServiceType = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginSendLogsButtonVisibleGet = false;
        com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;

        // 0xfff spans all twelve bits: the ten fields, the model and the full refresh.
        if (((dirtyFlags & 0xfffL) != 0)) {


            // 0xc01 is 0x800 | 0x400 | 0x1, so this block runs on a full refresh, on a new model,
            // or on a change to serviceLocatorVisible alone. Each later block uses 0xc00 plus its
            // own field's bit in the same way.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (login != null) {
                        // read login.serviceLocatorVisible
                        loginServiceLocatorVisible = login.serviceLocatorVisible;
                    }
                    // Moves the listener for local id 0 to the current observable; when the
                    // observable is null, the old registration is simply dropped.
                    updateRegistration(0, loginServiceLocatorVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.serviceLocatorVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginServiceLocatorVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(loginServiceLocatorVisible != null ? loginServiceLocatorVisible.get() : null);
                    // safeUnbox turns a null Boolean into false, so with no model this block picks
                    // View.GONE. The branch bits below go only into the local flag copy and never
                    // into mDirtyFlags.
                    if ((dirtyFlags & 0xc01L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxLoginServiceLocatorVisibleGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.serviceLocatorVisible.get()) ? View.VISIBLE : View.GONE
                    loginServiceLocatorVisibleGetInt0Int8 = ((androidxDatabindingViewDataBindingSafeUnboxLoginServiceLocatorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (login != null) {
                        // read login.errorText
                        loginErrorText = login.errorText;
                    }
                    // The text is read only when the field exists, otherwise errorText is given
                    // null.
                    updateRegistration(1, loginErrorText);


                    if (loginErrorText != null) {
                        // read login.errorText.get()
                        loginErrorTextGet = loginErrorText.get();
                    }
            }
            // Service-type views use GONE as well, so their space collapses when they are hidden.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (login != null) {
                        // read login.serviceTypeVisible
                        loginServiceTypeVisible = login.serviceTypeVisible;
                    }
                    updateRegistration(2, loginServiceTypeVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.serviceTypeVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginServiceTypeVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(loginServiceTypeVisible != null ? loginServiceTypeVisible.get() : null);
                    if ((dirtyFlags & 0xc04L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxLoginServiceTypeVisibleGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.serviceTypeVisible.get()) ? View.VISIBLE : View.GONE
                    loginServiceTypeVisibleGetInt0Int8 = ((androidxDatabindingViewDataBindingSafeUnboxLoginServiceTypeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (login != null) {
                        // read login.serviceLocatorText
                        loginServiceLocatorText = login.serviceLocatorText;
                    }
                    updateRegistration(3, loginServiceLocatorText);


                    if (loginServiceLocatorText != null) {
                        // read login.serviceLocatorText.get()
                        loginServiceLocatorTextGet = loginServiceLocatorText.get();
                    }
            }
            // If the model or nextButtonAlpha is null, alpha stays 0f and the next button is drawn
            // fully transparent.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (login != null) {
                        // read login.nextButtonAlpha
                        loginNextButtonAlpha = login.nextButtonAlpha;
                    }
                    updateRegistration(4, loginNextButtonAlpha);


                    if (loginNextButtonAlpha != null) {
                        // read login.nextButtonAlpha.get()
                        loginNextButtonAlphaGet = loginNextButtonAlpha.get();
                    }
            }
            // Unlike the locator and service-type flags, send-logs visibility falls back to
            // INVISIBLE, so the button keeps its space in the layout.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (login != null) {
                        // read login.sendLogsButtonVisible
                        loginSendLogsButtonVisible = login.sendLogsButtonVisible;
                    }
                    updateRegistration(5, loginSendLogsButtonVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.sendLogsButtonVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginSendLogsButtonVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(loginSendLogsButtonVisible != null ? loginSendLogsButtonVisible.get() : null);
                    if ((dirtyFlags & 0xc20L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxLoginSendLogsButtonVisibleGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.sendLogsButtonVisible.get()) ? View.VISIBLE : View.INVISIBLE
                    loginSendLogsButtonVisibleGetViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoginSendLogsButtonVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (login != null) {
                        // read login.versionText
                        loginVersionText = login.versionText;
                    }
                    updateRegistration(6, loginVersionText);


                    if (loginVersionText != null) {
                        // read login.versionText.get()
                        loginVersionTextGet = loginVersionText.get();
                    }
            }
            // Error text also hides with INVISIBLE, so the layout does not shift when an error
            // appears.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (login != null) {
                        // read login.errorTextVisible
                        loginErrorTextVisible = login.errorTextVisible;
                    }
                    updateRegistration(7, loginErrorTextVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.errorTextVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginErrorTextVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(loginErrorTextVisible != null ? loginErrorTextVisible.get() : null);
                    if ((dirtyFlags & 0xc80L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxLoginErrorTextVisibleGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(login.errorTextVisible.get()) ? View.VISIBLE : View.INVISIBLE
                    loginErrorTextVisibleGetViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoginErrorTextVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, which includes the emailText bit.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (login != null) {
                        // read login.emailText
                        loginEmailText = login.emailText;
                    }
                    updateRegistration(8, loginEmailText);


                    if (loginEmailText != null) {
                        // read login.emailText.get()
                        loginEmailTextGet = loginEmailText.get();
                    }
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, which includes the serviceType bit.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (login != null) {
                        // read login.serviceType
                        loginServiceType = login.serviceType;
                    }
                    updateRegistration(9, loginServiceType);


                    if (loginServiceType != null) {
                        // read login.serviceType.get()
                        loginServiceTypeGet = loginServiceType.get();
                    }
            }
        }
        // Each view update below uses the same mask as the block that computed its value, so a
        // value is always freshly read whenever it is applied.
        if ((dirtyFlags & 0xc10L) != 0) {

            // View.setAlpha exists only from API level 11, so older devices keep the button's
            // existing alpha.
            if (getBuildSdkInt() >= 11) {

                this.btnNext.setAlpha(loginNextButtonAlphaGet);
            }
        }
        // Listeners are installed only on a full refresh and not on a model swap; the callbacks
        // read mLogin when an event fires, so they follow a new model without being reinstalled.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnNext.setOnClickListener(mCallbackSignIn);
            // edLocator gets only the two-way listener, with no after-text callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edLocator, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edLocatorTextAttrChanged);
            this.edServiceType.setOnClickListener(mCallbackSelectServiceTypeView62);
            // edUserName gets both the after-text callback (source id 1) and the two-way listener
            // that writes emailText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallbackUsernameChanged, edUserNametextAttrChanged);
            this.errorText.setOnClickListener(mCallbackErrorText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.btnSendLogs.setVisibility(loginSendLogsButtonVisibleGetViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientVersion, loginVersionTextGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edLocator, loginServiceLocatorTextGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // One flag drives both edLocator and textView3.
            this.edLocator.setVisibility(loginServiceLocatorVisibleGetInt0Int8);
            this.textView3.setVisibility(loginServiceLocatorVisibleGetInt0Int8);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edServiceType, loginServiceTypeGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // One flag drives edServiceType, serviceArrow and textView2 together.
            this.edServiceType.setVisibility(loginServiceTypeVisibleGetInt0Int8);
            this.serviceArrow.setVisibility(loginServiceTypeVisibleGetInt0Int8);
            this.textView2.setVisibility(loginServiceTypeVisibleGetInt0Int8);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edUserName, loginEmailTextGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, loginErrorTextGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.errorText.setVisibility(loginErrorTextVisibleGetViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Created in the constructor with source ids 4, 3 and 1; they stay for the lifetime of the
     * binding.
     */
    private com.prisavik.teamwork.generated.callback.OnClickListener mCallbackErrorText;
    private com.prisavik.teamwork.generated.callback.OnClickListener mCallbackSignIn;
    private com.prisavik.teamwork.generated.callback.AfterTextChanged mCallbackUsernameChanged;
    /**
     * Reads mLogin at click time, so a click with no model does nothing; any source id other than
     * 2, 3 or 4 is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // login
                com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {




                    login.selectServiceTypeClicked();
                }
                break;
            }
            case 3: {
                // login
                com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {


                    login.signIn();
                }
                break;
            }
            case 4: {
                // login
                com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {




                    login.errorTextClicked();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because id 1 is the only after-text callback created here; the
     * Editable is passed to the model unchanged.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // login
        com.prisavik.teamwork.viewmodel.LoginViewModel login = mLogin;
        // login != null
        boolean loginJavaLangObjectNull = (login) != (null);
        if (loginJavaLangObjectNull) {




            login.usernameChangedListener(callbackArg_0);
        }
    }
}
