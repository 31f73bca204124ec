package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.apache.log4j.Logger;

public class DeviceUtils {
    private static Logger log = Logger.getLogger(DeviceUtils.class);

    /**
     * Value of the "x-prisavik-app" header: app name and version, then the platform and device,
     * e.g. "Teamwork/1.2 (Android 10; Pixel 3)".
     */
    public static String getXPrisavikAppHeaderValue(Context context) {
        String version = "unknown";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error("getXPrisavikAppHeaderValue: no package info", e);
        }
        return "Teamwork/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
