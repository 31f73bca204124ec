/*
 * Runs as a scheduled job that downloads the app's public store listing page, pulls the latest
 * published version string out of it, and compares that with the installed version name. The
 * blocking network wait runs on a one-shot single-thread executor, and the job reports completion
 * through jobFinished, asking for a reschedule only when no version could be read. A strictly
 * newer version is kept in a static field and posted as a sticky NewVersionEvent, which
 * onAppForeground re-posts later. A preference holds a timestamp until which update prompts are
 * postponed.
 */
package com.prisavik.teamwork.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.NewVersionEvent;
import com.prisavik.teamwork.utilities.CommonUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class CheckForUpdateService extends JobService {

    private static Logger log = Logger.getLogger(CheckForUpdateService.class);

    public static final int JOB_ID = 1000;

    /**
     * Static so onAppForeground can re-post it without a running job; it stays empty until a newer
     * version is found in this process.
     */
    private static String mLatestAppVersion = "";

    /**
     * Preference key whose value is an epoch time in milliseconds stored as a string.
     */
    private static final String PREF_DELAY_UNTIL = "check_for_update_delay_until";

    private ExecutorService backgroundRunner;

    @Override
    public boolean onStartJob(final JobParameters params) {

        // A new executor is made on each start; calling shutdown right after execute still lets
        // the queued task run, and then the thread ends.
        backgroundRunner = Executors.newSingleThreadExecutor();
        backgroundRunner.execute(() -> execute(params));
        backgroundRunner.shutdown();

        // Returning true tells the system the work continues on another thread until jobFinished
        // is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        backgroundRunner.shutdown();
        return true;
    }

    protected void execute(JobParameters params) {

        try {
            String currentAppVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            String latestAppVersion = queryLatestAppVersion();
            // An empty result means the fetch, timeout or parse failed; the job asks to be
            // rescheduled and returns so jobFinished is not called a second time below.
            if (TextUtils.isEmpty(latestAppVersion)) {
                log.debug("reschedule");
                jobFinished(params, true);
                return;
            }

            log.debug(String.format("current: %s, latest:%s", currentAppVersion, latestAppVersion));

            if (isNewAppVersion(currentAppVersion, latestAppVersion)) {
                mLatestAppVersion = latestAppVersion;
                EventBus.getDefault().postSticky(new NewVersionEvent(latestAppVersion));
            }
        } catch (Exception ex) {
            log.error(ex.toString());
        }

        // Also reached after an exception, so a failure such as missing package info ends the job
        // without a reschedule.
        jobFinished(params, false);
    }

    public String queryLatestAppVersion() {
        RequestFuture<String> requestFuture = RequestFuture.newFuture();

        String packageName = this.getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
        StringRequest request = new StringRequest(url, requestFuture, requestFuture);
        // Caching is off so each check reads a fresh page.
        request.setShouldCache(false);
        WorkspaceApp.getInstance().addToRequestQueue(request);

        try {
            // Blocks the calling thread for up to 30 seconds, which is why execute runs on the
            // executor thread.
            String content = requestFuture.get(30, TimeUnit.SECONDS);
            return CommonUtils.parseContent(content,
                    "<div[^>]*?>Current\\sVersion</div><span[^>]*?>(.*?)><div[^>]*?>(.*?)><span[^>]*?>(.*?)</span>",
                    "htlgb\">([^<]*)</s");
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        }

        // Any failure yields the empty string, which execute treats as a reason to reschedule.
        return "";
    }

    public static void onAppForeground() {
        if (!TextUtils.isEmpty(mLatestAppVersion)) {
            // Sticky, so subscribers that register after this post still receive the event.
            EventBus.getDefault().postSticky(new NewVersionEvent(mLatestAppVersion));
        }
    }

    public static void delayUpdate(boolean longDelay) {
        // A long delay is one day (86400 s) and a short one 3 s; for a long delay the stored value
        // is now plus 86,400,000 ms.
        int secondsDelay = longDelay ? 86400 : 3;
        Preferences.setPreference(WorkspaceApp.getInstance(), PREF_DELAY_UNTIL,
                String.valueOf(System.currentTimeMillis() + secondsDelay * 1000));
    }

    public static boolean isUpdateDelayed() {
        String delayUntil = Preferences.getPreference(WorkspaceApp.getInstance(), PREF_DELAY_UNTIL);
        // No stored timestamp means prompts were never postponed.
        if(delayUntil == null)
            return false;
        return System.currentTimeMillis() < Long.valueOf(delayUntil);
    }

    private static boolean isValidAppVersion(String version) {
        String[] parts = version.split("\\.");
        if (parts.length != 4) {
            return false;
        }

        for (int i = 0; i < 4; ++i) {
            try {
                Integer.parseInt(parts[i]);
            } catch (NumberFormatException ex) {
                return false;
            }
        }

        return true;
    }

    private static boolean isNewAppVersion(String currentAppVersion, String latestAppVersion) {

        // only compare when both versions consist of four numeric parts
        if (!isValidAppVersion(currentAppVersion) || !isValidAppVersion(latestAppVersion)) {
            return false;
        }

        String[] currentVerions = currentAppVersion.split("\\.");
        String[] latestVersions = latestAppVersion.split("\\.");

        for (int i = 0; i < 4; ++i) {
            int currentVer = Integer.parseInt(currentVerions[i]);
            int latestVer = Integer.parseInt(latestVersions[i]);
            if (latestVer > currentVer) {
                return true;
            } else if (latestVer < currentVer) {
                return false;
            }
        }

        return false;
    }
}
