package com.prisavik.teamwork.utilities;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ConferenceDashboardEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MyDashboardWorkspaceEvent;
import com.prisavik.teamwork.event.SearchWSEvent;
import com.prisavik.teamwork.event.UpdateWsAvatarEvent;
import com.prisavik.teamwork.event.WorkspaceUpdateEvent;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that call the user's channel server through Volley. Results are reported through
 * EventBus events, not return values. Status codes in events: the HTTP status, 504 for an unknown
 * host, -1 for a certificate failure, -2 when no response was received, and -3 when the response
 * JSON could not be parsed.
 */
public class VolleyHelperClass {

    private static final String REFRESH_TOKEN_TIMEOUT = "RefreshToken";
    private static Logger log = Logger.getLogger(VolleyHelperClass.class);
    private static final String TAG = VolleyHelperClass.class.getSimpleName();
    /**
     * When false, getAuthHeader throws, getDashboard sends nothing, and listeners that check this
     * flag drop their responses without posting events.
     */
    private static boolean allowDatabaseAccess = true;
    private static Boolean isRenewTokenRunning = false;

    /**
     * getOwnerProfile function to get profile information of user
     */
    public static void getOwnerProfile() {
        JsonObjectRequest ownerProfileRequest = new JsonObjectRequest(getBaseUrl() + "/my/contact", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseString =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                log.debug("getOwnerProfile: Owner Profile Called successfully " + responseString);
                // Contact data is updated and login continues only when the user info was
                // accepted. Otherwise the login is reported as 404.
                if (UserInfoHandler.updateUserInfo(response)) {

                    ContactHandler.contactUpdate(response, "From Volley get Dashboard user profile info");

                    // On the CloudLink path, no LoginNetworkEvent is posted here. The 200 login
                    // event is posted directly only on the other branch.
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
                // The classification order matters. DNS failure (504) comes first, then a
                // CertificateException nested two causes deep (-1), then the HTTP status, and
                // finally -2 when there is no response at all. Cause-based failures carry no
                // networkResponse.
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
                return getRequestHeader();
            }
        };

        ownerProfileRequest.setShouldCache(false);
        // Volley's DefaultRetryPolicy with 20000 ms, one retry and backoff 2.0 gives a first
        // attempt of 20 s. The retry gets 20000 + 20000 * 2 = 60000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 1, 2.0f);
        ownerProfileRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(ownerProfileRequest);
    }

    /**
     * Converts every AuthFailureError into "", so callers must treat an empty string as "no
     * authorization available".
     */
    public static String getAuthHeaderNoException(boolean isCloudLink){
        try {
            return getAuthHeader(isCloudLink);
        } catch (AuthFailureError e) {
            return "";
        }
    }
    /**
     * Throws when access is disabled, when no user info is stored, or when the decrypted token is
     * empty. The stored token is decrypted on every call. isCloudLink selects the CloudLink token
     * instead of the regular one.
     */
    public static String getAuthHeader(boolean isCloudLink) throws AuthFailureError {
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
                // Example: a decrypted token abc becomes "Bearer abc".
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
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getAuthHeader(false));
        return headers;
    }

    /**
     * All services use the same API version. Any type not listed yields "".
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
        // The service name becomes the first host label in front of the production or development
        // API domain. The version becomes the path.
        return Uri.parse(String.format("https://%s.%s/%s", service,
                CommonUtils.isDevelopmentSystem() ? "dev.api.prisavik.io" : "api.prisavik.io", version)).toString();
    }


    /**
     * getDashboard : Function to get dashboard data (subscriptions, workspaces, active conferences) from server
     */
    public static void getDashboard() {

        NewRelicUtils.getInstance().reportRefreshWorkspacesList();
        log.debug("getDashboard Url " + getBaseUrl() + "/my/dashboard");
        // Checked here before any request is built, and again in the listener, because the flag
        // can change while the request is in flight.
        if (!allowDatabaseAccess) {
            return;
        }
        JsonObjectRequest dashboardRequest = new JsonObjectRequest(getBaseUrl() + "/my/dashboard",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!allowDatabaseAccess) {
                    return;
                }
                String responseString =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);

                log.debug("getDashboard:response:" + responseString);
                try {
                    // The owner profile is requested on every dashboard response, before parsing
                    // starts. The login event it leads to is independent of whether the dashboard
                    // JSON below parses.
                    getOwnerProfile();
                    String nextAnchorString = response.getString("next_anchor");
                    log.debug("Response : " + nextAnchorString);
                    UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
                    // The server's next_anchor is stored only when none is saved yet or the saved
                    // one is "0". Later dashboard calls never overwrite an existing anchor.
                    if (TextUtils.isEmpty(userInfo.getNextAnchor()) || userInfo.getNextAnchor().equalsIgnoreCase("0")) {
                        userInfo.setNextAnchor(nextAnchorString);
                        log.debug("Calling updateUserInfoFields from getDashboard");
                        UserInfoHandler.updateUserInfoFields(userInfo);
                    }

                    // Subscriptions are stored before workspaces. If either array is missing,
                    // getJSONArray throws and the rest is skipped. Work done earlier in this block
                    // (profile request, anchor) is not undone.
                    WorkspaceTeamHandler.updateUserSubscription(response.getJSONArray("subscriptions"), "From Volley get Dashboard subscribed ws list");
                    WorkspaceTeamHandler.updateWorkspaces(response.getJSONArray("workspaces"));

					// Start : Conference Data
                    JSONArray activeConfArray = response.optJSONArray("active_conferences");
                    if (activeConfArray != null) {
                        String temp = !(activeConfArray instanceof JSONArray) ? activeConfArray.toString()
                                : JSONArrayInstrumentation.toString((JSONArray) activeConfArray);
                        log.debug("Active conf : " + temp);
                        ConferenceHandler.updateConferences(activeConfArray);
                    }
                    // End : Conference Data

                    EventBus.getDefault().post(new MyDashboardWorkspaceEvent(true, 0));
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(true, 0));
                    EventBus.getDefault().post(new ConferenceDashboardEvent(true, 0));
                } catch (JSONException e) {
                    log.error("JSONException in getSearchWorkspaceResults:" + e);
                    // A parse failure posts only WorkspaceUpdateEvent with -3. The dashboard and
                    // conference events are not posted on this path.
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
                    // A 401 triggers a credential update before the failure events are posted.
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
                // getRequestHeader runs first and throws when no user info is stored, so
                // getMyInfo() is known to be non-null by the time it is dereferenced here. Keep
                // that order.
                headers.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
                return headers;
            }
        };
        dashboardRequest.setShouldCache(false);
        // The dashboard is never retried: 20 s timeout, zero retries. The backoff value has no
        // effect with no retries.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, 0.0f);
        dashboardRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(dashboardRequest);
    }

    public static void getSearchWorkspaceResults(final String searchString) {
        // The search text is URL-encoded. At most 1000 results are requested, starting at index 0.
        JsonObjectRequest searchWsRequest = new JsonObjectRequest(getBaseUrl() + "/workspaces?q=" + Uri.encode(searchString) +
                "&index=0&max=1000", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!allowDatabaseAccess) {
                    return;
                }
                String responseStr =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                log.debug("getSearchWSResults:response:" + responseStr);

                try {
                    JSONArray itemsArray = response.getJSONArray("items");
                    NewRelicUtils.getInstance().reportSearchForWorkspace(searchString, itemsArray.length());
                    List<Team> teamList = new ArrayList<>();
                    JSONObject workspaceObj;
                    for (int i = 0; i < itemsArray.length(); i++) {
                        workspaceObj = itemsArray.getJSONObject(i);
                        // Only "topic" channels are kept. A missing channelType, jid, title or
                        // description throws and fails the whole search with -3.
                        if (workspaceObj.getString("channelType").equals("topic")) {
                            String wsJid = workspaceObj.getString("jid");
                            String wsTitle = workspaceObj.getString("title");
                            String wsDesc = workspaceObj.getString("description");
                            // avatar_id is optional and becomes "" when absent.
                            String wsAvatarId = workspaceObj.optString("avatar_id");
                            Team searchWsTeam = new Team(null, wsJid, wsTitle, wsDesc, null, null,
                                    null, null, null, null, null, null, 0, 0,
                                    0, null, wsAvatarId, 0);
                            teamList.add(searchWsTeam);
                        }
                    }
                    // String.compareTo is case-sensitive, so upper case sorts before lower case:
                    // "Zeta" comes before "alpha".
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
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(false, HttpURLConnection.HTTP_GATEWAY_TIMEOUT));
                } else if (null != error.getCause() && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new SearchWSEvent(false, -1, null));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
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
        // Pending requests tagged "searchWorkspace" are cancelled before the new one is queued
        // under the same tag. Volley does not deliver results for cancelled requests, so only the
        // newest search normally posts a SearchWSEvent.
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
        JsonObjectRequest createWsRequest = new JsonObjectRequest(getBaseUrl() + "/workspaces",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseStr =
                        !(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString((JSONObject) response);
                // Only the response length is logged, not its content.
                log.debug("createWorkspace:response:" + responseStr.length());
                try {
                    // Success posts no event from here. Only a parse failure posts
                    // CreateWorkSpaceEvent (type 2, -3).
                    String wsJid = response.getString("jid");
                    JSONArray subscribersArray = response.getJSONArray("subscribers");
                    WorkspaceTeamHandler.updateWorkspaceMetadata(response, wsJid, "From Volley Create WS");
                    WorkspaceTeamHandler.updateSubscribers(subscribersArray, wsJid, true, "From Volley Create WS");
                    NewRelicUtils.getInstance().reportCreateWorkspace(wsJid);

                } catch (JSONException e) {
                    log.error("createWorkspace:" + e);
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2,
                            false, -3, (Team) null));
                }
                // Runs after both the success and the parse-failure paths.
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
        // Returns "" when no user info is stored, which leaves request URLs without a host.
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
        // The user-avatar path replaces the workspace path when isUserAvatar is true.
        deleteAvatarUrl = getBaseUrl() + "/" + wsJid + "/avatar";
        if (isUserAvatar) {
            deleteAvatarUrl = getBaseUrl() + "/my/contact/avatar";
        }
        log.debug("deleteAvatar: URL :" + deleteAvatarUrl);
        StringRequest deleteAvatarRequest = new StringRequest(Request.Method.DELETE,
                deleteAvatarUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log.debug("deleteAvatar:response:" + response);
                if (isUserAvatar) {
                    // The user avatar result goes out as CreateWorkSpaceEvent type 3 with a final
                    // false. updateAvatar uses true in that position. Workspace avatars use
                    // UpdateWsAvatarEvent.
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
                // Only Authorization is sent, since this DELETE carries no JSON body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getAuthHeader(false));
                return headers;
            }
        };
        deleteAvatarRequest.setShouldCache(false);
        // No retry policy is set here, so Volley's default applies.
        WorkspaceApp.getInstance().addToRequestQueue(deleteAvatarRequest);
    }

    /**
     * updateAvatar : Function to update/create new avatar
     *
     * @param jsonObject
     * @param url
     */
    public static void updateAvatar(JSONObject jsonObject, String url) {
        // This runs blocking network I/O on the calling thread, unlike the queued Volley requests.
        // The URL must be https, because the connection is cast to HttpsURLConnection.
        try {
            String avatarData = jsonObject.getString("data");
            log.debug("VolleyHelperClass:updateAvatar: " + avatarData.length());
            URL urlObj = new URL(url);
            HttpsURLConnection connection =
                    (HttpsURLConnection) URLConnectionInstrumentation.openConnection(urlObj.openConnection());
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            connection.setRequestProperty("Authorization", getAuthHeader(false));
            connection.setRequestMethod("PUT");
            OutputStream out = connection.getOutputStream();
            // The "data" field is Base64 text. It is decoded and sent as the raw body, labelled
            // image/jpeg.
            out.write(Base64.decode(avatarData, Base64.DEFAULT));
            out.flush();
            int statusCode = connection.getResponseCode();
            log.debug("avatar upload status = " + statusCode);
            String responseMsg = connection.getResponseMessage();
            log.debug("avatar upload response = " + responseMsg);
            // Only 200 and 201 count as success. The response body is read only to be logged.
            if ((statusCode == HttpsURLConnection.HTTP_OK) || (statusCode == HttpsURLConnection.HTTP_CREATED)) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    log.debug("SetAvatar:line:" + inputLine);
                }
                in.close();
                connection.disconnect();

                EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                        true, statusCode, true));
            } else {
                // A 401 triggers a credential update before the failure event is posted.
                if (statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }
                EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                        false, statusCode, true));
            }
        } catch (JSONException e) {
            log.error("updateAvatar" + e);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -3, true));
        } catch (IOException e) {
            log.error("updateAvatar" + e);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -2, true));
        } catch (AuthFailureError authFailureError) {
            log.error("updateAvatar" + authFailureError);
            EventBus.getDefault().post(new CreateWorkSpaceEvent(3,
                    false, -1, true));
        }
    }

}
