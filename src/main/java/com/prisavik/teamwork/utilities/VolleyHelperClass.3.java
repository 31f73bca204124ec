package com.prisavik.teamwork.utilities;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.LeaveWorkspaceEvent;
import com.prisavik.teamwork.event.MessagePostEvent;
import com.prisavik.teamwork.event.WSMetadataUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceSubscriberUpdateEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import java.io.UnsupportedEncodingException;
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
 * Wraps Volley network requests for workspaces, tasks, contacts and subscribers.
 */
public class VolleyHelperClass {

    private static Logger log = Logger.getLogger(VolleyHelperClass.class);

    /**
     * When false, the profile, task list and subscriber callbacks return without writing anything,
     * and getWorkSpaceTasks returns before it queues its request. The callbacks read it again
     * because it can change while a request is in flight.
     */
    private static boolean allowDatabaseAccess = true;

    /*
     * Send the textMessage from Message object
     */
    public static void postMessage(final JSONObject msgParams, final String wsName, final Message messageObject) {
        // Only the length of the parameters is logged, not the message text.
        log.debug("postMessage:paras: " + msgParams.toString().length());
        String newUrl = getBaseUrl() + "/" + wsName + "/content/posts";
        JsonObjectRequest getUrl = new JsonObjectRequest(Request.Method.POST, newUrl, msgParams, response -> {
            log.debug("Sub list : from : postMessage");
            try {
                // getString throws when msgParams has no "content" key, and that also skips the
                // success event below.
                NewRelicUtils.getInstance().reportSendWorkspaceMessage(wsName, msgParams.getString("content"));
                EventBus.getDefault().post(new MessagePostEvent(true, 0, false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            log.debug("postMessage:response: success " + response.toString().length());
        }, error -> {
            log.error("postMessage:Unable to post message!!");
            error.printStackTrace();
            // On failure the message is stored as undelivered. A notification is shown only when
            // that call returns a message.
            Message mess = MessagesHandler.addUndeliveredMessage(messageObject);
            if (mess != null)
                GCMNotificationHelperClass.showNotification(mess.getMessageId());
            // Error mapping used by the write calls. An UnknownHostException cause gives 504, and
            // a CertificateException two causes deep gives -1. An HTTP reply gives its status
            // code, and anything else gives -2. Host and certificate failures are tested first
            // because they arrive without a networkResponse.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new MessagePostEvent(false, 504, false));
            } else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                // Certificate trust error
                EventBus.getDefault().post(new MessagePostEvent(false, -1, false));
            } else if (error.networkResponse != null) {
                // A 401 refreshes the stored credentials. The request is not re-sent here, and the
                // event still carries 401.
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
                // Write calls share the common header set. getMultipleUserProfiles and
                // getWorkSpaceTasks build their own headers with getAuthHeader(false).
                return getRequestHeader();
            }
        };

        // Caching is off, so every call reaches the server instead of returning a stored reply.
        getUrl.setShouldCache(false);
        // Volley's default retry count applies, and each retry raises the timeout by the
        // multiplier. With one retry, the first attempt waits 20 s and the retry waits 20 + 20 × 2
        // = 60 s. A timed-out POST is sent again with the same body.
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

        JSONObject paramJsonObject = new JSONObject();
        JSONArray arr_members;

        try {
            // The request body is {"user_ids": [...]}. If building the array throws, the request
            // still goes out with an empty body {}.
            arr_members = new JSONArray(memberEmail);
            log.debug("Profiles " + arr_members.toString());
            paramJsonObject.put("user_ids", arr_members);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomRequest profileRequest = new CustomRequest(
                Request.Method.POST,
                newUrl, paramJsonObject,
                (Response.Listener<JSONArray>) response -> {
                    if (!allowDatabaseAccess) return;
                    log.debug("getMultipleUserProfiles : " + response.toString().length());
                    ContactHandler.updateContacts(response);
                },
                error -> {
                    // Failures are only logged, and no event is posted.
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
            // Body shape: a wsJid of "ws1" gives {"ws1/posts":"none"}.
            wsJobj.put(wsName + "/posts", "none");
        } catch (JSONException e) {
            log.error("leaveWorkspace" + e);
        }
        JsonObjectRequest subscribeRequest = new JsonObjectRequest(Request.Method.POST, newUrl, wsJobj, response -> {
            log.debug("leaveWorkspace response is : " + String.valueOf(response));
            // Local data for the workspace is removed only after the server accepts the request.
            // The cleanup also runs before LeaveWorkspaceEvent is posted, so listeners see the
            // cleared state.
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

        // With no method argument, Volley sends POST when the body is non-null and GET when it is
        // null, so this is a POST.
        JsonObjectRequest taskRequest = new JsonObjectRequest(newUrl, paramJsonObject,
                response -> {
                    log.debug("Create Task : response: success " + response.toString().length());
                    TaskHandler.taskUpdate(response, "Create Task", ws_name, false);
                    log.debug("sub list : from : createtask");
                    MessagesHandler.getNewMessages(ws_name);
                },
                error -> {
                    log.error("Create Task : Unable to create task!!");
                    error.printStackTrace();
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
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

        // The query always starts with max or after, so the optional parameters below are joined
        // with "&". For example, an empty createdTs, taskState "open" and lastSyncTs "t1" give
        // .../content/tasks?max=200&task_state=open&before=t1. Values are appended as given,
        // without URL encoding.
        String newUrl = getBaseUrl() + "/" + ws_name + "/content/tasks";

        // Limit the initial request to 200 tasks
        if (TextUtils.isEmpty(createdTs))
            newUrl += "?max=200";
        else newUrl += "?after=" + createdTs;

        // IMMEDIATE lets this request go ahead of NORMAL requests still waiting in the Volley
        // queue. It is used through the getPriority override below.
        final Request.Priority contentPriority = (priority) ? Request.Priority.IMMEDIATE : Request.Priority.NORMAL;
        if (!TextUtils.isEmpty(taskState))
            newUrl += "&task_state=" + taskState;
        if (!TextUtils.isEmpty(lastSyncTs)) newUrl += "&before=" + lastSyncTs;

        // Check if operation has to be continued before proceeding farther
        if (!allowDatabaseAccess) return;

        JsonArrayRequest taskRequest = new JsonArrayRequest(newUrl,
                response -> {
                    if (!allowDatabaseAccess) return;
                    log.debug("Get Workspace Tasks : response: success " + response.toString().length());
                    NewRelicUtils.getInstance().reportLoadTasks("Workspace Tasks", ws_name, String.valueOf(response.toString().length()), String.valueOf(200));
                    TaskHandler.taskArrayUpdate(response, "From Volley get Task list", ws_name);
                },
                error -> {
                    if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                        // Task list failures use the same event type and first argument as
                        // createTask. The last flag is false here and true in createTask.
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

        String newUrl = getBaseUrl() + "/" + ws_name + "/content/tasks/" + taskId;

        JsonObjectRequest taskRequest = new JsonObjectRequest(Request.Method.PATCH, newUrl, taskParams,
                (Response.Listener<JSONObject>) response -> {
                    log.debug("ChangeTaskState: response: success");
                    TaskHandler.taskUpdate(response, "Update Task", ws_name, true);
                    // Personal data is refreshed under the "task:<id>" key only for state 3 and a
                    // flagged task. The lookup runs after taskUpdate has stored the response.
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

        String newUrl = getBaseUrl() + "/" + wsName + "/subscribers";

        // The body is null, so this request goes out as GET.
        JsonObjectRequest getSubscribersRequest = new JsonObjectRequest(newUrl, null, response -> {
            if (!allowDatabaseAccess) return;
            log.debug("getSubscribersWS:response:" + response.toString());
            try {
                JSONArray subs = response.getJSONArray("subscribers");
                // A reply without a "subscribers" array throws here. It is logged, and stored
                // subscribers are left unchanged.
                WorkspaceTeamHandler.updateSubscribers(subs, wsName, true, "From Volley get Dashboard ws subscribers list");
            } catch (JSONException e) {
                log.error("Volley helper getSubscribersWS:" + e);
            }
        }, error -> {
            // Failures are only logged. No event is posted, so callers get no failure signal.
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

        // No method is given, so this is a POST when obj is non-null and a GET when obj is null.
        JsonObjectRequest subscriberListRequest = new JsonObjectRequest(newUrl, obj, response -> {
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

            // Runs on a Volley worker thread before any listener. A status from 200 to 204 posts
            // the success event here, even if the body then fails to parse and the error listener
            // runs as well.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                log.debug("updateSubscriberList:name and response = " + ws_name + " " + response.statusCode);

                // Status codes 200 to 204 count as success
                if (response.statusCode >= 200 && response.statusCode <= 204) {
                    EventBus.getDefault().post(new WorkspaceSubscriberUpdateEvent(true, 0));
                }

                try {
                    String jsonString =
                            new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    // An empty body, as with a 204 reply, becomes an empty JSONObject instead of a
                    // parse error. For example, a 204 with zero bytes yields {} and the response
                    // listener still fires.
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

        JsonObjectRequest updateWsReq = new JsonObjectRequest(Request.Method.PATCH, newUrl, obj, response -> {
            log.debug("In updateWSMetadata : " + response.toString());
            log.debug("Sub list : from : updatewsmetadata");
            NewRelicUtils.getInstance().reportEditWorkspace(ws_name);
            log.debug("updateWSMetadata:response:" + response.toString());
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

            // A status from 200 to 204 posts WSMetadataUpdateEvent here on the worker thread,
            // before the body is parsed. The response listener also posts a success event once
            // delivery happens.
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
                    // An empty body becomes {} instead of a ParseError, so a 204 still reaches the
                    // response listener.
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

}
