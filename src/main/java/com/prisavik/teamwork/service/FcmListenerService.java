/*
 * Handles Firebase Cloud Messaging callbacks for the app. An incoming push is only logged and
 * reported. When a user is stored, no activity is in front and no password action is pending, it
 * triggers fetches of polling events and cloud-link notifications. A new token causes every
 * comma-separated token kept in the stored user info to be deleted through the helper. The stored
 * id is then cleared, and the new token is registered with the cloud-link server and then the main
 * server. showImNotification is a static helper that posts a generic notification whose tap opens
 * the login screen.
 */
package com.prisavik.teamwork.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import org.apache.log4j.Logger;

public class FcmListenerService extends FirebaseMessagingService {

    private static Logger log = Logger.getLogger(FcmListenerService.class);

    private static final String TAG = "FcmListenerService";


    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e(TAG, "onMessageReceived: " + message.getData());
        // Pushes for a device with no stored user are ignored entirely and are not reported.
        if (UserInfoHandler.getCurrentUserInfo() != null) {
            NewRelicUtils.getInstance().reportReceivedPushNotification();
            if (WorkspaceApp.getInstance().getRunningActivity() == null) {
                //If user is logged in, and no activity is running,
                // that means that teamwork app is running in background
                if (!WorkspaceApp.getInstance().hasPasswordAction()) {
                    // The push acts only as a wake-up signal: the data in the message is not used,
                    // and the events themselves are pulled from the server by these two requests.
                    VolleyHelperClass.getPollingEvents();
                    VolleyHelperClass.getCloudLinkNotifications();
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {

        log.debug("In OnNewToken");
        super.onNewToken(s);
        UserInfo currentUserInfo = UserInfoHandler.getCurrentUserInfo();
        if (currentUserInfo != null) {
            final String oldToken = currentUserInfo.getFcmSubscriptionId();
            if (oldToken != null) {
                // The stored id may hold several tokens joined by commas, and each one is deleted
                // separately; for example "a,b" leads to one delete call for a and one for b.
                String[] tokens = oldToken.split(",");

                for (String token : tokens) {
                    GCMNotificationHelperClass.deleteSubscriptionId(token);
                }
            }
        }

        // The local id is cleared whether or not a user was found, and this happens before the new
        // token is registered with the cloud-link server and then the main server.
        UserInfoHandler.deleteFcmSubscriptionId();
        sendFcmRegistrationToCloudLinkServer(s);
        sendFcmRegistrationToServer(s);

    }

    /**
     * Posts a generic high-priority notification on the app channel, and the message data only
     * appears as appended text. The id is one more than the last stored id and is saved
     * afterwards, so consecutive calls get distinct notification ids and pending-intent request
     * codes.
     */
    public static void showImNotification(Context applicationContext, RemoteMessage message) {

        String text = "New Notification From Teamwork";

        log.debug("user info null showImNotification called");
        Bundle notificationBundle = new Bundle();

        // If the last stored id is 41, this notification gets 42, and the same value is written
        // into the bundle the login screen receives on tap.
        int notificationId = CommonUtils.getLastNotifId() + 1;
        notificationBundle.putInt("notification_id", notificationId);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{0, 100, 200, 100})
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent intent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        intent.putExtra("notification_bundle", notificationBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as request code; with FLAG_UPDATE_CURRENT, an existing
        // matching pending intent has its extras replaced rather than a second one being made.
        PendingIntent pendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        String notificationTitle = applicationContext.getResources().getString(R.string.app_name);
        // The body is the fixed text followed directly by the data map's string form, with no
        // separator between them.
        String notificationTooltip = text + message.getData().toString();
        Log.e(TAG, "showImNotification: " + message.getData().toString());
        notificationBuilder.setContentIntent(pendingIntent)
                .setContentTitle(notificationTitle)
                .setContentText(notificationTooltip)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationTooltip))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager =
                (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager1 =
                (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager1.notify(notificationId, notificationBuilder.build());
        // The counter is stored only after notify returns, so an exception from notify leaves the
        // last id unchanged.
        CommonUtils.setLastNotifId(notificationId, null, null);

    }

    private void sendFcmRegistrationToServer(final String fcmToken) {
        GCMNotificationHelperClass.sendFcmRegistrationToServer(this, fcmToken);
    }


    /**
     * Public, unlike the main-server wrapper; both pass this service as the context.
     */
    public void sendFcmRegistrationToCloudLinkServer(String fcmToken) {
        GCMNotificationHelperClass.registerForFCMToCloudLink(this, fcmToken);
    }
}
