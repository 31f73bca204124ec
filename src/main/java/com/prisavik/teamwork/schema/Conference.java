/*
 * Holds one conference row's values in plain fields with getters and setters. Once a DAO session
 * is attached, it passes its own delete, refresh and update calls to that session's ConferenceDao.
 * The session arrives only through __setDaoSession. Until then, or after a null session is given,
 * those three methods throw DaoException instead of touching the database.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CONFERENCE".
 * An active conference of a workspace.
 */
public class Conference {

    /**
     * Boxed Long, so unlike the primitive fields at the end it can be null.
     */
    private Long id;
    private String wsJid;
    private String participantCode;
    private String participantUrl;
    private String localDialIn;
    private String extension;
    private String sessionId;
    private String sessionStartTime;
    /**
     * Primitive, so a new Conference starts with this false. Its accessors are named
     * getIsRecording and setIsRecording rather than isRecording.
     */
    private boolean isRecording;
    /**
     * Primitive int, so it is 0 until set and can never be null.
     */
    private int vendorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConferenceDao myDao;

    /**
     * Leaves every object field null, isRecording false and vendorId 0. The entity starts
     * detached, so delete, refresh and update throw until a session is attached.
     */
    public Conference() {
    }

    /**
     * Stores each argument as given, in this order, with no checks or conversion. The new object
     * is still detached from any session.
     */
    public Conference(Long id, String wsJid, String participantCode, String participantUrl, String localDialIn, String extension, String sessionId, String sessionStartTime, boolean isRecording, int vendorId) {
        this.id = id;
        this.wsJid = wsJid;
        this.participantCode = participantCode;
        this.participantUrl = participantUrl;
        this.localDialIn = localDialIn;
        this.extension = extension;
        this.sessionId = sessionId;
        this.sessionStartTime = sessionStartTime;
        this.isRecording = isRecording;
        this.vendorId = vendorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session and takes the DAO from it. Passing null clears both, which detaches
        // the entity again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConferenceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWsJid() {
        return wsJid;
    }

    public void setWsJid(String wsJid) {
        this.wsJid = wsJid;
    }

    public String getParticipantCode() {
        return participantCode;
    }

    public void setParticipantCode(String participantCode) {
        this.participantCode = participantCode;
    }

    public String getParticipantUrl() {
        return participantUrl;
    }

    public void setParticipantUrl(String participantUrl) {
        this.participantUrl = participantUrl;
    }

    public String getLocalDialIn() {
        return localDialIn;
    }

    public void setLocalDialIn(String localDialIn) {
        this.localDialIn = localDialIn;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    public void setIsRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /** Convenient call for {@link ConferenceDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so a Conference built by either constructor and
        // never attached fails here rather than deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ConferenceDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link ConferenceDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        // Applies the same attachment check as delete and refresh before handing this object to
        // the DAO's update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
