/*
 * Holds one row of the DASH_BOARD_AT_MENTIONS table as a plain mutable object. It carries the
 * MessageId, EventId and WsJid strings, the author, MsgPublished and MsgUpdated strings, a title,
 * content and three boolean markers. DashBoardAtMentionsDao fills it from cursors and attaches it
 * by calling __setDaoSession. Once attached, delete(), refresh() and update() act on its own row
 * through that DAO.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DASH_BOARD_AT_MENTIONS".
 */
public class DashBoardAtMentions {

    /**
     * id is a boxed Long so that null can stand for a row not yet inserted. In that case the DAO
     * lets the database choose the key and writes it back through setId.
     */
    private Long id;
    private String MessageId;
    private String EventId;
    private String WsJid;
    private String MsgAuthor;
    private String MsgPublished;
    private String MsgUpdated;
    private String MsgTitle;
    private String MsgContent;
    /**
     * These primitive booleans default to false and map to NOT NULL integer columns, so they have
     * no unknown state.
     */
    private boolean MsgDeleted;
    private boolean isNew;
    private boolean flag;

    /**
     * transient excludes this field from Java serialization. A deserialized copy therefore has a
     * null myDao, and its delete(), refresh() and update() throw until it is attached again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DashBoardAtMentionsDao myDao;


    /**
     * The argument order follows column indexes 0 to 11. DashBoardAtMentionsDao.readEntity relies
     * on this order when it builds an entity from a cursor row.
     */
    public DashBoardAtMentions(Long id, String MessageId, String EventId, String WsJid, String MsgAuthor, String MsgPublished,
                                String MsgUpdated, String MsgTitle, String MsgContent, boolean MsgDeleted, boolean isNew, boolean flag) {
        this.id = id;
        this.MessageId = MessageId;
        this.EventId = EventId;
        this.WsJid = WsJid;
        this.MsgAuthor = MsgAuthor;
        this.MsgPublished = MsgPublished;
        this.MsgUpdated = MsgUpdated;
        this.MsgTitle = MsgTitle;
        this.MsgContent = MsgContent;
        this.MsgDeleted = MsgDeleted;
        this.isNew = isNew;
        this.flag = flag;
    }


	/**
	 * Leaves id and every string null and all three flags false. The object stays detached until a
	 * DAO inserts or loads it.
	 */
	public DashBoardAtMentions() {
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

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    public String getWsJid() {
        return WsJid;
    }

    public void setWsJid(String WsJid) {
        this.WsJid = WsJid;
    }

    /** Convenient call for {@link DashBoardAtMentionsDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is null for an entity made with new and not yet inserted or loaded, and after
        // __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link DashBoardAtMentionsDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link DashBoardAtMentionsDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * The DAO's bindValues calls this exact getter name for the isNew property.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsgAuthor() {
        return MsgAuthor;
    }

    public void setMsgAuthor(String msgAuthor) {
        MsgAuthor = msgAuthor;
    }

    public String getMsgPublished() {
        return MsgPublished;
    }

    public void setMsgPublished(String msgPublished) {
        MsgPublished = msgPublished;
    }

    public String getMsgUpdated() {
        return MsgUpdated;
    }

    public void setMsgUpdated(String msgUpdated) {
        MsgUpdated = msgUpdated;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }

    public boolean getMsgDeleted() {
        return MsgDeleted;
    }

    public void setMsgDeleted(boolean MsgDeleted) {
        this.MsgDeleted = MsgDeleted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both fields follow the session passed in. null detaches the entity; any other session
        // sets myDao to that session's DashBoardAtMentionsDao.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDashBoardAtMentionsDao() : null;
    }

}
