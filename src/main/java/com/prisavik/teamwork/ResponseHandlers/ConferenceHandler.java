/*
 * Keeps the local conference table in step with server workspace data and answers queries on it.
 * updateConferences rebuilds the whole table from a list of workspaces. updateConferenceState
 * applies one workspace's change, raises a notification and posts a ConferenceDashboardEvent. Both
 * update methods store only conferences flagged active, and both skip their writes while
 * VolleyHelperClass reports database access as off. The lookup methods read the stored rows back,
 * either for one workspace or as a list of workspace ids ordered by session start, while
 * parseDialInNumber works only on the JSON it is given.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ConferenceDashboardEvent;
import com.prisavik.teamwork.schema.Conference;
import com.prisavik.teamwork.schema.ConferenceDao;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceHandler {

    private static Logger log = Logger.getLogger(ConferenceHandler.class);

    /**
     * This is a full refresh: every existing row is deleted before the array is read. A workspace
     * that is missing from the array, inactive or fails to parse therefore ends with no conference
     * row. Each element needs workspace_id and a conference object with participant_code,
     * participant_url, is_active and is_recording. A missing field raises JSONException, which is
     * logged, and only that element is skipped.
     */
    public static void updateConferences(JSONArray workspaceArr) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        ConferenceDao conferenceDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getConferenceDao();
        DeleteQuery<Conference> bd = conferenceDao.queryBuilder().buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        for (int i = 0; i < workspaceArr.length(); i++) {
            JSONObject workspaceJson = null;
            try {
                workspaceJson = workspaceArr.getJSONObject(i);
                String jid = workspaceJson.getString("workspace_id");
                JSONObject confJson = workspaceJson.getJSONObject("conference");
                // A non-numeric vendor_id throws NumberFormatException and the element is skipped;
                // a missing one becomes 0.
                Integer vendorId = Integer.valueOf(confJson.optString("vendor_id", "0"));
                // This runs before the remaining fields are read, so the vendor selection is
                // updated even for an element that later fails to parse or turns out inactive.
                UserInfoHandler.updateConferenceSelection(vendorId);
                String participantCode = confJson.getString("participant_code");
                String participantUrl = confJson.getString("participant_url");
                String localDialin = confJson.optString("local_dial_in");
                String extension = confJson.optString("extension", "");
                String sessionId = confJson.optString("session_id");
                String sessionStartTime = confJson.optString("session_start_time");
                long timeInMs = CommonUtils.getMillisecondFromDate(sessionStartTime);
                long currentTimeInMs = System.currentTimeMillis();
                // A start time that lies in the future, or parses to zero or less, is replaced by
                // the current time. For example, a start one hour ahead is stored as now, so a
                // stored start is never later than the moment of the update.
                if (timeInMs > currentTimeInMs || timeInMs <= 0) {
                    sessionStartTime = CommonUtils.getFormattedTimeFromMs(currentTimeInMs);
                }
                Boolean isActive = confJson.getBoolean("is_active");
                Boolean isRecording = confJson.getBoolean("is_recording");
                Conference conf = new Conference(
                        null,
                        jid,
                        participantCode,
                        participantUrl,
                        localDialin,
                        extension,
                        sessionId,
                        sessionStartTime,
                        isRecording,
                        vendorId
                );
                // The access state is checked again for each element, so rows parsed after access
                // is switched off mid-loop are dropped, while the delete above has already run.
                if (isActive && VolleyHelperClass.getDatabaseAccessState()) {
                    conferenceDao.insertOrReplace(conf);
                }
            } catch (JSONException | NumberFormatException e) {
                log.error("Unable to parse conference at index " + i + " from " + workspaceArr.toString());
            }
        }
    }

    /**
     * A status of "401" triggers a fresh status request for the workspace, and nothing is stored.
     * Unlike updateConferences, is_recording is optional here and defaults to false, and no other
     * workspace's row is touched. A parse failure is logged with the whole JSON, and no event is
     * posted.
     */
    public static void updateConferenceState(JSONObject workspaceJson) {
        String wsJid = null;
        try {
            wsJid = workspaceJson.getString("workspace_id");
            JSONObject confJson = workspaceJson.getJSONObject("conference");
            if (confJson.has("status")) {
                String errorKey = confJson.getString("status");
                if (errorKey != null && errorKey.equals("401")) {
                    VolleyHelperClass.getConferenceStatus(wsJid);
                    return;
                }
            }
            Integer vendorId = Integer.valueOf(confJson.optString("vendor_id", "0"));
            String sessionId = confJson.optString("session_id");
            String participantCode = confJson.getString("participant_code");
            String participantUrl = confJson.getString("participant_url");
            String extension = confJson.optString("extension", "");
            String localDialin = confJson.optString("local_dial_in");
            String sessionStartTime = confJson.optString("session_start_time");
            long timeInMs = CommonUtils.getMillisecondFromDate(sessionStartTime);
            long currentTimeInMs = System.currentTimeMillis();
            if (timeInMs > currentTimeInMs || timeInMs <= 0) {
                sessionStartTime = CommonUtils.getFormattedTimeFromMs(currentTimeInMs);
            }
            Boolean isActive = confJson.getBoolean("is_active");
            Boolean isRecording = confJson.optBoolean("is_recording");
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            ConferenceDao conferenceDao = daoSession.getConferenceDao();
            if (VolleyHelperClass.getDatabaseAccessState()) {
                // An active conference is inserted or replaced and always notifies. An inactive
                // one deletes this workspace's rows and notifies only when a row existed, so
                // repeated inactive updates stay silent.
                if (isActive) {
                    Conference conf = new Conference(
                            null, wsJid, participantCode, participantUrl, localDialin, extension, sessionId,
                            sessionStartTime, isRecording, vendorId);
                    conferenceDao.insertOrReplace(conf);
                    GCMNotificationHelperClass.showConferenceNotification(workspaceJson);
                } else {
                    List<Conference> confList = conferenceDao.queryBuilder().where(ConferenceDao.Properties.WsJid.eq(wsJid)).list();
                    if (!confList.isEmpty()) {
                        conferenceDao.queryBuilder().where(ConferenceDao.Properties.WsJid.eq(wsJid)).buildDelete().executeDeleteWithoutDetachingEntities();
                        GCMNotificationHelperClass.showConferenceNotification(workspaceJson);
                    }
                }
                // Posted after either branch, even when nothing was deleted, but never when
                // database access is off or parsing failed.
                EventBus.getDefault().post(new ConferenceDashboardEvent(true, 0));
            }
        } catch (JSONException | NumberFormatException e) {
            log.error("Failed to update conference status for " + workspaceJson.toString(), e);
        }
    }

    /**
     * Returns dialInNumber unchanged when it is non-empty; otherwise it takes didNumber from the
     * first entry of dial_in_numbers. When that value contains a plus sign, its first character is
     * dropped, so "+4420" becomes "4420". A missing didNumber yields an empty string, and a first
     * entry that is not an object throws JSONException.
     */
    public static String parseDialInNumber(JSONObject confData, String dialInNumber) throws JSONException {
        if (TextUtils.isEmpty(dialInNumber)
                && confData != null
                && confData.has("dial_in_numbers")) {
            JSONArray dialInsArr = confData.optJSONArray("dial_in_numbers");
            if (dialInsArr != null && dialInsArr.length() > 0) {
                JSONObject firstDialIn = dialInsArr.getJSONObject(0);
                dialInNumber = firstDialIn.optString("didNumber");
                if (dialInNumber != null && dialInNumber.contains("+")) {
                    dialInNumber = dialInNumber.substring(1);
                }
            }
        }
        return dialInNumber;
    }

    /**
     * Returns the first row stored for the workspace, or null when it has none.
     */
    public static Conference getConferenceForWs(String wsJid) {
        List<Conference> confList = WorkspaceApp.getInstance().getDaoMaster().newSession().getConferenceDao()
                .queryBuilder().where(ConferenceDao.Properties.WsJid.eq(wsJid)).list();
        if (confList != null && !confList.isEmpty()) {
            return confList.get(0);
        }
        return null;
    }

    /**
     * Lists the workspace id of every stored conference, earliest session start first. Because
     * both update methods store only conferences reported active, these are the workspaces last
     * seen with an active conference. An empty table gives an empty list, never null.
     */
    public static List<String> getSubscribedWSWithActiveConf() {
        ConferenceDao conferenceDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getConferenceDao();
        List<Conference> allActiveConferences = conferenceDao.queryBuilder().list();
        List<String> roomList = new ArrayList<String>();
        if (allActiveConferences != null && !allActiveConferences.isEmpty()) {
            // Start times are parsed again for each comparison. Rows with equal times keep their
            // relative order because Collections.sort is stable.
            Collections.sort(allActiveConferences, (conf1, conf2) -> {
                long time1 = CommonUtils.getMillisecondFromDate(conf1.getSessionStartTime());
                long time2 = CommonUtils.getMillisecondFromDate(conf2.getSessionStartTime());
                if (time1 > time2) {
                    return 1;
                } else if (time1 < time2) {
                    return -1;
                } else {
                    return 0;
                }
            });
            for (Conference conference : allActiveConferences) {
                roomList.add(conference.getWsJid());
            }
        }
        return roomList;
    }
}
