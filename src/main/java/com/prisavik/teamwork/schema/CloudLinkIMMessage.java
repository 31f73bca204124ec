package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CLOUD_LINK_IMMESSAGE".
 * A CloudLink chat message. The ImMessage columns come first; it has its own DAO and table,
 * so the active-entity calls are overridden to go through CloudLinkIMMessageDao.
 */
public class CloudLinkIMMessage extends ImMessage {

    private String ContentType;
    private boolean HasFailed;
    private String LocalTimestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CloudLinkIMMessageDao myDao;

    public CloudLinkIMMessage() {
    }

    public CloudLinkIMMessage(Long id, String ImMsgId, String ConversationId, String Content, String UserId, String SentAt, String ContentType, boolean HasFailed, String LocalTimestamp) {
        super(id, ImMsgId, ConversationId, Content, UserId, SentAt);
        this.ContentType = ContentType;
        this.HasFailed = HasFailed;
        this.LocalTimestamp = LocalTimestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Override
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCloudLinkIMMessageDao() : null;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public boolean getHasFailed() {
        return HasFailed;
    }

    public void setHasFailed(boolean HasFailed) {
        this.HasFailed = HasFailed;
    }

    public String getLocalTimestamp() {
        return LocalTimestamp;
    }

    public void setLocalTimestamp(String LocalTimestamp) {
        this.LocalTimestamp = LocalTimestamp;
    }

    /** Convenient call for {@link CloudLinkIMMessageDao#delete(Object)}. Entity must be attached to an entity context. */
    @Override
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link CloudLinkIMMessageDao#refresh(Object)}. Entity must be attached to an entity context. */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link CloudLinkIMMessageDao#update(Object)}. Entity must be attached to an entity context. */
    @Override
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
