package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REACTION".
 * One user's reaction to a workspace post (joined to MESSAGE by MessageId).
 */
public class Reaction {

    private Long id;
    private String MessageId;
    private String UserId;
    private String ReactionType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReactionDao myDao;

    public Reaction() {
    }

    public Reaction(Long id, String MessageId, String UserId, String ReactionType) {
        this.id = id;
        this.MessageId = MessageId;
        this.UserId = UserId;
        this.ReactionType = ReactionType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReactionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getReactionType() {
        return ReactionType;
    }

    public void setReactionType(String ReactionType) {
        this.ReactionType = ReactionType;
    }

    /** Convenient call for {@link ReactionDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ReactionDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link ReactionDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
