package com.prisavik.teamwork;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.dmmessage.di.AppComponent;
import com.prisavik.teamwork.dmmessage.di.DaggerAppComponent;
import com.prisavik.teamwork.event.CloudLinkWebSocketEvent;
import com.prisavik.teamwork.event.LaunchDarklyEvent;
import com.prisavik.teamwork.event.PasswordExpiredEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.event.WebSocketEvent;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.schema.DaoMaster;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.UserInfoDao;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.service.CheckForUpdateService;
import com.prisavik.teamwork.service.CloudLinkWebSocketService;
import com.prisavik.teamwork.service.LongPollService;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DBUpgradeHelper;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.UserTypingIndicatorTimer;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import okhttp3.OkHttpClient;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the database, the network clients, the signed-in user and the app-wide
 * state that screens, services and handlers share through getInstance().
 */
public class WorkspaceApp extends Application implements HasActivityInjector {

    private static Logger log = Logger.getLogger(WorkspaceApp.class);

    private static final String DB_NAME = "teamwork-db";
    private static final String NOTIFICATION_CHANNEL_ID = "com.prisavik.teamwork.channel";
    private static final String DEFAULT_REQUEST_TAG = "WorkspaceApp";

    private static final int PASSWORD_ACTION_NONE = 0;
    private static final int PASSWORD_ACTION_UPDATE = 1;
    private static final int PASSWORD_ACTION_CHANGE = 2;

    private static WorkspaceApp instance;

    /**
     * Callback of VolleyHelperClass.getSelfPresence: whether the server offers IM to this user.
     */
    public interface IsServerImEnabled {
        void isEnabled(boolean enabled);
    }

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    private AppComponent appComponent;
    private DaoMaster daoMaster;
    private RequestQueue requestQueue;
    private OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile UserInfo myInfo;
    private volatile boolean myInfoLoaded;

    private volatile BaseActivity runningActivity;
    private volatile int startedActivities;
    private volatile boolean changingConfiguration;
    private boolean socketsStoppedInBackground;

    private volatile boolean wssRunning;
    private volatile boolean cloudLinkWssRunning;
    private boolean loggedInForTheFirstTime;
    private int wsCount;
    private boolean failedRequests;
    private String serverVersion;
    private String lastMsgId;
    private String sharedTextWsJid;
    private File file;
    private CloudLinkImFile imFile;
    private String mFilePath;
    private final Map<String, String> wsMsgs = new HashMap<>();
    private final Map<String, UserTypingIndicatorTimer> typingTimers = new HashMap<>();
    private PowerManager.WakeLock wakeLock;

    private volatile int passwordAction = PASSWORD_ACTION_NONE;
    private volatile boolean updatePasswordDialogShowing;
    private volatile boolean changePasswordDialogShowing;
    private volatile boolean eulaShowing;

    public static WorkspaceApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once; the @Singleton objects live in this component for the life of the process.
        appComponent = DaggerAppComponent.builder().build();
        appComponent.inject(this);

        java.io.File filesDir = new java.io.File(getExternalFilesDir(null), "Workspace");
        Constants.wsFileLocation = filesDir.getAbsolutePath();
        // ShareFileWsService and DownloadFileIntentService write into it without making it.
        filesDir.mkdirs();

        registerActivityLifecycleCallbacks(new ActivityTracker());
        registerNotifChannel();
        scheduleUpdateCheck();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }

    // ---- database, network, user -------------------------------------------------------------

    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(new DBUpgradeHelper(this, DB_NAME).getWritableDb());
        }
        return daoMaster;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(DEFAULT_REQUEST_TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? DEFAULT_REQUEST_TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public synchronized OkHttpClient getOkHttpInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The signed-in user, or null when nobody is signed in. Read from the database on first use
     * and again on every setMyInfo().
     */
    public UserInfo getMyInfo() {
        if (!myInfoLoaded) {
            setMyInfo();
        }
        return myInfo;
    }

    /**
     * Reloads the cached user; called after every change to the USER_INFO row.
     */
    public void setMyInfo() {
        List<UserInfo> list = getDaoMaster().newSession().getUserInfoDao().queryBuilder().limit(1).list();
        myInfo = list.isEmpty() ? null : list.get(0);
        myInfoLoaded = true;
    }

    /**
     * Hex SHA-256 of the UTF-8 bytes of value, taken as given (not lower-cased).
     */
    public static String SHA256(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            log.error("SHA256 not available", e);
            return "";
        }
    }

    // ---- activities and foreground -----------------------------------------------------------

    /**
     * The resumed screen of the app, or null while none is in front.
     */
    public BaseActivity getRunningActivity() {
        return runningActivity;
    }

    public boolean isAppinForeground() {
        return startedActivities > 0 || changingConfiguration;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                if (changingConfiguration) {
                    changingConfiguration = false;
                } else {
                    onAppForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof BaseActivity) {
                runningActivity = (BaseActivity) activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (runningActivity == activity) {
                runningActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                // A rotation stops the old activity before the new one starts.
                if (activity.isChangingConfigurations()) {
                    changingConfiguration = true;
                } else {
                    onAppBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private void onAppForeground() {
        CheckForUpdateService.onAppForeground();
        if (socketsStoppedInBackground) {
            socketsStoppedInBackground = false;
            UserInfo info = getMyInfo();
            if (info != null && VolleyHelperClass.getDatabaseAccessState()) {
                startWebSocketConnection();
                if (!TextUtils.isEmpty(info.getCloudLinkToken())) {
                    startCloudLinkWebSocketConnection();
                }
            }
        }
    }

    /**
     * Both sockets are closed while no screen of the app is visible; push messages take over.
     */
    private void onAppBackground() {
        if (getMyInfo() != null) {
            EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.STOP_CONNECTION));
            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, null));
            socketsStoppedInBackground = true;
        }
    }

    // ---- sockets -----------------------------------------------------------------------------

    public void startWebSocketConnection() {
        WebSocketService.startWebSocketFromWorkspaceApp();
    }

    public void startCloudLinkWebSocketConnection() {
        if (!cloudLinkWssRunning) {
            CloudLinkWebSocketService.startCloudLinkWebSocketFromWorkspaceApp(this);
        }
    }

    public boolean isWssRunning() {
        return wssRunning;
    }

    public void setWssRunning(boolean running) {
        wssRunning = running;
    }

    public void setCloudLinkWssRunning(boolean running) {
        cloudLinkWssRunning = running;
    }

    /**
     * Without the channel socket, events are fetched by long polling; a "logout" from the server
     * signs the user out.
     */
    public WebSocketService.WebSocketErrorListener getWebSocketErrorListener() {
        return new WebSocketService.WebSocketErrorListener() {
            @Override
            public void onWebSocketError(String reason) {
                log.debug("WebSocket error: " + reason);
                wssRunning = false;
                if ("logout".equals(reason)) {
                    mainHandler.post(() -> logout(runningActivity));
                } else if (runningActivity != null) {
                    LongPollService.startLongFetch(WorkspaceApp.this);
                }
            }

            @Override
            public void onSocketConnected() {
                wssRunning = true;
            }
        };
    }

    /**
     * Without the CloudLink socket, CloudLink notifications are fetched once more by request.
     */
    public CloudLinkWebSocketService.CloudLinkWebSocketErrorListener getCloudLinkWebSocketListener() {
        return new CloudLinkWebSocketService.CloudLinkWebSocketErrorListener() {
            @Override
            public void onWebSocketError(String error) {
                log.debug("CloudLink WebSocket error: " + error);
                cloudLinkWssRunning = false;
                if (UserInfoHandler.getCurrentUserInfo() != null) {
                    VolleyHelperClass.getCloudLinkNotifications();
                }
            }

            @Override
            public void onSocketConnected() {
                cloudLinkWssRunning = true;
            }
        };
    }

    // ---- IM mode -----------------------------------------------------------------------------

    /**
     * Stored with the user (UserInfo.IsImEnabled), so it holds across restarts.
     */
    public boolean isImEnabled() {
        UserInfo info = getMyInfo();
        return info != null && info.getIsImEnabled();
    }

    public void setImEnabled(boolean enabled) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        UserInfoDao userInfoDao = getDaoMaster().newSession().getUserInfoDao();
        List<UserInfo> list = userInfoDao.queryBuilder().limit(1).list();
        if (list.isEmpty() || list.get(0).getIsImEnabled() == enabled) {
            return;
        }
        UserInfo info = list.get(0);
        info.setIsImEnabled(enabled);
        userInfoDao.update(info);
        setMyInfo();
    }

    /**
     * Whether conversations go through CloudLink chat instead of the channel server's IM; stored
     * with the user (UserInfo.IsClouldLinkEnabled) and decided by setLaunchDarkly().
     */
    public boolean isCloudLinkIM() {
        UserInfo info = getMyInfo();
        return info != null && info.getIsClouldLinkEnabled();
    }

    /**
     * Decides the IM backend: CloudLink chat for an account that holds CloudLink credentials,
     * the channel server's IM otherwise. On a change the flag is stored, LaunchDarklyEvent tells the
     * screens and the conversations are fetched from the new backend.
     */
    public void setLaunchDarkly() {
        UserInfo info = UserInfoHandler.getCurrentUserInfo();
        if (info == null || !VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        boolean cloudLinkIm = !TextUtils.isEmpty(info.getCloudLinkToken());
        if (cloudLinkIm == info.getIsClouldLinkEnabled()) {
            return;
        }
        log.debug("IM backend changed, CloudLink IM = " + cloudLinkIm);
        UserInfoHandler.updateIsCloudLinkEnabled(cloudLinkIm);
        EventBus.getDefault().post(new LaunchDarklyEvent());
        if (cloudLinkIm) {
            // The own CloudLink id and SMS flag: the sign-in fetched them only in CloudLink mode.
            VolleyHelperClass.getSelfCLDetails();
            VolleyHelperClass.getCLImConversations(null);
        } else {
            VolleyHelperClass.getImConversations();
        }
    }

    /**
     * Asks the server whether IM is offered, stores the answer and refreshes the tab bar.
     */
    public void updateIMStatus(Activity activity) {
        VolleyHelperClass.getSelfPresence(enabled -> {
            setImEnabled(enabled);
            if (activity instanceof BaseStartActivity) {
                ((BaseStartActivity) activity).updateAppDrawer();
            }
        });
    }

    // ---- counters ----------------------------------------------------------------------------

    /**
     * Unread counts changed: the tab bar of the screen in front is redrawn from
     * getUnreadMessageCount() and getUnreadIMCount().
     */
    public void setHamburgerCount() {
        BaseActivity activity = runningActivity;
        if (activity instanceof BaseStartActivity) {
            ((BaseStartActivity) activity).updateAppDrawer();
        }
    }

    /**
     * Unread messages over all subscribed workspaces.
     */
    public int getUnreadMessageCount() {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return 0;
        }
        int count = 0;
        for (Team team : WorkspaceTeamHandler.getTeamWithUnreadCount()) {
            count += team.getWsUnreadCount();
        }
        return count;
    }

    /**
     * Unread messages over all conversations of the active IM backend.
     */
    public int getUnreadIMCount() {
        return ImMessageHandler.getUnreadImCount("");
    }

    public int getWsCount() {
        return wsCount;
    }

    public void increaseWsCount() {
        wsCount++;
    }

    public void decreaseWsCount() {
        if (wsCount > 0) {
            wsCount--;
        }
    }

    /**
     * Records whether the last mark-as-read request failed.
     */
    public void setFailedRequests(boolean failed) {
        failedRequests = failed;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public boolean isLoggedInForTheFirstTime() {
        return loggedInForTheFirstTime;
    }

    public void setIsLoggedInForTheFirstTime(boolean firstTime) {
        loggedInForTheFirstTime = firstTime;
    }

    // ---- hand-overs between screens ----------------------------------------------------------

    /**
     * Last read message id of the workspace about to be opened in MessageActivity.
     */
    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getSharedTextWsJid() {
        return sharedTextWsJid;
    }

    public void setSharedTextWsJid(String wsJid) {
        sharedTextWsJid = wsJid;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public CloudLinkImFile getImFile() {
        return imFile;
    }

    public void setImFile(CloudLinkImFile imFile) {
        this.imFile = imFile;
    }

    /**
     * Path of the picture being taken with the camera (request 210).
     */
    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Draft text of a workspace, saved on every change of the input.
     */
    public synchronized String getWsMsg(String wsJid) {
        return wsMsgs.get(wsJid);
    }

    public synchronized void setWsMsg(String wsJid, String text) {
        wsMsgs.put(wsJid, text);
    }

    public synchronized void clearWsMsgs() {
        wsMsgs.clear();
    }

    /**
     * Starts or renews the typing indicator of a user in a conversation, or ends it. The timer
     * itself calls this with false when its 30 seconds run out.
     */
    public void updateTypingUsersForConvId(String convId, String userId, boolean isTyping) {
        String key = convId + "|" + userId;
        UserTypingIndicatorTimer timer;
        synchronized (typingTimers) {
            timer = isTyping ? typingTimers.get(key) : typingTimers.remove(key);
            if (isTyping && timer == null) {
                typingTimers.put(key, new UserTypingIndicatorTimer(convId, userId));
                return;
            }
        }
        if (timer != null) {
            if (isTyping) {
                timer.resetTimer();
            } else {
                timer.stopTypingTimer();
            }
        }
    }

    // ---- wake lock ---------------------------------------------------------------------------

    /**
     * Keeps the CPU awake while events are fetched; released by releaseWakeLock().
     */
    public synchronized void getWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "teamwork:events");
            wakeLock.setReferenceCounted(false);
        }
        // The timeout frees the lock even when no release call comes.
        wakeLock.acquire(60 * 1000L);
    }

    public synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // ---- password and EULA -------------------------------------------------------------------

    /**
     * True while the user has to update or change the password; token refreshes and push-driven
     * fetches wait until then.
     */
    public boolean hasPasswordAction() {
        return passwordAction != PASSWORD_ACTION_NONE;
    }

    public void prepareUpdatePassword() {
        passwordAction = PASSWORD_ACTION_UPDATE;
    }

    public void prepareChangePassword() {
        passwordAction = PASSWORD_ACTION_CHANGE;
    }

    public void onUpdateOrChangingPasswordSuccess() {
        clearPasswordAction();
    }

    private void clearPasswordAction() {
        passwordAction = PASSWORD_ACTION_NONE;
        EventBus.getDefault().removeStickyEvent(PasswordUpdateEvent.class);
        EventBus.getDefault().removeStickyEvent(PasswordExpiredEvent.class);
    }

    public boolean isUpdatePasswordDialogShowing() {
        return updatePasswordDialogShowing;
    }

    public void setUpdatePasswordDialogState(boolean showing) {
        updatePasswordDialogShowing = showing;
    }

    public boolean isChangePasswordDialogShowing() {
        return changePasswordDialogShowing;
    }

    public void setChangePasswordDialogState(boolean showing) {
        changePasswordDialogShowing = showing;
    }

    /**
     * Result of the EULA check. A EULA not yet accepted is shown on the screen in front; the login
     * screen shows its own.
     */
    public void setEulaAccepted(boolean accepted, String url, int httpStatus) {
        if (accepted || httpStatus != 200 || TextUtils.isEmpty(url)) {
            return;
        }
        BaseActivity activity = runningActivity;
        if (activity != null && !(activity instanceof LoginActivity) && !eulaShowing) {
            activity.runOnUiThread(() -> CommonUtils.getEulaAlertDialog(activity, url, false));
        }
    }

    public boolean isEulaNotShowing() {
        return !eulaShowing;
    }

    /**
     * Kept by the EULA dialog while it is on screen.
     */
    public void setEulaShowing(boolean showing) {
        eulaShowing = showing;
    }

    // ---- notifications, update check ---------------------------------------------------------

    public void registerNotifChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Same id and name as the channel GCMNotificationHelperClass creates.
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notificatio",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Looks for a newer version in the store once a day.
     */
    private void scheduleUpdateCheck() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null || jobScheduler.getPendingJob(CheckForUpdateService.JOB_ID) != null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(CheckForUpdateService.JOB_ID, new ComponentName(this, CheckForUpdateService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build();
        jobScheduler.schedule(job);
    }

    // ---- logout ------------------------------------------------------------------------------

    /**
     * Signs the user out: tells the channel server, closes both sockets, stops all traffic and
     * database writes, clears badge and notifications, and opens the login screen, which deletes
     * the stored data ("need_cleanup"). Without an activity the data is deleted here.
     */
    public void logout(Activity activity) {
        log.debug("logout");
        NewRelicUtils.getInstance().reportLogout();
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.SEND_LOGOUT));
        EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.STOP_CONNECTION));
        EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, null));
        wssRunning = false;
        cloudLinkWssRunning = false;
        socketsStoppedInBackground = false;
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
        VolleyHelperClass.blockDatabaseAccess();
        BadgeUtils.clearBadge(this);
        NotificationManagerCompat.from(this).cancelAll();
        clearPasswordAction();
        getSharedPreferences("login", MODE_PRIVATE).edit().remove("username_change").apply();

        if (activity == null) {
            CommonUtils.dataClear();
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("need_cleanup", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Forgets everything kept for the signed-in user; called when the stored data is deleted.
     */
    public void clearUserState() {
        setMyInfo();
        clearWsMsgs();
        synchronized (typingTimers) {
            for (UserTypingIndicatorTimer timer : typingTimers.values()) {
                timer.stopTypingTimer();
            }
            typingTimers.clear();
        }
        clearPasswordAction();
        wsCount = 0;
        failedRequests = false;
        serverVersion = null;
        lastMsgId = null;
        sharedTextWsJid = null;
        file = null;
        imFile = null;
        mFilePath = null;
        eulaShowing = false;
        loggedInForTheFirstTime = false;
    }
}
