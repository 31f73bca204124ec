/*
 * Drives the login screen's bound state. The constructor fills the version label, the saved email
 * and the service type controls. signIn validates the fields, records whether a development system
 * was chosen, saves the email and launches the web sign-in. Results come back as EventBus events,
 * and errors go through showError. A successful login requests the EULA flag, and isEulaRequested
 * makes sure only the matching EulaEvent opens the workspace or the EULA dialog.
 */
package com.prisavik.teamwork.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.BottomSheetTypeSelectionEvent;
import com.prisavik.teamwork.event.CloseWebPageEvent;
import com.prisavik.teamwork.event.EulaEvent;
import com.prisavik.teamwork.event.LaunchBottomSheetEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.LoginViewEvent;
import com.prisavik.teamwork.event.TeamWorkServiceEvents;
import com.prisavik.teamwork.event.WebPageErrorEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen state. It registers itself on EventBus when constructed and unregisters just
 * before the workspace activity is launched, or when its screen (LoginEMailFragment) is destroyed.
 */
public class LoginViewModel {
    private static Logger log = Logger.getLogger(LoginViewModel.class);
    public final ObservableField<String> emailText = new ObservableField<>();
    public final ObservableField<String> versionText = new ObservableField<>();
    public final ObservableField<String> errorText = new ObservableField<>();
    public final ObservableField<String> serviceType = new ObservableField<>();
    /**
     * Bound alpha of the Next button: 1.0 when both the service type and the email are filled, 0.6
     * otherwise.
     */
    public final ObservableFloat nextButtonAlpha = new ObservableFloat();
    public final ObservableBoolean errorTextVisible = new ObservableBoolean();
    public final ObservableBoolean sendLogsButtonVisible = new ObservableBoolean();
    public final ObservableBoolean serviceTypeVisible = new ObservableBoolean();
    public final ObservableBoolean serviceLocatorVisible = new ObservableBoolean();
    public final ObservableField<String> serviceLocatorText = new ObservableField<>();
    private Context mContext;
    private String[] mServiceTypes;
    private String mServiceType;
    /**
     * Gates the EulaEvent handler so that only a reply to a EULA request made here is acted on.
     */
    private boolean isEulaRequested;
    /**
     * Set on every signIn call before validation, so it is true even when the attempt stops early.
     */
    public boolean signInCalled = false;

    /**
     * Class constructor
     *
     * @param context:            current activity context
     * @param allowedEnviromnets: shows the service locator and lets the user pick the service type
     * @param serviceTypes:       available service types
     */
    public LoginViewModel(Context context, boolean allowedEnviromnets, String[] serviceTypes) {
        mContext = context;
        mServiceTypes = serviceTypes;
        final String VERSION = "1.20.2009.10";

        // setup controls
        versionText.set(String.format(context.getString(R.string.version_label), VERSION));
        errorTextVisible.set(false);
        serviceTypeVisible.set(true);

        // When the locator is hidden, the service type is fixed to the second entry of
        // serviceTypes and its picker is hidden, so serviceTypes needs at least two entries.
        // Otherwise both stay empty until a bottom-sheet selection arrives.
        serviceLocatorVisible.set(allowedEnviromnets);
        if (!allowedEnviromnets) {
            mServiceType = mServiceTypes[1];
            serviceType.set(mServiceType);
            serviceTypeVisible.set(false);
        }

        String preferenceValue = Preferences.getPreference(context, "email");
        if (preferenceValue != null) {
            emailText.set(preferenceValue);
        }

        // update the controls
        updateNextButtonStatus();
        sendLogsButtonVisible.set(false);

        registerForEventBus();
    }

    /**
     * Validate the email is correct format or not
     *
     * @param email: string
     * @return: true if email is correct format, false otherwise
     */
    public static boolean emailValidation(String email) {
        // Null or empty input fails before the regex runs.
        if ((email == null) || (email.length() == 0)) {
            return false;
        }

        String regExpn =
                "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*"
                        + "(\\.[A-Za-z]{2,})$";
        return email.matches(regExpn);
    }
    public void registerForEventBus() {
        // EventBus throws when the same subscriber registers twice, so the check lets this be
        // called repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void selectServiceTypeClicked() {
        LaunchBottomSheetEvent launchBottomSheetEvent = new LaunchBottomSheetEvent();
        EventBus.getDefault().post(launchBottomSheetEvent);
    }

    public void errorTextClicked() {
        errorTextVisible.set(false);
    }

    public void usernameChangedListener(Editable editable) {
        // Recomputes only while the field holds at most one character, which covers the change
        // between empty and non-empty that alters the button state.
        if (editable.length() <= 1) {
            updateNextButtonStatus();
        }
    }

    public void updateNextButtonStatus() {
        nextButtonAlpha.set(allFieldsValid() ? 1.0f : 0.6f);
    }

    public boolean allFieldsValid() {
        return !TextUtils.isEmpty(serviceType.get()) && !TextUtils.isEmpty(emailText.get());
    }

    public void signIn() {

        // mContext must be an Activity here, and a LoginActivity further down, or the casts throw.
        BaseActivity.closeSoftKeyboard(mContext, ((Activity) mContext).getCurrentFocus());
        signInCalled = true;

        if (!allFieldsValid())
            return;

        // Marks a development system when the chosen type contains the first serviceTypes entry.
        CommonUtils.setIsDevelopmentSystem(mServiceType.contains(mServiceTypes[0]));
        String email = emailText.get();
        Preferences.setPreference(mContext, "email", email);
        String url = CommonUtils.getLoginUrl(email);
        log.debug("Login URL :" + url);

        if (CommonUtils.isNetworkAvailable()) {
            errorTextVisible.set(false);
            String serviceLocatorTextValue = serviceLocatorText.get();

            if (TextUtils.isEmpty(serviceLocatorTextValue) || TextUtils.isEmpty(serviceLocatorTextValue.trim())) {
                ((LoginActivity) mContext).launchWebPageSignIn(url, null);
                return;
            }

            if (!serviceLocatorTextValue.startsWith("https://")) {
                serviceLocatorTextValue = "https://".concat(serviceLocatorTextValue);
            }

            ((LoginActivity) mContext).launchWebPageSignIn(url, serviceLocatorTextValue);
        } else {
            // Without a network, the code 100 goes to the shared error mapping.
            showError(100);
        }
    }


    /**
     * Maps the code to a string resource through BaseActivity and shows it. It then posts
     * CloseWebPageEvent, asking any open sign-in web page to close.
     */
    public void showError(int error) {
        errorTextVisible.set(true);
        errorText.set(WorkspaceApp.getInstance().getResources().getString(BaseActivity.showNetworkLoginErrorMessage(error)));
        closeWebPage();
    }

    public void closeWebPage() {
        CloseWebPageEvent closeWebPageEvent = new CloseWebPageEvent();
        EventBus.getDefault().post(closeWebPageEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebPageErrorEvent event) {
        showError(event.errorCode);
    }

    /**
     * The selected value is stored in mServiceType, which signIn reads, and in the bound field,
     * which allFieldsValid reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BottomSheetTypeSelectionEvent event) {
        String url = event.value;
        mServiceType = url;
        serviceType.set(url);
        updateNextButtonStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginViewEvent event) {
        // A successful login requests the EULA flag and arms isEulaRequested so the resulting
        // EulaEvent is handled.
        if (event.success) {
            if (!WorkspaceApp.getInstance().isLoggedInForTheFirstTime()) {
                WorkspaceApp.getInstance().setIsLoggedInForTheFirstTime(true);
            }
            VolleyHelperClass.getEulaFlag();
            isEulaRequested = true;
            return;
        }

        showError(event.errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamWorkServiceEvents messageEvent) {
        int responseCode = messageEvent.responseCode;
        // Only 200 is treated as success; every other code is shown as an error.
        if (responseCode == 200) {
            log.debug("In Login fragment service event type : " + messageEvent.serviceType);
        } else {
            log.debug("Unable to get service " + messageEvent.serviceType + " error code is : " + responseCode);
            showError(responseCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EulaEvent event) {
        // The flag is cleared first so a repeated event is ignored. It is set again whenever the
        // EULA dialog is shown, so the reply that follows the dialog is handled too.
        if (!isEulaRequested)
            return;
        isEulaRequested = false;

        log.debug("Received EulaEvent in LoginEMailFragment");

        if (event.success) {
            if (UserInfoHandler.getCurrentUserInfo().getIsEulaAccepted()) {
                // Unregistering before the launch stops further events from reaching this model.
                EventBus.getDefault().unregister(this);
                ((LoginActivity) mContext).launchWorkspaceActivity();
            } else {
                CommonUtils.getEulaAlertDialog((BaseActivity) mContext, event.url, true);
                isEulaRequested = true;
            }
        } else {
            // A 404 is treated like an accepted EULA and the workspace opens. Other failures show
            // the EULA dialog and the error.
            if (event.errorCode == 404) {
                EventBus.getDefault().unregister(this);
                ((LoginActivity) mContext).launchWorkspaceActivity();
            } else {
                CommonUtils.getEulaAlertDialog((BaseActivity) mContext, event.url, true);
                isEulaRequested = true;
                showError(event.errorCode);
            }
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread, unlike the other
     * handlers. Any 2xx code counts as success.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onMessageEvent(LoginNetworkEvent messageEvent) {
        int responseCode = messageEvent.responseCode;
        log.debug("LoginNetworkEvent " + responseCode);
        if ((responseCode >= 200) && (responseCode <= 299)) {
            if (!WorkspaceApp.getInstance().isLoggedInForTheFirstTime()) {
                WorkspaceApp.getInstance().setIsLoggedInForTheFirstTime(true);
            }
            VolleyHelperClass.getEulaFlag();
            isEulaRequested = true;
        } else {
            showError(responseCode);
        }
    }
}
