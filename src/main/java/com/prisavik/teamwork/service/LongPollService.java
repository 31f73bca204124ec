/*
 * Runs an HTTPS long poll for notification events on an IntentService worker thread.
 * startLongFetch queues an intent with the long-poll action, and onHandleIntent ignores any other
 * action. The loop keeps requesting events from the stored anchor while an activity is running, an
 * auth header exists, a user is stored and the web socket is not running. Each accepted response
 * may advance the stored anchor and is passed to the shared notification handler. The next request
 * therefore starts from the new anchor.
 */
package com.prisavik.teamwork.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class LongPollService extends IntentService {

    private static Logger log = Logger.getLogger(LongPollService.class);

    /**
     * Only intents carrying this action start a poll; any other intent is ignored.
     */
    private static final String ACTION_FETCH_NEW_ITEMS
            = "com.prisavik.teamwork.service.action.LONG_POLL";

    public LongPollService() {
        super("LongPollService");
    }

    /**
     * Starts this service to perform the long poll action. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startLongFetch(Context context
    ) {
        Intent intent = new Intent(context, LongPollService.class);
        intent.setAction(ACTION_FETCH_NEW_ITEMS);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_NEW_ITEMS.equals(action)) {
                handleActionLongFetch();
            }
        }
    }

    /**
     * Long polls the server for notification events while an activity is running
     * and the web socket is not.
     */
    private void handleActionLongFetch() {

        UserInfo currentUserInfo = UserInfoHandler.getCurrentUserInfo();

        // Without a stored token and jabber id the service returns at once, without logging.
        if (currentUserInfo != null && !TextUtils.isEmpty(currentUserInfo.getToken()) && !TextUtils.isEmpty(currentUserInfo.getJabberId())) {
            log.debug("Starting long poll service");
            try {

                // All four conditions are checked again before every request. Leaving the app,
                // losing the auth header, signing out or starting the socket therefore ends the
                // loop once the current request returns.
                while (WorkspaceApp.getInstance().getRunningActivity() != null && !TextUtils.isEmpty(VolleyHelperClass.getAuthHeaderNoException(false)) && UserInfoHandler.getCurrentUserInfo() != null && !WorkspaceApp.getInstance().isWssRunning()) {

                    String nextAnchor = UserInfoHandler.getCurrentUserInfo().getNextAnchor();
                    // The anchor is read fresh from the stored user on each pass, so an anchor
                    // saved below is used by the next request; for example, a stored anchor 17
                    // gives a URL ending in longpoll=true&anchor=17.
                    String requestURL = VolleyHelperClass.getBaseUrl() + "/notification/events?longpoll=true" + "&anchor=" + nextAnchor;
                    URL url = new URL(requestURL);
                    HttpsURLConnection urlConnection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());

                    int code = 0;
                    String receivedResponse = "";
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeaderNoException(false));
                    urlConnection.setRequestProperty("User-Agent", "Android Agent");
                    urlConnection.setRequestMethod("GET");
                    // This call blocks the worker thread until the server answers; the code then
                    // branches on the status.
                    code = urlConnection.getResponseCode();

                    BufferedReader reader;
                    StringBuilder stringBuilder;
                    if (code == 200) {
                        reader = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                            // read the output from the server
                            stringBuilder = new StringBuilder();

                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            receivedResponse = stringBuilder.toString();
                        } finally {
                            urlConnection.disconnect();
                            if (reader != null) {
                                reader.close();
                            }
                        }

                        log.debug("handleActionLongFetch: got a longpoll event");
                        // The response is applied only if database access is on, a user is stored
                        // and the login screen is not in front; otherwise the response is
                        // discarded and the loop ends.
                        if (VolleyHelperClass.getDatabaseAccessState() && UserInfoHandler.getCurrentUserInfo() != null && !(WorkspaceApp.getInstance().getRunningActivity() instanceof LoginActivity)) {

                            JSONObject parentJson = new JSONObject(receivedResponse);
                            String anchor = parentJson.getString("next_anchor");
                            UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
                            // The anchor is saved only when it differs from the stored one,
                            // ignoring case, and is neither "next" nor "0". For example, stored 17
                            // and received 18 saves 18, while received 0 keeps 17, so the next
                            // request repeats anchor 17.
                            if (!userInfo.getNextAnchor().equalsIgnoreCase(anchor) && !anchor.equalsIgnoreCase("next") && !anchor.equalsIgnoreCase("0")) {

                                userInfo.setNextAnchor(anchor);
                                log.debug("Calling updateUserInfoFields from longpoll");
                                UserInfoHandler.updateUserInfoFields(userInfo);
                            }
                            // The response is handled even when the anchor was not saved.
                            GCMNotificationHelperClass.responseHandler(parentJson,"Long poll");
                            // A one-second pause follows each handled response; an interrupt
                            // during it ends the run.
                            Thread.sleep(1000);

                        } else {
                            break;
                        }
                    } else if (code == 204) {
                        // A 204 carries no content, so the loop requests again at once with the
                        // same anchor.
                        urlConnection.disconnect();
                    } else if (code == 401) {
                        urlConnection.disconnect();
                        // A 401 refreshes the stored credentials and returns without the closing
                        // log; no new poll is started from here.
                        UserInfoHandler.updateUserCredentials();

                        log.debug("Invalid credentials, stopping long poll service");
                        return;

                    } else if (code == 400) {
                        log.debug("Bad request, refreshing dashboard");
                        urlConnection.disconnect();
                        // A 400 requests the dashboard and returns, again skipping the closing
                        // log.
                        VolleyHelperClass.getDashboard();
                        return;
                    } else if (code == 403) {
                        urlConnection.disconnect();
                        log.debug("Forbidden server response " + code);
                        // A 403 only leaves the loop, so the closing log still runs.
                        break;

                    } else {
                        // Any other status is logged and the loop requests again straight away.
                        log.debug("Unknown server response " + code);
                        urlConnection.disconnect();
                    }
                }

            } catch (IOException | JSONException e) {
                // Network or JSON failures end the whole run, not just the current pass.
                log.error("long poll", e);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            log.debug("Stopping long poll service");
        }
    }

}
