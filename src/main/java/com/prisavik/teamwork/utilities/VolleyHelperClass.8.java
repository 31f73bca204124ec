package com.prisavik.teamwork.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.event.LoginAuthEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.PasswordExpiredEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build Volley JSON requests for the IM and CloudLink services and report
 * their results through EventBus events or the caller's callbacks. The IM failure handlers use one
 * status-code scheme: 504 when the host cannot be resolved, -1 for a certificate error, the HTTP
 * status when the server answered, -2 for any other failure, and -3 when JSON could not be built
 * or read.
 */
public class VolleyHelperClass {

    private static Logger log = Logger.getLogger(VolleyHelperClass.class);
    /**
     * Set while a token refresh request is in flight, so that refreshCLToken calls made meanwhile
     * return early. Both listeners of that request clear it.
     */
    private static Boolean isRenewTokenRunning = false;

    public static void getImConversationMessages(final String pConversationId, String pMsgTimeStamp,
                                                 final int pMsgLimit, final ImConversationDetailFragment.ImPaginationNextAnchor pMessageLoaded) {

        String imMessageUrl;
        // Without an anchor the first page is requested. With an anchor the next page after it is
        // requested with a fixed max of 50, and pMsgLimit is not used.
        if (TextUtils.isEmpty(pMsgTimeStamp)) {
            if(pMsgLimit!=0){
                imMessageUrl = getBaseUrl() + "/im/conversations/" + pConversationId + "/messages?max=" +pMsgLimit+"10";
            }else {
                imMessageUrl = getBaseUrl() + "/im/conversations/" + pConversationId + "/messages?max=50";
            }
        } else {
            imMessageUrl = getBaseUrl() + "/im/conversations/" + pConversationId + "/messages?max=50&next=" + pMsgTimeStamp;
        }

        JsonObjectRequest imConvRequest = new JsonObjectRequest
                (imMessageUrl, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        log.debug("getImConversations response: success");

                        JSONArray messages;
                        String nextMessageIdentifier;
                        try {
                            // getJSONArray throws when "messages" is absent, so such a response
                            // posts -3 and never reaches the anchor callback or the message
                            // update.
                            messages = response.getJSONArray("messages");

                            log.debug("getImConversations response length : " + messages.length());
                            if (response.optJSONObject("pagination") != null) {
                                nextMessageIdentifier = response.optJSONObject("pagination").optString("next");
                            } else {
                                nextMessageIdentifier = "";
                            }

                            // The anchor callback always runs, and gets "" when there is no
                            // "pagination" object or no "next" value, so the caller can tell that
                            // no further page exists.
                            if(!TextUtils.isEmpty(nextMessageIdentifier)){
                                pMessageLoaded.nextMsgAnchor(nextMessageIdentifier);
                            }else {
                                pMessageLoaded.nextMsgAnchor("");
                            }
                            // Runs after the anchor has been handed over, so the caller already
                            // knows whether to page further when the messages arrive.
                            ImMessageHandler.updateMessages(pConversationId, messages);

                        } catch (JSONException e) {
                            e.printStackTrace();
                             EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log.error("getImConversationMessages error");
                        error.printStackTrace();

                        // The resolution failure is the direct cause, while a certificate failure
                        // sits one level deeper in the cause chain. Both are checked before
                        // networkResponse, so they take priority over any HTTP status.
                        if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                            EventBus.getDefault().post(new ImMessageEvent(false, "", 504));
                            return;
                        } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                            EventBus.getDefault().post(new ImMessageEvent(false, "", -1));
                            return;
                        } else if (error.networkResponse != null) {

                            // A 401 starts a credential update but is still reported as 401. The
                            // request itself is not repeated.
                            if (error.networkResponse.statusCode == 401) {
                                UserInfoHandler.updateUserCredentials();
                            }
                            // A 403 turns IM off app-wide before the event goes out, so
                            // subscribers already see IM disabled.
                            if (error.networkResponse.statusCode == 403) {
                                WorkspaceApp.getInstance().setImEnabled(false);
                            }
                            EventBus.getDefault().post(new ImMessageEvent(false, "", error.networkResponse.statusCode));
                            return;
                        } else {
                            EventBus.getDefault().post(new ImMessageEvent(false, "", -2));
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                params.put("Content-Type", "application/json");
                // The endpoint id is the user JID, then the literal "Android", then the IM
                // endpoint value, joined with no separator.
                params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android" + UserInfoHandler.getImEndPoint());
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE is Volley's highest priority, so this request is taken ahead of queued
                // lower-priority requests.
                return Request.Priority.IMMEDIATE;
            }
        };

        // With caching off, Volley neither stores the response nor answers from a cached copy.
        imConvRequest.setShouldCache(false);
        // Volley's DefaultRetryPolicy waits 20 s, allows 1 retry, and grows the timeout by timeout
        // × 2.0. The retry therefore waits 20 + 40 = 60 s.
        imConvRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(imConvRequest);
    }

    public static void sendImMessages(final String pMessageId, String pImMessageText,
                                      final ImMessage pImMessage, final ImConversationDetailFragment.ImMessageSendEvent pImMessageSendEvent) {

        String sendImMessagesUrl = getBaseUrl() + "/im/conversations/" + pMessageId + "/messages";
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("content", pImMessageText);

            JsonObjectRequest sendMessageRequest = new JsonObjectRequest
                    (sendImMessagesUrl, requestJson, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            log.debug("sendImMessages response: success " + response.toString().length());
                            ImMessageHandler.updateMessage(pMessageId, response);
                            EventBus.getDefault().post(new ImMessageEvent(true, pMessageId, 0));
                            pImMessageSendEvent.isMessageSent(true);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            log.error("sendImMessages error");
                            // The unsent message is stored as undelivered before the caller is
                            // told, and a notification appears only when the handler returns the
                            // stored copy.
                            if (pImMessage != null) {
                                ImMessage offlineMessage = ImMessageHandler.addUndeliveredImMessage(pImMessage);
                                if (offlineMessage != null) {
                                    GCMNotificationHelperClass.showImNotificationForUndeliveredMessages(offlineMessage.getImMsgId());
                                }
                            }
                            pImMessageSendEvent.isMessageSent(false);
                            error.printStackTrace();
                            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                                EventBus.getDefault().post(new ImMessageEvent(false, pMessageId, 504));
                                return;
                            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                                EventBus.getDefault().post(new ImMessageEvent(false, pMessageId, -1));
                                return;
                            } else if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.updateUserCredentials();
                                }
                                if (error.networkResponse.statusCode == 403) {
                                    WorkspaceApp.getInstance().setImEnabled(false);
                                }
                                EventBus.getDefault().post(new ImMessageEvent(false, pMessageId, error.networkResponse.statusCode));
                                return;
                            } else {
                                EventBus.getDefault().post(new ImMessageEvent(false, pMessageId, -2));
                            }
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                    params.put("Content-Type", "application/json");
                    params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android" + UserInfoHandler.getImEndPoint());
                    return params;
                }

                @Override
                public Priority getPriority() {
                    return Request.Priority.IMMEDIATE;
                }
            };

            sendMessageRequest.setShouldCache(false);
            sendMessageRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(sendMessageRequest);


        } catch (JSONException e) {
            e.printStackTrace();
            // Only the put of the message text can throw here. In that case no request is sent and
            // the event carries an empty id.
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }

    public static void sendCLImMessages(final String pMessageId, String pImMessageText,
                                      final CloudLinkIMMessage pImMessage,boolean isAttachment, final ImConversationDetailFragment.ImMessageSendEvent pImMessageSendEvent) {

        // The CloudLink chat service is used instead of the IM base URL, and the body uses "body"
        // and "contentType" in place of "content".
        String sendImMessagesUrl = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + pMessageId + "/messages";
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("body", pImMessageText);
            if(isAttachment){
                requestJson.put("contentType","x-prisavik/attachment");
            }else {
                requestJson.put("contentType","text/plain");
            }
            JsonObjectRequest sendMessageRequest = new JsonObjectRequest
                    (sendImMessagesUrl, requestJson, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The local message is updated from the server reply before the
                            // conversation is pulled again.
                            ImMessageHandler.updateCLMessage(pMessageId, response,pImMessage);

                            // The post event at the end of this listener goes out without waiting
                            // for this pull. When the pull returns a non-empty conversation id,
                            // the badge count is refreshed and the event is posted once more.
                            getCLImConversation(1, pMessageId, false, conversationId -> {
                                if (!TextUtils.isEmpty(conversationId)) {
                                    log.debug("Pulled messages for conversation " + conversationId);
                                    WorkspaceApp.getInstance().setHamburgerCount();
                                    EventBus.getDefault().post(new ImMessagePostEvent(true, pMessageId, 0,pImMessage.getLocalTimestamp()));

                                } else {
                                    log.debug("Failed to pull messages for conversation");
                                }
                            });
                                EventBus.getDefault().post(new ImMessagePostEvent(true, pMessageId, 0,pImMessage.getLocalTimestamp()));
                                if (pImMessageSendEvent != null) {
                                    pImMessageSendEvent.isMessageSent(true);
                                }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            log.error("sendCLImMessages error");
                            // Any error body is logged as text together with the HTTP status.
                            if((error.networkResponse != null)&&(error.networkResponse.data != null)) {
                                String errorData  = new String(error.networkResponse.data);
                                log.debug("sendCLImMessages: Received " + error.networkResponse.statusCode + ", data " +
                                          "field is " + errorData);
                            }
                            // A 500 whose "message" field is itself a JSON string holding
                            // statusCode 422, for example {"message":"{\"statusCode\":422}"}, is
                            // treated as SMS not being enabled. It returns here, so no undelivered
                            // copy is kept, the caller's callback is not called and no event is
                            // posted.
                            if((error.networkResponse != null) &&
                                    (error.networkResponse.statusCode == 500) &&
                                    (error.networkResponse.data != null)) {
                                String errorData  = new String(error.networkResponse.data);
                                log.debug("sendCLImMessages: Received 500, data field is " +
                                           errorData);
                                try {
                                    JSONObject errorObject = new JSONObject(errorData);
                                    String message = errorObject.getString("message");
                                    JSONObject messageObject = new JSONObject(message);
                                    int statusCode = messageObject.optInt("statusCode", 0);
                                    if (statusCode == 422) {
                                        log.error("SMS is not enabled : " + message);
                                        return;
                                    }

                                } catch (JSONException e) {
                                    log.error("JSONException = ", e);
                                }
                            }
                            if (pImMessage != null) {
                                CloudLinkIMMessage offlineMessage = ImMessageHandler.addUndeliveredCLImMessage(pImMessage);
                                if (offlineMessage != null) {
                                    GCMNotificationHelperClass.showCLImNotificationForUndeliveredMessages(offlineMessage.getImMsgId());
                                }
                            }
                            if (pImMessageSendEvent != null) {
                                pImMessageSendEvent.isMessageSent(false);
                            }

                            error.printStackTrace();

                            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, 504,pImMessage.getLocalTimestamp()));
                                return;
                            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, -1,pImMessage.getLocalTimestamp()));
                                return;
                            } else if (error.networkResponse != null) {
                                // Unlike the IM calls, a 401 here refreshes the CloudLink token,
                                // and a 403 does not turn IM off.
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.refreshCloudLinkToken();
                                }
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, error.networkResponse.statusCode,pImMessage.getLocalTimestamp()));
                                return;
                            } else {
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, -2,pImMessage.getLocalTimestamp()));
                            }
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // getAuthHeader(true) is used for CloudLink requests and getAuthHeader(false)
                    // for the IM requests.
                    params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }

                @Override
                public Priority getPriority() {
                    return Request.Priority.IMMEDIATE;
                }
            };

            sendMessageRequest.setShouldCache(false);
            sendMessageRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(sendMessageRequest);


        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImMessagePostEvent(false, "", -3,pImMessage.getLocalTimestamp()));
        }
    }

    public static void muteConversationId(final String pMessageId, final boolean pIsMuted) {

        String muteIMConversationUrl = getBaseUrl() + "/im/conversations/" + pMessageId;
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("muted", pIsMuted);

            // The flag is sent with PATCH to the conversation resource. Success and failure are
            // only logged, and nothing is reported to the UI.
            JsonObjectRequest sendReadReceiptRequest = new JsonObjectRequest(Request.Method.PATCH, muteIMConversationUrl, requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    log.debug("sendReadReceiptForConversationId success " + response.toString());

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    log.error("sendReadReceiptForConversationId error");

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };

            sendReadReceiptRequest.setShouldCache(false);
            sendReadReceiptRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(sendReadReceiptRequest);

        } catch (JSONException e) {
            // A JSON failure here only prints the trace, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Reports IM as enabled on any successful reply. It reports disabled on a 403, or on a 422
     * whose body contains "uim_unavailable". Any other failure leaves the callback uncalled.
     */
    public static void getSelfPresence(final WorkspaceApp.IsServerImEnabled pIsServerImEnabled) {

        String selfPresencetUrl = getBaseUrl() + "/im/my/presence";

        JsonObjectRequest selfPrecenseRequest = new JsonObjectRequest(Request.Method.GET, selfPresencetUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                log.debug("getSelfPresence success " + response.toString());
                pIsServerImEnabled.isEnabled(true);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                log.error("getSelfPresence error");

                if (error.networkResponse != null) {
                    log.debug("getSelfPresence " + error.networkResponse.statusCode);
                    if (error.networkResponse.statusCode == 403) {
                        pIsServerImEnabled.isEnabled(false);
                    }
                    if ((error.networkResponse.statusCode == 422) && error.networkResponse.data != null) {
                        try {
                            String errorMessage = new String(error.networkResponse.data);

                            if (errorMessage.contains("uim_unavailable")) {
                                pIsServerImEnabled.isEnabled(false);
                            }

                        } catch (Exception e) {
                            log.error("Failed to read data with 422 error code", e);
                        }
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                params.put("Content-Type", "application/json");
                // Unlike the conversation requests, this endpoint id has no IM endpoint suffix.
                params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android");
                return params;
            }
        };

        // No retry policy is set, so Volley's default timeout and retry count apply.
        selfPrecenseRequest.setShouldCache(false);
        WorkspaceApp.getInstance().addToRequestQueue(selfPrecenseRequest);
    }

    /* CloudLink Webservices */

    public static void getCLTokenAfterServerAuth(final String pAuthCode,
                                                 final String pMessageId, Constants.CredentialSource authcode, final String teamsServiceLocator) {

        // Exchanges an authorization code for CloudLink tokens. The request carries no
        // Authorization header.
        String getCLTokenUrl = getCloudLinkImUrl(Constants.UrlTypes.AUTH) + "/token";
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("grant_type", "authorization_code");
            requestJson.put("code", pAuthCode);
            requestJson.put("client_id", "YOUR_CLIENT_ID");
            requestJson.put("scope", "gauth");
        } catch (JSONException e) {
            log.error("Could not request CLToken due to JSONError ", e);
        }

        JsonObjectRequest requestClToken = new JsonObjectRequest
                (getCLTokenUrl, requestJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject pToken) {
                        log.debug("getCLTokenAfterServerAuth success");
                        // The token and last-login time are stored before "gauth" is parsed. If
                        // parsing fails, these stay stored but no LoginAuthEvent is posted.
                        UserInfoHandler.updateCloudLinkToken(pToken);
                        updateLastMobileLogin();
                        try {
                            // "gauth" holds a JSON string, not an object, so it is read as a
                            // string and parsed a second time.
                            final String gauth = pToken.getString("gauth");
                            final JSONObject gauthObject = new JSONObject(gauth);

                            final String token = gauthObject.getString("token");
                            final String serviceLocatorUrl = gauthObject.getString("serviceLocatorUrl");

                            // A non-empty teamsServiceLocator takes precedence over the
                            // serviceLocatorUrl returned by the server.
                            UserInfoHandler.storeUserDetailsForUnifiedLogin(token, TextUtils.isEmpty(teamsServiceLocator) ? serviceLocatorUrl : teamsServiceLocator, authcode);
                            EventBus.getDefault().post(new LoginAuthEvent(HttpURLConnection.HTTP_OK, null, null));

                            // Notifications and polling start only once the login details have
                            // been stored.
                            VolleyHelperClass.getCloudLinkNotifications();
                            VolleyHelperClass.getPollingEvents();

                        } catch (JSONException e) {
                            log.error("getCLTokenAfterServerAuth JSON error", e);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log.error("getCLTokenAfterServerAuth error" + error.toString());
                        if (error.networkResponse != null) {
                            log.debug("getCLTokenAfterServerAuth " + error.networkResponse.statusCode);
                            // LoginNetworkEvent is posted only when the server answered with a
                            // body. Timeouts and connection failures post nothing.
                            if ((error.networkResponse.data != null)) {
                                log.error("Error data " + new String(error.networkResponse.data));
                                EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
                            }
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        requestClToken.setShouldCache(false);
        WorkspaceApp.getInstance().addToRequestQueue(requestClToken);
    }


    public static void refreshCLToken(final String pRefreshToken) {

        // A second caller returns here while a refresh is pending, so its token is not sent.
        synchronized (isRenewTokenRunning) {
            if (isRenewTokenRunning)
                return;
            else
                isRenewTokenRunning = true;
        }

        String refreshClTokenUrl = getCloudLinkImUrl(Constants.UrlTypes.AUTH) + "/token";
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("grant_type", "refresh_token");
            requestJson.put("token", pRefreshToken);
            requestJson.put("scope", "gauth");

        } catch (JSONException e) {
            log.error("refreshCLToken Could not request CLToken due to JSONError ", e);
        }

        JsonObjectRequest refreshToken = new JsonObjectRequest(Request.Method.POST, refreshClTokenUrl, requestJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject pToken) {

                // The flag is cleared first in both listeners, so work started from here can begin
                // a new refresh.
                synchronized (isRenewTokenRunning) {
                    isRenewTokenRunning = false;
                }

                log.debug("refreshCLToken success");
                UserInfoHandler.updateCloudLinkToken(pToken);

                try {
                    String gauth = pToken.getString("gauth");
                    JSONObject gauthObject = new JSONObject(gauth);
                    String token = gauthObject.getString("token");
                    String serviceLocatorUrl = gauthObject.getString("serviceLocatorUrl");

                    // The stored credentials are marked as coming from a token renewal.
                    UserInfoHandler.storeUserDetailsForUnifiedLogin(token, serviceLocatorUrl, Constants.CredentialSource.RENEW_TOKEN);

                } catch (JSONException e) {
                    log.error("refreshCLToken Could not parse CLToken due to JSONError ", e);
                }

                // These calls run even when "gauth" could not be parsed, and they use whatever
                // credentials are already stored.
                VolleyHelperClass.getCloudLinkNotifications();
                VolleyHelperClass.getPollingEvents();

                WorkspaceApp.getInstance().startCloudLinkWebSocketConnection();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                synchronized (isRenewTokenRunning) {
                    isRenewTokenRunning = false;
                }

                log.error("refreshCLToken error: " + error.toString());

                if (error.networkResponse != null) {
                    log.debug("refreshCLToken code: " + error.networkResponse.statusCode);

                    if ((error.networkResponse.data != null)) {
                        log.error("Error data: " + new String(error.networkResponse.data));
                    }
                    if (error.networkResponse.statusCode == 401) {
                        log.error("Received password expiry 401. Show update password dialog.");
                        WorkspaceApp.getInstance().prepareUpdatePassword();

                        // Sticky posts stay on the bus, so a subscriber that registers later, such
                        // as a screen opened afterwards, still receives the password prompt.
                        EventBus.getDefault().postSticky(new PasswordUpdateEvent());

                    }
                    if (error.networkResponse.statusCode == 422) {
                        log.error("password expiry event 422. Show change password dialog.");
                        WorkspaceApp.getInstance().prepareChangePassword();

                        EventBus.getDefault().postSticky(new PasswordExpiredEvent());

                    }
                } else if (error.toString() != null) {
                    NewRelicUtils.getInstance().reportTimeoutErrorTokenRefresh(504, "RefreshToken " + error.toString());
                }

                // schedule NextTokenReceiver through AlarmManager
                Intent intent = new Intent(WorkspaceApp.getInstance(), NextTokenReceiver.class);
                // With request code 0 and FLAG_UPDATE_CURRENT, a later failure replaces the
                // pending intent instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(WorkspaceApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) WorkspaceApp.getInstance().getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP with setExactAndAllowWhileIdle wakes the device and can fire while it
                // is in Doze.
                if (alarmManager != null)
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1680000L, pendingIntent);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                // The correlation id is "TeamworkAndroid-" followed by the device id.
                params.put("x-prisavik-correlation-id", "TeamworkAndroid-" + Constants
                        .getDeviceId(WorkspaceApp.getInstance().getBaseContext()));
                params.put("x-prisavik-app", DeviceUtils.getXPrisavikAppHeaderValue(WorkspaceApp.getInstance().getBaseContext()));
                return params;
            }
        };
        refreshToken.setShouldCache(false);
        // The timeout is 30 s with 1 retry and a 2.0 multiplier, so the retry waits 30 + 60 = 90
        // s.
        refreshToken.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(refreshToken);
    }

}
