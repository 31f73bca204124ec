package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Generated;

/**
 * manage the imconversations objects to store loaded conversations
 */
public class CloudLinkIMConversation {

    private Long id;
    private String ConversationId;
    private String Participants;
    private String lastReadMessageDate;
    private String LastMsgId;
    private String LastMsgSentAt;
    private String LastReadId;
    private String LastSearchKeyword;


    @Generated(hash = 1648112473)
    public CloudLinkIMConversation(Long id, String ConversationId,
                                   String Participants, String lastReadMessageDate, String LastMsgId,
                                   String LastMsgSentAt, String LastReadId, String LastSearchKeyword) {
        this.id = id;
        this.ConversationId = ConversationId;
        this.Participants = Participants;
        this.lastReadMessageDate = lastReadMessageDate;
        this.LastMsgId = LastMsgId;
        this.LastMsgSentAt = LastMsgSentAt;
        this.LastReadId = LastReadId;
        this.LastSearchKeyword = LastSearchKeyword;

    }

    @Generated(hash = 994124757)
    public CloudLinkIMConversation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getParticipants() {
        return Participants;
    }


    public void setParticipants(String participants) {
        Participants = participants;
    }

    public String getLastReadMessageDate() {
        return lastReadMessageDate;
    }

    public void setLastReadMessageDate(String lastReadMessageDate) {
        this.lastReadMessageDate = lastReadMessageDate;
    }

    public String getLastMsgId() {
        return LastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        LastMsgId = lastMsgId;
    }

    public String getLastMsgSentAt() {
        return LastMsgSentAt;
    }

    public void setLastMsgSentAt(String lastMsgSentAt) {
        LastMsgSentAt = lastMsgSentAt;
    }

    public String getLastReadId() {
        return LastReadId;
    }

    public void setLastReadId(String lastReadId) {
        LastReadId = lastReadId;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getLastSearchKeyword() {
        return LastSearchKeyword;
    }

    public void setLastSearchKeyword(String lastSearchKeyword) {
        LastSearchKeyword = lastSearchKeyword;
    }


    /**
     * Used for active entity operations.
     */
    @Generated(hash = 78677381)
    private transient CloudLinkIMConversationDao myDao;
    @Generated(hash = 2039069050)
    private transient DaoSession daoSession;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1812608583)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCloudLinkIMConversationDao() : null;
    }

}
