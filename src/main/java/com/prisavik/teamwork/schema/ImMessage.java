package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "IM_MESSAGE".
 * An IM message. CloudLinkIMMessage extends it, so adapters can hold both in one list.
 */
public class ImMessage {

    private Long id;
    private String ImMsgId;
    private String ConversationId;
    private String Content;
    private String UserId;
    private String SentAt;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ImMessageDao myDao;

    public ImMessage() {
    }

    public ImMessage(Long id, String ImMsgId, String ConversationId, String Content, String UserId, String SentAt) {
        this.id = id;
        this.ImMsgId = ImMsgId;
        this.ConversationId = ConversationId;
        this.Content = Content;
        this.UserId = UserId;
        this.SentAt = SentAt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getImMessageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImMsgId() {
        return ImMsgId;
    }

    public void setImMsgId(String ImMsgId) {
        this.ImMsgId = ImMsgId;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String ConversationId) {
        this.ConversationId = ConversationId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getSentAt() {
        return SentAt;
    }

    public void setSentAt(String SentAt) {
        this.SentAt = SentAt;
    }

    /** Convenient call for {@link ImMessageDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ImMessageDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link ImMessageDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
