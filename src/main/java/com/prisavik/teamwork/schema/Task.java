/*
 * Holds one row of the TASK table as plain fields, and once attached it can write itself back.
 * TaskDao fills it through the fifteen-argument constructor or the setters, binds its getters'
 * values into insert and update statements, and calls __setDaoSession when it attaches the entity.
 * From then on, delete, refresh and update forward to the TaskDao that the session supplies.
 * Before that, or after a null session is set, each of them throws DaoException.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TASK".
 * A workspace task. DueDate is "" when the task has no due date.
 */
public class Task {

    /**
     * Null until the row is inserted. TaskDao.hasKey treats null as having no key, and after an
     * insert updateKeyAfterInsert stores the new SQLite row id here.
     */
    private Long id;
    /**
     * TASK has a unique index on this column, so inserting a second row with the same non-null
     * TaskId fails with a constraint error.
     */
    private String TaskId;
    private String WsJid;
    private String Author;
    private String Title;
    private String Content;
    private String PublishedDate;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Assignee;
    private String Priority;
    private String State;
    /**
     * Stored in a text column like the other strings. A null here is written as SQL NULL, which is
     * a different value from the empty string.
     */
    private String DueDate;
    /**
     * A primitive, so it can never be null. TaskDao stores it as 1 or 0 in a NOT NULL column and
     * reads any nonzero value back as true.
     */
    private boolean isNew;
    private boolean flag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskDao myDao;

    /**
     * Leaves every string and the id null and both flags false. With the id null, an insert lets
     * SQLite choose the key.
     */
    public Task() {
    }

    /**
     * The argument order matches the column order that TaskDao.readEntity reads, so a new field
     * must be added at the same position in both.
     */
    public Task(Long id, String TaskId, String WsJid, String Author, String Title, String Content, String PublishedDate, String UpdatedDate, String UpdatedBy, String Assignee, String Priority, String State, String DueDate, boolean isNew, boolean flag) {
        this.id = id;
        this.TaskId = TaskId;
        this.WsJid = WsJid;
        this.Author = Author;
        this.Title = Title;
        this.Content = Content;
        this.PublishedDate = PublishedDate;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Assignee = Assignee;
        this.Priority = Priority;
        this.State = State;
        this.DueDate = DueDate;
        this.isNew = isNew;
        this.flag = flag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes the active methods below throw rather than
        // use a DAO that no longer applies.
        myDao = daoSession != null ? daoSession.getTaskDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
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

    public String getPublishedDate() {
        return PublishedDate;
    }

    public void setPublishedDate(String PublishedDate) {
        this.PublishedDate = PublishedDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getAssignee() {
        return Assignee;
    }

    public void setAssignee(String Assignee) {
        this.Assignee = Assignee;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String Priority) {
        this.Priority = Priority;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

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

    /** Convenient call for {@link TaskDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // Catches entities built with new, and entities read through a TaskDao made without a
        // session, whose myDao is still null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link TaskDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link TaskDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
