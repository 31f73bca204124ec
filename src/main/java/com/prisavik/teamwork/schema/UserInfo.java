/*
 * Holds the signed-in user's stored state in one object. This covers identity and credential
 * strings, a series of server endpoints, push and messaging registration values, several tokens
 * and subscription ids, feature flags and vendor choices. Each of the thirty-five fields is a
 * plain value with a getter and setter and no validation, so any string, including null, is stored
 * as given. Once a DaoSession has been set through __setDaoSession, delete, refresh and update
 * forward to the UserInfoDao that the session supplies; without one, they throw DaoException.
 */
package com.prisavik.teamwork.schema;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_INFO".
 * The signed-in user; the table holds a single row with id 0. UserName, Password and the tokens
 * are stored encrypted (DESHelper).
 */
public class UserInfo {

    /**
     * A primitive long, so unlike Task's id it can never be null. It is 0 when the no-argument
     * constructor is used.
     */
    private long id;
    private String JabberId;
    private String UserName;
    /**
     * Holds whatever string the caller sets. Nothing in this class transforms the value on the way
     * in or out.
     */
    private String Password;
    private String FullName;
    private String NickName;
    private String Email;
    private String channelServer;
    /**
     * Independent of GCMRegSent: changing either one through its setter leaves the other as it
     * was.
     */
    private String GCMSenderId;
    private boolean GCMRegSent;
    private String Token;
    /**
     * Each server string is stored separately. None is derived here from another one or from
     * serviceLocator.
     */
    private String wssServer;
    private String pushServer;
    private String mediaServer;
    private String dirServer;
    private String abcServer;
    private String serviceLocator;
    /**
     * Opaque text that this class neither parses nor advances.
     */
    private String NextAnchor;
    private String tenantId;
    /**
     * The flags are primitives, so an unset flag reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean isImEnabled;
    private String imEndPoint;
    private boolean isEulaAccepted;
    /**
     * The token and the refresh token are separate fields, and each is replaced only by its own
     * setter. Nothing here keeps the two in step.
     */
    private String CloudLinkToken;
    private String CloudLinkRefreshToken;
    private String CloudLinkWebSocketUrl;
    private String FcmSubscriptionId;
    /**
     * A time kept as text. No format is enforced here.
     */
    private String FcmNotificationCreatedOn;
    private String CloudLinkWebSocketSubscriptionId;
    private String CloudLinkAccountId;
    private String CloudLinkUserId;
    private boolean IsClouldLinkEnabled;
    private boolean IsSMSEnabled;
    /**
     * A single string; any structure inside it is not parsed by this class.
     */
    private String vendors;
    /**
     * An unset selection reads as 0, the same as an explicit 0. The vendor id and the video vendor
     * id are independent of each other.
     */
    private int selectedVendorId;
    private int selectedVideoVendorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserInfoDao myDao;

    /**
     * Leaves every string null, every boolean false, and every int, including id, at 0.
     */
    public UserInfo() {
    }

    /**
     * Takes all thirty-five values in field declaration order. Many neighbouring parameters are
     * Strings, so two swapped arguments compile without any error.
     */
    public UserInfo(long id, String JabberId, String UserName, String Password, String FullName, String NickName, String Email, String channelServer, String GCMSenderId, boolean GCMRegSent, String Token, String wssServer, String pushServer, String mediaServer, String dirServer, String abcServer, String serviceLocator, String NextAnchor, String tenantId, boolean isImEnabled, String imEndPoint, boolean isEulaAccepted, String CloudLinkToken, String CloudLinkRefreshToken, String CloudLinkWebSocketUrl, String FcmSubscriptionId, String FcmNotificationCreatedOn, String CloudLinkWebSocketSubscriptionId, String CloudLinkAccountId, String CloudLinkUserId, boolean IsClouldLinkEnabled, boolean IsSMSEnabled, String vendors, int selectedVendorId, int selectedVideoVendorId) {
        this.id = id;
        this.JabberId = JabberId;
        this.UserName = UserName;
        this.Password = Password;
        this.FullName = FullName;
        this.NickName = NickName;
        this.Email = Email;
        this.channelServer = channelServer;
        this.GCMSenderId = GCMSenderId;
        this.GCMRegSent = GCMRegSent;
        this.Token = Token;
        this.wssServer = wssServer;
        this.pushServer = pushServer;
        this.mediaServer = mediaServer;
        this.dirServer = dirServer;
        this.abcServer = abcServer;
        this.serviceLocator = serviceLocator;
        this.NextAnchor = NextAnchor;
        this.tenantId = tenantId;
        this.isImEnabled = isImEnabled;
        this.imEndPoint = imEndPoint;
        this.isEulaAccepted = isEulaAccepted;
        this.CloudLinkToken = CloudLinkToken;
        this.CloudLinkRefreshToken = CloudLinkRefreshToken;
        this.CloudLinkWebSocketUrl = CloudLinkWebSocketUrl;
        this.FcmSubscriptionId = FcmSubscriptionId;
        this.FcmNotificationCreatedOn = FcmNotificationCreatedOn;
        this.CloudLinkWebSocketSubscriptionId = CloudLinkWebSocketSubscriptionId;
        this.CloudLinkAccountId = CloudLinkAccountId;
        this.CloudLinkUserId = CloudLinkUserId;
        this.IsClouldLinkEnabled = IsClouldLinkEnabled;
        this.IsSMSEnabled = IsSMSEnabled;
        this.vendors = vendors;
        this.selectedVendorId = selectedVendorId;
        this.selectedVideoVendorId = selectedVideoVendorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getUserInfoDao() : null;
    }

    public long getId() {
        return id;
    }

    /**
     * Accepts any long. Nothing here checks the value against an existing row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getJabberId() {
        return JabberId;
    }

    public void setJabberId(String JabberId) {
        this.JabberId = JabberId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Stores the argument as given, with no length or format check.
     */
    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getChannelServer() {
        return channelServer;
    }

    public void setChannelServer(String channelServer) {
        this.channelServer = channelServer;
    }

    public String getGCMSenderId() {
        return GCMSenderId;
    }

    public void setGCMSenderId(String GCMSenderId) {
        this.GCMSenderId = GCMSenderId;
    }

    /**
     * Only reports the stored flag. Reading or setting it triggers no registration.
     */
    public boolean getGCMRegSent() {
        return GCMRegSent;
    }

    public void setGCMRegSent(boolean GCMRegSent) {
        this.GCMRegSent = GCMRegSent;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getWssServer() {
        return wssServer;
    }

    public void setWssServer(String wssServer) {
        this.wssServer = wssServer;
    }

    public String getPushServer() {
        return pushServer;
    }

    public void setPushServer(String pushServer) {
        this.pushServer = pushServer;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(String mediaServer) {
        this.mediaServer = mediaServer;
    }

    public String getDirServer() {
        return dirServer;
    }

    public void setDirServer(String dirServer) {
        this.dirServer = dirServer;
    }

    public String getAbcServer() {
        return abcServer;
    }

    public void setAbcServer(String abcServer) {
        this.abcServer = abcServer;
    }

    public String getServiceLocator() {
        return serviceLocator;
    }

    public void setServiceLocator(String serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    public String getNextAnchor() {
        return NextAnchor;
    }

    public void setNextAnchor(String NextAnchor) {
        this.NextAnchor = NextAnchor;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Reports the stored flag only; imEndPoint keeps its value whether the flag is true or false.
     */
    public boolean getIsImEnabled() {
        return isImEnabled;
    }

    public void setIsImEnabled(boolean isImEnabled) {
        this.isImEnabled = isImEnabled;
    }

    public String getImEndPoint() {
        return imEndPoint;
    }

    public void setImEndPoint(String imEndPoint) {
        this.imEndPoint = imEndPoint;
    }

    public boolean getIsEulaAccepted() {
        return isEulaAccepted;
    }

    public void setIsEulaAccepted(boolean isEulaAccepted) {
        this.isEulaAccepted = isEulaAccepted;
    }

    public String getCloudLinkToken() {
        return CloudLinkToken;
    }

    public void setCloudLinkToken(String CloudLinkToken) {
        this.CloudLinkToken = CloudLinkToken;
    }

    public String getCloudLinkRefreshToken() {
        return CloudLinkRefreshToken;
    }

    public void setCloudLinkRefreshToken(String CloudLinkRefreshToken) {
        this.CloudLinkRefreshToken = CloudLinkRefreshToken;
    }

    public String getCloudLinkWebSocketUrl() {
        return CloudLinkWebSocketUrl;
    }

    public void setCloudLinkWebSocketUrl(String CloudLinkWebSocketUrl) {
        this.CloudLinkWebSocketUrl = CloudLinkWebSocketUrl;
    }

    public String getFcmSubscriptionId() {
        return FcmSubscriptionId;
    }

    public void setFcmSubscriptionId(String FcmSubscriptionId) {
        this.FcmSubscriptionId = FcmSubscriptionId;
    }

    public String getFcmNotificationCreatedOn() {
        return FcmNotificationCreatedOn;
    }

    public void setFcmNotificationCreatedOn(String FcmNotificationCreatedOn) {
        this.FcmNotificationCreatedOn = FcmNotificationCreatedOn;
    }

    public String getCloudLinkWebSocketSubscriptionId() {
        return CloudLinkWebSocketSubscriptionId;
    }

    public void setCloudLinkWebSocketSubscriptionId(String CloudLinkWebSocketSubscriptionId) {
        this.CloudLinkWebSocketSubscriptionId = CloudLinkWebSocketSubscriptionId;
    }

    public String getCloudLinkAccountId() {
        return CloudLinkAccountId;
    }

    public void setCloudLinkAccountId(String CloudLinkAccountId) {
        this.CloudLinkAccountId = CloudLinkAccountId;
    }

    public String getCloudLinkUserId() {
        return CloudLinkUserId;
    }

    public void setCloudLinkUserId(String CloudLinkUserId) {
        this.CloudLinkUserId = CloudLinkUserId;
    }

    public boolean getIsClouldLinkEnabled() {
        return IsClouldLinkEnabled;
    }

    public void setIsClouldLinkEnabled(boolean IsClouldLinkEnabled) {
        this.IsClouldLinkEnabled = IsClouldLinkEnabled;
    }

    public boolean getIsSMSEnabled() {
        return IsSMSEnabled;
    }

    public void setIsSMSEnabled(boolean IsSMSEnabled) {
        this.IsSMSEnabled = IsSMSEnabled;
    }

    public String getVendors() {
        return vendors;
    }

    public void setVendors(String vendors) {
        this.vendors = vendors;
    }

    public int getSelectedVendorId() {
        return selectedVendorId;
    }

    /**
     * No range check, so negative or unknown ids are stored as given.
     */
    public void setSelectedVendorId(int selectedVendorId) {
        this.selectedVendorId = selectedVendorId;
    }

    public int getSelectedVideoVendorId() {
        return selectedVideoVendorId;
    }

    public void setSelectedVideoVendorId(int selectedVideoVendorId) {
        this.selectedVideoVendorId = selectedVideoVendorId;
    }

    /** Convenient call for {@link UserInfoDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // Catches entities created with new or never attached, whose myDao is still null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link UserInfoDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the database through the DAO, discarding any unsaved changes
        // made through the setters.
        myDao.refresh(this);
    }

    /** Convenient call for {@link UserInfoDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row with this entity's id. Changes made through
        // the setters are not saved until this method or a DAO update runs.
        myDao.update(this);
    }

}
