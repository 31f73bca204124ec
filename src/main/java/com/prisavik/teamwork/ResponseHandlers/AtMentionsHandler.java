package com.prisavik.teamwork.ResponseHandlers;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.AtMentionEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.SubscribedItemEventUpdate;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.DashBoardAtMentionsDao;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.MessageDao;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.TeamDao;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the local mention rows, per-workspace mention counts and badge in step with server and
 * push updates, posting EventBus events after each change.
 */
public class AtMentionsHandler {

    private static Logger log = Logger.getLogger(AtMentionsHandler.class);

    public static void updateAtMention(String msgId, String event_id, String ws_id, JSONObject message,
                                       boolean isRead, String source) {

        // Nothing is read or written while database access is off.
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }

        try {
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            DashBoardAtMentionsDao dashBoardAtMentionsDao = daoSession.getDashBoardAtMentionsDao();
            String msg_author = message.getString("author");
            String msg_published = message.getString("published");
            String msg_updated = message.getString("updated");
            String msg_title = message.getString("title");
            String msg_content = message.getString("content");

            log.debug("Update At mention from : " + source + " info : " + msg_author + " " + message.getString("id") + " " + msg_published);
            // The first local message with this id decides the deleted state; with none, the
            // mention is stored as not deleted.
            List<Message> msgList = daoSession.getMessageDao().queryBuilder().where(MessageDao.Properties.MessageId.eq(msgId)).list();
            boolean isDeleted = false;
            if (!msgList.isEmpty()) {
                isDeleted = msgList.get(0).getMsgDeleted();
            }

            Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(ws_id);
            if (workspace != null) {
                if (workspace.getSubscribed()) {

                    DashBoardAtMentions dashBoardAtMentions = null;
                    // Any exception, including unique() finding more than one row, is treated as
                    // absent and leads to an insert.
                    try {
                        dashBoardAtMentions = getAtMentionFromId(event_id);
                    } catch (Exception e) {
                        // treated as not stored yet
                    }

                    if (dashBoardAtMentions == null) {
                        // The author's own mention is stored read and, once inserted, reported
                        // read to the server.
                        if (msg_author.equals(UserInfoHandler.getCurrentUserJid())) {
                            isRead = true;
                        }
                        DashBoardAtMentions newDashboardPost = new DashBoardAtMentions(null, msgId, event_id, ws_id, msg_author, msg_published, msg_updated, msg_title, msg_content, isDeleted, !isRead, false);
                        // Rechecked because database access may have been turned off since the
                        // check at the top.
                        if (VolleyHelperClass.getDatabaseAccessState()) {
                            log.debug("Response : added to db " + !isRead);
                            dashBoardAtMentionsDao.insertOrReplace(newDashboardPost);
                            if (msg_author.equals(UserInfoHandler.getCurrentUserJid())) {
                                List<String> eventIds = new ArrayList<>();
                                eventIds.add(event_id);
                                postMentionsAsReadFromId(eventIds);
                            }
                            // Recounted after the insert so the workspace count includes the new
                            // row.
                            updateTeamCount(ws_id);
                            log.debug("Calling callTeamUpdateEvent from updateAtMention");
                            callTeamUpdateEvent();
                            BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
                            WorkspaceApp.getInstance().setHamburgerCount();
                        }
                        log.debug("Added user mention to DB from : " + source);
                    } else {
                        // An existing row keeps its stored deleted state and flag, and this path
                        // does not recount the workspace or refresh the badge.
                        dashBoardAtMentions.setMessageId(msgId);
                        dashBoardAtMentions.setEventId(event_id);
                        dashBoardAtMentions.setWsJid(ws_id);
                        dashBoardAtMentions.setMsgAuthor(msg_author);
                        dashBoardAtMentions.setMsgPublished(msg_published);
                        dashBoardAtMentions.setMsgUpdated(msg_updated);
                        dashBoardAtMentions.setMsgTitle(msg_title);
                        dashBoardAtMentions.setMsgContent(msg_content);
                        // Unlike the insert path, a self-authored mention is not forced to read
                        // here.
                        dashBoardAtMentions.setIsNew(!isRead);
                        dashBoardAtMentionsDao.update(dashBoardAtMentions);
                    }

                    // Exact, case-sensitive match; only this source posts the refresh events.
                    if (source.equals("GCM updateSelfMention")) {
                        EventBus.getDefault().post(new AtMentionEvent(true, ws_id, 0, null));
                        EventBus.getDefault().post(new RefreshFlagAndNew(true, false, false, false, true));
                    }
                }

            }

        } catch (JSONException e) {
            log.debug("Json error user mention " + source);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when database access is off. MsgUpdated is a string, so ordering follows its
     * text.
     */
    public static List<DashBoardAtMentions> getAtMentionsAfterLastReadId(String ws_id) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return null;
        }
        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        return dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.WsJid.eq(ws_id),
                DashBoardAtMentionsDao.Properties.MsgDeleted.eq(false),
                DashBoardAtMentionsDao.Properties.IsNew.eq(true)).
                orderAsc(DashBoardAtMentionsDao.Properties.MsgUpdated).list();
    }

    /**
     * Same filter across all workspaces, with no database access check.
     */
    public static List<DashBoardAtMentions> getAllNewAtMentionsAfterLastReadId() {
        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        return dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.IsNew.eq(true),
                DashBoardAtMentionsDao.Properties.MsgDeleted.eq(false)).
                orderAsc(DashBoardAtMentionsDao.Properties.MsgUpdated).list();
    }

    public static List<DashBoardAtMentions> getAtMentionsList() {

        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        return dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.MsgDeleted.eq(false)).orderDesc(DashBoardAtMentionsDao.Properties.MsgUpdated).list();

    }

    /**
     * Soft delete: the row stays with MsgDeleted set, which drops it from the list and count
     * queries; it is then marked read locally and on the server.
     */
    public static void deleteAtMention(String msgId) {

        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        DashBoardAtMentions mention = dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.MessageId.eq(msgId)).unique();
        if (mention != null) {
            mention.setMsgDeleted(true);
            dashBoardAtMentionsDao.update(mention);
            EventBus.getDefault().post(new AtMentionEvent(true, null, 0, null));
            List<DashBoardAtMentions> atMentionsList = new ArrayList<>();
            atMentionsList.add(mention);
            markAtMentionRead(atMentionsList, false);
            postMentionsAsRead(atMentionsList);
        }
    }

    /**
     * Returns null when no row matches; unique() throws when more than one does, which callers
     * catch.
     */
    public static DashBoardAtMentions getAtMentionFromId(String eventId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        DashBoardAtMentionsDao firePostsDao = daoSession.getDashBoardAtMentionsDao();
        return firePostsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.EventId.eq(eventId)).unique();
    }

    /**
     * Clears the flag on every flagged mention whose workspace is not in the given list.
     */
    public static void updateFlagForOtherWorkspace(List<String> subscribedWorkspaceIds) {

        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        QueryBuilder<DashBoardAtMentions> dashboardMentionQueryBuilder = dashBoardAtMentionsDao.queryBuilder();
        dashboardMentionQueryBuilder.where(
                dashboardMentionQueryBuilder.and(DashBoardAtMentionsDao.Properties.Flag.eq(true),
                        DashBoardAtMentionsDao.Properties.WsJid.notIn(subscribedWorkspaceIds))).build();

        List<DashBoardAtMentions> newDashList = dashboardMentionQueryBuilder.list();
        for (DashBoardAtMentions dashPost : newDashList) {
            dashPost.setFlag(false);
        }
        dashBoardAtMentionsDao.insertOrReplaceInTx(newDashList);
        EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, false, true));
    }

    /**
     * unique() throws when more than one mention shares the updated string.
     */
    public static DashBoardAtMentions getDashBoardAtMentionsFromUpdatedDate(String updatedDate) {

        return WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao()
                .queryBuilder().where(DashBoardAtMentionsDao.Properties.MsgUpdated.eq(updatedDate)).distinct().unique();
    }

    public static void getPreviousAtMentions(String lastMentionId) {
        VolleyHelperClass.getDashboardAtMensions(null, lastMentionId);

    }


    public static void getUnReadAtMentions(String lastRetrievedMentionId) {

        VolleyHelperClass.getDashboardAtMensions(lastRetrievedMentionId, null);

    }

    /**
     * Local only; the server is not told. isAllMentionsRead only changes the second argument of
     * the posted RefreshFlagAndNew.
     */
    public static void markAtMentionRead(List<DashBoardAtMentions> atMentionsList, boolean isAllMentionsRead) {

        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        for (DashBoardAtMentions obj : atMentionsList) {
            obj.setIsNew(false);
            // Rows are skipped when database access is off, but the events below are still posted.
            if (VolleyHelperClass.getDatabaseAccessState()) {
                dashBoardAtMentionsDao.update(obj);
                updateTeamCount(obj.getWsJid());
            }
        }
        log.debug("Calling callTeamUpdateEvent from markAtMentionRead");
        callTeamUpdateEvent();

        if (isAllMentionsRead) {
            EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, false, true));
        } else {
            EventBus.getDefault().post(new RefreshFlagAndNew(false, true, false, false, true));
        }


    }

    /**
     * Body is {"mentions": [ids]}, e.g. two mentions "e1" and "e2" give {"mentions":["e1","e2"]};
     * an empty list sends an empty array.
     */
    public static void postMentionsAsRead(List<DashBoardAtMentions> atMentionsList) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }

        JSONObject params = new JSONObject();
        JSONArray eventIds = new JSONArray();
        for (DashBoardAtMentions obj : atMentionsList) {
            eventIds.put(obj.getEventId());
            log.debug("postMentionsAsRead " + obj.getEventId());

        }

        try {
            params.put("mentions", eventIds);
            VolleyHelperClass.markMyMentionsAsRead(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same body as postMentionsAsRead but with no database access check; an empty list still sends
     * {"mentions":[]}.
     */
    private static void postMentionsAsReadFromId(List<String> eventIds) {
        JSONObject params = new JSONObject();
        JSONArray jEventIds = new JSONArray();
        for (String eventId : eventIds) {
            jEventIds.put(eventId);
        }
        try {
            params.put("mentions", jEventIds);
            VolleyHelperClass.markMyMentionsAsRead(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Marks read locally without posting to the server; badge and hamburger counts are refreshed
     * even when the write is skipped.
     */
    public static void updateFromPollEvent(String eventId) {

        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        DashBoardAtMentions mention = dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.EventId.eq(eventId)).unique();
        if (mention != null) {
            mention.setIsNew(false);
            if (VolleyHelperClass.getDatabaseAccessState()) {
                log.debug("Update mention from Poll for eventId " + eventId);
                dashBoardAtMentionsDao.update(mention);
                updateTeamCount(mention.getWsJid());
                EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, false, true));
            }

            log.debug("Calling callTeamUpdateEvent from updateFromPollEvent");
            callTeamUpdateEvent();
            BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
            WorkspaceApp.getInstance().setHamburgerCount();
        }

    }


    /**
     * The count is the number of unread, non-deleted mentions of the workspace; e.g. four unread
     * rows with one deleted give 3. It is 0 when database access is off.
     */
    private static void updateTeamCount(String ws_id) {
        com.prisavik.teamwork.schema.Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(ws_id);
        if (workspace != null) {
            List<DashBoardAtMentions> notifications = getAtMentionsAfterLastReadId(ws_id);
            if (notifications != null) {
                workspace.setWsMentionCount(notifications.size());
            } else {
                workspace.setWsMentionCount(0);
            }
            TeamDao wsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTeamDao();
            if (VolleyHelperClass.getDatabaseAccessState()) {
                wsDao.update(workspace);
            }
        }
    }

    /**
     * Only ever sets the flag; clearing happens in updateFlagsForWorkspace and
     * updateFlagForOtherWorkspace.
     */
    public static void updateAtMentionFlag(String event_id, String source) {
        DashBoardAtMentions atMention = null;
        atMention = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao().queryBuilder().where(DashBoardAtMentionsDao.Properties.EventId.eq(event_id)).unique();
        if (atMention != null) {
            atMention.setFlag(true);
            updateMentionFields(atMention, source);
            EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, false, true));
        }

    }

    private static void updateMentionFields(DashBoardAtMentions atMI, String source) {
        log.debug("Flag info getFlag : " + atMI.getFlag() + "  from : " + source + " id : " + atMI.getEventId());
        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        if (VolleyHelperClass.getDatabaseAccessState()) {
            dashBoardAtMentionsDao.update(atMI);
        }
    }

    /**
     * Flags exactly the listed event ids in this workspace and clears all others; e.g. rows a, b,
     * c with [b] leave only b flagged. Listed ids with no stored row are ignored.
     */
    public static void updateFlagsForWorkspace(List<String> eventIds, String wsId) {
        DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        QueryBuilder<DashBoardAtMentions> dashboardMentionQueryBuilder = dashBoardAtMentionsDao.queryBuilder();
        dashboardMentionQueryBuilder.where(
                DashBoardAtMentionsDao.Properties.WsJid.eq(wsId)).build();
        List<DashBoardAtMentions> favList = dashboardMentionQueryBuilder.list();
        for (DashBoardAtMentions fav : favList) {
            fav.setFlag(eventIds.contains(fav.getEventId()));
        }
        dashBoardAtMentionsDao.insertOrReplaceInTx(favList);
        EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, false, true));
    }

    private static void callTeamUpdateEvent() {
        EventBus.getDefault().post(new SubscribedItemEventUpdate(true));
    }

    //From Volley Call Back
    public static void updateAtMentions(JSONArray jsonArray) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        DashBoardAtMentionsDao dashBoardAtMentionsDao = daoSession.getDashBoardAtMentionsDao();
        List<DashBoardAtMentions> atMentionsList = new ArrayList<>();
        List<String> eventIds = new ArrayList<>();
        log.debug("atMentions count = " + jsonArray.length());
        try {
            // The loop stops as soon as database access is turned off; the write below is then
            // skipped as well.
            for (int i = 0; i < jsonArray.length() && VolleyHelperClass.getDatabaseAccessState(); i++) {

                JSONObject obj = jsonArray.getJSONObject(i);

                String event_id = obj.getString("id");
                String ws_id = obj.getString("workspace_id");
                if (WorkspaceTeamHandler.isSubscribedWorkspace(ws_id)) {
                    JSONObject message = obj.optJSONObject("message");
                    // A missing or malformed field here or below throws JSONException and ends the
                    // whole loop, so no entry of this batch is written, including those already
                    // parsed.
                    boolean isRead = obj.getBoolean("is_read");
                    if (message != null) {
                        String msgId = message.getString("id");
                        String msg_author = message.getString("author");
                        String msg_published = message.getString("published");
                        String msg_updated = message.getString("updated");
                        String msg_title = message.getString("title");
                        String msg_content = message.getString("content");
                        boolean isDeleted = false;
                        // list() rather than unique(), so duplicate message rows do not throw; the
                        // first one decides the deleted state.
                        List<Message> msgList = daoSession.getMessageDao().queryBuilder().where(MessageDao.Properties.MessageId.eq(msgId)).list();

                        if (!msgList.isEmpty()) {
                            isDeleted = msgList.get(0).getMsgDeleted();
                        }

                        // Own mentions are always stored as read; only those the server still
                        // reports unread are sent back as read.
                        if (msg_author.equals(UserInfoHandler.getCurrentUserJid())) {
                            if (!isRead) {
                                eventIds.add(event_id);
                            }
                            isRead = true;
                        }
                        DashBoardAtMentions newAtMention = new DashBoardAtMentions(null, msgId, event_id, ws_id, msg_author, msg_published, msg_updated, msg_title, msg_content, isDeleted, !isRead, false);
                        atMentionsList.add(newAtMention);

                    }
                }
            }

            if (VolleyHelperClass.getDatabaseAccessState()) {
                dashBoardAtMentionsDao.insertOrReplaceInTx(atMentionsList);
            }

            // A set so each workspace is recounted once, and only after the batch write, so the
            // counts include the new rows.
            Set<String> wsIds = new HashSet<>();
            for (DashBoardAtMentions obj : atMentionsList) {
                wsIds.add(obj.getWsJid());
            }
            for (String wsId : wsIds) {
                updateTeamCount(wsId);
            }
            callTeamUpdateEvent();
            postMentionsAsReadFromId(eventIds);
            BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
            WorkspaceApp.getInstance().setHamburgerCount();

            VolleyHelperClass.getMyPersonalDataAndUpdate(null, null, false, true);
            log.debug("Added user mentions to DB from : From Volley get Dashboard AtMentions");
        } catch (JSONException e) {
            log.debug("Json error user mention in From Volley get Dashboard AtMentions");
            e.printStackTrace();
        }
    }

    /**
     * Hard delete, unlike deleteAtMention; unsubscribed or unknown workspaces are ignored.
     */
    public static void revokeAtMention(String eId, String wsJid) {
        Team workspace = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);

        if (workspace == null || !workspace.getSubscribed())
            return;

        DashBoardAtMentions dashMention = null;
        try {
            dashMention = AtMentionsHandler.getAtMentionFromId(eId);
        } catch (Exception e) {
            // treated as not stored
        }
        if (dashMention != null) {
            // The favourite key is "mention:" plus the event id, e.g. event "e7" gives
            // "mention:e7".
            if (dashMention.getFlag()) {
                //Delete Favorite mention record
                VolleyHelperClass.getMyPersonalDataAndUpdate(dashMention.getWsJid(), "mention:" + dashMention.getEventId(), false, false);
            }
            //Delete normal mention record
            DashBoardAtMentionsDao dashBoardAtMentionsDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
            dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.EventId.eq(eId)).buildDelete().executeDeleteWithoutDetachingEntities();
            // Recounted after the delete so the removed row no longer counts.
            updateTeamCount(workspace.getWsJid());
            callTeamUpdateEvent();
            WorkspaceApp.getInstance().setHamburgerCount();
            EventBus.getDefault().post(new RefreshFlagAndNew(true, false, false, false, true));
        }
    }
}
