package com.prisavik.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.adapters.MessageSettingsPagerAdapter;
import com.prisavik.teamwork.ui.fragment.CreateWSFragment;
import com.prisavik.teamwork.ui.fragment.MessageSettingsFragment;
import com.prisavik.teamwork.ui.fragment.SearchWSFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

/** Tab restore and workspaces (list, search and join, create, settings, members, leave/delete), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkspacesTest {

    /**
     * Each test uses its own test domain for accounts, so seeded workspaces do not show up in
     * another test's lists or searches.
     */
    private final StandInServer standIn = AppHarness.standIn();

    @Test
    public void workspacesTabListsTheSubscribedWorkspacesAndFiltersThem() throws Exception {
        // The signed-in account belongs to two of the three workspaces; the third has only the
        // other member and must not be listed.
        standIn.workspace("Alpha", "ann@ws22.test", "bob@ws22.test");
        standIn.workspace("Almanac", "bob@ws22.test", "ann@ws22.test");
        standIn.workspace("Beta", "bob@ws22.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws22.test");
        RecyclerView rows = home.findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> rows.getChildCount() == 2, 5000);
        List<String> shown = AppHarness.texts(rows);
        assertTrue(shown.toString(), shown.contains("Alpha") && shown.contains("Almanac") && !shown.contains("Beta"));

        ((SearchView) home.findViewById(R.id.ws_search_view)).setQuery("alph", false);
        AppHarness.idleUntil(() -> rows.getChildCount() == 1, 2000);
        assertTrue(AppHarness.texts(rows).contains("Alpha"));
    }

    @Test
    public void aNewMentionMarksItsWorkspaceRow() throws Exception {
        String jid = standIn.workspace("Kiln", "bob@ws22m.test", "ann@ws22m.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws22m.test");
        // The websocket must be running for the mention pushed below to reach the list.
        AppHarness.startWebsocket();
        RecyclerView rows = home.findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> AppHarness.row(rows, "Kiln") != null, 5000);
        // The mention marker starts hidden on a row with no mentions.
        assertFalse(AppHarness.row(rows, "Kiln").findViewById(R.id.MentionCount).isShown());
        standIn.mention(jid, "bob@ws22m.test", "ann@ws22m.test", "ann, the glaze");
        AppHarness.idleUntil(() -> AppHarness.row(rows, "Kiln").findViewById(R.id.MentionCount).isShown(), 5000);
    }

    @Test
    public void theChatsTabComesBackOnRelaunch() throws Exception {
        WorkspaceActivity home = AppHarness.signedIn("ann@ws19.test");
        TabLayout tabs = home.findViewById(R.id.app_tab_bar);
        // The chats tab is found by its label text rather than by its position.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppHarness.texts(tabs.getTabAt(i).view).contains(home.getString(R.string.uim))) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        AppHarness.idleUntil(() -> home.getFragmentStackHandler().getCurrentFragment() instanceof ImConversationListFragment, 2000);

        // A fresh activity built from the app's launch intent is the relaunch; it should restore
        // the chats tab picked above.
        WorkspaceActivity again = Robolectric.buildActivity(WorkspaceActivity.class,
                AppHarness.awaitWorkspace(AppHarness.launchApp())).setup().get();
        // The condition never holds, so this waits the whole second before checking the restored
        // fragment.
        AppHarness.idleFor(() -> false, 1000);
        assertTrue(again.getFragmentStackHandler().getCurrentFragment() instanceof ImConversationListFragment);
    }

    @Test
    public void searchFindsAPublicWorkspaceAndJoinsIt() throws Exception {
        String jid = standIn.workspace("Gardening", "bob@ws23.test");
        standIn.profile(jid).put("description", "Plants and seeds");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws23.test");
        RecyclerView results = search(home, "garden");
        AppHarness.idleUntil(() -> results.getChildCount() == 1, 5000);
        assertTrue(AppHarness.texts(results).contains("Plants and seeds"));

        results.getChildAt(0).findViewById(R.id.joinWorkspace).performClick();
        AppHarness.idleUntil(() -> WorkspaceTeamHandler.isSubscribedWorkspace(jid), 5000);
        assertEquals("moderator", standIn.members(jid).get("ann@ws23.test"));
        // After joining, the local subscriber list also holds the workspace's existing member.
        assertTrue(WorkspaceTeamHandler.getListOfSubscribers(jid).contains("bob@ws23.test"));

        // Going back returns to the list, which should now include the joined workspace.
        home.onBackpressed();
        RecyclerView rows = home.findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> AppHarness.texts(rows).contains("Gardening"), 3000);
    }

    @Test
    public void searchLeavesOutPrivateWorkspacesOfOthers() throws Exception {
        String secret = standIn.workspace("Knitting secrets", "bob@ws23b.test");
        // Marking the profile not searchable keeps it out of other accounts' search results, so
        // one of the two matches is left.
        standIn.profile(secret).put("searchable", "false");
        standIn.workspace("Knitting club", "bob@ws23b.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws23b.test");
        RecyclerView results = search(home, "knitting");
        AppHarness.idleUntil(() -> results.getChildCount() == 1, 5000);
        assertFalse(AppHarness.texts(results).contains("Knitting secrets"));

        // The person types again and clears the field before the answer comes: the list stays empty.
        SearchView field = home.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.ws_search_view);
        // The query is changed and then cleared before any answer can arrive.
        field.setQuery("knit", false);
        field.setQuery("", false);
        // After the full wait the list must still be empty, so a late answer for "knit" does not
        // repopulate it.
        AppHarness.idleFor(() -> false, 1500);
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void createdWorkspaceIsStoredWithItsOwnerAndInvitedMembersAndOpened() throws Exception {
        // Both accounts are created first so the member search can find them.
        standIn.account("cleo@ws24.test");
        standIn.account("dora@ws24.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws24.test");
        View screen = createScreen(home, "Rockets");
        ((EditText) screen.findViewById(R.id.ws_desc)).setText("Launch plans");
        // Turning on the private switch is stored on the profile as searchable "false".
        screen.findViewById(R.id.ws_private_switch).performClick();
        screen.findViewById(R.id.message_avatar_text).performClick();
        // Tapping the avatar starts a gallery pick; pickPhoto answers it with a small PNG.
        pickPhoto(home);
        AutoCompleteTextView search = screen.findViewById(R.id.autoCompleteText);
        for (String name : new String[] {"cleo", "dora"}) {
            search.setText(name);
            // For each name the wait lasts until exactly one suggestion remains and its jid starts
            // with that name, so the right contact is picked.
            AppHarness.idleUntil(() -> search.getAdapter().getCount() == 1
                    && ((Contact) search.getAdapter().getItem(0)).getUserJid().startsWith(name), 5000);
            // The item listener is called directly with position 0; the parent and view arguments
            // are null.
            search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        }
        RecyclerView invited = screen.findViewById(R.id.members_list);
        assertEquals(2, invited.getAdapter().getItemCount());
        screen.findViewById(R.id.next_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        AppHarness.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The new workspace's jid travels in the started intent under the key held in the
        // workspace_jid string resource.
        String jid = started.getStringExtra(home.getString(R.string.workspace_jid));
        JSONObject profile = standIn.profile(jid);
        assertEquals("Rockets", profile.getString("title"));
        assertEquals("Launch plans", profile.getString("description"));
        assertEquals("false", profile.getString("searchable"));
        // The creator becomes owner and each invited account moderator.
        assertEquals("owner", standIn.members(jid).get("ann@ws24.test"));
        assertEquals("moderator", standIn.members(jid).get("cleo@ws24.test"));
        assertEquals("moderator", standIn.members(jid).get("dora@ws24.test"));
        assertTrue(WorkspaceTeamHandler.getListOfSubscribers(jid).containsAll(List.of("cleo@ws24.test", "dora@ws24.test")));
        // The picked photo was uploaded as media and the profile's avatar_id points at it.
        assertTrue(standIn.media(jid, profile.getString("avatar_id")).length > 0);
        assertTrue(WorkspaceTeamHandler.isSubscribedWorkspace(jid));
        assertEquals("Rockets", WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsTitle());
    }

    @Test
    public void aTakenNameShowsTheDuplicateHintAndCreatesNothing() throws Exception {
        standIn.workspace("Hangar", "bob@ws24b.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws24b.test");
        // The name differs from the seeded "Hangar" only in case, yet the test expects it to count
        // as taken.
        View screen = createScreen(home, "hangar");
        screen.findViewById(R.id.next_btn).performClick();
        AppHarness.idleUntil(() -> screen.findViewById(R.id.duplicate_ws).getVisibility() == View.VISIBLE, 5000);
        assertTrue(AppHarness.texts(screen).contains("A workspace with this name already exists"));
        // No activity was started, so nothing was created or opened.
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.worksp_name)).setText("hangar 2");
        // Changing the name hides the duplicate hint at once, without waiting.
        assertEquals(View.GONE, screen.findViewById(R.id.duplicate_ws).getVisibility());
    }

    /** The create screen, opened from the Workspaces tab's button, with the name typed. */
    private static View createScreen(WorkspaceActivity home, String name) {
        // The create button is on the Workspaces tab, which is shown after sign-in.
        home.findViewById(R.id.create_ws_btn).performClick();
        AppHarness.idleUntil(() -> home.getFragmentStackHandler().getCurrentFragment() instanceof CreateWSFragment, 2000);
        // The returned view is the CreateWSFragment's root, found once the fragment is current.
        View screen = home.getFragmentStackHandler().getCurrentFragment().getView();
        ((EditText) screen.findViewById(R.id.worksp_name)).setText(name);
        return screen;
    }

    @Test
    public void settingsRenameTheWorkspaceForEveryMember() throws Exception {
        String jid = standIn.workspace("Orbit", "ann@ws25.test", "bob@ws25.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws25.test");
        AppHarness.startWebsocket();
        MessageActivity chat = AppHarness.openWorkspace(home, "Orbit");
        // Page 1 of the settings pager holds the name, description and other workspace options.
        View settings = settings(chat, 1);
        EditText name = settings.findViewById(R.id.worksp_name);
        // The name is focused, changed and then unfocused; losing focus is the step the duplicate
        // check in the next test waits on.
        name.requestFocus();
        name.setText("Orbit team");
        name.clearFocus();
        ((EditText) settings.findViewById(R.id.ws_desc)).setText("Around and around");
        // A short idle lets the name check and the description change settle before done is
        // pressed.
        AppHarness.idleFor(() -> false, 500);
        shadowOf(chat).clickMenuItem(DONE);
        AppHarness.idleUntil(() -> "Orbit team".equals(WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsTitle()), 5000);
        assertEquals("Around and around", standIn.profile(jid).getString("description"));
        assertEquals("Around and around", WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsDescription());
        // A saved change closes the settings screen.
        assertFalse(chat.getFragmentStackHandler().getCurrentFragment() instanceof MessageSettingsFragment);
    }

    @Test
    public void settingsRefuseATakenNameWithoutSending() throws Exception {
        standIn.workspace("Crater", "bob@ws25b.test");
        String jid = standIn.workspace("Dune", "ann@ws25b.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws25b.test");
        MessageActivity chat = AppHarness.openWorkspace(home, "Dune");
        View settings = settings(chat, 1);
        EditText name = settings.findViewById(R.id.worksp_name);
        name.requestFocus();
        name.setText("Crater");
        name.clearFocus();
        // The duplicate hint appears after focus leaves a taken name.
        AppHarness.idleUntil(() -> settings.findViewById(R.id.duplicate_ws).getVisibility() == View.VISIBLE, 5000);
        shadowOf(chat).clickMenuItem(DONE);
        AppHarness.idleFor(() -> false, 500);
        assertEquals("Dune", standIn.profile(jid).getString("title"));
        assertTrue(chat.getFragmentStackHandler().getCurrentFragment() instanceof MessageSettingsFragment);
    }

    @Test
    public void notificationPreferenceIsSentAndStored() throws Exception {
        String jid = standIn.workspace("Beacon", "ann@ws25c.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws25c.test");
        AppHarness.startWebsocket();
        MessageActivity chat = AppHarness.openWorkspace(home, "Beacon");
        View settings = settings(chat, 1);
        TextView selected = settings.findViewById(R.id.selected_notification);
        // The label shows the stored preference before any change.
        assertEquals("Mentions and my tasks", selected.getText().toString());
        selected.performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        // The local preference value is polled because it changes only after the server answers.
        AppHarness.idleUntil(() -> WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsNotificationPreference() == 4, 5000);
        assertEquals("all", standIn.notificationPreference("ann@ws25c.test", jid).getString(0));
        assertEquals("All messages", selected.getText().toString());
    }

    @Test
    public void aPickedPhotoBecomesTheWorkspaceAvatarAndCanBeRemoved() throws Exception {
        String jid = standIn.workspace("Canvas", "ann@ws25d.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws25d.test");
        AppHarness.startWebsocket();
        MessageActivity chat = AppHarness.openWorkspace(home, "Canvas");
        View settings = settings(chat, 1);
        settings.findViewById(R.id.message_avatar_text).performClick();
        pickPhoto(chat);
        // The upload finishes asynchronously; the profile's avatar_id appears once it is stored.
        AppHarness.idleUntil(() -> standIn.profile(jid).has("avatar_id"), 5000);
        String avatarId = standIn.profile(jid).getString("avatar_id");
        assertTrue(standIn.media(jid, avatarId).length > 0);
        // The local workspace takes the same avatar id once the change reaches it.
        AppHarness.idleUntil(() -> avatarId.equals(WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsAvatarId()), 5000);

        settings.findViewById(R.id.message_avatar_text).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // After removal the local avatar id is empty and the profile no longer has the key.
        AppHarness.idleUntil(() -> WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsAvatarId().isEmpty(), 5000);
        assertFalse(standIn.profile(jid).has("avatar_id"));
    }

    @Test
    public void membersAreAddedAndRemovedOnTheServerAndLocally() throws Exception {
        // The extra account exists only so the member search can find it.
        standIn.account("carl@ws26.test");
        String jid = standIn.workspace("Pier", "ann@ws26.test", "bob@ws26.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws26.test");
        AppHarness.startWebsocket();
        MessageActivity chat = AppHarness.openWorkspace(home, "Pier");
        // Page 0 of the settings pager lists the members.
        View members = settings(chat, 0);
        RecyclerView rows = members.findViewById(R.id.members_list);
        AppHarness.idleUntil(() -> rows.getChildCount() == 2, 5000);

        View bob = AppHarness.row(rows, "bob");
        // Long-pressing the other member's row opens a dialog whose delete entry marks them for
        // removal.
        bob.findViewById(R.id.swipe_row_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_lay).performClick();
        members.findViewById(R.id.add_members).performClick();
        AutoCompleteTextView search = members.findViewById(R.id.autoCompleteText);
        search.setText("carl");
        AppHarness.idleUntil(() -> search.getAdapter().getCount() == 1, 5000);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The removal and the addition are both sent only when done is pressed.
        shadowOf(chat).clickMenuItem(DONE);

        AppHarness.idleUntil(() -> WorkspaceTeamHandler.getListOfSubscribers(jid).contains("carl@ws26.test"), 5000);
        assertEquals("moderator", standIn.members(jid).get("carl@ws26.test"));
        assertEquals("none", standIn.members(jid).get("bob@ws26.test"));
        // The local subscriber list is updated only after the server answers, so it is polled.
        AppHarness.idleUntil(() -> !WorkspaceTeamHandler.getListOfSubscribers(jid).contains("bob@ws26.test"), 5000);
    }

    @Test
    public void aRefusedMemberChangeIsToldAndTheScreenStays() throws Exception {
        String jid = standIn.workspace("Quay", "bob@ws26b.test", "ann@ws26b.test");
        MessageActivity chat = AppHarness.openWorkspace(AppHarness.signedIn("ann@ws26b.test"), "Quay");
        View members = settings(chat, 0);
        RecyclerView rows = members.findViewById(R.id.members_list);
        AppHarness.idleUntil(() -> AppHarness.row(rows, "bob") != null, 5000);
        AppHarness.row(rows, "bob").findViewById(R.id.swipe_row_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_lay).performClick();
        shadowOf(chat).clickMenuItem(DONE);
        // A refused removal is reported with the err_unauthorized toast.
        AppHarness.idleUntil(() -> chat.getString(R.string.err_unauthorized).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("owner", standIn.members(jid).get("bob@ws26b.test"));
        assertTrue(chat.getFragmentStackHandler().getCurrentFragment() instanceof MessageSettingsFragment);
    }

    @Test
    public void leavingDropsTheWorkspaceHereAndOnTheServer() throws Exception {
        String jid = standIn.workspace("Harbour", "bob@ws27.test", "ann@ws27.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws27.test");
        MessageActivity chat = AppHarness.openWorkspace(home, "Harbour");
        View settings = settings(chat, 1);
        // A member who is not the owner does not see the delete button.
        assertEquals(View.GONE, settings.findViewById(R.id.delete_ws_btn).getVisibility());
        settings.findViewById(R.id.leave_ws_button).performClick();
        // Leaving finishes the chat activity.
        AppHarness.idleUntil(chat::isFinishing, 5000);
        assertEquals("none", standIn.members(jid).get("ann@ws27.test"));
        assertFalse(WorkspaceTeamHandler.isSubscribedWorkspace(jid));
        assertNull(WorkspaceTeamHandler.getWorkspaceFromId(jid));
    }

    @Test
    public void theOwnerDeletesTheWorkspaceAfterConfirming() throws Exception {
        String jid = standIn.workspace("Lighthouse", "ann@ws27b.test", "bob@ws27b.test");
        WorkspaceActivity home = AppHarness.signedIn("ann@ws27b.test");
        MessageActivity chat = AppHarness.openWorkspace(home, "Lighthouse");
        View settings = settings(chat, 1);
        settings.findViewById(R.id.delete_ws_btn).performClick();
        // Delete asks for confirmation first; only the positive button goes ahead.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(chat::isFinishing, 5000);
        assertNull(standIn.members(jid));
        assertNull(WorkspaceTeamHandler.getWorkspaceFromId(jid));
    }

    /** The id of the settings screen's done action. */
    private static final int DONE = 1;

    /** Opens the workspace's settings from the chat's menu and shows the page (0 members, 1 settings); returns the page. */
    private static View settings(MessageActivity chat, int page) {
        // The settings entry is clicked through the activity's options menu by its id.
        shadowOf(chat).clickMenuItem(R.id.ws_settings);
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof MessageSettingsFragment, 2000);
        ViewPager pager = chat.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.viewpager_msg);
        // A short idle after switching pages lets the pager create the page's view before it is
        // read.
        pager.setCurrentItem(page);
        AppHarness.idleFor(() -> false, 300);
        // The page view is taken from the adapter's fragment for that page.
        return ((MessageSettingsPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The gallery's part: answers the app's pick request with a small photo. */
    private static void pickPhoto(Activity activity) {
        // The pick is taken from the for-result queue; the matching plain start is also removed,
        // so later peeks on the started-activity queue see only later starts, such as the chat
        // opened after creating.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG gives the app a small real image to read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes are registered for the content URI, so the app gets them when it opens
        // that URI.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // The result carries RESULT_OK and the photo's URI as its data, as a gallery would return
        // it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }


    /** Opens the search screen from the toolbar and types the text, as the person does; returns its result list. */
    private static RecyclerView search(WorkspaceActivity home, String text) {
        // The search screen opens from the toolbar's search action.
        shadowOf(home).clickMenuItem(R.id.search);
        AppHarness.idleUntil(() -> home.getFragmentStackHandler().getCurrentFragment() instanceof SearchWSFragment, 2000);
        View screen = home.getFragmentStackHandler().getCurrentFragment().getView();
        // One search action on the screen: the toolbar's goes while the search field is there.
        AppHarness.idleUntil(() -> home.findViewById(R.id.search) == null, 2000);
        ((SearchView) screen.findViewById(R.id.ws_search_view)).setQuery(text, false);
        // The result list has the id ws_list, the same id as the workspace list, and is looked up
        // inside the search screen.
        return screen.findViewById(R.id.ws_list);
    }
}
