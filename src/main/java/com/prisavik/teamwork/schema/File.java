/*
 * Carries one FILE row as seventeen column values: a nullable Long key, fifteen text columns and
 * the isNew flag. FileDao fills it either through the seventeen-argument constructor or through
 * the setters. It reads the values back through the getters when binding statements and writes the
 * generated key in with setId after an insert. It also attaches a session with __setDaoSession.
 * Once attached, delete, refresh and update hand this object to that FileDao; before that they
 * throw DaoException.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FILE".
 * A file shared in a workspace. FileSize, Length, Height and Width are numbers kept as text.
 */
public class File {

    /**
     * Null until the row is inserted or loaded. FileDao.hasKey treats a null id as no key, and
     * FileDao leaves a null id unbound on insert so the database assigns one.
     */
    private Long id;
    private String FileId;
    private String WsJid;
    private String FileName;
    private String FileTitle;
    private String Author;
    private String MimeType;
    private String Published;
    private String LastUpdatedDate;
    private String FileExtension;
    private String CheckSum;
    /**
     * These values are stored in TEXT columns, so SQL ordering on them compares strings. For
     * example "9" sorts after "10", so numeric order needs parsing in code.
     */
    private String FileSize;
    private String Length;
    private String Height;
    private String Width;
    private String EntityId;
    /**
     * Primitive, so it is never null. FileDao stores it as 1 or 0 in the NOT NULL IS_NEW column.
     */
    private boolean isNew;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FileDao myDao;

    /**
     * Leaves the id and all text fields null and isNew false. The entity starts detached.
     */
    public File() {
    }

    /**
     * Parameter order follows column order 0 to 16, which FileDao.readEntity relies on when it
     * passes cursor values by position. Swapping two String parameters would still compile but
     * would silently mix up columns.
     */
    public File(Long id, String FileId, String WsJid, String FileName, String FileTitle, String Author, String MimeType, String Published, String LastUpdatedDate, String FileExtension, String CheckSum, String FileSize, String Length, String Height, String Width, String EntityId, boolean isNew) {
        this.id = id;
        this.FileId = FileId;
        this.WsJid = WsJid;
        this.FileName = FileName;
        this.FileTitle = FileTitle;
        this.Author = Author;
        this.MimeType = MimeType;
        this.Published = Published;
        this.LastUpdatedDate = LastUpdatedDate;
        this.FileExtension = FileExtension;
        this.CheckSum = CheckSum;
        this.FileSize = FileSize;
        this.Length = Length;
        this.Height = Height;
        this.Width = Width;
        this.EntityId = EntityId;
        this.isNew = isNew;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeping the session and taking its FileDao here is what makes the three active methods
        // usable. A null session sets myDao to null and detaches the entity again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFileDao() : null;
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

    public String getWsJid() {
        return WsJid;
    }

    public void setWsJid(String WsJid) {
        this.WsJid = WsJid;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileTitle() {
        return FileTitle;
    }

    public void setFileTitle(String FileTitle) {
        this.FileTitle = FileTitle;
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

    public String getFileExtension() {
        return FileExtension;
    }

    public void setFileExtension(String FileExtension) {
        this.FileExtension = FileExtension;
    }

    public String getCheckSum() {
        return CheckSum;
    }

    public void setCheckSum(String CheckSum) {
        this.CheckSum = CheckSum;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String Width) {
        this.Width = Width;
    }

    public String getEntityId() {
        return EntityId;
    }

    public void setEntityId(String EntityId) {
        this.EntityId = EntityId;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Convenient call for {@link FileDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // A File built with a constructor and never attached through FileDao has no myDao, so this
        // throws instead of deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link FileDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        // The DAO's refresh refills this object through FileDao's readEntity overload that takes
        // an existing entity, so it needs the same attachment.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link FileDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        // FileDao writes every column from the current field values through bindValues and matches
        // the row by id, so set the fields before calling this.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
