/*
 * Fetches the current Firebase instance token on the IntentService worker thread and hands it to
 * the cloud-link server and then the main server. Nothing happens when no user is stored. The
 * lookup is asynchronous, so onHandleIntent only attaches a success listener. The registrations
 * run later inside that listener, where any exception is caught and logged at debug level.
 */
package com.prisavik.teamwork.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;

import org.apache.log4j.Logger;

public class FcmRegistrationIntentService extends IntentService {

    private static Logger log = Logger.getLogger(FcmRegistrationIntentService.class);

    private static final String TAG = "FcmRegIntentService";

    public FcmRegistrationIntentService() {
        super(FcmRegistrationIntentService.TAG);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        if (UserInfoHandler.getCurrentUserInfo() != null) {
            try {

                // Only a success listener is attached, so a failed lookup triggers no
                // registration; the outer catch covers only exceptions thrown while starting the
                // lookup.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(instanceIdResult -> {

                            try {

                                String token = instanceIdResult.getToken();

                                log.info("Fcm Registration Token: " + token);

                                sendFcmRegistrationToCloudLinkServer(token);
                                sendRegistrationToServer(token);
                            } catch (Exception e) {
                                log.debug("Failed to complete fcm token refresh", e);
                            }

                        });

            } catch (Exception e) {
                log.debug("Failed to complete fcm token refresh", e);
            }

        }

    }

    public void sendFcmRegistrationToCloudLinkServer(String fcmToken) {
        GCMNotificationHelperClass.registerForFCMToCloudLink(this, fcmToken);
    }

    /**
     * Hands the fcm token to the server to register for push notifications
     *
     */
    private void sendRegistrationToServer(final String fcmToken) {
        GCMNotificationHelperClass.sendFcmRegistrationToServer(this, fcmToken);
    }

    /**
     * Entry point for starting registration; the intent is handled on the service's worker thread
     * and the service stops itself afterwards, as IntentService does.
     */
    public static void startFCMRegistrationFromWorkspaceApp(Context context) {
        Intent intent = new Intent(context, FcmRegistrationIntentService.class);
        context.startService(intent);
    }
}
