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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.event.WorkspaceItemUpdateEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.fragment.NewImMessageFragment;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send Volley requests to the server at getBaseUrl(). Every request carries an
 * Authorization header, and results are reported through EventBus events or the caller's callback.
 */
public class VolleyHelperClass {
    private static Logger log = Logger.getLogger(VolleyHelperClass.class);

    private static boolean allowDatabaseAccess = true;

    /**
     * Searches contacts for a new IM conversation and returns the matches through searchResponse
     * on both success and failure.
     */
    public static void getImEnabledSearchUser(String query, NewImMessageFragment.ImSearchContacts searchResponse, boolean isInterOp) {
        String url = getBaseUrl() + "/contacts?q=" + query + "&filter=none";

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
                        // In interop mode only contacts that have an IM address are kept.
                        // Otherwise every contact returned is kept.
                        if (!TextUtils.isEmpty(imAddresses) || !isInterOp) {
                            String emailAddresses = contactFromResponse.optString("email_addresses");
                            String phoneNumbers = contactFromResponse.optString("phone_numbers");
                            String businessAddress = contactFromResponse.optString("business_address");
                            String homeAddress = contactFromResponse.optString("home_address");
                            String otherAddress = contactFromResponse.optString("other_address");
                            Contact contact = new Contact(null, userId, givenName, surname, displayName, casId, imAddresses, emailAddresses,
                                    phoneNumbers, businessAddress, homeAddress, otherAddress, null, false, false, false);
                            contacts.add(contact);
                        }
                    }
                    // An empty message string marks success. On failure the list is null and the
                    // message names the kind of error.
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

        // Caching is off, so every call reaches the server instead of returning an earlier reply.
        jsonObjReq.setShouldCache(false);
        // The first attempt times out after 20 s. If Volley retries, it grows the timeout by twice
        // its current value, giving 20 s + 40 s = 60 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

        // Adding request to request queue
        WorkspaceApp.getInstance().cancelPendingRequests("searchUser");
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjReq, "searchUser");
    }

    /**
     * Searches contacts for workspace creation and posts the result, or the failure status, as a
     * CreateWorkSpaceEvent.
     */
    public static void getListOfSearchUser(final String userSearch) {
        String url = getBaseUrl() + "/contacts?q=" + userSearch;

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("getUserSearchResults:response:"+response.toString());
                try {
                    JSONArray contactRecords = response.getJSONArray("contacts");
                    List<Contact> contacts = new ArrayList<>();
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

                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, true, 200, contacts));
                } catch (JSONException jsonException) {
                    // On a JSON error no event is posted, so subscribers waiting for search
                    // results get nothing for this call.
                    log.error("getListOfSearchUser:" + jsonException);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.error("getListOfSearchUser:Unable to get user list!!");
                error.printStackTrace();
                List<Contact> contacts = new ArrayList<>();
                // Failures are mapped to one status code in a fixed order: an unknown host reports
                // 504, a certificate failure two causes deep reports -1, any HTTP reply reports
                // its own status, and anything else, such as a timeout with no reply, reports -2.
                // The first match wins, so the two cause checks must stay ahead of the
                // networkResponse check.
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, 504, contacts));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(1, false, -1, contacts));
                } else if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        // A 401 only starts a credential refresh. This request is not re-sent, and
                        // the 401 is still posted so listeners see the failure.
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

    /**
     * Asks the server whether a workspace title is usable and reports the outcome as a
     * CreateWorkSpaceEvent carrying the title.
     */
    public static void isValidWorkSpaceName(final String workSpaceTitle) {
        JSONObject contactList = new JSONObject();
        try {
            contactList.put("title", workSpaceTitle);
        } catch (JSONException jsonException) {
            log.error("isValidWorkSpaceName:" +jsonException);
        }

        String url = getBaseUrl() + "/workspaces/checkname";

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
                // The success event for a name check is posted here, on any status from 200
                // through 204 and before the body is parsed, because the response listener below
                // is empty. A body that later fails to parse still leaves this success event
                // posted, followed by an error callback.
                if ((response.statusCode >= HttpURLConnection.HTTP_OK) && (response.statusCode <= HttpURLConnection.HTTP_NO_CONTENT)) {
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(0, true, 0, workSpaceTitle));
                }

                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // An empty body, as a 204 reply sends, becomes an empty JSONObject instead of
                    // a parse error, so the request still completes as a success.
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

    /**
     * Subscribes the user to the workspace's posts. On success, it refreshes the workspace
     * metadata and subscriber list.
     */
    public static void followWorkspace(final Team workspace) {
        final String wsJid = workspace.getWsJid();

        JSONObject contactList = new JSONObject();
        try {
            // The body maps "<wsJid>/posts" to "moderator". For example, wsJid "ws1" gives
            // {"ws1/posts":"moderator"}.
            contactList.put(wsJid+"/posts", "moderator");
        } catch (JSONException jsonException) {
            log.error("followWorkspace:" + jsonException);
        }

        String url = getBaseUrl() + "/my/subscribed";

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                log.debug("followWorkspace - response :" + response);
                // The workspace object is passed along so that the metadata fetch posts a
                // WorkspaceItemUpdateEvent when it finishes. The subscriber list is then fetched
                // separately.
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

    /**
     * This overload passes no workspace, so neither success nor failure posts a
     * WorkspaceItemUpdateEvent; only the stored metadata is updated.
     */
    static void getWSMetadata(final String wsId) {
        getWSMetadata(wsId, null);
    }

    private static void getWSMetadata(final String wsId, final Team workspace) {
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
                if (workspace != null) {
                    // On failure the unchanged workspace is still posted with status 0, so a
                    // screen waiting after a follow is released even without fresh metadata.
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
        // Only the first half of the id is logged. For example, "abcdef12" is logged as
        // "abcd********".
        log.debug("saveRecentMsgId:" + lastReadId.substring(0, lastReadId.length() / 2) + "********");
        JSONObject markAsRead = new JSONObject();
        try {
            markAsRead.put("last_read_id", lastReadId);
        } catch (JSONException jsonException) {
            log.error("saveRecentMsgId" + jsonException);
            // The method returns without sending, since the request would otherwise go out without
            // its body.
            return;
        }

        String url = getBaseUrl() + "/" + wsJid + "/last_read_id";

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The local workspace is updated only after the server has accepted the new
                // marker, and only while database access is allowed.
                if (!allowDatabaseAccess) return;
                Team ws = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
                if (ws != null) {
                    ws.setWsLastReadId(lastReadId);
                    // The unread count is the number of stored messages after the new last read
                    // id. A null list counts as 0.
                    List<Message> messages = MessagesHandler.getMessagesAfterLastReadId(lastReadId);
                    if (messages != null) {
                        ws.setWsUnreadCount(messages.size());
                    } else {
                        ws.setWsUnreadCount(0);
                    }
                    WorkspaceTeamHandler.updateWorkspaceFields(ws, messageSource);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.debug("saveRecentMsgId:Saving recent message Id to server failed!!");
                error.printStackTrace();
                if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new MessageEvent(false, 504));
                } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new MessageEvent(false, -1));
                } else if (error.networkResponse != null) {
                    // Unlike the other handlers, a 401 here only posts the status; no credential
                    // refresh is started.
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
        // The read marker is pushed to the server only on a refresh or when called from the poll
        // path. The from value must be non-null, since equals is called on it.
        final boolean updateLastRead = isRefresh || from.equals("From Poll notification workspace metadata");
        // IMMEDIATE lets Volley take this request ahead of NORMAL requests already waiting in the
        // queue.
        final Request.Priority priority = immediateFeedback ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;
        final String MESSAGE_COUNT= "40";

        String url = getBaseUrl() + "/" + wsJid + "/content/posts";
        // The page size of 40 is sent only when beforeId is empty. For example, with wsJid "ws1",
        // an empty beforeId and after "m9", the URL ends in "/ws1/content/posts?max=40&before=m9".
        if (TextUtils.isEmpty(beforeId)) {
            url = url + "?max=" + MESSAGE_COUNT;
        }
        if (!TextUtils.isEmpty(after)) {
            url = url + "&before=" + after;
        }

        // When database access is off, this returns before any request is queued, so no listener
        // or event fires for this call.
        if (!allowDatabaseAccess) return;
        log.debug("getWorkSpaceMessages for " + wsJid);
        Response.Listener<JSONArray> reponseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (!allowDatabaseAccess) return;
                log.debug("getWorkSpaceMessages:response:"+response.length());
                // The reported size is the character length of the whole response text, alongside
                // the requested page size of 40.
                NewRelicUtils.getInstance().reportLoadMessages("Workspace Messages", wsJid, String.valueOf(response.toString().length()), MESSAGE_COUNT);
                MessagesHandler.updateMessages(response,from, wsJid);
                // The flag is checked again after the messages are stored, so the read-marker
                // update and the success event are skipped if access was switched off while
                // updating.
                if (!allowDatabaseAccess) return;

                String lastMsgId = MessagesHandler.getLastMsgId(wsJid);
                // Three things must all hold here: a stored last id exists, this is a refresh or
                // poll call, and the page was not empty. An empty page then never moves the read
                // marker.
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

    /**
     * Fetches a single post by its content URI and stores it. Success posts no event; only
     * failures post a MessageEvent.
     */
    public static void getMessageContent(final String wsJid, final boolean immediateFeedback, final String content_getUri) {

        final Request.Priority priority = immediateFeedback ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;

        String url = getBaseUrl() + "/" + wsJid + "/content/posts/" + content_getUri;

        Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The source string tags where the update came from when the message is stored.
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
}
