package com.prisavik.teamwork.utilities;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.AtMentionEvent;
import com.prisavik.teamwork.event.FileEvent;
import com.prisavik.teamwork.event.FileMessageUploadEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.event.MyAtMentionEvent;
import com.prisavik.teamwork.event.MyDashboardEvent;
import com.prisavik.teamwork.event.MyDashboardTaskEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.UpdatedMyTasks;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one Volley request against getBaseUrl(), queue it on the app-wide
 * queue, and report the outcome through EventBus events rather than return values.
 */
public class VolleyHelperClass {

    private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(VolleyHelperClass.class);
    /**
     * When false, the mention fetch is skipped before any request is made, and the file and
     * personal-data handlers return before writing anything.
     */
    private static boolean allowDatabaseAccess = true;

    /**
     * Get the current tasks
     *
     * @param after    -Post Id of post after which all the posts is to be fetced
     * @param before   -Post Id of the post before which all the post is to be fetched
     * @param taskState type of task to be filtered in
     */
    public static void getTasksDashboard(String after, String before, String taskState) {
        String url = getBaseUrl() + "/my/tasks";
        // The query always starts with '?', so every later parameter can begin with '&'. Only a
        // request without a cursor gets max=200. For example, after empty, taskState "open" and
        // before "p9" give "/my/tasks?max=200&task_state=open&before=p9".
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
            TaskHandler.taskArrayUpdate(response, "From Volley get Dashboard Task list", "");
            EventBus.getDefault().post(new MyDashboardTaskEvent(true));
        }, error -> {
            Log.e("VolleyHelperClass", "getTasksDashboard: " + error.networkResponse);
            error.printStackTrace();
            EventBus.getDefault().post(new MyDashboardTaskEvent(false));
            // The cause checks must come before networkResponse, because DNS and certificate
            // failures arrive with no response. Event codes: 504 for an unknown host, -1 for a
            // certificate failure wrapped two levels deep, the HTTP status when there is one, and
            // -2 for anything else.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new UpdatedMyTasks(false, 504));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new UpdatedMyTasks(false, -1));
            } else if (error.networkResponse != null) {
                // On 401 the credential refresh is triggered first, and the failure event is still
                // posted with the 401 code.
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
                return Priority.IMMEDIATE;
            }
        };
        // Caching is off, so every call reaches the server.
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        // This allows one retry. Volley grows the timeout by timeout * 2.0 on retry, so the first
        // attempt waits 20 s and the retry 60 s, about 80 s before the error listener runs.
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
        // At most 20 mentions per page. When both cursors are given, after wins and before is
        // ignored.
        String url = getBaseUrl() + "/my/mentions?max=" + 20;

        if (!TextUtils.isEmpty(after)) {
            url = url + "&after=" + after;
        } else if (!TextUtils.isEmpty(before)) {
            url = url + "&before=" + before;
        }
        // This returns without posting any event, so subscribers waiting for MyAtMentionEvent get
        // no reply.
        if (!allowDatabaseAccess) {
            return;
        }
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, response -> {
            log.debug("getDashboardAtMentions response: success " + response.toString().length());

            String last_tag;
            try {
                // Mentions are stored before the events are posted, so subscribers read updated
                // data. The id of the last element becomes the next paging cursor, and it is null
                // for an empty page.
                if (response.length() > 0) {
                    AtMentionsHandler.updateAtMentions(response);
                    last_tag = response.getJSONObject(response.length() - 1).getString("id");
                } else {
                    last_tag = null;
                }
                EventBus.getDefault().post(new AtMentionEvent(true, null, 0, last_tag));
                EventBus.getDefault().post(new MyAtMentionEvent(true));
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new MyAtMentionEvent(false));
                EventBus.getDefault().post(new AtMentionEvent(false, null, -3, null));
            }


        }, error -> {
            log.error("updateWSMetadata:Unable to change metadata of workspace!!");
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
                    EventBus.getDefault().post(new FileMessageUploadEvent(true, -1, response, 0));
                }, error -> {
            log.error("postFileUploadMessage : Unable to post message!!");
            error.printStackTrace();
            // The raw server body is only logged here. The 422 branch below parses it again.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                String serverError = new String(error.networkResponse.data);
                log.debug(serverError);
            }
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new FileMessageUploadEvent(false, 504, null, 0));
            } else if ((error.getCause() != null && error.getCause().getCause() != null) && (error.getCause().getCause() instanceof CertificateException)) {
                EventBus.getDefault().post(new FileMessageUploadEvent(false, -1, null, 0));
            } else if (error.networkResponse != null) {
                // A 422 whose JSON body carries a positive max_file_size posts that size and
                // returns early, skipping the 401 check and the generic event. A missing or zero
                // size, or an unparsable body, falls through to the generic event with size 0.
                if (error.networkResponse.statusCode == 422 && error.networkResponse.data != null) {
                    String serverError = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(serverError);
                        long maxSize = jsonObject.optLong("max_file_size", 0);
                        if (maxSize > 0) {
                            EventBus.getDefault().post(new FileMessageUploadEvent(false, error.networkResponse.statusCode, null, maxSize));
                            return;
                        }
                    } catch (JSONException e) {
                        log.error("JSONException " + e.getMessage());
                    }
                }
                if (error.networkResponse.statusCode == 401)
                    UserInfoHandler.updateUserCredentials();
                EventBus.getDefault().post(new FileMessageUploadEvent(false, error.networkResponse.statusCode, null, 0));
            }else {
                EventBus.getDefault().post(new FileMessageUploadEvent(false, -2, null, 0));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Unlike the GET helpers, the headers come from getRequestHeader() instead of an
                // inline map.
                return VolleyHelperClass.getRequestHeader();
            }
        };
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        WorkspaceApp.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Gets list of files in the Workspace
     *
     * @param workspaceId-Workspace whose files are supposed to be fetched
     * @param before       -If supplied then get the file that is posted before a message id
     */
    public static void getWSFilesListApi(String workspaceId, String before) {
        getWSFilesListApi(workspaceId, before, null);
    }

    public static void getWSFilesListApi(String workspaceId, String before, String source) {
        // Events are posted only when a source is given and it is not the dashboard-metadata
        // caller. The two-argument overload passes null, so it never posts a FileEvent.
        boolean isNotifyViaIntent = source != null && !source.equals("From Volley get Dashboard ws Metadata");
        String url = getBaseUrl() + '/' + workspaceId + "/media";
        // Pages hold 10 items. before is appended whenever it is non-null, even when it is empty.
        url += "?" + "max" + "=" + 10;
        if (before != null) {
            url += "&" + "before" + "=" + before;
        }
        boolean finalIsNotifyViaIntent = isNotifyViaIntent;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The flag is checked again for every item. If it is cleared mid-loop, the
                    // remaining items are not stored, but the event still posts with the ids
                    // collected so far.
                    if (!allowDatabaseAccess) return;
                    log.debug("getFiles:response: success " + response.toString().length());
                    try {
                        JSONArray data = response.getJSONArray("metadata");
                        List<String> mediaIdsList = new ArrayList<>();
                        if (data.length() > 0) {
                            for (int i = 0; allowDatabaseAccess && i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                FileHandler.putEachFileInDb(jsonObject, workspaceId, "Create or Update FILE from Volley");
                                mediaIdsList.add(jsonObject.getString("id"));
                            }
                            // optString yields an empty string, not null, when the server sends no
                            // next_media_id.
                            String next_media_id = response.optString("next_media_id");
                            if (finalIsNotifyViaIntent) {
                                EventBus.getDefault().post(new FileEvent(true, 0, next_media_id, mediaIdsList));
                            }
                        } else {
                            if (finalIsNotifyViaIntent) {
                                // Code -4 marks an empty page, which is reported as a failure.
                                EventBus.getDefault().post(new FileEvent(false, -4, null, null));
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure posts no event, even when the caller asked to be
                        // notified.
                        e.printStackTrace();
                    }

                }, error -> {
            log.error("updateWSMetadata:Unable to change metadata of workspace!!");
            // Callers that were not notified on success are not notified on failure either.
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
                    // Success only removes the post locally, from messages and from at-mentions.
                    // No success event is posted, and only failures produce a MessageEvent.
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

        // A StringRequest accepts any response body, including an empty one.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    log.debug("deleteFile :response:" + response);
                    // The deletion is reported before the local file record is removed.
                    NewRelicUtils.getInstance().reportDeleteFile(workspaceId,fileID,messageId);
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

        // This is a read-modify-write: it fetches the whole personal-data document, edits the flag
        // list of one workspace, and writes the document back through updatePersonalData.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getBaseUrl() + "/my/data", null,
                response -> {
                    log.debug("Response from getMyPersonalDataAndUpdate : success " + response.toString().length());
                    try {

                        // Because this sits inside the try, the return skips every update and
                        // posts no event.
                        if (!allowDatabaseAccess) {
                            return;
                        }
                        if (isNotifyViaIntent) {
                            // The raw "data" string is handed over unparsed. A missing "data" key
                            // throws and posts the RefreshFlagAndNew failure below.
                            GCMNotificationHelperClass.updatePersonalDataInfo(response.getString("data"));

                        } else {
                            String resp = response.getString("data");
                            if (!TextUtils.isEmpty(resp)) {

                                JSONObject jsonObject = new JSONObject(resp);
                                String version = jsonObject.optString("version");
                                // Only documents with no version or version "1.0" are edited. Any
                                // other version is left untouched, and no event is posted.
                                if (!TextUtils.isEmpty(version) && !version.equals("1.0")) {
                                    log.debug("Incompatible version for personal data");
                                    return;
                                }
                                JSONObject wsData = jsonObject.getJSONObject("workspaces");
                                log.debug("Resp from before" + wsData.toString());

                                boolean isKeyPresent = false;
                                Iterator<String> iterator = wsData.keys();
                                List<String> unRegWs = new ArrayList<>();
                                // Unknown workspaces are collected and removed after the loop
                                // rather than while iterating keys(). The loop breaks at the
                                // matching workspace, so keys after it are not checked and are
                                // kept even if unknown.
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
                                            while (i < flags.length()) {
                                                // This removes every copy of the flag and all blank
                                                // entries, including a literal two-quote string, so
                                                // an added flag ends up exactly once, at the end.
                                                // For example, ["a","","\"\"","b"] with flag "a" and
                                                // add=true becomes ["b","a"].
                                                if (flags.get(i).equals(flag) || TextUtils.isEmpty(flags.get(i).toString()) || flags.get(i).toString().equalsIgnoreCase("\"\"")) {
                                                    flags.remove(i);
                                                } else {
                                                    i++;
                                                }
                                            }
                                            if (add) {
                                                flags.put(flag);
                                            }
                                            // A workspace left with no flags is queued for
                                            // removal, so the put below is undone by the cleanup
                                            // loop.
                                            if (flags.length() == 0) {
                                                unRegWs.add(key);
                                            }
                                            // The entry is rebuilt with only "flags", so any other
                                            // fields stored for this workspace are dropped.
                                            JSONObject UpdatedWSFlagsJsonObject = new JSONObject();
                                            UpdatedWSFlagsJsonObject.put("flags", flags);
                                            wsData.put(key, UpdatedWSFlagsJsonObject);
                                            isKeyPresent = true;
                                            break;
                                        }
                                    }

                                }
                                for (String id : unRegWs) {
                                    wsData.remove(id);
                                    log.debug("Resp from while outside loop unRegWs" + wsData.toString());
                                }
                                // When the workspace has no entry, either because it was absent or
                                // because it was just pruned as unknown, a fresh one is created
                                // only when adding. A removal then just writes back the pruned
                                // document.
                                if (!isKeyPresent) {
                                    if (add) {
                                        JSONObject flagsObj = new JSONObject();
                                        JSONArray flagJsonArray = new JSONArray();
                                        flagJsonArray.put(flag);
                                        flagsObj.put("flags", flagJsonArray);
                                        wsData.accumulate(workspaceId, flagsObj);
                                    }
                                }

                                // The document is stored as a JSON string under "data", and its
                                // version is always rewritten as "1.0".
                                JSONObject outputResp = new JSONObject();
                                JSONObject output = new JSONObject();
                                output.put("workspaces", wsData);
                                output.put("version", "1.0");
                                outputResp.put("data", output.toString());
                                updatePersonalData(outputResp);

                                log.debug("Resp from outputresp" + outputResp.toString() + "  with isKeyPresent : " + isKeyPresent);

                            } else {

                                // With no stored data, a new document is started in which this
                                // workspace holds only the given flag.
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
            // Transport and HTTP failures are reported as MyDashboardEvent codes using the same
            // mapping as the other helpers. Parse failures use RefreshFlagAndNew instead.
            Log.e("VolleyHelperClass", "getMyPersonalDataAndUpdate: failed");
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
}
