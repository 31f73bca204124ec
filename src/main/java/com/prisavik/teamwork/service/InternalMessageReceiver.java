/*
 * Broadcast receiver that drops one stored notification record and then tells event-bus
 * subscribers to refresh.
 */
package com.prisavik.teamwork.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prisavik.teamwork.event.RefreshOnNotificationReceiveEvent;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * Clears the stored notification named in the bundle, or by the top-level notification_id of a
 * notification's delete intent (NOTIF_DELETE), if any, then always posts a refresh event.
 */
public class InternalMessageReceiver extends BroadcastReceiver {

    Logger log = Logger.getLogger(InternalMessageReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

            // The nested bundle wins when both keys are present, so a broadcast carrying
            // notification_bundle never reads a top-level notification_id.
            if (intent.getExtras() != null && intent.getExtras().containsKey("notification_bundle")) {
                Bundle bundle = intent.getExtras().getBundle("notification_bundle");

                // A bundle without notification_id yields 0, and that 0 is still passed on for
                // deletion.
                int notificationId = bundle.getInt("notification_id", 0);
                log.debug("Deleting notification for " + notificationId);
                CommonUtils.deleteNotifForNotifId(notificationId);
            } else if (intent.getExtras() != null && intent.getExtras().containsKey("notification_id")) {
                // getInt returns 0 when the key holds something other than an int.
                int notificationId = intent.getExtras().getInt("notification_id");
                log.debug("Deleting notification for " + notificationId);
                CommonUtils.deleteNotifForNotifId(notificationId);
            }
        // Posted whether or not anything was deleted, including for a broadcast with no extras at
        // all.
        EventBus.getDefault().post(new RefreshOnNotificationReceiveEvent(true));
        log.debug("InternalMessageReceiver onReceive");

    }


}
