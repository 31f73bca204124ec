package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WORKSPACE_SUBSCRIBERS".
 * One member of a workspace and its affiliation.
 */
public class WorkspaceSubscribers {

    private Long id;
    private String WsJid;
    private String UserJid;
    private String WsUserAffiliation;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WorkspaceSubscribersDao myDao;

    public WorkspaceSubscribers() {
    }

    public WorkspaceSubscribers(Long id, String WsJid, String UserJid, String WsUserAffiliation) {
        this.id = id;
        this.WsJid = WsJid;
        this.UserJid = UserJid;
        this.WsUserAffiliation = WsUserAffiliation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWorkspaceSubscribersDao() : null;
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

    public String getUserJid() {
        return UserJid;
    }

    public void setUserJid(String UserJid) {
        this.UserJid = UserJid;
    }

    public String getWsUserAffiliation() {
        return WsUserAffiliation;
    }

    public void setWsUserAffiliation(String WsUserAffiliation) {
        this.WsUserAffiliation = WsUserAffiliation;
    }

    /** Convenient call for {@link WorkspaceSubscribersDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link WorkspaceSubscribersDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link WorkspaceSubscribersDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
