/*
 * Reports app usage and connection events to New Relic as custom events of type "mobile". A lazily
 * created singleton offers one method per event. Each method builds a HashMap of attributes and
 * passes it to a private reportEvent. reportEvent does nothing unless
 * VolleyHelperClass.getDatabaseAccessState() is true, and it starts the agent first if the agent
 * is not running. Starting the agent also sets session-wide attributes from the current UserInfo:
 * plain identifiers only when isNotInProduction holds, and a SHA-256 hash of the user name
 * whenever a user name is present. reportLogin starts the agent before its event, and reportLogout
 * sends its event before clearing those attributes.
 */
package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.UserInfo;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * All fields are static and the constructor is private, so the one instance from getInstance is
 * only a shared entry point with no state of its own.
 */
public class NewRelicUtils {

    /**
     * Tag for the Android Log calls in reportTimeoutErrorTokenRefresh; results of each send go to
     * the log4j logger declared further down instead.
     */
    private static final String TAG = "NewRelicUtils";
    /**
     * Event names (for example Login) and attribute keys (for example workspaceId) share this
     * block; changing a value changes the name recorded in New Relic for every event that uses it.
     */
    private static final String UserJid = "userJid";
    private static final String EmailLogs = "EmailLogs";
    private static final String ClearLogs = "ClearLogs";
    private static final String Login = "Login";
    private static final String Logout = "Logout";
    private static final String CardSwipe = "CardSwipe";
    private static final String CompleteTask = "CompleteTask";
    private static final String CreateTask = "CreateTask";
    private static final String EditTask = "EditTask";
    /**
     * Attribute key that reportPoll fills with its type argument.
     */
    private static final String Kind = "kind";
    /**
     * messageType, eventsCount and reason have the same names as parameters of the websocket
     * methods, which is why those methods write NewRelicUtils.messageType and the like to reach
     * the constant and not the parameter.
     */
    private static final String messageType = "messageType";
    private static final String eventsCount = "receivedEventsCount";

    /**
     * Key for the retry count passed to reportWebSocketRetryConnection.
     */
    private static final String retryAttemptNumber = "attemptNumber";
    private static final String userEvent = "userEvent";
    private static final String Action = "action";
    private static final String EndConference = "EndConference";
    private static final String FileExtension = "fileExtension";
    private static final String FileId = "fileId";
    private static final String FileSize = "fileSize";
    private static final String InsertAtMention = "InsertAtMention";
    private static final String JoinConference = "JoinConference";
    private static final String LeaveWorkspace = "LeaveWorkspace";
    private static final String LoadMessages = "LoadMessages";
    private static final String LoadTasks = "LoadTasks";
    private static final String MentionId = "mentionId";
    private static final String Poll = "Poll";
    private static final String Priority = "priority";
    private static final String RequestedCount = "requestedCount";
    private static final String ReopenTask = "ReopenTask";
    private static final String RefreshWorkspacesList = "RefreshWorkspacesList";
    private static final String ChangePassword = "ChangePassword";
    private static final String ChangeWorkspaceAvatar = "ChangeWorkspaceAvatar";
    private static final String StartConference = "StartConference";
    private static final String CallMeConference = "CallMeConference";
    private static final String TaskId = "taskId";
    private static final String UploadFile = "UploadFile";
    private static final String ChangeUserAvatar = "ChangeUserAvatar";
    private static final String WorkspaceId = "workspaceId";
    private static final String VendorId = "VendorId";
    private static final String UiOrigin = "uiOrigin";
    private static final String DownloadFile = "DownloadFile";
    private static final String Flag = "Flag";
    private static final String Unflag = "Unflag";
    private static final String JoinWorkspace = "JoinWorkspace";
    private static final String ViewTask = "ViewTask";
    private static final String ViewTaskCompleted = "ViewTaskCompleted";
    private static final String ItemType = "itemType";
    private static final String DeleteFile = "DeleteFile";
    private static final String DeleteWorkspace = "DeleteWorkspace";
    private static final String DueDate = "dueDate";
    private static final String EditWorkspace = "EditWorkspace";
    private static final String CreateWorkspace = "CreateWorkspace";
    private static final String ViewWorkspaceContent = "ViewWorkspaceContent";
    private static final String ViewFile = "ViewFile";
    private static final String Text = "text";
    private static final String SearchForWorkspace = "SearchForWorkspace";
    private static final String FoundCount = "foundCount";
    private static final String SendWorkspaceMessage = "SendWorkspaceMessage";
    /**
     * Serves both as the event name and as the attribute key for the count in reportUserWSCount.
     */
    private static final String WSCount = "WorkspaceCount";
    private static final String TypeWSOpened = "WebsocketOpened";
    private static final String TypeWSError = "WebsocketError";
    private static final String TypeWSClosed = "WebsocketClosed";
    private static final String TypeTokeError = "RefreshTokenError";
    private static final String TypeWSMessage = "WebsocketMessage";
    private static final String TypeWSEvents = "WebsocketEvents";
    private static final String TypeWSRetry = "WebsocketRetryConnection";
    private static final String TypeWSFallbackLongPoll = "WebsocketFallbackToLongPoll";
    private static final String AppUpdateDialogEvent = "AppUpdateDialogEvent";
    private static final String ClickedNotNow = "clickedNotNow";
    private static final String ClickedUpdate = "clickedUpdate";
    /**
     * Global attributes attached to each report
     */
    private static final String userName = "username";
    /**
     * Set on every agent start, either to the getUserHashId digest or to "no hash" when there is
     * no user.
     */
    private static final String userIdHash = "userIdHash";
    private static final String userId = "userId";
    private static final String usernameDomain = "usernameDomain";
    /**
     * This key, authenticatorUrl and enteredServerAddress are only set in the no-user branch of
     * applyGlobalAttributes, where they all get "no server".
     */
    private static final String serverAddress = "serverAddress";
    private static final String authenticatorUrl = "authenticatorUrl";
    private static final String serviceLocatorUrl = "serviceLocatorUrl";
    private static final String channelServiceUrl = "channelServiceUrl";
    private static final String serverVersion = "serverVersion";
    private static final String tenantId = "tenantId";
    private static final String cloudLinkAccountId = "cloudLinkAccountId";
    private static final String cloudLinkUserId = "cloudLinkUserId";
    private static final String cloudLinkUserIdHash = "cloudLinkUserIdHash";
    private static final String appVersion = "appVersion";
    private static final String enteredServerAddress = "enteredServerAddress";
    /**
     * Carries an int in reportWebSocketClosed and reportTimeoutErrorTokenRefresh, but a String in
     * the two-argument reportWebSocketMessage.
     */
    private static final String errorStatusCode = "statuscode";
    private static final String reason = "reason";
    /**
     * Receives one debug line per recordCustomEvent call, including whether the agent accepted the
     * event.
     */
    private static Logger log = Logger.getLogger(NewRelicUtils.class);
    /**
     * Created on the first getInstance call and never cleared afterwards.
     */
    private static NewRelicUtils newRelicUtils = null;
    /**
     * Compared case-sensitively with itemType by reportFlag, reportUnflag and reportCardSwipe to
     * choose between the taskId and mentionId keys.
     */
    private static String task = "Task";

    private NewRelicUtils() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static NewRelicUtils getInstance() {
        if (newRelicUtils == null) {
            newRelicUtils = new NewRelicUtils();
        }
        return newRelicUtils;
    }

    /**
     * Starts the New Relic agent, applies the global attributes and turns off network request tracking.
     */
    public void initNewRelic(Context context) {
        // applyGlobalAttributes runs only after start(), because the agent has no attribute store
        // until it has started.
        if (isNewRelicEnabled()) {
            NewRelic.withApplicationToken(
                    "YOUR_NEW_RELIC_APP_TOKEN"
            ).withLogLevel(1).start(context);
            applyGlobalAttributes();
            NewRelic.disableFeature(FeatureFlag.NetworkRequests);
        }
    }

    /**
     * Every report method ends up here through reportEvent, so a false state turns all of them,
     * and initNewRelic, into no-ops.
     */
    private boolean isNewRelicEnabled() {
        if (VolleyHelperClass.getDatabaseAccessState()) {
            return true;
        }
        return false;
    }

    /**
     * When reporting is enabled, the answer is CommonUtils.isDevelopmentSystem(). When reporting
     * is disabled it is always true, so plain identifiers are treated as allowed in that state.
     */
    private boolean isNotInProduction() {
        if (VolleyHelperClass.getDatabaseAccessState()) {
            return CommonUtils.isDevelopmentSystem();
        } else {
            return true;
        }
    }

    /**
     * Decrypts the stored user name, lower-cases it and SHA-256 hashes its UTF-8 bytes, giving 64
     * lowercase hex characters. Because of the lower-casing, user names that differ only in case
     * get the same hash.
     */
    private String getUserHashId(UserInfo userInfo) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodedhash = digest.digest(DESHelper.decryptIt(userInfo.getUserName()).toLowerCase().getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : encodedhash) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1. Byte
                // 0x0A gives 266, then "10a", then "0a". Byte -1 gives 255 + 256 = 511, then
                // "1ff", then "ff".
                hexString.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the platform lacks SHA-256; this literal is then sent as the
        // userIdHash attribute.
        return "hashing error";
    }

    /**
     * Sets the user, server and app attributes sent with every event.
     * Plain user identifiers are only sent outside production.
     */
    private void applyGlobalAttributes() {
        // Attributes describe whoever UserInfoHandler reports as current at agent start, so they
        // stay as they are until the next initNewRelic call.
        UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
        // A missing user, or a user whose stored (encrypted) name is empty, takes the placeholder
        // branch.
        if ((userInfo != null && !TextUtils.isEmpty(userInfo.getUserName()))) {
            if (isNotInProduction()) {
                // The decrypted user name and the email go out in clear text, which is why they
                // are set only when isNotInProduction holds.
                NewRelic.setAttribute(userName, DESHelper.decryptIt(userInfo.getUserName()));
                NewRelic.setAttribute(userId, userInfo.getEmail());
                if (userInfo.getCloudLinkUserId() != null) {
                    NewRelic.setAttribute(cloudLinkUserId, userInfo.getCloudLinkUserId());
                }
            }
            // Unlike the plain identifiers above, the hash is sent in production too.
            NewRelic.setAttribute(userIdHash, getUserHashId(userInfo));
            // The text between the first and second "@" of the decrypted user name is sent, so
            // "a@b" gives "b". When there is no such text the "no user" placeholder is sent.
            String[] usernameParts = DESHelper.decryptIt(userInfo.getUserName()).split("@");
            NewRelic.setAttribute(usernameDomain, usernameParts.length > 1 ? usernameParts[1] : "no user");
            NewRelic.setAttribute(serviceLocatorUrl, userInfo.getServiceLocator());
            NewRelic.setAttribute(channelServiceUrl, userInfo.getChannelServer());
            // The server version comes from the application object, not from UserInfo.
            NewRelic.setAttribute(serverVersion, WorkspaceApp.getInstance().getServerVersion());
            if (userInfo.getTenantId() != null) {
                NewRelic.setAttribute(tenantId, userInfo.getTenantId());
            }
            if (userInfo.getCloudLinkAccountId() != null) {
                NewRelic.setAttribute(cloudLinkAccountId, userInfo.getCloudLinkAccountId());
            }
            if (userInfo.getCloudLinkUserId() != null) {
                // This hash comes from WorkspaceApp.SHA256 and not from getUserHashId, and it is
                // set even in production, when the plain cloudLinkUserId is not.
                NewRelic.setAttribute(cloudLinkUserIdHash, WorkspaceApp.SHA256(userInfo.getCloudLinkUserId()));
            }
        } else {
            // Placeholders keep every key present when no user is known, so events still carry a
            // value for each global attribute.
            if (isNotInProduction()) {
                NewRelic.setAttribute(userName, "no username");
                NewRelic.setAttribute(userId, "no id");
                NewRelic.setAttribute(cloudLinkUserId, "no id");
            }
            NewRelic.setAttribute(userIdHash, "no hash");
            NewRelic.setAttribute(usernameDomain, "no user");
            NewRelic.setAttribute(serverAddress, "no server");
            NewRelic.setAttribute(authenticatorUrl, "no server");
            NewRelic.setAttribute(serviceLocatorUrl, "no server");
            NewRelic.setAttribute(channelServiceUrl, "no server");
            NewRelic.setAttribute(serverVersion, "unknown");
            NewRelic.setAttribute(cloudLinkAccountId, "no id");
            NewRelic.setAttribute(cloudLinkUserIdHash, "unknown");
            NewRelic.setAttribute(enteredServerAddress, "no server");
        }
        // Set after both branches, so the app version attribute is present with or without a user.
        NewRelic.setAttribute(appVersion, "1.20.2009.10");
    }

    private void resetGlobalAttributes() {
        // The agent holds no attributes (and its store is null) until it has started.
        if (NewRelic.isStarted()) {
            NewRelic.removeAllAttributes();
        }
    }

    /**
     * Overload for events without their own attributes; it sends an empty map, so only the global
     * attributes go with the event.
     */
    private void reportEvent(String eventName) {
        if (isNewRelicEnabled()) {
            // Starts the agent lazily if the first event comes before reportLogin; initNewRelic
            // checks enablement again and applies the global attributes.
            if (!NewRelic.isStarted()) {
                initNewRelic(WorkspaceApp.getInstance());
            }
            // recordCustomEvent returns whether the agent accepted the event; the result is only
            // logged and never reaches the caller.
            boolean result = NewRelic.recordCustomEvent("mobile", eventName, new HashMap<>());
            log.debug("Sent to newrelic " + result + " event name " + eventName);
        }
    }

    /**
     * Same flow as the overload above, except that the caller's map is passed to the agent as it
     * is.
     */
    private void reportEvent(String eventName, HashMap<String, Object> attr) {
        if (isNewRelicEnabled()) {
            if (!NewRelic.isStarted()) {
                initNewRelic(WorkspaceApp.getInstance());
            }
            boolean result = NewRelic.recordCustomEvent("mobile", eventName, attr);
            log.debug("Sent to newrelic " + result + " event name " + eventName);
        }
    }

    public void reportLogin() {
        // Calls initNewRelic directly rather than relying on reportEvent's isStarted check, so the
        // global attributes are set again for the user who has just logged in.
        initNewRelic(WorkspaceApp.getInstance());
        reportEvent(Login);
    }

    public void reportLogout() {
        // The event is sent first so that it still carries the user's attributes; they are removed
        // only afterwards.
        reportEvent(Logout);
        resetGlobalAttributes();
    }

    public void reportChangeUserAvatar() {
        reportEvent(ChangeUserAvatar);
    }

    public void reportChangePassword() {
        reportEvent(ChangePassword);
    }

    public void reportEmailLogs() {
        reportEvent(EmailLogs);
    }

    public void reportClearLogs() {
        reportEvent(ClearLogs);
    }

    /**
     * Package-private, like several workspace reports, so only code in this package can call it.
     */
    void reportCreateWorkspace(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(CreateWorkspace, attr);
    }

    /**
     * The raw search text is sent as the text attribute together with the number of results.
     */
    void reportSearchForWorkspace(String searchText, int foundCount) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(Text, searchText);
        attr.put(FoundCount, foundCount);
        reportEvent(SearchForWorkspace, attr);
    }

    void reportJoinWorkspace(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(JoinWorkspace, attr);
    }

    void reportLeaveWorkspace(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(LeaveWorkspace, attr);
    }

    void reportDeleteWorkspace(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(DeleteWorkspace, attr);
    }

    void reportEditWorkspace(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(EditWorkspace, attr);
    }

    public void reportChangeWorkspaceAvatar(String id) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        reportEvent(ChangeWorkspaceAvatar, attr);
    }

    void reportRefreshWorkspacesList() {
        reportEvent(RefreshWorkspacesList);
    }

    public void reportViewWorkspaceContent(String id, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        attr.put(UiOrigin, origin);
        reportEvent(ViewWorkspaceContent, attr);
    }

    /**
     * The full message text is sent under the text key, the same key that search events use.
     */
    void reportSendWorkspaceMessage(String id, String message) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        attr.put(Text, message);
        reportEvent(SendWorkspaceMessage, attr);
    }

    public void reportInsertAtMention(String id, String userJid) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, id);
        attr.put(UserJid, userJid);
        reportEvent(InsertAtMention, attr);
    }

    public void reportCreateTask(Task task) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(Priority, task.getPriority());
        // dueDate is left out when the task has an empty due date, so the event then has only
        // workspaceId, taskId and priority.
        if (!TextUtils.isEmpty(task.getDueDate()) && task.getDueDate() != null) {
            attr.put(DueDate, task.getDueDate());
        }
        reportEvent(CreateTask, attr);
    }

    public void reportViewTask(Task task, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(UiOrigin, origin);
        reportEvent(ViewTask, attr);
    }

    public void reportViewCompletedTask(Task task, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(UiOrigin, origin);
        reportEvent(ViewTaskCompleted, attr);
    }

    public void reportEditTask(Task task) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(Priority, task.getPriority());
        if (!TextUtils.isEmpty(task.getDueDate()) && task.getDueDate() != null) {
            attr.put(DueDate, task.getDueDate());
        }
        reportEvent(EditTask, attr);
    }

    public void reportCompleteTask(Task task, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(UiOrigin, origin);
        reportEvent(CompleteTask, attr);
    }

    public void reportReopenTask(Task task, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, task.getWsJid());
        attr.put(TaskId, task.getTaskId());
        attr.put(UiOrigin, origin);
        reportEvent(ReopenTask, attr);
    }

    public void reportReceivedPushNotification() {
        reportEvent("Notification");
    }

    /**
     * Calls equals on itemType, so a null itemType throws NullPointerException. "Task" puts itemId
     * under taskId; any other value, even "task", puts it under mentionId.
     */
    public void reportFlag(String workspaceId, String itemId, String itemType, String uiOrigin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        if (itemType.equals(task)) {
            attr.put(TaskId, itemId);
        } else {
            attr.put(MentionId, itemId);
        }
        attr.put(ItemType, itemType);
        attr.put(UiOrigin, uiOrigin);
        reportEvent(Flag, attr);
    }

    public void reportUnflag(String workspaceId, String itemId, String itemType, String uiOrigin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        if (itemType.equals(task)) {
            attr.put(TaskId, itemId);
        } else {
            attr.put(MentionId, itemId);
        }
        attr.put(ItemType, itemType);
        attr.put(UiOrigin, uiOrigin);
        reportEvent(Unflag, attr);
    }

    /**
     * Same task/mention split as reportFlag, but the event carries no workspaceId.
     */
    public void reportCardSwipe(String itemId, String itemType, String action) {
        HashMap<String, Object> attr = new HashMap<>();
        if (itemType.equals(task)) {
            attr.put(TaskId, itemId);
        } else {
            attr.put(MentionId, itemId);
        }
        attr.put(ItemType, itemType);
        attr.put(Action, action);
        reportEvent(CardSwipe, attr);
    }

    /**
     * foundCount goes in as an int here, while the load reports pass their counts as Strings under
     * the same key.
     */
    void reportPoll(String type, int foundCount) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(Kind, type);
        attr.put(FoundCount, foundCount);
        reportEvent(Poll, attr);
    }

    /**
     * All four values are Strings, so the counts are recorded as text rather than as numbers.
     */
    void reportLoadMessages(String origin, String workspaceId, String count, String requestedCount) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(UiOrigin, origin);
        attr.put(WorkspaceId, workspaceId);
        attr.put(FoundCount, count);
        attr.put(RequestedCount, requestedCount);
        reportEvent(LoadMessages, attr);
    }

    void reportLoadTasks(String origin, String workspaceId, String count, String requestedCount) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(UiOrigin, origin);
        attr.put(FoundCount, count);
        attr.put(RequestedCount, requestedCount);
        attr.put(WorkspaceId, workspaceId);
        reportEvent(LoadTasks, attr);
    }

    /**
     * fileSize is recorded as whatever String the caller passes; the method neither parses nor
     * checks it.
     */
    public void reportUploadFile(String workspaceId, String fileId, String fileExt, String origin, String fileSize) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(FileId, fileId);
        attr.put(FileExtension, fileExt);
        attr.put(UiOrigin, origin);
        attr.put(FileSize, fileSize);
        reportEvent(UploadFile, attr);
    }

    public void reportDownloadFile(String workspaceId, String fileId, String fileExt, String fileSize) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(FileId, fileId);
        attr.put(FileExtension, fileExt);
        attr.put(FileSize, fileSize);
        reportEvent(DownloadFile, attr);
    }

    public void reportViewFile(String workspaceId, String fileId, String fileExt, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(FileId, fileId);
        attr.put(FileExtension, fileExt);
        attr.put(UiOrigin, origin);
        reportEvent(ViewFile, attr);
    }

    void reportDeleteFile(String workspaceId, String fileId, String fileExt) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(FileId, fileId);
        attr.put(FileExtension, fileExt);
        reportEvent(DeleteFile, attr);
    }

    /**
     * Sends nothing when no user is current. The email goes under the userId key without the
     * isNotInProduction check, and the count comes from WorkspaceApp.
     */
    public void reportUserWSCount() {
        UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
        if (userInfo != null) {
            HashMap<String, Object> attr = new HashMap<>();
            attr.put(userId, userInfo.getEmail());
            attr.put(WSCount, WorkspaceApp.getInstance().getWsCount());
            reportEvent(WSCount, attr);
        }
    }

    public void reportWebSocketOpened() {
        reportEvent(TypeWSOpened);
    }

    public void reportWebSocketError(String reason) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(NewRelicUtils.reason, reason);
        reportEvent(TypeWSError, attr);
    }

    public void reportWebSocketClosed(int errorCode, String reason) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(errorStatusCode, errorCode);
        attr.put(NewRelicUtils.reason, reason);
        reportEvent(TypeWSClosed, attr);
    }

    /**
     * Writes two error lines to the Android log, the second with the reason, before sending the
     * RefreshTokenError event.
     */
    public void reportTimeoutErrorTokenRefresh(int errorCode, String reason) {
        Log.e(TAG, "reportTimeoutErrorTokenRefresh: ");
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(errorStatusCode, errorCode);
        attr.put(NewRelicUtils.reason, reason);
        Log.e(TAG, "reportTimeoutErrorTokenRefresh: "+reason );
        reportEvent(TypeTokeError, attr);
    }

    public void reportWebSocketMessage(String messageType) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(NewRelicUtils.messageType, messageType);
        reportEvent(TypeWSMessage, attr);
    }

    /**
     * Same event name as the one-argument overload, with the status code added as a String under
     * the statuscode key.
     */
    public void reportWebSocketMessage(String messageType, String statusCode) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(NewRelicUtils.messageType, messageType);
        attr.put(errorStatusCode, statusCode);
        reportEvent(TypeWSMessage, attr);
    }

    /**
     * The count is sent as an int under receivedEventsCount.
     */
    public void reportWebSocketEvents(int eventsCount){
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(NewRelicUtils.eventsCount, eventsCount);
        reportEvent(TypeWSEvents, attr);
    }

    public void reportWebSocketRetryConnection(int attemptNumber) {
        // report connection retry in websocket
        HashMap<String, Object> attr = new HashMap<>();
        // attemptNumber is sent as the caller gives it; this method keeps no count of its own.
        attr.put(retryAttemptNumber, attemptNumber);
        reportEvent(TypeWSRetry, attr);
    }


    public void reportWebSocketFallingBackToLongPoll(){
        // report fall back to long polling
        reportEvent(TypeWSFallbackLongPoll);
    }

    /**
     * The four conference reports build the same three attributes and differ only in event name;
     * vendorId goes in as an int under VendorId.
     */
    public void reportStartConference(String workspaceId, int vendorId, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(VendorId, vendorId);
        attr.put(UiOrigin, origin);
        reportEvent(StartConference, attr);
    }

    public void reportJoinConference(String workspaceId, int vendorId, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(VendorId, vendorId);
        attr.put(UiOrigin, origin);
        reportEvent(JoinConference, attr);
    }

    public void reportEndConference(String workspaceId, int vendorId, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(VendorId, vendorId);
        attr.put(UiOrigin, origin);
        reportEvent(EndConference, attr);
    }

    public void reportCallMeConference(String workspaceId, int vendorId, String origin) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(WorkspaceId, workspaceId);
        attr.put(VendorId, vendorId);
        attr.put(UiOrigin, origin);
        reportEvent(CallMeConference, attr);
    }

    /**
     * true records clickedUpdate and false records clickedNotNow, under the userEvent key.
     */
    public void reportNewVersionDialogUserChoice(boolean updateClicked) {
        HashMap<String, Object> attr = new HashMap<>();
        attr.put(userEvent, updateClicked ? ClickedUpdate : ClickedNotNow);
        reportEvent(AppUpdateDialogEvent, attr);
    }
}
