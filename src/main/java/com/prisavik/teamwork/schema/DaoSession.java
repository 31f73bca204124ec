/*
 * Holds one configured DAO for each of seventeen entity types over a single database connection.
 * Callers reach the DAOs through the getters or through the session's class-keyed registry. The
 * constructor copies each shared DaoConfig from the map and gives the copy an identity scope of
 * the requested type. It then builds the DAO on that copy with this session as owner and registers
 * the DAO under its entity class. Each DAO and the session share the same cloned config, so
 * clear() empties the same entity caches the DAOs use.
 */
package com.prisavik.teamwork.schema;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
    * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * There is one cloned config per table, and each holds that table's identity scope. clear()
     * works on these copies, not on the map passed to the constructor.
     */
    private final DaoConfig cloudLinkIMConversationDaoConfig;
    private final DaoConfig cloudLinkIMMessageDaoConfig;
    private final DaoConfig cloudLinkImFileDaoConfig;
    private final DaoConfig conferenceDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig dashBoardAtMentionsDaoConfig;
    private final DaoConfig fileDaoConfig;
    private final DaoConfig imConversationDaoConfig;
    private final DaoConfig imMessageDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig notifDaoConfig;
    private final DaoConfig reactionDaoConfig;
    private final DaoConfig taskDaoConfig;
    private final DaoConfig teamDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig workspaceAffiliationDaoConfig;
    private final DaoConfig workspaceSubscribersDaoConfig;

    /**
     * The constructor builds each DAO once and never replaces it, so a getter returns the same
     * instance for the session's lifetime.
     */
    private final CloudLinkIMConversationDao cloudLinkIMConversationDao;
    private final CloudLinkIMMessageDao cloudLinkIMMessageDao;
    private final CloudLinkImFileDao cloudLinkImFileDao;
    private final ConferenceDao conferenceDao;
    private final ContactDao contactDao;
    private final DashBoardAtMentionsDao dashBoardAtMentionsDao;
    private final FileDao fileDao;
    private final ImConversationDao imConversationDao;
    private final ImMessageDao imMessageDao;
    private final MessageDao messageDao;
    private final NotifDao notifDao;
    private final ReactionDao reactionDao;
    private final TaskDao taskDao;
    private final TeamDao teamDao;
    private final UserInfoDao userInfoDao;
    private final WorkspaceAffiliationDao workspaceAffiliationDao;
    private final WorkspaceSubscribersDao workspaceSubscribersDao;

    /**
     * daoConfigMap must hold an entry for each of the seventeen DAO classes below. A missing key
     * makes get() return null, the clone() after it throws NullPointerException, and no session is
     * built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session. The template in the map gets none, so two
        // sessions made from the same map do not share cached entities.
        cloudLinkIMConversationDaoConfig = daoConfigMap.get(CloudLinkIMConversationDao.class).clone();
        // type decides the kind of scope. With IdentityScopeType.Session, loading the same key
        // twice through this session gives back one object; with None, each load builds a new one.
        cloudLinkIMConversationDaoConfig.initIdentityScope(type);

        cloudLinkIMMessageDaoConfig = daoConfigMap.get(CloudLinkIMMessageDao.class).clone();
        cloudLinkIMMessageDaoConfig.initIdentityScope(type);

        cloudLinkImFileDaoConfig = daoConfigMap.get(CloudLinkImFileDao.class).clone();
        cloudLinkImFileDaoConfig.initIdentityScope(type);

        conferenceDaoConfig = daoConfigMap.get(ConferenceDao.class).clone();
        conferenceDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        dashBoardAtMentionsDaoConfig = daoConfigMap.get(DashBoardAtMentionsDao.class).clone();
        dashBoardAtMentionsDaoConfig.initIdentityScope(type);

        fileDaoConfig = daoConfigMap.get(FileDao.class).clone();
        fileDaoConfig.initIdentityScope(type);

        imConversationDaoConfig = daoConfigMap.get(ImConversationDao.class).clone();
        imConversationDaoConfig.initIdentityScope(type);

        imMessageDaoConfig = daoConfigMap.get(ImMessageDao.class).clone();
        imMessageDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        notifDaoConfig = daoConfigMap.get(NotifDao.class).clone();
        notifDaoConfig.initIdentityScope(type);

        reactionDaoConfig = daoConfigMap.get(ReactionDao.class).clone();
        reactionDaoConfig.initIdentityScope(type);

        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);

        teamDaoConfig = daoConfigMap.get(TeamDao.class).clone();
        teamDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        workspaceAffiliationDaoConfig = daoConfigMap.get(WorkspaceAffiliationDao.class).clone();
        workspaceAffiliationDaoConfig.initIdentityScope(type);

        workspaceSubscribersDaoConfig = daoConfigMap.get(WorkspaceSubscribersDao.class).clone();
        workspaceSubscribersDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config is cloned and scoped, because the DAO keeps that
        // config. Passing this lets the DAO attach the entities it loads to this session.
        cloudLinkIMConversationDao = new CloudLinkIMConversationDao(cloudLinkIMConversationDaoConfig, this);
        cloudLinkIMMessageDao = new CloudLinkIMMessageDao(cloudLinkIMMessageDaoConfig, this);
        cloudLinkImFileDao = new CloudLinkImFileDao(cloudLinkImFileDaoConfig, this);
        conferenceDao = new ConferenceDao(conferenceDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        dashBoardAtMentionsDao = new DashBoardAtMentionsDao(dashBoardAtMentionsDaoConfig, this);
        fileDao = new FileDao(fileDaoConfig, this);
        imConversationDao = new ImConversationDao(imConversationDaoConfig, this);
        imMessageDao = new ImMessageDao(imMessageDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        notifDao = new NotifDao(notifDaoConfig, this);
        reactionDao = new ReactionDao(reactionDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        teamDao = new TeamDao(teamDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        workspaceAffiliationDao = new WorkspaceAffiliationDao(workspaceAffiliationDaoConfig, this);
        workspaceSubscribersDao = new WorkspaceSubscribersDao(workspaceSubscribersDaoConfig, this);

        // Registration keys each DAO by entity class. AbstractDaoSession's generic calls, such as
        // insert(entity) or load(Class, key), find the right DAO through this mapping, so an
        // entity class not registered here cannot be reached that way.
        registerDao(CloudLinkIMConversation.class, cloudLinkIMConversationDao);
        registerDao(CloudLinkIMMessage.class, cloudLinkIMMessageDao);
        registerDao(CloudLinkImFile.class, cloudLinkImFileDao);
        registerDao(Conference.class, conferenceDao);
        registerDao(Contact.class, contactDao);
        registerDao(DashBoardAtMentions.class, dashBoardAtMentionsDao);
        registerDao(File.class, fileDao);
        registerDao(ImConversation.class, imConversationDao);
        registerDao(ImMessage.class, imMessageDao);
        registerDao(Message.class, messageDao);
        registerDao(Notif.class, notifDao);
        registerDao(Reaction.class, reactionDao);
        registerDao(Task.class, taskDao);
        registerDao(Team.class, teamDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WorkspaceAffiliation.class, workspaceAffiliationDao);
        registerDao(WorkspaceSubscribers.class, workspaceSubscribersDao);
    }
    
    /**
     * Empties every identity scope. Objects that callers still hold are no longer returned by
     * later loads, and the next load of the same key reads the row again from the database.
     */
    public void clear() {
        cloudLinkIMConversationDaoConfig.clearIdentityScope();
        cloudLinkIMMessageDaoConfig.clearIdentityScope();
        cloudLinkImFileDaoConfig.clearIdentityScope();
        conferenceDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        dashBoardAtMentionsDaoConfig.clearIdentityScope();
        fileDaoConfig.clearIdentityScope();
        imConversationDaoConfig.clearIdentityScope();
        imMessageDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        notifDaoConfig.clearIdentityScope();
        reactionDaoConfig.clearIdentityScope();
        taskDaoConfig.clearIdentityScope();
        teamDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        workspaceAffiliationDaoConfig.clearIdentityScope();
        workspaceSubscribersDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the instances built in the constructor.
     * DashBoardAtMentions.__setDaoSession reaches its DAO through getDashBoardAtMentionsDao.
     */
    public CloudLinkIMConversationDao getCloudLinkIMConversationDao() {
        return cloudLinkIMConversationDao;
    }

    public CloudLinkIMMessageDao getCloudLinkIMMessageDao() {
        return cloudLinkIMMessageDao;
    }

    public CloudLinkImFileDao getCloudLinkImFileDao() {
        return cloudLinkImFileDao;
    }

    public ConferenceDao getConferenceDao() {
        return conferenceDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public DashBoardAtMentionsDao getDashBoardAtMentionsDao() {
        return dashBoardAtMentionsDao;
    }

    public FileDao getFileDao() {
        return fileDao;
    }

    public ImConversationDao getImConversationDao() {
        return imConversationDao;
    }

    public ImMessageDao getImMessageDao() {
        return imMessageDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public NotifDao getNotifDao() {
        return notifDao;
    }

    public ReactionDao getReactionDao() {
        return reactionDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TeamDao getTeamDao() {
        return teamDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WorkspaceAffiliationDao getWorkspaceAffiliationDao() {
        return workspaceAffiliationDao;
    }

    public WorkspaceSubscribersDao getWorkspaceSubscribersDao() {
        return workspaceSubscribersDao;
    }

}
