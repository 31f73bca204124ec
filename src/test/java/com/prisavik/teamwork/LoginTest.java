/*
 * Drives the login flow through LoginActivity and WorkspaceActivity under Robolectric, with the
 * StandInServer from AppHarness as the backend that each test seeds beforehand and reads
 * afterwards. Each test launches the app through AppHarness and acts on views as a person would.
 * It then checks both the app's stored UserInfo and the StandInServer's account records. The EULA
 * tests share awaitEulaDialog, which finds the agreement among all shown dialogs by its title
 * text, and eulaOnTheNextStart, which leaves the agreement unanswered and launches again.
 * redirectWithAnotherStateIsRefused listens on the default EventBus through WebEvents and must
 * unregister it before leaving.
 */
package com.prisavik.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.event.WebSignInFragmentEvent;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.LoginEMailFragment;
import com.prisavik.teamwork.ui.fragment.WebSignInFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.DESHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, log in, service type and EULA, and the checks they rest on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new LoginTest for each test, so this is fetched once per test. Accounts are
     * seeded on it with setEulaAccepted before launching and read back with account and holderOf
     * afterwards.
     */
    private final StandInServer standIn = AppHarness.standIn();

    @Test
    public void launchShowsTheLoginScreen() {
        // With no stored session the launch lands on LoginEMailFragment, with the splash layout
        // gone and the e-mail field, service type field and Next button on screen.
        LoginActivity activity = AppHarness.launchApp();
        assertTrue(activity.getFragmentStackHandler().getCurrentFragment() instanceof LoginEMailFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_lay).getVisibility());
        assertTrue(activity.findViewById(R.id.edUserName).isShown());
        assertTrue(activity.findViewById(R.id.edServiceType).isShown());
        assertTrue(activity.findViewById(R.id.btnNext).isShown());
        assertTrue(AppHarness.texts(activity.getWindow().getDecorView()).contains("Next"));
    }

    @Test
    public void signInStoresTheSessionAndOpensTheWorkspaces() throws Exception {
        // Accepting the EULA beforehand lets sign-in go through without the agreement dialog, so
        // awaitWorkspace yields the Intent that starts the workspaces.
        standIn.setEulaAccepted("ann@login.test", true);
        LoginActivity activity = AppHarness.launchApp();
        AppHarness.signIn(activity, "ann@login.test", "Production");
        Intent started = AppHarness.awaitWorkspace(activity);

        UserInfo user = UserInfoHandler.getCurrentUserInfo();
        assertEquals("ann@login.test", user.getJabberId());
        assertEquals("https://" + StandInServer.LOCATOR_HOST + "/ch", user.getChannelServer());
        assertEquals("wss://" + StandInServer.LOCATOR_HOST + "/ws", user.getWssServer());
        assertTrue(user.getIsEulaAccepted());
        // The stored token is kept DES-encrypted through DESHelper. Decrypting gives the raw
        // token, which must differ from the stored form and decode as a JWT whose sub claim is the
        // e-mail.
        String gauth = DESHelper.decryptIt(user.getToken());
        assertNotEquals(gauth, user.getToken());
        assertEquals("ann@login.test", new JSONObject(CommonUtils.jwtDecode(gauth)).getString("sub"));
        // holderOf maps a raw token back to the StandInServer account it was issued to. The token,
        // the cloud link token and its refresh token must all belong to the very same account
        // object, compared by identity.
        assertSame(standIn.account("ann@login.test"), standIn.holderOf(gauth));
        assertSame(standIn.account("ann@login.test"), standIn.holderOf(DESHelper.decryptIt(user.getCloudLinkToken())));
        assertSame(standIn.account("ann@login.test"), standIn.holderOf(DESHelper.decryptIt(user.getCloudLinkRefreshToken())));
        assertNotEquals(DESHelper.decryptIt(user.getCloudLinkToken()), user.getCloudLinkToken());

        // The workspace screen the sign-in started comes up.
        WorkspaceActivity workspace = Robolectric.buildActivity(WorkspaceActivity.class, started).setup().get();
        // The condition never turns true, so the wait runs its full 2000 ms before the workspace's
        // texts are read.
        AppHarness.idleFor(() -> false, 2000);
        assertFalse(workspace.isFinishing());
        List<String> texts = AppHarness.texts(workspace.getWindow().getDecorView());
        // Only the first two entries of menu_array are required among the texts on screen.
        assertTrue(texts.containsAll(Arrays.asList(workspace.getResources().getStringArray(R.array.menu_array)).subList(0, 2)));
    }

    @Test
    public void eulaMustBeAcceptedToGetIn() throws Exception {
        // No setEulaAccepted here, so the account starts unaccepted and sign-in raises the EULA
        // dialog. Back must neither close it nor finish the login screen. Only the positive button
        // lets the workspaces open, and it records acceptance both on the server account and on
        // the stored user.
        LoginActivity activity = AppHarness.launchApp();
        AppHarness.signIn(activity, "eve@login.test", "Production");
        AlertDialog eula = awaitEulaDialog();
        eula.onBackPressed();
        assertTrue(eula.isShowing());
        assertFalse(activity.isFinishing());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.awaitWorkspace(activity);
        assertTrue(standIn.account("eve@login.test").eulaAccepted);
        assertTrue(UserInfoHandler.getCurrentUserInfo().getIsEulaAccepted());
    }

    @Test
    public void declinedEulaKeepsTheUserOut() throws Exception {
        LoginActivity activity = AppHarness.launchApp();
        AppHarness.signIn(activity, "dan@login.test", "Production");
        AlertDialog eula = awaitEulaDialog();
        // The negative button finishes the login screen and restarts LoginActivity with
        // need_cleanup true, while the account stays unaccepted.
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleUntil(activity::isFinishing, 5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("need_cleanup", false));
        assertFalse(standIn.account("dan@login.test").eulaAccepted);
        // getNextStartedActivity hands out each started Intent once, so null here means the
        // restart was the only activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unansweredEulaIsAskedAgainOverTheWorkspacesOnTheNextStart() throws Exception {
        // Accepting over the workspaces must flip both the server account and the stored user to
        // accepted. Each is waited for separately, up to 5000 ms.
        eulaOnTheNextStart("uma@login.test");
        awaitEulaDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> standIn.account("uma@login.test").eulaAccepted, 5000);
        AppHarness.idleUntil(() -> UserInfoHandler.getCurrentUserInfo().getIsEulaAccepted(), 5000);
    }

    @Test
    public void eulaDeclinedOverTheWorkspacesSignsOut() throws Exception {
        // Declining over the workspaces takes the same route as declining on the login screen: the
        // workspace finishes and LoginActivity starts with need_cleanup.
        WorkspaceActivity workspace = eulaOnTheNextStart("ula@login.test");
        awaitEulaDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleUntil(workspace::isFinishing, 5000);
        Intent next = shadowOf(workspace).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("need_cleanup", false));
        assertFalse(standIn.account("ula@login.test").eulaAccepted);
    }

    /** Signs in, closes the app with the EULA unanswered, and starts it again: the EULA is over the workspaces. */
    private static WorkspaceActivity eulaOnTheNextStart(String email) throws Exception {
        // The account is unaccepted, so this sign-in raises the EULA.
        AppHarness.signIn(AppHarness.launchApp(), email, "Production");
        // The app is closed; the agreement's window goes with it.
        awaitEulaDialog().dismiss();
        // Dismissing must not count as an answer: the stored user still shows the EULA unaccepted.
        assertFalse(UserInfoHandler.getCurrentUserInfo().getIsEulaAccepted());
        // The second launch finds the stored session and yields a workspace Intent. The EULA is
        // awaited only after WorkspaceActivity is built from that Intent and set up.
        LoginActivity again = AppHarness.launchApp();
        WorkspaceActivity workspace = Robolectric.buildActivity(WorkspaceActivity.class, AppHarness.awaitWorkspace(again)).setup().get();
        awaitEulaDialog();
        return workspace;
    }

    @Test
    public void serviceTypeIsChosenInTheBottomSheet() {
        // After Development is picked, the field shows it and the latest dialog, the bottom sheet,
        // is no longer showing.
        LoginActivity activity = AppHarness.launchApp();
        AppHarness.chooseServiceType(activity, "Development");
        assertEquals("Development", ((EditText) activity.findViewById(R.id.edServiceType)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedInUserGoesStraightToTheWorkspaces() throws Exception {
        // The first sign-in leaves a stored session. The second launch therefore finishes
        // LoginActivity at once and starts WorkspaceActivity instead of showing the form.
        standIn.setEulaAccepted("bob@login.test", true);
        LoginActivity first = AppHarness.launchApp();
        AppHarness.signIn(first, "bob@login.test", "Development");
        AppHarness.awaitWorkspace(first);

        LoginActivity again = AppHarness.launchApp();
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(WorkspaceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyEmailStartsNoSignIn() {
        // The service type is chosen but the e-mail is left empty. Pressing Next must keep the
        // e-mail fragment, leave the button dimmed at alpha 0.6 and keep the error text INVISIBLE,
        // which holds its space, rather than GONE.
        LoginActivity activity = AppHarness.launchApp();
        AppHarness.chooseServiceType(activity, "Production");
        activity.findViewById(R.id.btnNext).performClick();
        AppHarness.idleUntil(() -> true, 500);
        assertTrue(activity.getFragmentStackHandler().getCurrentFragment() instanceof LoginEMailFragment);
        assertEquals(0.6f, activity.findViewById(R.id.btnNext).getAlpha(), 0.001f);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.error_text).getVisibility());
    }

    @Test
    public void redirectWithAnotherStateIsRefused() throws Exception {
        // Each opening of the sign-in page carries a state query parameter. The test records the
        // first page's state, closes that page and opens a second one. It then rewrites the second
        // address to carry the first state before following its redirect.
        LoginActivity activity = AppHarness.launchApp();
        WebEvents listener = new WebEvents();
        List<Integer> webEvents = listener.fired;
        EventBus.getDefault().register(listener);
        try {
            AppHarness.fillIn(activity, "fay@login.test", "Production");
            String earlier = Uri.parse(openSignInPage(activity)).getQueryParameter("state");
            activity.findViewById(R.id.btn_close).performClick();
            AppHarness.idleUntil(() -> activity.getFragmentStackHandler().getCurrentFragment() instanceof LoginEMailFragment, 2000);
            // The sign-in page is opened again: the redirect carries the state the earlier page was sent with.
            String page = openSignInPage(activity);
            page = page.replace("state=" + Uri.parse(page).getQueryParameter("state"), "state=" + earlier);
            WebView webView = activity.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.web_view_sign_in);
            AppHarness.followSignInRedirect(webView, page);
            // The view model must fire exactly one event, CLOSE_SCREEN. No session may be stored:
            // the e-mail fragment is back and getCurrentUserInfo is null.
            AppHarness.idleUntil(() -> !webEvents.isEmpty(), 2000);
            assertEquals(Arrays.asList(WebSignInFragmentEvent.CLOSE_SCREEN), webEvents);
            assertTrue(activity.getFragmentStackHandler().getCurrentFragment() instanceof LoginEMailFragment);
            assertNull(UserInfoHandler.getCurrentUserInfo());
        } finally {
            // The default bus outlives this test, so the listener is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Presses Next and returns the address the sign-in page loads. */
    private static String openSignInPage(LoginActivity activity) {
        // Expects the e-mail and service type to be filled in already. The address is read through
        // Robolectric's WebView shadow as the last URL loaded.
        activity.findViewById(R.id.btnNext).performClick();
        AppHarness.idleUntil(() -> activity.getFragmentStackHandler().getCurrentFragment() instanceof WebSignInFragment, 2000);
        WebView webView = activity.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.web_view_sign_in);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** What the sign-in page's view model reports (0 token exchange started, 1 refused). */
    public static class WebEvents {
        final List<Integer> fired = new ArrayList<>();

        @Subscribe
        public void onEvent(WebSignInFragmentEvent event) {
            fired.add(event.eventFired);
        }
    }

    /** The shown EULA dialog, whichever other dialogs (the workspaces' sync progress) came before or after it. */
    private static AlertDialog awaitEulaDialog() {
        // Waits up to 10000 ms for a match, then returns a second lookup.
        AppHarness.idleUntil(() -> shownEulaDialog() != null, 10000);
        return shownEulaDialog();
    }

    private static AlertDialog shownEulaDialog() {
        // Every shown dialog is searched for the title, not only the latest one, so the EULA is
        // still found when another dialog came after it. Closed ones are skipped through
        // isShowing.
        String title = RuntimeEnvironment.getApplication().getString(R.string.eula_title);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && AppHarness.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
