/*
 * Keeps one OkHttp WebSocket open to the server URL in the current user info while the app is in
 * the foreground. When it gives up, it tells an error listener, so callers can switch to long
 * polling. Requests come from onStartCommand, EventBus events and the socket listener as messages
 * to a ServiceHandler on the main looper, which queues each job on a single-thread executor.
 * Socket creation, sends, closes and frame parsing therefore run one at a time, in order.
 * parseWssMessages counts failures in three counters, and retryConnection turns them into either a
 * reset-and-reconnect or a single fallback that stops the service. Two flags, isWebSocketCreated
 * and isCreateGoingOn, are shared with the listener callbacks and keep a second connection from
 * being started.
 */
package com.prisavik.teamwork.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.WebSocketEvent;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.DESHelper;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service {

    /**
     * Codes for Message.what that ServiceHandler.handleMessage turns into one executor job each.
     */
    private static final int CONNECT_TO_WEB_SOCKET = 1;
    private static final int SEND_MESSAGE = 2;
    private static final int CLOSE_WEB_SOCKET = 3;
    private static final int RESET_WEB_SOCKET = 4;
    public static final int RENEW_SOCKET = 5;
    public static final int SEND_ANCHOR = 6;
    public static final int SEND_LOGOUT = 7;

    /**
     * Bundle key under which sendMsgToHandler stores a non-empty payload. handleMessage reads it
     * as the JSON text for SEND_MESSAGE and as the close reason for CLOSE_WEB_SOCKET.
     */
    private static final String KEY_MESSAGE = "keyMessage";
    /**
     * Reason strings found in the "reason" or "result" of wss_data. parseWssMessages matches them
     * exactly after trim() in a switch, while "success" is compared ignoring case.
     */
    private static final String WSS_EVENT_LOGOUT = "logout";
    private static final String WSS_SERVER_SHUTDOWN = "shutdown";
    private static final String WSS_EVENT_SUCCESS = "success";
    private static final String WSS_EVENT_CLIENT_REQUEST = "client requested";
    private static final String WSS_EVENT_LOCK_TIMEOUT = "lock timeout";
    private static final String WSS_EVENT_UNAUTHORIZED = "unauthorized";
    private static final String WSS_EVENT_MISSING_ANCHOR = "missing anchor";
    private static final String WSS_EVENT_INVALID_ANCHOR = "invalid anchor";
    private static final String WSS_EVENT_TICKET_EXPIRING = "ticket expiring";
    private static final String WSS_EVENT_TICKET_EXPIRED = "ticket expired";
    /**
     * Values of the wss_event field. They name the outgoing frames (authorization, anchor,
     * closing) and select the branch for incoming ones.
     */
    private static final String TYPE_WSS_AUTH = "authorization";
    private static final String TYPE_WSS_ANCHOR = "anchor";
    private static final String TYPE_WSS_EVENTS = "events";
    private static final String TYPE_WSS_TRANSIENT = "transient_event";
    private static final String TYPE_WSS_WARNING = "warning";
    private static final String TYPE_WSS_CLOSING = "closing";
    private static final String TYPE_WSS_ERROR = "error";
    private static Logger log = Logger
            .getLogger(WebSocketService.class);

    /**
     * Reasons handed to errorListener.onWebSocketError and reported as close code 400 when the
     * service stops using the socket.
     */
    private static final String LONGPOLL_FALLBACK_NO_AUTH_TOKEN = "noAuthToken";
    private static final String LONGPOLL_FALLBACK_NO_WSS_URL = "noWssUrl";
    private static final String LONGPOLL_FALLBACK_MAX_RETRIES = "maxRetries";
    private static final String LONGPOLL_FALLBACK_NO_ANCHOR_CONFIRMATION = "noAnchorConfirmation";
    private static final String LONGPOLL_FALLBACK_INVALID_ANCHOR = "invalidAnchor";

    /**
     * One worker thread with an unbounded queue, so jobs run strictly in submission order. After
     * shutdown() in the final close path, DiscardPolicy drops any further execute calls without
     * throwing.
     */
    private ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * isWebSocketCreated turns true only in onOpen while the app is in the foreground.
     * isCreateGoingOn is true from startWebSocketConnection until the socket opens, fails or
     * closes, or until createSocket gives up early.
     */
    private boolean isWebSocketCreated = false;
    private boolean isCreateGoingOn = false;
    private WebSocket webSocket;
    private WebSocketErrorListener errorListener;
    /**
     * A new handler is made on each startWebSocketConnection and nulled on a close. While it or
     * webSocket is null, sendMsgToHandler drops every message.
     */
    private Handler mServiceHandler;
    /**
     * Set once maxReConnectionTries has reported a fallback, so later threshold hits do not report
     * again. resetRetryValues clears it.
     */
    private boolean fallbackLongPoll;
    /**
     * Failure counters that retryConnection compares against 3. maxRetries counts errors worth a
     * reconnect; the other two count anchor complaints from the server. An incoming events frame
     * clears all three.
     */
    private int maxRetries;
    private int missingAnchor;
    private int invalidAnchor;
    /**
     * Last typing indicator parsed from a transient event, passed on to
     * WorkspaceApp.updateTypingUsersForConvId.
     */
    String conversationId;
    Boolean isTyping;
    String typingUser;

    /**
     * Waits 100 ms on a short-lived HandlerThread, then starts the service only if the process is
     * a foreground process and the network is up. The thread quits after this single task whether
     * or not the service was started.
     */
    public static void startWebSocketFromWorkspaceApp() {
        HandlerThread handlerThread = new HandlerThread("WebSocketThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);

        handler.postDelayed(() -> {
            if (isAppOnForeground(WorkspaceApp.getInstance(), WorkspaceApp.getInstance().getPackageName())
                    && CommonUtils.isNetworkAvailable()) {
                Intent webSocketService = new Intent(WorkspaceApp.getInstance(), WebSocketService.class);
                WorkspaceApp.getInstance().startService(webSocketService);
            }
            handlerThread.quit();
        }, 100);
    }

    /**
     * Looks for a running process whose name equals packageName and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    private static boolean isAppOnForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetched from WorkspaceApp on each startWebSocketConnection. onWebSocketError receives a
     * LONGPOLL_FALLBACK_* value, "logout" or a close reason. onSocketConnected fires once the
     * server confirms the anchor.
     */
    public interface WebSocketErrorListener {
        void onWebSocketError(String reason);

        void onSocketConnected();
    }

    /**
     * Handler that receives messages from the thread
     */
    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main thread and only queues work on exec. After the final close has shut
         * down exec, every message is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            log.debug("webSocket in handler :" + msg.what);
            if (exec.isTerminating() || exec.isTerminated() || exec.isShutdown()) {
                return;
            }
            switch (msg.what) {
                case CONNECT_TO_WEB_SOCKET:
                    exec.execute(() -> createSocket());
                    break;
                case SEND_MESSAGE:
                    // Empty payloads are skipped, so no empty frame is ever sent.
                    if (!TextUtils.isEmpty(msg.getData().getString(KEY_MESSAGE))) {
                        String message = msg.getData().getString(KEY_MESSAGE);
                        exec.execute(() -> sendMessageThroughWebSocket(message));
                    }
                    break;
                case CLOSE_WEB_SOCKET:
                    // The reason is read here on the main thread and captured by the job, because
                    // the Message may be recycled before the job runs.
                    String reason = msg.getData().getString(KEY_MESSAGE);
                    exec.execute(() -> {
                        if (webSocket == null) {
                            return;
                        }
                        log.debug("webSocket closeConnection");
                        // Dropping pending messages and nulling the handler turns later
                        // sendMsgToHandler calls into no-ops until a new handler exists.
                        if (mServiceHandler != null) {
                            mServiceHandler.removeCallbacksAndMessages(null);
                        }
                        mServiceHandler = null;
                        webSocket.close(1000, null);
                        webSocket = null;
                        isWebSocketCreated = false;
                        isCreateGoingOn = false;
                        // A reason of exactly "reset", the one the RESET_WEB_SOCKET job passes to
                        // close, reopens the socket and keeps the counters. Trace: reset job, then
                        // onClosing("reset"), then CLOSE_WEB_SOCKET, then
                        // startWebSocketConnection, then CONNECT_TO_WEB_SOCKET. Any other reason,
                        // including the empty one from stopWebSocketConnection, is final: counters
                        // cleared, executor shut down, service stopped. The listener hears of a
                        // final close only while the app is in the foreground.
                        if (TextUtils.isEmpty(reason) || !reason.equals("reset")) {
                            resetRetryValues();
                            exec.shutdown();
                            WorkspaceApp.getInstance().setWssRunning(false);
                            if (WorkspaceApp.getInstance().isAppinForeground()) {
                                errorListener.onWebSocketError(reason);
                            }
                            stopSelf();
                        } else {
                            startWebSocketConnection();
                        }
                    });
                    break;
                case RESET_WEB_SOCKET:
                    // An open socket is closed with "reset" and the close path reconnects it;
                    // otherwise a socket is created directly.
                    exec.execute(() -> {
                        if (isWebSocketCreated) {
                            webSocket.close(1000, "reset");
                        } else {
                            createSocket();
                        }
                    });
                    break;
                case RENEW_SOCKET:
                    exec.execute(() -> sendNewGauthToken());
                    break;
                case SEND_ANCHOR:
                    exec.execute(() -> sendAnchor());
                    break;
                case SEND_LOGOUT:
                    exec.execute(() -> sendUserLogoutEvent());
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        log.debug("Websocket Service started");
    }

    /**
     * Connects, with counters cleared, only when the app is in the foreground, no socket exists
     * and the network is up. In the background it stops the socket and returns START_NOT_STICKY so
     * the system does not restart the service. Every other case asks for the intent to be
     * redelivered.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (WorkspaceApp.getInstance().isAppinForeground() && !isWebSocketCreated && CommonUtils.isNetworkAvailable()) {
            resetRetryValues();
            startWebSocketConnection();
        } else if (!WorkspaceApp.getInstance().isAppinForeground()) {
            stopWebSocketConnection();
            return START_NOT_STICKY;
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Turns EventBus events into handler messages. These are dropped unless a socket and a handler
     * exist.
     */
    @Subscribe
    public void onMessageEvent(WebSocketEvent event) {
        switch (event.type) {
            case WebSocketEvent.STOP_CONNECTION:
                stopWebSocketConnection();
                break;
            case WebSocketEvent.RENEW_SOCKET:
                sendMsgToHandler(RENEW_SOCKET, "");
                break;
            case WebSocketEvent.SEND_LOGOUT:
                sendMsgToHandler(SEND_LOGOUT, "");
                break;
            case WebSocketEvent.SEND_ANCHOR:
                sendMsgToHandler(SEND_ANCHOR, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.debug("Websocket Service stopped");
    }

    /**
     * isCreateGoingOn is set first, so repeated calls from onStartCommand, sendNewGauthToken or
     * the reset path cannot stack connections. The handler uses the main looper, so handleMessage
     * never blocks the executor thread that may be calling this.
     */
    private void startWebSocketConnection() {
        log.debug("WebSocket startWebsocket Connection ");
        log.debug("isWebSocketCreated =" + isWebSocketCreated + " isCreateGoingOn =" + isCreateGoingOn);
        if (!isWebSocketCreated && !isCreateGoingOn) {
            isCreateGoingOn = true;
            log.debug("WebSocket startWebsocket");
            errorListener = WorkspaceApp.getInstance().getWebSocketErrorListener();

            mServiceHandler = new ServiceHandler(getMainLooper());
            mServiceHandler.sendEmptyMessage(CONNECT_TO_WEB_SOCKET);
        }
    }

    /**
     * isWebSocketCreated is cleared at once so a second call does not queue a second close; the
     * close itself runs later on exec. A socket that is still connecting is left alone here.
     */
    public void stopWebSocketConnection() {
        if (isWebSocketCreated) {
            log.debug("WebSocket stopwebsocket");
            sendMsgToHandler(CLOSE_WEB_SOCKET, "");
            isWebSocketCreated = false;
        } else {
            log.debug("WebSocket ignore stopWebSocketConnection as websocket is not yet created");
        }
    }

    /**
     * Empty data sends a bare message code. For CLOSE_WEB_SOCKET that reads back as a null reason,
     * which means a final close.
     */
    public void sendMsgToHandler(int message, String data) {
        if (webSocket != null && mServiceHandler != null) {
            if (!TextUtils.isEmpty(data)) {
                Message msg = Message.obtain();
                msg.what = message;
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, data);
                msg.setData(bundle);
                mServiceHandler.sendMessage(msg);
            } else {
                mServiceHandler.sendEmptyMessage(message);
            }
        }
    }

    /**
     * Runs on exec. A missing user info or OkHttp client clears isCreateGoingOn so a later start
     * can try again. A missing WSS URL or auth token reports the matching fallback reason to the
     * listener and the metrics instead.
     */
    private void createSocket() {
        if (UserInfoHandler.getCurrentUserInfo() != null) {
            if (TextUtils.isEmpty(UserInfoHandler.getCurrentUserInfo().getWssServer())) {
                errorListener.onWebSocketError(LONGPOLL_FALLBACK_NO_WSS_URL);
                log.debug("webSocket createSocket wss Server");
                NewRelicUtils.getInstance().reportWebSocketClosed(400,
                        LONGPOLL_FALLBACK_NO_WSS_URL);
                stopWebSocketConnection();
            } else if (TextUtils.isEmpty(VolleyHelperClass.getAuthHeaderNoException(false))) {
                errorListener.onWebSocketError(LONGPOLL_FALLBACK_NO_AUTH_TOKEN);
                log.debug("webSocket createSocket token");
                NewRelicUtils.getInstance().reportWebSocketClosed(400,
                        LONGPOLL_FALLBACK_NO_AUTH_TOKEN);
                stopWebSocketConnection();
            } else {
                String token = VolleyHelperClass.getAuthHeaderNoException(false);
                // The handshake sets the authorization header, the subprotocol "teamwork.v1" and
                // WebSocket version 13 explicitly.
                Request.Builder builder = new Request.Builder()
                        .url(UserInfoHandler.getCurrentUserInfo().getWssServer())
                        .header("Authorization", token)
                        .header("Sec-WebSocket-Key", "dGhlIHNhbXBsZSBub25jZQ==")
                        .header("Sec-WebSocket-Protocol", "teamwork.v1")
                        .header("Sec-WebSocket-Version", "13");
                // The request is built through OkHttp3Instrumentation so the handshake call is
                // tracked.
                Request request = (!(builder instanceof Request.Builder))
                        ? builder.build()
                        : OkHttp3Instrumentation.build((Request.Builder) builder);
                if (WorkspaceApp.getInstance().getOkHttpInstance() != null) {
                    log.debug("webSocket creating new connection");
                    // newWebSocket returns at once; the open or the failure arrives later through
                    // listener.
                    webSocket = WorkspaceApp.getInstance()
                            .getOkHttpInstance()
                            .newWebSocket(request, listener);
                } else {
                    isCreateGoingOn = false;
                }
            }
        } else {
            isCreateGoingOn = false;
        }
    }

    /**
     * Runs on exec. The socket may have been closed between queueing and running, so a null socket
     * drops the frame.
     */
    private void sendMessageThroughWebSocket(String message) {
        if (webSocket != null) {
            webSocket.send(message);
        }
    }

    /**
     * Does nothing while getDatabaseAccessState() is false. Without an open socket it starts a
     * connection, whose onOpen sends the anchor. Otherwise it sends
     * {"wss_event":"authorization","wss_eventid":<current
     * millis>,"wss_timestamp":...,"wss_data":{"authorization":"Bearer <decrypted token>"}}.
     */
    private void sendNewGauthToken() {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        log.debug("WebSocket sendNewGauthToken");
        NewRelicUtils.getInstance().reportWebSocketMessage("sendNewGauthToken");
        if (!isWebSocketCreated) {
            startWebSocketConnection();
        } else {
            JSONObject sendTokenMsgObj = new JSONObject();
            try {
                sendTokenMsgObj.put("wss_event", TYPE_WSS_AUTH);
                sendTokenMsgObj.put("wss_eventid", Calendar.getInstance().getTimeInMillis());
                sendTokenMsgObj.put("wss_timestamp", CommonUtils.getWssTimeStamp());
                JSONObject dataJsonObject = new JSONObject();
                String authTokenFormatted = "Bearer " + DESHelper.decryptIt(UserInfoHandler.getCurrentUserInfo().getToken());
                dataJsonObject.put(TYPE_WSS_AUTH, authTokenFormatted);
                sendTokenMsgObj.put("wss_data", dataJsonObject);
                // Both sends go through the handler, so exec runs them after this job in order:
                // the token frame, then the anchor request.
                sendMsgToHandler(SEND_MESSAGE, (!(sendTokenMsgObj instanceof JSONObject)) ? sendTokenMsgObj.toString() : JSONObjectInstrumentation.toString(sendTokenMsgObj));
                sendMsgToHandler(SEND_ANCHOR, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a closing frame with reason "logout". Unlike the token and anchor senders, it has no
     * database-state check.
     */
    private void sendUserLogoutEvent() {
        log.debug("WebSocket sendUserLogoutEvent");
        NewRelicUtils.getInstance().reportWebSocketMessage("sendUserLogoutEvent");
        JSONObject userLogoutObj = new JSONObject();
        try {
            userLogoutObj.put("wss_event", TYPE_WSS_CLOSING);
            userLogoutObj.put("wss_eventid", Calendar.getInstance().getTimeInMillis());
            userLogoutObj.put("wss_timestamp", CommonUtils.getWssTimeStamp());
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("reason", "logout");
            userLogoutObj.put("wss_data", dataJsonObject);
            sendMsgToHandler(SEND_MESSAGE, (!(userLogoutObj instanceof JSONObject)) ? userLogoutObj.toString() : JSONObjectInstrumentation.toString(userLogoutObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to resume from the next anchor stored in the user info. If that anchor is
     * empty nothing is sent, so no anchor confirmation, and thus no onSocketConnected, follows.
     */
    private void sendAnchor() {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        log.debug("WebSocket sendAnchor");
        NewRelicUtils.getInstance().reportWebSocketMessage("SendingAnchorRequest");
        JSONObject sendTokenMsgObj = new JSONObject();
        try {
            sendTokenMsgObj.put("wss_event", TYPE_WSS_ANCHOR);
            sendTokenMsgObj.put("wss_eventid", Calendar.getInstance().getTimeInMillis());
            sendTokenMsgObj.put("wss_timestamp", CommonUtils.getWssTimeStamp());
            JSONObject dataJsonObject = new JSONObject();

            if (!TextUtils.isEmpty(UserInfoHandler.getCurrentUserInfo().getNextAnchor())) {
                dataJsonObject.put(TYPE_WSS_ANCHOR, UserInfoHandler.getCurrentUserInfo().getNextAnchor());
                sendTokenMsgObj.put("wss_data", dataJsonObject);
                sendMsgToHandler(SEND_MESSAGE, (!(sendTokenMsgObj instanceof JSONObject)) ? sendTokenMsgObj.toString() : JSONObjectInstrumentation.toString(sendTokenMsgObj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on exec, one frame at a time. Each frame needs a wss_event string and a wss_data
     * object; a frame missing either throws, is reported as unrecognizedMessage and is dropped.
     */
    private void parseWssMessages(String message) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        try {
            JSONObject messageObject = new JSONObject(message);
            String wss_event = messageObject.getString("wss_event");
            JSONObject dataObject = messageObject.getJSONObject("wss_data");
            String reason;
            switch (wss_event) {
                // A delivered events batch proves the stream works, so all failure counters and
                // the fallback flag are cleared.
                case TYPE_WSS_EVENTS:
                    GCMNotificationHelperClass.webSocketResponseHandler(dataObject);
                    NewRelicUtils.getInstance().reportWebSocketEvents(dataObject.length());
                    resetRetryValues();
                    break;
                case TYPE_WSS_ANCHOR:
                    // The only path that calls onSocketConnected and reports the socket as opened.
                    if (WSS_EVENT_SUCCESS.equalsIgnoreCase(dataObject.optString("result"))) {
                        errorListener.onSocketConnected();
                        NewRelicUtils.getInstance().reportWebSocketOpened();
                        log.debug("Connected successfully to websocket Server");
                    }
                    break;
                case TYPE_WSS_AUTH:
                    String result = dataObject.optString("result");
                    if (!TextUtils.isEmpty(result)) {
                        if (WSS_EVENT_SUCCESS.equalsIgnoreCase(result)) {
                            // Resent new token successfully
                        }
                    }
                    break;
                // Warnings and closings share one branch keyed by the trimmed reason. The reason
                // is reported with spaces removed, e.g. "lock timeout" becomes "locktimeout".
                case TYPE_WSS_WARNING:
                case TYPE_WSS_CLOSING:
                    reason = dataObject.optString("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        NewRelicUtils.getInstance().reportWebSocketMessage(reason.trim().replace(" ", ""));
                        log.debug("websocket warning " + reason);
                        switch (reason.trim()) {
                            case WSS_EVENT_CLIENT_REQUEST:
                                // Nothing to do
                                return;
                            // retryConnection checks the counter before it is raised. With
                            // maxRetries at 2, this warning resets the socket and leaves the count
                            // at 3, so the next retry falls back.
                            case WSS_EVENT_LOCK_TIMEOUT:
                                retryConnection();
                                maxRetries++;
                                return;
                            // Refreshes credentials and stops the socket without scheduling a
                            // reconnect from here.
                            case WSS_EVENT_TICKET_EXPIRING:
                            case WSS_EVENT_TICKET_EXPIRED:
                                //refresh token & call login
                                UserInfoHandler.updateUserCredentials();
                                log.debug("webSocket WSS_EVENT_TICKET_EXPIRED");
                                stopWebSocketConnection();
                                maxRetries++;
                                return;
                            // Worked count: the first and second warnings resend the anchor
                            // (missingAnchor 1, then 2). The third makes it 3, so retryConnection
                            // falls back with noAnchorConfirmation.
                            case WSS_EVENT_MISSING_ANCHOR:
                                NewRelicUtils.getInstance().reportWebSocketMessage(
                                        WSS_EVENT_MISSING_ANCHOR.replace(" ", ""));
                                missingAnchor++;
                                if (missingAnchor >= 3) {
                                    retryConnection();
                                } else {
                                    sendMsgToHandler(SEND_ANCHOR, "");
                                }
                                return;
                            // An unknown warning reason resets the socket and counts one retry.
                            default:
                                retryConnection();
                                maxRetries++;
                                break;
                        }
                    }
                    break;
                // getJSONObject and getString throw on missing keys rather than returning null, so
                // a malformed typing event ends in the catch below. The update is skipped when the
                // recipient id equals the typing user's id.
                case TYPE_WSS_TRANSIENT:
                    JSONObject transientEvent = dataObject.getJSONObject("transient_event");
                    if (transientEvent != null) {
                        String recipient = transientEvent.getString("recipient");
                        JSONObject typingEvent = transientEvent.getJSONObject("im_typing");
                        if (typingEvent != null) {
                            typingUser = typingEvent.getString("user_id");
                            if (!recipient.equals(typingUser)) {
                                conversationId = typingEvent.getString("conversation_id");
                                isTyping = typingEvent.getBoolean("typing");
                                WorkspaceApp.getInstance().updateTypingUsersForConvId(conversationId, typingUser, isTyping);
                            }
                        }
                    }
                    break;

                // The reason falls back to "result". Unlike warnings, counters here rise before
                // retryConnection runs, so the third error triggers the fallback itself:
                // maxRetries 2, then "unauthorized" makes 3, then the fallback maxRetries. An
                // empty reason changes no counter but still reconnects.
                case TYPE_WSS_ERROR:
                    log.debug("websocket error " + dataObject.toString());
                    reason = dataObject.optString("reason");
                    if (TextUtils.isEmpty(reason)) {
                        reason = dataObject.optString("result");
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        NewRelicUtils.getInstance().reportWebSocketError(reason.replace(" ", ""));
                        log.debug("websocket error " + reason);
                        switch (reason.trim()) {
                            case WSS_EVENT_UNAUTHORIZED:
                                maxRetries++;
                                break;
                            case WSS_SERVER_SHUTDOWN:
                                NewRelicUtils.getInstance().reportWebSocketMessage(WSS_SERVER_SHUTDOWN);
                                maxRetries++;
                                break;
                            case WSS_EVENT_LOGOUT:
                                // Logout returns before the retry below, so the socket is only
                                // stopped.
                                errorListener.onWebSocketError(WSS_EVENT_LOGOUT);
                                stopWebSocketConnection();
                                return;
                            case WSS_EVENT_INVALID_ANCHOR:
                                NewRelicUtils.getInstance().reportWebSocketMessage(
                                        WSS_EVENT_INVALID_ANCHOR.replace(" ", ""));
                                // An invalid anchor both resends the anchor and, via the retry
                                // below, resets the socket. From the third time on,
                                // retryConnection falls back with invalidAnchor.
                                sendMsgToHandler(SEND_ANCHOR, "");
                                //if anchor is invalid for 3 times we are falling back to long polling
                                invalidAnchor++;
                                break;
                            default:
                                //We will retry for unknown errors. If they persist, we will fallback to longpoll
                                maxRetries++;
                                break;
                        }
                    }
                    // Reconnect, falling back to long polling once too many attempts failed
                    retryConnection();
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            NewRelicUtils.getInstance().reportWebSocketMessage("unrecognizedMessage", "");
            e.printStackTrace();
        }
    }

    /**
     * Thresholds are checked in a fixed order: maxRetries, missingAnchor, invalidAnchor. Any of
     * them at 3 or more means fallback. Otherwise the sum of all three is reported and a reset is
     * queued, which needs a live socket and handler to get through.
     */
    private void retryConnection() {
        if (maxRetries >= 3) {
            log.debug("webSocket maxRetries");
            maxReConnectionTries(LONGPOLL_FALLBACK_MAX_RETRIES);
        } else if (missingAnchor >= 3) {
            log.debug("webSocket missingAnchor");
            maxReConnectionTries(LONGPOLL_FALLBACK_NO_ANCHOR_CONFIRMATION);
        } else if (invalidAnchor >= 3) {
            log.debug("webSocket invalidAnchor");
            maxReConnectionTries(LONGPOLL_FALLBACK_INVALID_ANCHOR);
        } else {
            log.debug("webSocket restarting");
            NewRelicUtils.getInstance().reportWebSocketRetryConnection(maxRetries
                    + missingAnchor + invalidAnchor);
            sendMsgToHandler(RESET_WEB_SOCKET, "");
        }
    }

    /**
     * Only the first threshold hit after resetRetryValues notifies the listener and stops the
     * socket. The flag stays set until an events frame, onStartCommand or a final close clears it.
     */
    private void maxReConnectionTries(String loggingMesg) {
        if (!fallbackLongPoll) {
            log.debug("webSocket maxReConnectionTries");
            NewRelicUtils.getInstance().reportWebSocketClosed(400, loggingMesg);
            errorListener.onWebSocketError(loggingMesg);
            stopWebSocketConnection();
        }
        fallbackLongPoll = true;
    }

    /**
     * Called on start, on each events frame and on a final close; the three counters and the flag
     * always change together.
     */
    private void resetRetryValues() {
        fallbackLongPoll = false;
        maxRetries = 0;
        missingAnchor = 0;
        invalidAnchor = 0;
    }

    /**
     * Callbacks run on OkHttp's threads. They only change the flags and pass work to the handler
     * or exec.
     */
    private WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            log.debug("WebSocket onOpenSocket");
            isCreateGoingOn = false;
            // If the app went to the background during the handshake, the new socket is closed at
            // once. Otherwise it is marked created and the server is asked to resume from the
            // anchor.
            if (WorkspaceApp.getInstance().isAppinForeground()) {
                isWebSocketCreated = true;
                sendMsgToHandler(SEND_ANCHOR, "");
            } else {
                sendMsgToHandler(CLOSE_WEB_SOCKET, "");
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Parsing is queued on exec so it runs in order with the sends, closes and resets.
            exec.execute(() -> parseWssMessages(text));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Every close except one with the reason "missing anchor" goes through the
            // CLOSE_WEB_SOCKET path: "reset" reconnects, any other reason stops the service.
            if (!WSS_EVENT_MISSING_ANCHOR.equals(reason)) {
                log.debug("webSocket inside onClosing " + reason);
                sendMsgToHandler(CLOSE_WEB_SOCKET, reason);
                isCreateGoingOn = false;
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            log.debug("WebSocket onClosedSocket " + reason);
            isWebSocketCreated = false;
            isCreateGoingOn = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            isCreateGoingOn = false;
            boolean wasCreated = isWebSocketCreated;
            isWebSocketCreated = false;
            // A rejected handshake with an HTTP response is acted on below. A failure without a
            // response on an established connection counts as a retry and reconnects.
            if (response == null && wasCreated) {
                exec.execute(() -> {
                    maxRetries++;
                    retryConnection();
                });
            }
            if (response != null && VolleyHelperClass.getDatabaseAccessState()) {
                log.debug("WebSocket connection response = " + response.code());
                NewRelicUtils.getInstance().reportWebSocketError("" + response.code());
                int httpErrorCode = response.code();
                if (!response.isSuccessful()) {
                    exec.execute(() -> {
                        if (httpErrorCode == 401
                                && (maxRetries >= 3 || missingAnchor >= 3 || invalidAnchor >= 3)) {
                            if (UserInfoHandler.getCurrentUserInfo() != null) {
                                UserInfoHandler.refreshCloudLinkToken();
                            }
                        } else {
                            maxRetries++;
                            retryConnection();
                        }
                    });
                }
            }
        }
    };

}
