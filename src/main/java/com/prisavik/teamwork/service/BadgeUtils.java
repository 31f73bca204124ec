package com.prisavik.teamwork.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.apache.log4j.Logger;

/**
 * Sets the launcher icon badge through the badge broadcast that launchers with count badges
 * listen for. Launchers without it ignore the broadcast.
 */
public class BadgeUtils {
    private static Logger log = Logger.getLogger(BadgeUtils.class);

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void badgeConfig(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent != null ? launchIntent.getComponent() : null;
        if (launcher == null) {
            log.debug("badgeConfig: no launcher activity");
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        badgeConfig(context, 0);
    }
}
