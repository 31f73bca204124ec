/*
 * Holds one CLOUD_LINK_IM_FILE row as fields read and written through getters and setters, and
 * offers delete, refresh and update calls on itself. These calls work only after
 * CloudLinkImFileDao has attached the entity and set its session; an object made with new has no
 * DAO, and each of them then throws DaoException.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CLOUD_LINK_IM_FILE".
 * A file shared in a CloudLink chat conversation.
 */
public class CloudLinkImFile {

    /**
     * Null until the row is inserted; CloudLinkImFileDao then sets it to the new row id.
     */
    private Long id;
    private String FileId;
    private String ConversationId;
    private String FileName;
    private String Author;
    private String MimeType;
    private String Published;
    private String LastUpdatedDate;
    /**
     * Kept as text, as in its TEXT column, not as a number.
     */
    private String FileSize;
    /**
     * Stored in the NOT NULL IS_NEW column as 1 or 0, so it never reads back as null.
     */
    private boolean isNew;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CloudLinkImFileDao myDao;

    public CloudLinkImFile() {
    }

    /**
     * Parameters follow the table's column order, which CloudLinkImFileDao.readEntity relies on
     * when it passes cursor values by position.
     */
    public CloudLinkImFile(Long id, String FileId, String ConversationId, String FileName, String Author, String MimeType, String Published, String LastUpdatedDate, String FileSize, boolean isNew) {
        this.id = id;
        this.FileId = FileId;
        this.ConversationId = ConversationId;
        this.FileName = FileName;
        this.Author = Author;
        this.MimeType = MimeType;
        this.Published = Published;
        this.LastUpdatedDate = LastUpdatedDate;
        this.FileSize = FileSize;
        this.isNew = isNew;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so the entity behaves as detached.
        myDao = daoSession != null ? daoSession.getCloudLinkImFileDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String ConversationId) {
        this.ConversationId = ConversationId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getMimeType() {
        return MimeType;
    }

    public void setMimeType(String MimeType) {
        this.MimeType = MimeType;
    }

    public String getPublished() {
        return Published;
    }

    public void setPublished(String Published) {
        this.Published = Published;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(String LastUpdatedDate) {
        this.LastUpdatedDate = LastUpdatedDate;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Convenient call for {@link CloudLinkImFileDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // The same detached check guards refresh and update below; each hands the entity to the
        // DAO only after it passes.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link CloudLinkImFileDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link CloudLinkImFileDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
