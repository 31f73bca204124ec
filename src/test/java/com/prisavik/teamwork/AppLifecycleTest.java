package com.prisavik.teamwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.event.RefreshOnNotificationReceiveEvent;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.service.CheckForUpdateService;
import com.prisavik.teamwork.service.FcmListenerService;
import com.prisavik.teamwork.service.LongPollService;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WebPageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.AccountSettingFragment;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.DashboardFragmentTabs;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.LoginEMailFragment;
import com.prisavik.teamwork.ui.fragment.PasswordExpiryDialogFragment;
import com.prisavik.teamwork.ui.fragment.PasswordUpdateDialogFragment;
import com.prisavik.teamwork.ui.fragment.ShareTextFragment;
import com.prisavik.teamwork.ui.fragment.SubscribedWorkspaceListFragment;
import com.prisavik.teamwork.ui.fragment.WebSignInFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.DESHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry-point jobs against the stand-in: deep link, share, notification tap and refresh, receivers,
 * push, push token, live sync, token expiry, username change, start-up sync, tabs, feature flag,
 * badge, settings, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    private final StandInServer standIn = AppHarness.standIn();
    private final Application app = RuntimeEnvironment.getApplication();
    /** The workspace notifiedPost made. */
    private String wsJid;

    // ---- Push, notification tap, in-app refresh ------------------------------------------------

    @Test
    public void pushInTheBackgroundFetchesTheNewPostAndNotifies() throws Exception {
        // The mention's text is placed after an anchor that names the person, so only the end of
        // the notification text is checked against the content.
        Notification notification = notifiedPost("pia@entry.test", "Lunch at noon");
        String text = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.endsWith("Lunch at noon"));
        assertNotNull(MessagesHandler.getMessageFromId(newest()));
    }

    @Test
    public void notificationTapOpensTheWorkspaceChat() throws Exception {
        Notification notification = notifiedPost("tom@entry.test", "See the plan");
        // The saved intent is the one the notification will fire when tapped; its bundle carries
        // the id the app recorded for the message.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        int notifId = tap.getBundleExtra("notification_bundle").getInt("notification_id");
        assertEquals(notifId, CommonUtils.getNotifIdForMsgId(newest()));

        // Tapping the notification starts the login screen first, which hands on to
        // WorkspaceActivity; the chat is then started from there.
        LoginActivity login = open(tap);
        Intent workspace = AppHarness.awaitWorkspace(login);
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class, workspace).setup().get();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(wsJid, chat.getStringExtra(app.getString(R.string.workspace_jid)));
        assertEquals("Design", chat.getStringExtra(app.getString(R.string.workspace_name)));
        // Opening the chat clears the stored notification id for the message, and -1 is what
        // getNotifIdForMsgId returns once no row is left.
        assertEquals(-1, CommonUtils.getNotifIdForMsgId(newest()));
    }

    @Test
    public void refreshBroadcastClearsTheNotificationAndRefreshesTheChat() throws Exception {
        Notification notification = notifiedPost("rae@entry.test", "Refresh me");
        Bundle bundle = shadowOf(notification.contentIntent).getSavedIntent().getBundleExtra("notification_bundle");
        // Refreshes is registered before the broadcast is sent so it cannot miss the event, and it
        // is unregistered in finally even if the wait times out.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            // The open chat's notification is a broadcast to the app itself (GCM_REFRESH).
            app.sendBroadcast(new Intent("com.prisavik.teamwork.GCM_REFRESH").setPackage(app.getPackageName())
                    .putExtra("notification_bundle", bundle));
            AppHarness.idleUntil(() -> refreshes.count > 0, 2000);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        // The refresh path, like the tap, clears the message's notification row.
        assertEquals(-1, CommonUtils.getNotifIdForMsgId(newest()));
    }

    @Test
    public void dismissedNotificationRemovesItsRow() throws Exception {
        Notification notification = notifiedPost("dex@entry.test", "Swipe me away");
        String id = newest();
        // The row has to exist first; otherwise the wait after the delete intent would pass
        // without proving anything.
        assertNotEquals(-1, CommonUtils.getNotifIdForMsgId(id));
        // Swiping the notification away: Android sends its delete intent.
        notification.deleteIntent.send();
        AppHarness.idleUntil(() -> CommonUtils.getNotifIdForMsgId(id) == -1, 2000);
    }

    /**
     * An EventBus subscriber that counts refresh events, so the broadcast test can wait until one
     * arrives; the field is written on the posting thread and read by the polling lambda.
     */
    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(RefreshOnNotificationReceiveEvent event) {
            count++;
        }
    }

    /** Bob posts in a shared workspace while the app is in the background; the push brings it in. */
    private Notification notifiedPost(String email, String content) throws Exception {
        // The workspace has Bob and the person as members, and its id is kept in wsJid for
        // newest() and for the chat assertions.
        wsJid = standIn.workspace("Design", "bob@entry.test", email);
        String earlier = standIn.post(wsJid, "bob@entry.test", "Welcome").getString("id");
        // Marks the welcome post read for the person, so the mention is the only unread post; the
        // badge test expects a count of exactly 1.
        standIn.read(email, wsJid, earlier);
        WorkspaceActivity activity = AppHarness.signedIn(email);
        // Waiting for the welcome post shows that the start-up sync has finished before the app
        // goes to the background.
        AppHarness.idleUntil(() -> MessagesHandler.getMessageFromId(earlier) != null, 5000);
        // The person leaves the app: its screen is paused and stopped.
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnStop(activity);
        // The mention's body links the person's jid, which the app treats as a mention of them
        // when it decides to notify.
        standIn.mention(wsJid, "bob@entry.test", email, "<a href=\"jid:" + email + "\">" + email + "</a> " + content);
        deliverPush();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHarness.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 5000);
        // The first notification shown is taken; each caller posts only one mention, so it is the
        // one for that mention.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String newest() throws Exception {
        List<org.json.JSONObject> posts = standIn.posts(wsJid);
        return posts.get(posts.size() - 1).getString("id");
    }

    /** What Firebase does on a push for this app: hands an (empty) RemoteMessage to the service. */
    private static void deliverPush() {
        // A fresh service instance each time; onMessageReceived is called directly, as no Firebase
        // runtime runs under Robolectric.
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("123456789012@fcm.googleapis.com").build());
    }

    @Test
    public void badgeCountsTheUnreadMention() throws Exception {
        notifiedPost("bea@entry.test", "Count me");
        Intent badge = null;
        // Walks every broadcast sent so far and keeps the last badge update, so the value checked
        // is the final count.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        assertEquals(1, badge.getIntExtra("badge_count", -1));
        // The badge names the launcher activity class, LoginActivity, as the target of the count.
        assertEquals(LoginActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    // ---- Username changed -----------------------------------------------------------------------

    @Test
    public void renamedLoginSendsThePersonBackToLogin() throws Exception {
        String email = "ren@entry.test";
        WorkspaceActivity activity = AppHarness.signedIn(email);
        // The flag sync turns CloudLink on; the next token renewal learns the CloudLink user id.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppHarness.idleUntil(() -> WorkspaceApp.getInstance().isCloudLinkIM(), 3000);
        fireTokenAlarm();
        // The token renewal started by the alarm is what fills in the CloudLink user id.
        AppHarness.idleUntil(() -> UserInfoHandler.getCurrentUserInfo().getCloudLinkUserId() != null, 5000);
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("token-ren");
        // Three subscriptions for the token here, one more than
        // newPushTokenIsRegisteredAndTheOldOneWithdrawn expects, because the CloudLink user id is
        // already known when the token arrives.
        AppHarness.idleUntil(() -> fcmSubscriptions(email, "token-ren") == 3, 5000);
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnStop(activity);

        // A profile update first (the first catch-up only marks where the app stands), then the rename.
        standIn.updateUser(email, email);
        deliverPush();
        // The first push only records a catch-up time in the user info; the rename sent after it
        // is what the next push has to find.
        AppHarness.idleUntil(() -> UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() != null, 5000);
        Thread.sleep(5);
        standIn.updateUser(email, "renamed@entry.test");
        deliverPush();
        // The app records the rename in the "login" preferences under username_change; polling
        // that flag is how the test knows the second push was handled.
        AppHarness.idleUntil(() -> app.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("username_change", false), 5000);
        assertEquals("renamed@entry.test", UserInfoHandler.getCurrentUserInfo().getJabberId());

        // A WorkspaceActivity started after the rename finishes at once and sends the person to
        // login with need_cleanup set.
        WorkspaceActivity next = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        assertTrue(next.isFinishing());
        Intent login = shadowOf(next).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("need_cleanup", false));
    }

    // ---- Newer version (the store page, and the server's 505) -----------------------------------

    @Test
    public void newerStoreVersionIsOfferedUntilLater() throws Exception {
        WorkspaceActivity activity = AppHarness.signedIn("neo@entry.test");
        // The newer store version, one step above the version sameStoreVersionOffersNothing finds
        // no offer for.
        standIn.setStoreVersion("1.20.2009.11");
        // The check completes without asking to run again, even when it finds a newer version.
        assertFalse(runUpdateCheck());
        String offer = app.getString(R.string.app_update_available, "1.20.2009.11");
        AppHarness.idleUntil(() -> dialogShowing(offer) != null, 2000);
        dialogShowing(offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(() -> false, 200);
        // The positive button opens the Play Store page of this package through a market: URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Back from the store, the next screen offers it again; after "later" the one after doesn't.
        Robolectric.buildActivity(WorkspaceActivity.class).setup();
        AppHarness.idleUntil(() -> dialogShowing(offer) != null, 2000);
        dialogShowing(offer).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleFor(() -> false, 200);
        Robolectric.buildActivity(WorkspaceActivity.class).setup();
        // idleFor returns false when its time runs out, so a false result means no offer appeared
        // within 300 ms.
        assertFalse(AppHarness.idleFor(() -> dialogShowing(offer) != null, 300));
    }

    @Test
    public void sameStoreVersionOffersNothing() throws Exception {
        AppHarness.signedIn("sam@entry.test");
        standIn.setStoreVersion("1.20.2009.10");
        assertFalse(runUpdateCheck());
        assertFalse(AppHarness.idleFor(() -> dialogShowing(app.getString(R.string.app_update_available, "1.20.2009.10")) != null, 300));
    }

    @Test
    public void serverTurningTheAppAwayAsksForTheUpdate() throws Exception {
        AppHarness.signedIn("old@entry.test");
        standIn.setUpdateRequired("old@entry.test", true);
        WorkspaceActivity next = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        // Waits for a framework AlertDialog, not an AndroidX one, since the update-required prompt
        // is of that kind.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.app_update_required)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(() -> false, 200);
        Intent store = shadowOf(next).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /**
     * What the host does when the check WorkspaceApp scheduled is due: starts its job service with the
     * job's parameters and waits for the job to finish; tells whether it asked to be run again.
     */
    private boolean runUpdateCheck() {
        // The job must already be pending with the scheduler under CheckForUpdateService.JOB_ID; a
        // null here means the app never scheduled it.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(CheckForUpdateService.JOB_ID);
        assertEquals(CheckForUpdateService.class.getName(), job.getService().getClassName());
        CheckForUpdateService service = Robolectric.buildService(CheckForUpdateService.class).create().get();
        // JobParameters is built from the pending job's id and extras; the remaining arguments are
        // left null, zero or false.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, null));
        // The check may wait on the store page, so the wait allows up to 35 seconds for the
        // service to call jobFinished.
        AppHarness.idleUntil(() -> shadowOf(service).getIsJobFinished(), 35000);
        return shadowOf(service).getIsRescheduleNeeded();
    }

    /** The alert dialog showing this text, or null. */
    private static android.app.AlertDialog dialogShowing(String text) {
        // Searches every dialog shown so far rather than the latest only, because other dialogs
        // can be shown after the offer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHarness.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    // ---- App updated ----------------------------------------------------------------------------

    @Test
    public void packageReplacedKeepsTheSession() throws Exception {
        AppHarness.signedIn("uma@entry.test");
        UserInfo before = UserInfoHandler.getCurrentUserInfo();
        // Sends the replace broadcast for this package, as Android does after an update, and then
        // checks that the manifest declares a receiver for it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()))
                .setPackage(app.getPackageName()));
        AppHarness.idleFor(() -> false, 300);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_REPLACED,
                Uri.parse("package:" + app.getPackageName()))));
        UserInfo after = UserInfoHandler.getCurrentUserInfo();
        // The session outlives the broadcast: the token and jabber id are the same before and
        // after.
        assertEquals(before.getToken(), after.getToken());
        assertEquals(before.getJabberId(), after.getJabberId());
    }

    // ---- Push token -----------------------------------------------------------------------------

    @Test
    public void newPushTokenIsRegisteredAndTheOldOneWithdrawn() throws Exception {
        AppHarness.signedIn("fay@entry.test");
        String fay = "fay@entry.test";
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onNewToken("token-one");
        // Messages and read states; the admin subscription waits for the CloudLink user id.
        AppHarness.idleUntil(() -> fcmSubscriptions(fay, "token-one") == 2 && standIn.notificationSettings(fay).containsKey("token-one"), 5000);
        // The stored subscription ids are one comma-joined string, and two ids are expected,
        // matching the two subscriptions.
        AppHarness.idleUntil(() -> ids(UserInfoHandler.getCurrentUserInfo().getFcmSubscriptionId()) == 2, 2000);
        assertEquals("fcm", standIn.notificationSettings(fay).get("token-one").optString("type"));

        service.onNewToken("token-two");
        // A second token replaces the first: two subscriptions for the new one and none left for
        // the old one.
        AppHarness.idleUntil(() -> fcmSubscriptions(fay, "token-two") == 2 && fcmSubscriptions(fay, "token-one") == 0, 5000);
        AppHarness.idleUntil(() -> ids(UserInfoHandler.getCurrentUserInfo().getFcmSubscriptionId()) == 2, 2000);
    }

    private int fcmSubscriptions(String email, String token) {
        int n = 0;
        for (org.json.JSONObject subscription : standIn.subscriptions(email)) {
            if ("fcm".equals(subscription.optString("transport")) && token.equals(subscription.optString("deviceId"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts comma-separated ids: "a,b" gives 2; null or "" gives 0, which needs its own check
     * since "".split(",") has length 1.
     */
    private static int ids(String joined) {
        return joined == null || joined.isEmpty() ? 0 : joined.split(",").length;
    }

    // ---- Live sync ------------------------------------------------------------------------------

    @Test
    public void postsArriveLiveOverTheChannelWebsocket() throws Exception {
        String ws = standIn.workspace("Ops", "bob@entry.test", "wes@entry.test");
        AppHarness.signedIn("wes@entry.test");
        // The same steps as AppHarness.startWebsocket, written out: let delayed work run, then
        // create and start each queued WebSocketService.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHarness.idleFor(() -> false, 300);
        runStartedServices(WebSocketService.class);
        AppHarness.idleUntil(() -> WorkspaceApp.getInstance().isWssRunning(), 5000);
        // The post is made only after the websocket runs, so it can reach the app only as a live
        // event, not through the start-up sync.
        String id = standIn.post(ws, "bob@entry.test", "Live one").getString("id");
        AppHarness.idleUntil(() -> MessagesHandler.getMessageFromId(id) != null, 5000);
        assertEquals("Live one", MessagesHandler.getMessageFromId(id).getContent());
    }

    @Test
    public void withoutTheWebsocketTheLongPollBringsTheEvents() throws Exception {
        String ws = standIn.workspace("Ops", "bob@entry.test", "lee@entry.test");
        AppHarness.signedIn("lee@entry.test");
        // Queues the long-poll service; runStartedServices then plays Android's part of starting
        // it.
        LongPollService.startLongFetch(app);
        runStartedServices(LongPollService.class);
        AppHarness.idleFor(() -> false, 500);
        String id = standIn.post(ws, "bob@entry.test", "Polled one").getString("id");
        AppHarness.idleUntil(() -> MessagesHandler.getMessageFromId(id) != null, 8000);
    }

    // ---- Token expiry ---------------------------------------------------------------------------

    @Test
    public void tokenAlarmRenewsTheTokens() throws Exception {
        AppHarness.signedIn("ada@entry.test");
        AppHarness.idleFor(() -> false, 1000);
        // The stored token is encrypted, so both sides of the comparison are decrypted with
        // DESHelper.
        String before = DESHelper.decryptIt(UserInfoHandler.getCurrentUserInfo().getToken());
        fireTokenAlarm();
        AppHarness.idleUntil(() -> !before.equals(DESHelper.decryptIt(UserInfoHandler.getCurrentUserInfo().getToken())), 5000);
        UserInfo user = UserInfoHandler.getCurrentUserInfo();
        assertSame(standIn.account("ada@entry.test"), standIn.holderOf(DESHelper.decryptIt(user.getToken())));
        assertSame(standIn.account("ada@entry.test"), standIn.holderOf(DESHelper.decryptIt(user.getCloudLinkRefreshToken())));
    }

    @Test
    public void refusedRefreshAsksForAPasswordUpdate() throws Exception {
        WorkspaceActivity activity = AppHarness.signedIn("pat@entry.test");
        AppHarness.idleFor(() -> false, 1000);
        // A 401 answer to the refresh leads to the password-update prompt; 422
        // (expiredPasswordDialogLogsOut) leads to the expiry prompt, and 500 leads to a retry
        // alarm.
        standIn.setRefreshAnswer("pat@entry.test", 401);
        fireTokenAlarm();
        DialogFragment dialog = awaitDialog(activity, PasswordUpdateDialogFragment.class);
        // The app notes a pending password action, which stays set until a successful sign-in
        // clears it.
        assertTrue(WorkspaceApp.getInstance().hasPasswordAction());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(() -> false, 200);
        // The person closes the update page without updating: back on the workspaces, the prompt comes back.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        // Waits until the fragment under the tag is a different instance, which shows that the
        // resume showed a new prompt rather than the first one staying.
        AppHarness.idleUntil(() -> dialog != activity.getSupportFragmentManager().findFragmentByTag("password-update-dialog"), 2000);
        ((AlertDialog) awaitDialog(activity, PasswordUpdateDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(() -> false, 200);

        // The update page: its redirect renews the tokens (the person set a new password there).
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        // The page is opened with the person's email as login_hint, URL-encoded so @ becomes %40.
        assertTrue(page.getStringExtra("url").contains("login_hint=pat%40entry.test"));
        standIn.setRefreshAnswer("pat@entry.test", 0);
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        Fragment signIn = web.getFragmentStackHandler().getCurrentFragment();
        assertTrue(signIn instanceof WebSignInFragment);
        String old = UserInfoHandler.getCurrentUserInfo().getCloudLinkToken();
        // Does the WebView's part of the page, and its redirect carries the new tokens back into
        // the app.
        AppHarness.followSignInRedirect(signIn.getView().findViewById(R.id.web_view_sign_in));
        AppHarness.idleUntil(web::isFinishing, 5000);
        assertFalse(WorkspaceApp.getInstance().hasPasswordAction());
        // A changed CloudLink token shows that the renewal through the page took effect.
        assertNotEquals(old, UserInfoHandler.getCurrentUserInfo().getCloudLinkToken());
    }

    @Test
    public void expiredPasswordDialogLogsOut() throws Exception {
        WorkspaceActivity activity = AppHarness.signedIn("eli@entry.test");
        AppHarness.idleFor(() -> false, 1000);
        standIn.setRefreshAnswer("eli@entry.test", 422);
        fireTokenAlarm();
        DialogFragment dialog = awaitDialog(activity, PasswordExpiryDialogFragment.class);
        // While a password action is pending, no refresh is attempted.
        fireTokenAlarm();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Log out opens the login screen, which wipes the stored session.
        AppHarness.idleUntil(activity::isFinishing, 2000);
        // Log out starts LoginActivity with need_cleanup set, and the test then runs it to see the
        // wipe.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("need_cleanup", false));
        LoginActivity screen = open(login);
        AppHarness.idleFor(() -> false, 300);
        // After the login screen handles need_cleanup, no user info is stored and the first screen
        // asks for the email.
        assertNull(UserInfoHandler.getCurrentUserInfo());
        assertTrue(screen.getFragmentStackHandler().getCurrentFragment() instanceof LoginEMailFragment);
    }

    @Test
    public void otherRefreshFailuresRetryInTwentyEightMinutes() throws Exception {
        AppHarness.signedIn("ola@entry.test");
        AppHarness.idleFor(() -> false, 1000);
        standIn.setRefreshAnswer("ola@entry.test", 500);
        fireTokenAlarm();
        // fireTokenAlarm took the earlier alarm off the queue, so the next scheduled alarm is the
        // retry set after the 500.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AppHarness.idleUntil(() -> alarms.peekNextScheduledAlarm() != null, 5000);
        long in = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // Twenty-eight minutes is 1,680,000 ms; the lower bound of 1,670,000 allows up to ten
        // seconds to pass between scheduling and this check.
        assertTrue(String.valueOf(in), in > 1_670_000L && in <= 1_680_000L);
        // A server error is only retried; it does not set a pending password action.
        assertFalse(WorkspaceApp.getInstance().hasPasswordAction());
    }

    /** What the alarm does when it goes off: sends the PendingIntent UserInfoHandler scheduled. */
    private void fireTokenAlarm() throws Exception {
        AppHarness.fireTokenAlarm();
    }

    /**
     * PasswordUpdateDialogFragment is found under "password-update-dialog" and any other type
     * under "password-change-dialog", so the expiry prompt is looked up by the latter tag; the
     * instance check waits until the right type is there.
     */
    private static <T extends DialogFragment> T awaitDialog(WorkspaceActivity activity, Class<T> type) {
        AppHarness.idleUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag(
                type == PasswordUpdateDialogFragment.class ? "password-update-dialog" : "password-change-dialog")), 5000);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(
                type == PasswordUpdateDialogFragment.class ? "password-update-dialog" : "password-change-dialog"));
    }

    // ---- Deep link ------------------------------------------------------------------------------

    @Test
    public void bareImLinkOpensTheConversationList() throws Exception {
        AppHarness.signedIn("dee@entry.test");
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://im");
        TabLayout tabs = linked.findViewById(R.id.app_tab_bar);
        // Tab position 2 is the conversation list, the third tab in
        // startUpSyncListsTheWorkspacesAndTabsSwitch's order.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(linked.getFragmentStackHandler().getCurrentFragment() instanceof ImConversationListFragment);
    }

    @Test
    public void malformedLinkIsRefused() throws Exception {
        AppHarness.signedIn("mal@entry.test");
        // The query has a bare word and no key=value pair, so the link is refused: the activity
        // finishes and a toast says why.
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://im?someone");
        assertTrue(linked.isFinishing());
        assertEquals(app.getString(R.string.invalid_launch_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imLinkWhoseAddressCannotBeDecodedIsToldAndLeavesTheLoadingScreen() throws Exception {
        AppHarness.signedIn("pct@entry.test");
        // "%of" is not a valid percent escape, since o is not a hex digit, so decoding the address
        // fails; the app tells the person and hides its loading progress.
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://im?imAddress=50%off@entry.test");
        assertEquals(app.getString(R.string.invalid_launch_url), ShadowToast.getTextOfLatestToast());
        assertFalse(linked.findViewById(R.id.loadingProgress).isShown());
    }

    @Test
    public void imLinkWithAnEncodedAddressOpensAChatWithThatPersonAndSendsItsDecodedMessage() throws Exception {
        standIn.account("amy@entry.test");
        AppHarness.signedIn("ben@entry.test");
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://im?imAddress=amy%40entry.test&message=shift%20swap%3F");
        AppHarness.idleUntil(() -> linked.getFragmentStackHandler().getCurrentFragment() instanceof ImConversationDetailFragment, 5000);
        String convId = linked.getFragmentStackHandler().getCurrentFragment().getArguments().getString("convId");
        assertNotNull(convId);
        // The message is sent only after the person answers yes on the prompt.
        answerYes();
        AppHarness.idleUntil(() -> standIn.imMessages(convId).size() == 1, 5000);
        assertEquals("shift swap?", standIn.imMessages(convId).get(0).getString("content"));
    }

    @Test
    public void cloudLinkImLinkMessageIsSentOnceAndShownInTheConversation() throws Exception {
        // A person not yet among the contacts is reached only when CloudLink lets them use SMS.
        standIn.account("yan@entry.test").phoneSmsEnabled = true;
        DirectMessagesTest.signedIn("kai@entry.test");
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://im?imAddress=yan%40entry.test&message=shift%20swap%3F");
        AppHarness.idleUntil(() -> linked.getFragmentStackHandler().getCurrentFragment() instanceof CLImConversationDetailFragment, 5000);
        Fragment detail = linked.getFragmentStackHandler().getCurrentFragment();
        String chat = detail.getArguments().getString("convId");
        answerYes();
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 1, 5000);
        assertEquals("shift swap?", standIn.chatMessages(chat).get(0).getString("body"));
        androidx.recyclerview.widget.RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);
        AppHarness.idleUntil(() -> AppHarness.texts(messages).contains("shift swap?"), 5000);
        AppHarness.idleFor(() -> false, 1000);
        assertEquals(1, standIn.chatMessages(chat).size());
        assertFalse(linked.isFinishing());
    }

    @Test
    public void smsLinkMessageToANumberInThePhonesContactsIsSent() throws Exception {
        standIn.account("pia@entry.test").phoneSmsEnabled = true;
        DirectMessagesTest.signedIn("pia@entry.test");
        // The app may read contacts only with this permission, and PhoneBook then answers the
        // contacts authority.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        // The number decodes to +12025550177, the normalised number PhoneBook returns, so the
        // link's number matches a contact.
        WorkspaceActivity linked = launchLink(crossLaunchScheme() + "://sms?number=%2B12025550177&message=Your%20parcel%20is%20at%20gate%202");
        AppHarness.idleUntil(() -> linked.getFragmentStackHandler().getCurrentFragment() instanceof CLImConversationDetailFragment, 5000);
        String chat = linked.getFragmentStackHandler().getCurrentFragment().getArguments().getString("convId");
        answerYes();
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 1, 5000);
        assertEquals("Your parcel is at gate 2", standIn.chatMessages(chat).get(0).getString("body"));
        AppHarness.idleFor(() -> false, 1000);
        assertFalse(linked.isFinishing());
    }

    /** The phone's contacts: one person, with the link's number (contact id, name, number, type, label, normalised). */
    public static class PhoneBook extends FilesTest.PickerProvider {
        /**
         * Returns one contact row for the phone-number URI and an empty cursor with the same
         * columns for any other URI.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[]{"contact_id", "display_name", "data1", "data2", "data3", "data4"});
            if (uri.equals(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                // Type 2 is ContactsContract's mobile type, and the last column is the normalised
                // form the link's number is matched against.
                cursor.addRow(new Object[]{"7", "Pat Doe", "+1 202-555-0177", 2, null, "+12025550177"});
            }
            return cursor;
        }
    }

    /** Yes on the prompt that asks whether to send the link's message. */
    private static void answerYes() {
        // Waits for the prompt itself, as other dialogs may be showing at the same time.
        AppHarness.idleUntil(() -> shownPrompt() != null, 5000);
        shownPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The prompt among the shown dialogs: the workspaces' sync progress may have shown after it. */
    private static AlertDialog shownPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The prompt is recognised by its positive button reading the app's "yes" string;
            // dialogs without a positive button are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && RuntimeEnvironment.getApplication().getString(R.string.yes).contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static WorkspaceActivity launchLink(String link) {
        // The link is sent straight to WorkspaceActivity as an ACTION_VIEW intent, as Android
        // would route a matching link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), WorkspaceActivity.class);
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class, view).setup().get();
        AppHarness.idleFor(() -> false, 300);
        return activity;
    }

    /** The cross-launch scheme, as WorkspaceActivity's own link pattern names it. */
    private static String crossLaunchScheme() throws Exception {
        // Reads WorkspaceActivity's class resource as ISO-8859-1, one char per byte, so the link
        // pattern kept among its string constants can be matched as text.
        try (InputStream in = WorkspaceActivity.class.getResourceAsStream("WorkspaceActivity.class")) {
            Matcher m = Pattern.compile("\\^\\(\\.\\*\\)([a-z.]+)://im\\(\\.\\*\\)\\$")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    // ---- Shared text ----------------------------------------------------------------------------

    @Test
    public void textSharedFromAnotherAppIsPostedInTheChosenWorkspace() throws Exception {
        String ws = standIn.workspace("Share", "bob@entry.test", "sid@entry.test");
        AppHarness.signedIn("sid@entry.test");
        WorkspaceActivity activity = shareText("Look at this");
        AppHarness.idleUntil(() -> standIn.posts(ws).stream().anyMatch(p -> "Look at this".equals(p.optString("content"))), 5000);
        // After posting, the screen goes back to the list of subscribed workspaces.
        assertTrue(activity.getFragmentStackHandler().getCurrentFragment() instanceof SubscribedWorkspaceListFragment);
    }

    @Test
    public void fileSharedFromAnotherAppIsUploadedIntoTheChosenWorkspace() throws Exception {
        String ws = standIn.workspace("Drop", "bob@entry.test", "fay@entry.test");
        AppHarness.signedIn("fay@entry.test");
        // PickerProvider serves the static file, so it is set and written before the provider is
        // registered under picker.test.
        FilesTest.PickerProvider.file = new java.io.File(app.getCacheDir(), "photo.png");
        java.nio.file.Files.write(FilesTest.PickerProvider.file.toPath(), new byte[]{7, 8, 9});
        Robolectric.setupContentProvider(FilesTest.PickerProvider.class, "picker.test");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").setClass(app, LoginActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://picker.test/document/msf%3A12"));
        // As with text, the share goes to LoginActivity, which starts WorkspaceActivity with the
        // shared stream.
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class, AppHarness.awaitWorkspace(open(share))).setup().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> AppHarness.row(list, "Drop") != null, 5000);
        AppHarness.row(list, "Drop").performClick();
        // Opening the workspace's chat with the share pending queues the upload service, which is
        // then run by hand.
        Robolectric.buildActivity(MessageActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        runStartedServices(com.prisavik.teamwork.service.UploadFileIntentService.class);
        AppHarness.idleUntil(() -> standIn.files(ws).size() == 1, 10000);
        // The uploaded file keeps the display name the provider gave it.
        assertEquals("photo.png", standIn.files(ws).get(0).getString("file_name"));
    }

    @Test
    public void fileSharedWithoutADisplayNameStillOpensTheWorkspaces() throws Exception {
        AppHarness.signedIn("nia@entry.test");
        FilesTest.PickerProvider.file = new java.io.File(app.getCacheDir(), "scan.pdf");
        java.nio.file.Files.write(FilesTest.PickerProvider.file.toPath(), new byte[]{1});
        Robolectric.setupContentProvider(Nameless.class, "nameless.test");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").setClass(app, LoginActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://nameless.test/document/7"));
        // Even with no display name the share is passed on to WorkspaceActivity instead of
        // stopping at login.
        assertNotNull(AppHarness.awaitWorkspace(open(share)));
    }

    /** A provider whose file has no display name. */
    public static class Nameless extends FilesTest.PickerProvider {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row whose display name is null, so a query for the name gets a cursor that
            // has the column but no value.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{null});
            return cursor;
        }
    }

    /** Another app shares text to this one; the person picks the only workspace and presses Post. */
    private WorkspaceActivity shareText(String text) throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setClass(app, LoginActivity.class);
        Intent started = AppHarness.awaitWorkspace(open(share));
        // The shared text is passed on under the app's shared_text extra name.
        assertEquals(text, started.getStringExtra(app.getString(R.string.shared_text)));
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class, started).setup().get();
        AppHarness.idleFor(() -> false, 300);
        assertTrue(activity.getFragmentStackHandler().getCurrentFragment() instanceof ShareTextFragment);
        activity.findViewById(R.id.share_ws_name).performClick();
        AppHarness.idleFor(() -> false, 300);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> list.getChildCount() > 0, 2000);
        // The first row is taken as the workspace; the callers each make only one workspace before
        // sharing.
        list.getChildAt(0).performClick();
        AppHarness.idleUntil(() -> activity.getFragmentStackHandler().getCurrentFragment() instanceof ShareTextFragment, 2000);
        assertTrue(AppHarness.texts(activity.getWindow().getDecorView()).contains("Share"));
        // The menu item with id Menu.FIRST is the Post action on the share screen.
        shadowOf(activity).clickMenuItem(android.view.Menu.FIRST);
        return activity;
    }

    // ---- Retry undelivered ----------------------------------------------------------------------

    @Test
    public void undeliveredPostIsResentFromTheRetryAction() throws Exception {
        String ws = standIn.workspace("Share", "bob@entry.test", "rex@entry.test");
        AppHarness.signedIn("rex@entry.test");
        // With the channel down the post cannot be delivered, and the app keeps it as undelivered
        // and notifies.
        standIn.setChannelDown("rex@entry.test", true);
        shareText("Try again");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHarness.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 8000);
        Notification undelivered = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(1, MessagesHandler.getAllUndeliveredMessagesForWs(ws).size());

        // Back in service, the person taps Retry: Android starts the service the action names.
        standIn.setChannelDown("rex@entry.test", false);
        // The notification's first action is Retry; its saved intent names the service to start.
        Intent retry = shadowOf(undelivered.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(com.prisavik.teamwork.service.RetryUndeliveredMessagesService.class, retry)
                .create().startCommand(0, 1);
        AppHarness.idleUntil(() -> standIn.posts(ws).stream().anyMatch(p -> "Try again".equals(p.optString("content"))), 8000);
        // Once resent, the message is no longer kept as undelivered and its notification is gone.
        assertTrue(MessagesHandler.getAllUndeliveredMessagesForWs(ws).isEmpty());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    // ---- Start-up sync, tabs, feature flag -----------------------------------------------------

    @Test
    public void startUpSyncListsTheWorkspacesAndTabsSwitch() throws Exception {
        standIn.workspace("Roadmap", "bob@entry.test", "tab@entry.test");
        WorkspaceActivity activity = AppHarness.signedIn("tab@entry.test");
        AppHarness.idleUntil(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains("Roadmap"), 5000);
        TabLayout tabs = activity.findViewById(R.id.app_tab_bar);
        Class<?>[] screens = {DashboardFragmentTabs.class, SubscribedWorkspaceListFragment.class,
                ImConversationListFragment.class, AccountSettingFragment.class};
        // Walks the tabs from last to first, so each click selects a different tab from the one
        // the click before selected; screens[i] is the fragment tab i must show.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).view.performClick();
            AppHarness.idleFor(() -> false, 200);
            assertTrue(screens[i].isInstance(activity.getFragmentStackHandler().getCurrentFragment()));
        }
    }

    @Test
    public void featureFlagSwitchesToCloudLinkChat() throws Exception {
        AppHarness.signedIn("ldf@entry.test");
        // CloudLink chat is off at sign-in and turns on only when the delayed flag sync has run.
        assertFalse(WorkspaceApp.getInstance().isCloudLinkIM());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppHarness.idleUntil(() -> WorkspaceApp.getInstance().isCloudLinkIM(), 3000);
    }

    // ---- Settings -------------------------------------------------------------------------------

    @Test
    public void settingsShowTheAccountAndOpenTheChangePasswordPage() throws Exception {
        WorkspaceActivity activity = AppHarness.signedIn("set@entry.test");
        TabLayout tabs = activity.findViewById(R.id.app_tab_bar);
        tabs.getTabAt(3).view.performClick();
        AppHarness.idleFor(() -> false, 300);
        List<String> texts = AppHarness.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("set"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("stand-in 1.0")));
        activity.findViewById(R.id.change_password).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("change_password"));
    }

    @Test
    public void avatarIsUploadedAndDeletedFromTheSettings() throws Exception {
        String email = "ava@entry.test";
        WorkspaceActivity activity = AppHarness.signedIn(email);
        // The websocket has to run, as the new avatar is announced to the app by the server.
        AppHarness.startWebsocket();
        ((TabLayout) activity.findViewById(R.id.app_tab_bar)).getTabAt(3).view.performClick();
        AppHarness.idleFor(() -> false, 300);
        java.io.File photo = new java.io.File(app.getExternalFilesDir(null), "me.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }

        // "Choose photo": the gallery (Android's part) hands back the picked picture.
        chooseAvatarAction(activity, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the JPEG written above as the picked picture's URI.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHarness.idleUntil(() -> standIn.avatar(email) != null, 5000);
        AppHarness.idleUntil(() -> app.getString(R.string.profile_update_sucess).equals(ShadowToast.getTextOfLatestToast()), 3000);
        // A JPEG starts with the byte 0xFF; masking turns the signed byte -1 into 255, so the
        // stored avatar is the JPEG that was sent.
        assertEquals(0xFF, standIn.avatar(email)[0] & 0xFF);
        // The server tells of the new avatar; its 512 px file comes down and replaces the letter.
        android.widget.TextView avatar = activity.findViewById(R.id.avatar);
        // The avatar view's text is its letter; an empty text means the downloaded picture has
        // replaced it.
        AppHarness.idleUntil(() -> avatar.getText().length() == 0, 5000);

        chooseAvatarAction(activity, 2);
        AppHarness.idleUntil(() -> standIn.avatar(email) == null, 5000);
        AppHarness.idleUntil(() -> app.getString(R.string.profile_delete_sucess).equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    private static void chooseAvatarAction(WorkspaceActivity activity, int which) {
        activity.findViewById(R.id.avatar_layout).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 2000);
        android.widget.ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is built from the adapter, so the click works even before the list has laid
        // out its children.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        AppHarness.idleFor(() -> false, 200);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Requests still in flight when a test ends are not answered into the next one. */
    @After
    public void cancelRequests() {
        // Cancels by tag in the app's request queue; the three tags here are the ones these tests'
        // requests are cancelled under.
        for (String tag : new String[]{"WorkspaceApp", "searchWorkspace", "searchUser"}) {
            WorkspaceApp.getInstance().cancelPendingRequests(tag);
        }
    }

    /** Android starts the login screen for an intent; the person dismisses the Play services prompt. */
    private static LoginActivity open(Intent intent) {
        // Each intent builds a new LoginActivity through its full start-up, and the Play services
        // prompt is dismissed as in AppHarness.launchApp.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Dialog playServices = ShadowDialog.getLatestDialog();
        if (playServices != null && playServices.isShowing()) {
            playServices.cancel();
        }
        return activity;
    }

    /** Android's part of startService: creates and starts each started service of that type. */
    private static <T extends Service> List<T> runStartedServices(Class<T> type) {
        List<T> started = new ArrayList<>();
        Intent intent;
        List<Intent> others = new ArrayList<>();
        // Drains the application's queue of started services; each intent for the type gets its
        // own created instance, with start ids 1, 2 and so on in queue order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                started.add(Robolectric.buildService(type, intent).create().startCommand(0, started.size() + 1).get());
            } else {
                // Intents for other services are taken off the queue too and are not started.
                others.add(intent);
            }
        }
        return started;
    }
}
