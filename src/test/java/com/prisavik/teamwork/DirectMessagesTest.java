/*
 * Drives the app's direct-message screens under Robolectric against a StandInServer that each test
 * seeds with chats, IM conversations, accounts and attachments before signing in. Each test signs
 * an account in through AppHarness, taps through tabs, lists, dialogs and menus as a person would,
 * then idles the main looper until the server's recorded state or the texts on screen match what
 * is expected. Two kinds of conversation are covered: the channel server's plain IM, opened as
 * ImConversationDetailFragment before the app settles, and CloudLink IM, opened as
 * CLImConversationDetailFragment once the local signedIn has waited for the switch. The private
 * helpers share tab opening, row tapping and waiting for the fragment on top of the stack. The
 * @After step idles so that replies to a test's requests arrive within that test.
 */
package com.prisavik.teamwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.service.FcmListenerService;
import com.prisavik.teamwork.service.RetryUndeliveredMessagesService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ContactInformationFragment;
import com.prisavik.teamwork.service.DownloadFileImIntentService;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ImDownloadFileFragment;
import com.prisavik.teamwork.ui.fragment.ImFilesFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileImDetailFragment;
import com.prisavik.teamwork.ui.fragment.NewImMessageFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Direct messages, contact card and IM availability, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DirectMessagesTest {

    /**
     * Shared with AppHarness; tests write chats, accounts and flags here before signing in, so the
     * app's first loads after sign-in already find them.
     */
    private final StandInServer standIn = AppHarness.standIn();

    /** Lets the replies to what a test sent arrive while it is still signed in, not in the next test. */
    @After
    public void settle() {
        // The condition is never true, so nothing cuts the 1000 ms short.
        AppHarness.idleFor(() -> false, 1000);
    }

    /**
     * The Messages tab lists a seeded chat once its last message is loaded, with the sender shown
     * by name.
     */
    @Test
    public void messagesTabListsTheConversations() throws Exception {
        // startChat returns the chat's id, which the later calls use to address it.
        String chat = standIn.startChat("bo@dm.test", "amy@dm.test");
        standIn.chatMessage("bo@dm.test", chat, "lunch at noon?");
        WorkspaceActivity activity = signedIn("amy@dm.test");
        openTab(activity, R.string.uim);
        Fragment list = current(activity, ImConversationListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.im_list);
        // Up to 10 s: the list fills only after the first CloudLink load completes.
        AppHarness.idleUntil(() -> AppHarness.texts(rows).contains("lunch at noon?"), 10000);
        assertTrue(AppHarness.texts(rows).toString(), AppHarness.texts(rows).contains("bo"));
    }

    /**
     * Before the CloudLink switch the plain IM path reads the seeded message and sends a reply
     * through the channel server.
     */
    @Test
    public void plainImConversationIsReadAndAnswered() throws Exception {
        String im = standIn.startIm("rae@dm.test", "sam@dm.test");
        standIn.imMessage("rae@dm.test", im, "standup moved");
        // Until it has settled on CloudLink IM (3 s after the start), the app uses the channel server's IM.
        WorkspaceActivity activity = AppHarness.signedIn("sam@dm.test");
        // AppHarness.signedIn is used here rather than the local signedIn, which would idle past
        // the 3 s switch and make this false.
        assertFalse(WorkspaceApp.getInstance().isCloudLinkIM());
        ImConversationDetailFragment detail = openPlainIm(activity, "standup moved");
        RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);

        ((EditText) detail.getView().findViewById(R.id.imInputText)).setText("thanks");
        detail.getView().findViewById(R.id.send).performClick();
        // Two messages: the seeded one plus the reply, so index 1 below is the reply.
        AppHarness.idleUntil(() -> standIn.imMessages(im).size() == 2, 5000);
        // The plain IM server records its sender by email, unlike the CloudLink chats, which use
        // uniqueUserId.
        assertEquals("sam@dm.test", standIn.imMessages(im).get(1).getString("user_id"));
        AppHarness.idleUntil(() -> AppHarness.texts(messages).contains("thanks"), 5000);
    }

    /**
     * A plain IM message that fails while the channel is down raises a notification whose Retry
     * action sends it exactly once.
     */
    @Test
    public void plainImMessageNotSentIsResentOnceFromTheRetryAction() throws Exception {
        String im = standIn.startIm("ria@dm.test", "tom@dm.test");
        standIn.imMessage("ria@dm.test", im, "call me");
        WorkspaceActivity activity = AppHarness.signedIn("tom@dm.test");
        ImConversationDetailFragment detail = openPlainIm(activity, "call me");
        // Only this account's channel is cut, so the send below fails while the earlier load has
        // already succeeded.
        standIn.setChannelDown("tom@dm.test", true);
        ((EditText) detail.getView().findViewById(R.id.imInputText)).setText("on my way");
        detail.getView().findViewById(R.id.send).performClick();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure shows up as a notification; the test waits for any to be posted.
        AppHarness.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 8000);
        // Exactly one undelivered copy is stored for this IM.
        assertEquals(1, ImMessageHandler.getAllUndeliveredMessagesForIm(im).size());

        // Back in service, the person taps Retry: the message goes out and no copy is left to send again.
        standIn.setChannelDown("tom@dm.test", false);
        // The first action of the first notification is Retry; the shadow gives back the intent
        // its PendingIntent wraps.
        Intent retry = shadowOf(shadowOf(manager).getAllNotifications().get(0).actions[0].actionIntent).getSavedIntent();
        // Robolectric does not run services started from a PendingIntent, so the test creates the
        // service with that intent and delivers one start command.
        Robolectric.buildService(RetryUndeliveredMessagesService.class, retry).create().startCommand(0, 1);
        AppHarness.idleUntil(() -> standIn.imMessages(im).size() == 2, 8000);
        // After a successful resend the stored copy is gone, so a second Retry would find nothing
        // to send.
        assertTrue(ImMessageHandler.getAllUndeliveredMessagesForIm(im).isEmpty());
    }

    /**
     * A CloudLink chat is marked read on opening, and a typed reply is posted, shown and cleared
     * from the input.
     */
    @Test
    public void chatIsReadAndAnswered() throws Exception {
        String chat = standIn.startChat("cy@dm.test", "dee@dm.test");
        standIn.chatMessage("cy@dm.test", chat, "are you there?");
        WorkspaceActivity activity = signedIn("dee@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "are you there?");
        // Opening it marks it read up to the last message.
        String last = standIn.chatMessages(chat).get(0).getString("createdOn");
        AppHarness.idleUntil(() -> last.equals(standIn.chatParticipant(chat, "dee@dm.test").optString("lastReadMessageDate")), 5000);

        EditText input = detail.getView().findViewById(R.id.imInputText);
        input.setText("yes, here");
        detail.getView().findViewById(R.id.send).performClick();
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 2, 5000);
        JSONObject sent = standIn.chatMessages(chat).get(1);
        assertEquals("yes, here", sent.getString("body"));
        // The chat records its sender by the account's uniqueUserId, not by email.
        assertEquals(standIn.account("dee@dm.test").uniqueUserId, sent.getString("createdBy"));
        RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);
        AppHarness.idleUntil(() -> AppHarness.texts(messages).contains("yes, here"), 5000);
        // The input is emptied after a successful send.
        assertEquals("", input.getText().toString());
    }

    /**
     * Composing to a searched name creates one chat shared by both accounts and opens it titled
     * with that name.
     */
    @Test
    public void newConversationWithASearchedPerson() throws Exception {
        // Creating the account is enough to make it findable by the compose search.
        standIn.account("jon@dm.test");
        WorkspaceActivity activity = signedIn("ivy@dm.test");
        openTab(activity, R.string.uim);
        current(activity, ImConversationListFragment.class).getView().findViewById(R.id.new_im_fab).performClick();
        NewImMessageFragment compose = current(activity, NewImMessageFragment.class);
        EditText to = compose.getView().findViewById(R.id.fullNames);
        to.setText("jon");
        RecyclerView found = compose.getView().findViewById(R.id.suggestions_list);
        // Suggestions arrive from a server search, hence the wait.
        AppHarness.idleUntil(() -> AppHarness.texts(found).contains("jon"), 5000);
        found.getChildAt(0).performClick();
        // Gives the picked suggestion 300 ms to fill the recipient field before the next tap.
        AppHarness.idleFor(() -> false, 300);
        compose.getView().findViewById(R.id.message_text).performClick();

        CLImConversationDetailFragment detail = current(activity, CLImConversationDetailFragment.class);
        List<String> chats = standIn.chatsOf("jon@dm.test");
        // Exactly one chat exists, and it is the same for both sides, so no duplicate was created.
        assertEquals(1, chats.size());
        assertEquals(chats, standIn.chatsOf("ivy@dm.test"));
        // The opened detail is bound to that chat through its "convId" argument.
        assertEquals(chats.get(0), detail.getArguments().getString("convId"));
        // The new conversation is titled with the person's name.
        AppHarness.idleUntil(() -> AppHarness.texts(activity.findViewById(R.id.action_bar)).contains("jon"), 5000);
    }

    /**
     * From a chat row, the contact card shows the name and email, starts an email and a dial, and
     * reopens the existing chat.
     */
    @Test
    public void contactCardStartsAChatAndAnEmail() throws Exception {
        String chat = standIn.startChat("gil@dm.test", "hal@dm.test");
        standIn.chatMessage("gil@dm.test", chat, "ping");
        // An extension: a number of five characters or fewer, and Gil's only one.
        standIn.account("gil@dm.test").phone = "4711";
        WorkspaceActivity activity = signedIn("hal@dm.test");
        openTab(activity, R.string.uim);
        RecyclerView rows = current(activity, ImConversationListFragment.class).getView().findViewById(R.id.im_list);
        // The row must be loaded before the card is opened, since the card is reached from that
        // list.
        AppHarness.idleUntil(() -> AppHarness.texts(rows).contains("ping"), 10000);

        // What a tap on Gil's avatar does.
        ContactHandler.openContactFragment(activity, "gil@dm.test");
        ContactInformationFragment card = current(activity, ContactInformationFragment.class);
        List<String> texts = AppHarness.texts(card.getView());
        assertTrue(texts.toString(), texts.contains("gil") && texts.contains("gil@dm.test"));

        // The email text itself has no click listener in every layout, so clickText climbs to the
        // nearest clickable parent.
        clickText(card.getView(), "gil@dm.test");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is put into a mailto URI unchanged.
        assertEquals("mailto:gil@dm.test", mail.getDataString());

        card.getView().findViewById(R.id.iconCall).performClick();
        Intent call;
        // Other activities may have been started before the dial; the loop discards them until the
        // ACTION_DIAL intent.
        do {
            call = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_DIAL.equals(call.getAction()));
        // The five-character extension is dialled as written, with no prefix added.
        assertEquals("tel:4711", call.getDataString());

        card.getView().findViewById(R.id.launchIm).performClick();
        CLImConversationDetailFragment detail = current(activity, CLImConversationDetailFragment.class);
        // The card's IM button opens the chat already shared with this contact rather than a new
        // one.
        assertEquals(chat, detail.getArguments().getString("convId"));
        AppHarness.idleUntil(() -> AppHarness.texts(detail.getView().findViewById(R.id.imMsgList)).contains("ping"), 5000);
        // Still one chat for this account, confirming nothing was created by launchIm.
        assertEquals(1, standIn.chatsOf("hal@dm.test").size());
    }

    /**
     * Once the server reports IM as enabled, the tab bar gains the Messages tab.
     */
    @Test
    public void imAvailabilityShowsTheMessagesTab() throws Exception {
        WorkspaceActivity activity = AppHarness.signedIn("kay@dm.test");
        AppHarness.idleUntil(() -> WorkspaceApp.getInstance().isImEnabled(), 5000);
        assertTrue(tabTitles(activity).contains(activity.getString(R.string.uim)));
    }

    /**
     * With SMS enabled on the account, a typed phone number becomes a suggestion that starts an
     * SMS chat and sends through it.
     */
    @Test
    public void smsCapabilityOffersATypedNumber() throws Exception {
        // Set before sign-in so the user info fetched at start carries the flag.
        standIn.account("mo@dm.test").phoneSmsEnabled = true;
        WorkspaceActivity activity = signedIn("mo@dm.test");
        AppHarness.idleUntil(() -> UserInfoHandler.getCurrentUserInfo().getIsSMSEnabled(), 5000);
        openTab(activity, R.string.uim);
        current(activity, ImConversationListFragment.class).getView().findViewById(R.id.new_im_fab).performClick();
        NewImMessageFragment compose = current(activity, NewImMessageFragment.class);
        ((EditText) compose.getView().findViewById(R.id.fullNames)).setText("+15550199");
        RecyclerView found = compose.getView().findViewById(R.id.suggestions_list);
        // The suggestion reads "Send SMS to " followed by the number exactly as typed.
        AppHarness.idleUntil(() -> AppHarness.texts(found).contains("Send SMS to +15550199"), 5000);
        found.getChildAt(0).performClick();
        AppHarness.idleFor(() -> false, 300);
        compose.getView().findViewById(R.id.message_text).performClick();

        CLImConversationDetailFragment detail = current(activity, CLImConversationDetailFragment.class);
        String chat = detail.getArguments().getString("convId");
        // The number joins the new chat as a participant of type "SMS".
        assertEquals("SMS", standIn.chatParticipant(chat, "+15550199").getString("participantType"));
        ((EditText) detail.getView().findViewById(R.id.imInputText)).setText("text me");
        detail.getView().findViewById(R.id.send).performClick();
        // A new chat has no earlier messages, so the sent text is the only one.
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 1, 5000);
        assertEquals("text me", standIn.chatMessages(chat).get(0).getString("body"));
    }

    /**
     * Without the SMS capability, a reply in a chat with a phone-number participant is not sent
     * and not queued.
     */
    @Test
    public void smsReplyIsRefusedWithoutTheSmsCapability() throws Exception {
        String chat = standIn.startChat("lee@dm.test", "+15550100");
        standIn.chatMessage("+15550100", chat, "call me back");
        WorkspaceActivity activity = signedIn("lee@dm.test");
        // The flag defaults to off for an account the test did not change.
        assertFalse(UserInfoHandler.getCurrentUserInfo().getIsSMSEnabled());
        CLImConversationDetailFragment detail = openConversation(activity, "call me back");
        ((EditText) detail.getView().findViewById(R.id.imInputText)).setText("on my way");
        detail.getView().findViewById(R.id.send).performClick();
        // Nothing observable changes on refusal, so the test waits a fixed 2 s instead of for a
        // condition.
        AppHarness.idleFor(() -> false, 2000);
        // Only the incoming message remains on the server.
        assertEquals(1, standIn.chatMessages(chat).size());
        // Refused as SMS not enabled: no undelivered copy is kept.
        assertEquals(1, ImMessageHandler.getCLImMsgList(chat).size());
    }

    /**
     * Searching a chat counts the matching messages case-insensitively, hides the others, and
     * remembers the keyword for that chat.
     */
    @Test
    public void searchShowsTheMatchingMessages() throws Exception {
        String chat = standIn.startChat("ned@dm.test", "ola@dm.test");
        standIn.chatMessage("ned@dm.test", chat, "budget draft attached");
        standIn.chatMessage("ned@dm.test", chat, "coffee later?");
        standIn.chatMessage("ned@dm.test", chat, "final Budget numbers");
        WorkspaceActivity activity = signedIn("ola@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "final Budget numbers");
        // "budget" matches "budget draft attached" and "final Budget numbers" but not "coffee
        // later?", giving "2".
        assertEquals("2", search(activity, detail, "budget"));
        List<String> shown = AppHarness.texts(detail.getView().findViewById(R.id.imMsgList));
        assertFalse(shown.toString(), shown.contains("coffee later?"));
        // The keyword is stored per chat id, so reopening the search can restore it.
        assertEquals("budget", ImMessageHandler.getLastSearchKeywordForId(chat));
    }

    /**
     * A key with "&" reaches the server in one piece: "R&D" matches only "R&D review".
     */
    @Test
    public void searchKeyWithAnAmpersandIsSentWhole() throws Exception {
        String chat = standIn.startChat("roy@dm.test", "sue@dm.test");
        standIn.chatMessage("roy@dm.test", chat, "R&D review");
        standIn.chatMessage("roy@dm.test", chat, "final numbers");
        WorkspaceActivity activity = signedIn("sue@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "final numbers");
        // Cut at the ampersand, the key would be "R", which both messages hold.
        assertEquals("1", search(activity, detail, "R&D"));
    }

    /** Searches the open conversation from the action bar; the count of matches it shows. */
    private static String search(WorkspaceActivity activity, CLImConversationDetailFragment detail, String key) {
        // The Menu.FIRST + 10 item is the one that carries the SearchView; it is taken from the
        // action bar toolbar, not the fragment.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(Menu.FIRST + 10);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(key, true);
        // The result bar appears only after the search reply is handled, so its visibility marks
        // completion.
        AppHarness.idleUntil(() -> detail.getView().findViewById(R.id.search_result).isShown(), 5000);
        // The bar's text is the match count as a string, which the callers compare with "2" or
        // "1".
        return ((TextView) detail.getView().findViewById(R.id.txt_search_result)).getText().toString();
    }

    /**
     * A reply sent after the other side deleted the chat stays stored as undelivered and still
     * shows in the conversation.
     */
    @Test
    public void replyToAChatDeletedMeanwhileIsKeptUndelivered() throws Exception {
        String chat = standIn.startChat("pat@dm.test", "quin@dm.test");
        standIn.chatMessage("pat@dm.test", chat, "bye all");
        WorkspaceActivity activity = signedIn("quin@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "bye all");
        // The chat is deleted on the server after the detail is open, so the app still holds it
        // locally when sending.
        standIn.deleteChat("pat@dm.test", chat);
        ((EditText) detail.getView().findViewById(R.id.imInputText)).setText("anyone?");
        detail.getView().findViewById(R.id.send).performClick();
        AppHarness.idleUntil(() -> ImMessageHandler.getAllUndeliveredMessagesForCLIm(chat).size() == 1, 5000);
        // The stored copy keeps the typed text.
        assertEquals("anyone?", ImMessageHandler.getAllUndeliveredMessagesForCLIm(chat).get(0).getContent());
        AppHarness.idleUntil(() -> AppHarness.texts(detail.getView().findViewById(R.id.imMsgList)).contains("anyone?"), 5000);
    }

    // ---- CloudLink live sync over MQTT ---------------------------------------------------------

    @Test
    public void chatMessagesArriveLiveOverMqtt() throws Exception {
        // Messages posted after the CloudLink socket subscribes appear through MQTT with no extra
        // REST catch-up.
        String chat = standIn.startChat("gus@dm.test", "hal@dm.test");
        standIn.chatMessage("gus@dm.test", chat, "starting the deploy");
        WorkspaceActivity activity = signedIn("hal@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "starting the deploy");
        // The token renewal starts the CloudLink socket; once subscribed, it catches up once by REST.
        AppHarness.fireTokenAlarm();
        // The alarm's renewal prepares the connection; startCloudLink then runs the socket the app
        // has started.
        AppHarness.startCloudLink();
        // The connection state is only readable through the private flag, checked by
        // cloudLinkConnected.
        AppHarness.idleUntil(DirectMessagesTest::cloudLinkConnected, 10000);
        // Lets the one catch-up after subscribing finish before its count is taken.
        AppHarness.idleFor(() -> false, 1000);
        // Baseline of catch-up requests made so far for this account.
        int catchUps = standIn.catchUps("hal@dm.test");

        standIn.chatMessage("gus@dm.test", chat, "deploy done");
        standIn.chatMessage("gus@dm.test", chat, "all green");
        RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);
        // Both messages must be listed; they were posted only after subscription.
        AppHarness.idleUntil(() -> AppHarness.texts(messages).containsAll(List.of("deploy done", "all green")), 10000);
        // No push, and no request for the notifications: they came over MQTT.
        assertEquals(catchUps, standIn.catchUps("hal@dm.test"));
    }

    /**
     * When the server refuses the MQTT token, the socket stops retrying and messages still arrive
     * through a REST catch-up.
     */
    @Test
    public void refusedMqttTokenLeavesTheRestCatchUp() throws Exception {
        // Set before sign-in so every socket attempt by this account is refused.
        standIn.setMqttRefused("ike@dm.test", true);
        String chat = standIn.startChat("jo@dm.test", "ike@dm.test");
        standIn.chatMessage("jo@dm.test", chat, "ping");
        WorkspaceActivity activity = signedIn("ike@dm.test");
        // Firebase hands the app its token: the REST catch-up asks for this device's notifications.
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("token-ike");
        // At least two subscriptions are recorded once the token is registered.
        AppHarness.idleUntil(() -> standIn.subscriptions("ike@dm.test").size() >= 2, 5000);
        CLImConversationDetailFragment detail = openConversation(activity, "ping");
        // The renewal's catch-up marks where the app stands; then the socket is started.
        AppHarness.fireTokenAlarm();
        // The renewal's catch-up records a notification date; a later message counts as newer than
        // that mark.
        AppHarness.idleUntil(() -> UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() != null, 5000);
        // Posted after the mark and before the socket starts, so only the fallback catch-up can
        // deliver it.
        standIn.chatMessage("jo@dm.test", chat, "pong?");
        AppHarness.startCloudLink();

        // Refused four times, the socket gives up and the app catches up by REST.
        RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);
        // 20 s leaves room for four refused attempts before the fallback runs.
        AppHarness.idleUntil(() -> AppHarness.texts(messages).contains("pong?"), 20000);
        // The socket never connected; the message came by REST.
        assertFalse(cloudLinkConnected());
    }

    // ---- A conversation's files, deleting messages and conversations ---------------------------

    @Test
    public void conversationFilesAreOpenedAndDeletedAndAPhotoIsSent() throws Exception {
        // Two attachments from one sender, then a text message, so the chat row shows "two files".
        String chat = standIn.startChat("uma@dm.test", "vic@dm.test");
        standIn.attach("uma@dm.test", chat, "agenda.txt", "text/plain", "1. budget".getBytes(StandardCharsets.UTF_8));
        standIn.attach("uma@dm.test", chat, "old.txt", "text/plain", new byte[]{1});
        standIn.chatMessage("uma@dm.test", chat, "two files");
        WorkspaceActivity activity = signedIn("vic@dm.test");
        openTab(activity, R.string.uim);
        RecyclerView rows = current(activity, ImConversationListFragment.class).getView().findViewById(R.id.im_list);
        AppHarness.idleUntil(() -> AppHarness.row(rows, "two files") != null, 10000);
        // Only the row's viewLayout part opens the conversation.
        AppHarness.row(rows, "two files").findViewById(R.id.viewLayout).performClick();
        CLImConversationDetailFragment detail = current(activity, CLImConversationDetailFragment.class);
        ((TabLayout) detail.getView().findViewById(R.id.tabs_sliding)).getTabAt(1).select();
        AppHarness.idleUntil(() -> detail.getChildFragmentManager().getFragments().stream().anyMatch(ImFilesFragment.class::isInstance), 5000);
        // The list is taken from the first child fragment, the one the wait above found as
        // ImFilesFragment.
        RecyclerView files = detail.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        AppHarness.idleUntil(() -> AppHarness.row(files, "agenda.txt") != null && AppHarness.row(files, "old.txt") != null, 5000);

        AppHarness.row(files, "agenda.txt").findViewById(R.id.fileLay).performClick();
        // Tapping a file first shows the download screen.
        current(activity, ImDownloadFileFragment.class);
        AppHarness.idleFor(() -> false, 300);
        Intent download;
        // Skips other started services until the one for this download.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadFileImIntentService.class.getName().equals(download.getComponent().getClassName()));
        // Robolectric records started services without running them, so the service is created and
        // started here.
        Robolectric.buildService(DownloadFileImIntentService.class, download).create().startCommand(0, 1);
        // A dialog offering to open the file appears when the download completes.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_text).performClick();
        // Opening launches an ACTION_VIEW activity for a result.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Returns from the download screen so the files list is on top again.
        activity.getFragmentStackHandler().onBackPressed();

        // A long press opens the file actions dialog, which has the delete entry.
        AppHarness.row(files, "old.txt").findViewById(R.id.fileLay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_lay).performClick();
        AppHarness.idleUntil(() -> AppHarness.row(files, "old.txt") == null, 5000);
        // The chat then holds two messages, so the photo sent below becomes index 2.
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 2, 5000);

        // PickerProvider's file is static, so setting it here decides what the gallery pick below
        // returns.
        FilesTest.PickerProvider.file = new File(activity.getCacheDir(), "view.jpg");
        Files.write(FilesTest.PickerProvider.file.toPath(), new byte[]{4, 2});
        Robolectric.setupContentProvider(FilesTest.PickerProvider.class, "picker.test");
        // The Menu.FIRST + 12 item starts the gallery pick, though other activities may come
        // first.
        shadowOf(activity).clickMenuItem(Menu.FIRST + 12);
        Intent gallery;
        do {
            gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_PICK.equals(gallery.getAction()));
        // The picked image comes back as a content URI under the provider's authority, with no
        // file path.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/view.jpg")));
        // The pick leads to a preview, whose Menu.FIRST item sends it.
        current(activity, SharedFileImDetailFragment.class);
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 3, 5000);
        // Shared files are posted as messages with this attachment content type and the file name
        // as body.
        assertEquals("x-prisavik/attachment", standIn.chatMessages(chat).get(2).getString("contentType"));
        assertEquals("view.jpg", standIn.chatMessages(chat).get(2).getString("body"));
    }

    /**
     * Only the person's own message offers actions; deleting it removes it from chat and list,
     * then the whole conversation is deleted.
     */
    @Test
    public void ownMessageThenTheConversationAreDeleted() throws Exception {
        String chat = standIn.startChat("wes@dm.test", "xia@dm.test");
        standIn.chatMessage("wes@dm.test", chat, "first");
        standIn.chatMessage("xia@dm.test", chat, "typo here");
        WorkspaceActivity activity = signedIn("xia@dm.test");
        CLImConversationDetailFragment detail = openConversation(activity, "typo here");
        RecyclerView messages = detail.getView().findViewById(R.id.imMsgList);
        // A long press on another person's message is not handled, so performLongClick returns
        // false.
        assertFalse(AppHarness.row(messages, "first").performLongClick());
        assertTrue(AppHarness.row(messages, "typo here").performLongClick());
        // The long press opens a list dialog whose first item deletes the message.
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        // Both the server and the list must drop the message before the test goes on.
        AppHarness.idleUntil(() -> standIn.chatMessages(chat).size() == 1 && AppHarness.row(messages, "typo here") == null, 5000);

        // The Menu.FIRST + 13 item deletes the conversation after a confirmation dialog.
        shadowOf(activity).clickMenuItem(Menu.FIRST + 13);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> standIn.chatsOf("xia@dm.test").isEmpty(), 5000);
        RecyclerView rows = current(activity, ImConversationListFragment.class).getView().findViewById(R.id.im_list);
        // After deletion the app returns to the list, which no longer shows the chat's remaining
        // message.
        AppHarness.idleUntil(() -> !AppHarness.texts(rows).contains("first"), 5000);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Whether the app holds its CloudLink socket (WorkspaceApp's flag, which no screen shows). */
    private static boolean cloudLinkConnected() {
        try {
            // The flag is private on WorkspaceApp and has no getter, so it is read by reflection
            // from the app instance.
            Field running = WorkspaceApp.class.getDeclaredField("cloudLinkWssRunning");
            running.setAccessible(true);
            return running.getBoolean(WorkspaceApp.getInstance());
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once rather than reading as false.
            throw new IllegalStateException(e);
        }
    }

    /** Signed in, once the app has settled on CloudLink IM (it decides that 3 s after the start). */
    static WorkspaceActivity signedIn(String email) throws Exception {
        // Signs in and returns the workspace activity before the CloudLink decision is made.
        WorkspaceActivity activity = AppHarness.signedIn(email);
        // Advances the main looper's clock by 4 s, past the 3 s at which the app picks its IM
        // path.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Waits for the switch itself, which can land after the clock has passed the decision
        // point.
        AppHarness.idleUntil(() -> WorkspaceApp.getInstance().isCloudLinkIM(), 10000);
        // Half a second more lets the first CloudLink loads get under way.
        AppHarness.idleFor(() -> false, 500);
        return activity;
    }

    /** Opens the Messages tab and taps the conversation whose row shows this text. */
    /** Opens the only conversation of the channel server's IM, once its last message shows, and waits for its messages. */
    private static ImConversationDetailFragment openPlainIm(WorkspaceActivity activity, String text) {
        openTab(activity, R.string.uim);
        RecyclerView rows = current(activity, ImConversationListFragment.class).getView().findViewById(R.id.im_list);
        AppHarness.idleUntil(() -> AppHarness.texts(rows).contains(text), 10000);
        // The first row is taken without matching its text, which holds because such tests seed a
        // single IM conversation.
        rows.getChildAt(0).findViewById(R.id.viewLayout).performClick();
        ImConversationDetailFragment detail = current(activity, ImConversationDetailFragment.class);
        // Waits until the messages are loaded into the detail, not only the fragment shown.
        AppHarness.idleUntil(() -> AppHarness.texts(detail.getView().findViewById(R.id.imMsgList)).contains(text), 5000);
        return detail;
    }

    /**
     * Opens the Messages tab, waits up to 10 s for a row with the text, taps it, then waits for
     * the detail to show that text among its messages.
     */
    private static CLImConversationDetailFragment openConversation(WorkspaceActivity activity, String text) {
        openTab(activity, R.string.uim);
        RecyclerView rows = current(activity, ImConversationListFragment.class).getView().findViewById(R.id.im_list);
        AppHarness.idleUntil(() -> AppHarness.texts(rows).contains(text), 10000);
        // Checks each bound row and taps every row whose texts contain the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHarness.texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).findViewById(R.id.viewLayout).performClick();
            }
        }
        CLImConversationDetailFragment detail = current(activity, CLImConversationDetailFragment.class);
        AppHarness.idleUntil(() -> AppHarness.texts(detail.getView().findViewById(R.id.imMsgList)).contains(text), 5000);
        return detail;
    }

    private static List<String> tabTitles(WorkspaceActivity activity) {
        // Titles are read from the texts of the whole tab bar, so a substring of one title is not
        // enough to match.
        return AppHarness.texts(activity.findViewById(R.id.app_tab_bar));
    }

    /** Taps the view that shows this text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        // Climbs parents until a view with a click listener; reaching the root with none leaves
        // null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Fails with the text it looked for when no clickable view was found.
        assertNotNull("nothing to tap for " + text, view);
        view.performClick();
        // Gives the tap's result 300 ms to run on the main looper.
        AppHarness.idleFor(() -> false, 300);
    }

    private static View findText(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; partial
        // matches are ignored.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        // The loop condition skips children for views that are not groups, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the tab with this title, as the person does. */
    private static void openTab(WorkspaceActivity activity, int title) {
        TabLayout tabs = activity.findViewById(R.id.app_tab_bar);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).view;
            // Matches on the texts inside each tab's view, as a person reads the title, not on the
            // tab's position.
            if (AppHarness.texts(tab).contains(activity.getString(title))) {
                tab.performClick();
                // Gives the tab's fragment 300 ms to be put on the stack.
                AppHarness.idleFor(() -> false, 300);
                return;
            }
        }
        // A missing tab fails with its title, for example when IM is not enabled.
        throw new AssertionError("no tab " + activity.getString(title));
    }

    private static <T extends Fragment> T current(WorkspaceActivity activity, Class<T> type) {
        // Waits up to 5 s for the top of the activity's fragment stack to be of the given type.
        AppHarness.idleUntil(() -> type.isInstance(activity.getFragmentStackHandler().getCurrentFragment()), 5000);
        return type.cast(activity.getFragmentStackHandler().getCurrentFragment());
    }
}
