/*
 * Builds and queues Volley requests against two back ends: the workspace server whose address
 * getBaseUrl reads from the stored user info, and the chat, notification, auth and admin services
 * whose addresses getCloudLinkImUrl builds. Each outcome becomes local writes through the handler
 * classes plus EventBus events or caller callbacks, never a return value. Headers come from
 * getAuthHeader, which picks the workspace or chat token and throws when access is blocked or no
 * token exists. Most failures map to shared codes (504 unknown host, -1 certificate error, the
 * HTTP status when a reply arrived, -2 otherwise, -3 for a local JSON error), and a 401 asks for
 * renewed credentials. Login chains calls (getOwnerProfile then getSelfCLDetails;
 * getCLTokenAfterServerAuth and refreshCLToken then notifications and polling), and the static
 * allowDatabaseAccess flag is read again inside many callbacks so late responses are dropped once
 * it is cleared.
 */
package com.prisavik.teamwork.utilities;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.AtMentionEvent;
import com.prisavik.teamwork.event.AvatarUrlEvent;
import com.prisavik.teamwork.event.CallMeEvent;
import com.prisavik.teamwork.event.CloudContactUpdateEvent;
import com.prisavik.teamwork.event.CloudLinkWebSocketEvent;
import com.prisavik.teamwork.event.ConferenceDashboardEvent;
import com.prisavik.teamwork.event.ConferenceStatusEvent;
import com.prisavik.teamwork.event.ConferenceUpdateEvent;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.DeleteWorkspaceEvent;
import com.prisavik.teamwork.event.EulaEvent;
import com.prisavik.teamwork.event.FileEvent;
import com.prisavik.teamwork.event.FileMessageUploadEvent;
import com.prisavik.teamwork.event.ImConversationEvent;
import com.prisavik.teamwork.event.ImFileEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.event.ImMessageSearchEvent;
import com.prisavik.teamwork.event.LeaveWorkspaceEvent;
import com.prisavik.teamwork.event.LoginAuthEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.event.MessagePostEvent;
import com.prisavik.teamwork.event.MessageUpdateEvent;
import com.prisavik.teamwork.event.MyAtMentionEvent;
import com.prisavik.teamwork.event.MyDashboardEvent;
import com.prisavik.teamwork.event.MyDashboardTaskEvent;
import com.prisavik.teamwork.event.MyDashboardWorkspaceEvent;
import com.prisavik.teamwork.event.NotificationPreferenceChangeEvent;
import com.prisavik.teamwork.event.PasswordExpiredEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.SearchWSEvent;
import com.prisavik.teamwork.event.TeamWorkServiceEvents;
import com.prisavik.teamwork.event.UpdateWsAvatarEvent;
import com.prisavik.teamwork.event.UpdatedMyTasks;
import com.prisavik.teamwork.event.WSMetadataUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceItemUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceSubscriberUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceUpdateEvent;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.NewImMessageFragment;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHelperClass {

    private static final String REFRESH_TOKEN_TIMEOUT = "RefreshToken";
    private static Logger log = Logger.getLogger(VolleyHelperClass.class);
    private static final String TAG = VolleyHelperClass.class.getSimpleName();
    /**
     * When false, getAuthHeader throws, getDashboard sends nothing, and listeners that check this
     * flag drop their responses without posting events.
     * Starts true and is changed only by the two methods below. Note that it is static state
     * shared across the whole process.
     */
    private static boolean allowDatabaseAccess = true;
    /**
     * Guards refreshCLToken so that at most one refresh request is in flight: it is set true when
     * a refresh is queued and set back to false by both the success and the error listener of that
     * request.
     */
    private static Boolean isRenewTokenRunning = false;

    /**
     * getOwnerProfile function to get profile information of user
     */
    public static void getOwnerProfile() {
        // Fetches the signed-in user's own contact record. The request has a null body, so this
        // JsonObjectRequest constructor sends GET. The outcome is reported only as
        // LoginNetworkEvent, which is the event a login or session refresh waits for.
        JsonObjectRequest ownerProfileRequest = new JsonObjectRequest(getBaseUrl() + "/my/contact", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The body is converted to text only for the debug log; the parsed object itself
                // is what the handlers below receive.
                String responseString =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                log.debug("getOwnerProfile: Owner Profile Called successfully " + responseString);
                // updateUserInfo decides the outcome: when it rejects the body the login is
                // reported as 404 (HTTP_NOT_FOUND) and the contact table is left untouched.
                if (UserInfoHandler.updateUserInfo(response)) {

                    ContactHandler.contactUpdate(response, "From Volley get Dashboard user profile info");

                    // With chat IM enabled and a stored chat token, success is not posted here;
                    // getSelfCLDetails fetches the chat-side profile and posts the 200 itself, so
                    // the login waits for both calls. Otherwise 200 is posted at once.
                    if (WorkspaceApp.getInstance().isCloudLinkIM() && null != UserInfoHandler.getCurrentUserInfo().getCloudLinkToken()) {
                        getSelfCLDetails();
                    } else {
                        EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_OK, null));
                    }
                } else {
                    EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_NOT_FOUND, null));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("getOwnerProfile:Unable to get owner profile!!");
                error.printStackTrace();
                // Error classification used by most listeners in this class: an
                // UnknownHostException cause maps to 504, a CertificateException two levels down
                // (the cause of the SSL wrapper) maps to -1, a reply passes its HTTP status
                // through, and anything else, such as a timeout or an AuthFailureError thrown by
                // getHeaders, becomes -2 because it carries neither cause nor reply.
                if (null != error.getCause() && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, null));
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
                } else if (error.networkResponse != null) {
                    EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
                } else {
                    EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it sends the request, not when it is queued, so a
                // token stored in between is used; if getAuthHeader throws, the request fails
                // through the error listener with the -2 code.
                return getRequestHeader();
            }
        };

        // Keeps the reply out of Volley's response cache so each call reaches the server and a
        // stale profile is never delivered.
        ownerProfileRequest.setShouldCache(false);
        // 20 s timeout, one retry, backoff multiplier 2.0: Volley grows the timeout by timeout × 2
        // before retrying, so the second attempt may wait 60 s (20 000 + 40 000 ms).
        RetryPolicy policy = new DefaultRetryPolicy(20000, 1, 2.0f);
        ownerProfileRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(ownerProfileRequest);
    }

    /**
     * Returns the Authorization value, or an empty string in every case where getAuthHeader would
     * throw (access blocked, no user info, empty token), for callers that cannot propagate
     * AuthFailureError.
     */
    public static String getAuthHeaderNoException(boolean isCloudLink){
        try {
            return getAuthHeader(isCloudLink);
        } catch (AuthFailureError e) {
            return "";
        }
    }
    /**
     * Builds "Bearer <token>" from the stored user info. isCloudLink selects the chat token
     * instead of the workspace token; either is stored encrypted and goes through
     * DESHelper.decryptIt first. Throws AuthFailureError in three cases, checked in this order:
     * access blocked, no user info, decrypted token empty. Thrown inside a request's getHeaders,
     * the exception reaches that request's error listener with no reply attached.
     */
    public static String getAuthHeader(boolean isCloudLink) throws AuthFailureError {
        // Checked before the token is read so a blocked session sends no credentials at all, even
        // while a token is still stored.
        if (!allowDatabaseAccess) {
            throw new AuthFailureError("allowDatabaseAccess is false");
        }
        UserInfo userInfo = WorkspaceApp.getInstance().getMyInfo();
        if (userInfo != null) {
            String token;

            if (isCloudLink) {
                token = DESHelper.decryptIt(userInfo.getCloudLinkToken());
            } else {
                token = DESHelper.decryptIt(userInfo.getToken());
            }

            if (!TextUtils.isEmpty(token)) {
                return "Bearer " + token;
            }

            throw new AuthFailureError("token is empty");
        }
        throw new AuthFailureError("userInfo is null");
    }

    /**
     * getRequestHeader : Function to get request header
     *
     * @return HashMap<String, String>
     */
    private static HashMap<String, String> getRequestHeader() throws AuthFailureError {
        // Default header set for JSON calls to the workspace server: JSON content type plus the
        // workspace token. A new map is built on each call, so callers such as getDashboard can
        // add entries without affecting other requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getAuthHeader(false));
        return headers;
    }

    /**
     * Maps a service kind to the chat back end's base URL; each case names its service and passes
     * the same API version to makeServiceUrl. An enum value without a case falls through to an
     * empty string, and callers then append their paths to that empty prefix.
     */
    public static String getCloudLinkImUrl(Constants.UrlTypes urlType) {
        switch (urlType) {
            case AUTH:
                return makeServiceUrl("authentication", "2017-09-01");

            case CHAT:
                return makeServiceUrl("chat", "2017-09-01");

            case NOTIFY:
                return makeServiceUrl("notifications", "2017-09-01");

            case ADMIN:
                return makeServiceUrl("admin", "2017-09-01");
        }
        return "";
    }

    private static String makeServiceUrl(String service, String version) {
        return Uri.parse(String.format("https://%s.%s/%s", service,
                CommonUtils.isDevelopmentSystem() ? "dev.api.prisavik.io" : "api.prisavik.io", version)).toString();
    }


    /**
     * getDashboard : Function to get dashboard data (subscriptions, workspaces, active conferences) from server
     */
    public static void getDashboard() {

        // Reported before the access check, so a refresh attempt is counted by the metrics helper
        // even when nothing is sent.
        NewRelicUtils.getInstance().reportRefreshWorkspacesList();
        log.debug("getDashboard Url " + getBaseUrl() + "/my/dashboard");
        // With access blocked no request is queued and no dashboard event is posted, so screens
        // waiting on those events receive nothing for this call.
        if (!allowDatabaseAccess) {
            return;
        }
        JsonObjectRequest dashboardRequest = new JsonObjectRequest(getBaseUrl() + "/my/dashboard",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Read again on delivery: the flag can be cleared while the request is in flight,
                // and the response is then dropped before anything is written.
                if (!allowDatabaseAccess) {
                    return;
                }
                String responseString =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);

                log.debug("getDashboard:response:" + responseString);
                try {
                    // Queues a separate profile fetch first; that request runs regardless of what
                    // happens below, even when this body then fails to parse.
                    getOwnerProfile();
                    // getString throws when next_anchor is missing, which sends the whole body to
                    // the -3 branch before any subscription, workspace or conference data is
                    // stored.
                    String nextAnchorString = response.getString("next_anchor");
                    log.debug("Response : " + nextAnchorString);
                    UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
                    // The dashboard anchor only seeds an empty or "0" anchor; once
                    // getPollingEvents has advanced it, later dashboard loads keep it. Example:
                    // stored "0" and body "a7" → stored becomes "a7"; stored "a9" stays "a9".
                    if (TextUtils.isEmpty(userInfo.getNextAnchor()) || userInfo.getNextAnchor().equalsIgnoreCase("0")) {
                        userInfo.setNextAnchor(nextAnchorString);
                        log.debug("Calling updateUserInfoFields from getDashboard");
                        UserInfoHandler.updateUserInfoFields(userInfo);
                    }

                    // subscriptions and workspaces are required arrays (getJSONArray throws when
                    // absent) and are written in this order; active_conferences below is optional.
                    WorkspaceTeamHandler.updateUserSubscription(response.getJSONArray("subscriptions"), "From Volley get Dashboard subscribed ws list");
                    WorkspaceTeamHandler.updateWorkspaces(response.getJSONArray("workspaces"));

					// Start : Conference Data
                    JSONArray activeConfArray = response.optJSONArray("active_conferences");
                    // A missing or non-array active_conferences leaves the stored conference data
                    // as it was.
                    if (activeConfArray != null) {
                        String temp = !(activeConfArray instanceof JSONArray) ? activeConfArray.toString()
                                : JSONArrayInstrumentation.toString((JSONArray) activeConfArray);
                        log.debug("Active conf : " + temp);
                        ConferenceHandler.updateConferences(activeConfArray);
                    }
                    // End : Conference Data

                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(true, 0));
                    // The three dashboard events are posted together on success and, with the same
                    // code, on each network failure; a JSON error posts only WorkspaceUpdateEvent
                    // with -3.
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(true, 0));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(true, 0));
                } catch (JSONException e) {
                    log.error("JSONException in getSearchWorkspaceResults:" + e);
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, -3));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("getDashboard:Unable to get subscribed workspaces!!");
                log.error("getDashboard:onErrorResponse" + error);
                if (null != error.getCause() && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT));
                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT));
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, -1));
                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(false, -1));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(false, -1));
                } else if (error.networkResponse != null) {
                    // A 401 means the workspace token was rejected; updateUserCredentials is asked
                    // to renew it, and the failure is still reported with 401 below.
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, error.networkResponse.statusCode));
                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(false, error.networkResponse.statusCode));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, -2));
                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(false, -2));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(false, -2));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = getRequestHeader();
                // Adds a second header with the decrypted chat token next to the workspace
                // Authorization header; it requires stored user info, since getMyInfo's result is
                // used directly.
                headers.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
                return headers;
            }
        };
        dashboardRequest.setShouldCache(false);
        // No retries and no backoff: a dashboard load is attempted once and waits up to 20 s.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, 0.0f);
        dashboardRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(dashboardRequest);
    }

    public static void getSearchWorkspaceResults(final String searchString) {
        // The search text is URI-encoded and a single page of up to 1000 results from index 0 is
        // asked for, so there is no paging on this screen.
        JsonObjectRequest searchWsRequest = new JsonObjectRequest(getBaseUrl() + "/workspaces?q=" + Uri.encode(searchString) +
                "&index=0&max=1000", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Results that arrive after access was blocked are dropped and no SearchWSEvent is
                // posted.
                if (!allowDatabaseAccess) {
                    return;
                }
                String responseStr =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                log.debug("getSearchWSResults:response:" + responseStr);

                try {
                    JSONArray itemsArray = response.getJSONArray("items");
                    // The metrics helper gets the raw item count, before non-topic items are
                    // filtered out below.
                    NewRelicUtils.getInstance().reportSearchForWorkspace(searchString, itemsArray.length());
                    List<Team> teamList = new ArrayList<>();
                    JSONObject workspaceObj;
                    for (int i = 0; i < itemsArray.length(); i++) {
                        workspaceObj = itemsArray.getJSONObject(i);
                        // Only entries whose channelType is exactly "topic" become results.
                        // getString throws when channelType, jid, title or description is missing,
                        // which fails the whole search with -3 instead of skipping that item.
                        if (workspaceObj.getString("channelType").equals("topic")) {
                            String wsJid = workspaceObj.getString("jid");
                            String wsTitle = workspaceObj.getString("title");
                            String wsDesc = workspaceObj.getString("description");
                            String wsAvatarId = workspaceObj.optString("avatar_id");
                            // The Team built here is mostly empty: only jid, title, description
                            // and avatar id are set, which is all a search row shows.
                            Team searchWsTeam = new Team(null, wsJid, wsTitle, wsDesc, null, null,
                                    null, null, null, null, null, null, 0, 0,
                                    0, null, wsAvatarId, 0);
                            teamList.add(searchWsTeam);
                        }
                    }
                    // Sorted with String.compareTo, which is case-sensitive: "Zeta" sorts before
                    // "alpha" because uppercase letters come first.
                    Collections.sort(teamList, new Comparator<Team>() {
                        @Override
                        public int compare(Team ws1, Team ws2) {
                            return ws1.getWsTitle().compareTo(ws2.getWsTitle());
                        }
                    });

                    EventBus.getDefault().post(new SearchWSEvent(true, 0, teamList));
                } catch (JSONException e) {
                    log.error("getSearchWSResults:" + e);
                    EventBus.getDefault().post(new SearchWSEvent(false, -3, null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("getSearchWSResults:Unable to get search results!!");
                error.printStackTrace();
                if (null != error.getCause() && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new SearchWSEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT, null));
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new SearchWSEvent(false, -1, null));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        // A rejected workspace token triggers renewal; the search itself is
                        // reported as failed with 401.
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new SearchWSEvent(false, error.networkResponse.statusCode, null));
                } else {
                    EventBus.getDefault().post(new SearchWSEvent(false, -2, null));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };
        searchWsRequest.setShouldCache(false);
        RetryPolicy policy = new DefaultRetryPolicy(20000, 1, 2.0f);
        searchWsRequest.setRetryPolicy(policy);
        // Cancelling the "searchWorkspace" tag first means only the newest search can deliver:
        // typing "te" and then "tea" drops the pending "te" request, so older results cannot
        // overwrite newer ones.
        WorkspaceApp.getInstance().cancelPendingRequests("searchWorkspace");
        WorkspaceApp.getInstance().addToRequestQueue(searchWsRequest, "searchWorkspace");
    }

    /**
     * createWorkspace : Function to create new workspace
     *
     * @param jsonObject
     */
    public static void createWorkspace(JSONObject jsonObject) {
        String paraString =
                !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
        log.debug("createWorkspace:paras:" + paraString);
        // With a non-null body this JsonObjectRequest constructor sends POST to the workspace
        // collection.
        JsonObjectRequest createWsRequest = new JsonObjectRequest(getBaseUrl() + "/workspaces",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseStr =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                // Only the body length is logged, not its content.
                log.debug("createWorkspace:response:" + responseStr.length());
                try {
                    // Success posts no event from this listener; jid and the subscribers array are
                    // both read before anything is stored, so a reply missing either stores
                    // nothing and reports -3.
                    String wsJid = response.getString("jid");
                    JSONArray subscribersArray = response.getJSONArray("subscribers");
                    WorkspaceTeamHandler.updateWorkspaceMetadata(response, wsJid, "From Volley Create WS");
                    // true replaces the stored subscriber list for the new workspace with the one
                    // the server returned.
                    WorkspaceTeamHandler.updateSubscribers(subscribersArray, wsJid, true, "From Volley Create WS");
                    NewRelicUtils.getInstance().reportCreateWorkspace(wsJid);

                } catch (JSONException e) {
                    log.error("createWorkspace:" + e);
                    // CreateWorkSpaceEvent's first argument identifies the call: 2 here, 3 for
                    // avatar upload and delete, 0 for the name check and 1 for the contact search.
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, -3, (Team) null));
                }
                log.debug("Sub list : from : createWorkspace");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("createWorkspace:Unable to create workspace!!");
                error.printStackTrace();
                if (null != error.getCause() && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT, (Team) null));
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, -1, (Team) null));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, error.networkResponse.statusCode, (Team) null));
                } else {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, -2, (Team) null));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };
        createWsRequest.setShouldCache(false);
        RetryPolicy policy = new DefaultRetryPolicy(20000, 1, 2.0f);
        createWsRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(createWsRequest);
    }

    public static String getBaseUrl() {
        String baseUrl = "";
        UserInfo userInfo = WorkspaceApp.getInstance().getMyInfo();
        if (userInfo != null) {
            baseUrl = userInfo.getChannelServer();
        }
        return baseUrl;
    }

    /**
     * deleteAvatar : Function to delete desired avatar
     *
     * @param wsJid
     * @param isUserAvatar
     */
    public static void deleteAvatar(final String wsJid, final boolean isUserAvatar) {
        String deleteAvatarUrl;
        // Builds the workspace avatar URL, then replaces it with the user's own avatar URL when
        // isUserAvatar is set; wsJid is ignored in that case.
        deleteAvatarUrl = getBaseUrl() + "/" + wsJid + "/avatar";
        if (isUserAvatar) {
            deleteAvatarUrl = getBaseUrl() + "/my/contact/avatar";
        }
        log.debug("deleteAvatar: URL :" + deleteAvatarUrl);
        // StringRequest accepts any reply body, including an empty one, so a bodiless reply to the
        // DELETE still counts as success.
        StringRequest deleteAvatarRequest = new StringRequest(Request.Method.DELETE,
                deleteAvatarUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log.debug("deleteAvatar:response:" + response);
                // isUserAvatar picks the event class on success and on every failure branch: the
                // user's avatar reports as CreateWorkSpaceEvent type 3 with last argument false, a
                // workspace avatar as UpdateWsAvatarEvent.
                if (isUserAvatar) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                            true, HttpURLConnection.HTTP_OK, false));
                } else {
                    EventBus.getDefault().post(new UpdateWsAvatarEvent(true, HttpURLConnection.HTTP_OK));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.error("deleteAvatar:Unable to delete Avatar!!");
                error.printStackTrace();
                if (null != error.getCause() && error.getCause() instanceof UnknownHostException) {
                    if (isUserAvatar) {
                        EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                                false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT, false));
                    } else {
                        EventBus.getDefault().post(new UpdateWsAvatarEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT));
                    }
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    if (isUserAvatar) {
                        EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                                false, -1, false));
                    } else {
                        EventBus.getDefault().post(new UpdateWsAvatarEvent(false, -1));
                    }
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    if (isUserAvatar) {
                        EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                                false, error.networkResponse.statusCode, false));
                    } else {
                        EventBus.getDefault().post(new UpdateWsAvatarEvent(false, error.networkResponse.statusCode));
                    }
                } else {
                    if (isUserAvatar) {
                        EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                                false, -2, false));
                    } else {
                        EventBus.getDefault().post(new UpdateWsAvatarEvent(false, -2));
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the Authorization header is sent, since a DELETE here has no JSON body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }
        };
        // No retry policy is set, so Volley's default applies: 2.5 s timeout, one retry, backoff
        // multiplier 1.0.
        deleteAvatarRequest.setShouldCache(false);
        WorkspaceApp.getInstance().addToRequestQueue(deleteAvatarRequest);
    }

    /**
     * updateAvatar : Function to update/create new avatar
     *
     * @param jsonObject
     * @param url
     */
    public static void updateAvatar(JSONObject jsonObject, String url) {
        // Uploads an avatar synchronously with HttpsURLConnection instead of the Volley queue, so
        // it must run off the main thread (Android rejects network I/O there), and url must be
        // https because the connection is cast to HttpsURLConnection. Every outcome is a
        // CreateWorkSpaceEvent of type 3 with last argument true.
        HttpsURLConnection connection = null;
        try {
            // The image arrives as base64 text under "data"; it is decoded to raw bytes before
            // writing and sent with an image/jpeg content type.
            String avatarData = jsonObject.getString("data");
            log.debug("VolleyHelperClass:updateAvatar: " + avatarData.length());
            URL urlObj = new URL(url);
            connection =
                    (HttpsURLConnection) URLConnectionInstrumentation.openConnection(urlObj.openConnection());
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            // getAuthHeader can throw here; that lands in the AuthFailureError branch below, which
            // reports -1, so in this method -1 means no usable credentials rather than a
            // certificate failure.
            connection.setRequestProperty("Authorization", getAuthHeader(false));
            connection.setRequestMethod("PUT");
            // try-with-resources closes the output stream, which finishes the PUT body before the
            // status code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Base64.decode(avatarData, Base64.DEFAULT));
                out.flush();
            }
            int statusCode = connection.getResponseCode();
            log.debug("avatar upload status = " + statusCode);
            String responseMsg = connection.getResponseMessage();
            log.debug("avatar upload response = " + responseMsg);
            // Both 200 and 201 count as success; the reply body is only read so that it can be
            // logged line by line.
            if ((statusCode == HttpsURLConnection.HTTP_OK) || (statusCode == HttpsURLConnection.HTTP_CREATED)) {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()))) {
                    String inputLine;

                    while ((inputLine = in.readLine()) != null) {
                        log.debug("SetAvatar:line:" + inputLine);
                    }
                }

                EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                        true, statusCode, true));
            } else {
                // Any other status is reported as a failure with that status as its code; a 401
                // also starts credential renewal.
                if (statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                        false, statusCode, true));
            }
        } catch (JSONException e) {
            // -3: the JSON given had no "data" string, so nothing was sent.
            log.error("updateAvatar" + e);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -3, true));
        } catch (IOException e) {
            // IOException covers opening the connection, writing the body and reading the reply,
            // and is reported as -2.
            log.error("updateAvatar" + e);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -2, true));
        } catch (AuthFailureError authFailureError) {
            log.error("updateAvatar" + authFailureError);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -1, true));
        } finally {
            // Runs on every path, including the exception branches, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    public static void getImEnabledSearchUser(String query, NewImMessageFragment.ImSearchContacts searchResponse, boolean isInterOp) {
        // Contact search for the new-IM screen. Unlike getListOfSearchUser the query is
        // URI-encoded and the result goes to the searchResponse callback instead of EventBus;
        // filter=none is sent with each query.
        String url = getBaseUrl() + "/contacts?q=" + Uri.encode(query) + "&filter=none";

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("getImEnabledSearchUser:response:"+response.toString());
                try {
                    JSONArray contactQueryResults = response.getJSONArray("contacts");
                    List<Contact> contacts = new ArrayList<>();
                    for (int i = 0; i < contactQueryResults.length(); i++) {
                        JSONObject contactFromResponse = contactQueryResults.getJSONObject(i);
                        String userId = contactFromResponse.getString("user_id");
                        String givenName = contactFromResponse.optString("given_name");
                        String surname = contactFromResponse.optString("surname");
                        String displayName = contactFromResponse.optString("display_name");
                        String casId = contactFromResponse.optString("cas_id");
                        String imAddresses = contactFromResponse.optString("im_addresses");
                        // With isInterOp set, contacts without IM addresses are dropped; without
                        // it every contact is kept. Example: two hits, one with empty im_addresses
                        // → one result under interop, two otherwise.
                        if (!TextUtils.isEmpty(imAddresses) || !isInterOp) {
                            String emailAddresses = contactFromResponse.optString("email_addresses");
                            String phoneNumbers = contactFromResponse.optString("phone_numbers");
                            String businessAddress = contactFromResponse.optString("business_address");
                            String homeAddress = contactFromResponse.optString("home_address");
                            String otherAddress = contactFromResponse.optString("other_address");
                            // Name, address, phone and email fields are kept as the raw strings
                            // optString returns, "" when absent; only user_id is required, and a
                            // missing one fails the whole search.
                            Contact contact = new Contact(null, userId, givenName, surname, displayName, casId, imAddresses, emailAddresses,
                                    phoneNumbers, businessAddress, homeAddress, otherAddress, null, false, false, false);
                            contacts.add(contact);
                        }
                    }
                    // An empty error string signals success; failures hand the callback null
                    // contacts and a short message instead.
                    searchResponse.queryResult(contacts, "");
                } catch (JSONException jsonException) {
                    searchResponse.queryResult(null, "Json Error");
                    log.error("getImEnabledSearchUser: Json Error" + jsonException);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are not classified here: the callback gets the same message
                // whatever the cause, and no 401 renewal is attempted.
                searchResponse.queryResult(null, "Error response");
                log.error("getImEnabledSearchUser:Unable to get user list!!");
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }
        };

        jsonObjReq.setShouldCache(false);
        // DEFAULT_MAX_RETRIES is one retry in Volley, so this follows the same 20 s then up-to-60
        // s pattern as the other calls.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().cancelPendingRequests("searchUser");
        // The "searchUser" tag is shared with getListOfSearchUser, so starting either search
        // cancels a pending request from the other.
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq, "searchUser");
    }

    public static void getListOfSearchUser(final String userSearch) {
        // The search text is appended as given, so the caller must supply any URL encoding it
        // needs.
        String url = getBaseUrl() + "/contacts?q=" + userSearch;

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("getUserSearchResults:response:"+response.toString());
                try {
                    JSONArray contactRecords = response.getJSONArray("contacts");
                    List<Contact> contacts = new ArrayList<>();
                    // Every contact in the reply is kept; there is no IM-address filter in this
                    // search.
                    for (int contactIndex = 0; contactIndex < contactRecords.length(); contactIndex++) {
                        JSONObject contactFromResponse = contactRecords.getJSONObject(contactIndex);
                        String userId = contactFromResponse.getString("user_id");
                        String givenName = contactFromResponse.optString("given_name");
                        String surname = contactFromResponse.optString("surname");
                        String displayName = contactFromResponse.optString("display_name");
                        String casId = contactFromResponse.optString("cas_id");
                        String imAddresses = contactFromResponse.optString("im_addresses");
                        String emailAddresses = contactFromResponse.optString("email_addresses");
                        String phoneNumbers = contactFromResponse.optString("phone_numbers");
                        String businessAddress = contactFromResponse.optString("business_address");
                        String homeAddress = contactFromResponse.optString("home_address");
                        String otherAddress = contactFromResponse.optString("other_address");

                        Contact contact = new Contact(null, userId, givenName, surname, displayName, casId, imAddresses,
                                emailAddresses, phoneNumbers, businessAddress, homeAddress, otherAddress, null,
                                false, false, false);
                        contacts.add(contact);
                    }

                    // The result is CreateWorkSpaceEvent type 1 with code 200 and the list, which
                    // may be empty.
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, true, 200, contacts));
                } catch (JSONException jsonException) {
                    // A malformed reply is only logged; no event is posted, so the waiting screen
                    // receives nothing for this search.
                    log.error("getListOfSearchUser:" + jsonException);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.error("getListOfSearchUser:Unable to get user list!!");
                error.printStackTrace();
                // Failures carry an empty list rather than null, so listeners can read the list
                // without a null check.
                List<Contact> contacts = new ArrayList<>();
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, 504, contacts));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, -1, contacts));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, error.networkResponse.statusCode, contacts));
                } else {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, -2, contacts));
                }
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().cancelPendingRequests("searchUser");
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq, "searchUser");
    }

    public static void isValidWorkSpaceName(final String workSpaceTitle) {
        // Body {"title": <name>}; whether the name is usable is decided only by the reply's status
        // code.
        JSONObject contactList = new JSONObject();
        try {
            contactList.put("title", workSpaceTitle);
        } catch (JSONException jsonException) {
            log.error("isValidWorkSpaceName:" +jsonException);
        }

        String url = getBaseUrl() + "/workspaces/checkname";

        // Nothing happens here; the success event is posted while the reply is parsed.
        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, false, 504, workSpaceTitle));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, false, -1, workSpaceTitle));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, false, error.networkResponse.statusCode, workSpaceTitle));
                } else {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, false, -2, workSpaceTitle));
                }
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, contactList, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("isValidWorkSpaceName:response = "+response.statusCode);
                // parseNetworkResponse runs on Volley's network thread before delivery. Any status
                // from 200 (HTTP_OK) to 204 (HTTP_NO_CONTENT) posts the success event with code 0
                // before the body is parsed.
                if ((response.statusCode >= HttpURLConnection.HTTP_OK) && (response.statusCode <= HttpURLConnection.HTTP_NO_CONTENT)) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, true, 0, workSpaceTitle));
                }

                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // An empty body becomes an empty object; org.json throws on empty input, which
                    // would otherwise turn a 204 reply into a ParseError.
                    return Response.success(TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    log.error("parseNetworkResponse:" + e);
                    return Response.error(new ParseError(e));
                }
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq);
    }

    public static void followWorkspace(final Team workspace) {
        final String wsJid = workspace.getWsJid();

        JSONObject contactList = new JSONObject();
        try {
            // Joining is a POST of {"<jid>/posts": "moderator"} to the user's subscription list;
            // leaveWorkspace sends "none" for the same key to leave.
            contactList.put(wsJid+"/posts", "moderator");
        } catch (JSONException jsonException) {
            log.error("followWorkspace:" + jsonException);
        }

        String url = getBaseUrl() + "/my/subscribed";

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("followWorkspace - response :" + response);
                // After joining, metadata and subscribers are fetched as two separate requests;
                // passing workspace makes the metadata call answer with WorkspaceItemUpdateEvent.
                getWSMetadata(wsJid, workspace);
                getSubscribersWS(wsJid);
                NewRelicUtils.getInstance().reportJoinWorkspace(wsJid);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.error("followWorkspace:Unable to subscribe to workspace!!");
                error.printStackTrace();
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    // Join failures are reported with the workspace the caller passed, so the
                    // listener knows which item failed.
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(workspace, false, 504));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(workspace, false, -1));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(workspace, false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(workspace, false, -2));
                }
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, contactList, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq);
    }

    static void getWSMetadata(final String wsId) {
        // Package-level entry for refreshing metadata when no caller waits for it; null suppresses
        // WorkspaceItemUpdateEvent on both outcomes.
        getWSMetadata(wsId, null);
    }

    private static void getWSMetadata(final String wsId, final Team workspace) {
        // Fetches and stores one workspace's metadata. When workspace is non-null the outcome is
        // posted as WorkspaceItemUpdateEvent; on success it carries the Team returned by
        // updateWorkspaceMetadata rather than the one passed in.
        String url = getBaseUrl() + "/" + wsId + "/metadata";
        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("In getWSMetadata : "+response.toString());
                Team ws = WorkspaceTeamHandler.updateWorkspaceMetadata(response, wsId, "From Poll notification workspace metadata");
                if (workspace != null) {
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(ws, true, 0));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure path also posts true and 0, with the Team passed in, so a join flow
                // waiting on this event is answered even when metadata could not be fetched.
                if (workspace != null) {
                    EventBus.getDefault().post(new WorkspaceItemUpdateEvent(workspace, true, 0));
                }
                log.error("getWSMetadata:Unable to change metadata of workspace!!");
                error.printStackTrace();
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq);
    }

    /*
     * Updating last read message Id of workspace to server.
     * wsJid - workspace JID
     * lastReadId - messageId last read by user in workspace
     */
    public static void saveRecentMsgId(final String wsJid, final String lastReadId, final String messageSource) {
        // Logs the first half of the id followed by asterisks: an id of 10 characters shows 5 of
        // them. lastReadId must be non-null, since substring is called on it before anything else.
        log.debug("saveRecentMsgId:" + lastReadId.substring(0, lastReadId.length() / 2) + "********");
        JSONObject markAsRead = new JSONObject();
        try {
            markAsRead.put("last_read_id", lastReadId);
        } catch (JSONException jsonException) {
            log.error("saveRecentMsgId" + jsonException);
            // Returns without sending when the body cannot be built, so the server's marker is
            // left unchanged.
            return;
        }

        String url = getBaseUrl() + "/" + wsJid + "/last_read_id";

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Skipped when access was blocked during the request, leaving the local last-read
                // id and unread count unchanged.
                if (!allowDatabaseAccess) return;
                Team ws = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
                if (ws != null) {
                    ws.setWsLastReadId(lastReadId);
                    // The unread count is recomputed locally as the number of stored messages
                    // after lastReadId, and a null list means 0. Example: 3 stored messages newer
                    // than the id → unread count 3.
                    List<Message> messages = MessagesHandler.getMessagesAfterLastReadId(lastReadId);
                    if (messages != null) {
                        ws.setWsUnreadCount(messages.size());
                    } else {
                        ws.setWsUnreadCount(0);
                    }
                    // messageSource is passed on to the handler as the label of where this write
                    // came from.
                    WorkspaceTeamHandler.updateWorkspaceFields(ws, messageSource);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("saveRecentMsgId:Saving recent message Id to server failed!!");
                error.printStackTrace();
                // Failures are posted as MessageEvent; this listener does not renew credentials on
                // 401.
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new MessageEvent(false, 504));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new MessageEvent(false, -1));
                } else if (error.networkResponse != null) {
                    EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new MessageEvent(false, -2));
                }
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT, url, markAsRead, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("saveRecentMsgId:response = "+response.statusCode);
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // An empty reply parses as {} so an empty 2xx still reaches onResponse and
                    // updates the local counts.
                    return Response.success(TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    log.error("saveRecentMsgId:parseNetworkResponse:" + e);
                    return Response.error(new ParseError(e));
                }
            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq);
    }

    /*
     * Get Messages in workspace.
     */
    public static void getWorkSpaceMessages(final String wsJid, final boolean immediateFeedback, final String beforeId, final String after, final boolean isRefresh, final String from) {
        // The read marker is sent to the server only for refreshes or when called from the poll
        // path, identified by that exact source string; from must be non-null.
        final boolean updateLastRead = isRefresh || from.equals("From Poll notification workspace metadata");
        // IMMEDIATE requests are taken from Volley's queue ahead of NORMAL ones, for screens
        // waiting on this page.
        final Request.Priority priority = immediateFeedback ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;
        final String MESSAGE_COUNT= "40";

        String url = getBaseUrl() + "/" + wsJid + "/content/posts";
        // URL rules: no beforeId → ?max=40; a non-empty after is sent as before=, joined with & or
        // ?. Examples: beforeId "" and after "p9" → posts?max=40&before=p9; beforeId "x" and after
        // "p9" → posts?before=p9; beforeId "x" and after "" → no query. Only beforeId's emptiness
        // matters; its value is never sent.
        if (TextUtils.isEmpty(beforeId)) {
            url = url + "?max=" + MESSAGE_COUNT;
        }
        if (!TextUtils.isEmpty(after)) {
            url = url + (TextUtils.isEmpty(beforeId) ? "&" : "?") + "before=" + after;
        }

        // Checked after the URL is built but before queueing; with access blocked nothing is sent
        // and no event is posted.
        if (!allowDatabaseAccess) return;
        log.debug("getWorkSpaceMessages for " + wsJid);
        Response.Listener<JSONArray> reponseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (!allowDatabaseAccess) return;
                log.debug("getWorkSpaceMessages:response:"+response.length());
                // The metric records the reply's text length and the requested page size of 40.
                NewRelicUtils.getInstance().reportLoadMessages("Workspace Messages", wsJid, String.valueOf(response.toString().length()), MESSAGE_COUNT);
                MessagesHandler.updateMessages(response,from, wsJid);
                // Checked again after storing because the flag can change while updateMessages
                // runs; when cleared, no read marker is sent and no event posted.
                if (!allowDatabaseAccess) return;

                // The newest stored message id becomes the read marker, but only for a non-empty
                // page on the refresh or poll path; saveRecentMsgId sends its own PUT.
                String lastMsgId = MessagesHandler.getLastMsgId(wsJid);
                if (lastMsgId != null && updateLastRead && response.length() != 0)
                    saveRecentMsgId(wsJid, lastMsgId, from);

                EventBus.getDefault().post(new MessageEvent(true, 0));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new MessageEvent(false, 504));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new MessageEvent(false, -1));
                } else if (error.networkResponse != null) {
                    // Renews the workspace token on 401 before reporting the failure as
                    // MessageEvent.
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new MessageEvent(false,  error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new MessageEvent(false, -2));
                }
            }
        };

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(url, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        jsonArrayReq.setShouldCache(false);
        jsonArrayReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(jsonArrayReq);
    }

    public static void getMessageContent(final String wsJid, final boolean immediateFeedback, final String content_getUri) {

        final Request.Priority priority = immediateFeedback ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;

        // Fetches one post by its content URI and stores it; content_getUri is appended after
        // posts/ without encoding, and success posts no event.
        String url = getBaseUrl() + "/" + wsJid + "/content/posts/" + content_getUri;

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MessagesHandler.updateMessage(response,"From Volley get particular message", wsJid);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new MessageEvent(false, 504));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new MessageEvent(false, -1));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }
                    EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new MessageEvent(false, -2));
                }
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, reponseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq);
    }

    /*
     * Wraps Volley network requests for workspaces, tasks, contacts and subscribers.
     *
     * allowDatabaseAccess in this group:
     * When false, the profile, task list and subscriber callbacks return without writing anything,
     * and getWorkSpaceTasks returns before it queues its request. The callbacks read it again
     * because it can change while a request is in flight.
     */

    /*
     * Send the textMessage from Message object
     */
    public static void postMessage(final JSONObject msgParams, final String wsName, final Message messageObject) {
        log.debug("postMessage:paras: " + msgParams.toString().length());
        // The workspace name is used directly as the first path segment of the posts URL.
        String newUrl = getBaseUrl() + "/" + wsName + "/content/posts";
        // messageObject is the local copy that is kept as undelivered when sending fails.
        JsonObjectRequest getUrl = new JsonObjectRequest(Request.Method.POST, newUrl, msgParams, response -> {
            log.debug("Sub list : from : postMessage");
            try {
                // getString throws when msgParams has no "content"; the success event is then
                // skipped because it is posted inside the same try.
                NewRelicUtils.getInstance().reportSendWorkspaceMessage(wsName, msgParams.getString("content"));
                EventBus.getDefault().post(new MessagePostEvent(true, 0, false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            log.debug("postMessage:response: success " + response.toString().length());
        }, error -> {
            log.error("postMessage:Unable to post message!!");
            error.printStackTrace();
            // On failure the message is stored as undelivered and, when the store returns it, a
            // notification is raised with its id before the failure event.
            Message mess = MessagesHandler.addUndeliveredMessage(messageObject);
            if (mess != null)
                GCMNotificationHelperClass.showNotification(mess.getMessageId());
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new MessagePostEvent(false, 504, false));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                // Certificate trust error
                EventBus.getDefault().post(new MessagePostEvent(false, -1, false));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new MessagePostEvent(false, error.networkResponse.statusCode, false));
            } else
                EventBus.getDefault().post(new MessagePostEvent(false, -2, false));
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };

        getUrl.setShouldCache(false);
        getUrl.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000, // 20 seconds
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(getUrl);
    }

    /*
    * Get profiles of multiple users
    */
    @SuppressWarnings("unchecked")
    public static void getMultipleUserProfiles(final String[] memberEmail) {

        String newUrl = getBaseUrl() + "/batch-get-contacts";

        // Body {"user_ids": [...]} built from the array; when building fails the exception is
        // printed and an empty object is sent anyway.
        JSONObject paramJsonObject = new JSONObject();
        JSONArray arr_members;

        try {
            arr_members = new JSONArray(memberEmail);
            log.debug("Profiles " + arr_members.toString());
            paramJsonObject.put("user_ids", arr_members);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is cast to a JSONArray listener: the batch endpoint's reply is a contact
        // array, which ContactHandler.updateContacts stores.
        CustomRequest profileRequest = new CustomRequest(
                Request.Method.POST,
                newUrl, paramJsonObject,
                (Response.Listener<JSONArray>) response -> {
                    // Contacts that arrive after access was blocked are discarded.
                    if (!allowDatabaseAccess) return;
                    log.debug("getMultipleUserProfiles : " + response.toString().length());
                    ContactHandler.updateContacts(response);
                },
                error -> {
                    // Failures are only logged; no event is posted.
                    log.debug("getMultipleUserProfiles: Unable to get user profile!!");
                    error.printStackTrace();
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }

        };

        // No retry policy is set, so Volley's default applies.
        profileRequest.setShouldCache(false);
        WorkspaceApp.getInstance().addToRequestQueue(profileRequest);        // Add the request to the Volley queue
    }

    /*
     * Leave a workspace
     */
    public static void leaveWorkspace(final Team wsItem) {

        final String wsName = wsItem.getWsJid();

        String newUrl = getBaseUrl() + "/my/subscribed";

        JSONObject wsJobj = new JSONObject();

        // Set "none" for the user whose subscription for that workspace has to be cancelled
        try {
            wsJobj.put(wsName + "/posts", "none");
        } catch (JSONException e) {
            log.error("leaveWorkspace" + e);
        }
        JsonObjectRequest subscribeRequest = new JsonObjectRequest(Request.Method.POST, newUrl, wsJobj, response -> {
            log.debug("leaveWorkspace response is : " + String.valueOf(response));
            // After the server confirms, local rows, mentions, tasks and notifications for the
            // workspace are cleared, and LeaveWorkspaceEvent(true, 0) is posted last, after all
            // local cleanup.
            WorkspaceTeamHandler.deleteEntriesWithUnSubscribeWorkspace(wsName);
            log.debug("sub list : from : leaveWorkspace");
            NewRelicUtils.getInstance().reportLeaveWorkspace(wsName);

            // Remove notifications from this workspace
            {
                NotificationHandler.removeMentions(wsName);
                TaskHandler.removeTasksFromWorkspace(wsName);
                GCMNotificationHelperClass.clearNotifications(wsName, true);
            }
            EventBus.getDefault().post(new LeaveWorkspaceEvent(true, 0));
        }, error -> {
            log.error("leaveWorkspace:Unable to unsubscribe from workspace!!");
            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new LeaveWorkspaceEvent(false, 504));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                // Certificate trust error
                EventBus.getDefault().post(new LeaveWorkspaceEvent(false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    // A 401 renews the workspace token; the leave is still reported as failed.
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new LeaveWorkspaceEvent(false, error.networkResponse.statusCode));
            } else
                EventBus.getDefault().post(new LeaveWorkspaceEvent(false, -2));
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };

        subscribeRequest.setShouldCache(false);
        subscribeRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(subscribeRequest);        // Add the request to the Volley queue

    }

    // Create a task in a workspace
    public static void createTask( final JSONObject paramJsonObject, final String ws_name) {

        String newUrl = getBaseUrl() + "/" + ws_name + "/content/tasks";

        // With a body this constructor sends POST to the workspace's task collection.
        JsonObjectRequest taskRequest = new JsonObjectRequest(newUrl, paramJsonObject,
                response -> {
                    log.debug("Create Task : response: success " + response.toString().length());
                    // Stores the created task (last argument false here, true in changeTaskState),
                    // then getNewMessages pulls new posts for the workspace.
                    TaskHandler.taskUpdate(response, "Create Task", ws_name, false);
                    log.debug("sub list : from : createtask");
                    MessagesHandler.getNewMessages(ws_name);
                },
                error -> {
                    log.error("Create Task : Unable to create task!!");
                    error.printStackTrace();
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        // Creation failures post CreateTaskEvent type 0 with last argument true;
                        // getWorkSpaceTasks uses type 0 with false, so the last argument separates
                        // the two callers.
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, 504, true));
                    } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                        // Certificate trust error
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, -1, true));
                    } else if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 401) {
                            UserInfoHandler.updateUserCredentials();
                        }
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, error.networkResponse.statusCode, true));
                    } else
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, -2, true));
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };
        taskRequest.setShouldCache(false);
        taskRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        // Add the request to the Volley queue
        WorkspaceApp.getInstance().addToRequestQueue(taskRequest);
    }

    /*
     * Volley call to get all the tasks of a particular WS
     */
    public static void getWorkSpaceTasks(final String ws_name, boolean priority, String createdTs, String lastSyncTs, final String taskState) {

        String newUrl = getBaseUrl() + "/" + ws_name + "/content/tasks";

        // Limit the initial request to 200 tasks
        if (TextUtils.isEmpty(createdTs))
            newUrl += "?max=200";
        else newUrl += "?after=" + createdTs;

        // IMMEDIATE when priority is set, NORMAL otherwise.
        final Request.Priority contentPriority = (priority) ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;
        // task_state and before are joined with &, which works because the block above always adds
        // the first parameter. Example: createdTs "", taskState "open", lastSyncTs "t5" →
        // tasks?max=200&task_state=open&before=t5.
        if (!TextUtils.isEmpty(taskState))
            newUrl += "&task_state=" + taskState;
        if (!TextUtils.isEmpty(lastSyncTs)) newUrl += "&before=" + lastSyncTs;

        // Check if operation has to be continued before proceeding farther
        if (!allowDatabaseAccess) return;

        JsonArrayRequest taskRequest = new JsonArrayRequest(newUrl,
                response -> {
                    // Read again on delivery so a list arriving after access was blocked writes
                    // nothing.
                    if (!allowDatabaseAccess) return;
                    log.debug("Get Workspace Tasks : response: success " + response.toString().length());
                    // The metric reports 200 as the page size, including for after= requests that
                    // carry no max.
                    NewRelicUtils.getInstance().reportLoadTasks("Workspace Tasks", ws_name, String.valueOf(response.toString().length()), String.valueOf(200));
                    TaskHandler.taskArrayUpdate(response, "From Volley get Task list", ws_name);
                },
                error -> {
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, 504, false));
                    } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                        // Certificate trust error
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, -1, false));
                    } else if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 401) {
                            UserInfoHandler.updateUserCredentials();
                        }
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, error.networkResponse.statusCode, false));
                    } else
                        EventBus.getDefault().post(new CreateTaskEvent(0, false, -2, false));
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public Request.Priority getPriority() {
                return contentPriority;
            }

        };
        taskRequest.setShouldCache(false);
        taskRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        // Add the request to the Volley queue
        WorkspaceApp.getInstance().addToRequestQueue(taskRequest);
    }

    /*
     * Change the state of a task
     */
    @SuppressWarnings("unchecked")
    public static void changeTaskState(final String ws_name, final String taskId, final int taskState,final JSONObject taskParams) {

        // PATCHes one task with caller-built fields; taskState itself is not sent and only decides
        // the follow-up below.
        String newUrl = getBaseUrl() + "/" + ws_name + "/content/tasks/" + taskId;

        JsonObjectRequest taskRequest = new JsonObjectRequest(Request.Method.PATCH, newUrl, taskParams,
                (Response.Listener<JSONObject>) response -> {
                    log.debug("ChangeTaskState: response: success");
                    TaskHandler.taskUpdate(response, "Update Task", ws_name, true);
                    // When taskState is 3 and the stored task is flagged, its "task:<id>" flag is
                    // removed from the user's personal data; add=false and isNotifyViaIntent=false
                    // select the local merge path of getMyPersonalDataAndUpdate.
                    if ( taskState == 3) {
                        Task task = TaskHandler.getTaskFromId(taskId);
                        if (task != null && task.getFlag()) {
                            final String mimeType = "task:" + taskId;
                            getMyPersonalDataAndUpdate(ws_name, mimeType, false, false);
                        }
                    }
                    log.debug("sub list : from : changetaskstate");
                },
                error -> {
                    log.error("updateTask : Unable to Update Task!!");
                    error.printStackTrace();
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        // CreateTaskEvent type 1 marks update failures, using the constructor
                        // without the last flag.
                        EventBus.getDefault().post(new CreateTaskEvent(1, false, 504));
                    } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                        // Certificate trust error
                        EventBus.getDefault().post(new CreateTaskEvent(1, false, -1));
                    } else if (error.networkResponse != null) {
                        if (error.networkResponse.statusCode == 401) {
                            UserInfoHandler.updateUserCredentials();
                        }
                        EventBus.getDefault().post(new CreateTaskEvent(1, false, error.networkResponse.statusCode));
                    } else
                        EventBus.getDefault().post(new CreateTaskEvent(1, false, -2));
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };


        taskRequest.setShouldCache(false);
        taskRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        // Add the request to the Volley queue
        WorkspaceApp.getInstance().addToRequestQueue(taskRequest);
    }

    /*
    * Get the subscribers and subscriber state of a particular Workspace
    */
    static void getSubscribersWS(final String wsName) {

        // Package-private; called after a join. Failures are only logged and post no event.
        String newUrl = getBaseUrl() + "/" + wsName + "/subscribers";

        JsonObjectRequest getSubscribersRequest = new JsonObjectRequest(newUrl, null, response -> {
            if (!allowDatabaseAccess) return;
            log.debug("getSubscribersWS:response:" + response.toString());
            try {
                JSONArray subs = response.getJSONArray("subscribers");
                // Replaces the stored subscriber list (true) from the required "subscribers"
                // array; a missing array is only logged.
                WorkspaceTeamHandler.updateSubscribers(subs, wsName, true, "From Volley get Dashboard ws subscribers list");
            } catch (JSONException e) {
                log.error("Volley helper getSubscribersWS:" + e);
            }
        }, error -> {
            log.error("getSubscribersWS:Unable to get subscribers of workspace!!");
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }
        };

        getSubscribersRequest.setShouldCache(false);
        getSubscribersRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(getSubscribersRequest);
    }

// Bulk update of Subscriber's state

    /*
     * Update the subscriber list for the workspace
     */
    public static void updateSubscriberList(final String ws_name, final JSONObject obj) {

        String newUrl = getBaseUrl() + "/" + ws_name + "/subscribers";

        // With a body this constructor sends POST, to the same subscribers path that
        // getSubscribersWS reads with GET.
        JsonObjectRequest subscriberListRequest = new JsonObjectRequest(newUrl, obj, response -> {
            // onResponse only logs and reports the metric; success is posted while parsing.
            log.debug("In updatesubslist : " + response.toString());
            NewRelicUtils.getInstance().reportEditWorkspace(ws_name);
            log.debug("Sub list : from : updatesubscriberlist");
            log.debug("updateSubscriberList:response:" + response.toString());
        }, error -> {
            log.error("updateSubscriberList:Unable to change subscribers of workspace!!");
            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(false, 504));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                // Certificate trust error
                EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(false, -1));
            } else if (error.networkResponse != null) {
                log.error("updateSubscriberList:Response" + error.networkResponse);
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(false, error.networkResponse.statusCode));
            } else
                EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(false, -2));
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("updateSubscriberList:name and response = " + ws_name + " " + response.statusCode);

                // Status codes 200 to 204 count as success
                if (response.statusCode >= 200 && response.statusCode <= 204) {
                    EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(true, 0));
                }

                try {
                    // PROTOCOL_CHARSET is JsonRequest's UTF-8 default, used when the reply names
                    // no charset.
                    String jsonString =
                            new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    return Response.success(TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    log.error("updateSubscriberList:parseNetworkResponse:" + e);
                    return Response.error(new ParseError(e));
                }
            }

        };

        subscriberListRequest.setShouldCache(false);
        subscriberListRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        // Add the request to the Volley queue
        WorkspaceApp.getInstance().addToRequestQueue(subscriberListRequest);
    }

    public static void updateWSMetadata(final String ws_name, final JSONObject obj) {

        String newUrl = getBaseUrl() + "/" + ws_name + "/metadata";

        // PATCH sends only the metadata fields the caller put in obj.
        JsonObjectRequest updateWsReq = new JsonObjectRequest(Request.Method.PATCH, newUrl, obj, response -> {
            log.debug("In updateWSMetadata : " + response.toString());
            log.debug("Sub list : from : updatewsmetadata");
            NewRelicUtils.getInstance().reportEditWorkspace(ws_name);
            log.debug("updateWSMetadata:response:" + response.toString());
            // On a readable 2xx the success event is posted both by the parse step and here.
            EventBus.getDefault().post(new WSMetadataUpdateEvent(true, 0));
        }, error -> {
            log.error("updateWSMetadata:Unable to change metadata of workspace!!");
            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new WSMetadataUpdateEvent(false, 504));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                // Certificate trust error
                EventBus.getDefault().post(new WSMetadataUpdateEvent(false, -1));
            } else if (error.networkResponse != null) {
                log.error("updateWSMetadata:response:error:" + error.networkResponse);
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new WSMetadataUpdateEvent(false, error.networkResponse.statusCode));
            } else
                EventBus.getDefault().post(new WSMetadataUpdateEvent(false, -2));
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getRequestHeader();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("updateWSMetadata:name and response = " + ws_name + " " + response.statusCode);

                // Status codes 200 to 204 count as success
                if (response.statusCode >= 200 && response.statusCode <= 204) {
                    EventBus.getDefault().post(new WSMetadataUpdateEvent(true, 0));
                }

                try {
                    String jsonString =
                            new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    return Response.success(TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    log.error("updateWSMetadata:parseNetworkResponse:" + e);
                    return Response.error(new ParseError(e));
                }
            }

        };

        updateWsReq.setShouldCache(false);
        updateWsReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        2.0F));
        // Add the request to the Volley queue
        WorkspaceApp.getInstance().addToRequestQueue(updateWsReq);
    }

    /*
     * Static helpers that each build one Volley request against getBaseUrl(), queue it on the app-wide
     * queue, and report the outcome through EventBus events rather than return values.
     *
     * allowDatabaseAccess in this group:
     * When false, the mention fetch is skipped before any request is made, and the file and
     * personal-data handlers return before writing anything.
     */

    /**
     * Get the current tasks
     *
     * @param after    -Post Id of post after which all the posts is to be fetced
     * @param before   -Post Id of the post before which all the post is to be fetched
     * @param taskState type of task to be filtered in
     */
    public static void getTasksDashboard(String after, String before, String taskState) {
        // Builds the paged URL for the user's tasks across workspaces: without after → ?max=200,
        // else ?after=<id>; task_state and before are then joined with &. Example: after "p3",
        // before "", taskState "" → /my/tasks?after=p3.
        String url = getBaseUrl() + "/my/tasks";
        if (TextUtils.isEmpty(after)) {
            url = url + "?max=200";
        } else {
            url = url + "?after=" + after;
        }
        if (!TextUtils.isEmpty(taskState)) {
            url = url + "&task_state=" + taskState;
        }
        if (!TextUtils.isEmpty(before)) {
            url = url + "&before=" + before;
        }
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, response -> {

            log.debug("getTasks :" + response.length());
            // The workspace id is "" because these tasks span workspaces.
            TaskHandler.taskArrayUpdate(response, "From Volley get Dashboard Task list", "");
            EventBus.getDefault().post(new MyDashboardTaskEvent(true));
        }, error -> {
            Log.e("VolleyHelperClass", "getTasksDashboard: " + error.networkResponse);
            error.printStackTrace();
            // Each failure posts MyDashboardTaskEvent(false) first and then UpdatedMyTasks with
            // the classified code.
            EventBus.getDefault().post(new MyDashboardTaskEvent(false));
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new UpdatedMyTasks(false, 504));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new UpdatedMyTasks(false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new UpdatedMyTasks(false, error.networkResponse.statusCode));
            }else {
                EventBus.getDefault().post(new UpdatedMyTasks(false, -2));
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE: dashboard task loads are dequeued ahead of NORMAL requests.
                return Priority.IMMEDIATE;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        // One retry: 20 s, then up to 60 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Gets Mentions Related to me
     *
     * @param after  // post id after which post need to be fetched
     * @param before // post id before which post to be fetched
     */
    public static void getDashboardAtMensions(String after, String before) {
        // Pages of 20 mentions; after takes precedence over before, so with both set only after is
        // sent. Example: after "m4", before "m9" → ?max=20&after=m4.
        String url = getBaseUrl() + "/my/mentions?max=" + 20;

        if (!TextUtils.isEmpty(after)) {
            url = url + "&after=" + after;
        } else if (!TextUtils.isEmpty(before)) {
            url = url + "&before=" + before;
        }
        // Checked only here, before queueing: with access blocked nothing is sent and no event is
        // posted.
        if (!allowDatabaseAccess) {
            return;
        }
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, response -> {
            log.debug("getDashboardAtMentions response: success " + response.toString().length());

            String last_tag;
            try {
                if (response.length() > 0) {
                    AtMentionsHandler.updateAtMentions(response);
                    // last_tag is the id of the page's last item, the cursor for the next request;
                    // an empty page gives null and stores nothing.
                    last_tag = response.getJSONObject(response.length() - 1).getString("id");
                } else {
                    last_tag = null;
                }
                // Both mention events are posted on success; AtMentionEvent carries the cursor.
                EventBus.getDefault().post(new AtMentionEvent(true, null, 0, last_tag));
                EventBus.getDefault().post(new MyAtMentionEvent(true));
            } catch (JSONException e) {
                // An item without "id" lands here after the page has already been stored,
                // reporting -3.
                e.printStackTrace();
                EventBus.getDefault().post(new MyAtMentionEvent(false));
                EventBus.getDefault().post(new AtMentionEvent(false, null, -3, null));
            }


        }, error -> {
            log.error("updateWSMetadata:Unable to change metadata of workspace!!");
            // MyAtMentionEvent(false) goes out first on every failure, then AtMentionEvent with
            // the code.
            EventBus.getDefault().post(new MyAtMentionEvent(false));
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new AtMentionEvent(false, null, 504, null));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new AtMentionEvent(false, null, -1, null));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new AtMentionEvent(false, null, error.networkResponse.statusCode, null));
            }else {
                EventBus.getDefault().post(new AtMentionEvent(false, null, -2, null));
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Post the file message in the given workspace
     *
     * @param workspaceId-id of the workspace to post message in
     * @param array       File info JSON Ojbect
     */
    public static void postFileUploadMessage(String workspaceId, JSONObject array) {
        String url = getBaseUrl() + '/' + workspaceId + "/media";

        // POST when a body is given, GET otherwise
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, array,
                response -> {
                    log.debug("postFileUploadMessage : response " + response.toString());
                    // Success carries code -1 and the server's reply; failures carry null and the
                    // classified code.
                    EventBus.getDefault().post(answering(new FileMessageUploadEvent(true, -1, response, 0), workspaceId, array));
                }, error -> {
            log.error("postFileUploadMessage : Unable to post message!!");
            error.printStackTrace();
            // The server's error body is logged whenever one is present.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                String serverError = new String(error.networkResponse.data);
                log.debug(serverError);
            }
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(answering(new FileMessageUploadEvent(false, 504, null, 0), workspaceId, array));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(answering(new FileMessageUploadEvent(false, -1, null, 0), workspaceId, array));
            } else if (error.networkResponse != null) {
                // A 422 whose body has a positive max_file_size reports that limit and returns,
                // skipping the plain failure post. Example: {"max_file_size": 1048576} → event
                // maxSize 1048576. A body without the field, or one that fails to parse, falls
                // through to the plain 422 event.
                if (error.networkResponse.statusCode == 422 && error.networkResponse.data != null) {
                    String serverError = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(serverError);
                        long maxSize = jsonObject.optLong("max_file_size", 0);
                        if (maxSize > 0) {
                            EventBus.getDefault().post(answering(new FileMessageUploadEvent(false, error.networkResponse.statusCode, null, maxSize), workspaceId, array));
                            return;
                        }
                    } catch (JSONException e) {
                        log.error("JSONException " + e.getMessage());
                    }
                }
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(answering(new FileMessageUploadEvent(false, error.networkResponse.statusCode, null, 0), workspaceId, array));
            }else {
                EventBus.getDefault().post(answering(new FileMessageUploadEvent(false, -2, null, 0), workspaceId, array));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return VolleyHelperClass.getRequestHeader();
            }
        };
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private static FileMessageUploadEvent answering(FileMessageUploadEvent event, String workspaceId, JSONObject array) {
        // Attaches the workspace id and the body's file_name ("" when absent) to the event so a
        // listener can match it to its upload; the same event object is mutated and returned.
        event.workspaceId = workspaceId;
        event.fileName = array.optString("file_name");
        return event;
    }

    /**
     * Gets list of files in the Workspace
     *
     * @param workspaceId-Workspace whose files are supposed to be fetched
     * @param before       -If supplied then get the file that is posted before a message id
     */
    public static void getWSFilesListApi(String workspaceId, String before) {
        // Without a source no FileEvent is posted for either outcome; the files are only stored.
        getWSFilesListApi(workspaceId, before, null);
    }

    public static void getWSFilesListApi(String workspaceId, String before, String source) {
        // Events are sent only when a source is given and it differs from the dashboard-metadata
        // source string.
        boolean isNotifyViaIntent = source != null && !source.equals("From Volley get Dashboard ws Metadata");
        String url = getBaseUrl() + '/' + workspaceId + "/media";
        // Pages of 10 files; a non-null before asks for files before that media id.
        url += "?" + "max" + "=" + 10;
        if (before != null) {
            url += "&" + "before" + "=" + before;
        }
        boolean finalIsNotifyViaIntent = isNotifyViaIntent;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    if (!allowDatabaseAccess) return;
                    log.debug("getFiles:response: success " + response.toString().length());
                    try {
                        JSONArray data = response.getJSONArray("metadata");
                        List<String> mediaIdsList = new ArrayList<>();
                        if (data.length() > 0) {
                            // The loop condition re-reads the access flag, so blocking mid-page
                            // stops storing at the current item; the event then lists only the ids
                            // stored so far.
                            for (int i = 0; allowDatabaseAccess && i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                FileHandler.putEachFileInDb(jsonObject, workspaceId, "Create or Update FILE from Volley");
                                mediaIdsList.add(jsonObject.getString("id"));
                            }
                            // next_media_id is the cursor for the following page, "" when absent.
                            String next_media_id = response.optString("next_media_id");
                            if (finalIsNotifyViaIntent) {
                                EventBus.getDefault().post(new FileEvent(true, 0, next_media_id, mediaIdsList));
                            }
                        } else {
                            if (finalIsNotifyViaIntent) {
                                // -4 marks an empty page, the end of the file list.
                                EventBus.getDefault().post(new FileEvent(false, -4, null, null));
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error is only printed; no event is posted.
                        e.printStackTrace();
                    }

                }, error -> {
            log.error("updateWSMetadata:Unable to change metadata of workspace!!");
            // Silent callers get no failure event either.
            if (!finalIsNotifyViaIntent) {
                return;
            }
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new FileEvent(false, 504, null, null));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new FileEvent(false, -1, null, null));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new FileEvent(false, error.networkResponse.statusCode, null, null));
            }else {
                EventBus.getDefault().post(new FileEvent(false, -2, null, null));
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Deletes the message from the server
     *
     * @param postId-the post to be deleted
     */
    public static void deleteMessageForWorkspace(String workspaceId, String postId) {
        String url = getBaseUrl() + '/' + workspaceId + "/content" + "/posts/" + postId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, url, null,

                response -> {
                    // Success removes the post locally and any mention with the same post id; no
                    // success event is posted.
                    MessagesHandler.deleteMesssage(workspaceId, postId);
                    AtMentionsHandler.deleteAtMention(postId);
                }, error -> {

            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new MessageEvent(false, 504));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new MessageEvent(false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
            }else {
                EventBus.getDefault().post(new MessageEvent(false, -2));
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Deletes file
     *
     * @param fileID-id of the file to be deleted
     */
    public static void deleteFileFromWS(String workspaceId, String fileID, String messageId) {
        String url = getBaseUrl() + '/' + workspaceId + "/media" + "/" + fileID;

        // StringRequest so an empty reply to the DELETE is accepted as success.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    log.debug("deleteFile :response:" + response);
                    NewRelicUtils.getInstance().reportDeleteFile(workspaceId,fileID,messageId);
                    // The local file row is removed only after the server confirms the delete.
                    FileHandler.deleteFile(fileID);
                }, error -> {
            log.error("deleteFile:Unable to delete file!!");
            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new FileEvent(false, 504, null, null));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new FileEvent(false, -1, null, null));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new FileEvent(false, error.networkResponse.statusCode, null, null));
            }else {
                EventBus.getDefault().post(new FileEvent(false, -2, null, null));
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * @param flag             Flag to be added and or removed
     * @param add              to add = true, to remove = false
     * @param isNotifyViaIntent hand the personal data over to the notification helper instead of updating it here
     */
    public static void getMyPersonalDataAndUpdate(String workspaceId, String flag, boolean add, boolean isNotifyViaIntent) {

        // Read-modify-write of the user's personal data. The server stores a JSON document as a
        // string under "data", shaped {"version": "1.0", "workspaces": {<id>: {"flags": [...]}}}.
        // This GET fetches it, the listener changes one workspace's flag list, and
        // updatePersonalData writes the whole document back.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getBaseUrl() + "/my/data", null,
                response -> {
                    log.debug("Response from getMyPersonalDataAndUpdate : success " + response.toString().length());
                    try {

                        // Checked inside the try so nothing is merged or written once access is
                        // blocked.
                        if (!allowDatabaseAccess) {
                            return;
                        }
                        if (isNotifyViaIntent) {
                            // With isNotifyViaIntent the raw data string goes to the notification
                            // helper and nothing is merged or written back here.
                            GCMNotificationHelperClass.updatePersonalDataInfo(response.getString("data"));

                        } else {
                            String resp = response.getString("data");
                            // An empty document is replaced by a new one holding just this flag;
                            // this branch adds the flag whatever add says.
                            if (!TextUtils.isEmpty(resp)) {

                                JSONObject jsonObject = new JSONObject(resp);
                                String version = jsonObject.optString("version");
                                // A version other than "1.0" stops the merge without writing, so
                                // that document is not overwritten; a missing version is treated
                                // as 1.0.
                                if (!TextUtils.isEmpty(version) && !version.equals("1.0")) {
                                    log.debug("Incompatible version for personal data");
                                    return;
                                }
                                // workspaces is required; when absent the JSONException branch
                                // posts RefreshFlagAndNew.
                                JSONObject wsData = jsonObject.getJSONObject("workspaces");
                                log.debug("Resp from before" + wsData.toString());

                                boolean isKeyPresent = false;
                                Iterator<String> iterator = wsData.keys();
                                List<String> unRegWs = new ArrayList<>();
                                // Walks workspace keys: keys for workspaces not stored locally are
                                // queued for removal; the key matching workspaceId (ignoring case)
                                // has its flags rewritten and the loop breaks, so keys after the
                                // match are neither checked nor removed.
                                while (iterator.hasNext()) {

                                    String key = iterator.next();
                                    if (WorkspaceTeamHandler.getWorkspaceFromId(key) == null) {
                                        log.debug("Resp from while inside loop unRegWs" + wsData.toString());
                                        unRegWs.add(key);
                                    } else {
                                        if (workspaceId.equalsIgnoreCase(key)) {
                                            log.debug("Resp from keys : " + key);

                                            JSONArray flags = wsData.getJSONObject(workspaceId).getJSONArray("flags");
                                            // drop the given flag and empty entries; the index only advances on kept items
                                            int i = 0;
                                            // Example: flags ["task:7", "", "msg:3"], flag
                                            // "task:7", add false → index 0 removed, the "" now at
                                            // index 0 removed, "msg:3" kept → ["msg:3"]. With add
                                            // true the flag is appended once afterwards, so
                                            // repeats never pile up.
                                            while (i < flags.length()) {
                                                if (flags.get(i).equals(flag) || TextUtils.isEmpty(flags.get(i).toString()) || flags.get(i).toString().equalsIgnoreCase("\"\"")) {
                                                    flags.remove(i);
                                                } else {
                                                    i++;
                                                }
                                            }
                                            if (add) {
                                                flags.put(flag);
                                            }
                                            // A workspace left without flags is removed from the
                                            // document entirely.
                                            if (flags.length() == 0) {
                                                unRegWs.add(key);
                                            }
                                            // The entry is rebuilt with only its flags array, so
                                            // any other field stored under that workspace is
                                            // dropped.
                                            JSONObject UpdatedWSFlagsJsonObject = new JSONObject();
                                            UpdatedWSFlagsJsonObject.put("flags", flags);
                                            wsData.put(key, UpdatedWSFlagsJsonObject);
                                            isKeyPresent = true;
                                            break;
                                        }
                                    }

                                }
                                // Removals happen after iteration so the key iterator is not
                                // invalidated mid-walk.
                                for (String id : unRegWs) {
                                    wsData.remove(id);
                                    log.debug("Resp from while outside loop unRegWs" + wsData.toString());
                                }
                                // No matching key: with add a new entry is created (accumulate
                                // puts the object because the key is absent); removing a flag
                                // never stored changes nothing beyond pruning.
                                if (!isKeyPresent) {
                                    if (add) {
                                        JSONObject flagsObj = new JSONObject();
                                        JSONArray flagJsonArray = new JSONArray();
                                        flagJsonArray.put(flag);
                                        flagsObj.put("flags", flagJsonArray);
                                        wsData.accumulate(workspaceId, flagsObj);
                                    }
                                }

                                // The document is written back as a string under "data", with the
                                // version set to 1.0.
                                JSONObject outputResp = new JSONObject();
                                JSONObject output = new JSONObject();
                                output.put("workspaces", wsData);
                                output.put("version", "1.0");
                                outputResp.put("data", output.toString());
                                updatePersonalData(outputResp);

                                log.debug("Resp from outputresp" + outputResp.toString() + "  with isKeyPresent : " + isKeyPresent);

                            } else {

                                JSONArray flagJsonArray = new JSONArray();
                                flagJsonArray.put(flag);
                                JSONObject flagsObj = new JSONObject();
                                flagsObj.put("flags", flagJsonArray);
                                JSONObject wsData = new JSONObject();
                                wsData.put(workspaceId, flagsObj);
                                JSONObject output = new JSONObject();
                                output.put("workspaces", wsData);
                                output.put("version", "1.0");
                                JSONObject outputResp = new JSONObject();
                                outputResp.put("data", output.toString());
                                updatePersonalData(outputResp);
                                log.debug("Resp from outputresp" + outputResp.toString());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, true, false));
                    }
                }, error -> {
            Log.e("VolleyHelperClass", "getMyPersonalDataAndUpdate: failed");
            // Failures of the read are reported as MyDashboardEvent.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new MyDashboardEvent(false, 504));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new MyDashboardEvent(false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new MyDashboardEvent(false, error.networkResponse.statusCode));
            }else {
                EventBus.getDefault().post(new MyDashboardEvent(false, -2));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return VolleyHelperClass.getRequestHeader();
            }
        };

        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

	/*
	 * This class contains helpful methods that make exchanges with the Teamwork
	 * server using the Volley library.
	 */

	/**
	 * Updates the Teamwork users information.
	 */
	private static void updatePersonalData(JSONObject params){
		// Writes the whole personal-data document; with a body this constructor sends POST.
		JsonObjectRequest req = new JsonObjectRequest(getBaseUrl() + "/my/data", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("Resp from updatePersonalData : success " + response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("VolleyHelperClass","updatePersonalData: failed");
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						}  else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false,
									error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				log.debug("Response from updatePersonalData : respcode " + response.statusCode);
				// Logs the status and then uses JsonObjectRequest's default parse.
				return super.parseNetworkResponse(response);
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Marks mentions as read.
	 */
	public static void markMyMentionsAsRead(JSONObject params){
		// Logs the full parameters before sending.
		log.debug("post:paras:" + params.toString());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getBaseUrl() +
				"/my/mark_mention_read", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("making mentions as read");
						// Clears WorkspaceApp's failed-request flag on success; the error listener
						// sets it.
						WorkspaceApp.getInstance().setFailedRequests(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						log.error("Unable to post !!");
						WorkspaceApp.getInstance().setFailedRequests(true);
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false,
									error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//This is so that the null can be handled
					JSONObject jsonResponse = null;
					// An empty reply becomes a null result, which onResponse never reads, instead
					// of a ParseError.
					if (jsonString.length() > 0) {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Marks tasks as read.
	 */
	public static void markMyTasksAsRead(JSONObject params){
		// POST marking tasks read; same failed-request flag handling and empty-reply parse as
		// markMyMentionsAsRead.
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getBaseUrl() +
				"/my/mark_task_read", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("marked tasks as read");
						WorkspaceApp.getInstance().setFailedRequests(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						log.error("Unable to post !!");
						WorkspaceApp.getInstance().setFailedRequests(true);
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false, error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//This is so that the null can be handled
					JSONObject jsonResponse = null;
					if (jsonString.length() > 0) {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Get Service URL
	 */
	public static void getServiceLocator(final String serviceName, final Constants.CredentialSource credentialSource){
		// Looks up a service's server URL from the service locator stored in the current user
		// info, which must exist here because it is read without a check.
		String url = UserInfoHandler.getCurrentUserInfo().getServiceLocator() +
				"/services/" + serviceName + "?ver=1.0";
		log.debug("Getting " + serviceName + " server url with link : " + url);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("Received " + serviceName + " server url");
						// optString with a null fallback returns null when url is missing, which
						// the check below treats like an empty string.
						String serverUrl = response.optString("url", null);
						log.debug("Application server information type : " + serverUrl);
						UserInfo currentUserInfo = UserInfoHandler.getCurrentUserInfo();
						if ( currentUserInfo != null && !TextUtils.isEmpty(serverUrl)){
							// channel and push are stored only when the URL changed (ignoring
							// case) or the credentials come from a login or service-URL renewal;
							// tw-websocket is stored every time; other names are ignored. Example:
							// an unchanged channel URL during a RENEW_TOKEN refresh → nothing
							// stored.
							switch (serviceName) {
								case "channel":
									if (!serverUrl.equalsIgnoreCase(currentUserInfo
											.getChannelServer()) ||
											credentialSource ==
													Constants.CredentialSource.LOGIN ||
											credentialSource ==
													Constants.CredentialSource.RENEW_SERVICE_URL) {
										UserInfoHandler.storeServerInformation(serverUrl,
												"channel",
												credentialSource);
									}
									break;
								case "tw-websocket":
									UserInfoHandler.storeServerInformation(serverUrl,
											"tw-websocket", credentialSource);
									break;
								case "push":
									if (!serverUrl.equalsIgnoreCase(currentUserInfo
											.getPushServer()) ||
											credentialSource ==
													Constants.CredentialSource.LOGIN ||
											credentialSource ==
													Constants.CredentialSource.RENEW_SERVICE_URL) {
										UserInfoHandler.storeServerInformation(serverUrl,
												"push", credentialSource);
									}
									break;
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				log.error("get" + serviceName + "Server", error.getCause());
				// A timeout counts as 504 like an unknown host; each branch posts both a login
				// event and a per-service event named by serviceName.
				if (error instanceof TimeoutError){
					EventBus.getDefault().post(new LoginNetworkEvent(504, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(504, serviceName));
				} else if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new LoginNetworkEvent(504, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(504, serviceName));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(-1, serviceName));
				} else if(error.networkResponse != null){
					EventBus.getDefault().post(new TeamWorkServiceEvents(
							error.networkResponse.statusCode, serviceName));
					EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
				}  else {
					EventBus.getDefault().post(new TeamWorkServiceEvents(
							-2, serviceName));
					EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
				}
			}
		}
		){
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Prevents the application from accessing the database.
	 */
	public static void blockDatabaseAccess(){
		allowDatabaseAccess = false;
	}

	/**
	 * Allow the application access to the database.
	 */
	public static void allowDatabaseAccess(){
		allowDatabaseAccess = true;
	}

	public static boolean getDatabaseAccessState(){
		// Lets other classes read the current access flag.
		return allowDatabaseAccess;
	}

	/**
	 * Requests an avatar upload URL from the given address.
	 */
	public static void getAvatarUrl(JSONObject params, final String url){
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.PUT, url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("getAvatarUrl:response:" + response.toString());
						try {
							// The returned url has every backslash removed, so an escaped "a\/b"
							// becomes "a/b"; a missing url gives -3.
							String mUrl = response.getString("url").replaceAll("\\\\", "");
							log.debug("upload Url = " + mUrl);
							// The event carries the requested address and the returned upload URL.
							EventBus.getDefault().post(new AvatarUrlEvent(true, 0, url, mUrl));
						} catch (JSONException e) {
							e.printStackTrace();
							EventBus.getDefault().post(new AvatarUrlEvent(false,
									-3, url, null));
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("getAvatarUrl:Unable to post message!!");
				error.printStackTrace();
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new AvatarUrlEvent(false, 504, url, null));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new AvatarUrlEvent(false, -1, url, null));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new AvatarUrlEvent(false, error.networkResponse.statusCode, url, null));
				}  else {
					EventBus.getDefault().post(new AvatarUrlEvent(false, -2, url, null));
				}
			}
		}
		){
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Get the server version
	 */
	public static void getServerVersion(){
		// getBaseUrl returns "" without user info and otherwise the stored channel server, which
		// may be null; only null skips the call.
		if (getBaseUrl() != null) {
			JsonObjectRequest req = new JsonObjectRequest(getBaseUrl() + "/version", null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							log.debug("getServerVersion:response:" + response.toString());
							try {
								String version = response.getString("version");
								log.debug("Server version = " + version);
								// Stores the server's version string on the app; a missing field
								// is only printed.
								WorkspaceApp.getInstance().setServerVersion(version);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, (new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					log.error("getServerVersion:Unable to get server version!!" + getBaseUrl() +
							" error: " + error.getMessage());

				}
			})
			) {
				/**
				 * Passing some request headers
				 * */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return getRequestHeader();
				}
			};
			req.setShouldCache(false);
			int socketTimeout = 20000; //20 seconds
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2f);
			req.setRetryPolicy(policy);
			WorkspaceApp.getInstance().addToRequestQueue(req);
		}
	}

	/**
	 * Deletes a workspace.
	 */
	public static void deleteWorkspace(final String workspaceId) {
		String deleteWS=getBaseUrl()+"/"+ workspaceId;
		// StringRequest so any reply body to the DELETE counts as success.
		StringRequest req = new StringRequest(
				Request.Method.DELETE, deleteWS, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				log.debug("deleteWS :response:" + response);
				// After the server confirms, local rows, the workspace count, metrics, mentions,
				// tasks and notifications are cleared, then DeleteWorkspaceEvent(true) is posted
				// last.
				WorkspaceTeamHandler.deleteEntriesWithUnSubscribeWorkspace(workspaceId);
				NewRelicUtils.getInstance().reportDeleteWorkspace(workspaceId);
				WorkspaceApp.getInstance().decreaseWsCount();
				NewRelicUtils.getInstance().reportUserWSCount();
				NotificationHandler.removeMentions(workspaceId);
				TaskHandler.removeTasksFromWorkspace(workspaceId);
				GCMNotificationHelperClass.clearNotifications(workspaceId, true);
				EventBus.getDefault().post(new DeleteWorkspaceEvent(true, workspaceId, 0));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("deleteWS:Unable to delete workspace!!");
				error.printStackTrace();
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new DeleteWorkspaceEvent(
							false, workspaceId, 504));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new DeleteWorkspaceEvent(false, workspaceId, -1));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new DeleteWorkspaceEvent(
							false, workspaceId, error.networkResponse.statusCode));
				}  else {
					EventBus.getDefault().post(new DeleteWorkspaceEvent(false, workspaceId, -2));
				}
			}
		}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", getAuthHeader(false));
				headers.put("Content-Type", "application/json");
				headers.put("Accept","application/json");
				return headers;
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);

	}

	public static void postNotificationPreference(final String workspaceId, final ArrayList<String> notifications) {
		String postMyData = getBaseUrl()
				+ "/my/settings/notification_preference?workspace_id=" + workspaceId;

		// Body {"options": [...]} from the list; a JSON error posts -3 without sending.
		JSONObject jsonData = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray(notifications);
			jsonData.put("options", jsonArray);
		} catch (JSONException e) {
			log.debug("error", e);
			EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false, false, -3));
			return;
		}


		log.debug("Params " + jsonData.toString());

		// PUT with workspace_id as a query parameter.
		JsonObjectRequest req = new JsonObjectRequest(
				Request.Method.PUT, postMyData, jsonData,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// onResponse only logs; success is posted while parsing.
						log.debug("postNotificationPreference response "+response);


					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							false, 504));
				}  else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							false, -1));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(
							false, false, error.networkResponse.statusCode));
				}  else {
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(
							false, false, -2));
				}
			}


		}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				headers.put("Authorization", getAuthHeader(false));
				return headers;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				log.debug("postNotificationPreference response = " + response.statusCode);
				// Success is posted as (false, true, 0) for any 200 to 204 reply.
				if (response.statusCode >= 200 && response.statusCode <= 204){
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							true, 0));
				}

				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//An empty body yields an empty object
					JSONObject jsonResponse;
					if (TextUtils.isEmpty(jsonString)) {
						jsonResponse = new JSONObject();
					} else {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:"+e);
					return Response.error(new ParseError(e));
				}
			}
		};
		// No retry policy is set, so Volley's default applies.
		req.setShouldCache(false);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	public static void getNotificationPreference(final String workspaceId){
		String getData = getBaseUrl()
				+ "/my/settings/notification_preference?workspace_id=" + workspaceId;
		JsonObjectRequest req = new JsonObjectRequest(getData, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				log.debug("getNotificationPreference:response:" + response.toString());
				try {
					// Stores the workspace's notification options; a missing array and all network
					// failures are only printed.
					WorkspaceTeamHandler.updateNotificationPreferences(workspaceId,
							response.getJSONArray("options"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("getNotificationPreference:Unable to get notification preference!!");
				error.printStackTrace();
			}
		}) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				headers.put("Authorization", getAuthHeader(false));
				return headers;
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/*
	 * Static entry points for the conference and chat REST calls. Each method queues one Volley
	 * request and reports the outcome as an EventBus event. Failures use the same codes throughout:
	 * 504 for an unknown host, -1 when the cause's cause is a CertificateException, the HTTP status
	 * when a response arrived, and -2 otherwise.
	 *
	 * allowDatabaseAccess in this group:
	 * Checked before and during storage of a file page. When false, a response is dropped, or the
	 * loop stops partway through the page.
	 */

	public static void getConferenceStatus(String contactId) {
		// Conference state of one contact; the reply is passed on as text rather than parsed.
		String url = VolleyHelperClass.getBaseUrl() + "/" + contactId + "/conference" ;

		Response.Listener<JSONObject> successListener = response -> {
			log.debug("getConferenceStatus:response:" + (!(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
			EventBus.getDefault().post(new ConferenceStatusEvent(true, 0, null, !(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
		};
		Response.ErrorListener failureListener = error -> {
			log.debug("getConferenceStatus:Unable to get search results!!");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ConferenceStatusEvent(false, 504, null, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ConferenceStatusEvent(false, -1, null,null ));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				// When the error reply has a body it is parsed and attached to the event; an
				// unparseable body sends the event without it and returns.
				JSONObject jsonObject = null;
				if (error.networkResponse.data != null) {
					try {
						jsonObject = new JSONObject(new String(error.networkResponse.data));
					} catch (JSONException e) {
						e.printStackTrace();
						EventBus.getDefault().post(new ConferenceStatusEvent(false,error.networkResponse.statusCode, null, null ));
						return;
					}
				}
				EventBus.getDefault().post(new ConferenceStatusEvent(false,error.networkResponse.statusCode, jsonObject, null ));
			} else {
				EventBus.getDefault().post(new ConferenceStatusEvent(false,-2, null, null ));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				// Second header with the chat token, as in getDashboard.
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		// Cancelling the tag first keeps at most one conference status or update request pending.
		WorkspaceApp.getInstance().cancelPendingRequests("conferenceStatus");
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest, "conferenceStatus");
	}

	public static void getConferenceVendors() {
		// Vendor list for conferences, stored after conversion by CommonUtils; failures are only
		// logged.
		String url = VolleyHelperClass.getBaseUrl() + "/my/conferences/vendors";
		Response.Listener<JSONObject> successListener = response -> {
			UserInfoHandler.updateVendorDetail(CommonUtils.constructVendorsStoreFormat(response));
		};
		Response.ErrorListener failureListener = error -> {
			log.error("getConferenceVendors : " + error.getMessage());
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void setConferenceStatus(String contactId, int vendorId, boolean active) {
		String url = VolleyHelperClass.getBaseUrl() + "/" + contactId + "/conference" ;

		JSONObject jsonParams = new JSONObject();
		try {
			// active is sent as a boolean and vendor_id as a string.
			jsonParams.put("active",active);
			jsonParams.put("vendor_id", String.valueOf(vendorId));
		} catch (JSONException e) {
			log.error("Exception", e);
		}

		Response.Listener<JSONObject> successListener = response -> {
			log.debug("setConferenceStatus:response:" + (!(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
			// vendorId rides along in each event so the listener knows which vendor change it
			// answers.
			EventBus.getDefault().post(new ConferenceUpdateEvent(true, 0, null, !(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString(), vendorId));
		};
		Response.ErrorListener failureListener = error -> {
			log.debug("setConferenceStatus:Unable to get search results!!");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ConferenceUpdateEvent(false, 504, null, null, vendorId));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ConferenceUpdateEvent(false, -1, null,null, vendorId));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				JSONObject jsonObject = null;
				if (error.networkResponse.data != null) {
					try {
						jsonObject = new JSONObject(new String(error.networkResponse.data));
					} catch (JSONException e) {
						e.printStackTrace();
						EventBus.getDefault().post(new ConferenceUpdateEvent(false,error.networkResponse.statusCode, null, null, vendorId));
						return;
					}
				}
				EventBus.getDefault().post(new ConferenceUpdateEvent(false,error.networkResponse.statusCode, jsonObject, null, vendorId));
			} else {
				// Without any reply, a NoConnectionError is reported as 100 instead of -2.
				int errorCode = -2;
				if(error instanceof NoConnectionError) {
					errorCode = 100;
				}
				EventBus.getDefault().post(new ConferenceUpdateEvent(false,errorCode, null, null, vendorId));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PATCH, url, jsonParams, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		// Shares the "conferenceStatus" tag with getConferenceStatus, so each call cancels the
		// other's pending request.
		WorkspaceApp.getInstance().cancelPendingRequests("conferenceStatus");
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest, "conferenceStatus");
	}

	public static void deleteCLMessageForConversation(String conversationId, String messageId) {
		String url = VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/messages/" + messageId;
		// Success removes the chat message's local copy through ImMessageHandler.
		Response.Listener<JSONObject> successListener = response -> ImMessageHandler.deleteCLMesssage(conversationId, messageId);
		Response.ErrorListener failureListener = error -> {
			Log.e("VolleyHelperClass", "deleteCLMessageForConversation: " );
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new MessageEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new MessageEvent(false, -1));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new MessageEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				// Chat endpoints take the chat token (getAuthHeader(true)), not the workspace
				// token.
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
				log.debug("deleteCLConversation response:" + response.statusCode);
				try {
					String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					// An empty reply or a JSON empty string ("") becomes {}, so DELETE replies
					// without an object body still succeed.
					JSONObject object = !(android.text.TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"")) ? new JSONObject(jsonString):new JSONObject();
					return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:" + e);
					return Response.error(new com.android.volley.ParseError(e));
				}
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void deleteCLConversation(String conversationId) {
		String url = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId;
		// Success removes the conversation locally; failures are reported as MessageEvent.
		Response.Listener<JSONObject> successListener = response -> ImMessageHandler.deleteCLConversation(conversationId);
		Response.ErrorListener failureListener = error -> {
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new MessageEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new MessageEvent(false, -1));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new MessageEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
				log.debug("deleteCLConversation response:" + response.statusCode);
				try {
					String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					JSONObject object = !(android.text.TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"")) ? new JSONObject(jsonString):new JSONObject();
					return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:" + e);
					return Response.error(new com.android.volley.ParseError(e));
				}
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void deleteCLFileFromConversation(String conversationId, String fileId, String fileName) {
		// Deletes an attachment; on success it also deletes the chat message that references it
		// and the local file record.
		String url = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/attachments/" + fileId;
		Response.Listener<String> successListener = response -> {
			log.debug("deleteImFile :response:" + response);
			NewRelicUtils.getInstance().reportDeleteFile(conversationId, fileId, fileName);
			// The message is looked up by file and conversation and must exist, since its ids are
			// read immediately.
			CloudLinkIMMessage clImMessage = ImMessageHandler.getCLImMessageFromFile(fileId, conversationId);
			deleteCLMessageForConversation(clImMessage.getConversationId(), clImMessage.getImMsgId());
			ImFileHandler.deleteFile(fileId, conversationId);
		};
		Response.ErrorListener failureListener = error -> {
			log.error("deleteImFile:Unable to delete file!!");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ImFileEvent(false, 504, 0, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ImFileEvent(false, -1, 0, null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new ImFileEvent(false, error.networkResponse.statusCode, 0, null));
			} else {
				EventBus.getDefault().post(new ImFileEvent(false, -2, 0, null));
			}
		};
		StringRequest jsObjRequest = new StringRequest(Request.Method.DELETE, url, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * Stores the bytes as the conversation's attachment of that name (PUT), for the message that
	 * names it. A failure posts ImFileEvent(false, code, 0, null).
	 */
	public static void putCLImAttachment(String conversationId, String name, String type, byte[] data, Response.Listener<String> successListener) {
		// The name is URI-encoded into the path so names with spaces or slashes stay one segment.
		// Example: "my file.png" → my%20file.png.
		String url = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/attachments/" + Uri.encode(name);
		StringRequest request = new StringRequest(Request.Method.PUT, url, successListener, error -> {
			log.error("putCLImAttachment: Unable to store the attachment");
			// Only the HTTP status is distinguished; any failure without a reply is -2.
			EventBus.getDefault().post(new ImFileEvent(false, error.networkResponse != null ? error.networkResponse.statusCode : -2, 0, null));
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				return params;
			}

			@Override
			public String getBodyContentType() {
				// The body is the raw bytes under the caller's content type, replacing
				// StringRequest's form-encoded defaults.
				return type;
			}

			@Override
			public byte[] getBody() {
				return data;
			}
		};
		request.setShouldCache(false);
		// No retry policy is set, so Volley's default applies.
		WorkspaceApp.getInstance().addToRequestQueue(request);
	}

	public static void getCLImFilesList(String conversationId, int skipValue) {
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" +  conversationId + "/attachments";
		// Pages of 10; $skip is added only for a non-zero offset.
		urlString = urlString.concat("?$top=10");
		if(skipValue != 0) {
			urlString = urlString.concat("&$skip=").concat(Integer.toString(skipValue));
		}
		Response.Listener<JSONObject> successListener = response -> {
			if(!allowDatabaseAccess) return;
			log.debug("getFilesIm:response: success " + (!(response instanceof JSONObject) ? response.toString():((JSONObject)response).toString()));
			try {
				JSONObject embeddedObject = ((JSONObject) response).getJSONObject("_embedded");
				// A reply without items posts nothing.
				if (embeddedObject.has("items")) {
					JSONArray filesArray = embeddedObject.getJSONArray("items");
					List<String> fileNames = new ArrayList<>();
					if (filesArray.length() > 0) {
						// The loop stops as soon as access is blocked; the event then reports only
						// the names stored.
						for (int i = 0; allowDatabaseAccess && i < filesArray.length(); i++) {
							JSONObject fileObj = filesArray.getJSONObject(i);
							ImFileHandler.putEachFileInDb(fileObj);
							fileNames.add(fileObj.getString("name"));
						}
						// The event's next offset is skipValue plus the page size: skip 10 with 7
						// items → 17.
						EventBus.getDefault().post(new ImFileEvent(true, 0, skipValue + filesArray.length(), fileNames));
					} else {
						//End of list
						EventBus.getDefault().post(new ImFileEvent(false,-4, 0, null));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

		Response.ErrorListener failureListener = error -> {
			// Failures are posted as FileEvent, not ImFileEvent.
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new FileEvent(false, 504, null, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new FileEvent(false, -1, null,null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new FileEvent(false, error.networkResponse.statusCode, null, null));
			} else {
				EventBus.getDefault().post(new FileEvent(false,-2, null, null));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void getCLImConversations(String requestParam) {
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

		// requestParam is appended after ? exactly as given, so the caller supplies any encoding.
		if (!TextUtils.isEmpty(requestParam)) {
			urlString = urlString + "?" + requestParam;
		}
		log.debug("get CL Im Conversations URL:" + urlString);
		Response.Listener<JSONObject> successListener = response -> {
			log.debug("get CL Im Conversations:" + response);
			// The whole reply goes to the handler; success posts no event here.
			ImMessageHandler.updateCLConversations(response);
		};
		Response.ErrorListener failureListener = error -> {
			log.error("getCLImConversations error");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ImConversationEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ImConversationEvent(false, -1));
			} else if (error.networkResponse != null) {
				// On chat endpoints a 401 refreshes the chat token, while workspace endpoints call
				// updateUserCredentials; a 403 turns IM off for the app.
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.refreshCloudLinkToken();
				}
				if (error.networkResponse.statusCode == 403) {
					WorkspaceApp.getInstance().setImEnabled(false);
				}
				EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new ImConversationEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void getSelfCLDetails() {
		// Chat-side profile of the signed-in user; on the login path begun by getOwnerProfile this
		// posts the LoginNetworkEvent that path waits for.
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) + "/users/me";
		Response.Listener<JSONObject> successListener = response -> {
			log.debug("get Self CL details:" + response);
			// Stores the chat user id on the owner contact and the account id in user info before
			// reporting 200.
			ContactHandler.updateOwnerCLId(response);
			UserInfoHandler.updateAccountId(response);
			EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_OK, null));
		};
		Response.ErrorListener failureListener = error -> {
			log.error("get Self CL details error", error);
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().
						post(new LoginNetworkEvent(-1, null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.refreshCloudLinkToken();
				}
				if (error.networkResponse.statusCode == 403) {
					WorkspaceApp.getInstance().setImEnabled(false);
				}
				EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
			} else {
				EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

    public static void getImConversations() {

        // Conversation list from the workspace server's IM endpoint, unlike getCLImConversations,
        // which uses the chat service.
        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations";

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            try {
                // conversations is required; without it -3 is posted and nothing is stored.
                JSONArray conv = response.getJSONArray("conversations");
                log.debug("getImConversations response: success size = " + conv.length());
                ImMessageHandler.updateConversations(conv);
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImConversationEvent(false, -3));
            }
        }, error -> {

            log.error("getImConversations error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                map.put("Content-Type", "application/json");
                // im-endpoint-id joins the user's jid, the literal Android and the stored
                // endpoint: jid "u1" and endpoint "e5" give "u1Androide5".
                map.put("im-endpoint-id",
                        UserInfoHandler.getCurrentUserJid() +
                                "Android" +
                                UserInfoHandler.getImEndPoint());

                return map;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getImConversation(String convid, boolean bCreateNewJsonArryToUpdate, ImMessageHandler.ImMessageInterface listener) {

        // One conversation; the listener gets convid on success and "" on failure.
        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations/" + convid;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getImConversation for convid: " + convid + " and response size " + response.toString().length());
            // The caller's flag is passed through to updateConversation unchanged.
            ImMessageHandler.updateConversation(response, false, bCreateNewJsonArryToUpdate);
            if (listener != null) listener.isConversationPresent(convid);
        }, error -> {

            log.error("getImConversations error");
            if (listener != null) listener.isConversationPresent("");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                map.put("Content-Type", "application/json");
                map.put("im-endpoint-id",
                        UserInfoHandler.getCurrentUserJid() +
                                "Android" +
                                UserInfoHandler.getImEndPoint());

                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getCLImConversation(int pos, String convid, boolean bCreateNewJsonArryToUpdate, ImMessageHandler.ImMessageInterface listener) {

        // Chat-service counterpart of getImConversation; pos is passed through to the handler.
        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getImConversation for convid: " + convid + " and response size " + response.toString().length());
            ImMessageHandler.updateCLConversation(pos, response, false, bCreateNewJsonArryToUpdate);
            if (listener != null) listener.isConversationPresent(convid);
        }, error -> {

            log.error("getImConversations error");
            if (listener != null) listener.isConversationPresent("");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getAdditionalCLParticipants(String convid, String nextUrl) {

        // Cuts the chat URL at the first "/20", where makeServiceUrl's version segment begins,
        // leaving scheme and host; nextUrl supplies the path. An empty nextUrl requests the bare
        // host.
        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT).split("/20")[0];
        if (!TextUtils.isEmpty(nextUrl))
            URL = URL + nextUrl;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, response -> {
            // Adds the next page of participants to the conversation.
            ImMessageHandler.updateCLParticipants(response, convid);
        }, error -> {

            log.error("getCLImConversations error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");
                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void newImConversations(final String[] participants, ImMessageHandler.ImMessageInterface listener) {

        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations";

        JSONObject req = new JSONObject();
        try {
            // Body {"participants": [...]}; built inside the try, so a JSON error sends nothing.
            req.put("participants", new JSONArray(participants));

            // With a body this constructor sends POST.
            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateConversation(response, false, false);
                if (listener != null) {
                    try {
                        // The new conversation's id is read from "id"; when missing the listener
                        // gets "".
                        String sConvId = response.getString("id");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("getImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 422 && error.networkResponse.data != null) {
                        try {
                            String data = new String(error.networkResponse.data);
                            // A 422 whose body mentions participant_not_im_enabled is reported as
                            // 404 and stops there, skipping 401 and 403 handling.
                            if (data.contains("participant_not_im_enabled")) {
                                EventBus.getDefault().post(new ImConversationEvent(false, 404));
                                return;
                            }
                        } catch (Exception e) {
                            log.error("Failed to read data with 422 error code", e);
                        }
                    }

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                    map.put("Content-Type", "application/json");
                    map.put("im-endpoint-id",
                            UserInfoHandler.getCurrentUserJid() +
                                    "Android" +
                                    UserInfoHandler.getImEndPoint());

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void newCLImConversations(final String[] participants, ImMessageHandler.ImMessageInterface listener) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

        JSONObject req = new JSONObject();
        try {

            req.put("participants", new JSONArray(participants));

            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateCLConversation(response, false, false);
                if (listener != null) {
                    try {
                        // The chat service returns the new id under "conversationId".
                        String sConvId = response.getString("conversationId");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("newCLImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    map.put("Content-Type", "application/json");

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void newCLImSMSConversations(final String smsNumber, ImMessageHandler.ImMessageInterface listener) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

        final JSONObject req = new JSONObject();
        try {

            // The single participant is an SMS number: {"originalParticipants": [{"type": "SMS",
            // "participantId": <number>}]}.
            JSONObject obj = new JSONObject();
            obj.put("type", "SMS");
            obj.put("participantId", smsNumber);

            JSONArray array = new JSONArray();
            array.put(obj);
            req.put("originalParticipants", array);
            log.debug("SMS params = " + req.toString());

            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateCLConversation(response, false, false);
                if (listener != null) {
                    try {
                        String sConvId = response.getString("conversationId");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("getImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    map.put("Content-Type", "application/json");

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getCLImConversionMsgOnSearch(String convId, String searchKey, int offset) {

        // Searches one conversation; searchKey is URI-encoded, 100 results per page starting at
        // offset.
        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convId + "/messages?$search=" + Uri.encode(searchKey) + "&$top=100&$skip=" + offset;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getCLImConversionMsgOnSearch response: success");
            try {

                JSONObject embedded = response.getJSONObject("_embedded");
                JSONArray messages = embedded.optJSONArray("items");
                // total and count are both required; either missing fails the whole search with
                // -3.
                int totalCount = response.getInt("total");
                int returnCount = response.getInt("count");

                List<CloudLinkIMMessage> clImMessageList = new ArrayList<>();
                // Items without messageId are skipped, and a JSON error inside one item skips only
                // that item.
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    try {
                        JSONObject mes = messages.getJSONObject(i);
                        String messageId = mes.optString("messageId");
                        if (!TextUtils.isEmpty(messageId)) {
                            String content = mes.getString("body");
                            String createdOn = mes.getString("createdOn");
                            // createdBy is mapped from a chat user id to a local contact through
                            // ContactHandler.
                            String createdBy = ContactHandler.getContactFromCLId(mes.getString("createdBy"));
                            String contentType = mes.getString("contentType");
                            JSONObject status = mes.optJSONObject("status");
                            boolean hasFailed = false;
                            if (status != null) {
                                hasFailed = status.optBoolean("hasFailed", false);
                            }
                            CloudLinkIMMessage imMessage = new CloudLinkIMMessage(null, messageId, convId, content, createdBy, createdOn, contentType, hasFailed, null);
                            clImMessageList.add(imMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Success carries -1 as its code together with the total match count for paging.
                EventBus.getDefault().post(new ImMessageSearchEvent(true, "", -1, clImMessageList, totalCount, searchKey));
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImMessageSearchEvent(false, "", -3, null, 0, searchKey));
            }
        }, error -> {
            log.debug("getCLImConversionMsgOnSearch response: error");
            // Every failure, network or parse, is -3; no token refresh is attempted.
            EventBus.getDefault().post(new ImMessageSearchEvent(false, "", -3, null, 0, searchKey));
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getCLImConversationMessages(int pos, final String convid, int offset, int limit, ImMessageHandler.CLImPaginationNextAnchor clImPaginationNextAnchor) {


        String URL = null;
        // First page (offset 0) uses limit, or 50 when limit is 0; later pages use 50 and skip
        // offset. Example: offset 0, limit 20 → $top=20; offset 50, limit 20 → $top=50&$skip=50.
        if (offset == 0) {
            if (limit != 0)
                URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=" + limit;
            else
                URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=50";
        } else {
            URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=50&$skip=" + offset;
        }

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, response -> {

            log.debug("getCLImConversationMessages response: success");
            try {
                JSONObject embedded = response.getJSONObject("_embedded");
                JSONArray messages = embedded.optJSONArray("items");
                int nextAnchor = 0;

                //Next anchor is not available if items is empty or does not exists.
                if (messages != null && messages.length() != 0) {
                    // Next anchor is offset plus items received: offset 50 with 50 items → 100; an
                    // empty or absent page sets 0.
                    nextAnchor = offset + messages.length();
                }
                // The anchor is handed to the caller before the messages are stored.
                clImPaginationNextAnchor.nextMsgAnchor(nextAnchor);

                ImMessageHandler.updateCLMessages(pos, convid, messages);
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -3));
            }

        }, error -> {

            log.error("getImConversationMessages error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImMessageEvent(false, convid, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }


    public static void getImConversationMessages(final String pConversationId, String pMsgTimeStamp,
                                                 final int pMsgLimit, final ImConversationDetailFragment.ImPaginationNextAnchor pMessageLoaded) {

        String imMessageUrl;
        // Without a timestamp the first page uses pMsgLimit, or 50 when it is 0; with one, it is
        // sent as next= with 50 per page.
        if (TextUtils.isEmpty(pMsgTimeStamp)) {
            if(pMsgLimit!=0){
                imMessageUrl = getBaseUrl() + "/im/conversations/" + pConversationId + "/messages?max=" +pMsgLimit;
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
                            messages = response.getJSONArray("messages");

                            log.debug("getImConversations response length : " + messages.length());
                            // The pagination.next cursor, or "" when absent, goes to the callback;
                            // "" means no further page.
                            if (response.optJSONObject("pagination") != null) {
                                nextMessageIdentifier = response.optJSONObject("pagination").optString("next");
                            } else {
                                nextMessageIdentifier = "";
                            }

                            if(!TextUtils.isEmpty(nextMessageIdentifier)){
                                pMessageLoaded.nextMsgAnchor(nextMessageIdentifier);
                            }else {
                                pMessageLoaded.nextMsgAnchor("");
                            }
                            ImMessageHandler.updateMessages(pConversationId, messages);

                        } catch (JSONException e) {
                            e.printStackTrace();
                             // A missing messages array reports -3 with an empty conversation id.
                             EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log.error("getImConversationMessages error");
                        error.printStackTrace();

                        if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                            EventBus.getDefault().post(new ImMessageEvent(false, "", 504));
                            return;
                        } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                            EventBus.getDefault().post(new ImMessageEvent(false, "", -1));
                            return;
                        } else if (error.networkResponse != null) {

                            if (error.networkResponse.statusCode == 401) {
                                UserInfoHandler.updateUserCredentials();
                            }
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
                params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android" + UserInfoHandler.getImEndPoint());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Request.Priority.IMMEDIATE;
            }
        };

        imConvRequest.setShouldCache(false);
        imConvRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(imConvRequest);
    }

    public static void sendImMessages(final String pMessageId, String pImMessageText,
                                      final ImMessage pImMessage, final ImConversationDetailFragment.ImMessageSendEvent pImMessageSendEvent) {

        // pMessageId fills the conversation segment of the URL, so it must be the conversation id.
        String sendImMessagesUrl = getBaseUrl() + "/im/conversations/" + pMessageId + "/messages";
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("content", pImMessageText);

            JsonObjectRequest sendMessageRequest = new JsonObjectRequest
                    (sendImMessagesUrl, requestJson, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            log.debug("sendImMessages response: success " + response.toString().length());
                            // Success updates the local message, posts the event and tells the
                            // send callback true; the callback must be non-null.
                            ImMessageHandler.updateMessage(pMessageId, response);
                            EventBus.getDefault().post(new ImMessageEvent(true, pMessageId, 0));
                            pImMessageSendEvent.isMessageSent(true);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            log.error("sendImMessages error");
                            // A failed send stores an undelivered copy, when one was given, and
                            // shows a notification for it before reporting the failure.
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
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }

    public static void sendCLImMessages(final String pMessageId, String pImMessageText,
                                      final CloudLinkIMMessage pImMessage,boolean isAttachment, final ImConversationDetailFragment.ImMessageSendEvent pImMessageSendEvent) {

        String sendImMessagesUrl = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + pMessageId + "/messages";
        JSONObject requestJson = new JSONObject();
        // A launch link's message is sent without a local copy.
        final String localTimestamp = pImMessage != null ? pImMessage.getLocalTimestamp() : null;

        try {
            requestJson.put("body", pImMessageText);
            // isAttachment selects the attachment content type; otherwise the body is sent as
            // text/plain.
            if(isAttachment){
                requestJson.put("contentType","x-prisavik/attachment");
            }else {
                requestJson.put("contentType","text/plain");
            }
            JsonObjectRequest sendMessageRequest = new JsonObjectRequest
                    (sendImMessagesUrl, requestJson, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Updates the local message from the reply, then re-fetches the
                            // conversation with pos 1.
                            ImMessageHandler.updateCLMessage(pMessageId, response,pImMessage);

                            // When the re-fetch succeeds, the hamburger count is refreshed and
                            // ImMessagePostEvent is posted again.
                            getCLImConversation(1, pMessageId, false, conversationId -> {
                                if (!TextUtils.isEmpty(conversationId)) {
                                    log.debug("Pulled messages for conversation " + conversationId);
                                    WorkspaceApp.getInstance().setHamburgerCount();
                                    EventBus.getDefault().post(new ImMessagePostEvent(true, pMessageId, 0,localTimestamp));

                                } else {
                                    log.debug("Failed to pull messages for conversation");
                                }
                            });
                                // Posted right away, before the re-fetch returns; the send
                                // callback may be null.
                                EventBus.getDefault().post(new ImMessagePostEvent(true, pMessageId, 0,localTimestamp));
                                if (pImMessageSendEvent != null) {
                                    pImMessageSendEvent.isMessageSent(true);
                                }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            log.error("sendCLImMessages error");
                            if((error.networkResponse != null)&&(error.networkResponse.data != null)) {
                                String errorData  = new String(error.networkResponse.data);
                                log.debug("sendCLImMessages: Received " + error.networkResponse.statusCode + ", data " +
                                          "field is " + errorData);
                            }
                            // A 500 whose body holds a JSON string under message, itself
                            // containing statusCode 422, is only logged: no undelivered copy, no
                            // callback, no event. Example: {"message": "{\"statusCode\":422}"}.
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
                            // Other failures keep an undelivered copy when a local message was
                            // given, then notify and report.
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
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, 504,localTimestamp));
                                return;
                            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, -1,localTimestamp));
                                return;
                            } else if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    UserInfoHandler.refreshCloudLinkToken();
                                }
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, error.networkResponse.statusCode,localTimestamp));
                                return;
                            } else {
                                EventBus.getDefault().post(new ImMessagePostEvent(false, pMessageId, -2,localTimestamp));
                            }
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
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
            EventBus.getDefault().post(new ImMessagePostEvent(false, "", -3,localTimestamp));
        }
    }

    public static void muteConversationId(final String pMessageId, final boolean pIsMuted) {

        // Mutes or unmutes a conversation with PATCH {"muted": ...}; both outcomes are only
        // logged.
        String muteIMConversationUrl = getBaseUrl() + "/im/conversations/" + pMessageId;
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("muted", pIsMuted);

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
                    // This call authenticates with the chat token although the URL is on the
                    // workspace server.
                    params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };

            sendReadReceiptRequest.setShouldCache(false);
            sendReadReceiptRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(sendReadReceiptRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getSelfPresence(final WorkspaceApp.IsServerImEnabled pIsServerImEnabled) {

        String selfPresencetUrl = getBaseUrl() + "/im/my/presence";

        // Probes whether IM works: success calls isEnabled(true); a 403, or a 422 whose body
        // contains uim_unavailable, calls isEnabled(false); other failures make no call.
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
                // The endpoint id here is only jid plus Android, without the endpoint suffix.
                params.put("im-endpoint-id", UserInfoHandler.getCurrentUserJid() + "Android");
                return params;
            }
        };

        selfPrecenseRequest.setShouldCache(false);
        // No retry policy is set, so Volley's default applies.
        WorkspaceApp.getInstance().addToRequestQueue(selfPrecenseRequest);
    }

    /* CloudLink Webservices */

    public static void getCLTokenAfterServerAuth(final String pAuthCode,
                                                 final String pMessageId, Constants.CredentialSource authcode, final String teamsServiceLocator) {

        String getCLTokenUrl = getCloudLinkImUrl(Constants.UrlTypes.AUTH) + "/token";
        JSONObject requestJson = new JSONObject();

        try {
            // Authorization-code exchange body requesting the gauth scope.
            requestJson.put("grant_type", "authorization_code");
            requestJson.put("code", pAuthCode);
            requestJson.put("client_id", "YOUR_CLIENT_ID");
            requestJson.put("scope", "gauth");
        } catch (JSONException e) {
            log.error("Could not request CLToken due to JSONError ", e);
        }

        // POST because a body is given; there is no Authorization header, as the code itself is
        // the credential.
        JsonObjectRequest requestClToken = new JsonObjectRequest
                (getCLTokenUrl, requestJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject pToken) {
                        log.debug("getCLTokenAfterServerAuth success");
                        // The token is stored first because updateLastMobileLogin and the later
                        // fetches read it when their headers are built.
                        UserInfoHandler.updateCloudLinkToken(pToken);
                        updateLastMobileLogin();
                        try {
                            // gauth is a JSON document inside a string holding the workspace token
                            // and service locator URL.
                            final String gauth = pToken.getString("gauth");
                            final JSONObject gauthObject = new JSONObject(gauth);

                            final String token = gauthObject.getString("token");
                            final String serviceLocatorUrl = gauthObject.getString("serviceLocatorUrl");

                            // A non-empty teamsServiceLocator overrides the locator from the
                            // token.
                            UserInfoHandler.storeUserDetailsForUnifiedLogin(token, TextUtils.isEmpty(teamsServiceLocator) ? serviceLocatorUrl : teamsServiceLocator, authcode);
                            EventBus.getDefault().post(new LoginAuthEvent(HttpURLConnection.HTTP_OK, null, null));

                            // Once login is reported, chat notifications and event polling start.
                            VolleyHelperClass.getCloudLinkNotifications();
                            VolleyHelperClass.getPollingEvents();

                        } catch (JSONException e) {
                            // A gauth parse failure is only logged: the chat token stays stored
                            // and no login event is posted.
                            log.error("getCLTokenAfterServerAuth JSON error", e);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log.error("getCLTokenAfterServerAuth error" + error.toString());
                        if (error.networkResponse != null) {
                            log.debug("getCLTokenAfterServerAuth " + error.networkResponse.statusCode);
                            // Only failures with a reply body post a LoginNetworkEvent; others are
                            // only logged.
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

        // A caller arriving while a refresh is pending returns at once; the flag is cleared by
        // either listener.
        synchronized (isRenewTokenRunning) {
            if (isRenewTokenRunning)
                return;
            else
                isRenewTokenRunning = true;
        }

        String refreshClTokenUrl = getCloudLinkImUrl(Constants.UrlTypes.AUTH) + "/token";
        JSONObject requestJson = new JSONObject();

        try {
            // Refresh-token grant for the gauth scope.
            requestJson.put("grant_type", "refresh_token");
            requestJson.put("token", pRefreshToken);
            requestJson.put("scope", "gauth");

        } catch (JSONException e) {
            log.error("refreshCLToken Could not request CLToken due to JSONError ", e);
        }

        JsonObjectRequest refreshToken = new JsonObjectRequest(Request.Method.POST, refreshClTokenUrl, requestJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject pToken) {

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

                    // RENEW_TOKEN marks these stored details as a renewal rather than a login.
                    UserInfoHandler.storeUserDetailsForUnifiedLogin(token, serviceLocatorUrl, Constants.CredentialSource.RENEW_TOKEN);

                } catch (JSONException e) {
                    log.error("refreshCLToken Could not parse CLToken due to JSONError ", e);
                }

                VolleyHelperClass.getCloudLinkNotifications();
                VolleyHelperClass.getPollingEvents();

                // After a refresh, notifications, polling and the chat WebSocket restart with the
                // new token.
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
                    // 401 on refresh is handled as an expired password: the update-password flow
                    // is prepared and a sticky event posted, which EventBus also delivers to
                    // subscribers registering later.
                    if (error.networkResponse.statusCode == 401) {
                        log.error("Received password expiry 401. Show update password dialog.");
                        WorkspaceApp.getInstance().prepareUpdatePassword();

                        EventBus.getDefault().postSticky(new PasswordUpdateEvent());

                    }
                    // 422 leads to the change-password flow with its own sticky event.
                    if (error.networkResponse.statusCode == 422) {
                        log.error("password expiry event 422. Show change password dialog.");
                        WorkspaceApp.getInstance().prepareChangePassword();

                        EventBus.getDefault().postSticky(new PasswordExpiredEvent());

                    }
                } else if (error.toString() != null) {
                    // Without a reply the failure is reported to the metrics helper with code 504.
                    NewRelicUtils.getInstance().reportTimeoutErrorTokenRefresh(504, "RefreshToken " + error.toString());
                }

                // schedule NextTokenReceiver through AlarmManager
                Intent intent = new Intent(WorkspaceApp.getInstance(), NextTokenReceiver.class);
                // Every failure schedules NextTokenReceiver 1 680 000 ms (28 minutes) ahead.
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and an alarm
                // set with the same PendingIntent replaces the earlier one, so one retry alarm is
                // pending.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(WorkspaceApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) WorkspaceApp.getInstance().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null)
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1680000L, pendingIntent);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                // Correlation id from the device id, plus an app-identification header.
                params.put("x-prisavik-correlation-id", "TeamworkAndroid-" + Constants
                        .getDeviceId(WorkspaceApp.getInstance().getBaseContext()));
                params.put("x-prisavik-app", DeviceUtils.getXPrisavikAppHeaderValue(WorkspaceApp.getInstance().getBaseContext()));
                return params;
            }
        };
        refreshToken.setShouldCache(false);
        // 30 s timeout, one retry, backoff 2.0: the retry may wait 90 s.
        refreshToken.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(refreshToken);
    }


    public static void getCloudLinkNotifications() {
        // Without a stored creation date only the latest notification is of interest
        String deviceId = Preferences.getPreference(WorkspaceApp.getInstance(), "device_id");
        String eventUrl;
        // With a stored creation date: notifications newer than it for this device, oldest first.
        // Without: all notifications, newest first, only to learn the latest date.
        if (UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() != null) {
            eventUrl = getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) +
                    "/notifications?$filter=createdOn gt '" + UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn()
                    + "' and subscription/deviceId eq '" + deviceId + "'&$orderby=createdOn asc";
        } else {
            eventUrl = getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/notifications?$orderby=createdOn desc";
        }

        Response.ErrorListener errorListener = error -> {
            log.error("getCloudLinkNotifications error: " + error.toString());
            if (error.networkResponse != null) {
                log.debug("getCloudLinkNotifications  " + error.networkResponse.statusCode);
                // 401 refreshes the chat token, 403 disables IM, other statuses are reported as
                // web-socket errors; failures without a reply are only logged.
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

                            // First run: only the newest createdOn (item 0 in descending order) is
                            // stored and nothing is shown, so past notifications are skipped.
                            if (UserInfoHandler.getCurrentUserInfo().getFcmNotificationCreatedOn() == null) {
                                log.debug("getFcmNotificationCreatedOn " + JSONObjectInstrumentation.toString(response));
                                if (notificationArray != null && notificationArray.length() > 0) {
                                    String latestReceivedNotification = notificationArray.getJSONObject(0).getString("createdOn");
                                    log.error("getCloudLinkNotifications: " + latestReceivedNotification);
                                    UserInfoHandler.updateFcmNotificationCreatedOn(latestReceivedNotification);
                                }
                            } else {
                                if (notificationArray != null) {
                                    log.debug("notificationArray not null " + JSONObjectInstrumentation.toString(response));
                                    if(notificationArray != null && notificationArray.length() > 0){
                                        // Later runs: the last item is the newest in ascending
                                        // order, so its date becomes the next lower bound; each
                                        // publication then goes to the notification helper.
                                        String lastPublication = notificationArray.getJSONObject(notificationArray.length()-1).getString("createdOn");
                                        UserInfoHandler.updateFcmNotificationCreatedOn(lastPublication);
                                    }
                                    for (int i = 0; i < notificationArray.length(); i++) {
                                        JSONObject hasNotifications = notificationArray.getJSONObject(i);
                                        JSONObject publication = hasNotifications.optJSONObject("publication");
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
        // Server errors (5xx) are retried too.
        request.setShouldRetryServerErrors(true);
        // 5 s timeout, three retries, backoff 2.0: attempts may wait 5, 15, 45 and 135 s.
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
            JsonObjectRequest request = new JsonObjectRequest(cloudPostUrl, postStatus,
                    response -> {
                        log.debug("cloudlink websocket url response: success " + JSONObjectInstrumentation.toString(response).length());
                        try {
                            // The URL is stored and SEND_WEBSOCKET_URL tells the connection code
                            // to use it.
                            UserInfoHandler.updateCloudLinkWebSocketUrl(response.getString("websocketUrl"));
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.SEND_WEBSOCKET_URL, ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        log.error("cloudlink websocket url error");
                        error.printStackTrace();
                        // Unknown host or an SSL failure as cause asks for a retry; anything else
                        // stops the connection, with 401 and 403 handled as elsewhere.
                        if (error.getCause() != null && (error.getCause() instanceof UnknownHostException || error.getCause() instanceof SSLException)) {
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.RETRY_CONNECTION, ""));
                        } else {
                            EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, ""));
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
                    return Priority.IMMEDIATE;
                }
            };

            //Set retry policy and add request to the request queue
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }


    public static void getPollingEvents() {
        UserInfo me = UserInfoHandler.getCurrentUserInfo();
        String baseUrl = getBaseUrl();
        // getBaseUrl returns "" rather than null without user info, so the user-info check is the
        // effective guard.
        if (me != null && baseUrl != null) {
            String nextAnchor = me.getNextAnchor();

            // A wake lock is taken for the poll chain; it is released when the anchor stops
            // moving, on a parse failure, on an empty reply and on failures other than 401.
            WorkspaceApp.getInstance().getWakeLock();
            String pollUrl = getBaseUrl() + "/notification/events?anchor=" + nextAnchor;


            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, pollUrl, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            String nextAnchor = response.getString("next_anchor");
                            UserInfo me = UserInfoHandler.getCurrentUserInfo();

                            // A new anchor is stored and polled again unless it equals the stored
                            // one (ignoring case) or is "next" or "0". Example: stored a1, reply
                            // a2 → store a2 and poll; reply a2 again → stop and release.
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
                        // A 401 asks for a chat token refresh and keeps the wake lock; other
                        // failures release it.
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

                        // An empty reply becomes a null response, which onResponse handles by
                        // releasing the wake lock.
                        return Response.success((jsonString.length() > 0) ? new JSONObject(jsonString) : null,
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException | JSONException e) {

                        return Response.error(new ParseError(e));
                    }
                }
            };

            request.setShouldCache(false);
            // 5 s timeout, two retries: attempts may wait 5, 15 and 45 s.
            request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, 2.0f));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        }
    }




    public static void sendReadReceiptForConversationId(String conversationId) {
        //This Json Object update count of particular conversation to 0
        String conversationUrl = getBaseUrl() + "/im/conversations/" + conversationId;
        JSONObject conversationJson = new JSONObject();
        try {
            conversationJson.put("unread_count", 0);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, conversationUrl, conversationJson,
                    response -> {
                        log.debug("sendReadReceiptForConversationId success " + JSONObjectInstrumentation.toString(response).length());
                        // Stores the returned conversation, now with zero unread.
                        ImMessageHandler.updateConversation(response, false, true);
                    },
                    error -> {
                        log.error("sendReadReceiptForConversationId error");
                        if (error.networkResponse != null) {
                            // Only 403 is acted on, turning IM off.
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

        // The participant path uses the user's own chat user id, so stored user info must exist.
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
            // read_at is the current time as formatted by CommonUtils.
            conversationJson.put("read_at", CommonUtils.getStringFromDate());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, conversationUrl, conversationJson,
                    response -> {
                        log.debug("sendReadReceiptForConversations success " + JSONObjectInstrumentation.toString(response));
                        // The last-read id moves only after the server accepts; failures are only
                        // logged.
                        ImMessageHandler.updateLastReadMsgId(conversationId, messageId);
                    },
                    error -> log.error("sendReadReceiptForConversations error")) {

                //Adding headers and params
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", getAuthHeader(false));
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
        // POST asking the server to call the number in callMeNo for the conference named by
        // serverNo.
        String callMeUrl = getBaseUrl() + "/" + serverNo + "/conference/callme";

        JsonObjectRequest request = new JsonObjectRequest(callMeUrl, callMeNo, response -> log.debug("CallMe response " + JSONObjectInstrumentation.toString(response))
                , error -> {
            log.error("CallMe error " + error.getMessage());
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
                if (response.statusCode >= 200 && response.statusCode <= 204) {

                    // Success is posted with 200 during parsing; onResponse only logs.
                    EventBus.getDefault().post(new CallMeEvent(true, 200));
                }
                try {
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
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
            // Body {"typing": true|false}; a JSON error is only logged and the request is still
            // sent.
            typing.put("typing", isTyping);
        } catch (JSONException e) {
            log.debug("typing json error", e);
        }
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
                        // Host and certificate errors are ignored; only 401 and 403 are acted on,
                        // and no event is posted.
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
                        // Empty or "" replies parse as {}.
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
            // START while typing, STOP otherwise.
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
                        if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {

                        } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {

                        } else {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 401) {
                                    // A 401 here refreshes the chat token.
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

    /*
     * Static helpers that build Volley requests for the workspace API (getBaseUrl) and the CloudLink
     * admin API (getCloudLinkImUrl), queue them on WorkspaceApp and report outcomes as EventBus
     * events. Codes: 200 success, 504 unknown host, -1 certificate failure, -2 no response, -3 a local
     * exception or an unreadable response field, otherwise the HTTP status.
     *
     * allowDatabaseAccess in this group:
     * Checked before batch contact results are written. When false, those results are discarded.
     */

    public static void editMessageForWorkspace(String id, String postID, final JSONObject json) {
        String baseUrl = getBaseUrl();
        // PATCHes a workspace post with the caller's fields; events carry postID so a listener can
        // match the edit.
        String url = baseUrl + "/" + id + "/content/posts/" + postID;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, url, json,
                response -> {
                    log.debug("editMessageForWorkspace : Edited message successfully");
                    EventBus.getDefault().post(new MessageUpdateEvent(true, postID, 200));
                }, error -> {
            error.printStackTrace();
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, 504));
            else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException)
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, -1));
            else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, error.networkResponse.statusCode));
            }
            else
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, -2));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }

    public static void setEmojiForWsMessage(String id, String emojiCode, String postID) {
        String baseUrl = getBaseUrl();
        // PUTs the user's own reaction; only 401 is handled on failure, and no event is posted
        // either way.
        String url = baseUrl + "/" + id + "/content/posts/" + postID + "/my/reaction";
        JSONObject json = new JSONObject();
        try {
            json.put("reaction_type", emojiCode);
        } catch (JSONException e) {
            log.debug("reactionr", e);
        }
        try {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, json,
                    response -> {
                        if (response != null)
                            log.debug("Emoji response: success " + response.toString());
                    }, error -> {
                error.printStackTrace();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getAuthHeader(false));
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    log.debug("emoji response:" + response.statusCode);
                    try {
                        String jsonString =
                                new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                        JSONObject json = null;
                        if (!TextUtils.isEmpty(jsonString) && !jsonString.equalsIgnoreCase("\"\""))
                            json = new JSONObject(jsonString);
                        if (json == null)
                            json = new JSONObject();
                        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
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
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
        }
    }

    public static void getEulaFlag() {
        log.debug("getEulaFlag request sent");
        // Reads whether the user accepted the EULA and where it is hosted; both fields are
        // required, else -3.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getBaseUrl() + "/my/eula",
                null, response -> {
            if (response != null) {
                log.debug("getEulaFlag response: success " + response.toString());
                try {
                    boolean eulaFlag = response.getBoolean("accepted");
                    String url = response.getString("eula_url");
                    // Stored in user info, announced, then set on the app, in that order.
                    UserInfoHandler.setEulaFlag(eulaFlag);
                    EventBus.getDefault().post(new EulaEvent(url, true, 200));
                    WorkspaceApp.getInstance().setEulaAccepted(eulaFlag, url, 200);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EulaEvent(null, false, -3));
                }
            }
        }, error -> {
            log.debug("getEulaFlag response error: " + error.getMessage());
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                EventBus.getDefault().post(new EulaEvent(null, false, 504));
            else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new EulaEvent(null, false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                    // A 401 also marks the EULA not accepted on the app, with the status code.
                    WorkspaceApp.getInstance().setEulaAccepted(false, null, error.networkResponse.statusCode);
                }
                EventBus.getDefault().post(new EulaEvent(null, false, error.networkResponse.statusCode));
            }
            else
                EventBus.getDefault().post(new EulaEvent(null, false, -2));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("User-agent", "Android Agent");
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }

    static void setEulaFlag() {
        String url = getBaseUrl() + "/my/eula";
        JSONObject json = new JSONObject();
        try {
            json.put("accepted", true);
        } catch (JSONException e) {
            log.debug("setEulaFlag", e);
        }
        log.debug("setEulaFlag request sent");
        // Records acceptance with PATCH {"accepted": true} and stores what the server returns.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH,
                url,
                json, response -> {
            if (response != null) {
                log.debug("setEulaFlag response: success " + response.toString());
                try {
                    boolean eulaFlag = response.getBoolean("accepted");
                    String eulaUrl = response.getString("eula_url");
                    UserInfoHandler.setEulaFlag(eulaFlag);
                    EventBus.getDefault().post(new EulaEvent(eulaUrl, true, 200));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EulaEvent(null, false, -3));
                }
            }
        }, error -> {
            log.debug("setEulaFlag response error ", error);
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                EventBus.getDefault().post(new EulaEvent(null, false, 504));
            else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new EulaEvent(null, false, -1));
            } else if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new EulaEvent(null, false, error.networkResponse.statusCode));
            }
            else
                EventBus.getDefault().post(new EulaEvent(null, false, -2));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("User-agent", "Android Agent");
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }

    public static void getCloudLinkContactDetails(String[] contactsList) {
        // Nothing is sent for a null or empty list, and no event is posted.
        if (contactsList == null || contactsList.length == 0)
            return;

        JsonObjectRequest jsonObjectRequest;
        StringBuilder builder = new StringBuilder(getCloudLinkImUrl(Constants.UrlTypes.ADMIN));
        builder.append("/users");

        try {
            // Ids are joined with an encoded comma "%2C" after each; the trailing three characters
            // are then cut. Example: ["a", "b"] → ?items=a%2Cb%2C → ?items=a%2Cb.
            builder.append("?items=");
            for (String userId : contactsList) {
                builder.append(userId);
                builder.append(URLEncoder.encode(",", StandardCharsets.UTF_8.name()));
            }

            // drop the trailing encoded comma ("%2C")
            String url = builder.toString().substring(0, builder.toString().length()-3);
            jsonObjectRequest = new JsonObjectRequest(url, null, response -> {

                if (response != null) {
                    try {
                        log.debug(response);

                        //response holds the matching users under _embedded.items
                        JSONArray users = response.getJSONObject("_embedded").getJSONArray("items");
                        List<String> loginIds = new ArrayList<>();
                        List<String> clIds = new ArrayList<>();
                        List<Boolean> canSMS = new ArrayList<>();
                        // Users without a loginId are skipped; the three lists stay index-aligned,
                        // one entry per kept user.
                        for (int i = 0; i < users.length(); i++) {
                            String loginId = users.getJSONObject(i).optString("loginId");
                            if (!TextUtils.isEmpty(loginId)) {
                                loginIds.add(loginId);
                                clIds.add(users.getJSONObject(i).getString("userId"));
                                // getBoolean throws if phoneSmsEnabled is missing, aborting the
                                // whole batch.
                                canSMS.add(users.getJSONObject(i).getBoolean("phoneSmsEnabled"));
                            }
                        }

                        // A second request fetches workspace contacts for the kept login ids;
                        // contacts are stored before the chat ids are attached.
                        if (!loginIds.isEmpty()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user_ids", new JSONArray(loginIds));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CustomRequest customRequest = new CustomRequest(Request.Method.POST, getBaseUrl() + "/batch-get-contacts", jsonObject,
                                    response1 -> {
                                        if (!allowDatabaseAccess) {
                                            return;
                                        }
                                        log.debug("getCloudLinkContactDetails : " + response1.toString().length());
                                        ContactHandler.updateContacts(response1);
                                        ContactHandler.updateCLIds(loginIds, clIds, canSMS);
                                        EventBus.getDefault().post(new CloudContactUpdateEvent(true, 200));
                                    }, error -> {
                                log.debug("getCloudLinkContactDetails: Unable to get user profile!!");
                                error.printStackTrace();
                            }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("Content-Type", "application/json");
                                    headers.put("Accept", "application/json");
                                    headers.put("Authorization", getAuthHeader(false));
                                    return headers;
                                }
                            };
                            customRequest.setShouldCache(false);
                            WorkspaceApp.getInstance().addToRequestQueue(customRequest);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, error -> {
                log.error("getCloudLinkContactDetails error");
                error.printStackTrace();

                // Host and certificate failures end silently; 401 refreshes the chat token, 403
                // disables IM; no failure posts an event.
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                    return;
                else if (error.getCause() != null && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    return;
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }
                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getAuthHeader(true));
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    log.debug("getCloudLinkContactDetails response: " + response.statusCode);
                    try {
                        String jsonString =
                                new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                        JSONObject json = null;
                        if (!TextUtils.isEmpty(jsonString) && !jsonString.equalsIgnoreCase("\"\""))
                            json = new JSONObject(jsonString);
                        if (json == null)
                            json = new JSONObject();
                        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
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
            jsonObjectRequest.setShouldCache(false);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
        }

        catch (Exception e) {
            // Any exception while building the URL or request posts CloudContactUpdateEvent(false,
            // -3).
            e.printStackTrace();
            EventBus.getDefault().post(new CloudContactUpdateEvent(false, -3));
        }

    }

    public static void getCLDetailsForContact(final ImSearchUserContact contact, final ImMessageHandler.ImUserInterface userInterface) {
        String url = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) +"/users";

        try {
            String serviceFilter = "$filter";
            String serviceTop = "$top";
            // Filters for one user whose loginId equals the contact's unique id, at most one
            // result.
            String filterValue = "loginId eq '"+contact.getUniqueId()+"'";

            // URLEncoder encodes $ as %24 and spaces as +: "$top" becomes %24top, "loginId eq 'x'"
            // becomes loginId+eq+%27x%27.
            url = url.concat("?" + URLEncoder.encode(serviceTop, StandardCharsets.UTF_8.name()) + "=1");

            url = url.concat("&" + URLEncoder.encode(serviceFilter, StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode(filterValue, StandardCharsets.UTF_8.name()));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                if (response != null) {
                        try {
                            //response holds the matching users under _embedded.items
                            JSONArray users = response.getJSONObject("_embedded").getJSONArray("items");
                            // With a match, the first user's chat id and SMS flag go on the
                            // contact, the callback runs and an event is posted; no match changes
                            // nothing.
                            if ((users.length() != 0)) {
                                    contact.setClId(users.getJSONObject(0).getString("userId"));
                                    contact.setSMSEnabled(users.getJSONObject(0).getBoolean("phoneSmsEnabled"));
                                    userInterface.getUserCLDetailsDone();
                                    EventBus.getDefault().post(new CloudContactUpdateEvent(true, 200));
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, error -> {
                    log.error("getCLDetailsForContact error");
                error.printStackTrace();

                if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                    return;
                else if (error.getCause() != null && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    return;
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401)
                        UserInfoHandler.refreshCloudLinkToken();
                    if (error.networkResponse.statusCode == 403)
                        WorkspaceApp.getInstance().setImEnabled(false);
                }

                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", getAuthHeader(true));
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        log.debug("getCLDetailsForContact response:" + response.statusCode);
                        try {
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                            JSONObject json = null;
                            if (!TextUtils.isEmpty(jsonString) && !jsonString.equalsIgnoreCase("\"\"")) {
                                json = new JSONObject(jsonString);
                            }
                            if (json == null)
                                json = new JSONObject();
                            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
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
                jsonObjectRequest.setShouldCache(false);
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
                WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);

            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImMessageEvent(false, "", -3));
            }

        }

    public static void getSelfSMSEnabled() {
            String url = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) + "/users/me";
            JSONObject jsonObject = new JSONObject();
            try {
                // enables SMS for the current user with a randomly generated phone number
                int countryCode = (int)(Math.random() * 1000);
                int phoneNumber = (int)(Math.random() * 10000);
                // Math.random()*1000 gives 0 to 999 and *10000 gives 0 to 9999, so %3d and %4d
                // never overflow; shorter values are space-padded. Example: 7 and 42 → "+1  7555
                // 42".
                String phone = String.format(Locale.US, "+1%3d555%4d", countryCode, phoneNumber);
                jsonObject.put("phoneSmsEnabled", true);
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, url, jsonObject, response -> {
                log.debug("getSelfSMSEnabled details:" + response);
                // Success is reported as LoginNetworkEvent 200.
                EventBus.getDefault().post(new LoginNetworkEvent(200, null));
            }, error -> {
                log.error("getSelfSMSEnabled error", error);

                if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                    EventBus.getDefault().post(new LoginNetworkEvent(504, null));
                else if (error.getCause() != null && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }
                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
                }

                else
                    EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getAuthHeader(true));
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setShouldCache(false);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
            WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private static void updateLastMobileLogin() {
        // Posts a tags object describing this login to the chat admin service; success and failure
        // are only logged.
        JSONObject tags = new JSONObject();
        JSONObject lastTeamworkMobileLogin = new JSONObject();
        try {
            lastTeamworkMobileLogin.put("applicationVersion", "1.20.2009.10");
            // loginDate is now formatted by CommonUtils; distribution follows isDevelopmentSystem
            // and locale is the language code.
            lastTeamworkMobileLogin.put("loginDate", CommonUtils.getFormattedTimeFromMs(System.currentTimeMillis()));
            lastTeamworkMobileLogin.put("applicationId", "com.prisavik.teamwork");
            lastTeamworkMobileLogin.put("distribution", CommonUtils.isDevelopmentSystem() ? "development" : "production");
            lastTeamworkMobileLogin.put("locale", Locale.getDefault().getLanguage());
            tags.put("lastTeamworkMobileLogin", lastTeamworkMobileLogin);
        } catch (JSONException e) {
            log.error("updateLastMobileLogin:" + e);
        }
        String url = VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.ADMIN) + "/users/me/tags";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, tags, response -> {
            log.debug("updateLastMobileLogin: Success");
        }, error -> {
            log.error("updateLastMobileLogin:", error);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(true));
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
