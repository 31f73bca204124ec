/*
 * Keeps the app's single signed-in user record in the greenDAO UserInfo table and runs the login,
 * token and server-discovery flow around it. Nearly every method opens a fresh DAO session, treats
 * the first row returned as the current user, edits it, writes it back and then calls
 * WorkspaceApp.setMyInfo so the app-level copy follows the stored row. Tokens and the user name
 * are stored encrypted through DESHelper and are decrypted only when a refresh is sent. After
 * credentials are stored, a "channel" service locator lookup starts a chain that
 * storeServerInformation continues with "tw-websocket" and then the owner profile. Results reach
 * the rest of the app through EventBus events and through an AlarmManager alarm that schedules the
 * next token refresh.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadUserAvatar;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.event.TeamWorkServiceEvents;
import com.prisavik.teamwork.event.UpdateConfSuccessEvent;
import com.prisavik.teamwork.event.UsernameChangedEvent;
import com.prisavik.teamwork.event.WebSocketEvent;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.UserInfoDao;
import com.prisavik.teamwork.service.FcmRegistrationIntentService;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DESHelper;
import com.prisavik.teamwork.utilities.NextTokenReceiver;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler {

    private static Logger log = Logger.getLogger(UserInfoHandler.class);
    private static final String TAG = "UserInfoHandler";

    /**
     * Returns null when no user row exists. getCurrentUserInfo is called twice here, so each call
     * re-reads the table.
     */
    public static String getCurrentUserJid() {
        String jid = null;

        if (getCurrentUserInfo() != null) {
            jid = getCurrentUserInfo().getJabberId();
        }

        return jid;

    }


    /**
     * Copies profile fields from a server JSON object onto the existing user row and never inserts
     * one. It returns true only if that row exists and user_id is non-empty and not the literal
     * text "null". Missing keys come back from optString as empty strings rather than null.
     */
    public static boolean updateUserInfo(JSONObject json) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();

        String firstName = json.optString("given_name");
        String lastName = json.optString("surname");
        String fullName = json.optString("display_name");

        // Without display_name the name is built from its parts, e.g. given_name "Ana" and surname
        // "Li" give "Ana Li"; with both missing the result is a single space.
        if (TextUtils.isEmpty(fullName)) {
            fullName = firstName + " " + lastName;
        }
        String nickName = json.optString("nickname");


        String user_id = json.optString("user_id");
        String email_address = json.optString("email_addresses");
        email_address = ContactHandler.getEmailAddress(email_address);

        String tenant_id = json.optString("tenant_id");

        // The same user_id feeds two fields: lowercased as the Jabber id, e.g. "Ana.Li@Corp"
        // becomes "ana.li@corp", and in its original case, encrypted, as the user name.
        String userJid = json.optString("user_id", "").toLowerCase();

        if (!TextUtils.isEmpty(userJid) && !userJid.equalsIgnoreCase("null") && !userInfoDao.queryBuilder().build().list().isEmpty()) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setFullName(fullName);
            mUserInfo.setNickName(nickName);
            mUserInfo.setJabberId(userJid);
            mUserInfo.setEmail(email_address);
            mUserInfo.setUserName(DESHelper.encryptIt(user_id));
            mUserInfo.setTenantId(tenant_id);

            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from updateUserInfo");
            WorkspaceApp.getInstance().setMyInfo();

            List<String> ids = new ArrayList<>();
            ids.add(userJid);

            // Avatar downloads start only for files not already on disk, so a repeated profile
            // update does not fetch them again; BatchDownloadUserAvatar gets 0 for the 96_ file
            // and 1 for the 512_ file.
            String path96 = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_";
            File imageFile = new File(path96 + userJid);
            if (!imageFile.exists()) {
                BatchDownloadUserAvatar mBatchDownloadUserAvatar = new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, ids);
                mBatchDownloadUserAvatar.start();
            }

            String path512 = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_";
            imageFile = new File(path512 + userJid);
            if (!imageFile.exists()) {
                BatchDownloadUserAvatar mBatchDownloadUserAvatar = new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 1, ids);
                mBatchDownloadUserAvatar.start();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Stores the login token encrypted and the server address as both the ABC server and the
     * service locator, creating the user row if none exists, then starts server discovery and
     * signals the operation that asked for it. Any exception is only logged, so callers get no
     * failure signal.
     */
    public static void storeUserDetailsForUnifiedLogin(String token, String server_address, Constants.CredentialSource operation) {
        try {

            String desEncryptedToken = DESHelper.encryptIt(token);

            UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();

            if (userInfoDao.queryBuilder().list().size() > 0) {
                UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
                mUserInfo.setToken(desEncryptedToken);
                mUserInfo.setAbcServer(server_address);
                mUserInfo.setServiceLocator(server_address);
                userInfoDao.update(mUserInfo);
            } else {
                // A new row gets id 0 and a freshly generated UUID, with the token and server
                // address in their positional slots; everything else starts as null, false or -1.
                UserInfo userInfo = new UserInfo(0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        desEncryptedToken,
                        null,
                        null,
                        null,
                        null,
                        server_address,
                        server_address,
                        "0", null, false,
                        UUID.randomUUID().toString(),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        -1,
                        -1);
                // The insert is skipped while VolleyHelperClass reports database access as off,
                // but the steps after it still run.
                if (VolleyHelperClass.getDatabaseAccessState()) {
                    userInfoDao.insertOrReplace(userInfo);
                }
            }
            WorkspaceApp.getInstance().setMyInfo();
            // Starts the locator chain with "channel"; storeServerInformation moves on to
            // "tw-websocket" once the channel address is saved.
            VolleyHelperClass.getServiceLocator("channel", operation);
            // The three password flows report completion through onUpdateOrChangingPasswordSuccess
            // and UpdateConfSuccessEvent. A token renewal asks the web socket to renew and
            // reconnects only when an activity is running. Other sources get no follow-up here.
            if (operation == Constants.CredentialSource.UPDATE_PASSWORD
                    || operation == Constants.CredentialSource.EXPIRED_PASSWORD
                    || operation == Constants.CredentialSource.CHANGE_PASSWORD) {
                WorkspaceApp.getInstance().onUpdateOrChangingPasswordSuccess();
                EventBus.getDefault().post(new UpdateConfSuccessEvent());
            } else if (operation == Constants.CredentialSource.RENEW_TOKEN) {
                EventBus.getDefault().post(new WebSocketEvent(WebSocketEvent.RENEW_SOCKET));
                if (WorkspaceApp.getInstance().getRunningActivity() != null) {
                    WorkspaceApp.getInstance().startWebSocketConnection();
                }
            }
        } catch (Exception e) {
            log.error("storeCredentials:" + e);
        }


    }

    public static void updateUserCredentials() {
        // Delegates entirely to refreshCloudLinkToken.
        refreshCloudLinkToken();
    }

    /**
     * Saves the access and refresh tokens from a token response, creating the user row if needed,
     * then enables IM and schedules the next refresh alarm. access_token and refresh_token are
     * required: if either is missing, getString throws, the JSONException is caught at the end and
     * nothing is stored.
     */
    public static void updateCloudLinkToken(JSONObject message) {
        try {
            String cloudLinkToken = message.getString("access_token");
            String cloudLinkRefreshToken = message.getString("refresh_token");

            String desEncryptedToken = DESHelper.encryptIt(cloudLinkToken);
            String desEncryptedRefreshToken = DESHelper.encryptIt(cloudLinkRefreshToken);

            UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
            if (userInfoDao.queryBuilder().list().size() > 0) {
                UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
                mUserInfo.setCloudLinkToken(desEncryptedToken);
                mUserInfo.setCloudLinkRefreshToken(desEncryptedRefreshToken);
                userInfoDao.update(mUserInfo);
                log.debug("Calling setMyInfo from updateCloudLinkToken");
                WorkspaceApp.getInstance().setMyInfo();

                // FCM registration starts only when no subscription id is stored yet and the app
                // is in the foreground.
                if (TextUtils.isEmpty(mUserInfo.getFcmSubscriptionId()) && WorkspaceApp.getInstance().isAppinForeground()) {
                    Intent fcmIntentService = new Intent(WorkspaceApp.getInstance(), FcmRegistrationIntentService.class);
                    WorkspaceApp.getInstance().startService(fcmIntentService);
                }
            } else {
                UserInfo userInfo = new UserInfo(0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "0", null, false,
                        UUID.randomUUID().toString(),
                        false,
                        desEncryptedToken,
                        desEncryptedRefreshToken,
                        null, null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        -1,
                        -1);

                if (VolleyHelperClass.getDatabaseAccessState()) {
                    userInfoDao.insertOrReplace(userInfo);
                }
            }
            // Runs on both the update and the insert path, even when the insert was skipped.
            WorkspaceApp.getInstance().setImEnabled(true);
            // The alarm step has its own try, so a missing expires_in or gauth, or a JWT that
            // cannot be parsed, only loses the alarm; the tokens are already saved by then.
            try {
                int expiresIn = message.getInt("expires_in");
                // Example: expires_in 1 gives ((1 * 60) - 2) * 60 * 1000 = 3,480,000 ms from now.
                long nextTokenTimeCL = System.currentTimeMillis() + ((expiresIn * 60) - 2) * 60 * 1000;

                String gauth = message.getString("gauth");
                JSONObject jsonObject = new JSONObject(gauth);
                String gauthToken = jsonObject.getString("token");
                String gauth_token = CommonUtils.jwtDecode(gauthToken);
                JSONObject gauthTokenObject = new JSONObject(gauth_token);
                // A JWT exp claim is in seconds since the epoch, so subtracting 120 moves the time
                // two minutes earlier before it is converted to milliseconds.
                long nextTokenTimeGauth = (gauthTokenObject.getLong("exp") - 120) * 1000;
                log.debug("nextTokenTimeCL = " + CommonUtils.getFormattedTimeFromMs(nextTokenTimeCL) + " nextTokenTimeGauth = " + CommonUtils.getFormattedTimeFromMs(nextTokenTimeGauth));
                // Schedule the refresh for whichever token expires first
                if (nextTokenTimeCL > nextTokenTimeGauth) {
                    nextTokenTimeCL = nextTokenTimeGauth;
                }

                Intent nextTokenIntent = new Intent(WorkspaceApp.getInstance(), NextTokenReceiver.class);
                // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent every time,
                // so each new alarm replaces the previous one instead of adding another.
                PendingIntent mTokenPendingIntent = PendingIntent.getBroadcast(WorkspaceApp.getInstance(), 0, nextTokenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) WorkspaceApp.getInstance().getSystemService(Context.ALARM_SERVICE);

                if (am != null) {
                    // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the exact wall-clock
                    // time, even while the device is idle.
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTokenTimeCL, mTokenPendingIntent);
                }
            } catch (Exception ex) {
                log.error("Unable to set alarm for next token : ", ex);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends each new id to a comma-separated list, e.g. stored "a" plus "b" gives "a,b";
     * duplicates are not checked. Does nothing when there is no user row.
     */
    public static void updateFcmSubscriptionId(String fcmSubscriptionId) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            if (TextUtils.isEmpty(mUserInfo.getFcmSubscriptionId())) {
                mUserInfo.setFcmSubscriptionId(fcmSubscriptionId);
            } else {
                mUserInfo.setFcmSubscriptionId(mUserInfo.getFcmSubscriptionId() + "," + fcmSubscriptionId);
            }
            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from updateFcmSubscriptionId");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }

    /**
     * Uses the same comma-separated append as the FCM ids; forceOverWrite instead empties the
     * stored list and does not store ccsId.
     */
    public static void updateWebSocketSubscriptionId(String ccsId, boolean forceOverWrite) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            if (forceOverWrite) {
                mUserInfo.setCloudLinkWebSocketSubscriptionId("");
            } else if (TextUtils.isEmpty(mUserInfo.getCloudLinkWebSocketSubscriptionId())) {
                mUserInfo.setCloudLinkWebSocketSubscriptionId(ccsId);
            } else {
                mUserInfo.setCloudLinkWebSocketSubscriptionId(mUserInfo.getCloudLinkWebSocketSubscriptionId() + "," + ccsId);
            }
            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from updateWebSocketSubscriptionId");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }


    /**
     * Overwrites the stored value on each call and does nothing when there is no user row.
     */
    public static void updateFcmNotificationCreatedOn(String createdOn) {
        log.debug("updateFcmNotificationCreatedOn message" + createdOn);
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setFcmNotificationCreatedOn(createdOn);
            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from updateFcmNotificationCreatedOn");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }


    public static void updateCloudLinkWebSocketUrl(String cloudLinkWssUrl) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setCloudLinkWebSocketUrl(cloudLinkWssUrl);
            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from updateCloudLinkWebSocketUrl");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }

    /**
     * Sets null rather than an empty string. TextUtils.isEmpty treats both as empty, so the next
     * updateCloudLinkToken in the foreground starts FCM registration again.
     */
    public static void deleteFcmSubscriptionId() {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setFcmSubscriptionId(null);

            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from deleteFcmSubscriptionId");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }

    /**
     * Returns at once while WorkspaceApp reports a password action in progress. With a stored
     * refresh token, the decrypted token is sent from a new thread rather than the caller's;
     * without one, the user is routed to the password update path. Does nothing when there is no
     * user row.
     */
    public static void refreshCloudLinkToken() {
        if (WorkspaceApp.getInstance().hasPasswordAction()) {
            Log.w(TAG, "refreshCloudLinkToken: in updating or changing password");
            return;
        }

        Log.d(TAG, "refreshCloudLinkToken");

        if (getCurrentUserInfo() != null) {
            if (!TextUtils.isEmpty(getCurrentUserInfo().getCloudLinkRefreshToken())) {
                new Thread(() -> VolleyHelperClass.refreshCLToken(DESHelper.decryptIt(getCurrentUserInfo().getCloudLinkRefreshToken()))).start();
            } else {
                WorkspaceApp.getInstance().prepareUpdatePassword();
                // Posted sticky so that a subscriber registering later still receives the event.
                EventBus.getDefault().postSticky(new PasswordUpdateEvent());
            }
        }
    }

    /**
     * Clears the session's identity scope before querying, so the entity is loaded from the
     * database rather than from a cached instance. On an empty table get(0) throws; this is logged
     * and null is returned, which getCurrentUserJid and getCloudLinkId check for.
     */
    public static UserInfo getCurrentUserInfo() {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        UserInfoDao userInfoDao = daoSession.getUserInfoDao();
        UserInfo mUserInfo = null;
        try {
            mUserInfo = userInfoDao.queryBuilder().list().get(0);
        } catch (Exception e) {
            log.error("Exception in getCurrentUserInfo:" + e);
        }
        return mUserInfo;
    }

    /**
     * Writes the caller's entity only while database access is on, but calls setMyInfo either way.
     */
    public static void updateUserInfoFields(UserInfo mUserInfo) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (VolleyHelperClass.getDatabaseAccessState()) {
            userInfoDao.update(mUserInfo);
        }
        log.debug("Calling setMyInfo from updateUserInfoFields");
        WorkspaceApp.getInstance().setMyInfo();
    }

    /**
     * Saves a discovered server address under its type and continues the chain: channel requests
     * tw-websocket, tw-websocket requests the owner profile, and push ends it. An empty URL
     * returns silently, without the success event. A missing row posts LoginNetworkEvent -2; an
     * exception, including a null serviceType reaching the switch, posts -3.
     */
    public static void storeServerInformation(String serviceLocatorUrl, String serviceType, Constants.CredentialSource operation) {
        try {
            UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();

            if (userInfoDao.queryBuilder().list().size() > 0) {
                UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);

                if (TextUtils.isEmpty(serviceLocatorUrl)) {
                    return;
                }

                switch (serviceType) {
                    case "channel":
                        mUserInfo.setChannelServer(serviceLocatorUrl);
                        VolleyHelperClass.getServiceLocator("tw-websocket", operation);
                        break;
                    case "tw-websocket":
                        mUserInfo.setWssServer(serviceLocatorUrl);
                        VolleyHelperClass.getOwnerProfile();
                        break;
                    case "push":
                        mUserInfo.setPushServer(serviceLocatorUrl);
                        break;
                    // An unknown type leaves the row unchanged but still writes it and posts a 200
                    // event.
                    default:
                        break;
                }
                userInfoDao.update(mUserInfo);
                log.debug("Calling setMyInfo from storeServerInformation");
                WorkspaceApp.getInstance().setMyInfo();
                EventBus.getDefault().post(new TeamWorkServiceEvents(200, serviceType));
            } else {
                log.error("UserInfo does not exist");
                EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
            }
        } catch (Exception e) {
            log.error("store" + serviceType + "Server:" + e);
            EventBus.getDefault().post(new LoginNetworkEvent(-3, null));
        }
    }

    /**
     * Generates the IM endpoint id once as a random UUID and persists it, so later calls return
     * the same value; returns null when no user row exists.
     */
    public static String getImEndPoint() {
        String endPoint = null;
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            endPoint = mUserInfo.getImEndPoint();
            if (endPoint == null) {
                endPoint = UUID.randomUUID().toString();
                mUserInfo.setImEndPoint(endPoint);
                userInfoDao.update(mUserInfo);
                log.debug("Calling setMyInfo from getImEndPoint");
                WorkspaceApp.getInstance().setMyInfo();
            }
        }
        return endPoint;
    }

    public static void setEulaFlag(boolean isAccepted) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setIsEulaAccepted(isAccepted);
            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from setEulaFlag");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }


    /**
     * Loads a fresh entity through getCurrentUserInfo and writes it back through another session's
     * DAO, which matches the row by key.
     */
    public static void updateIsCloudLinkEnabled(boolean isCloudLinkEnabled) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        UserInfo userInfo = getCurrentUserInfo();
        userInfo.setIsClouldLinkEnabled(isCloudLinkEnabled);
        userInfoDao.update(userInfo);
        log.debug("Calling setMyInfo from updateIsCloudLinkEnabled");
        WorkspaceApp.getInstance().setMyInfo();
    }

    /**
     * Applies account details from a JSON response. A new login id is applied only when a Jabber
     * id is already stored and differs from it ignoring case. It then updates the id and the
     * encrypted user name, tells the running activity and EventBus subscribers, sets the
     * "username_change" flag in the "login" preferences and fetches the new profile.
     */
    public static void updateAccountId(JSONObject jsonObject) {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        UserInfo userInfo = getCurrentUserInfo();
        try {
            String loginId = jsonObject.getString("loginId");

            if (!TextUtils.isEmpty(userInfo.getJabberId()) && !loginId.equalsIgnoreCase(userInfo.getJabberId())) {
                userInfo.setJabberId(loginId);
                userInfo.setUserName(DESHelper.encryptIt(loginId));
                if (WorkspaceApp.getInstance().getRunningActivity() != null) {
                    WorkspaceApp.getInstance().getRunningActivity().userNameChanged();
                }
                EventBus.getDefault().post(new UsernameChangedEvent());

                SharedPreferences.Editor prefEditor = WorkspaceApp.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                prefEditor.putBoolean("username_change", true);
                prefEditor.apply();

                VolleyHelperClass.getMultipleUserProfiles(new String[]{loginId});
            }

            // These keys are required: a missing one throws before update, so the in-memory
            // changes are not saved, although setMyInfo still runs.
            userInfo.setCloudLinkAccountId(jsonObject.getString("accountId"));
            userInfo.setCloudLinkUserId(jsonObject.getString("uniqueUserId"));
            userInfo.setIsSMSEnabled(jsonObject.getBoolean("phoneSmsEnabled"));

            userInfoDao.update(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log.debug("Calling setMyInfo from updateAccountId");
        WorkspaceApp.getInstance().setMyInfo();
    }

    public static void updateVendorDetail(String vendors) {
        Log.d("updateVendorDetail", String.valueOf(vendors));
        // A null or empty string leaves the stored vendors untouched.
        if(vendors != null && !vendors.isEmpty()){
            UserInfo currentUserInfo = getCurrentUserInfo();
            currentUserInfo.setVendors(vendors);
            updateUserInfo(currentUserInfo);
        }
    }

    /**
     * Only ids 0, 1 and 2 are accepted. 1 and 2 also become the selected video vendor, while 0
     * changes only the general selection, e.g. 2 then 0 leaves video vendor 2 in place.
     */
    public static void updateConferenceSelection(int vendorId) {
        if (vendorId != 1
                && vendorId != 2
                && vendorId != 0) {
            return;
        }
        UserInfo currentUserInfo = getCurrentUserInfo();
        currentUserInfo.setSelectedVendorId(vendorId);
        if(vendorId == 1 || vendorId == 2 ) {
            currentUserInfo.setSelectedVideoVendorId(vendorId);
        }
        updateUserInfo(currentUserInfo);
    }

    /**
     * Tokens are cleared to empty strings, which refreshCloudLinkToken treats as missing. Keeping
     * the refresh token lets refreshCloudLinkToken still send a refresh request.
     */
    public static void clearToken(boolean clearRefreshToken) {
        UserInfo currentUserInfo = getCurrentUserInfo();
        currentUserInfo.setCloudLinkToken("");
        currentUserInfo.setToken("");
        if(clearRefreshToken) {
            currentUserInfo.setCloudLinkRefreshToken("");
        }
        updateUserInfo(currentUserInfo);
    }

    /**
     * Private overload used by the setters above; unlike updateUserInfoFields, it writes without
     * checking the database access state.
     */
    private static void updateUserInfo(UserInfo userInfo) {
        WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao().update(userInfo);
        log.debug("Calling setMyInfo from updateUserInfo");
        WorkspaceApp.getInstance().setMyInfo();
    }


    /**
     * Clears the list built by updateWebSocketSubscriptionId and does nothing when there is no
     * user row.
     */
    public static void deleteCloudLinkWebSocketSubscriptionId() {
        UserInfoDao userInfoDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao();
        if (userInfoDao.queryBuilder().list().size() > 0) {
            UserInfo mUserInfo = userInfoDao.queryBuilder().list().get(0);
            mUserInfo.setCloudLinkWebSocketSubscriptionId(null);

            userInfoDao.update(mUserInfo);
            log.debug("Calling setMyInfo from deleteFcmSubscriptionId");
            WorkspaceApp.getInstance().setMyInfo();
        }
    }

    /**
     * Returns null when there is no user row.
     */
    public static String getCloudLinkId() {
        if (getCurrentUserInfo() != null) {
            return getCurrentUserInfo().getCloudLinkUserId();
        }

        return null;
    }

}
