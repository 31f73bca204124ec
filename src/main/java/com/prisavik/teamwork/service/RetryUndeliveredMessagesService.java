/*
 * Resends messages that failed to deliver, one at a time, driven by event-bus events. Each start
 * command takes the stored undelivered messages of one conversation or channel, clears their
 * notifications and stored records, and moves them into in-memory queues. It then sends the head
 * of one queue. Every later send-result event sends the next head, and the service stops itself
 * once all queues are empty. Failed cloud-link messages are deleted on the server one per call,
 * before any cloud-link resend.
 */
package com.prisavik.teamwork.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.event.MessagePostEvent;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RetryUndeliveredMessagesService extends Service {

    /**
     * FIFO queues shared by onStartCommand and the event handlers; items are only ever taken from
     * index 0.
     */
    private List<Message> undeliveredWsMessages;
    private List<ImMessage> undeliveredImMessages;
    private List<CloudLinkIMMessage> undeliveredCLImMessages;
    /**
     * Holds the cloud-link messages flagged as failed; each is deleted on the server, one per
     * call, before the cloud-link queue is resent.
     */
    private List<CloudLinkIMMessage> undeliveredSMSs;

    public RetryUndeliveredMessagesService() {
    }

    @Override
    public void onCreate() {
        // Registered once per service instance and unregistered in onDestroy. The queues are
        // created here so they persist across start commands.
        EventBus.getDefault().register(this);
        undeliveredWsMessages = new ArrayList<>();
        undeliveredImMessages = new ArrayList<>();
        undeliveredCLImMessages = new ArrayList<>();
        undeliveredSMSs = new ArrayList<>();
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        boolean isCLImEnabled = WorkspaceApp.getInstance().isCloudLinkIM();

        // The convId key selects the cloud-link store when cloud-link IM is on and the plain IM
        // store otherwise; CHANNEL_JID is checked only when convId is absent.
        if (intent.getExtras() != null && intent.getExtras().containsKey("convId") && isCLImEnabled) {
            String conversationId = intent.getStringExtra("convId");
            List<CloudLinkIMMessage> undeliveredCLIMList =
                    ImMessageHandler.getAllUndeliveredMessagesForCLIm(conversationId);

            if (undeliveredCLIMList != null) {

                // Failed messages are copied to the delete queue but also stay in the full list
                // added below, so each one is both deleted and resent.
                for (CloudLinkIMMessage imMessage : undeliveredCLIMList) {
                    if (imMessage.getHasFailed())
                        undeliveredSMSs.add(imMessage);
                }
                // Notifications and stored records are cleared before anything is sent, so from
                // here the messages live only in these lists.
                CommonUtils.clearUndeliveredCLImNotifications(conversationId);
                ImMessageHandler.removeUndeliveredMessagesForCLIm(conversationId);
                undeliveredCLImMessages.addAll(undeliveredCLIMList);
            }
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("convId")) {
            String conversationId = intent.getStringExtra("convId");
            List<ImMessage> undeliveredIMList =
                    ImMessageHandler.getAllUndeliveredMessagesForIm(conversationId);

            CommonUtils.clearUndeliveredMessages(conversationId);
            ImMessageHandler.removeUndeliveredMessagesForIm(conversationId);
            undeliveredImMessages.addAll(undeliveredIMList);
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("CHANNEL_JID")) {
            String wsJid = intent.getStringExtra("CHANNEL_JID");
            List<Message> undeliveredWSMMList =
                    MessagesHandler.getAllUndeliveredMessagesForWs(wsJid);

            CommonUtils.clearUndeliveredMessages(wsJid);
            MessagesHandler.removeUndeliveredMessagesForWs(wsJid);
            undeliveredWsMessages.addAll(undeliveredWSMMList);
        }

        // Sending starts with plain IM, then cloud-link IM, then workspace messages; when all
        // lists are empty, for example for an intent with no known key, the service stops.
        if (undeliveredImMessages != null && undeliveredImMessages.size() > 0) {
            postFirstUndeliveredImMessage();
        } else if (undeliveredCLImMessages != null && undeliveredCLImMessages.size() > 0) {
            postFirstUndeliveredCLImMessage();
        } else if (undeliveredWsMessages != null && undeliveredWsMessages.size() > 0) {
            try {
                postFirstUndeliveredWsMessage();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }
        // Asks the system to redeliver the last intent if the process is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    /**
     * Each send-result event advances the work by exactly one step, so messages go out one after
     * another rather than all at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageEvent imMessageEvent) {

        if (undeliveredImMessages != null && !undeliveredImMessages.isEmpty()) {
            postFirstUndeliveredImMessage();
        } else if (undeliveredCLImMessages != null && !undeliveredCLImMessages.isEmpty()) {
            postFirstUndeliveredCLImMessage();
        } else if (undeliveredWsMessages != null && !undeliveredWsMessages.isEmpty()) {
            try {
                postFirstUndeliveredWsMessage();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessagePostEvent postEvent) {

        if (undeliveredImMessages != null && !undeliveredImMessages.isEmpty()) {
            postFirstUndeliveredImMessage();
        } else if (undeliveredCLImMessages != null && !undeliveredCLImMessages.isEmpty()) {
            postFirstUndeliveredCLImMessage();
        } else if (undeliveredWsMessages != null && !undeliveredWsMessages.isEmpty()) {
            try {
                postFirstUndeliveredWsMessage();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagePostEvent messagePostEvent) {

        // After a workspace-message post, the workspace queue is drained first and the IM queues
        // after it.
        if (undeliveredWsMessages != null && !undeliveredWsMessages.isEmpty()) {
            try {
                postFirstUndeliveredWsMessage();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (undeliveredImMessages != null && !undeliveredImMessages.isEmpty()) {
            postFirstUndeliveredImMessage();
        } else if (undeliveredCLImMessages != null && !undeliveredCLImMessages.isEmpty()) {
            postFirstUndeliveredCLImMessage();
        } else {
            stopSelf();
        }

    }

    private void postFirstUndeliveredImMessage() {

        // Precondition: the list is non-empty; every caller checks this first.
        ImMessage imMessage = undeliveredImMessages.get(0);

        // The sent time is reset to now, so the resend carries a fresh timestamp.
        imMessage.setSentAt(CommonUtils.getCurrentStringFromDate());

        // The callback is empty and the head is removed as soon as the request is started, not
        // when it succeeds; the next send is driven by the bus events handled above.
        VolleyHelperClass.sendImMessages(imMessage.getConversationId(), imMessage.getContent(), imMessage, metadata -> {
        });
        undeliveredImMessages.remove(0);

    }

    private void postFirstUndeliveredCLImMessage() {

        // Failed messages are deleted on the server before anything is resent
        if (undeliveredSMSs != null && !undeliveredSMSs.isEmpty()) {
            // Each call deletes only one failed message and returns without resending. With two
            // failed messages, the first two calls delete them and the third resends the head.
            VolleyHelperClass.deleteCLMessageForConversation(undeliveredSMSs.get(0).getConversationId(), undeliveredSMSs.get(0).getImMsgId());
            undeliveredSMSs.remove(0);
            return;
        }
        CloudLinkIMMessage imMessage = undeliveredCLImMessages.get(0);
        imMessage.setSentAt(CommonUtils.getCurrentStringFromDate());
        VolleyHelperClass.sendCLImMessages(imMessage.getConversationId(), imMessage.getContent(), imMessage, false, metadata -> {
        });
        undeliveredCLImMessages.remove(0);

    }

    /**
     * Builds a body with content and, if set, in_reply_to. Both updated and published get the same
     * current time.
     */
    private void postFirstUndeliveredWsMessage() throws JSONException {

        JSONObject json = new JSONObject();
        Message currentMessage = undeliveredWsMessages.get(0);

        String dateInString = CommonUtils.getCurrentStringFromDate();
        currentMessage.setUpdated(dateInString);
        currentMessage.setPublished(dateInString);

        json.put("content", currentMessage.getContent());
        if (currentMessage.getInReplyToMessage() != null) {
            json.put("in_reply_to", currentMessage.getInReplyToMessage());
        }

        VolleyHelperClass.postMessage(json, currentMessage.getWsJid(), currentMessage);
        undeliveredWsMessages.remove(0);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        undeliveredWsMessages = null;
        undeliveredImMessages = null;
        undeliveredCLImMessages = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
