package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "IM_CONVERSATION".
 * An IM conversation; Participants holds the participant JSON array.
 */
public class ImConversation {

    private Long id;
    private String ConversationId;
    private String Participants;
    private int UnreadCount;
    private String LastMsgId;
    private String LastMsgSentAt;
    private String LastReadId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ImConversationDao myDao;

    public ImConversation() {
    }

    public ImConversation(Long id, String ConversationId, String Participants, int UnreadCount, String LastMsgId, String LastMsgSentAt, String LastReadId) {
        this.id = id;
        this.ConversationId = ConversationId;
        this.Participants = Participants;
        this.UnreadCount = UnreadCount;
        this.LastMsgId = LastMsgId;
        this.LastMsgSentAt = LastMsgSentAt;
        this.LastReadId = LastReadId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getImConversationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String ConversationId) {
        this.ConversationId = ConversationId;
    }

    public String getParticipants() {
        return Participants;
    }

    public void setParticipants(String Participants) {
        this.Participants = Participants;
    }

    public int getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(int UnreadCount) {
        this.UnreadCount = UnreadCount;
    }

    public String getLastMsgId() {
        return LastMsgId;
    }

    public void setLastMsgId(String LastMsgId) {
        this.LastMsgId = LastMsgId;
    }

    public String getLastMsgSentAt() {
        return LastMsgSentAt;
    }

    public void setLastMsgSentAt(String LastMsgSentAt) {
        this.LastMsgSentAt = LastMsgSentAt;
    }

    public String getLastReadId() {
        return LastReadId;
    }

    public void setLastReadId(String LastReadId) {
        this.LastReadId = LastReadId;
    }

    /** Convenient call for {@link ImConversationDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ImConversationDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link ImConversationDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
