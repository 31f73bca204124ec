/*
 * Handles the redirect URL that ends a web sign-in. It reads the code, state and error query
 * parameters, then either starts the token exchange or tells the screen to close, using EventBus
 * events.
 */
package com.prisavik.teamwork.viewmodel;

import android.net.Uri;
import android.text.TextUtils;

import com.prisavik.teamwork.event.WebSignInFragmentEvent;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import org.greenrobot.eventbus.EventBus;

public class WebSignInFragmentViewModel {

    public void onComplete(String url, Constants.CredentialSource source, String instanceId) {
        Uri uri = Uri.parse(url);

        if (uri != null) {
            String token = uri.getQueryParameter("code");
            String returnedState = uri.getQueryParameter("state");
            String errorCode = uri.getQueryParameter("error");

            // Accept the auth code only when no error was returned and the state matches the one sent
            if (TextUtils.isEmpty(errorCode) && token != null && returnedState != null && returnedState.equals(CommonUtils.getLoginState())) {
                // The code is exchanged first, then the loading indicator is shown, then database
                // access is enabled; any failed check above goes to the close branch instead.
                VolleyHelperClass.getCLTokenAfterServerAuth(token, "YOUR_CLIENT_SECRET", source, instanceId);
                EventBus.getDefault().post(new WebSignInFragmentEvent(WebSignInFragmentEvent.SET_LOADING_PROGRESS_VISIBILITY));
                VolleyHelperClass.allowDatabaseAccess();
            } else {
                EventBus.getDefault().post(new WebSignInFragmentEvent(WebSignInFragmentEvent.CLOSE_SCREEN));
            }

        }
    }
}
