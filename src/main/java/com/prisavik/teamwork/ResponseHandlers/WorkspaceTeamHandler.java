/*
 * Keeps the local greenDAO tables for workspaces (Team rows), the current user's own affiliation
 * per workspace and each workspace's member list in step with JSON from the server, and answers
 * queries over those tables. Update methods open a new DaoSession on each call and write rows.
 * They then post EventBus events and start VolleyHelperClass, MessagesHandler and TaskHandler
 * requests so screens and related data refresh. Most writes are gated by
 * VolleyHelperClass.getDatabaseAccessState(), and several loops return or stop once it reads
 * false, leaving the rest of the response unapplied. The from string picks which follow-up
 * requests, notifications and events run, with "From Volley Create WS" and "From Volley get
 * Dashboard ws Metadata" handled specially, and leaving or deleting a workspace goes through
 * deleteEntriesWithUnSubscribeWorkspace, which clears that workspace from every related table.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.database.DatabaseUtils;
import android.os.Environment;
import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.LeaveWorkspaceEvent;
import com.prisavik.teamwork.event.SubscriptionChangeEvent;
import com.prisavik.teamwork.event.SubscriptionEventForJoinWs;
import com.prisavik.teamwork.event.UpdatedContactListEvent;
import com.prisavik.teamwork.event.WorkspaceFieldsUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceSubscriberListEvent;
import com.prisavik.teamwork.event.WorkspaceUpdateEvent;
import com.prisavik.teamwork.schema.ConferenceDao;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.DashBoardAtMentionsDao;
import com.prisavik.teamwork.schema.MessageDao;
import com.prisavik.teamwork.schema.TaskDao;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.TeamDao;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.WorkspaceAffiliation;
import com.prisavik.teamwork.schema.WorkspaceAffiliationDao;
import com.prisavik.teamwork.schema.WorkspaceSubscribers;
import com.prisavik.teamwork.schema.WorkspaceSubscribersDao;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no state besides the logger; every method reads and
 * writes through its own new DaoSession, so entities loaded in one call are not tied to another
 * call's session.
 */
public class WorkspaceTeamHandler {

    private static Logger log = Logger.getLogger(WorkspaceTeamHandler.class);

    /**
     * Replaces the stored member list of one workspace with the given array: each entry is
     * inserted, updated or deleted by its affiliation, and afterwards every stored member of wsJid
     * that is missing from the array, or listed as "none", is deleted. The subscription flag only
     * chooses whether the member id is read from "jid" or from "user_jid". On success it also
     * starts a profile fetch for members without a local contact and posts list, contact and
     * subscription events.
     */
    public static void updateSubscribers(JSONArray response, String wsJid, boolean subscription, String from) {

        try {
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            WorkspaceSubscribersDao subscribersDao = session.getWorkspaceSubscribersDao();

            JSONArray subscribers = response;
            log.debug("UpdateSubscribers sub list :  from : " + from);
            List<String> updatedUserJids = new ArrayList<>();

            for (int i = 0; i < subscribers.length(); i++) {
                // Checked before each entry; once database access is off the method returns at
                // once, skipping the prune and every event below, so entries already written stay
                // and the rest of the array is not applied.
                if (!VolleyHelperClass.getDatabaseAccessState()) {
                    return;
                }
                JSONObject subscriber = subscribers.getJSONObject(i);
                String subscriberJid;
                // The id is lowercased here so the equality queries below match the rows this
                // class writes, which are lowercased the same way.
                if (subscription)
                    subscriberJid = subscriber.getString("jid").toLowerCase();
                else
                    subscriberJid = subscriber.getString("user_jid").toLowerCase();
                String affiliation = subscriber.getString("affiliation");

                // The current user showing up with any affiliation other than "none" means they
                // belong to the workspace, so their own affiliation row, counters and badge are
                // refreshed before the member row itself is handled.
                if ((subscriberJid.equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())) && (!affiliation.equalsIgnoreCase("none"))) {
                    WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();
                    WorkspaceAffiliation workspaceAffiliation = workspaceAffiliationDao.queryBuilder()
                            .where(WorkspaceAffiliationDao.Properties.WsJid.eq(wsJid)).unique();
                    // The join notification shows only when no affiliation row existed yet, so a
                    // repeated member list for a workspace already joined does not notify again.
                    if (workspaceAffiliation == null) {
                        WorkspaceAffiliation wsAffiliation = new WorkspaceAffiliation(null, wsJid, affiliation);
                        if(VolleyHelperClass.getDatabaseAccessState()) {
                            workspaceAffiliationDao.insertOrReplace(wsAffiliation);
                        }
                        GCMNotificationHelperClass.showJoinNotification(wsJid);
                    }
                    // Unlike the notification, this count increase and the events below run every
                    // time the current user appears with a non-none affiliation, whether or not
                    // the affiliation row was new.
                    WorkspaceApp.getInstance().increaseWsCount();
                    NewRelicUtils.getInstance().reportUserWSCount();
                    EventBus.getDefault().post(new SubscriptionChangeEvent(true, wsJid, true));
                    BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
                    WorkspaceApp.getInstance().setHamburgerCount();
                }
                // Only members still in the workspace go into this list; it drives both the prune
                // after the loop and the profile fetch, while "none" members are left out.
                if (!"none".equalsIgnoreCase(affiliation)) {
                    updatedUserJids.add(subscriberJid);
                }

                WorkspaceSubscribers workspaceSubscriber;
                // unique() throws DaoException when more than one row matches; all copies for this
                // workspace and member are then deleted and the member is treated as new, so at
                // most one row is rebuilt from this entry.
                try {
                    workspaceSubscriber = subscribersDao.queryBuilder()
                            .where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid),
                                    WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).unique();
                } catch (DaoException e) {
                    session.getWorkspaceSubscribersDao().queryBuilder().where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid),
                            WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).buildDelete().executeDeleteWithoutDetachingEntities();
                    log.debug("Sub list its not unique so deleted ");
                    workspaceSubscriber = null;
                }
                // A member with no row is inserted even when its affiliation is "none"; such a row
                // is then removed by the prune after the loop, because "none" members are never
                // added to updatedUserJids.
                if (workspaceSubscriber == null) {
                    log.debug("Sub list : creating new entry ");
                    workspaceSubscriber = new WorkspaceSubscribers(null, wsJid, subscriberJid, affiliation);
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.insertOrReplace(workspaceSubscriber);
                    }
                    Contact contact = ContactHandler.getContactFromJid(subscriberJid);
                    if (contact != null) {
                        // The contact counts as active as soon as it has a member row in any
                        // workspace, not just this one.
                        if (!subscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).list().isEmpty()) {
                            contact.setIsUserIdle(false);
                            ContactHandler.updateContactIdleField(contact);
                        }
                    }
                } else if ("none".equalsIgnoreCase(affiliation)) {
                    log.debug("Sub list : unsubscribed user ");

                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.delete(workspaceSubscriber);
                    }
                    Contact contact= ContactHandler.getContactFromJid(subscriberJid);
                    if (contact != null) {
                        // The contact is marked idle only after its last member row in every
                        // workspace is gone; a member who still belongs elsewhere keeps its active
                        // state.
                        if (subscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).list().isEmpty()) {
                            contact.setIsUserIdle(true);
                            ContactHandler.updateContactIdleField(contact);
                        }
                    }

                } else {
                    log.debug("Sub list : in update ");

                    workspaceSubscriber.setWsUserAffiliation(affiliation);
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.update(workspaceSubscriber);
                    }
                }
            }
            // Deletes rows of this workspace whose member is not in updatedUserJids. It must run
            // before getMultipleProfileForWs, which removes entries with a local contact from that
            // same list; after that call the list would no longer hold every kept member.
            QueryBuilder<WorkspaceSubscribers> queryBuilder = subscribersDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid), WorkspaceSubscribersDao.Properties.UserJid.notIn(updatedUserJids)))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            // Events are posted only after the whole array is applied; a read that returned early
            // above posts none of them.
            EventBus.getDefault().post(new WorkspaceSubscriberListEvent(true, 0));
            getMultipleProfileForWs(updatedUserJids);
            EventBus.getDefault().post(new UpdatedContactListEvent(wsJid));
            EventBus.getDefault().post(new SubscriptionChangeEvent(true, wsJid, true));
        } catch (JSONException e) {
            log.debug("Json error subscribers update from : " + from);
            e.printStackTrace();
            EventBus.getDefault().post(new WorkspaceSubscriberListEvent(false, -3));
        }
    }

    /**
     * Applies member affiliation changes to one workspace the same way as updateSubscribers, but
     * always reads the member from "user_jid", does nothing special for the current user and
     * prunes nothing, so stored members missing from the array keep their rows. A member listed as
     * "none" without a row is inserted with that affiliation and stays in the table, as nothing
     * here removes it.
     */
    public static void updateUserAffiliation(JSONArray response, String wsJid) {

        try {
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            WorkspaceSubscribersDao subscribersDao = session.getWorkspaceSubscribersDao();

            JSONArray subscribers = response;
            log.debug("updateUserAffiliation ");
            List<String> updatedUserJids = new ArrayList<>();

            for (int i = 0; i < subscribers.length(); i++) {
                // As in updateSubscribers, a database lock found mid-loop returns at once and
                // skips every event at the end.
                if (!VolleyHelperClass.getDatabaseAccessState()) {
                    return;
                }
                JSONObject subscriber = subscribers.getJSONObject(i);
                String subscriberJid;
                subscriberJid = subscriber.getString("user_jid").toLowerCase();
                String affiliation = subscriber.getString("affiliation");

                if (!"none".equalsIgnoreCase(affiliation)) {
                    updatedUserJids.add(subscriberJid);
                }

                WorkspaceSubscribers workspaceSubscriber;
                try {
                    workspaceSubscriber = subscribersDao.queryBuilder()
                            .where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid),
                                    WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).unique();
                } catch (DaoException e) {
                    session.getWorkspaceSubscribersDao().queryBuilder().where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid),
                            WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).buildDelete().executeDeleteWithoutDetachingEntities();
                    log.debug("Sub list its not unique so deleted ");
                    workspaceSubscriber = null;
                }
                if (workspaceSubscriber == null) {
                    log.debug("Sub list : creating new entry ");
                    workspaceSubscriber = new WorkspaceSubscribers(null, wsJid, subscriberJid, affiliation);
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.insertOrReplace(workspaceSubscriber);
                    }
                    Contact contact = ContactHandler.getContactFromJid(subscriberJid);
                    if (contact != null) {
                        if (!subscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).list().isEmpty()) {
                            contact.setIsUserIdle(false);
                            ContactHandler.updateContactIdleField(contact);
                        }
                    }
                } else if ("none".equalsIgnoreCase(affiliation)) {
                    log.debug("Sub list : unsubscribed user ");

                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.delete(workspaceSubscriber);
                    }
                    Contact contact= ContactHandler.getContactFromJid(subscriberJid);
                    if (contact != null) {
                        if (subscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.UserJid.eq(subscriberJid)).list().isEmpty()) {
                            contact.setIsUserIdle(true);
                            ContactHandler.updateContactIdleField(contact);
                        }
                    }

                } else {
                    log.debug("Sub list : in update ");

                    workspaceSubscriber.setWsUserAffiliation(affiliation);
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        subscribersDao.update(workspaceSubscriber);
                    }
                }
            }

            // The profile fetch receives only the non-none members of this array, then drops those
            // that already have a local contact.
            EventBus.getDefault().post(new WorkspaceSubscriberListEvent(true, 0));
            getMultipleProfileForWs(updatedUserJids);
            EventBus.getDefault().post(new UpdatedContactListEvent(wsJid));
            EventBus.getDefault().post(new SubscriptionChangeEvent(true, wsJid, true));
        } catch (JSONException e) {
            log.debug("Json error subscribers affiliation update", e);
            EventBus.getDefault().post(new WorkspaceSubscriberListEvent(false, -3));
        }
    }

    /**
     * Stores the current user's own affiliation for each workspace in the array, then clears out
     * every workspace whose stored affiliation is "none", whether it was just written or left over
     * from an earlier call. No database access check is made here, so the writes run even while
     * other methods are skipping theirs.
     */
    public static void updateUserSubscription(JSONArray response, String from) {

        try {
            log.debug("In updateUserSubscription  from : " + from);
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();

            for (int i = 0; i < response.length(); i++) {
                JSONObject subscription = response.getJSONObject(i);

                String wsJid = subscription.getString("jid");
                String affiliation = subscription.getString("affiliation");
                WorkspaceAffiliation workspaceAffiliation = workspaceAffiliationDao.queryBuilder()
                        .where(WorkspaceAffiliationDao.Properties.WsJid.eq(wsJid)).unique();
                // org.json hands JSON null back as the text "null", so both that text and a null
                // are skipped and leave any existing row unchanged.
                if (affiliation != null && !affiliation.equals("null")) {
                    if (workspaceAffiliation == null) {
                        WorkspaceAffiliation wsAffiliation = new WorkspaceAffiliation(null, wsJid, affiliation);
                        workspaceAffiliationDao.insertOrReplace(wsAffiliation);
                    } else {
                        workspaceAffiliation.setSelfAffiliation(affiliation);
                        workspaceAffiliationDao.update(workspaceAffiliation);
                    }
                }
            }

            // deleteEntriesWithUnSubscribeWorkspace also deletes the affiliation row itself, so a
            // workspace found here is cleaned once and not returned by this query again.
            List<WorkspaceAffiliation> unSubscribedWorkspaces =
                    workspaceAffiliationDao.queryBuilder()
                            .where(WorkspaceAffiliationDao.Properties.SelfAffiliation
                                    .eq("none")).list();

            for (WorkspaceAffiliation affiliation : unSubscribedWorkspaces) {
                deleteEntriesWithUnSubscribeWorkspace(affiliation.getWsJid());
            }
            // Badge and hamburger counts are refreshed after the deletions so they no longer
            // include removed tasks and mentions.
            BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
            WorkspaceApp.getInstance().setHamburgerCount();
        } catch (JSONException e) {
            log.debug("Json error Subscription update from : " + from);
            e.printStackTrace();
        }
    }

    /**
     * Removes every local trace of one workspace: its Team row, member rows, the current user's
     * affiliation row, messages, dashboard mentions, tasks and conferences, each by a bulk delete
     * on WsJid. Bulk deletes skip the DAO identity scope, which does not matter here since the
     * session is new and holds no cached entities.
     */
    public static void deleteEntriesWithUnSubscribeWorkspace(String unSubWsJid) {
        log.debug("In deleteEntriesWithUnSubscribeWorkspace for wsJids ");
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(unSubWsJid)).
                buildDelete().executeDeleteWithoutDetachingEntities();

        WorkspaceSubscribersDao subscribersDao = session.getWorkspaceSubscribersDao();
        subscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        WorkspaceAffiliationDao affiliationDao = session.getWorkspaceAffiliationDao();
        affiliationDao.queryBuilder().where(WorkspaceAffiliationDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        MessageDao messageDao = session.getMessageDao();
        messageDao.queryBuilder().where(MessageDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        DashBoardAtMentionsDao dashBoardAtMentionsDao = session.getDashBoardAtMentionsDao();
        dashBoardAtMentionsDao.queryBuilder().where(DashBoardAtMentionsDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        TaskDao taskDao = session.getTaskDao();
        taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        ConferenceDao conferenceDao = session.getConferenceDao();
        conferenceDao.queryBuilder().where(ConferenceDao.Properties.WsJid.eq(unSubWsJid)).buildDelete().executeDeleteWithoutDetachingEntities();

        // After the local rows are gone the personal data is requested again, and listeners get a
        // SubscriptionChangeEvent whose last flag is false, unlike the true used when a workspace
        // is joined or updated.
        VolleyHelperClass.getMyPersonalDataAndUpdate(unSubWsJid, "", true, false);
        EventBus.getDefault().post(new SubscriptionChangeEvent(true, unSubWsJid, false));

    }

    /**
     * Handles one member change pushed for a workspace. There are three cases: the current user
     * leaving ("none"), the current user joining or changing role, and another member leaving.
     * Another member changing to a non-none role only refreshes the badge and hamburger counts at
     * the end. The current user's JabberId is dereferenced without a check, so a stored current
     * user must exist.
     */
    public static void updateWorkspaceSubscription(JSONObject subscription, String from) {
        try {
            String wsJid = subscription.getString("workspace_jid");
            String userJid = subscription.getString("user_jid");
            String affiliation = subscription.getString("affiliation");
            log.debug("In update User Subscription for wsJid  from : " + from);
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();

            UserInfo currentUser = UserInfoHandler.getCurrentUserInfo();

            // Mentions, tasks, notifications and the leave notice are handled even when database
            // access is off; only the table cascade waits for it.
            if ((affiliation.equalsIgnoreCase("none")) && (currentUser.getJabberId().equalsIgnoreCase(userJid))) {
                NotificationHandler.removeMentions(wsJid);
                TaskHandler.removeTasksFromWorkspace(wsJid);
                EventBus.getDefault().post(new LeaveWorkspaceEvent(true, 0));
                GCMNotificationHelperClass.clearNotifications(wsJid,true);
                GCMNotificationHelperClass.showLeaveNotification(wsJid);
                if(VolleyHelperClass.getDatabaseAccessState()) {
                    deleteEntriesWithUnSubscribeWorkspace(wsJid);
                }
            } else if ((currentUser.getJabberId().equalsIgnoreCase(userJid))) {
                WorkspaceAffiliation workspaceAffiliation = workspaceAffiliationDao.queryBuilder()
                        .where(WorkspaceAffiliationDao.Properties.WsJid.eq(wsJid)).unique();
                if (workspaceAffiliation == null) {
                    WorkspaceAffiliation wsAffiliation = new WorkspaceAffiliation(null, wsJid, affiliation);
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        workspaceAffiliationDao.insertOrReplace(wsAffiliation);
                    }
                    GCMNotificationHelperClass.showJoinNotification(wsJid);
                }
                WorkspaceApp.getInstance().increaseWsCount();
                NewRelicUtils.getInstance().reportUserWSCount();
                EventBus.getDefault().post(new SubscriptionChangeEvent(true, wsJid, true));
            } else {
                // Only a departure of another member changes local rows; removeUserFromWorkspace
                // deletes one matching member row.
                if (affiliation.equalsIgnoreCase("none")) {
                    removeUserFromWorkspace(wsJid, userJid);
                    NewRelicUtils.getInstance().reportUserWSCount();
                    EventBus.getDefault().post(new SubscriptionChangeEvent(true, wsJid, true));
                }
            }
            BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
            WorkspaceApp.getInstance().setHamburgerCount();
        } catch (JSONException e) {
            log.debug("Json error subscription update from : " + from);
            e.printStackTrace();
        }
    }

    /**
     * Applies one workspace profile from the server and returns the Team only for origins other
     * than create and dashboard. A "deleted" flag cascades the workspace away and returns null.
     * Otherwise an existing topic workspace is updated in place, and in any other case a new Team
     * row is written and its initial messages, tasks, mentions and files are requested. A missing
     * required key throws JSONException before anything is written, and the method returns null.
     */
    public static Team updateWorkspaceMetadata(JSONObject metadata, String wsJid, String from) {
        try {
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            TeamDao teamDao = session.getTeamDao();

            // optString gives "" for a missing key, so only a value equal to "true", in any case,
            // counts as deleted; "false" or an absent key go to the update branch.
            String tag = metadata.optString("deleted");
            boolean wsDeleted = (!TextUtils.isEmpty(tag)) && (tag.equalsIgnoreCase("true"));
            if (wsDeleted) {
                GCMNotificationHelperClass.clearNotifications(wsJid,true);
                GCMNotificationHelperClass.showWSDeletedNotification(wsJid);
                deleteEntriesWithUnSubscribeWorkspace(wsJid);
                NotificationHandler.removeMentions(wsJid);
                TaskHandler.removeTasksFromWorkspace(wsJid);
                EventBus.getDefault().post(new SubscriptionEventForJoinWs(true));
                WorkspaceApp.getInstance().setHamburgerCount();
            } else {
                // These getString calls throw on a missing key; the catch at the end turns that
                // into a null return with no row written and no event posted.
                String wsDescription = metadata.getString("description");
                if (wsDescription.equals("null")) {
                    wsDescription = "";
                }
                String wsTitle = metadata.getString("title");

                String wsOwner = metadata.optString("owner");

                String wsSearchable = metadata.getString("searchable");
                String wsChannelType = metadata.getString("channel_type");
                String wsCreated = metadata.getString("creation_date");
                String wsAccessModel = metadata.getString("access_model");
                String wsDefaultAffiliation = metadata.getString("default_affiliation");
                String wsLastUpdated = metadata.optString("last_updated");
                // Only on the create path an empty last_updated falls back to the creation date,
                // so a new workspace created at time T is stored with both fields equal to T;
                // other origins keep "" as sent.
                wsLastUpdated = (from.equalsIgnoreCase("From Volley Create WS") && TextUtils.isEmpty(wsLastUpdated)) ? wsCreated : wsLastUpdated;
                String avatarId = metadata.optString("avatar_id");
                Team workspace;
                // Any failure of the lookup, including duplicate rows that make unique() throw, is
                // treated as no stored workspace and leads to the insert branch.
                try {
                    workspace = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
                } catch (Exception exception) {
                    workspace = null;
                }
                // In-place update applies only to a stored workspace whose new channel type is
                // "topic"; a stored workspace of any other type goes to the branch below and a
                // fresh Team object is written for it.
                if ((workspace != null) && wsChannelType.equals("topic")) {
                    if (!TextUtils.isEmpty(wsTitle)) {
                        workspace.setWsTitle(wsTitle);
                    }
                    workspace.setWsDescription(wsDescription);
                    workspace.setWsOwner(wsOwner);
                    if (!TextUtils.isEmpty(wsAccessModel)) {
                        workspace.setWsAccessModel(wsAccessModel);
                    }
                    if (!TextUtils.isEmpty(wsSearchable)) {
                        workspace.setWsSearchable(wsSearchable);
                    }
                    // Keep the new avatar id, or delete the cached avatar file and clear the id
                    if (!TextUtils.isEmpty(avatarId) && !avatarId.equals("null")) {
                        workspace.setWsAvatarId(avatarId);
                    } else {
                        if (!TextUtils.isEmpty(workspace.getWsAvatarId())) {
                            // Cached avatars are stored as "96_" plus the avatar id in the app's
                            // external Downloads folder; File.delete() reports failure by
                            // returning false, which is ignored here.
                            String filePath = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + "96_" + workspace.getWsAvatarId();
                            File file = new File(filePath);
                            file.delete();
                        }
                        workspace.setWsAvatarId("");
                    }
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        teamDao.update(workspace);
                    }
                } else {
                    // The fresh Team starts with a null key and zeroed counters; insertOrReplace
                    // then writes it as a new row.
                    workspace = new Team(null, wsJid, wsTitle, wsDescription, wsAccessModel, wsSearchable,
                            wsDefaultAffiliation, wsChannelType, wsOwner, wsCreated, wsLastUpdated, null, 0, 0, 0, "0", avatarId, 0);

                    // Follow-up requests for messages, tasks, mentions and files start only when
                    // the row was written, so nothing is fetched for a workspace that was not
                    // stored.
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        teamDao.insertOrReplace(workspace);
                        MessagesHandler.getStartingMessages(wsJid, false, from);
                        TaskHandler.getInitialTasks(wsJid, false, null);
                        VolleyHelperClass.getDashboardAtMensions(null, null);
                        VolleyHelperClass.getWSFilesListApi(wsJid, null);
                        // Workspaces first seen from any origin but the dashboard load get a
                        // default push preference of mentions and own tasks posted to the server.
                        if (!from.equals("From Volley get Dashboard ws Metadata")) {
                            ArrayList<String> notificationPrefList = new ArrayList<>();
                            notificationPrefList.add("mention");
                            notificationPrefList.add("mytask");
                            VolleyHelperClass.postNotificationPreference(wsJid, notificationPrefList);
                        }
                    }
                    log.debug("Workspace metadata insert/replace from " + from);
                }
                // For a workspace the user just created, an "owner" affiliation row is added if
                // none exists, so the subscribed list built from affiliation rows picks it up.
                if (from.equalsIgnoreCase("From Volley Create WS")) {
                    WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();
                    WorkspaceAffiliation workspaceAffiliation = workspaceAffiliationDao.queryBuilder()
                            .where(WorkspaceAffiliationDao.Properties.WsJid.eq(wsJid)).unique();
                    if (workspaceAffiliation == null) {
                        WorkspaceAffiliation wsAffiliation = new WorkspaceAffiliation(null, wsJid, "owner");
                        workspaceAffiliationDao.insertOrReplace(wsAffiliation);
                    }
                    EventBus.getDefault().post(new CreateWorkSpaceEvent(2, true, 0, workspace));
                } else if (!from.equalsIgnoreCase("From Volley get Dashboard ws Metadata")) {
                    EventBus.getDefault().post(new WorkspaceUpdateEvent(true, 0));
                    return workspace;
                }

                if (!("From Volley get Dashboard ws Metadata".equalsIgnoreCase(from)))
                    VolleyHelperClass.getNotificationPreference(wsJid);
            }
        } catch (JSONException ex) {
            log.debug("JSON Exception : ", ex);
        }
        // Reached for the deleted case, the create and dashboard origins, and after a JSON error.
        return null;
    }

    //Update Workspace Avatar url to refresh the Avatar
    public static void updateAvatarUrl (String wsJid){
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        Team workspace = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
        // The current time in milliseconds is stored as the avatar URL, so the value differs on
        // each call and anything keyed on it sees a change; the lookup result is used without a
        // null check, so the workspace row must exist.
        workspace.setAvatarUrl(String.valueOf(System.currentTimeMillis()));
        teamDao.update(workspace);
    }

    public static List<Team> searchSubscribedWs(String searchString) {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        // The search string is used as the LIKE pattern unchanged, so it matches a title exactly
        // unless the caller includes % or _ wildcards.
        WhereCondition condition = TeamDao.Properties.WsTitle.like(searchString);
        return teamDao.queryBuilder().where(condition).orderAsc(TeamDao.Properties.WsTitle).list();
    }

    public static List<Team> getAllSubscribedWs() {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        // Returns every Team row in storage order, with no affiliation check.
        return teamDao.queryBuilder().list();
    }

    /**
     * Builds the workspaces the current user belongs to: each affiliation row other than "none" is
     * joined to its Team row, and affiliations without a Team row are skipped. The result is
     * sorted by title ignoring case. With database access off it returns an empty list, and if
     * access turns off mid-loop the remaining workspaces are skipped.
     */
    public static List<Team> getSubscribedWorkspaceList() {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        List<Team> teamList = new ArrayList<>();
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return teamList;
        }
        WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();
        List<WorkspaceAffiliation> allSubscribedElements = workspaceAffiliationDao.queryBuilder().list();
        for (WorkspaceAffiliation w : allSubscribedElements) {
            if ((!w.getSelfAffiliation().equalsIgnoreCase("none"))) {
                if (VolleyHelperClass.getDatabaseAccessState()) {
                    Team team = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(w.getWsJid())).unique();
                    if (team != null) {
                        teamList.add(team);
                    }
                }
            }
        }
        // The comparator returns only -1, 0 or 1 from compareToIgnoreCase, and Collections.sort is
        // stable, so titles equal ignoring case keep the order of the affiliation rows; a null
        // title would throw here.
        Collections.sort(teamList,
                (one, other) -> {
                    if (one.getWsTitle().compareToIgnoreCase(other.getWsTitle()) < 0) {
                        return -1;
                    } else {
                        if (one.getWsTitle().compareToIgnoreCase(other.getWsTitle()) > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
        return teamList;
    }

    public static Team getWorkspaceFromId(String wsJid) {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        // Returns null both when database access is off and when no row matches; more than one row
        // for the id makes unique() throw DaoException.
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return null;
        }
        return teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
    }

    public static List<String> getListOfSubscribers(String wsJid) {
        log.debug("getListOfSubscribers for a wsJid");
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        WorkspaceSubscribersDao workspaceSubscribersDao = session.getWorkspaceSubscribersDao();
        List<WorkspaceSubscribers> list = workspaceSubscribersDao.queryBuilder().where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid)).build().list();
        List<String> listOfSubscribers = new ArrayList<>();
        for (WorkspaceSubscribers w : list) {
            // Members stored with affiliation "none" are filtered out, so the result lists only
            // ids of current members.
            if (w != null && !w.getWsUserAffiliation().equalsIgnoreCase("none")) {
                listOfSubscribers.add(w.getUserJid());
            }
        }
        return listOfSubscribers;
    }

    /**
     * Requests profiles for the given ids that have no local contact. It removes entries from the
     * caller's list in place, walking backwards so each removal does not shift an unchecked index;
     * for [a, b, c] with only b known, b is dropped and a request is made for [a, c]. No request
     * is made when every id is already known or the list is empty.
     */
    private static void getMultipleProfileForWs(List<String> pMembersList) {

        String[] membersArray;
        for (int i = pMembersList.size() - 1; i >= 0; i--) {
            Contact c = ContactHandler.getContactFromJid(pMembersList.get(i));
            if (c != null)
                pMembersList.remove(i);
        }

        if (!pMembersList.isEmpty()) {
            membersArray = new String[pMembersList.size()];
            membersArray = pMembersList.toArray(membersArray);
            VolleyHelperClass.getMultipleUserProfiles(membersArray);
        }
    }

    /**
     * Saves a Team the caller has already changed, doing nothing while database access is off. The
     * dashboard origin saves silently; every other origin posts WorkspaceFieldsUpdateEvent. A poll
     * notification origin first marks messages read up to the stored last read id and refreshes
     * the hamburger count.
     */
    public static void updateWorkspaceFields(Team workspace, String from) {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        if(!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        teamDao.update(workspace);
        if (!from.equalsIgnoreCase("From Volley get Dashboard ws Metadata")) {
            log.debug("updateWorkspaceFields from " + from);
            if("From poll notification lastread update".equalsIgnoreCase(from)) {
                MessagesHandler.markAllMessagesReadForWsBeforeLastReadId(workspace.getWsJid(), workspace.getWsLastReadId());
                WorkspaceApp.getInstance().setHamburgerCount();
            }
            EventBus.getDefault().post(new WorkspaceFieldsUpdateEvent(true, workspace.getWsJid()));
        }
    }

    public static boolean isSubscribedWorkspace(String wsJid) {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        WorkspaceAffiliationDao workspaceAffiliationDao = session.getWorkspaceAffiliationDao();
        WorkspaceAffiliation affiliation = workspaceAffiliationDao.queryBuilder().
                where(WorkspaceAffiliationDao.Properties.WsJid.eq(wsJid)).unique();
        // A workspace counts as subscribed only when an affiliation row exists and is not "none";
        // more than one row for the id makes unique() throw.
        return (affiliation != null) && !affiliation.getSelfAffiliation().equalsIgnoreCase("none");
    }

    public static List<Team> getTeamWithUnreadCount() {

        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        TeamDao teamDao = session.getTeamDao();
        // Teams with an unread count of at least 1 are read in title order, then the backward loop
        // drops those whose subscribed flag is false without skipping entries as indexes shift.
        List<Team> teamList = teamDao.queryBuilder().where(TeamDao.Properties.WsUnreadCount.ge(1)).
                distinct().orderAsc(TeamDao.Properties.WsTitle).list();
        for (int i = teamList.size() - 1; i >= 0; i--) {
            if (!teamList.get(i).getSubscribed()) {
                teamList.remove(teamList.get(i));
            }
        }
        return teamList;
    }

    private static void removeUserFromWorkspace(String wsJid, String userId) {
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        WorkspaceSubscribersDao subscribersDao = session.getWorkspaceSubscribersDao();
        List<WorkspaceSubscribers> subscriberinfo = subscribersDao.queryBuilder().
                where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid),
                        WorkspaceSubscribersDao.Properties.UserJid.eq(userId)).list();
        // Only the first matching row is deleted; if several rows exist for the same member, the
        // rest remain.
        if(subscriberinfo != null && subscriberinfo.size() > 0)
            subscribersDao.delete(subscriberinfo.get(0));
    }

    /**
     * Stores the workspace's push preference from the server list as a number: 4 stands for all
     * messages, 3 for mentions and own tasks. A null list leaves the stored value unchanged, and
     * an empty list stores 3.
     */
    public static void updateNotificationPreferences(String wsJid, JSONArray notificationList) {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return;
        }
        try {
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            TeamDao teamDao = session.getTeamDao();
            Team workspace = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
            if(notificationList != null) {
                // 4: all messages, 3: mentions and own tasks
                int notificationPreference = 3;
                // Each known entry overwrites the value, so the last known entry decides: ["all",
                // "mention"] gives 3, while ["mention", "all"] gives 4; unknown entries change
                // nothing.
                for (int i = 0; i < notificationList.length(); i++) {
                    switch (notificationList.getString(i)) {
                        case "all":
                            notificationPreference = 4;
                            break;
                        case "mention":
                        case "mytask":
                            notificationPreference = 3;
                            break;
                    }
                }
                // The preference is computed even if the workspace row is missing; it is then
                // discarded.
                if (workspace != null) {
                    workspace.setWsNotificationPreference(notificationPreference);
                    if (VolleyHelperClass.getDatabaseAccessState()) {
                        teamDao.update(workspace);
                    }
                }
            }
        } catch (JSONException e) {
            log.debug("Parsing exception", e);
        }
    }

    /**
     * Rebuilds all workspaces from the full dashboard response: each topic workspace becomes a
     * Team, its member rows are replaced wholesale, and unread counts are computed from local
     * messages at each last read id. Teams are written in one transaction at the end, profiles are
     * requested for unknown members across all workspaces, and workspaces with no local messages
     * get their first messages and files fetched.
     */
    public static void updateWorkspaces(JSONArray workspaces) {
        try {
            DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
            TeamDao teamDao = session.getTeamDao();
            WorkspaceSubscribersDao subscribersDao = session.getWorkspaceSubscribersDao();
            List<Team> workspaceList = new ArrayList<>();
            Set<String> validUserJidSet = new HashSet<>(); // to avoid duplicates
            List<String> usersNotInDevice; //currently being used to fetch profiles
            List<String> wsJidList = new ArrayList<>();
            StringBuilder lastReadIds = new StringBuilder();
            // The loop stops once database access turns off; teams gathered so far are still
            // written below if access is back by then.
            for (int i = 0; i < workspaces.length() && VolleyHelperClass.getDatabaseAccessState(); i++) {
                JSONObject workspace = workspaces.getJSONObject(i);
                String wsJid = workspace.getString("jid");
                JSONObject workspaceDetails = workspace.optJSONObject("profile");
                // An entry without a profile object is skipped entirely, so its stored Team and
                // member rows are left as they were.
                if(workspaceDetails == null) {
                    log.debug("Workspace details do not exist. Bug on server. Skip the workspace");
                    continue;
                }
                String wsChannelType = workspaceDetails.getString("channel_type");
                // Non-topic entries are ignored: no Team row, member rows or unread count is
                // written for them.
                if (wsChannelType.equals("topic")) {
                    String wsDescription = workspaceDetails.getString("description");
                    if (wsDescription.equals("null")) {
                        wsDescription = "";
                    }
                    String wsTitle = workspaceDetails.getString("title");
                    String wsOwner = workspaceDetails.optString("owner");
                    String wsSearchable = workspaceDetails.getString("searchable");
                    String wsChannelTypeTag = workspaceDetails.getString("channel_type");
                    String wsCreated = workspaceDetails.getString("creation_date");
                    String wsAccessModel = workspaceDetails.getString("access_model");
                    String wsDefaultAffiliation = workspaceDetails.getString("default_affiliation");
                    String wsLastUpdated = workspaceDetails.optString("last_updated");
                    String avatarId = workspaceDetails.optString("avatar_id");
                    int wsUnReadMsgCount = workspace.getInt("mention_count");
                    String wsLastReadId = workspace.getString("last_read_id");
                    int notification_pref;
                    JSONArray notification_list = workspace.getJSONArray("push_notification_preference");
                    // The whole preference array is serialised and searched for the text "all", so
                    // any entry containing those letters gives 4 and every other array gives 3.
                    if((!(notification_list instanceof JSONArray) ? notification_list.toString() : JSONArrayInstrumentation.toString((JSONArray)notification_list)).contains("all"))
                        notification_pref = 4;
                    else
                        notification_pref = 3;
                    // delete the cached avatar if server returns "" for avatar_id/team has no avatar
                    if (TextUtils.isEmpty(avatarId) || (avatarId.equals("null"))) {
                        // When the server sends no avatar, the previously cached avatar file is
                        // deleted; getWorkspaceFromId returns null while access is off or the
                        // workspace is new, and any lookup error is logged and ignored.
                        try {
                            Team oldWS = getWorkspaceFromId(wsJid);
                            if (oldWS != null && !TextUtils.isEmpty(oldWS.getWsAvatarId())) {
                                String filePath = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + "96_" + oldWS.getWsAvatarId();
                                File file = new File(filePath);
                                file.delete();
                            }
                        }
                        catch (Exception e) {
                            log.debug("Team does not exist, hence ignore");
                        }
                    }

                    // The mention_count value goes into the new Team; for workspaces with a usable
                    // last read id the unread count is set again below from local messages.
                    Team workspaceObject = new Team(null, wsJid, wsTitle, wsDescription,
                        wsAccessModel, wsSearchable, wsDefaultAffiliation, wsChannelTypeTag,
                        wsOwner, wsCreated, wsLastUpdated, null, 0,
                        0, wsUnReadMsgCount, wsLastReadId, avatarId, notification_pref);
                    workspaceList.add(workspaceObject);
                    // Each usable last read id is SQL-quoted and joined with a trailing comma,
                    // while wsJidList keeps the workspaces in the same order; ids a and b give
                    // 'a','b', and the trailing comma is cut off after the loop.
                    if(!TextUtils.isEmpty(wsLastReadId) && !wsLastReadId.equalsIgnoreCase("null")) {
                        wsJidList.add(wsJid);
                        lastReadIds.append(DatabaseUtils.sqlEscapeString(workspaceObject.getWsLastReadId())).append(",");
                    }
                    JSONArray subscribers = workspace.getJSONArray("subscribers");
                    usersNotInDevice = new ArrayList<>();
                    List<WorkspaceSubscribers> subscribersList = new ArrayList<>();
                    // Member entries are read until database access turns off; a partial list then
                    // is not written because the same check guards the replace below.
                    for (int j = 0; j < subscribers.length() && VolleyHelperClass.getDatabaseAccessState(); j++) {
                        JSONObject subscriber = subscribers.getJSONObject(j);
                        String userJid = subscriber.getString("jid").toLowerCase();
                        String userAffiliation = subscriber.getString("affiliation");
                        WorkspaceSubscribers workspaceSubscribers = new WorkspaceSubscribers(null, wsJid, userJid, userAffiliation);
                        Contact c = ContactHandler.getContactFromJid(userJid);
                        if (c != null) {
                            // A known member of any workspace is no longer idle; idle contacts are
                            // updated, already active ones are not written again.
                            if(c.getIsUserIdle()) {
                                c.setIsUserIdle(false);
                                ContactHandler.updateContactIdleField(c);
                            }
                        }

                        if (c == null) {
                            usersNotInDevice.add(userJid);
                        }
                        subscribersList.add(workspaceSubscribers);
                    }
                    // All member rows of this workspace are deleted before the new list is
                    // inserted, so members dropped on the server disappear locally.
                    if(VolleyHelperClass.getDatabaseAccessState()) {
                        QueryBuilder<WorkspaceSubscribers> qb = subscribersDao.queryBuilder();
                        qb.where(WorkspaceSubscribersDao.Properties.WsJid.eq(wsJid)).buildDelete().executeDeleteWithoutDetachingEntities();
                        subscribersDao.insertOrReplaceInTx(subscribersList);
                    }
                    // The set merges unknown members of all workspaces, so a user in several
                    // workspaces is requested once.
                    validUserJidSet.addAll(usersNotInDevice);
                }
            }
            // A comma at index 0 or above 0 exists only when at least one id was appended; since
            // each quoted id is at least two characters, any appended id puts the last comma above
            // index 0.
            if(lastReadIds.lastIndexOf(",")>0) {
                lastReadIds.deleteCharAt(lastReadIds.lastIndexOf(","));
                List<Integer> unReadCount = MessagesHandler.getUnreadCountForAllWs(lastReadIds.toString(), wsJidList);
                log.debug("Counts = "+unReadCount);
                for(Team workspaceObject: workspaceList) {
                    if(wsJidList.contains(workspaceObject.getWsJid())) {
                        // The count at a workspace's position in wsJidList is taken as its unread
                        // count; the lists are matched by index.
                        workspaceObject.setWsUnreadCount(unReadCount.get(wsJidList.indexOf(workspaceObject.getWsJid())));
                    }
                }
            }
            getMultipleProfileForWs(new ArrayList<>(validUserJidSet));
            // All Teams, including ones whose unread count was set above, are written in one
            // transaction.
            if (VolleyHelperClass.getDatabaseAccessState())
                teamDao.insertOrReplaceInTx(workspaceList);

            //get starting messages of the workspaces if not already fetched on dashboard load
            for (Team team : getSubscribedWorkspaceList()) {
                // The loop covers workspaces with a non-none affiliation row that also have a Team
                // row; a null last message id means no message of that workspace is stored yet, so
                // its first messages and files are fetched with the dashboard origin.
                String msgId = MessagesHandler.getLastMsgId(team.getWsJid());
                if (msgId == null) {
                    MessagesHandler.getStartingMessages(team.getWsJid(), false, "From Volley get Dashboard ws Metadata");
                    VolleyHelperClass.getWSFilesListApi(team.getWsJid(), null, "From Volley get Dashboard ws Metadata");
                }
            }
        } catch (JSONException ex) {
            log.debug("JSON Exception : ", ex);
        }
    }
}
