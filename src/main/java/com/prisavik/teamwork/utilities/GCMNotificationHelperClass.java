/*
 * Turns server poll results, web-socket frames and push payloads into local database updates and
 * Android status-bar notifications, and registers the device for push delivery. Data arrives three
 * ways: getPollingEvents pages through anchored poll results, webSocketResponseHandler takes
 * frames with the same event layout, and cloudLinkResponseHandle takes payloads keyed by topic,
 * subject and method. The first two share responseHandler, which sends each event, by its type
 * field, to a private updater that passes the JSON to a handler class. The show and update methods
 * build notifications on one channel id. They pick or reuse a notification id through CommonUtils
 * and record it with setLastNotifId, so later calls can replace or cancel the same notification.
 * The class keeps no state of its own beyond constants and a logger; everything else lives in the
 * WorkspaceApp singleton, the handler classes and CommonUtils.
 */
package com.prisavik.teamwork.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.ReactionHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadUserAvatar;
import com.prisavik.teamwork.event.AtMentionsReadEvent;
import com.prisavik.teamwork.event.CloudLinkWebSocketEvent;
import com.prisavik.teamwork.event.ConferenceEvent;
import com.prisavik.teamwork.event.DeleteWorkspaceEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.UpdatedContactListEvent;
import com.prisavik.teamwork.event.UserAvatarDownloadEvent;
import com.prisavik.teamwork.event.WebSocketEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.ImConversation;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Notif;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.service.InternalMessageReceiver;
import com.prisavik.teamwork.service.RetryUndeliveredMessagesService;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.fragment.AllFragment;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.MessageFragmentTabs;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static-only helper. Nothing is instantiated, and every method reaches the app through
 * WorkspaceApp.getInstance() and the handler classes, so each call can be made from any component
 * that has the app running.
 */
@SuppressWarnings("ConstantConditions")
public class GCMNotificationHelperClass {
    /**
     * Log4j logger shared by every method; most JSON failures are only logged here or printed and
     * then swallowed.
     */
    private static Logger log = Logger.getLogger(GCMNotificationHelperClass.class);

    /**
     * Action put on the broadcast intent that pendingIntentMessageNotifications builds for flag 0,
     * sent explicitly to InternalMessageReceiver when the user is already viewing the notified
     * workspace.
     */
    private static final String ACTION = "com.prisavik.teamwork.GCM_REFRESH";
    /**
     * Tag for the android.util.Log calls, kept separately from the log4j logger.
     */
    private static final String TAG = "GCMNotificationHelperCl";

    /**
     * Fetches pending events for the current user, starting from the stored anchor, and keeps
     * polling while the server hands back a new usable anchor. A wake lock is taken before the
     * request and released on each path that stops the chain. Nothing is sent when no user info or
     * base URL exists.
     */
    public static void getPollingEvents() {
        log.error("requesting for IM message");
        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui != null && VolleyHelperClass.getBaseUrl() != null) {
            String next_anchor = ui.getNextAnchor();
            WorkspaceApp.getInstance().getWakeLock();
            // JsonObjectRequest with a null body is sent as GET. The anchor is appended as a query
            // parameter exactly as stored, with no encoding step here.
            JsonObjectRequest smObjRequest = new JsonObjectRequest(VolleyHelperClass.getBaseUrl() + "/notification/events?anchor="
                    + next_anchor, null,
                    response -> {
                        // A null response comes from parseNetworkResponse below when the body is
                        // empty; the chain ends here and the wake lock is released.
                        if (response == null) {
                            log.error("response is null");
                            WorkspaceApp.getInstance().releaseWakeLock();
                            return;
                        }
                        try {
                            // getString throws when next_anchor is missing; the catch then
                            // releases the wake lock, but the events in the response are still
                            // handled after the try block.
                            String replyAnchor = response.getString("next_anchor");
                            UserInfo currentUser = UserInfoHandler.getCurrentUserInfo();
                            log.error("next anchor user info" + replyAnchor + " " + currentUser);
                            // The loop continues only when the anchor has changed and is not one
                            // of the two sentinel values. For example, stored "a1" with reply "a2"
                            // saves "a2" and polls again, while a reply of "a1", "next" or "0"
                            // ends the chain.
                            if (!currentUser.getNextAnchor().equalsIgnoreCase(replyAnchor)
                                    && !replyAnchor.equalsIgnoreCase("next")
                                    && !replyAnchor.equalsIgnoreCase("0")) {
                                currentUser.setNextAnchor(replyAnchor);
                                log.debug("Calling updateUserInfoFields from next anchor");
                                UserInfoHandler.updateUserInfoFields(currentUser);
                                // Recursive call: the next page is queued as a new request, so the
                                // wake lock stays held across pages and is released only by the
                                // call that stops the chain.
                                getPollingEvents();
                            } else {
                                WorkspaceApp.getInstance().releaseWakeLock();
                            }
                        } catch (JSONException e) {
                            log.error("polling canceled ");
                            e.printStackTrace();
                            WorkspaceApp.getInstance().releaseWakeLock();
                        }
                        // Runs for every non-null response, whether or not the anchor moved and
                        // even after a JSONException on the anchor, so the events of the last page
                        // are also applied.
                        responseHandler(response, "poll");
                    },
                    error -> {
                        log.error("getPollingEvents:Unable to get events!!", error);
                        // A 401 starts a token refresh and leaves the wake lock held. Any other
                        // failure releases it.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            UserInfoHandler.refreshCloudLinkToken();
                        }else {
                            WorkspaceApp.getInstance().releaseWakeLock();
                        }
                    }
            ) {
                /***
                 * This function is added to set header information to the url request.
                 * @return headers.
                 * @throws AuthFailureError
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every poll carries a JSON content type and the authorization header built
                    // with the false flag; the cloud-link requests below pass true instead.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type","application/json");
                    headers.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                    return headers;
                }

                /***
                 * This function is for parsing the network response in a proper format.
                 * @param response object of NetworkResponse of Volley library
                 * @return response of the url request.
                 */
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
                        // The charset comes from the response headers, with utf-8 as the fallback
                        // when none is declared.
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // An empty body becomes a successful null result, which the listener above
                        // treats as the end of polling; a non-JSON body becomes a ParseError and
                        // goes to the error listener.
                        return Response.success(jsonString.length() > 0 ? new JSONObject(jsonString) : null,
                                HttpHeaderParser.parseCacheHeaders(response));
                    }
                    catch (UnsupportedEncodingException | JSONException je) {
                        return Response.error(new ParseError(je));
                    }
                }
            };
            // Caching is off so every poll reaches the server and never returns a stale anchor.
            smObjRequest.setShouldCache(false);
            // Volley DefaultRetryPolicy: 10 000 ms initial timeout, 2 retries, backoff multiplier
            // 2. Each retry adds timeout × 2 to the timeout, so the attempts wait 10 s, 30 s and
            // then 90 s.
            smObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 2, 2));
            WorkspaceApp.getInstance().addToRequestQueue(smObjRequest);
        }
    }

    /**
     * Applies a web-socket frame in the same way as a poll page: the anchor is saved under the
     * same rule, then the events are handled, but no further request is made. A SEND_ANCHOR event
     * is posted last so listeners see the anchor after it is stored. A frame without next_anchor
     * is dropped whole, events included.
     */
    public static void webSocketResponseHandler(JSONObject response){
        try {
            String jsonKey = "next_anchor";
            String next_anchor = response.getString(jsonKey);
            UserInfo ui = UserInfoHandler.getCurrentUserInfo();
            // Same sentinel rule as polling. For example, "0" or "next" never overwrites the
            // stored anchor.
            if (!ui.getNextAnchor().equalsIgnoreCase(next_anchor)
                    && !next_anchor.equalsIgnoreCase("next")
                    && !next_anchor.equalsIgnoreCase("0")) {
                ui.setNextAnchor(next_anchor);
                log.debug("Calling updateUserInfoFields from websocketResponseHandler");
                UserInfoHandler.updateUserInfoFields(ui);
            }
            // The event list is handled after the anchor update; if event handling stops early
            // because the database is unavailable, the anchor has still advanced.
            responseHandler(response, "webSocket");
            EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.SEND_ANCHOR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a cloud-link payload by topic, subject and method. The admin topic checks for a
     * change to the current user's login name. The conversations topic routes message,
     * participant, typing and attachment subjects to ImMessageHandler, ImFileHandler or the typing
     * tracker. isFcm marks push-delivered payloads: only those record the notification creation
     * time and apply typing updates. Any missing required field aborts the whole payload through
     * the JSONException catch.
     */
    public static void cloudLinkResponseHandle(JSONObject response, boolean isFcm) {
        try {
            // Logging uses the instrumented toString; the instanceof check is always true for a
            // JSONObject parameter, so the first branch is not taken.
            log.debug(!(response instanceof JSONObject)? response.toString() :
                    JSONObjectInstrumentation.toString((JSONObject) response));
            String topic = response.getString("topic");
            String subject = response.getString("subject");
            if(isFcm) {
                // Push payloads carry notification.createdOn, which is stored before dispatch; a
                // payload without it throws and nothing else in it is handled.
                UserInfoHandler.updateFcmNotificationCreatedOn(response.getJSONObject("notification").getString("createdOn"));
            }
            String method = response.getString("method");
            // Topics other than the two cases are ignored silently.
            switch (topic) {
                case "platform-api-admin":
                    UserInfo ui = WorkspaceApp.getInstance().getMyInfo();
                    if(ui != null) {
                        String cloudLinkUserId = ui.getCloudLinkUserId();
                        // Captures the single path segment after users/. The anchored pattern with
                        // [^/] means a subject with extra segments does not match.
                        Pattern p = Pattern.compile("^/2017-09-01/users/([^/]+?)$");
                        // The same pattern is tested with matches() first, so the matcher below
                        // always finds the user id when this branch is entered.
                        if (null != subject && null != cloudLinkUserId && subject.matches("^/2017-09-01/users/([^/]+?)$")) {
                            Matcher m = p.matcher(subject);
                            String userId = "";
                            // The loop keeps the last match; with a fully anchored pattern there
                            // is at most one.
                            while (m.find()) {
                                userId = m.group(1);
                            }
                            // Only a PUT on the current user's own record triggers the name check;
                            // the comparison of ids ignores case.
                            if (method.equalsIgnoreCase("PUT") && cloudLinkUserId.equalsIgnoreCase(userId)) {
                                checkForUserNameChangeMessage(response.getJSONObject("content").getJSONObject("new"));
                            }
                        }
                    }
                    log.debug("Received platform-api-admin content " + (!(response instanceof JSONObject)? response.toString() :
                            JSONObjectInstrumentation.toString((JSONObject) response)));
                    break;
                case "platform-api-conversations":
                    log.debug("its conversationsssss");
                    // Subjects are tested from most to least common shape: single message,
                    // participant record, participant typing, attachment. Because each pattern
                    // ends in $, a typing subject does not match the participants pattern.
                    if (null != subject && subject.matches("^/2017-09-01/conversations/([^/]+?)/messages/([^/]+?)$")) {
                        if (method.equalsIgnoreCase("POST")) {
                            updateCLImConversationMessage(response.getJSONObject("content"));
                        } else if (method.equalsIgnoreCase("DELETE")) {
                            // group(1) is the conversation id and group(2) the message id, both
                            // passed to the delete.
                            Pattern p = Pattern.compile("^/2017-09-01/conversations/([^/]+?)/messages/([^/]+?)$");
                            Matcher m = p.matcher(subject);
                            while (m.find()) {
                                ImMessageHandler.deleteCLMesssage(m.group(1), m.group(2));
                            }
                        } else if (method.equalsIgnoreCase("PUT")) {
                            changeCLImConversationMessage(response.getJSONObject("content"));
                        }
                    }else if (null != subject && subject.matches("^/2017-09-01/conversations/([^/]+?)/participants/([^/]+?)$")) {
                        ImMessageHandler.updateLastReadCLMessageDateForConversation(response.getJSONObject("content"));
                    } else if (null != subject && subject.matches("^/2017-09-01/conversations/([^/]+?)/participants/([^/]+?)/typing$")) {
                        // Typing subjects are applied only when the payload came through push;
                        // web-socket typing frames reach this branch and are ignored.
                        if(isFcm) {
                            log.error("cloudLinkResponseHandle ");
                            Pattern p = Pattern.compile("^/2017-09-01/conversations/([^/]+?)/participants/([^/]+?)/typing$");
                            Matcher m = p.matcher(subject);
                            while (m.find()) {
                                String convId = m.group(1);
                                String participantsId = m.group(2);
                                // The current user's own typing state is skipped; an action of
                                // START marks the participant as typing and any other action value
                                // clears it.
                                if(!WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId().equals(participantsId)) {
                                    String action = response.getJSONObject("content").getString("action");
                                    WorkspaceApp.getInstance().updateTypingUsersForConvId(convId, participantsId, action.equalsIgnoreCase("START"));
                                }
                            }
                            log.debug("response typing=   " + (!(response instanceof JSONObject)? response.toString() :
                                    JSONObjectInstrumentation.toString((JSONObject) response)));
                        }
                    }else if (null != subject && subject.matches("^/2017-09-01/conversations/([^/]+?)/attachments/([^/]+?)$")) {
                        if (method.equalsIgnoreCase("PUT")) {
                            ImFileHandler.putEachFileInDb(response.getJSONObject("content"));
                        }else if (method.equalsIgnoreCase("DELETE")) {
                            Pattern p = Pattern.compile("^/2017-09-01/conversations/([^/]+?)/attachments/([^/]+?)$");
                            Matcher m = p.matcher(subject);
                            while (m.find()) {
                                String convId = m.group(1);
                                ImFileHandler.deleteFile(m.group(2), convId);
                            }
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a change to the user's record needs a full reload. When the loginId differs
     * from the stored user name, decrypted with DESHelper and compared without regard to case, the
     * user's details are fetched again. Otherwise only the cloud-link token is refreshed. With no
     * stored user the current name is empty, so any non-empty loginId counts as a change.
     */
    private static void checkForUserNameChangeMessage(JSONObject content) {
        log.debug("Received user detail update " + (!(content instanceof JSONObject)? content.toString() :
                JSONObjectInstrumentation.toString((JSONObject) content)));
        // A missing loginId becomes "", which sends the flow to the token refresh branch.
        String newUserName = content.optString("loginId", "");
        UserInfo ui = WorkspaceApp.getInstance().getMyInfo();
        String currentUserName = "";
        if (null != ui)
            currentUserName = DESHelper.decryptIt(ui.getUserName());
        if (!TextUtils.isEmpty(newUserName) && !newUserName.equalsIgnoreCase(currentUserName)) {
            log.debug("Username has changed, let us get the user details");
            VolleyHelperClass.getSelfCLDetails();
        } else {
            log.debug("Username has not changed");
            UserInfoHandler.refreshCloudLinkToken();
        }
    }

    /**
     * Applies an edited cloud-link message, only when cloud-link IM is the active IM mode;
     * otherwise the payload is dropped.
     */
    private static void changeCLImConversationMessage(JSONObject response) {
        log.debug("Received IM Conversation Message update");
        if(WorkspaceApp.getInstance().isCloudLinkIM())
            ImMessageHandler.changeCloudLinkFcmMessageEvent(response);
    }

    /**
     * Walks the events array of a poll page or web-socket frame and sends each event to its
     * updater by type. from names the source and is used only in logging and the poll report.
     * Types not listed in the switch are skipped. A malformed event is skipped alone, and the loop
     * goes on with the next one.
     */
    public static void responseHandler(JSONObject response, String from){
        JSONArray pollEventsArray = new JSONArray();
        try {
            log.debug("responseHandler from : " + from);
            // If events is missing, the catch leaves the empty array created above, so the loop
            // below runs zero times.
            pollEventsArray = response.getJSONArray("events");
            // Reports the source and the number of events received to the metrics helper.
            NewRelicUtils.getInstance().reportPoll(from, pollEventsArray.length());
            log.debug("responseHandler received " + pollEventsArray.length() + " events");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Events are applied in array order, so a later event in the same page can overwrite the
        // effect of an earlier one.
        for(int i = 0; i < pollEventsArray.length();i++){
            // Checked before every event: once database access is switched off, the remaining
            // events of the page are abandoned, not queued.
            if(!VolleyHelperClass.getDatabaseAccessState()) {
                return;
            }
            // Get current json object
            try {
                JSONObject pollEvent = pollEventsArray.getJSONObject(i);
                String type = pollEvent.getString("type");

                log.debug("responseHandler pollEvent : " + type);

                // task and task_update share updateTask; the boolean picks which key holds the
                // task object and how the change is labelled.
                switch (type){
                    case "affiliations":
                        updateUserAffiliations(pollEvent);
                        break;
                    case "workspace_metadata":
                        updateWorkspaceMetadata(pollEvent);
                        break;
                    case "subscription":
                        updateSubscriptions(pollEvent);
                        break;
                    case "post":
                        postMessage(pollEvent);
                        break;
                    case "post_updated":
                        updatePostMessage(pollEvent);
                        break;
                    case "task":
                        updateTask(pollEvent, false);
                        break;
                    case "file":
                        mediaUpdate(pollEvent);
                        break;
                    case "personal_data":
                        updateFlagInfo(pollEvent);
                        break;
                    case "user_profile":
                        updateUserProfile(pollEvent);
                        break;
                    case "mention":
                        updateSelfMention(pollEvent);
                        break;
                    case "last_read_id":
                        updateLastReadIdForWs(pollEvent);
                        break;
                    case "task_update":
                        updateTask(pollEvent, true);
                        break;
                    case "task_read":
                        updateReadTasks(pollEvent);
                        break;

                    case "mention_read":
                        updateReadMentions(pollEvent);
                        break;

                    case "user_avatar":
                        updateUserAvatar(pollEvent);
                        break;

                    case "push_notification_preference":
                        updatePushNotificationPreference(pollEvent);
                        break;

                    case "conference":
                        updateConferenceDetails(pollEvent);
                        break;
                    case "im_message":
                        updateImConversationMessage(pollEvent);
                        break;
                    case "im_conversation_read":
                        updateConversationRead(pollEvent);
                        break;
                    case "mention_revoke":
                        revokeMention(pollEvent);
                        break;
                    case "reaction":
                        updateMsgReaction(pollEvent);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a mention by id within the workspace named by workspace_id; a missing field aborts
     * the event.
     */
    private static void revokeMention(JSONObject response) {
        try{
            String wsJid = response.getString("workspace_id");

            JSONObject mentionJson = response.getJSONObject("mention_revoke");
            String mentionId = mentionJson.getString("id");
            AtMentionsHandler.revokeAtMention(mentionId, wsJid);
        }catch (JSONException e) {
            log.debug("Json error user mention in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Passes the workspace id, post id and reaction object to ReactionHandler, which applies the
     * reaction change to the stored post.
     */
    private static void updateMsgReaction(JSONObject response) {
        log.debug("Received Msg Reaction event : " + (!(response instanceof JSONObject)? response.toString() :
                JSONObjectInstrumentation.toString((JSONObject) response)));
        try {
            ReactionHandler.updateReaction(response.getString("workspace_id"), response.getString("post_id"),
                    response.getJSONObject("reaction"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole event to ImMessageHandler to update the read state of an IM conversation.
     */
    private static void updateConversationRead(JSONObject pollEvent) {
        log.debug("Received IM conversation read status update event : " + (!(pollEvent instanceof JSONObject)? pollEvent.toString() :
                JSONObjectInstrumentation.toString((JSONObject) pollEvent)));
        ImMessageHandler.updateGCMMesssageReadEvent(pollEvent);
    }

    /**
     * Plain IM messages are applied only when cloud-link IM is not active, the reverse of
     * updateCLImConversationMessage, so only one IM path stores messages at a time.
     */
    private static void updateImConversationMessage(JSONObject response) {
        log.debug("Received IM Conversation Message");
        if(!WorkspaceApp.getInstance().isCloudLinkIM())
            ImMessageHandler.updateGCMMessageEvent(response);
    }

    /**
     * Applies a new cloud-link message only in cloud-link IM mode.
     */
    private static void updateCLImConversationMessage(JSONObject response) {
        log.debug("Received IM Conversation Message");
        if(WorkspaceApp.getInstance().isCloudLinkIM())
            ImMessageHandler.updateCloudLinkFcmMessageEvent(response);
    }

    /**
     * Stores the new conference state first, then posts the raw event so listeners that read the
     * database see the updated state.
     */
    private static void updateConferenceDetails(JSONObject pollEvent) {
        ConferenceHandler.updateConferenceState(pollEvent);
        EventBus.getDefault().post(new ConferenceEvent(pollEvent));
    }

    /**
     * Reacts to a user's avatar change. A missing avatar id, or the literal text "null", means the
     * avatar was removed: the cached small file is deleted, and only if that deletion succeeds is
     * the large one deleted and a refresh event posted. A present avatar id starts a background
     * download for that user, and a second one for the current user.
     */
    private static void updateUserAvatar(JSONObject response) {
        try {
            JSONObject avatarObject = response.getJSONObject("user_avatar");
            String userId = avatarObject.getString("id");
            String avatarId = avatarObject.optString("avatar_id");
            if(TextUtils.isEmpty(avatarId) || avatarId.equalsIgnoreCase("null")) {
                // Cached avatars are stored in the app's external Downloads directory as
                // 96_<userId> and 512_<userId>; getBitmap reads the 96_ file.
                String selectVariableSM = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + userId;
                File mediaStorageDir = new File(selectVariableSM);
                // If no small file existed, delete() returns false and neither the large file nor
                // the event is touched.
                if(mediaStorageDir.delete()) {
                    String selectVariableLG = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + userId;
                    File mediaStorageDirlg = new File(selectVariableLG);
                    mediaStorageDirlg.delete();
                    EventBus.getDefault().post(new UserAvatarDownloadEvent());
                }
            }else {
                // BatchDownloadUserAvatar is started with mode 0 for every user; the current user
                // additionally gets a run with mode 1.
                List<String> userImageList = new ArrayList<>();
                userImageList.add(userId);
                new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, userImageList).start();
                // getCurrentUserJid is compared without regard to case against the avatar's user
                // id.
                if(userId.equalsIgnoreCase(UserInfoHandler.getCurrentUserJid()))
                    new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 1, userImageList).start();
            }
        } catch (JSONException e) {
            log.debug("Json error user Avatar in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Applies workspace metadata for the workspace named by workspace_id through
     * WorkspaceTeamHandler; the last argument is only a label for that handler.
     */
    private static void updateWorkspaceMetadata(JSONObject response) {
        try {
            String jabberId = response.getString("workspace_id");
            JSONObject workspaceMetaData = response.getJSONObject("workspace_metadata");
            WorkspaceTeamHandler.updateWorkspaceMetadata(workspaceMetaData, jabberId, "From Poll notification workspace metadata");
        } catch (JSONException e) {
            log.debug("Json error Workspace metadata from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Passes the subscription object to WorkspaceTeamHandler; the event's own workspace fields are
     * not read here.
     */
    private static void updateSubscriptions(JSONObject pollEvent) {
        try {
            JSONObject subscriberUpdatesObj = pollEvent.getJSONObject("subscription");
            WorkspaceTeamHandler.updateWorkspaceSubscription(subscriberUpdatesObj, "From Poll notification subscriber update");

        } catch (JSONException e) {
            log.debug("Json error subscription update from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Handles membership changes in a workspace. Only the first subscriber update is examined for
     * the current user. If it removes the current user (affiliation "none"), the workspace's local
     * entries are deleted. If it is any other change for the current user, the full subscriber
     * list is fetched again. Otherwise the whole array is applied as changes for other members.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void updateUserAffiliations(JSONObject pollEvent) {
        try {
            String jabberId = pollEvent.getString("workspace_jid");
            JSONObject affiliationsObj = pollEvent.getJSONObject("affiliations");
            JSONArray subscriberUpdatesArray = affiliationsObj.getJSONArray("subscriber_updates");
            // getJSONObject(0) throws on an empty subscriber_updates array, so such an event is
            // only logged.
            String affiliation = subscriberUpdatesArray.getJSONObject(0).getString("affiliation");
            String userInfo = subscriberUpdatesArray.getJSONObject(0).getString("user_jid");

            // Both tests compare with the current user's jabber id; getCurrentUserInfo must not be
            // null here, or the call fails before the catch can help.
            if(affiliation.equals("none") && userInfo.equals(UserInfoHandler.getCurrentUserInfo().getJabberId())) {

                WorkspaceTeamHandler.deleteEntriesWithUnSubscribeWorkspace(jabberId);

            }else if(userInfo.equals(UserInfoHandler.getCurrentUserInfo().getJabberId())) {

                //Make a request to get subscribers is WS
                VolleyHelperClass.getSubscribersWS(jabberId);

            }else {
                WorkspaceTeamHandler.updateUserAffiliation(subscriberUpdatesArray, jabberId);
            }
            log.debug("user affiliation update from GCMNotification class");
        } catch (JSONException e) {
            log.debug("Json error user affiliation from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Stores a new post for the workspace in workspace_jid; the event key is post.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void postMessage(JSONObject pollEvent) {
        try {
            String jabberId = pollEvent.getString("workspace_jid");
            JSONObject postObj = pollEvent.getJSONObject("post");
            MessagesHandler.updateMessage(postObj, "GCM postMessage", jabberId);
        } catch (JSONException e) {
            log.debug("Json error get message from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Stores an edited post through the same MessagesHandler.updateMessage call as a new post, so
     * the handler decides between insert and replace.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void  updatePostMessage(JSONObject pollEvent) {
        try {
            String jabberId = pollEvent.getString("workspace_jid");
            JSONObject postUpdatedObj = pollEvent.getJSONObject("post_updated");
            MessagesHandler.updateMessage(postUpdatedObj, "GCM postMessage", jabberId);
        } catch (JSONException e) {
            log.debug("Json error update message from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Stores a task from either a creation event (key task) or an update event (key task_update).
     * The same flag is passed on so TaskHandler can tell the two apart, and it also picks the log
     * label on failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void  updateTask(JSONObject pollEvent, boolean isUpdate) {
        try {
            String jabberId = pollEvent.getString("workspace_jid");
            JSONObject taskUpdateObj;
            String moduleName;
            // With isUpdate true a payload that carries only a task key throws here, and the other
            // way round.
            if (isUpdate){
                taskUpdateObj = pollEvent.getJSONObject("task_update");
                moduleName = "Update Task Event";
            }
            else {
                taskUpdateObj = pollEvent.getJSONObject("task");
                moduleName = "Create Task Event";
            }
            TaskHandler.taskUpdate(taskUpdateObj, moduleName, jabberId, isUpdate);
        } catch (JSONException e) {
            if (isUpdate)
                log.debug("Json error task update in GCM notification");
            else
                log.debug("Json error task create/replace in GCM notification");
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void  mediaUpdate(JSONObject pollEvent) {
        // A file event either deletes the local file record, when deleted is true, or stores it
        // under its workspace. Deletion needs only the file id, while storing also needs
        // workspace_jid.
        try {
            JSONObject fileObject = pollEvent.getJSONObject("file");
            // optBoolean treats a missing or non-boolean deleted field as false, so such events
            // take the store path.
            if (fileObject.optBoolean("deleted", false)){
                String fileId = fileObject.getString("id");
                if (!TextUtils.isEmpty(fileId))
                    FileHandler.deleteFile(fileId);
            }
            else{
                String wsJid = pollEvent.getString("workspace_jid");
                FileHandler.putEachFileInDb(fileObject, wsJid, "Create or Update FILE from poll notification");
            }
        } catch (JSONException e) {
            log.debug("Json error update message from GCMNotification class");
            e.printStackTrace();
        }
    }

    /**
     * Extracts personal_data.data, a JSON document held as a string, and passes it to
     * updatePersonalDataInfo.
     */
    private static void  updateFlagInfo(JSONObject pollEvent){
        log.debug("Flag info  : " + (!(pollEvent instanceof JSONObject)? pollEvent.toString() :
                JSONObjectInstrumentation.toString((JSONObject) pollEvent)));
        try {
            JSONObject maObject = pollEvent.getJSONObject("personal_data");
            updatePersonalDataInfo(maObject.getString("data"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the flagged tasks and mentions from a JSON string of the form
     * {"workspaces":{<wsId>:{"flags":[...]}}}. Each workspace's flags replace that workspace's
     * stored flags, and every workspace not listed is then handled through
     * updateFlagForOtherWorkspace. An empty or null string does nothing. A read event is posted at
     * the end so mention views reload.
     */
    static void updatePersonalDataInfo(String flagData) {
        try {
            // The whole update is skipped for empty input, so no workspace's flags are cleared in
            // that case.
            if(!TextUtils.isEmpty(flagData)){
                log.debug("Flag info  flagData: " + flagData);
                JSONObject jsonObject = new JSONObject(flagData);
                JSONObject innerData = jsonObject.getJSONObject("workspaces");
                log.debug("Flag info  innerData: " + (!(innerData instanceof JSONObject)? innerData.toString() :
                        JSONObjectInstrumentation.toString((JSONObject) innerData)));
                // JSONObject key order is not guaranteed, so workspaces may be handled in any
                // order; keyList gathers them all for the cleanup step below.
                Iterator<?> keys = innerData.keys();
                List<String> keyList = new ArrayList<>();
                while( keys.hasNext() ){
                    String key = (String)keys.next();
                    keyList.add(key);
                    log.debug("Flag info it has key : " + key);

                    JSONArray flags = innerData.getJSONObject(key).getJSONArray("flags");
                    log.debug("Flags : " + (!(flags instanceof JSONArray)? flags.toString() : JSONArrayInstrumentation.toString((JSONArray) flags)) + " for ws " + key);

                    List<String> mentionIds = new ArrayList<>();
                    List<String> taskIds = new ArrayList<>();


                    // Flags are collected per workspace and written only after the loop, so a
                    // workspace with an empty flags array is still written with two empty lists.
                    for(int i = 0;i < flags.length();i++ ) {
                        // Leaving here when database access stops skips the remaining workspaces,
                        // the cleanup of other workspaces and the final event.
                        if (!VolleyHelperClass.getDatabaseAccessState()) {
                            return;
                        }
                        String flagId = flags.getString(i);
                        // Skips empty entries and entries that are exactly two double-quote
                        // characters; other entries without a known prefix are ignored by the
                        // tests below.
                        if(!TextUtils.isEmpty(flagId) && !flagId.equalsIgnoreCase("\"\"")) {
                            // The id is the part after the first colon. For example, "task:42"
                            // adds "42" and "mention:7" adds "7"; for "task:a:b", split gives "a"
                            // only.
                            if (flagId.startsWith("task:")) {
                                taskIds.add(flagId.split(":")[1]);
                            } else if (flagId.startsWith("mention:")) {
                                mentionIds.add(flagId.split(":")[1]);
                            }
                        }
                    }
                    // Writes this workspace's mention and task flags; the key is the workspace id
                    // from the JSON.
                    AtMentionsHandler.updateFlagsForWorkspace(mentionIds, key);
                    TaskHandler.updateFlagsForWorkspace(taskIds, key);

                }
                // Called once with every listed workspace id, after all of them have been written.
                TaskHandler.updateFlagForOtherWorkspace(keyList);
                AtMentionsHandler.updateFlagForOtherWorkspace(keyList);

                // The argument true is passed to every listener of AtMentionsReadEvent.
                EventBus.getDefault().post(new AtMentionsReadEvent(true));
            }
        } catch (JSONException e) {
            log.debug("Json error updateFlagInfo in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Stores a changed contact profile and, when ContactHandler returns the user's id, starts a
     * mode-0 avatar download for that user so the cached 96_ image follows the profile.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void  updateUserProfile(JSONObject pollEvent) {
        try {
            JSONObject userProfileObject =  pollEvent.getJSONObject("user_profile");
            String userId = ContactHandler.contactUpdate(userProfileObject, "GCMNotificationHelperClass");
            if(null != userId) {
                List<String> userImageList = new ArrayList<>();
                userImageList.add(userId);
                new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, userImageList).start();
            }
        } catch (JSONException e) {
            log.debug("Json error user Contact in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Stores a mention of the current user. The id and workspace come from the event root, while
     * the message and read state come from the mention object. A mention without message fails:
     * optJSONObject returns null and the getString call that follows throws a
     * NullPointerException, which the JSONException catch does not handle.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void updateSelfMention(JSONObject pollEvent) {
        try {
            String mentionId = pollEvent.getString("id");
            String wsId = pollEvent.getString("workspace_id");
            JSONObject mentionJson = pollEvent.getJSONObject("mention");
            JSONObject mentionObject = mentionJson.optJSONObject("message");
            String msgId = mentionObject.getString("id");
            // optBoolean gives false when is_read is missing, so the mention is stored as unread.
            boolean isMentionRead = mentionJson.optBoolean("is_read");
            AtMentionsHandler.updateAtMention(msgId, mentionId, wsId, mentionObject, isMentionRead, "GCM updateSelfMention");
        } catch (JSONException e) {
            log.debug("Json error user mention in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Moves a workspace's last-read marker and recomputes its unread count as the number of stored
     * messages after that id. For example, three messages after the marker give an unread count of
     * 3. Events for an unknown workspace are ignored.
     */
    private static void updateLastReadIdForWs(JSONObject pollEvent) {

        try {
            String wsId = pollEvent.getString("workspace_id");
            String lastReadId = pollEvent.getString("last_read_id");
            Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsId);

            if(team != null) {
                team.setWsLastReadId(lastReadId);
                // When the message lookup returns null, the old unread count is kept while the new
                // last-read id is still saved.
                List<?> messages = MessagesHandler.getMessagesAfterLastReadId(lastReadId);
                if(messages != null) {
                    log.debug("Setting unread count : " + messages.size());
                    team.setWsUnreadCount(messages.size());
                }
                WorkspaceTeamHandler.updateWorkspaceFields(team, "From poll notification lastread update");
            }
        } catch (JSONException e) {
            log.debug("Json error Last Read Id in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Marks each task in the task_read array as read by its task_id; an entry without task_id
     * stops the loop, and later entries are skipped.
     */
    private static void updateReadTasks(JSONObject pollEvent){
        try {
            JSONArray tasks =  pollEvent.getJSONArray("task_read");
            for (int i =0; i < tasks.length(); i++){
                String taskId = tasks.getJSONObject(i).getString("task_id");
                TaskHandler.updateTaskFromPollEvent(taskId);
            }
        } catch (JSONException e) {
            log.debug("Json error mark task as read in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * mention_read.mentions is an array of plain id strings, each marked read in turn; a failure
     * part way leaves the earlier ones marked.
     */
    private static void updateReadMentions(JSONObject pollEvent){
        try {
            JSONObject mentionReadObject =  pollEvent.getJSONObject("mention_read");
            JSONArray mentions =  mentionReadObject.getJSONArray("mentions");
            for (int i =0; i < mentions.length(); i++){
                String mentionId = mentions.getString(i);
                AtMentionsHandler.updateFromPollEvent(mentionId);
            }
        } catch (JSONException e) {
            log.debug("Json error mark task as read in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Posts the push registration body to the notification settings endpoint. Failures become
     * LoginNetworkEvent posts: 504 for an unknown host, -1 for a certificate failure nested two
     * causes deep, and otherwise the HTTP status code. An error with neither a matching cause nor
     * a network response posts nothing.
     */
    public static void updateFCMRegId(final JSONObject requestBody){
        log.debug("updateFCMRegId called with params " + (!(requestBody instanceof JSONObject)? requestBody.toString() :
                JSONObjectInstrumentation.toString(requestBody )));

        // A non-null body makes JsonObjectRequest send a POST.
        JsonObjectRequest smObjRequest = new JsonObjectRequest(VolleyHelperClass.getBaseUrl()+"/notification/settings", requestBody,
                response -> log.debug("updateFCMRegId:response:" + (!(response instanceof JSONObject)? response.toString() :
                        JSONObjectInstrumentation.toString( response ))),
                error -> {
                    log.error("updateFCMRegId:Unable to post FCM Registration ID!!", error);
                    // UnknownHostException, when DNS fails or the device is offline, is reported
                    // with the code 504 rather than a status from the server.
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        EventBus.getDefault().post(new LoginNetworkEvent(504, null));
                    } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                        EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
                    } else if(error.networkResponse != null){
                        if(error.networkResponse.data != null){
                            log.debug("error data : " + new String(error.networkResponse.data));
                        }

                        // For an HTTP error the actual status code is forwarded, for example 401
                        // or 500.
                        EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
                    }
                }
        ){
            /*
            * Passing some request headers
        * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                headers.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
            {
                JSONObject rValue;
                log.debug("updateFCMRegId:response = " + response.statusCode);
                try
                {
                    String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // Normalises any body to one JSONObject. An empty body gives {}; an object is
                    // used as is; a non-empty array gives its first element; anything else, such
                    // as "[]" or a bare string, gives {}. For example, [{"ok":true}] produces
                    // {"ok":true}.
                    if (TextUtils.isEmpty(jsonString))
                        rValue = new JSONObject ();
                    else {
                        // JSONTokener.nextValue reads only the first value, to learn whether the
                        // body is an object or an array before parsing it in full.
                        Object json = new JSONTokener(jsonString).nextValue();
                        if(json instanceof JSONObject)
                            rValue = new JSONObject(jsonString);
                        else if (json instanceof JSONArray && (new JSONArray (jsonString).length() != 0))
                            rValue = new JSONArray (jsonString).getJSONObject (0);
                        else
                            rValue = new JSONObject ();
                    }

                    // The cache headers are parsed, though setShouldCache(false) below keeps the
                    // result out of the cache.
                    return Response.success(rValue, HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (UnsupportedEncodingException | JSONException e)
                {
                    log.error("updateFCMRegId:parseNetworkResponse:" + e);
                    return Response.error(new ParseError (e));
                }
            }
        };
        smObjRequest.setShouldCache(false);
        smObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 2, 2));
        WorkspaceApp.getInstance().addToRequestQueue(smObjRequest);
    }

    /**
     * Creates a server subscription from requestBody and stores the returned subscriptionId. With
     * isWebSocket true the id is saved as the web-socket subscription and sent on through a
     * CloudLinkWebSocketEvent; otherwise it is saved as the push subscription. Network,
     * certificate and 401 failures stop the web-socket connection, 401 also refreshes the token,
     * and 403 switches IM off.
     */
    public static void getSubscriptionIdForClient(final JSONObject requestBody, final boolean isWebSocket){
        log.debug("getSubscriptionIdForClient called" + (!(requestBody instanceof JSONObject)? requestBody.toString() :
                JSONObjectInstrumentation.toString(requestBody )));
        // POST to the subscriptions path of the NOTIFY base URL.
        JsonObjectRequest smObjRequest = new JsonObjectRequest(Request.Method.POST, VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/subscriptions", requestBody,
                response -> {
                    Log.e(TAG, "getSubscriptionIdForClient: " + (!(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString(response)));
                    log.debug("getSubscriptionIdForClient:response:" + (!(response instanceof JSONObject)? response.toString() :
                            JSONObjectInstrumentation.toString(response)));
                    try {
                        // A success body without subscriptionId is only printed, and no id is
                        // stored.
                        String subscriptionId = response.getString("subscriptionId");
                        // Web-socket ids are stored with the false flag and then announced, so the
                        // socket sends the id that has already been saved.
                        if(isWebSocket) {
                            UserInfoHandler.updateWebSocketSubscriptionId(subscriptionId, false);
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.SEND_SUBSCRIPTION_ID, subscriptionId));
                        } else {
                            UserInfoHandler.updateFcmSubscriptionId(subscriptionId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    log.error("getSubscriptionIdForClient:Unable to post Fcm Token!!", error);
                    // Unknown host and certificate failures both close the web-socket connection
                    // with an empty id; nothing is retried here.
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, ""));
                    } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                        EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, ""));
                    } else if(error.networkResponse != null){
                        // A 401 first stops the connection, then asks for a new token; the
                        // subscription itself is not re-sent in this method.
                        if(error.networkResponse.statusCode == 401) {
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, ""));
                            UserInfoHandler.refreshCloudLinkToken();
                        }
                        // A 403 turns IM off for the app; the statuses are tested separately, and
                        // any other status is only logged.
                        if(error.networkResponse.statusCode == 403) {
                            WorkspaceApp.getInstance().setImEnabled(false);
                        }
                        if(error.networkResponse.data != null){
                            log.debug("error data : " + new String(error.networkResponse.data));
                        }
                    }
                }
        ){
            /*
            * Passing some request headers
            * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                // Cloud-link calls build the authorization header with true, unlike the poll and
                // settings calls.
                headers.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                return headers;
            }
        };
        smObjRequest.setShouldCache(false);
        // One retry: 10 s for the first attempt, then 30 s with multiplier 2.
        smObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 2));
        WorkspaceApp.getInstance().addToRequestQueue(smObjRequest);
    }

    /**
     * Deletes a subscription by id with a DELETE to subscriptions/<id>. The result is only logged,
     * and failures are not retried beyond Volley's own policy.
     */
    public static void deleteSubscriptionId(String subscriptionId) {
        String updatedURL = VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/subscriptions/" + subscriptionId;
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, updatedURL,
                response -> log.debug("unsubscribe SubscriptionId:" + response),
                error -> log.error("Unable to unsubscribe subscriptionId")) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        stringRequest.setShouldCache(false);
        // 20 s first timeout with one retry at 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2));
        WorkspaceApp.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Replaces the push notification options of the workspace named inside
     * push_notification_preference; the options array is passed unchanged.
     */
    private static void updatePushNotificationPreference(JSONObject pollEvent) {
        try {
            JSONObject pushPrefObj = pollEvent.getJSONObject("push_notification_preference");
            String workspaceId = pushPrefObj.getString("workspace_id");
            JSONArray preferenceOptions = pushPrefObj.getJSONArray("options");
            WorkspaceTeamHandler.updateNotificationPreferences(workspaceId, preferenceOptions);

        } catch (JSONException e) {
            log.debug("Json error mark task as read in GCM notification");
            e.printStackTrace();
        }
    }

    /**
     * Shows, updates or cancels the status-bar notification for a workspace message. It returns
     * early for an unknown message, no logged-in user, the user's own delivered messages, a
     * workspace not in the subscription list, empty text without a file, conference-start text,
     * membership messages, and a message already visible on screen. Each kind (task, reply,
     * mention, undelivered, or a plain message in a workspace with preference 4) gets its own
     * title and text, and everything else cancels any earlier notification. Each notification
     * shown is recorded against the message id, so a later call for the same message replaces it
     * in place.
     */
    public static void showNotification(String msgId){

        log.debug("showNotification called for " + msgId);
        // Everything below works on the stored message, so it must be saved before this is called.
        Message message = MessagesHandler.getMessageFromId(msgId);
        if(message == null){
            return;
        }

        String jabberId = message.getWsJid();
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        // Outgoing messages not yet accepted by the server have ids that begin with the workspace
        // jid and are longer than it. For example, jid "ws1" with id "ws1-7" counts as
        // undelivered, while id "ws1" or "m42" does not.
        boolean isUnDeliveredMessage = message.getMessageId().startsWith(message.getWsJid()) && message.getMessageId().length() > message.getWsJid().length();
        if(ui == null){
            log.debug("USER NOT LOGGED IN");
            return;
        }
        // Uses the jabber id when set, otherwise the decrypted stored user name, to recognise the
        // current user's messages and mentions.
        String myJid;
        if(!TextUtils.isEmpty(ui.getJabberId()))
            myJid = ui.getJabberId();
        else
            myJid = DESHelper.decryptIt(ui.getUserName());
        //Do not show notifications when you are the author of the message, unless it was not delivered
        log.debug(message.getAuthor());
        // The author's own messages are skipped unless they are undelivered, which are the ones
        // that need the retry notification.
        if(myJid == null || (myJid.equals(message.getAuthor()) && !isUnDeliveredMessage)){
            return;
        }

        // From here on team is non-null: the loop only sets isValidWorkspace when team != null,
        // and the method returns otherwise.
        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        boolean isValidWorkspace = false;
        List<Team> subscriptionObjectTeamList = WorkspaceTeamHandler.getSubscribedWorkspaceList();

        // Uses Team.equals to compare the message's workspace with each subscribed workspace; a
        // match stops the loop.
        for(Team teams:subscriptionObjectTeamList){
            if(team != null && teams.equals(team)){
                isValidWorkspace = true;
                break;
            }
        }
        if(!isValidWorkspace){
            return;
        }

        // A message needs either text or an attached file; a file-only message goes on with "" as
        // its content.
        if(TextUtils.isEmpty(message.getContent()) && (message.getFileId() == null)){
            return;
        }

        // Sets the stored message object's content to "" so the string calls below cannot fail on
        // null.
        if (message.getContent() == null) {
            message.setContent("");
        }
        // A conference-start message does not get a notification of its own.
        if (message.getContent().equalsIgnoreCase("Conference started")) {
            return;
        }

        int notifId;
        // Drops the first jid link and trims. For example, `<a href="jid:u1">Ann</a> Joined`
        // becomes "Joined", which matches the list below.
        String content = message.getContent().replaceFirst("<a href=[\"']jid:.*?/a>", "").trim();
        List<String> noNotifObjectList = new ArrayList<>();
        noNotifObjectList.add("Joined");
        noNotifObjectList.add("was removed");
        noNotifObjectList.add("Left");
        noNotifObjectList.add("was added");
        // A membership message does not notify, but a contact list refresh is posted for the
        // workspace so its member list reloads.
        if (noNotifObjectList.contains(content)) {
            EventBus.getDefault().post(new UpdatedContactListEvent(jabberId));
            return;
        }

        // Works out whether the user is on the message tabs; for undelivered messages
        // isUserScreenEnabled stays false.
        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isUserScreenEnabled = false;
        if (null != activity && (activity instanceof MessageActivity)) {
            boolean isActiveWs = ((MessageActivity) activity).wsJid.equalsIgnoreCase(jabberId);
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            // On the tabs of the same workspace the unread count is reset at once. If the visible
            // page is AllFragment, or none, the message is already in view and nothing is shown.
            if(fragment != null && !isUnDeliveredMessage && fragment instanceof MessageFragmentTabs) {
                if (isActiveWs) {
                    team.setWsUnreadCount(0);
                    WorkspaceTeamHandler.updateWorkspaceFields(team, "");
                    // Other pages of the active workspace still get a notification, with the
                    // in-app intent below.
                    Fragment currentFragment = ((MessageFragmentTabs) fragment).getCurrentFragmentInViewPager();
                    if (currentFragment == null || currentFragment instanceof AllFragment)
                        return;
                }
                isUserScreenEnabled = true;
            }
        }

        // Delivered messages reuse the id recorded for that message id; undelivered ones share one
        // id per workspace, so repeated failures update one notification.
        if(!isUnDeliveredMessage) {
            notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId());
        }else {
            notifId = CommonUtils.getNotificationIdForUndeliveredMessagesInWs(message.getWsJid());
        }
        boolean isUpdate = true;

        // -1 means no notification is recorded; a new id one above the last used is taken, and
        // isUpdate false records that nothing exists to replace.
        if (notifId == -1) {
            notifId = CommonUtils.getLastNotifId() + 1;
            isUpdate = false;
        }
        bundle.putInt("notification_id", notifId);

        // The tap bundle for undelivered messages points at the first undelivered message of the
        // workspace, falling back to this message when the list is empty.
        if(isUnDeliveredMessage) {
            List<Message> messages = MessagesHandler.getAllUndeliveredMessagesForWs(message.getWsJid());
            if(messages != null && !messages.isEmpty())
                bundle.putString("msgId", messages.get(0).getMessageId());
            else
                bundle.putString("msgId", message.getMessageId());
        }

        // Built with notifId as its request code, so each notification gets its own delete intent.
        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Default notification sound, a short vibration pattern (0 ms delay, then 100 on, 200 off,
        // 100 on) and red lights; the branch below sets the final large icon.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(message.getAuthor(), getAvatarText(message.getAuthor())))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(new long[]{0, 100, 200, 100})
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        // Undelivered notifications show the workspace avatar, while others show the author's.
        if(isUnDeliveredMessage) {
            mBuilder.setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)));
        }else {
            mBuilder.setLargeIcon(getBitmap(message.getAuthor(), getAvatarText(message.getAuthor())));
        }

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Inside the message screen, a tap on the open workspace sends a broadcast (flag 0) and a
        // tap on another workspace opens LoginActivity (flag 1); outside it, LoginActivity is
        // always opened with the bundle.
        if (isUserScreenEnabled) {
            if (((MessageActivity) activity).wsJid.equals(jabberId)) {
                mainPendingIntent = pendingIntentMessageNotifications(0, bundle, notifId);
            } else {
                mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);
            }

        } else {
            // Request code notifId with FLAG_UPDATE_CURRENT keeps one PendingIntent per
            // notification while refreshing its bundle on each update.
            Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
            resultIntent.putExtra("notification_bundle", bundle);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                    notifId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String singleMsgTxt;
        String singleMsgTitle;
        // Set for deleted replies and deleted mentions; it makes the deletion path at the end
        // cancel the old notification.
        boolean isAddedDeleted = false;

        singleMsgTitle = team.getWsTitle();
        singleMsgTxt = message.getContent();
        // A message linked to a task is notified with the task's title, not the message text.
        boolean isTask = null != message.getMsgTaskId();
        // A reply counts only when the parent message is stored, this message was delivered, and
        // the parent was written by the current user. The parent is looked up twice, once for the
        // null test and once for its author.
        boolean isReply = message.getInReplyToMessage() != null && MessagesHandler.getMessageFromId(message.getInReplyToMessage()) != null && !isUnDeliveredMessage
                && MessagesHandler.getMessageFromId(message.getInReplyToMessage()).getAuthor().equals(UserInfoHandler.getCurrentUserJid());

        // Replace each jid link with "@" and the user's name, noting whether the current user (or all) is mentioned
        boolean isAtMention = false;
        // Replaces each jid link in turn with "@" and the user's name. For example, `Hi <a
        // href="jid:u1@x">Ann</a>` becomes "Hi @" plus the name stored for u1@x.
        while (singleMsgTxt.contains("<a href=\"jid:") || singleMsgTxt.contains("<a href='jid:")) {
            // Text after the first "jid:" up to the closing quote and ">" is the mentioned id; in
            // the example above that gives "u1@x".
            String userMentionJId = singleMsgTxt.split("jid:", 2)[1].split("[\"']>")[0];
            boolean isMyId = myJid.equalsIgnoreCase(userMentionJId);
            boolean isAllMention = userMentionJId.equalsIgnoreCase("all");
            // A mention of the current user, or of "all", marks the message as a mention unless it
            // is the user's own undelivered message.
            if ((isMyId || isAllMention) && !isUnDeliveredMessage) {
                isAtMention = true;
            }

            // The replacement needs a complete link ending in "/a>"; without one the text is
            // unchanged.
            String replacedMsgTxt = singleMsgTxt.replaceFirst("<a href=[\"']jid:.*?/a>", "@" + ContactHandler.getUserName(userMentionJId));
            // Stops the loop when nothing was replaced, so an unclosed link cannot make it repeat
            // for ever.
            if (replacedMsgTxt.equals(singleMsgTxt)) {
                break;
            }
            singleMsgTxt = replacedMsgTxt;
        }

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The branches are tested in order, so a task message is never treated as a reply or
        // mention, and a reply is never treated as a mention.
        if (isTask) {
            String userName = ContactHandler.getUserName(message.getAuthor());
            Task task = TaskHandler.getTaskFromId(message.getMsgTaskId());

            if (null == task)
                return;

            singleMsgTxt = task.getTitle();
            // State "open" with no update date, or an update date equal to the published date, is
            // a new task; any other open task has been reopened. Every other state is handled as
            // closed.
            if ((task.getState()).equalsIgnoreCase("open")) {

                String updatedOn = task.getUpdatedDate();
                // A new task notifies only members who are neither author nor assignee, and only
                // in workspaces with preference value 4.
                if (TextUtils.isEmpty(updatedOn) || task.getPublishedDate().equalsIgnoreCase(updatedOn)) {//send create task notification to other members

                    if (ui.getJabberId().equalsIgnoreCase(task.getAuthor()) || ui.getJabberId().equalsIgnoreCase(task.getAssignee())
                            || team.getWsNotificationPreference() != 4)
                        return;

                    singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.new_task_title), team.getWsTitle());
                    singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.new_task_text), ContactHandler.getUserName(task.getAssignee()), singleMsgTxt);

                } else {//send reopen task notification to task owner, author and other members
                    // This compares the jabber id with the author's display name from
                    // ContactHandler, not with the author's jid.
                    if (ui.getJabberId().equalsIgnoreCase(userName))
                        return;
                    if (ui.getJabberId().equalsIgnoreCase(task.getAssignee())) {

                        singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.reopen_task_title), team.getWsTitle());

                    } else {
                        // For a reopened task, users other than the assignee are notified only if
                        // they wrote the task or the workspace preference is 4; the text then
                        // names the assignee.
                        if (!ui.getJabberId().equalsIgnoreCase(task.getAuthor()) && team.getWsNotificationPreference() != 4)
                            return;
                        singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.reopen_task_title_other), team.getWsTitle());
                        singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.reopen_task_text), ContactHandler.getUserName(task.getAssignee()), singleMsgTxt);
                    }
                }
            } else { //closed notification

                // Closed tasks: the assignee gets the self title; the author, or any member under
                // preference 4, gets the other title with an optional due date; everyone else gets
                // nothing.
                if (ui.getJabberId().equalsIgnoreCase(userName)) {
                    return;
                } else if (ui.getJabberId().equalsIgnoreCase(task.getAssignee())) {
                    singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.completed_task_title_self), team.getWsTitle());
                } else if (ui.getJabberId().equalsIgnoreCase(task.getAuthor()) || team.getWsNotificationPreference() == 4) {
                    // A due date is formatted by CommonUtils.getMonthAndDate and placed before the
                    // task title.
                    singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.completed_task_title_other), team.getWsTitle());
                    if (!TextUtils.isEmpty(task.getDueDate())) {
                        singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.task_due_text), new String(Character.toChars(0x203C)), CommonUtils.getMonthAndDate(task.getDueDate()), singleMsgTxt);
                    }

                } else
                    return;

            }

        } else if (isReply) {
            // Replies show "name" and the text in the reply_message_text format, under the
            // workspace title; a deleted reply is marked so the end of the method cancels its
            // notification.
            String userName = ContactHandler.getUserName(message.getAuthor());
            singleMsgTitle = team.getWsTitle();
            singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.reply_message_text), userName, singleMsgTxt);
            isAddedDeleted = message.getMsgDeleted();
        } else if (isAtMention) {
            String userDetails;
            if (!TextUtils.isEmpty(ui.getFullName()) && !ui.getFullName().equalsIgnoreCase("null")) {
                userDetails = ui.getFullName();
            } else if (!TextUtils.isEmpty(ui.getEmail()) && !ui.getEmail().equalsIgnoreCase("null")) {
                String[] fullName = ui.getEmail().split("@");
                userDetails = fullName[0];
            } else {
                String[] fullName = ui.getJabberId().split("@");
                userDetails = fullName[0];
            }
            String joinedOnlyMsg = "@" + userDetails + " joined";
            String added = "@" + userDetails + " was added";
            String removed = "@" + userDetails + " was removed";
            String left = "@" + userDetails + " left";

            // "@ann joined", "was added", "was removed" or "left" about the current user is
            // compared without regard to case and is not notified as a mention.
            if (singleMsgTxt.equalsIgnoreCase(joinedOnlyMsg) || singleMsgTxt.equalsIgnoreCase(added) || singleMsgTxt.equalsIgnoreCase(removed) ||
                    singleMsgTxt.equalsIgnoreCase(left)) {
                return;
            }

            // A deleted mention keeps its text and is only marked for cancelling below.
            if (message.getMsgDeleted()) {
                isAddedDeleted = true;
            } else {
                String senderName = ContactHandler.getUserName(message.getAuthor());
                singleMsgTitle = String.format(WorkspaceApp.getInstance().getString(R.string.mention_title), team.getWsTitle());
                singleMsgTxt = String.format("%s: %s", senderName, singleMsgTxt);
            }
        } else if(isUnDeliveredMessage) { //undelivered message notification
            // Undelivered messages show the count of unsent messages in the workspace, with the
            // singular or plural word chosen by count, and a Retry action.
            singleMsgTitle = team.getWsTitle();
            // Recounted here rather than reusing the list from the bundle step.
            int count = MessagesHandler.getAllUndeliveredMessagesForWs(team.getWsJid()).size();
            singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                    WorkspaceApp.getInstance().getString(R.string.messages_text)
                    : WorkspaceApp.getInstance().getString(R.string.message_text));

            // The retry service gets the workspace jid; request code notifId ties it to this
            // notification.
            Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
            retryIntent.putExtra("CHANNEL_JID", message.getWsJid());
            PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.addAction(new NotificationCompat.Action.Builder(0, "Retry", retryPending).build());
        } else if (team.getWsNotificationPreference() == 4) {
            // Ordinary messages are notified only under workspace preference 4, as "sender: text"
            // or, for files, "sender", the upload phrase and the file name.
            String senderName = ContactHandler.getUserName(message.getAuthor());
            singleMsgTitle = team.getWsTitle();

            String uploadFile = "";
            // Image uploads are recognised by the mime type containing "image/" or one of several
            // image extensions; other files use the generic upload phrase.
            if (null != message.getFileId()) {
                uploadFile = WorkspaceApp.getInstance().getResources().getString(R.string.upload_file_txt);
                String filename = "";
                if (null != message.getFileName() && message.getFileName().length() > 0)
                    filename = message.getFileName();
                if (null != message.getMimeType()
                        && (message.getMimeType().contains("image/")
                        || message.getMimeType().contains("jpg")
                        || message.getMimeType().contains("png")
                        || message.getMimeType().contains("bmp")
                        || message.getMimeType().contains("tif")
                        || message.getMimeType().contains("gif")))
                    uploadFile = WorkspaceApp.getInstance().getResources().getString(R.string.upload_image_txt);

                singleMsgTitle = team.getWsTitle();
                singleMsgTxt = senderName + " " + uploadFile + " " + filename;
            } else
                singleMsgTxt = senderName + ": " + singleMsgTxt;
        } else {
            // No branch matched: an earlier notification for this message is cancelled and its
            // record deleted, and nothing new is shown.
            if (isUpdate) {
                notificationManager.cancel(notifId);
                CommonUtils.deleteNotifForNotifId(notifId);
            }
            return;
        }

        // Deleted messages never show a notification; they may only remove one.
        if (!message.getMsgDeleted()) {

            SpannableStringBuilder text = new SpannableStringBuilder(singleMsgTxt);
            // An update time more than 1000 ms after publication adds the small grey edited
            // marker. For example, published at 10:00:00 and updated at 10:00:05 gives 5000 >
            // 1000, so the marker is added.
            if(!TextUtils.isEmpty(message.getUpdated()) && !TextUtils.isEmpty(message.getPublished())
                    && (CommonUtils.getMillisecondFromDate(message.getUpdated())
                        - CommonUtils.getMillisecondFromDate(message.getPublished()) > 1000)) { // This is to show (edited) on push notification message if its edited
                String editText = WorkspaceApp.getInstance().getString(R.string.edited);
                SpannableString spanString = new SpannableString(editText);
                spanString.setSpan(new AbsoluteSizeSpan((int) WorkspaceApp.getInstance().getResources().getDimension(R.dimen.text_size11sp)), 0, editText.length(), 0);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.silver_two)), 0, editText.length(), 0);
                text.append(spanString);
            }
            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(singleMsgTitle)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

            // Posting with an id that already exists replaces that notification in place.
            notificationManager.notify(notifId, mBuilder.build());
            // Records the id against the message and workspace so the same message, and
            // clearNotifications, can find it later.
            CommonUtils.setLastNotifId(notifId, message.getMessageId(), jabberId);
        } else if (isAddedDeleted || team.getWsNotificationPreference() == 4) {
            // Looked up by message id again: for a delivered message this is the id used above,
            // and -1 means nothing to cancel.
            notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId());
            if(notifId != -1) {
                notificationManager.cancel(notifId);
                CommonUtils.deleteNotifForNotifId(notifId);
            }
        }
    }

    /**
     * Shows, updates or cancels the reaction notification for one of the current user's messages.
     * It is stored under the message id followed by "reaction", apart from the message's own
     * notification. Reactions by the current user are left out. The title and text depend on how
     * many others reacted, and a deleted message or an empty list cancels the notification.
     */
    public static void showReactionNotification(String msgId){

        log.debug("showReactionNotification called for " + msgId);
        Message message = MessagesHandler.getMessageFromId(msgId);
        if(message == null){
            return;
        }

        String jabberId = message.getWsJid();
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            log.debug("USER NOT LOGGED IN");
            return;
        }
        String myJid;
        if(!TextUtils.isEmpty(ui.getJabberId()))
            myJid = ui.getJabberId();
        else
            myJid = DESHelper.decryptIt(ui.getUserName());
        //Only notify reactions on messages written by the current user
        log.debug(message.getAuthor());
        // Only the author of the message hears about reactions to it.
        if(myJid == null || (!myJid.equals(message.getAuthor()))){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        // A null team never equals a subscribed workspace, so unknown workspaces return here
        // before the explicit null check.
        boolean isValidWorkspace = false;
        List<Team> subscriptionObjectTeamList = WorkspaceTeamHandler.getSubscribedWorkspaceList();

        for(Team teams:subscriptionObjectTeamList){
            if(teams.equals(team)){
                isValidWorkspace = true;
                break;
            }
        }
        if(!isValidWorkspace){
            return;
        }

        if(team == null) {
            return;
        }

        // As in showNotification, a visible AllFragment of the same workspace suppresses the
        // notification; other pages use the in-app intent.
        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isUserScreenEnabled = false;

        if (null != activity && (activity instanceof MessageActivity)) {
            boolean isActiveWs = ((MessageActivity) activity).wsJid.equalsIgnoreCase(jabberId);
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            if(fragment != null && fragment instanceof MessageFragmentTabs) {
                if (isActiveWs) {
                    Fragment currentFragment = ((MessageFragmentTabs) fragment).getCurrentFragmentInViewPager();
                    if (currentFragment == null || currentFragment instanceof AllFragment)
                        return;
                }
                isUserScreenEnabled = true;
            }
        }

        // For message "m1" the record key is "m1reaction", so reactions reuse their own
        // notification id and do not replace the message's one.
        int notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId() + "reaction");

        if (notifId == -1) {
            notifId = CommonUtils.getLastNotifId() + 1;
        }
        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (isUserScreenEnabled){
            if (((MessageActivity) activity).wsJid.equals(jabberId)){
                mainPendingIntent = pendingIntentMessageNotifications(0, bundle, notifId);
            }else{
                mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);
            }

        }else {
            Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
            resultIntent.putExtra("notification_bundle", bundle);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                    notifId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // With no reactions left, for example after the last one was removed, any shown reaction
        // notification is cancelled.
        List<Reaction> allReactions = ReactionHandler.getReactionForMsgId(msgId);
        if(allReactions.isEmpty()){
            notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId() + "reaction");
            if(notifId != -1) {
                notificationManager.cancel(notifId);
                CommonUtils.deleteNotifForNotifId(notifId);
            }
            return;
        }

        // Leave out the current user's own reaction
        int index = 0;
        // Finds the first reaction by the current user and removes it, so the counts below cover
        // other users only. If none is found, index ends equal to the size and nothing is removed.
        for(Reaction reaction: allReactions){
            if(reaction.getUserId().equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getJabberId())){
                break;
            }
            index++;
        }
        // Only one reaction of the current user is removed.
        if(index != allReactions.size()) {
            allReactions.remove(index);
        }

        // If only the user's own reaction was left, the earlier notification is cancelled.
        if(allReactions.isEmpty()){
            notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId() + "reaction");
            if(notifId != -1) {
                notificationManager.cancel(notifId);
                CommonUtils.deleteNotifForNotifId(notifId);
            }
            return;
        }

        // The last element of the list is treated as the latest reaction; its user gives the name
        // and the large icon.
        String latestUserId = allReactions.get(allReactions.size() - 1).getUserId();
        String userName = ContactHandler.getUserFirstName(latestUserId);
        String title = WorkspaceApp.getInstance().getString(R.string.new_reaction)+ new String(Character.toChars(0x1F44F));
        String content = String.format(WorkspaceApp.getInstance().getString(R.string.reaction_content), userName, team.getWsTitle());
        // With three others reacting, the text names the latest one and passes 2 as the count of
        // the others; with exactly one, the title ends with that reaction's type.
        if(allReactions.size() > 1){
            title = WorkspaceApp.getInstance().getString(R.string.lots_attention)+ new String(Character.toChars(0x1F389));
            content = String.format(WorkspaceApp.getInstance().getString(R.string.reaction_content_mult), userName, allReactions.size() - 1, team.getWsTitle());
        } else if(allReactions.size() == 1){
             title = WorkspaceApp.getInstance().getString(R.string.new_reaction) + allReactions.get(0).getReactionType();
        }

        // Deleted messages cancel the reaction notification instead of showing it.
        if (!message.getMsgDeleted()) {
            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setSound(soundUri)
                    .setVibrate(v)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap(latestUserId, CommonUtils.getAvatarText(userName, false)))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

            notificationManager.notify(notifId, mBuilder.build());
            CommonUtils.setLastNotifId(notifId, message.getMessageId() + "reaction", jabberId);
        } else {
            notifId = CommonUtils.getNotifIdForMsgId(message.getMessageId() + "reaction");
            if(notifId != -1) {
                notificationManager.cancel(notifId);
                CommonUtils.deleteNotifForNotifId(notifId);
            }
        }

    }

    /**
     * Builds the intent fired when the user dismisses a notification. It carries the notification
     * id to InternalMessageReceiver, and the id is also the request code, so each notification
     * gets a separate PendingIntent.
     */
    private static PendingIntent deletePendingIntentNotifications(int notifId) {
        Intent deleteIntent = new Intent("com.prisavik.teamwork.NOTIF_DELETE");
        deleteIntent.putExtra("notification_id", notifId);
        // Explicit to the receiver: Android 8+ doesn't hand implicit broadcasts to manifest receivers.
        deleteIntent.setClass(WorkspaceApp.getInstance(), InternalMessageReceiver.class);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, which here is the same notification id.
        return PendingIntent.getBroadcast(WorkspaceApp.getInstance(), notifId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Refreshes the workspace's undelivered-message notification after a send attempt. It does
     * nothing if no such notification is recorded, cancels it when no undelivered messages remain,
     * and otherwise rewrites its count and Retry action with the same id.
     */
    public static void updateUndeliveredMessageWsNotification(String wsJid) {
        Log.e(TAG, "updateUndeliveredMessageWsNotification: ");
        Bundle bundle = new Bundle();
        List<Message> messages = MessagesHandler.getAllUndeliveredMessagesForWs(wsJid);
        // -1 means no undelivered notification exists for the workspace, and none is created here.
        int notifId = CommonUtils.getNotificationIdForUndeliveredMessagesInWs(wsJid);
        if(notifId == -1) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling and deleting the record together keeps the stored id list in step with the
        // status bar.
        if(messages == null || messages.isEmpty()) {
            notificationManager.cancel(notifId);
            CommonUtils.deleteNotifForNotifId(notifId);
            return;
        }
        else {
            Message message = messages.get(0);
            bundle.putString("msgId", message.getMessageId());
            bundle.putString("CHANNEL_JID", wsJid);
            UserInfo ui = UserInfoHandler.getCurrentUserInfo();

            if (ui == null) {
                log.debug("USER NOT LOGGED IN");
                return;
            }

            // The workspace must be known and still subscribed, or the notification is left as it
            // was.
            Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);

            boolean isValidWorkspace = false;
            List<Team> subscriptionObjectTeamList = WorkspaceTeamHandler.getSubscribedWorkspaceList();

            for (Team teams : subscriptionObjectTeamList) {
                if (teams.equals(team)) {
                    isValidWorkspace = true;
                    break;
                }
            }
            if (!isValidWorkspace) {
                return;
            }

            if (team == null) {
                return;
            }

            bundle.putInt("notification_id", notifId);

            PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] v = {0, 100, 200, 100};
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                    .setSound(soundUri) //This sets the sound to play
                    .setVibrate(v)
                    .setLights(0xFF0000, 100, 100)
                    .setAutoCancel(true)
                    .setDeleteIntent(deletePendingIntent);

            PendingIntent mainPendingIntent;

            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // Always flag 1, so a tap opens LoginActivity with the bundle.
            mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

            String singleMsgTxt;
            String singleMsgTitle;

            singleMsgTitle = team.getWsTitle();
            // Counted again from the database rather than taken from the list above.
            int count = MessagesHandler.getAllUndeliveredMessagesForWs(team.getWsJid()).size();
            singleMsgTxt = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                    WorkspaceApp.getInstance().getString(R.string.messages_text)
                    : WorkspaceApp.getInstance().getString(R.string.message_text));

            Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
            retryIntent.putExtra("CHANNEL_JID", wsJid);
            PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.addAction(new NotificationCompat.Action.Builder(0, "Retry", retryPending).build());

            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(singleMsgTitle)
                    .setContentText(singleMsgTxt)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(singleMsgTxt))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

            notificationManager.notify(notifId, mBuilder.build());
            CommonUtils.setLastNotifId(notifId, message.getMessageId(), wsJid);
        }

    }

    /**
     * Returns the tap action for a notification. Flag 0 builds a broadcast to
     * InternalMessageReceiver carrying the bundle under the GCM_REFRESH action, flag 1 builds an
     * activity intent for LoginActivity with CLEAR_TOP, and any other flag returns null. requestId
     * is the notification id, so intents for different notifications do not replace each other.
     */
    private static PendingIntent pendingIntentMessageNotifications(int flag, Bundle bundle, int requestId) {
        PendingIntent pendingIntent = null;
        switch (flag) {
            case 0:
                Intent updateIntent = new Intent();
                updateIntent.setAction(ACTION);
                updateIntent.setClass(WorkspaceApp.getInstance(), InternalMessageReceiver.class);
                updateIntent.putExtra("notification_bundle", bundle);
                pendingIntent = PendingIntent.getBroadcast(WorkspaceApp.getInstance(), requestId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 1:
                Intent openIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
                openIntent.putExtra("notification_bundle", bundle);
                pendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(), requestId, openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            default:
                break;
        }
        return pendingIntent;
    }

    /**
     * Tells the user they joined a workspace. An unknown workspace gets no notification this time;
     * its metadata is requested. A new notification id is always used, and being on the tabs of
     * that workspace resets its unread count.
     */
    public static void showJoinNotification(String jabberId){
        Log.e(TAG, "showJoinNotification: ");

        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        // Only the metadata request is made; nothing here calls this method again after it
        // arrives.
        if(team == null) { //If the workspace is unknown then make a call to get the ws metadata
            VolleyHelperClass.getWSMetadata(jabberId);
            return;
        }


        boolean isUserScreenEnabled = false;
        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isActivityRunning = null != activity && (activity instanceof MessageActivity);
        if (isActivityRunning) {
            boolean isActiveWs = ((MessageActivity) activity).wsJid.equalsIgnoreCase(jabberId);
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            if (fragment != null && fragment instanceof MessageFragmentTabs) {
                if (isActiveWs) {
                    team.setWsUnreadCount(0);
                    WorkspaceTeamHandler.updateWorkspaceFields(team, "");
                }
                isUserScreenEnabled = true;
            }
        }

        // Join notifications never reuse an id; they are recorded with a null message id.
        int notifId = CommonUtils.getLastNotifId() + 1;

        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // On the tabs of the joined workspace the tap sends the broadcast; otherwise it opens
        // LoginActivity.
        if (isUserScreenEnabled){
            if (((MessageActivity) activity).wsJid.equals(jabberId)){
                mainPendingIntent = pendingIntentMessageNotifications(0, bundle, notifId);
            }else{
                mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);
            }

        }else {
            Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
            resultIntent.putExtra("notification_bundle", bundle);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                    notifId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = String.format(WorkspaceApp.getInstance().getString(R.string.join_team_title), new String(Character.toChars(0x1F389)), new String(Character.toChars(0x1F44A)));
        String text = String.format(WorkspaceApp.getInstance().getString(R.string.join_team_text), team.getWsTitle());
        mBuilder.setContentIntent(mainPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, null, jabberId);
    }

    /**
     * Tells the user they left a workspace. The workspace must still be stored, so this has to run
     * before its local entries are removed. It uses a new id and the accent colour instead of the
     * notification colour.
     */
    public static void showLeaveNotification(String jabberId){
        Log.e(TAG, "showLeaveNotification: ");

        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        if(team == null) {
            return;
        }


        boolean isUserScreenEnabled = false;
        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isActivityRunning = null != activity && (activity instanceof MessageActivity);
        // Any message tabs screen leads to flag 1, whichever workspace it shows.
        if (isActivityRunning) {
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            isUserScreenEnabled = fragment != null && fragment instanceof MessageFragmentTabs;
        }


        int notifId = CommonUtils.getLastNotifId() + 1;

        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Flag 1 and the fallback both open LoginActivity; the fallback sets CLEAR_TOP with
        // setFlags instead of addFlags.
        if (isUserScreenEnabled){
            mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

        }else {
            Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
            resultIntent.putExtra("notification_bundle", bundle);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                    notifId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = String.format(WorkspaceApp.getInstance().getString(R.string.leave_workspace_title), new String(Character.toChars(0x1F642)));
        String text = String.format(WorkspaceApp.getInstance().getString(R.string.leave_workspace_text), team.getWsTitle());
        mBuilder.setContentIntent(mainPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.colorAccent));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, null, jabberId);
    }

    /**
     * Notifies the current user of a task, titled with the workspace name and using the author's
     * avatar. There is no workspace bundle: the tap intent carries the notification id and
     * task_bundle=true for LoginActivity to read.
     */
    public static void showTaskAssignedNotification(Task task){
        Log.e(TAG, "showTaskAssignedNotification: ");

        log.debug("showTaskAssignedNotification called");

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(task.getWsJid());
        if(team == null) {
            return;
        }

        // Always a new id, recorded with no message id against the task's workspace.
        int notifId = CommonUtils.getLastNotifId() + 1;

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(task.getAuthor(), getAvatarText(task.getAuthor())))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        resultIntent.putExtra("notification_id", notifId);
        resultIntent.putExtra("task_bundle", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                notifId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = String.format(WorkspaceApp.getInstance().getString(R.string.self_task_title), team.getWsTitle());
        String text = "";

        // Without a due date the text is the task title; with one it uses task_due_text with a
        // marker character and the formatted due date.
        if (TextUtils.isEmpty(task.getDueDate())) {
            text = task.getTitle();
        }
        else {
            text = String.format(WorkspaceApp.getInstance().getString(R.string.task_due_text), new String(Character.toChars(0x203C)), CommonUtils.getMonthAndDate(task.getDueDate()), task.getTitle() );
        }

        mBuilder.setContentIntent(mainPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));


        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, null, task.getWsJid());
    }

    /**
     * Tells the user a workspace was deleted and posts DeleteWorkspaceEvent. It needs the
     * workspace record to read its title, so it must run before the record is removed. It also
     * lowers the app's workspace count and reports it.
     */
    public static void showWSDeletedNotification(String jabberId){
        Log.e(TAG, "showWSDeletedNotification: ");

        log.debug("showWSDeletedNotification called");
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        if(team == null) {
            return;
        }

        int notifId = CommonUtils.getLastNotifId() + 1;

        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                .setSound(soundUri) //This sets the sound to play
                .setLights(0xFF0000, 100, 100)
                .setVibrate(v)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        resultIntent.putExtra("notification_bundle", bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                notifId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = WorkspaceApp.getInstance().getString(R.string.deleted_ws_title);

        String text = String.format(WorkspaceApp.getInstance().getString(R.string.deleted_ws_text), team.getWsTitle());

        // The count is lowered once per call, so calling twice for one workspace lowers it twice.
        WorkspaceApp.getInstance().decreaseWsCount();
        NewRelicUtils.getInstance().reportUserWSCount();

        mBuilder.setContentIntent(mainPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, null, jabberId);

        // Posted after the notification, with the workspace's own jid taken from the stored
        // record.
        EventBus.getDefault().post(new DeleteWorkspaceEvent(true, team.getWsJid(), 0));
    }

    /**
     * Notifies about a conference starting or ending in a workspace. A payload missing
     * workspace_id, conference, sender or is_active is dropped. Users already on the tabs of that
     * workspace get nothing, and an unknown workspace triggers a metadata request instead.
     */
    public static void showConferenceNotification(JSONObject pollEvent){
        Log.e(TAG, "showConferenceNotification: ");

        log.debug("showConferenceNotification called");
        Bundle bundle = new Bundle();
        String jabberId;
        String authorId;
        boolean isActive;
        // All four fields are read before any check, so a malformed payload never reaches the
        // notification code.
        try {
            jabberId = pollEvent.getString("workspace_id");
            JSONObject confObject = pollEvent.getJSONObject("conference");
            authorId = pollEvent.getString("sender");
            isActive = confObject.getBoolean("is_active");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        bundle.putString("CHANNEL_JID", jabberId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(jabberId);

        if(team == null) { //If the workspace is unknown then make a call to get the ws metadata
            VolleyHelperClass.getWSMetadata(jabberId);
            return;
        }


        boolean isUserScreenEnabled = false;
        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isActivityRunning = null != activity && (activity instanceof MessageActivity);
        // Unlike showNotification, any tab of the active workspace suppresses this, not only
        // AllFragment.
        if (isActivityRunning) {
            boolean isActiveWs = ((MessageActivity) activity).wsJid.equalsIgnoreCase(jabberId);
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            isUserScreenEnabled = fragment != null && fragment instanceof MessageFragmentTabs;
            if (isUserScreenEnabled && isActiveWs)
                return;
        }

        int notifId = CommonUtils.getLastNotifId() + 1;

        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(team.getWsAvatarId(), CommonUtils.getAvatarText(team.getWsTitle(), false)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        resultIntent.putExtra("notification_bundle", bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                notifId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = WorkspaceApp.getInstance().getString(R.string.conference_title);

        String text;
        // A start names the sender and the workspace; an end names only the workspace.
        if(isActive)
            text = String.format(WorkspaceApp.getInstance().getString(R.string.conf_start_text), ContactHandler.getUserName(authorId), team.getWsTitle());
        else
            text = String.format(WorkspaceApp.getInstance().getString(R.string.conf_end_text), team.getWsTitle());

        mBuilder.setContentIntent(mainPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, null, jabberId);
    }

    /**
     * Notifies about an IM message from the im_message object. The conversation id comes from
     * conversation_id, or failing that from the nested conversation, which also supplies the
     * participants. Messages from the current user, and messages for the conversation now on
     * screen, are skipped. A one-to-one chat puts "name: text" in the title, while a group uses
     * participant names as the title and the message as text.
     */
    public static void showImNotification(JSONObject pollEvent){
        Log.e(TAG, "showImNotification: ");

        log.debug("showImNotification called");
        Bundle bundle = new Bundle();
        String conversationMsg;
        String authorId;
        String convId;
        List<String> convParticipants = null;
        try {
            JSONObject imMessageObject = pollEvent.getJSONObject("im_message");
            conversationMsg = imMessageObject.getString("content");
            authorId = imMessageObject.getString("user_id");
            // optString returns "" when conversation_id is missing, which sends the code to the
            // nested conversation object.
            convId = imMessageObject.optString("conversation_id");
            if(TextUtils.isEmpty(convId)) {
                JSONObject conversationObj = imMessageObject.getJSONObject("conversation");
                convId = conversationObj.getString("id");
                convParticipants = CommonUtils.getListOfParticipants(conversationObj.getJSONArray("participants"));
            }
        } catch (JSONException e) {
            log.error("Failed to parse the IM notification", e);
            return;
        }
        bundle.putString("CONV_ID", convId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        // Compared without regard to case with the sender's id.
        if(ui.getJabberId().equalsIgnoreCase(authorId)) {
            log.debug("IM from current user, hence ignore");
            return;
        }

        Contact contact = ContactHandler.getContactFromJid(authorId);
        String authorName;
        if(null != contact && !TextUtils.isEmpty(contact.getDisplayName())) {
            authorName = contact.getDisplayName();
        } else {
            authorName = authorId;
        }

        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isActivityRunning = null != activity;
        // Any running activity is checked; only ImConversationDetailFragment showing the same
        // conversation, per its convId argument, suppresses the notification.
        if (isActivityRunning) {
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            boolean isUserScreenEnabled = fragment != null && fragment instanceof ImConversationDetailFragment;
            if (isUserScreenEnabled && convId.equalsIgnoreCase(fragment.getArguments().getString("convId")))
                return;
        }

        int notifId = CommonUtils.getLastNotifId() + 1;

        bundle.putInt("notification_id", notifId);

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(authorId, getAvatarText(authorId)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        resultIntent.putExtra("notification_bundle", bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                notifId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Participants come from the payload when it had a conversation object; otherwise they are
        // read from the stored conversation, and the raw participants string is kept for the
        // title.
        String participants = "";
        List<String> usersList = convParticipants;
        if(null == convParticipants || convParticipants.isEmpty()) {
            ImConversation conversation = ImMessageHandler.getConversationFromId(convId);
            participants = conversation.getParticipants();
            usersList = CommonUtils.getConversationParticipants(participants);
        }
        // A list of exactly one participant is handled as a direct chat with no content text or
        // big-text style.
        if(usersList.size() == 1) {
            String title = "";
            title = authorName + ":" + " " + conversationMsg;
            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(title)
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        }else {
            String title = "";
            // An empty participants string means the list came from the payload, so the names are
            // built from the list instead.
            if (TextUtils.isEmpty(participants)) {
                title = CommonUtils.getUserNameForConversationNew(usersList);
            } else {
                title = CommonUtils.getUserNameForConversation(participants);
            }
            String text = authorName + ":" + " " + conversationMsg;

            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));
        }

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, a notification must name an existing channel; creating the channel
        // again with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "com.prisavik.teamwork.channel";
            String channelName = "Notificatio";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notifId, mBuilder.build());
        // IM notifications are recorded against the conversation id with no message id, so
        // clearNotifications can remove them for that conversation.
        CommonUtils.setLastNotifId(notifId, null, convId);
    }

    /**
     * Notifies about a cloud-link IM message given as a flat payload with body, createdBy,
     * conversationId and messageId. A payload without messageId is ignored. The notification id is
     * reused per message id, so another call for the same message replaces it. The sender's
     * cloud-link id is mapped to a jabber id for the self check, the name and the avatar.
     */
    public static void showCLImNotification(JSONObject pollEvent){
        log.debug("show CL ImNotification called");
        Bundle bundle = new Bundle();
        String conversationMsg;
        String authorCLId;
        String convId;
        String messageId;
        try {
            conversationMsg = pollEvent.getString("body");
            authorCLId = pollEvent.getString("createdBy");
            convId = pollEvent.getString("conversationId");
            // optString yields "" for a missing messageId, which ends processing before any
            // lookup.
            messageId = pollEvent.optString("messageId");
            if(TextUtils.isEmpty(messageId))
                return;
        } catch (JSONException e) {
            log.error("Failed to parse the IM notification", e);
            return;
        }
        // The sender's cloud-link id is mapped to a jabber id for the self check, the name and the
        // avatar.
        String authorJabberId = ContactHandler.getContactFromCLId(authorCLId);
        bundle.putString("CONV_ID", convId);

        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }

        if(ui.getJabberId().equalsIgnoreCase(authorJabberId)) {
            log.debug("IM from current user, hence ignore");
            return;
        }

        Contact contact = ContactHandler.getContactFromJid(authorJabberId);
        String authorName;
        // Name fallbacks: the display name, then the part of the contact jid before "@", then the
        // unknown label with a code from CommonUtils.
        if(null != contact && !TextUtils.isEmpty(contact.getDisplayName())) {
            authorName = contact.getDisplayName();
        } else if(null != contact && !TextUtils.isEmpty(contact.getUserJid())) {
            String[] temp = contact.getUserJid().split("@");
            authorName = temp[0];
        } else {
            authorName = WorkspaceApp.getInstance().getString(R.string.unknown) + " " + CommonUtils.getUnknownCode(authorJabberId);
        }

        BaseActivity activity = WorkspaceApp.getInstance().getRunningActivity();
        boolean isActivityRunning = null != activity;
        // Only CLImConversationDetailFragment showing the same conversation suppresses the
        // notification.
        if (isActivityRunning) {
            Fragment fragment = activity.getFragmentStackHandler().getCurrentFragment();
            boolean isUserScreenEnabled = fragment != null && fragment instanceof CLImConversationDetailFragment;
            if (isUserScreenEnabled && convId.equalsIgnoreCase(fragment.getArguments().getString("convId")))
                return;
        }

        // -1 from the lookup means the message has no notification yet, so the next free id is
        // used.
        int notifId = CommonUtils.getNotifIdForMsgId(messageId);
        if(notifId == -1) {
            notifId = CommonUtils.getLastNotifId() + 1;
        }
        bundle.putInt("notification_id", notifId);
        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};

        NotificationManagerCompat.from(WorkspaceApp.getInstance());
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setLights(Color.GREEN, 100, 100)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(authorJabberId, getAvatarText(authorJabberId)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent resultIntent = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
        resultIntent.putExtra("notification_bundle", bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPendingIntent = PendingIntent.getActivity(WorkspaceApp.getInstance(),
                notifId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // With no stored conversation the participants stay null, and the participant list is
        // built from null.
        String participants = null;
        CloudLinkIMConversation conversation = ImMessageHandler.getCLConversationFromId(convId);
        if(null != conversation)
            participants = conversation.getParticipants();
        List<String> usersList = CommonUtils.getConversationParticipants(participants);
        // A one-participant conversation uses the author's name as the title and the raw message
        // as the text.
        if(usersList.size() == 1) {
            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(authorName)
                    .setContentText(conversationMsg)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(conversationMsg))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        }else {
            String title = "";
            // Group titles come from participant names: from contacts looked up by cloud-link id
            // when the stored participants string is empty, otherwise from that string.
            if (TextUtils.isEmpty(participants)) { //To get the participants from Contacts table since the participants field in Im Conversation is null
                List<String> contactsList = ContactHandler.getContactsFromCLIds(usersList);
                title = CommonUtils.getUserNameForConversationNew(contactsList);
            } else {
                title = CommonUtils.getUserNameForConversation(participants);
            }
            String atMentionText = authorName + ": " + conversationMsg;
            // Splitting on "</a>" hands each mention-ended part to getAtMentionSpanStringGCM,
            // which builds the styled text.
            String[] messageParts = atMentionText.split("</a>");
            SpannableStringBuilder text = CommonUtils.getAtMentionSpanStringGCM(messageParts);
            mBuilder.setContentIntent(mainPendingIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));
        }

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        // Recorded against both the message id and the conversation id, for the reuse in this
        // method and for clearNotifications.
        CommonUtils.setLastNotifId(notifId, messageId, convId);
    }

    /**
     * Shows the unsent-message notification for an IM conversation, with a Retry action and the
     * current user's avatar. One notification id is shared by all unsent messages in the
     * conversation, looked up with the same CommonUtils method the workspace version uses. The
     * message must be stored, since its conversation id is read before any check.
     */
    static void showImNotificationForUndeliveredMessages(String messageId){
        Log.e(TAG, "showImNotificationForUndeliveredMessages: ");

        log.debug("showImNotification called");

        Bundle bundle = new Bundle();
        ImMessage imMessage = ImMessageHandler.getImMessageFromId(messageId);
        String convId = imMessage.getConversationId();
        ImConversation conversation = ImMessageHandler.getConversationFromId(convId);
        if(conversation == null) {
            return;
        }

        bundle.putString("CONV_ID", imMessage.getConversationId());
        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }
        String myJid = ui.getJabberId();

        // The conversation id is passed where the workspace method expects a workspace id; -1
        // again means none yet.
        int notifId = CommonUtils.getNotificationIdForUndeliveredMessagesInWs(convId);
        if(notifId == -1) {
            notifId = CommonUtils.getLastNotifId() + 1;
        }

        bundle.putInt("notification_id", notifId);
        List<ImMessage> imMessages = ImMessageHandler.getAllUndeliveredMessagesForIm(convId);
        // The tap bundle points at the first unsent message, or at this one when the list is
        // empty.
        if(imMessages != null && !imMessages.isEmpty()) {
            bundle.putString("msgId", imMessages.get(0).getImMsgId());
        }
        else {
            bundle.putString("msgId", messageId);
        }

        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(myJid, getAvatarText(myJid)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

        // The retry service gets convId instead of CHANNEL_JID, which tells it this retry is for a
        // conversation.
        Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
        retryIntent.putExtra("convId", convId);
        PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Retry", retryPending).build();

        String participants = "";
        participants = conversation.getParticipants();
        String title = CommonUtils.getUserNameForConversation(participants);
        // Counts the unsent messages, choosing the singular or plural word; a count of 0 would
        // still show the notification here.
        int count = ImMessageHandler.getAllUndeliveredMessagesForIm(conversation.getConversationId()).size();

        String text = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                WorkspaceApp.getInstance().getString(R.string.messages_text)
                : WorkspaceApp.getInstance().getString(R.string.message_text));
        mBuilder.setContentIntent(mainPendingIntent)
                .addAction(action)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, messageId, convId);
    }

    /**
     * Cloud-link version of the unsent-message notification. The id lookup has a third result, -2,
     * on which the conversation's earlier unsent notifications are cleared and a new id is taken.
     * If no unsent messages remain, the notifications are cleared and nothing is shown.
     */
    public static void showCLImNotificationForUndeliveredMessages(String messageId){
        Log.e(TAG, "showCLImNotificationForUndeliveredMessages: ");

        log.debug("showImNotification called for " + messageId);

        Bundle bundle = new Bundle();
        CloudLinkIMMessage imMessage = ImMessageHandler.getCLImMessageFromId(messageId);
        String convId = imMessage.getConversationId();
        CloudLinkIMConversation conversation = ImMessageHandler.getCLConversationFromId(convId);
        if(conversation == null) {
            return;
        }

        bundle.putString("CONV_ID", imMessage.getConversationId());
        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }
        String myJid = ui.getJabberId();
        // -1 and -2 are the two special results this method handles; any other value is used as
        // the notification id.
        int notifId = CommonUtils.getNotificationIdForUndeliveredCLMessagesInConv(convId);
        // After clearing, notifId is set to -1 so the next check gives a fresh id.
        if(notifId == -2) {
            CommonUtils.clearUndeliveredCLImNotifications(convId);
            notifId = -1;
        }
        if(notifId == -1) {
            notifId = CommonUtils.getLastNotifId() + 1;
        }
        bundle.putInt("notification_id", notifId);
        List<CloudLinkIMMessage> imMessages = ImMessageHandler.getAllUndeliveredMessagesForCLIm(convId);
        if(imMessages != null && !imMessages.isEmpty()) {
            bundle.putString("msgId", imMessages.get(0).getImMsgId());
        } else {
            bundle.putString("msgId", messageId);
        }
        PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] v = {0, 100, 200, 100};
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap(myJid, getAvatarText(myJid)))
                .setSound(soundUri) //This sets the sound to play
                .setVibrate(v)
                .setLights(0xFF0000, 100, 100)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        PendingIntent mainPendingIntent;

        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

        Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
        retryIntent.putExtra("convId", convId);
        PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, WorkspaceApp.getInstance().getString(R.string.retry), retryPending).build();
        String participants = "";
        participants = conversation.getParticipants();
        String title = CommonUtils.getUserNameForConversation(participants);
        int count = ImMessageHandler.getAllUndeliveredMessagesForCLIm(conversation.getConversationId()).size();
        // Checked after the builder is prepared; a count of 0 clears the conversation's
        // undelivered notifications instead of posting.
        if(count == 0){
            CommonUtils.clearUndeliveredCLImNotifications(convId);
            return;
        }
        String text = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                WorkspaceApp.getInstance().getString(R.string.messages_text)
                : WorkspaceApp.getInstance().getString(R.string.message_text));
        mBuilder.setContentIntent(mainPendingIntent)
                .addAction(action)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "com.prisavik.teamwork.channel";
            String channelName = "Notificatio";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notifId, mBuilder.build());
        CommonUtils.setLastNotifId(notifId, messageId, convId);
    }

    /**
     * Updates an existing IM unsent-message notification with the current count, and cancels it
     * when nothing remains unsent. If no notification is recorded for the conversation, nothing is
     * created. The conversation must be stored when messages remain, since its participants give
     * the title.
     */
    public static void updateUndeliveredMessageImNotification(String convId) {
        log.debug("showImNotification called");

        Bundle bundle = new Bundle();
        ImConversation conversation = ImMessageHandler.getConversationFromId(convId);
        bundle.putString("CONV_ID", convId);
        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }
        String myJid = ui.getJabberId();

        // -1 leaves here without touching anything.
        int notifId = CommonUtils.getNotificationIdForUndeliveredMessagesInWs(convId);
        if(notifId == -1) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        bundle.putInt("notification_id", notifId);
        List<ImMessage> imMessages = ImMessageHandler.getAllUndeliveredMessagesForIm(convId);
        // An empty or null list means every message was sent, so the notification and its record
        // are removed.
        if(imMessages == null || imMessages.isEmpty()) {
            notificationManager.cancel(notifId);
            CommonUtils.deleteNotifForNotifId(notifId);
            return;
        }
        else {
            ImMessage imMessage = imMessages.get(0);
            bundle.putString("msgId", imMessage.getImMsgId());
            PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] v = {0, 100, 200, 100};
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap(myJid, getAvatarText(myJid)))
                    .setSound(soundUri) //This sets the sound to play
                    .setVibrate(v)
                    .setLights(0xFF0000, 100, 100)
                    .setAutoCancel(true)
                    .setDeleteIntent(deletePendingIntent);

            PendingIntent mainPendingIntent;

            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

            Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
            retryIntent.putExtra("convId", convId);
            PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Retry", retryPending).build();

            String participants = "";
            participants = conversation.getParticipants();
            String title = CommonUtils.getUserNameForConversation(participants);
            int count = imMessages.size();
            String text = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                    WorkspaceApp.getInstance().getString(R.string.messages_text)
                    : WorkspaceApp.getInstance().getString(R.string.message_text));
            mBuilder.setContentIntent(mainPendingIntent)
                    .addAction(action)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

            notificationManager.notify(notifId, mBuilder.build());
            CommonUtils.setLastNotifId(notifId, imMessage.getImMsgId(), convId);
        }
    }

    /**
     * Cloud-link version of updateUndeliveredMessageImNotification. A lookup result of -2 clears
     * the conversation's earlier notifications and goes on with a new id. A result of -1 returns
     * without a notification. If the unsent list is empty, the chosen id is cancelled and its
     * record removed.
     */
    public static void updateUndeliveredMessageCLImNotification(String convId) {
        Bundle bundle = new Bundle();
        CloudLinkIMConversation conversation = ImMessageHandler.getCLConversationFromId(convId);
        bundle.putString("CONV_ID", convId);
        UserInfo ui = UserInfoHandler.getCurrentUserInfo();
        if(ui == null){
            return;
        }
        String myJid = ui.getJabberId();
        int notifId = CommonUtils.getNotificationIdForUndeliveredCLMessagesInConv(convId);
        // After -2 the new id is last+1, so the -1 check below no longer applies.
        if(notifId == -2) {
            CommonUtils.clearUndeliveredCLImNotifications(convId);
            notifId = CommonUtils.getLastNotifId() + 1;
        }
        // Only -1 stops here; without a recorded notification none is created.
        if(notifId == -1) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        bundle.putInt("notification_id", notifId);
        List<CloudLinkIMMessage> imMessages = ImMessageHandler.getAllUndeliveredMessagesForCLIm(convId);
        if(imMessages == null || imMessages.isEmpty()) {
            notificationManager.cancel(notifId);
            CommonUtils.deleteNotifForNotifId(notifId);
            return;
        }
        else {
            CloudLinkIMMessage imMessage = imMessages.get(0);
            bundle.putString("msgId", imMessage.getImMsgId());
            PendingIntent deletePendingIntent = deletePendingIntentNotifications(notifId);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] v = {0, 100, 200, 100};
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WorkspaceApp.getInstance(), "com.prisavik.teamwork.channel")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap(myJid, getAvatarText(myJid)))
                    .setSound(soundUri) //This sets the sound to play
                    .setVibrate(v)
                    .setLights(0xFF0000, 100, 100)
                    .setAutoCancel(true)
                    .setDeleteIntent(deletePendingIntent);

            PendingIntent mainPendingIntent;

            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            mainPendingIntent = pendingIntentMessageNotifications(1, bundle, notifId);

            Intent retryIntent = new Intent(WorkspaceApp.getInstance(), RetryUndeliveredMessagesService.class);
            retryIntent.putExtra("convId", convId);
            PendingIntent retryPending = PendingIntent.getService(WorkspaceApp.getInstance(), notifId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Retry", retryPending).build();

            String participants = "";
            participants = conversation.getParticipants();
            String title = CommonUtils.getUserNameForConversation(participants);
            int count = imMessages.size();
            String text = String.format(WorkspaceApp.getInstance().getString(R.string.message_not_sent_text), count, count > 1 ?
                    WorkspaceApp.getInstance().getString(R.string.messages_text)
                    : WorkspaceApp.getInstance().getString(R.string.message_text));
            mBuilder.setContentIntent(mainPendingIntent)
                    .addAction(action)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(ContextCompat.getColor(WorkspaceApp.getInstance(), R.color.notif_color));

            notificationManager.notify(notifId, mBuilder.build());
            CommonUtils.setLastNotifId(notifId, imMessage.getImMsgId(), convId);
        }
    }

    /**
     * Cancels every recorded notification for a conversation or workspace and deletes its records;
     * isIm tells CommonUtils which kind of id convId is. Entries with id -1 are skipped.
     */
    public static void clearNotifications(String convId, boolean isIm) {
        List<Notif> notifList = CommonUtils.getNotificationList(convId, isIm);
        NotificationManager notificationManager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for(Notif notif : notifList) {
            // -1 is the "no notification" value used throughout, so such entries have nothing to
            // cancel.
            if(notif.getNotifId() != -1) {
                notificationManager.cancel(notif.getNotifId());
                CommonUtils.deleteNotifForNotifId(notif.getNotifId());
            }
        }
    }


    /**
     * Saves the push token as the device_id preference, then opens three push subscriptions: two
     * on the conversations topic, for messages and for participant records, and one on the admin
     * topic for the current user's record. Each goes through getSubscriptionIdForClient as a
     * separate request with no order between the replies.
     */
    public static void registerForFCMToCloudLink(Context context, final String token){
        Preferences.setPreference(context, "device_id", token);
        // [^-/]+ matches a conversation segment that contains no hyphen or slash; typing subjects,
        // which end in /typing, are not matched by either filter.
        sendNotficationForTyping(token, "^/2017-09-01/conversations/[^-/]+/messages/[^/]+$", true, ITransportType.FCM, false);
        sendNotficationForTyping(token, "^/2017-09-01/conversations/[^-/]+/participants/[^/]+$", true, ITransportType.FCM, false);
        // The admin subscription is sent only when the user's cloud-link id is known, as checked
        // inside the called method.
        sendFcmRegistrationToCloudLinkAdminServer(token, ITransportType.FCM, true, false);
    }

    /**
     * Values for the transport field of a subscription request; only FCM adds an expiry time.
     */
    public interface ITransportType {
        String FCM = "fcm";
        String WEBSOCKET = "websocket";
    }

    /**
     * Builds a subscription request on the conversations topic for one subject filter and sends it
     * through getSubscriptionIdForClient. recordNots fills recordNotifications and isWebSocket
     * decides where the returned id is stored. FCM requests get an expiry, and web-socket requests
     * go without one.
     */
    public static void sendNotficationForTyping(final String token, String subjectFilter, boolean recordNots, String transportType, boolean isWebSocket) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("topic", "platform-api-conversations");
            requestBody.put("subjectFilter", subjectFilter);
            requestBody.put("transport", transportType);
            requestBody.put("deviceId", token);
            requestBody.put("recordNotifications", recordNots);
            requestBody.put("applicationId", "teamwork-android");
            // Only the FCM transport gets an expiry time.
            if(transportType.equals(ITransportType.FCM)) { //Only the FCM transport gets an expiry time
                DateTime dt = DateTime.now();
                // A channel server containing "ws.qa" gets a two-hour expiry, and every other
                // server 29 days from now.
                DateTime expiry = WorkspaceApp.getInstance().getMyInfo() != null && WorkspaceApp.getInstance().getMyInfo().getChannelServer() != null && WorkspaceApp.getInstance().getMyInfo().getChannelServer().contains("ws.qa") ? dt.plusHours(2) : dt.plusDays(29);

                // Joda's ZZ prints the zone offset with a colon, such as +05:30, after the local
                // date and time.
                requestBody.put("expiryDateTime", DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").print(expiry));
            }
            getSubscriptionIdForClient(requestBody, isWebSocket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to admin-topic events for the current user's record, with subject filter
     * users/<id>, so changes to the account reach cloudLinkResponseHandle. Without a cloud-link
     * user id nothing is sent. Unlike the conversation subscriptions, an expiry is added for every
     * transport.
     */
    public static void sendFcmRegistrationToCloudLinkAdminServer(final String token, String transportType, boolean recordNots, boolean isWebSocket) {
        // getMyInfo() is called again for each field, so every call must return the same user for
        // the request to stay consistent.
        if(WorkspaceApp.getInstance().getMyInfo() != null && WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId() != null) {
            try {
                JSONObject requestBody = new JSONObject();
                requestBody.put("topic", "platform-api-admin");
                // A relative filter, unlike the full patterns sent for conversations.
                requestBody.put("subjectFilter", "users/" + WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId());
                requestBody.put("transport", transportType);
                requestBody.put("deviceId", token);
                requestBody.put("applicationId", "teamwork-android");
                requestBody.put("recordNotifications", recordNots);

                DateTime dt = DateTime.now();
                DateTime expiry = WorkspaceApp.getInstance().getMyInfo() != null && WorkspaceApp.getInstance().getMyInfo().getChannelServer() != null && WorkspaceApp.getInstance().getMyInfo().getChannelServer().contains("ws.qa") ? dt.plusHours(2) : dt.plusDays(29);
                requestBody.put("expiryDateTime", DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").print(expiry));
                getSubscriptionIdForClient(requestBody, isWebSocket);
            } catch (JSONException e) {
                log.error("sendfcmRegistrationToCLAdminServer:" + e);
            }
        }
    }

    /**
     * Registers the push token with the workspace notification settings endpoint. Every option is
     * sent as a string, "true" or "false", not a JSON boolean. The topic is the sender id from
     * resources. The request and its error handling happen in updateFCMRegId.
     */
    public static void sendFcmRegistrationToServer(Context context, final String token){
        try {
            JSONObject requestBody = new JSONObject();

            requestBody.put("type", "fcm");
            requestBody.put("target", token);
            requestBody.put("sandbox", "false");
            requestBody.put("ackable", "true");
            requestBody.put("postOnSubscribedChannel", "true");
            requestBody.put("postAfterMe", "true");
            requestBody.put("postMentionedMe", "true");
            requestBody.put("postOnMyChannel", "true");
            requestBody.put("followMyChannel", "true");
            requestBody.put("followRequest", "true");
            // Needs a Context with resources because the sender id comes from a string resource.
            requestBody.put("topic", context.getResources().getString(R.string.gcm_defaultSenderId));
            updateFCMRegId(requestBody);
        } catch (JSONException e) {
            log.error("sendfcmRegistrationToServer:" + e);
        }
    }



    /**
     * Cancels one notification by id, without touching the stored records that CommonUtils keeps.
     */
    public static void clearNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Builds the large notification icon for an id. Ids with neither "@" nor all digits, and any
     * call with empty text, get the default account drawable. All-digit ids first try the phone
     * contact's photo, cut to a circle. Otherwise the cached 96_<id> avatar file is used, cut to a
     * circle. As a last resort a 40 dp coloured circle with the text in white 18 dp type is drawn.
     */
    private static Bitmap getBitmap(String authId, String text) {
        // && binds before ||, so this reads (no "@" and not all digits) or empty text; the empty
        // text from getAvatarText lands here.
        if(!authId.contains("@") && !authId.matches("^[0-9]+$") || TextUtils.isEmpty(text)) {
            Drawable in = ContextCompat.getDrawable(WorkspaceApp.getInstance(), R.drawable.ic_account_circle);
            Bitmap out = Bitmap.createBitmap(in.getIntrinsicWidth(), in.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            in.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            in.draw(canvas);
            return out;
        }

        Bitmap tempPicture = null;
        // An all-digit id is treated as a phone number and looked up in the device contacts, only
        // when READ_CONTACTS is granted.
        if(authId.matches("^[0-9]+$")) {
            boolean hasReadContactPermission = WorkspaceApp.getInstance().checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            ContentResolver cr = WorkspaceApp.getInstance().getContentResolver();
            Cursor cursor = null;
            if(hasReadContactPermission) {
                // Matches any stored normalised number that contains the digits, sorted by display
                // name, and the first row is used.
                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,  ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE '%" + authId + "%'", null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            }
            // A contact row without a photo falls through to the cached file and the drawn circle.
            if((cursor != null) && (cursor.moveToFirst())) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Uri person = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                try (InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(cr, person)) {
                    tempPicture = BitmapFactoryInstrumentation.decodeStream(photoStream);
                } catch (IOException e) {
                    log.error("Unable to close the contact photo", e);
                }
                // The cursor is closed before returning the photo; the other paths close it after
                // this block.
                if(tempPicture != null) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(WorkspaceApp.getInstance().getResources(), tempPicture) ;
                    roundedBitmapDrawable.setCircular(true);
                    Bitmap out = Bitmap.createBitmap(roundedBitmapDrawable.getIntrinsicWidth(), roundedBitmapDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(out);
                    roundedBitmapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    roundedBitmapDrawable.draw(canvas);
                    cursor.close();
                    return out;
                }
            }
            // Closed here when there was no row or no photo.
            if(cursor != null)
                cursor.close();
        }

        // Same 96_ file name that updateUserAvatar deletes when an avatar is removed.
        String path = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + authId;

        File file = new File(path);
        if(file.exists()) {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(path);
            if(bitmap != null) {
                Bitmap bitmap1 = getCircleBitmap(bitmap);
                if (bitmap1 != null)
                    return bitmap1;
            }
        }

        // The circle colour comes from the id, so the same user gets the same colour each time.
        int shapeColor = CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), authId);

        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(shapeColor);
        Canvas canvasTemp = new Canvas();
        final float scale = WorkspaceApp.getInstance().getResources().getDisplayMetrics().density;
        // The size follows screen density. For example, density 2.0 gives an 80 × 80 px bitmap and
        // 36 px text.
        int pixels = (int) (40 * scale);
        tempPicture = Bitmap.createBitmap(pixels,pixels, Bitmap.Config.ARGB_8888);
        canvasTemp.setBitmap(tempPicture);
        shape.setBounds(0,0,pixels,pixels);
        shape.draw(canvasTemp);

        // createBitmap gives a bitmap with a config, so the null fallback does not come into play
        // here; the copy below makes a mutable bitmap to draw the text on.
        Bitmap.Config bitmapConfig = tempPicture.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap mutableBitmap = tempPicture.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // new antialised Paint
        // text color - white
        paint.setColor(Color.rgb(255, 255, 255));
        // text size in pixels
        paint.setTextSize((int) (18 * scale));

        // draw text to the Canvas center
        Rect bounds = new Rect();

        // The text bounds give the width and height used to centre it.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Centres the text horizontally, and vertically by its height, with y taken as the
        // baseline. For example, 80 px with a 30 × 20 text gives x = 25 and y = 50.
        int x = (mutableBitmap.getWidth() - bounds.width()) / 2;
        int y = (mutableBitmap.getHeight() + bounds.height()) / 2;

        canvas.drawText(text, x, y, paint);
        return mutableBitmap;
    }

    /**
     * Returns the initials for the avatar circle from the contact's display name, or from the raw
     * id when no contact is stored. For a local contact whose display name equals its own number,
     * formatted national when the number's region matches the device locale and international
     * otherwise, it returns "", which makes getBitmap use the default account icon.
     */
    private static String getAvatarText(String author) {
        Contact contact = ContactHandler.getContactFromJid(author);

        Phonenumber.PhoneNumber numberProto = new Phonenumber.PhoneNumber();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The id of a local contact is treated as digits without "+", so "+" is added before
        // parsing.
        if(null != contact && contact.getIsLocal()) {
            String contactPhoneNumber = "+" + author;
            try {
                phoneUtil.parse(contactPhoneNumber, null, numberProto);
                // An invalid number keeps the "+<id>" form; a parse failure is only logged and the
                // same form is compared.
                contactPhoneNumber = phoneUtil.isValidNumber(numberProto) ?
                        Locale.getDefault().getCountry().equalsIgnoreCase(phoneUtil.getRegionCodeForNumber(numberProto)) ?
                                phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                                : phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        : contactPhoneNumber;
            } catch (NumberParseException e) {
                log.debug("Number could not be parsed +" + author);
            }
            // Compared without regard to case with the display name, because a contact saved only
            // by number shows that number as its name.
            if(contactPhoneNumber.equalsIgnoreCase(contact.getDisplayName()))
                return "";
        }
        // Non-local contacts, and local ones named otherwise, use CommonUtils.getAvatarText with
        // true on the name.
        String contactName = null != contact ? contact.getDisplayName() : author;
        return CommonUtils.getAvatarText(contactName, true);
    }
    /**
     * Returns a circular copy of a bitmap with the same size: the oval is drawn opaque, then
     * SRC_IN keeps the source's pixels only inside it. The input bitmap is recycled here, so the
     * caller must not use it afterwards.
     */
    private static Bitmap getCircleBitmap(final Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the destination, the oval, is opaque; the red
        // colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // An already recycled input is not drawn, and the method returns a transparent bitmap of
        // the same size.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, rect, rect, paint);
            bitmap.recycle();
        }

        return output;
    }

}
