/*
 * Broadcast receiver that only logs: one debug line for every broadcast, and a second when the
 * action is package-replaced.
 */
package com.prisavik.teamwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.log4j.Logger;

public class UpgradeReceiver extends BroadcastReceiver {

    private static Logger log = Logger.getLogger(UpgradeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        log.debug("Upgrade triggered for package");
        // These null checks keep getAction().equals from throwing on an incomplete broadcast.
        if (intent != null && context != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                log.debug("Check if there is a need for upgrade related change");
            }
        }
    }

}
