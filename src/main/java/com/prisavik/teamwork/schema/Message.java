/*
 * Holds one row of the MESSAGE table as a mutable object: the post itself, attachment details,
 * embedded task details, three boolean flags and a vendor number, all filled by MessageDao through
 * the full constructor or the setters. Once MessageDao attaches the object, __setDaoSession stores
 * the session and DAO, on which the delete, refresh and update shortcuts and the reaction lookup
 * depend. Reactions are fetched from ReactionDao by MessageId on first access, cached, and fetched
 * again only after resetMsgReactions.
 */
package com.prisavik.teamwork.schema;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MESSAGE".
 * A workspace post. FileType holds the file extension, Conference the conference JSON (VendorId
 * -1 without one). Undelivered posts carry a local MessageId "&lt;workspace JID&gt;-&lt;n&gt;".
 */
public class Message {

    /**
     * Null until the row is inserted; MessageDao.updateKeyAfterInsert then fills it with the
     * generated row id.
     */
    private Long id;
    /**
     * Reactions are looked up by this value, not by id, and MessageDao keeps it unique through an
     * index.
     */
    private String MessageId;
    private String WsJid;
    private String Author;
    private String Title;
    private String Content;
    private String Published;
    private String Updated;
    /**
     * Primitive, so never null and stored as 0 or 1 in a NOT NULL column; the same holds for flag
     * and isNew.
     */
    private boolean MsgDeleted;
    private String FileId;
    private String FileName;
    private String FileType;
    private String MimeType;
    private String FileSize;
    private String MsgTaskId;
    private String TaskCreatedBy;
    private String TaskTitle;
    private String TaskDescription;
    private String TaskCreatedTime;
    private String TaskUpdatedTime;
    private String TaskUpdatedBy;
    private String TaskPriority;
    private String TaskAssignee;
    private String TaskStatus;
    private String TaskDue;
    private boolean flag;
    private boolean isNew;
    private String InReplyToMessage;
    private String Activity;
    private String Conference;
    /**
     * Stored in a NOT NULL integer column, so an object built with the no-argument constructor
     * persists 0 unless set.
     */
    private int VendorId;
    /**
     * Not a table column and not filled by either constructor; null means not yet loaded, see
     * getMsgReactions.
     */
    private List<Reaction> msgReactions;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageDao myDao;

    /**
     * Leaves every object field null, the three booleans false and VendorId 0.
     */
    public Message() {
    }

    /**
     * Parameters follow the column order MessageDao.readEntity reads in; the reaction cache is
     * left null so it loads on demand.
     */
    public Message(Long id, String MessageId, String WsJid, String Author, String Title, String Content, String Published, String Updated, boolean MsgDeleted, String FileId, String FileName, String FileType, String MimeType, String FileSize, String MsgTaskId, String TaskCreatedBy, String TaskTitle, String TaskDescription, String TaskCreatedTime, String TaskUpdatedTime, String TaskUpdatedBy, String TaskPriority, String TaskAssignee, String TaskStatus, String TaskDue, boolean flag, boolean isNew, String InReplyToMessage, String Activity, String Conference, int VendorId) {
        this.id = id;
        this.MessageId = MessageId;
        this.WsJid = WsJid;
        this.Author = Author;
        this.Title = Title;
        this.Content = Content;
        this.Published = Published;
        this.Updated = Updated;
        this.MsgDeleted = MsgDeleted;
        this.FileId = FileId;
        this.FileName = FileName;
        this.FileType = FileType;
        this.MimeType = MimeType;
        this.FileSize = FileSize;
        this.MsgTaskId = MsgTaskId;
        this.TaskCreatedBy = TaskCreatedBy;
        this.TaskTitle = TaskTitle;
        this.TaskDescription = TaskDescription;
        this.TaskCreatedTime = TaskCreatedTime;
        this.TaskUpdatedTime = TaskUpdatedTime;
        this.TaskUpdatedBy = TaskUpdatedBy;
        this.TaskPriority = TaskPriority;
        this.TaskAssignee = TaskAssignee;
        this.TaskStatus = TaskStatus;
        this.TaskDue = TaskDue;
        this.flag = flag;
        this.isNew = isNew;
        this.InReplyToMessage = InReplyToMessage;
        this.Activity = Activity;
        this.Conference = Conference;
        this.VendorId = VendorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called with the DAO's session when MessageDao attaches this object; getMsgReactions
        // later reads the session from here.
        this.daoSession = daoSession;
        // A null session also clears myDao, so the shortcuts below then throw DaoException.
        myDao = daoSession != null ? daoSession.getMessageDao() : null;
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

    public String getWsJid() {
        return WsJid;
    }

    public void setWsJid(String WsJid) {
        this.WsJid = WsJid;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getPublished() {
        return Published;
    }

    public void setPublished(String Published) {
        this.Published = Published;
    }

    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String Updated) {
        this.Updated = Updated;
    }

    /**
     * Boolean getters use the get prefix rather than is, and MessageDao calls them by these names.
     */
    public boolean getMsgDeleted() {
        return MsgDeleted;
    }

    public void setMsgDeleted(boolean MsgDeleted) {
        this.MsgDeleted = MsgDeleted;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getMimeType() {
        return MimeType;
    }

    public void setMimeType(String MimeType) {
        this.MimeType = MimeType;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public String getMsgTaskId() {
        return MsgTaskId;
    }

    public void setMsgTaskId(String MsgTaskId) {
        this.MsgTaskId = MsgTaskId;
    }

    public String getTaskCreatedBy() {
        return TaskCreatedBy;
    }

    public void setTaskCreatedBy(String TaskCreatedBy) {
        this.TaskCreatedBy = TaskCreatedBy;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String TaskTitle) {
        this.TaskTitle = TaskTitle;
    }

    public String getTaskDescription() {
        return TaskDescription;
    }

    public void setTaskDescription(String TaskDescription) {
        this.TaskDescription = TaskDescription;
    }

    public String getTaskCreatedTime() {
        return TaskCreatedTime;
    }

    public void setTaskCreatedTime(String TaskCreatedTime) {
        this.TaskCreatedTime = TaskCreatedTime;
    }

    public String getTaskUpdatedTime() {
        return TaskUpdatedTime;
    }

    public void setTaskUpdatedTime(String TaskUpdatedTime) {
        this.TaskUpdatedTime = TaskUpdatedTime;
    }

    public String getTaskUpdatedBy() {
        return TaskUpdatedBy;
    }

    public void setTaskUpdatedBy(String TaskUpdatedBy) {
        this.TaskUpdatedBy = TaskUpdatedBy;
    }

    public String getTaskPriority() {
        return TaskPriority;
    }

    public void setTaskPriority(String TaskPriority) {
        this.TaskPriority = TaskPriority;
    }

    public String getTaskAssignee() {
        return TaskAssignee;
    }

    public void setTaskAssignee(String TaskAssignee) {
        this.TaskAssignee = TaskAssignee;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String TaskStatus) {
        this.TaskStatus = TaskStatus;
    }

    public String getTaskDue() {
        return TaskDue;
    }

    public void setTaskDue(String TaskDue) {
        this.TaskDue = TaskDue;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getInReplyToMessage() {
        return InReplyToMessage;
    }

    public void setInReplyToMessage(String InReplyToMessage) {
        this.InReplyToMessage = InReplyToMessage;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String Activity) {
        this.Activity = Activity;
    }

    public String getConference() {
        return Conference;
    }

    public void setConference(String Conference) {
        this.Conference = Conference;
    }

    public int getVendorId() {
        return VendorId;
    }

    public void setVendorId(int VendorId) {
        this.VendorId = VendorId;
    }

    /**
     * To-many relationship to REACTION joined on MessageId, resolved on first access and cached.
     * Entity must be attached to an entity context.
     */
    public List<Reaction> getMsgReactions() {
        // The list is loaded once and kept; later calls return the cached list even if MessageId
        // or the stored reactions change, until resetMsgReactions clears it.
        if (msgReactions == null) {
            // Copied to a local so one value is both checked and used.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReactionDao targetDao = daoSession.getReactionDao();
            // The query runs outside the lock, so two threads arriving together may both query.
            List<Reaction> msgReactionsNew = targetDao._queryMessage_MsgReactions(MessageId);
            synchronized (this) {
                // Rechecked under the lock so the first finished list is kept and a later one
                // dropped; both callers then return that same list.
                if (msgReactions == null) {
                    msgReactions = msgReactionsNew;
                }
            }
        }
        return msgReactions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMsgReactions() {
        // Synchronized on the same object as the assignment in getMsgReactions, so a reset cannot
        // fall between its check and its set.
        msgReactions = null;
    }

    /** Convenient call for {@link MessageDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, which MessageDao.attachEntity calls; an
        // object made with new and never attached stays detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link MessageDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        // Reloads the columns of the row with this id over local changes; the readEntity overwrite
        // form does not touch msgReactions, so a cached reaction list survives.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link MessageDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        // Writes every column through bindValues, not only changed ones, matching the row by id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
