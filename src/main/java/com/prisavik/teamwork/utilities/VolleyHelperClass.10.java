package com.prisavik.teamwork.utilities;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CloudContactUpdateEvent;
import com.prisavik.teamwork.event.EulaEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MessageUpdateEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build Volley requests for the workspace API (getBaseUrl) and the CloudLink
 * admin API (getCloudLinkImUrl), queue them on WorkspaceApp and report outcomes as EventBus
 * events. Codes: 200 success, 504 unknown host, -1 certificate failure, -2 no response, -3 a local
 * exception or an unreadable response field, otherwise the HTTP status.
 */
public class VolleyHelperClass {

    private static Logger log = Logger.getLogger(VolleyHelperClass.class);

    /**
     * Checked before batch contact results are written. When false, those results are discarded.
     */
    private static boolean allowDatabaseAccess = true;

    public static void editMessageForWorkspace(String id, String postID, final JSONObject json) {
        String baseUrl = getBaseUrl();
        String url = baseUrl + "/" + id + "/content/posts/" + postID;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH, url, json,
                response -> {
                    log.debug("editMessageForWorkspace : Edited message successfully");
                    EventBus.getDefault().post(new MessageUpdateEvent(true, postID, 200));
                }, error -> {
            error.printStackTrace();
            // Codes posted: 504 when the host cannot be resolved, -1 when a CertificateException
            // sits two causes deep, the HTTP status when a response arrived, otherwise -2. The
            // cause checks come first because such failures arrive without an HTTP status.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, 504));
            else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException)
                EventBus.getDefault().post(new MessageUpdateEvent(false, postID, -1));
            else if (error.networkResponse != null) {
                // A 401 refreshes the workspace credentials, but the failure is still posted with
                // status 401. The edit is not re-sent.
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
        // The first timeout is 20 s. With backoff multiplier 2, Volley adds twice the current
        // timeout on each retry, so a retry waits 60 s. Every request in this class uses this
        // policy.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }

    public static void setEmojiForWsMessage(String id, String emojiCode, String postID) {
        String baseUrl = getBaseUrl();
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
                        // A successful reaction is only logged. No event is posted for success or
                        // for failure.
                        if (response != null)
                            log.debug("Emoji response: success " + response.toString());
                    }, error -> {
                error.printStackTrace();
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401)
                        UserInfoHandler.updateUserCredentials();
                }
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getBaseUrl() + "/my/eula",
                null, response -> {
            if (response != null) {
                log.debug("getEulaFlag response: success " + response.toString());
                // A missing accepted or eula_url field posts failure -3 instead of storing
                // anything. A null response posts no event at all.
                try {
                    boolean eulaFlag = response.getBoolean("accepted");
                    String url = response.getString("eula_url");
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
                // A 401 also records the EULA as not accepted with a null URL before the failure
                // event is posted.
                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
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
                // Only the two EULA calls send a User-agent header.
                headers.put("User-agent", "Android Agent");
                return headers;
            }
        };
        // With caching off, this GET always reaches the server, so a change in acceptance shows up
        // on the next call.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        WorkspaceApp.getInstance().addToRequestQueue(request);
    }

    /**
     * Marks the EULA accepted on the server. Unlike getEulaFlag, success updates UserInfoHandler
     * and posts the event but does not call setEulaAccepted.
     */
    static void setEulaFlag() {
        String url = getBaseUrl() + "/my/eula";
        JSONObject json = new JSONObject();
        try {
            json.put("accepted", true);
        } catch (JSONException e) {
            log.debug("setEulaFlag", e);
        }
        log.debug("setEulaFlag request sent");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PATCH,
                url,
                json, response -> {
            if (response != null) {
                log.debug("setEulaFlag response: success " + response.toString());
                try {
                    boolean eulaFlag = response.getBoolean("accepted");
                    String url1 = response.getString("eula_url");
                    UserInfoHandler.setEulaFlag(eulaFlag);
                    EventBus.getDefault().post(new EulaEvent(url1, true, 200));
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

    /**
     * Looks up CloudLink users by id, then fetches their workspace contacts in one batch. Null or
     * empty input returns without any request or event.
     */
    public static void getCloudLinkContactDetails(String[] contactsList) {
        if (contactsList == null || contactsList.length == 0)
            return;

        JsonObjectRequest jsonObjectRequest;
        StringBuilder builder = new StringBuilder(getCloudLinkImUrl(Constants.UrlTypes.ADMIN));
        builder.append("/users");

        try {
            builder.append("?items=");
            // Each id is followed by URLEncoder's "%2C", three characters, and the URL below cuts
            // the last three. For ids a and b the builder ends "?items=a%2Cb%2C" and becomes
            // "?items=a%2Cb". The early return above guarantees there is always a trailing "%2C"
            // to cut.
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
                        // The three lists stay index-aligned: position i in each describes the
                        // same user, and updateCLIds receives them in that form. Users without a
                        // loginId are left out of all three. A missing userId or phoneSmsEnabled
                        // throws and abandons the whole batch without posting any event.
                        List<String> loginIds = new ArrayList<>();
                        List<String> clIds = new ArrayList<>();
                        List<Boolean> canSMS = new ArrayList<>();
                        for (int i = 0; i < users.length(); i++) {
                            String loginId = users.getJSONObject(i).optString("loginId");
                            if (!TextUtils.isEmpty(loginId)) {
                                loginIds.add(loginId);
                                clIds.add(users.getJSONObject(i).getString("userId"));
                                canSMS.add(users.getJSONObject(i).getBoolean("phoneSmsEnabled"));
                            }
                        }

                        // Second step: the login ids go to the workspace batch endpoint with
                        // getAuthHeader(false), while the lookup above used getAuthHeader(true).
                        // If no user had a loginId, no second request is made and no event is
                        // posted.
                        if (!loginIds.isEmpty()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user_ids", new JSONArray(loginIds));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CustomRequest customRequest = new CustomRequest(Request.Method.POST, getBaseUrl() + "/batch-get-contacts", jsonObject,
                                    response1 -> {
                                        // When allowDatabaseAccess is false the response is
                                        // dropped: contacts are not written and no
                                        // CloudContactUpdateEvent is posted.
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
                // Network failures post no event here. Only exceptions thrown while the request is
                // built and queued reach the outer catch and post -3. A 401 refreshes the
                // CloudLink token rather than the workspace credentials, and a 403 turns IM off.
                log.error("getCloudLinkContactDetails error");
                error.printStackTrace();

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
                    // Every getCloudLinkImUrl request in this class passes true here, and every
                    // getBaseUrl request passes false.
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
            e.printStackTrace();
            EventBus.getDefault().post(new CloudContactUpdateEvent(false, -3));
        }

    }

    /**
     * Fills the contact's CloudLink id and SMS flag from the first user whose loginId equals the
     * contact's unique id. When no user matches, neither the callback nor any event fires.
     */
    public static void getCLDetailsForContact(final ImSearchUserContact contact, final ImMessageHandler.ImUserInterface userInterface) {
        String url = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) +"/users";

        try {
            String serviceFilter = "$filter";
            String serviceTop = "$top";
            String filterValue = "loginId eq '"+contact.getUniqueId()+"'";

            // URLEncoder turns "$" into "%24", spaces into "+" and quotes into "%27". For unique
            // id bob the query becomes "?%24top=1&%24filter=loginId+eq+%27bob%27". $top=1 limits
            // the result to one user, which is why only index 0 is read below.
            url = url.concat("?" + URLEncoder.encode(serviceTop, StandardCharsets.UTF_8.name()) + "=1");

            url = url.concat("&" + URLEncoder.encode(serviceFilter, StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode(filterValue, StandardCharsets.UTF_8.name()));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                if (response != null) {
                        try {
                            //response holds the matching users under _embedded.items
                            JSONArray users = response.getJSONObject("_embedded").getJSONArray("items");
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

    /**
     * Sends a PUT to /users/me that turns SMS on. The outcome is posted as a LoginNetworkEvent
     * using the same codes as the other calls.
     */
    public static void getSelfSMSEnabled() {
            String url = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) + "/users/me";
            JSONObject jsonObject = new JSONObject();
            try {
                // enables SMS for the current user with a randomly generated phone number
                int countryCode = (int)(Math.random() * 1000);
                // Math.random() is below 1, so countryCode is 0 to 999 and phoneNumber is 0 to
                // 9999. With 123 and 4567 the string is "+11235554567".
                int phoneNumber = (int)(Math.random() * 10000);
                String phone = String.format(Locale.US, "+1%3d555%4d", countryCode, phoneNumber);
                jsonObject.put("phoneSmsEnabled", true);
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, url, jsonObject, response -> {
                log.debug("getSelfSMSEnabled details:" + response);
                EventBus.getDefault().post(new LoginNetworkEvent(200, null));
            }, error -> {
                log.error("getSelfSMSEnabled error", error);

                if (error.getCause() != null && error.getCause() instanceof UnknownHostException)
                    EventBus.getDefault().post(new LoginNetworkEvent(504, null));
                else if (error.getCause() != null && error.getCause().getCause() != null
                        && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
                } else if (error.networkResponse != null) {
                    // A 401 refreshes the CloudLink token and a 403 turns IM off. Both still post
                    // their status code.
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

    /**
     * Posts login metadata as a tag on the current CloudLink user. Failures are only logged and
     * nothing is posted.
     */
    private static void updateLastMobileLogin() {
        JSONObject tags = new JSONObject();
        JSONObject lastTeamworkMobileLogin = new JSONObject();
        try {
            lastTeamworkMobileLogin.put("applicationVersion", "1.20.2009.10");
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
                // No Content-Type here, because JsonObjectRequest supplies application/json
                // through getBodyContentType.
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
