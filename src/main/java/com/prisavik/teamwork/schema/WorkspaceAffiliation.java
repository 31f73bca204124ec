package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WORKSPACE_AFFILIATION".
 * The user's own affiliation with a workspace ("none" when not subscribed).
 */
public class WorkspaceAffiliation {

    private Long id;
    private String WsJid;
    private String SelfAffiliation;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WorkspaceAffiliationDao myDao;

    public WorkspaceAffiliation() {
    }

    public WorkspaceAffiliation(Long id, String WsJid, String SelfAffiliation) {
        this.id = id;
        this.WsJid = WsJid;
        this.SelfAffiliation = SelfAffiliation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWorkspaceAffiliationDao() : null;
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

    public String getSelfAffiliation() {
        return SelfAffiliation;
    }

    public void setSelfAffiliation(String SelfAffiliation) {
        this.SelfAffiliation = SelfAffiliation;
    }

    /** Convenient call for {@link WorkspaceAffiliationDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link WorkspaceAffiliationDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link WorkspaceAffiliationDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
