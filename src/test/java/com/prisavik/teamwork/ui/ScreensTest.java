/*
 * Opens the app's screens in Robolectric the way the app opens them, and checks that each one ends
 * up on top with a shown view, that its pager pages appear and that its dialogs show. Activities
 * are started by open(), which records their controllers so that close() can tear them down in
 * reverse order after each test. Fragments are pushed through the activity's fragment stack
 * handler with Bundles built by args(), and idle() runs between each action and its assertion. Two
 * tests first call signIn(), which fetches tokens over HTTP and writes the user, a workspace and
 * its content into the app's database, so the screens have data to show.
 */
package com.prisavik.teamwork.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisavik.teamwork.AppHarness;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.event.PasswordExpiredEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.ImConversation;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.WorkspaceAffiliation;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WebPageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.customViews.TaskFilterDialog;
import com.prisavik.teamwork.ui.customViews.WsMessageEmojiPopup;
import com.prisavik.teamwork.ui.fragment.*;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DESHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

/** Each screen opens the way the app opens it, with the arguments its callers pass, and shows its root view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    private static final String ME = "ann@example.com";
    private static final String BOB = "bob@example.com";
    private static final String WS = "ws1@conference.example";
    /**
     * The message id is the workspace jid plus a suffix; signIn stores a message under it, and the
     * reaction and image preview screens receive it as an argument.
     */
    private static final String MSG = WS + "-m1";
    /**
     * Each controller that open() starts, in start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens, so that they leave the EventBus, and drops the password prompts' sticky events. */
    @After
    public void close() {
        // Walks the list backwards so the most recently opened activity is torn down first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        WorkspaceApp.getInstance().onUpdateOrChangingPasswordSuccess();
    }

    /**
     * The controller is recorded before setup(), so close() also reaches an activity whose setup
     * failed part way.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        // setup() drives the activity through create, start, resume and visible, and idle() then
        // lets the work it queued run.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    @Test
    public void loginScreens() throws Exception {
        AppHarness.standIn();
        grantStorage();
        LoginActivity login = open(LoginActivity.class, null);
        // This device has no Google Play services: the person dismisses the prompt about them.
        Dialog playServices = ShadowDialog.getLatestDialog();
        // getLatestDialog returns null when no dialog was shown, so both cases are allowed.
        if (playServices != null && playServices.isShowing()) {
            playServices.cancel();
        }
        idle();
        Fragment email = assertShown(login, LoginEMailFragment.class);
        // Clicking the service type field should open a sheet under the child fragment manager
        // with the tag checked next.
        email.getView().findViewById(R.id.edServiceType).performClick();
        idle();
        assertDialog(email.getChildFragmentManager().findFragmentByTag("service-type-sheet"));

        // Drives the web sign-in path directly, with the login URL for ME and an https URL on
        // StandInServer.LOCATOR_HOST.
        login.launchWebPageSignIn(CommonUtils.getLoginUrl(ME), "https://" + StandInServer.LOCATOR_HOST);
        idle();
        assertShown(login, WebSignInFragment.class);

        // The extras are the URL and credential source that open this activity for a password
        // update.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("url", CommonUtils.getUpdatePasswordUrl()).putExtra("source", Constants.CredentialSource.UPDATE_PASSWORD);
        WebPageActivity web = open(WebPageActivity.class, page);
        assertShown(web, WebSignInFragment.class);
    }

    @Test
    public void workspaceScreens() throws Exception {
        signIn();
        WorkspaceActivity activity = open(WorkspaceActivity.class, null);
        // A new task of the user's is pending, so the app opens on the @task/@mentions tab.
        Fragment dashboard = assertShown(activity, DashboardFragmentTabs.class);
        assertPages(dashboard, NewFragment.class, DashboardTaskFragment.class, AtMentionsFragment.class);
        // assertPages left the pager on its last page; this turns it back to index 1 without
        // scrolling before the task filter button is clicked.
        find(dashboard.getView(), ViewPager.class).setCurrentItem(1, false);
        idle();
        dashboard.getView().findViewById(R.id.task_filter).performClick();
        idle();
        assertTrue("TaskFilterDialog is not showing", ShadowDialog.getLatestDialog() instanceof TaskFilterDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that later dialog checks do not find this one as the latest.
        ShadowDialog.getLatestDialog().dismiss();
        // Tab indices 2, 3 and 1 are expected to show the conversation list, the account settings
        // and the subscribed workspace list.
        activity.setFragmentTab(2);
        idle();
        assertShown(activity, ImConversationListFragment.class);
        activity.setFragmentTab(3);
        idle();
        assertShown(activity, AccountSettingFragment.class);
        activity.setFragmentTab(1);
        idle();
        assertShown(activity, SubscribedWorkspaceListFragment.class);

        // Each argument key below is the one the screen's callers put in its Bundle; the ids WS,
        // f1, f2, im1, cl1 and BOB all exist in the rows signIn wrote.
        push(activity, new SearchWSFragment(), args("isExpanded", true));
        push(activity, new CreateWSFragment(), null);
        push(activity, new FragmentCompletedTasks(), null);
        push(activity, new CreateTaskFragment(), args("userJid", WS));
        push(activity, new CreateTaskSelectWorkSpaceFragment(), args("taskWsJid", WS));
        push(activity, new CreateTaskAssigneeFragment(), args("taskWsJid", WS, "selectedAssignee", ME));
        // This screen's key comes from a string resource rather than a literal.
        push(activity, new ShareTextFragment(), args(activity.getString(R.string.shared_text), "shared words"));
        push(activity, new SharedFileWorkspaceListFragment(), args("sharedFileId", "f1"));
        push(activity, new SharedFileDetailsFragment(), args("sharedFileWsJid", WS, "sharedFileId", "f1"));
        push(activity, new SharedPhotoDetailsFragment(), args("sharedFileWsJid", WS, "sharedFileId", "f2"));
        // An empty file is created so that the Uri handed to the screen points at a file that
        // exists.
        java.io.File photo = new java.io.File(activity.getExternalFilesDir(null), "photo.png");
        photo.createNewFile();
        push(activity, new SharedFileImDetailFragment(), args("content", Uri.fromFile(photo).toString()));
        push(activity, new NewImMessageFragment(), null);
        push(activity, new ImConversationDetailFragment(), args("convId", "im1"));
        push(activity, new CLImConversationDetailFragment(), args("convId", "cl1"));
        push(activity, new ImFilesFragment(), args("userJid", "cl1"));
        // The download screen takes no arguments and reads its file from the app, so the first
        // CloudLinkImFile row is set there beforehand.
        WorkspaceApp.getInstance().setImFile(session().getCloudLinkImFileDao().loadAll().get(0));
        push(activity, new ImDownloadFileFragment(), null);
        push(activity, new ContactInformationFragment(), args("userJid", BOB));

        // Posted sticky so that a subscriber registered later still receives it; the activity is
        // expected to answer with a dialog fragment under the tag below.
        EventBus.getDefault().postSticky(new PasswordUpdateEvent());
        idle();
        assertDialog(activity.getSupportFragmentManager().findFragmentByTag("password-update-dialog"));
        EventBus.getDefault().postSticky(new PasswordExpiredEvent());
        idle();
        assertDialog(activity.getSupportFragmentManager().findFragmentByTag("password-change-dialog"));
    }

    @Test
    public void messageScreens() throws Exception {
        signIn();
        // The extra keys are string resources, as the callers of this activity use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.workspace_jid), WS)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.workspace_name), "Design");
        MessageActivity activity = open(MessageActivity.class, intent);
        Fragment tabs = assertShown(activity, MessageFragmentTabs.class);
        assertPages(tabs, AllFragment.class, TasksFragment.class, FileFragment.class);
        // A long press on a post opens the reaction row and the post's options.
        find(tabs.getView(), ViewPager.class).setCurrentItem(0, false);
        idle();
        RecyclerView posts = tabs.getView().findViewById(R.id.recycler_view_msg);
        assertTrue("no post shown", posts.getChildCount() > 0);
        // The first post's row may not itself be long-clickable, so the first long-clickable view
        // inside it receives the press.
        longClickable(posts.getChildAt(0)).performLongClick();
        idle();
        assertTrue("WsMessageOptionsView is not shown", tabs.getView().findViewById(R.id.ws_msg_options_layout).isShown());
        assertNotNull("WsMessageEmojiPopup is not shown", find(tabs.getView(), WsMessageEmojiPopup.class));
        // Opens the workspace settings through the activity's options menu.
        shadowOf(activity).clickMenuItem(R.id.ws_settings);
        idle();
        assertPages(assertShown(activity, MessageSettingsFragment.class), MessageMembersFragment.class, MessageSettings.class);
        // push returns the reaction tabs fragment, which is then checked for its pages.
        assertPages(push(activity, new ReactionFragmentTabs(), args("msgID", MSG)), ReactionsListFragment.class);
        // The edit path configures the fragment through setTask with the stored task t1 instead of
        // a Bundle, so it is pushed with null arguments.
        CreateTaskFragment task = new CreateTaskFragment();
        task.setTask(session().getTaskDao().loadAll().get(0), WS);
        push(activity, task, null);
        push(activity, new CreateTaskFragment(), args("userJid", WS, "description", "from a message"));
        // The download screen reads its file from the app; this sets the first row loadAll
        // returns.
        WorkspaceApp.getInstance().setFile(session().getFileDao().loadAll().get(0));
        push(activity, new DownloadFileFragment(), null);
        push(activity, new ImagePreviewFragment(), args("fileMessageId", MSG));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void idle() {
        // Gives idleUntil a condition that is true at once and a limit of 1000; each click, push
        // and page turn calls this before asserting.
        AppHarness.idleUntil(() -> true, 1000);
    }

    private static void grantStorage() {
        // Grants the storage permissions on the shadow application, so screens that check them see
        // them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static DaoSession session() {
        // A new session over the app's DaoMaster reads and writes the same database the screens
        // use.
        return WorkspaceApp.getInstance().getDaoMaster().newSession();
    }

    /**
     * Takes keys and values in turn, so callers must pass an even number of items with String
     * keys. Boolean values go in with putBoolean and every other value is cast to String;
     * args("taskWsJid", WS, "selectedAssignee", ME) gives two string entries, and
     * args("isExpanded", true) gives one boolean.
     */
    private static Bundle args(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                bundle.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else {
                bundle.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return bundle;
    }

    /** Pushes a screen on the activity's stack, as its callers do, and checks it is shown. */
    private static Fragment push(BaseActivity activity, Fragment fragment, Bundle args) {
        // A null Bundle leaves the fragment's arguments untouched, which lets a fragment set up
        // through a setter be pushed as it is.
        if (args != null) {
            fragment.setArguments(args);
        }
        activity.getFragmentStackHandler().addFragment(fragment);
        idle();
        // Returns whatever is on top once it passes the checks, which is the pushed instance.
        return assertShown(activity, fragment.getClass());
    }

    private static Fragment assertShown(BaseActivity activity, Class<? extends Fragment> screen) {
        Fragment current = activity.getFragmentStackHandler().getCurrentFragment();
        // Only the top of the stack counts, so a screen that opened and then replaced itself fails
        // here.
        assertTrue(screen.getSimpleName() + " is not on top: " + current, screen.isInstance(current));
        assertNotNull(screen.getSimpleName() + " has no view", current.getView());
        // isShown also needs every ancestor to be visible and the view to be attached, not just
        // the view itself.
        assertTrue(screen.getSimpleName() + " is not shown", current.getView().isShown());
        return current;
    }

    private static void assertDialog(Fragment fragment) {
        assertNotNull("dialog not opened", fragment);
        // getDialog is null until the DialogFragment has created its dialog, and that case fails
        // the check below.
        Dialog dialog = ((DialogFragment) fragment).getDialog();
        assertTrue(fragment.getClass().getSimpleName() + " is not showing", dialog != null && dialog.isShowing());
    }

    /** Turns each page of the host's ViewPager and checks that the expected page screens were shown. */
    @SafeVarargs
    private static void assertPages(Fragment host, Class<? extends Fragment>... pages) {
        ViewPager pager = find(host.getView(), ViewPager.class);
        assertNotNull(host.getClass().getSimpleName() + " has no pager", pager);
        Set<Class<?>> shown = new HashSet<>();
        // Turns to each index without smooth scrolling and waits, so that the page at that index
        // is laid out and attached.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages laid out beside the current one, and they
                // count as shown too, so only a page whose left edge equals the pager's scrollX is
                // the one in view.
                if (page.getView() != null && page.getView().isShown() && page.getView().getLeft() == pager.getScrollX()) {
                    shown.add(page.getClass());
                }
            }
        }
        // Order is not checked, and pages beyond the expected ones are allowed.
        for (Class<? extends Fragment> page : pages) {
            assertTrue(page.getSimpleName() + " not shown in " + host.getClass().getSimpleName() + ": " + shown, shown.contains(page));
        }
    }

    /** The first shown view of a type under a view, depth first. */
    private static <T> T find(View view, Class<T> type) {
        // A hidden view of the type is not returned, but its children are still searched.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // Children are searched in index order before moving on to siblings; null means no shown
        // view of the type exists under this view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the view itself or the first long-clickable descendant, depth first, with no check
     * that it is shown; null when none is found.
     */
    private static View longClickable(View view) {
        if (view.isLongClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = longClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Leaves the database as the app's sign-in does: tokens from the stand-in's sign-in service
     * (its authorize redirect and token exchange), the USER_INFO row with them DES-encrypted, the
     * servers it names; then one workspace with a message, task, files, a contact and conversations.
     */
    private static void signIn() throws Exception {
        // Any earlier test state is replaced by a fresh StandInServer, whose account for ME
        // supplies the unique user id stored below.
        StandInServer standIn = AppHarness.standIn();
        grantStorage();
        String auth = "https://authentication.api.prisavik.io/2017-09-01";
        HttpURLConnection authorize = (HttpURLConnection) new URL(auth + "/authorize?response_type=code&login_hint=" + ME
                + "&state=s&redirect_uri=" + Uri.encode("https://127.0.0.1/redirect")).openConnection();
        // Redirects are not followed, so the authorize response's Location header, which carries
        // the code, can be read.
        authorize.setInstanceFollowRedirects(false);
        String code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code");
        HttpURLConnection token = (HttpURLConnection) new URL(auth + "/token").openConnection();
        token.setRequestMethod("POST");
        token.setDoOutput(true);
        token.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = token.getOutputStream()) {
            // Exchanges the code for tokens with a JSON body on the POST request.
            out.write(new JSONObject().put("grant_type", "authorization_code").put("code", code).toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token.
        JSONObject tokens = new JSONObject(new Scanner(token.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // The gauth field is itself a JSON string, and its token field holds the value that is
        // stored.
        String gauth = new JSONObject(tokens.getString("gauth")).getString("token");
        String server = "https://127.0.0.1";

        DaoSession session = session();
        // The fixed key 0 means insertOrReplace overwrites any USER_INFO row from an earlier
        // sign-in. The user name, gauth, access token and refresh token are stored DES-encrypted,
        // as the upgrade test shows the app expects to find USER_NAME.
        session.getUserInfoDao().insertOrReplace(new UserInfo(0L, ME, DESHelper.encryptIt(ME), null, "ann", "", ME,
                server + "/ch", null, false, DESHelper.encryptIt(gauth), "wss://127.0.0.1/ws", null, null, null, server, server,
                "0", "", true, UUID.randomUUID().toString(), true, DESHelper.encryptIt(tokens.getString("access_token")),
                DESHelper.encryptIt(tokens.getString("refresh_token")), null, null, null, null, "stand-in", standIn.account(ME).uniqueUserId,
                true, false, null, -1, -1));
        // Called only once the row exists, following the order the method comment gives for the
        // app's sign-in.
        WorkspaceApp.getInstance().setMyInfo();

        String now = CommonUtils.getCurrentStringFromDate();
        session.getTeamDao().insertOrReplace(new Team(null, WS, "Design", "The design team", "open", "true", "member", "topic",
                ME, now, now, null, 0, 0, 0, "0", null, 0));
        session.getWorkspaceAffiliationDao().insertOrReplace(new WorkspaceAffiliation(null, WS, "owner"));
        // The message from BOB names file f2, photo.png, which ties it to the photo file row below
        // for the image preview screen.
        session.getMessageDao().insertOrReplace(new Message(null, MSG, WS, BOB, null, "hello", now, now, false, "f2", "photo.png",
                "png", "image/png", "10", null, null, null, null, null, null, null, null, null, null, null, false, true, null, null, null, -1));
        session.getReactionDao().insertOrReplace(new Reaction(null, MSG, BOB, "like"));
        // Task t1 is open and new, which is the pending task that makes the dashboard open on the
        // task tab.
        session.getTaskDao().insertOrReplace(new Task(null, "t1", WS, ME, "Sketch", "Draw it", now, now, ME, ME, "high", "open", now, true, false));
        session.getFileDao().insertOrReplace(new File(null, "f1", WS, "notes.pdf", "notes", BOB, "application/pdf", now, now, "pdf",
                null, "10", null, null, null, null, true));
        session.getFileDao().insertOrReplace(new File(null, "f2", WS, "photo.png", "photo", BOB, "image/png", now, now, "png",
                null, "10", null, "10", "10", null, true));
        // Bob's contact carries bob-cl, the id used as participant and sender in the conversation
        // and file rows below.
        session.getContactDao().insertOrReplace(new Contact(null, BOB, "Bob", "Builder", "Bob Builder", null, null, null, null, null,
                null, null, "bob-cl", false, false, false));
        // Participants are stored as a JSON array string holding ME and BOB.
        session.getImConversationDao().insertOrReplace(new ImConversation(null, "im1", "[\"" + ME + "\",\"" + BOB + "\"]", 0, "", now, ""));
        session.getCloudLinkIMConversationDao().insertOrReplace(new CloudLinkIMConversation(null, "cl1", "[\"bob-cl\"]", now, "", now, "", null));
        session.getCloudLinkImFileDao().insertOrReplace(new CloudLinkImFile(null, "clf1", "cl1", "notes.pdf", "bob-cl", "application/pdf",
                now, now, "10", true));
    }
}
