package com.prisavik.teamwork.utilities;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CallMeEvent;
import com.prisavik.teamwork.event.CloudLinkWebSocketEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.schema.UserInfo;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.SSLException;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build Volley JSON requests and hand them to the app's request queue. Every
 * request here has caching turned off, so each call reaches the server. Base-URL endpoints send
 * getAuthHeader(false) and CloudLink endpoints send getAuthHeader(true).
 */
public class VolleyHelperClass {
    private static Logger log = Logger.getLogger(VolleyHelperClass.class);

    /**
     * Fetches CloudLink notifications in one of two modes, depending on whether a notification
     * creation date is stored. With one, it asks only for this device's notifications created
     * after that date, oldest first, and dispatches them. Without one, it only records a starting
     * point.
     */
    public static void getCloudLinkNotifications() {
        // Without a stored creation date only the latest notification is of interest
        String deviceId = Preferences.getPreference(WorkspaceApp.getInstance(), "device_id");
        String eventUrl;
        if (UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() != null) {
            eventUrl = getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) +
                    "/notifications?$filter=createdOn gt '" + UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn()
                    + "' and subscription/deviceId eq '" + deviceId + "'&$orderby=createdOn asc";
        } else {
            eventUrl = getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/notifications?$orderby=createdOn desc";
        }

        // A 401 refreshes the CloudLink token but does not resend this request. A 403 turns IM
        // off. Every other HTTP status, 401 included, is reported to New Relic. Failures with no
        // response, such as timeouts, are only logged.
        Response.ErrorListener errorListener = error -> {
            log.error("getCloudLinkNotifications error: " + error.toString());
            if (error.networkResponse != null) {
                log.debug("getCloudLinkNotifications  " + error.networkResponse.statusCode);
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }
                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                } else {
                    NewRelicUtils.getInstance().reportWebSocketError(error.toString());
                }
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, eventUrl, null,
                response -> {
                    try {
                        if (response.has("_link")) {
                            response.has("next");
                        }
                        if (response.has("_embedded")) {
                            log.debug("response has embedded success " + JSONObjectInstrumentation.toString(response));
                            JSONObject embedded = response.getJSONObject("_embedded");
                            JSONArray notificationArray = embedded.optJSONArray("items");

                            // This is re-read at response time, so the mode handled here follows
                            // the current stored value. That value can differ from the one used to
                            // build the URL.
                            if (UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() == null) {
                                log.debug("getFcmNotificationCreatedOn " + JSONObjectInstrumentation.toString(response));
                                // Newest-first order, so item 0 is the latest. Its date becomes
                                // the baseline and none of these items are dispatched. An empty
                                // list leaves the date unset, so the next call runs this mode
                                // again.
                                if (notificationArray != null && notificationArray.length() > 0) {
                                    String latestReceivedNotification = notificationArray.getJSONObject(0).getString("createdOn");
                                    log.error("getCloudLinkNotifications: " + latestReceivedNotification);
                                    UserInfoHandler.updateFcmNotificationCreatedOn(latestReceivedNotification);
                                }
                            } else {
                                if (notificationArray != null) {
                                    log.debug("notificationArray not null " + JSONObjectInstrumentation.toString(response));
                                    if(notificationArray != null && notificationArray.length() > 0){
                                        // Oldest-first order, so the last item is the newest. For
                                        // items dated A < B < C the stored date becomes C, and the
                                        // next call asks only for items after C. The date is
                                        // stored before any item is dispatched.
                                        String lastPublication = notificationArray.getJSONObject(notificationArray.length()-1).getString("createdOn");
                                        UserInfoHandler.updateFcmNotificationCreatedOn(lastPublication);
                                    }
                                    for (int i = 0; i < notificationArray.length(); i++) {
                                        JSONObject hasNotifications = notificationArray.getJSONObject(i);
                                        JSONObject publication = hasNotifications.optJSONObject("publication");
                                        // Items without a publication are skipped; the rest are
                                        // handled in server order.
                                        if (publication != null) {
                                            GCMNotificationHelperClass.cloudLinkResponseHandle(publication, false);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        log.error("there was a json exception please correct it" + e);
                        e.printStackTrace();
                    }
                }, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", getAuthHeader(true));
                return params;
            }
        };

        //Set retry policy and add request to the request queue
        request.setShouldCache(false);
        // Server errors (5xx) are retried under the policy below, not only timeouts.
        request.setShouldRetryServerErrors(true);
        // The first timeout is 5 s, with up to 3 retries, and each timeout grows by twice itself:
        // 5 s, 15 s, 45 s, 135 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 2.0f));
        WorkspaceApp.getInstance().addToRequestQueue(request);

    }


    /**
     * <p>Use this method to get CloudLink WebSocket URL to listen to the events.</p>
     */
    public static void getCloudLinkWebSocketUrl() {
        String cloudPostUrl = getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/connections";
        JSONObject postStatus = new JSONObject();
        try {
            postStatus.put("transport", "websocket");
            // With a non-null body this constructor sends a POST.
            JsonObjectRequest request = new JsonObjectRequest(cloudPostUrl, postStatus,
                    response -> {
                        log.debug("cloudlink websocket url response: success " + JSONObjectInstrumentation.toString(response).length());
                        try {
                            // The URL is stored before the event is posted, so listeners handling
                            // event 1 read the new value.
                            UserInfoHandler.updateCloudLinkWebSocketUrl(response.getString("websocketUrl"));
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(1, ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        log.error("cloudlink websocket url error");
                        error.printStackTrace();
                        // DNS and TLS failures post 3 and skip the token and IM handling. Every
                        // other failure posts 0 first and then reacts to 401 or 403.
                        if (error.getCause() != null && (error.getCause() instanceof UnknownHostException || error.getCause() instanceof SSLException)) {
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(3, ""));
                        } else {
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(0, ""));
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.refreshCloudLinkToken();
                                }
                                if (error.networkResponse.statusCode == 403) {
                                    WorkspaceApp.getInstance().setImEnabled(false);
                                }
                            }
                        }
                    }) {

                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }

                @Override
                public Priority getPriority() {
                    // IMMEDIATE lets this request go ahead of queued requests of lower priority.
                    return Priority.IMMEDIATE;
                }
            };

            //Set retry policy and add request to the request queue
            request.setShouldCache(false);
            // This gives a 20 s timeout and one retry at 60 s. The read-receipt, call-me and
            // typing requests use the same policy.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (JSONException e) {
            e.printStackTrace();
            // This is reached only if building the request body fails; nothing is queued then.
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }


    /**
     * Pages through base-URL events starting from the stored anchor. Without a current user and
     * base URL nothing happens and no wake lock is taken.
     */
    public static void getPollingEvents() {
        UserInfo me = UserInfoHandler.getCurrentUserInfo();
        String baseUrl = getBaseUrl();
        if (me != null && baseUrl != null) {
            String nextAnchor = me.getNextAnchor();

            // The lock is taken before the request goes out. The response and error paths release
            // it, except after a 401, which only refreshes the token.
            WorkspaceApp.getInstance().getWakeLock();
            String pollUrl = getBaseUrl() + "/notification/events?anchor=" + nextAnchor;


            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, pollUrl, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            String nextAnchor = response.getString("next_anchor");
                            UserInfo me = UserInfoHandler.getCurrentUserInfo();

                            // A new anchor other than "next" or "0" is saved and starts another
                            // poll at once, so pages are fetched until the server repeats the
                            // anchor. Example: stored "a5", reply "a6", so "a6" is saved and
                            // polled; a later reply of "a6" ends the chain and releases the lock.
                            // Comparisons ignore case.
                            if (!me.getNextAnchor().equalsIgnoreCase(nextAnchor)
                                    && !nextAnchor.equalsIgnoreCase("next")
                                    && !nextAnchor.equalsIgnoreCase("0")) {
                                me.setNextAnchor(nextAnchor);
                                log.debug("Calling updateUserInfoFields from next anchor");
                                UserInfoHandler.updateUserInfoFields(me);
                                getPollingEvents();
                            } else {
                                WorkspaceApp.getInstance().releaseWakeLock();
                            }
                        } catch (JSONException e) {
                            log.error("polling canceled " );
                            e.printStackTrace();
                            WorkspaceApp.getInstance().releaseWakeLock();
                        }

                        // parse response and update info DB
                        GCMNotificationHelperClass.responseHandler(response, "poll");
                    } else {
                        log.error("response is null");
                        WorkspaceApp.getInstance().releaseWakeLock();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    log.error("getPollingEvents:Unable to get events!!", error);
                    if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 401) {
                            UserInfoHandler.refreshCloudLinkToken();
                        } else {
                            WorkspaceApp.getInstance().releaseWakeLock();
                        }
                    } else {
                        WorkspaceApp.getInstance().releaseWakeLock();
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Authorization", getAuthHeader(false));
                    return params;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

                        return Response.success((jsonString.length() > 0) ? new JSONObject(jsonString) : null,
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException | JSONException e) {

                        return Response.error(new ParseError(e));
                    }
                }
            };

            request.setShouldCache(false);
            // The first timeout is 5 s, with 2 retries: 5 s, 15 s, 45 s.
            request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        }
    }




    /**
     * Marks a base-URL conversation read by setting its unread count to 0, then updates the local
     * conversation from the server's reply. On failure only a 403 has an effect: IM is turned off.
     */
    public static void sendReadReceiptForConversationId(String conversationId) {
        //This Json Object update count of particular conversation to 0
        String conversationUrl = getBaseUrl() + "/im/conversations/" + conversationId;
        JSONObject conversationJson = new JSONObject();
        try {
            conversationJson.put("unread_count", 0);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, conversationUrl, conversationJson,
                    response -> {
                        log.debug("sendReadReceiptForConversationId success " + JSONObjectInstrumentation.toString(response).length());
                        ImMessageHandler.updateConversation(response, false, true);
                    },
                    error -> {
                        log.error("sendReadReceiptForConversationId error");
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 403) {
                                WorkspaceApp.getInstance().setImEnabled(false);
                            }
                        }
                    }) {

                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(false));
                    params.put("Content-Type", "application/json");
                    // The endpoint id is the user's JID, then "Android", then the IM endpoint,
                    // with no separator.
                    params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android" + UserInfoHandler.getImEndPoint());
                    return params;
                }
            };

            //Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Use this method to update last read for the respective CloudLink user
     * @param conversationId
     * @param lastReadDate
     */
    public static void sendReadReceiptForCLConversationId(String conversationId,String lastReadDate){

        // Targets the current user's participant entry in the CloudLink conversation, addressed by
        // its CloudLink user id.
        String conversationUrl = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/participants/"
         + WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId();

        JSONObject conversationJson = new JSONObject();
        try {
            conversationJson.put("lastReadMessageDate", lastReadDate);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, conversationUrl, conversationJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    log.debug("sendReadReceiptForConversationId success " + JSONObjectInstrumentation.toString(response));
                    ImMessageHandler.updateLastReadCLMessageDateForConversation(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    log.error("sendReadReceiptForConversationId error" + error.toString());
                    if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 403) {
                            WorkspaceApp.getInstance().setImEnabled(false);
                        }
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };

            //Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Send read receipt for the particular Message Id when the conversation is opened.
     * @param conversationId The conversation id
     * @param messageId The message id for which we want the read receipt.
     */
    public static void sendReadReceiptForConversations(String conversationId, String messageId) {
        String conversationUrl = getBaseUrl() + "/im/conversations/" + conversationId + "/messages/" + messageId ;
        JSONObject conversationJson = new JSONObject();
        try {
            // The read time is taken when the body is built, so a retry resends the same time.
            conversationJson.put("read_at", CommonUtils.getStringFromDate());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, conversationUrl, conversationJson,
                    response -> {
                        log.debug("sendReadReceiptForConversations success " + JSONObjectInstrumentation.toString(response));
                        // The local last-read id moves only after the server accepts; failures are
                        // only logged.
                        ImMessageHandler.updateLastReadMsgId(conversationId, messageId);
                    },
                    error -> log.error("sendReadReceiptForConversations error")) {

                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };

            //Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * <p>Sending a call me request to server</p>
     */
    public static void callMe(String serverNo, JSONObject callMeNo) {
        String callMeUrl = getBaseUrl() + "/" + serverNo + "/conference/callme";

        // With a null callMeNo this constructor sends a GET instead of a POST.
        JsonObjectRequest request = new JsonObjectRequest(callMeUrl, callMeNo, response -> log.debug("CallMe response " + JSONObjectInstrumentation.toString(response))
                , error -> {
            log.error("CallMe error " + error.getMessage());
            // Checked in this order: an unknown host posts 504, a certificate failure two causes
            // down posts -1, and an HTTP status is posted as is. A 401 also refreshes the user
            // credentials first. Anything else posts -2.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new CallMeEvent(false, 504));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new CallMeEvent(false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new CallMeEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new CallMeEvent(false, -2));
            }
        }) {

            //As we need user credentials to send the call me request so adding the authentication header here.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", getAuthHeader(false));
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("callMe: response = " + response.statusCode);
                // Any status from 200 to 204 is posted as 200, before the body is parsed. If that
                // body then fails to parse, the error listener also posts a failure with -2.
                if (response.statusCode >= 200 && response.statusCode <= 204) {

                    EventBus.getDefault().post(new CallMeEvent(true, 200));
                }
                try {
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    // An empty body is delivered as an empty object, so the listener never gets
                    // null.
                    return Response.success(TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    log.error("parseNetworkResponse:" + e);
                    return Response.error(new ParseError(e));
                }
            }
        };

        //Set retry policy and add request to the request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }


    public static void setTypeIndicatorForIM(String conversationId, boolean isTyping) {
        String typingUrl = getBaseUrl() + "/im/conversations/" + conversationId + "/typing";
        JSONObject typing = new JSONObject();
        try {
            typing.put("typing", isTyping);
        } catch (JSONException e) {
            log.debug("typing json error", e);
        }
        // If the flag could not be set, the request still goes out with an empty body.
        try {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, typingUrl, typing,
                    response -> {
                        if (response != null) {
                            log.debug("Typing response: success " + JSONObjectInstrumentation.toString(response));
                        }
                    },
                    error -> {
                        log.error("typing error");
                        error.printStackTrace();
                        // Unknown-host and certificate failures are ignored. Unlike the CloudLink
                        // variant, a 401 here refreshes the user credentials rather than the
                        // CloudLink token.
                        if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {

                        } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {

                        } else {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.updateUserCredentials();
                                }
                                if (error.networkResponse.statusCode == 403) {
                                    WorkspaceApp.getInstance().setImEnabled(false);
                                }

                            }
                        }
                    }) {
                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(false));
                    params.put("Content-Type", "application/json");
                    params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android" + UserInfoHandler.getImEndPoint());
                    return params;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    log.debug("Typing response:" + response.statusCode);
                    try {
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                        // A body that is empty or just two quote characters counts as an empty
                        // object.
                        return Response.success(TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"") ? new JSONObject() : new JSONObject(jsonString),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException | JSONException e) {
                        log.error("parseNetworkResponse:" + e);
                        return Response.error(new ParseError(e));
                    }
                }

                @Override
                public Priority getPriority() {
                    return Priority.IMMEDIATE;
                }
            };
            //Avoid caching. Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }

    /**
     *  Sending user input typing status to the server.
     *  To start type "START"
     *  To stop type "STOP"
     * @param conversationId Selected Conversation id
     * @param isTyping true while the user is typing
     */
    public static void setTypeIndicatorForCLIM(String conversationId, boolean isTyping) {
        String typingCLUrl = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/participants/me/typing";
        try {
            JSONObject typingObj = new JSONObject();
            String action = isTyping ? "START" : "STOP";
            typingObj.put("action", action);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, typingCLUrl, typingObj,
                    response -> {
                        if (response != null) {
                            log.debug("Typing response: success " + JSONObjectInstrumentation.toString(response));
                        }
                    },
                    error -> {
                        log.error("typing error");
                        error.printStackTrace();
                        // As in the base-URL variant, DNS and certificate failures are ignored;
                        // here a 401 refreshes the CloudLink token.
                        if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {

                        } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {

                        } else {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.refreshCloudLinkToken();
                                }
                                if (error.networkResponse.statusCode == 403) {
                                    WorkspaceApp.getInstance().setImEnabled(false);
                                }

                            }
                        }
                    }) {
                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    log.debug("Typing response:" + response.statusCode);
                    try {
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                        return Response.success(TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"") ? new JSONObject() : new JSONObject(jsonString),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException | JSONException e) {
                        log.error("parseNetworkResponse:" + e);
                        return Response.error(new ParseError(e));
                    }
                }

                @Override
                public Priority getPriority() {
                    return Priority.IMMEDIATE;
                }
            };
            //Avoid caching. Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }
}
