/*
 * Stores and reads string values in a single private shared-preferences file, keyed by strings the
 * caller supplies.
 */
package com.prisavik.teamwork;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String PREFS_NAME = "WorkspacePrefsFile";

    /**
     * Returns null when the key was never stored.
     */
    public static String getPreference(Context ctx, String key) {
        return getPreference(ctx, key, null);
    }

    private static String getPreference(Context ctx, String key, String defaultVal) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultVal);
    }

    public static void setPreference(Context ctx, String key, String val) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, val);
        // apply updates the in-memory values at once and writes them to disk in the background,
        // without reporting failure.
        ed.apply();
    }
}
