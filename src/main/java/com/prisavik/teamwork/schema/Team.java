package com.prisavik.teamwork.schema;

import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TEAM".
 * One workspace. Whether the user is subscribed is not a column: {@link #getSubscribed()} reads it
 * from WORKSPACE_AFFILIATION.
 */
public class Team {

    private Long id;
    private String WsJid;
    private String WsTitle;
    private String WsDescription;
    private String WsAccessModel;
    private String WsSearchable;
    private String WsUserDefaultAffiliation;
    private String ChannelType;
    private String WsOwner;
    private String WsCreationDate;
    private String WSUpdatedDate;
    private String avatarUrl;
    private int filterNumber;
    private int WsUnreadCount;
    private int WsMentionCount;
    private String WsLastReadId;
    private String wsAvatarId;
    private int WsNotificationPreference;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TeamDao myDao;

    public Team() {
    }

    public Team(Long id, String WsJid, String WsTitle, String WsDescription, String WsAccessModel, String WsSearchable, String WsUserDefaultAffiliation, String ChannelType, String WsOwner, String WsCreationDate, String WSUpdatedDate, String avatarUrl, int filterNumber, int WsUnreadCount, int WsMentionCount, String WsLastReadId, String wsAvatarId, int WsNotificationPreference) {
        this.id = id;
        this.WsJid = WsJid;
        this.WsTitle = WsTitle;
        this.WsDescription = WsDescription;
        this.WsAccessModel = WsAccessModel;
        this.WsSearchable = WsSearchable;
        this.WsUserDefaultAffiliation = WsUserDefaultAffiliation;
        this.ChannelType = ChannelType;
        this.WsOwner = WsOwner;
        this.WsCreationDate = WsCreationDate;
        this.WSUpdatedDate = WSUpdatedDate;
        this.avatarUrl = avatarUrl;
        this.filterNumber = filterNumber;
        this.WsUnreadCount = WsUnreadCount;
        this.WsMentionCount = WsMentionCount;
        this.WsLastReadId = WsLastReadId;
        this.wsAvatarId = wsAvatarId;
        this.WsNotificationPreference = WsNotificationPreference;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTeamDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWsJid() {
        return WsJid;
    }

    public void setWsJid(String WsJid) {
        this.WsJid = WsJid;
    }

    public String getWsTitle() {
        return WsTitle;
    }

    public void setWsTitle(String WsTitle) {
        this.WsTitle = WsTitle;
    }

    public String getWsDescription() {
        return WsDescription;
    }

    public void setWsDescription(String WsDescription) {
        this.WsDescription = WsDescription;
    }

    public String getWsAccessModel() {
        return WsAccessModel;
    }

    public void setWsAccessModel(String WsAccessModel) {
        this.WsAccessModel = WsAccessModel;
    }

    public String getWsSearchable() {
        return WsSearchable;
    }

    public void setWsSearchable(String WsSearchable) {
        this.WsSearchable = WsSearchable;
    }

    public String getWsUserDefaultAffiliation() {
        return WsUserDefaultAffiliation;
    }

    public void setWsUserDefaultAffiliation(String WsUserDefaultAffiliation) {
        this.WsUserDefaultAffiliation = WsUserDefaultAffiliation;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String ChannelType) {
        this.ChannelType = ChannelType;
    }

    public String getWsOwner() {
        return WsOwner;
    }

    public void setWsOwner(String WsOwner) {
        this.WsOwner = WsOwner;
    }

    public String getWsCreationDate() {
        return WsCreationDate;
    }

    public void setWsCreationDate(String WsCreationDate) {
        this.WsCreationDate = WsCreationDate;
    }

    public String getWSUpdatedDate() {
        return WSUpdatedDate;
    }

    public void setWSUpdatedDate(String WSUpdatedDate) {
        this.WSUpdatedDate = WSUpdatedDate;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFilterNumber() {
        return filterNumber;
    }

    public void setFilterNumber(int filterNumber) {
        this.filterNumber = filterNumber;
    }

    public int getWsUnreadCount() {
        return WsUnreadCount;
    }

    public void setWsUnreadCount(int WsUnreadCount) {
        this.WsUnreadCount = WsUnreadCount;
    }

    public int getWsMentionCount() {
        return WsMentionCount;
    }

    public void setWsMentionCount(int WsMentionCount) {
        this.WsMentionCount = WsMentionCount;
    }

    public String getWsLastReadId() {
        return WsLastReadId;
    }

    public void setWsLastReadId(String WsLastReadId) {
        this.WsLastReadId = WsLastReadId;
    }

    public String getWsAvatarId() {
        return wsAvatarId;
    }

    public void setWsAvatarId(String wsAvatarId) {
        this.wsAvatarId = wsAvatarId;
    }

    public int getWsNotificationPreference() {
        return WsNotificationPreference;
    }

    public void setWsNotificationPreference(int WsNotificationPreference) {
        this.WsNotificationPreference = WsNotificationPreference;
    }

    /**
     * True when the app database holds a WORKSPACE_AFFILIATION row for this workspace that is not
     * "none". Works on detached teams too (search results), so it does not go through daoSession.
     */
    public boolean getSubscribed() {
        return WorkspaceTeamHandler.isSubscribedWorkspace(WsJid);
    }

    /** Convenient call for {@link TeamDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link TeamDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link TeamDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    // KEEP METHODS - put your custom methods here

    /** The same workspace, also when read through another session (callers compare rows with equals). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Team && WsJid != null && WsJid.equals(((Team) o).WsJid);
    }

    @Override
    public int hashCode() {
        return WsJid != null ? WsJid.hashCode() : 0;
    }
    // KEEP METHODS END

}
