package com.prisavik.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.ReactionFragmentTabs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Workspace chat (read, post, message actions, reactions, conference), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceChatTest {

    private final StandInServer standIn = AppHarness.standIn();

    @Test
    public void openingAWorkspaceShowsItsMessagesAndMarksThemRead() throws Exception {
        // The other member posts before the chat is opened, so the message can only reach the
        // screen from what the app loads on opening.
        String jid = standIn.workspace("Design", "ann@chat28.test", "bob@chat28.test");
        JSONObject post = standIn.post(jid, "bob@chat28.test", "Hello Ann");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chat28.test"), "Design");
        // screen(chat) is re-read on every poll, so the wait ends as soon as the loaded message is
        // drawn.
        AppHarness.idleUntil(() -> screen(chat).contains("Hello Ann"), 5000);
        assertTrue(screen(chat).toString(), screen(chat).contains("Design"));
        // The read marker is stored after the messages are shown, so it is polled rather than
        // asserted at once; it must end up equal to the seeded post's id.
        AppHarness.idleUntil(() -> post.optString("id").equals(WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsLastReadId()), 5000);
        assertEquals(0, WorkspaceTeamHandler.getWorkspaceFromId(jid).getWsUnreadCount());
    }

    @Test
    public void postingAMessageWithAMentionShowsItAndMentionsTheMember() throws Exception {
        String jid = standIn.workspace("Plans", "ann@chat29.test", "bob@chat29.test");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chat29.test"), "Plans");
        CustomMentionsEditText input = chat.findViewById(R.id.input_edit_text);
        // With an empty input the send button starts disabled; the assertion after the mention is
        // picked shows that picking enables it.
        assertFalse(chat.findViewById(R.id.btn_send).isEnabled());
        input.setText("Ship it ");
        // The cursor goes to the end so the appended "@" token follows the typed text, as it would
        // when typing.
        input.setSelection(input.length());
        input.append("@bob");
        // The popup is read only once it is open and lists more than one row.
        AppHarness.idleUntil(() -> input.getPopupWindow().isShowing() && input.getPopupWindow().getListView().getCount() > 1, 5000);
        ListView suggestions = input.getPopupWindow().getListView();
        // Each row is built fresh from the adapter and clicked if its text contains the other
        // member's name, which picks the suggestion the way a tap would.
        for (int i = 0; i < suggestions.getCount(); i++) {
            View row = suggestions.getAdapter().getView(i, null, suggestions);
            if (AppHarness.texts(row).contains("bob")) {
                row.performClick();
            }
        }
        assertTrue(chat.findViewById(R.id.btn_send).isEnabled());
        chat.findViewById(R.id.btn_send).performClick();
        AppHarness.idleUntil(() -> screen(chat).contains("Ship it @bob"), 5000);
        // The server copy carries the mention as an anchor with a jid: link, while the screen
        // shows only the plain "@" text.
        assertEquals("Ship it <a href=\"jid:bob@chat29.test\">@bob</a>", standIn.posts(jid).get(0).getString("content"));
        // A successful send leaves the input empty.
        assertEquals("", String.valueOf(input.getText()).trim());
        // The mention recorded for the other member points at the same post id as the stored
        // message.
        assertEquals(standIn.posts(jid).get(0).getString("id"),
                standIn.mentions("bob@chat29.test").get(0).getJSONObject("message").getString("id"));
    }

    @Test
    public void replyingEditingAndDeletingMessages() throws Exception {
        String jid = standIn.workspace("Lunch", "ann@chat30.test", "bob@chat30.test");
        String bobs = standIn.post(jid, "bob@chat30.test", "Lunch today?").getString("id");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chat30.test"), "Lunch");
        AppHarness.idleUntil(() -> screen(chat).contains("Lunch today?"), 5000);

        // On a message by another member the options bar hides the edit action.
        longPress(chat, "Lunch today?");
        assertEquals(View.GONE, chat.findViewById(R.id.edit_btn).getVisibility());
        chat.findViewById(R.id.reply_btn).performClick();
        assertTrue(chat.findViewById(R.id.reply_msg_layout).isShown());
        send(chat, "Yes");
        AppHarness.idleUntil(() -> screen(chat).contains("Yes"), 5000);
        // Post 0 is the seeded message and post 1 the reply, whose in_reply_to holds the seeded
        // message's id.
        assertEquals(bobs, standIn.posts(jid).get(1).getString("in_reply_to"));

        // An edit shows as one; clearing the input, or closing the bar, drops it, and the next text is a new post.
        CustomMentionsEditText input = chat.findViewById(R.id.input_edit_text);
        longPress(chat, "Yes");
        chat.findViewById(R.id.edit_btn).performClick();
        // Edit mode is shown by the edit_message label in the bar above the input.
        assertTrue(screen(chat).contains(chat.getString(R.string.edit_message)));
        input.setText("");
        send(chat, "See you");
        AppHarness.idleUntil(() -> screen(chat).contains("See you"), 5000);
        // Because the input was cleared, the edit was dropped: "See you" is stored as a new post 2
        // and post 1 keeps its text.
        assertEquals("See you", standIn.posts(jid).get(2).getString("content"));
        assertEquals("Yes", standIn.posts(jid).get(1).getString("content"));
        longPress(chat, "Yes");
        chat.findViewById(R.id.edit_btn).performClick();
        // Closing the bar in edit mode empties the input and hides the bar.
        chat.findViewById(R.id.close_btn).performClick();
        assertEquals("", String.valueOf(input.getText()));
        assertFalse(chat.findViewById(R.id.reply_msg_layout).isShown());

        longPress(chat, "Yes");
        chat.findViewById(R.id.edit_btn).performClick();
        // Opening edit again pre-fills the input with the message's current text.
        assertEquals("Yes", String.valueOf(input.getText()));
        send(chat, "Yes, at noon");
        AppHarness.idleUntil(() -> screen(chat).contains("Yes, at noon"), 5000);
        // Sending in edit mode rewrites post 1 in place rather than adding a post.
        assertEquals("Yes, at noon", standIn.posts(jid).get(1).getString("content"));

        longPress(chat, "Yes, at noon");
        chat.findViewById(R.id.delete_btn).performClick();
        AppHarness.idleUntil(() -> !screen(chat).contains("Yes, at noon"), 5000);
        assertTrue(standIn.posts(jid).get(1).getBoolean("deleted"));
        assertTrue(screen(chat).contains("Lunch today?"));
    }

    @Test
    public void reactingToAMessageAndSeeingWhoReacted() throws Exception {
        String jid = standIn.workspace("News", "ann@chat31.test", "bob@chat31.test");
        String id = standIn.post(jid, "bob@chat31.test", "Great news").getString("id");
        // The reaction is seeded before opening, so the love icon comes from loaded data.
        standIn.react(jid, id, "bob@chat31.test", "love");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chat31.test"), "News");
        AppHarness.idleUntil(() -> screen(chat).contains("Great news"), 5000);
        RecyclerView messages = chat.findViewById(R.id.recycler_view_msg);
        assertTrue(AppHarness.row(messages, "Great news").findViewById(R.id.emojiLoveIt).isShown());
        assertFalse(AppHarness.row(messages, "Great news").findViewById(R.id.emojiThumbsUp).isShown());

        longPress(chat, "Great news");
        // Picking an option from the long-press bar adds the signed-in member's reaction.
        chat.findViewById(R.id.emoji1).performClick();
        AppHarness.idleUntil(() -> AppHarness.row(messages, "Great news").findViewById(R.id.emojiThumbsUp).isShown(), 5000);
        // The stored array keeps the earlier reaction first and appends the new one after it.
        assertEquals("[{\"user_id\":\"bob@chat31.test\",\"reaction_type\":\"love\"},{\"user_id\":\"ann@chat31.test\",\"reaction_type\":\"thumbs_up\"}]",
                standIn.posts(jid).get(0).getJSONArray("reactions").toString());

        // Tapping the reaction bar opens the tabbed view of who reacted; its "All" tab counts both
        // reactions.
        AppHarness.row(messages, "Great news").findViewById(R.id.emoticonWsBar).performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof ReactionFragmentTabs, 5000);
        AppHarness.idleUntil(() -> screen(chat).contains("All 2"), 5000);
        assertTrue(screen(chat).contains("ann") && screen(chat).contains("bob"));
    }

    @Test
    public void startingJoiningAndEndingAConference() throws Exception {
        String jid = standIn.workspace("Standup", "ann@chat32.test", "bob@chat32.test");
        // A conference vendor entry is added to the account before the chat opens.
        standIn.account("ann@chat32.test").vendors.add("0");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chat32.test"), "Standup");
        // No conference bar is shown before one is started.
        assertFalse(chat.findViewById(R.id.ws_conference_layout).isShown());
        startConference(chat);
        assertTrue(screen(chat).contains("Conference call"));
        chat.findViewById(R.id.ws_conf_start).performClick();
        AppHarness.idleUntil(() -> chat.findViewById(R.id.ws_conference_layout).isShown(), 5000);
        JSONObject conference = standIn.conference(jid);
        assertTrue(conference.getBoolean("is_active"));

        chat.findViewById(R.id.ws_conference_start_layout).performClick();
        assertTrue(screen(chat).contains(conference.getString("participant_code")));
        chat.findViewById(R.id.ws_conf_join).performClick();
        // Joining starts an activity whose data is the participant URL; getNextStartedActivity
        // also removes it from the shadow's queue.
        assertEquals(conference.getString("participant_url"), shadowOf(chat).getNextStartedActivity().getDataString());
        chat.findViewById(R.id.wsConfEnd).performClick();
        AppHarness.idleUntil(() -> !chat.findViewById(R.id.ws_conference_layout).isShown(), 5000);
        assertFalse(standIn.conference(jid).getBoolean("is_active"));
    }

    @Test
    public void callMeWhileStartingAConferenceCallsTheOwnPhone() throws Exception {
        String jid = standIn.workspace("Sales", "ann@callme.test", "bob@callme.test");
        standIn.account("ann@callme.test").vendors.add("0");
        // With a phone on the account, the start-and-call action needs no prompt.
        standIn.account("ann@callme.test").phone = "+15550111";
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@callme.test"), "Sales");
        startConference(chat);
        chat.findViewById(R.id.ws_conf_start_call).performClick();
        // Waits for exactly one request, so a duplicate call-me would keep the count from
        // matching.
        AppHarness.idleUntil(() -> standIn.callMeRequests(jid).size() == 1, 5000);
        assertTrue(standIn.conference(jid).getBoolean("is_active"));
        // The call-me request carries the account's own phone number.
        assertEquals("+15550111", standIn.callMeRequests(jid).get(0).getString("number"));
        AppHarness.idleUntil(() -> chat.getString(R.string.call_me_placed).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void callMeWithoutAPhoneAsksForTheNumberToCall() throws Exception {
        String jid = standIn.workspace("Support", "ann@callto.test", "bob@callto.test");
        standIn.account("ann@callto.test").vendors.add("0");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@callto.test"), "Support");
        startConference(chat);
        chat.findViewById(R.id.ws_conf_start).performClick();
        AppHarness.idleUntil(() -> chat.findViewById(R.id.ws_conference_layout).isShown(), 5000);
        // With no phone on the account, joining by call opens a dialog that asks for the number.
        chat.findViewById(R.id.wsConfJoinCall).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its view tree, since the test does not use its
        // id.
        editText(ask.getWindow().getDecorView()).setText("+15550122");
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> standIn.callMeRequests(jid).size() == 1, 5000);
        assertEquals("+15550122", standIn.callMeRequests(jid).get(0).getString("number"));
        AppHarness.idleUntil(() -> chat.getString(R.string.call_me_placed).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void aConferenceWithAVendorNoLongerEnabledIsRefused() throws Exception {
        String jid = standIn.workspace("Board", "ann@chatconf.test", "bob@chatconf.test");
        // The vendor list is emptied after the chat opens, so the option still shows from what was
        // loaded but the start is refused.
        standIn.account("ann@chatconf.test").vendors.add("1");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chatconf.test"), "Board");
        standIn.account("ann@chatconf.test").vendors.clear();
        startConference(chat);
        assertTrue(screen(chat).contains("Zoom meeting"));
        chat.findViewById(R.id.ws_conf_start).performClick();
        AppHarness.idleUntil(() -> chat.getString(R.string.conference_failed).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(chat.findViewById(R.id.ws_conference_layout).isShown());
        // A refused start leaves no conference record at all, so conference(jid) is null.
        assertNull(standIn.conference(jid));
    }

    @Test
    public void aPostThatFailsIsKeptUndeliveredAndSentAgainOnRetry() throws Exception {
        String jid = standIn.workspace("Ops", "ann@chatretry.test", "bob@chatretry.test");
        MessageActivity chat = AppHarness.openWorkspace(signedIn("ann@chatretry.test"), "Ops");
        standIn.setChannelDown("ann@chatretry.test", true);
        send(chat, "Deploy done");
        AppHarness.idleUntil(() -> screen(chat).contains("Deploy done"), 5000);
        assertTrue(standIn.posts(jid).isEmpty());
        assertEquals(1, MessagesHandler.getAllUndeliveredMessagesForWs(jid).size());

        standIn.setChannelDown("ann@chatretry.test", false);
        RecyclerView messages = chat.findViewById(R.id.recycler_view_msg);
        // Long-pressing an undelivered message opens a resend dialog instead of the options bar.
        AppHarness.row(messages, "Deploy done").findViewById(R.id.messageItem).performLongClick();
        Dialog resend = ShadowDialog.getLatestDialog();
        assertFalse(chat.findViewById(R.id.ws_msg_options_layout).isShown());
        resend.findViewById(R.id.retry).performClick();
        // Both conditions must hold: the post reached the server exactly once and the undelivered
        // store for this workspace is empty.
        AppHarness.idleUntil(() -> standIn.posts(jid).size() == 1 && MessagesHandler.getAllUndeliveredMessagesForWs(jid).isEmpty(), 5000);
        assertEquals("Deploy done", standIn.posts(jid).get(0).getString("content"));
        AppHarness.idleUntil(() -> screen(chat).contains("Deploy done"), 5000);
    }

    /** Long-presses the shown message with this text, as the person does. */
    private static void longPress(MessageActivity chat, String text) {
        RecyclerView messages = chat.findViewById(R.id.recycler_view_msg);
        // The row is found among the shown message rows by its text.
        View row = AppHarness.row(messages, text);
        row.findViewById(R.id.messageItem).performLongClick();
        // Callers can use the bar's buttons only after this wait returns.
        AppHarness.idleUntil(() -> chat.findViewById(R.id.ws_msg_options_layout).isShown(), 2000);
    }

    /** Picks "start conference" in the composer's attach menu. */
    private static void startConference(MessageActivity chat) {
        chat.findViewById(R.id.add_item).performClick();
        // The attach menu opens as a dialog; its start_conference entry is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.start_conference).performClick();
        AppHarness.idleUntil(() -> chat.findViewById(R.id.ws_conf_start_layout).isShown(), 2000);
    }

    /** The field the person types into in a dialog. */
    private static android.widget.EditText editText(View view) {
        // Depth-first search that returns the first EditText found, or null if the tree has none.
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        // The loop condition also checks for a ViewGroup, so a leaf that is not an EditText falls
        // straight through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text is set and sent without waiting; callers poll for the result.
     */
    private static void send(MessageActivity chat, String text) {
        CustomMentionsEditText input = chat.findViewById(R.id.input_edit_text);
        input.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Every text shown in the activity's window, re-read on each call so polls see fresh content.
     */
    private static List<String> screen(MessageActivity chat) {
        return AppHarness.texts(chat.getWindow().getDecorView());
    }

    /** Signs in, and does Android's part of starting the channel websocket the app starts. */
    private static WorkspaceActivity signedIn(String email) throws Exception {
        // The websocket is started after sign-in, so tests that rely on pushed updates see them.
        WorkspaceActivity home = AppHarness.signedIn(email);
        AppHarness.startWebsocket();
        return home;
    }
}
