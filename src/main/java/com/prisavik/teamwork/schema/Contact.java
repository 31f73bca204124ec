/*
 * Holds one contact's data as a greenDAO entity for the CONTACT table. Once attached through
 * __setDaoSession, it forwards delete, refresh and update to the session's ContactDao. The email,
 * phone, address and IM fields keep encoded text, which helper methods parse on each call into
 * EmailAdress, PhoneNumber and UserAdress objects or an IM address via ContactHandler. Equality
 * and hash code depend only on UserJid, so two contacts with the same jid count as one in sets and
 * maps whatever their other fields hold.
 */
package com.prisavik.teamwork.schema;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CONTACT".
 */
public class Contact {

    private Long id;
    private String UserJid;
    private String GivenName;
    private String Surname;
    private String DisplayName;
    private String CasId;
    /**
     * These raw strings are what gets persisted; the parsed accessors further down read from them
     * again on every call.
     */
    private String ImAdresses;
    private String EmailAdresses;
    private String PhoneNumbers;
    private String BusinessAdress;
    private String HomeAdress;
    private String OtherAdress;
    private String CloudlinkId;
    /**
     * With the no-argument constructor these flags start out false.
     */
    private boolean IsUserIdle;
    private boolean isLocal;
    private boolean IsSMSEnabled;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContactDao myDao;

    /**
     * Leaves every reference null and every flag false; the contact stays detached, and its
     * delete, refresh and update throw until __setDaoSession receives a session.
     */
    public Contact() {
    }

    /**
     * id is normally null for a contact not yet saved.
     */
    public Contact(Long id, String userJid, String givenName, String surname, String displayName, String casId, String imAdresses, String emailAdresses, String phoneNumbers, String businessAdress, String homeAdress, String otherAdress, String cloudlinkId, boolean isUserIdle, boolean isLocal, boolean isSMSEnabled) {
        this.id = id;
        this.UserJid = userJid;
        this.GivenName = givenName;
        this.Surname = surname;
        this.DisplayName = displayName;
        this.CasId = casId;
        this.ImAdresses = imAdresses;
        this.EmailAdresses = emailAdresses;
        this.PhoneNumbers = phoneNumbers;
        this.BusinessAdress = businessAdress;
        this.HomeAdress = homeAdress;
        this.OtherAdress = otherAdress;
        this.CloudlinkId = cloudlinkId;
        this.IsUserIdle = isUserIdle;
        this.isLocal = isLocal;
        this.IsSMSEnabled = isSMSEnabled;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the contact: myDao becomes null, so delete, refresh and update
        // throw DaoException afterwards.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContactDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return UserJid;
    }

    public void setUserJid(String UserJid) {
        this.UserJid = UserJid;
    }

    public String getGivenName() {
        return GivenName;
    }

    public void setGivenName(String GivenName) {
        this.GivenName = GivenName;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String Surname) {
        this.Surname = Surname;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public String getCasId() {
        return CasId;
    }

    public void setCasId(String CasId) {
        this.CasId = CasId;
    }

    public String getImAdresses() {
        return ImAdresses;
    }

    public void setImAdresses(String ImAdresses) {
        this.ImAdresses = ImAdresses;
    }

    public String getEmailAdresses() {
        return EmailAdresses;
    }

    public void setEmailAdresses(String EmailAdresses) {
        this.EmailAdresses = EmailAdresses;
    }

    public String getPhoneNumbers() {
        return PhoneNumbers;
    }

    public void setPhoneNumbers(String PhoneNumbers) {
        this.PhoneNumbers = PhoneNumbers;
    }

    public String getBusinessAdress() {
        return BusinessAdress;
    }

    public void setBusinessAdress(String BusinessAdress) {
        this.BusinessAdress = BusinessAdress;
    }

    public String getHomeAdress() {
        return HomeAdress;
    }

    public void setHomeAdress(String HomeAdress) {
        this.HomeAdress = HomeAdress;
    }

    public String getOtherAdress() {
        return OtherAdress;
    }

    public void setOtherAdress(String OtherAdress) {
        this.OtherAdress = OtherAdress;
    }

    public boolean getIsUserIdle() {
        return IsUserIdle;
    }

    public void setIsUserIdle(boolean IsUserIdle) {
        this.IsUserIdle = IsUserIdle;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // A contact built with new and never loaded or inserted through a session has no DAO, so
        // it fails here instead of with a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public List<EmailAdress> getEmailAdressList() {
        // Parses the stored EmailAdresses text each time; the list is built from that one string.
        return EmailAdress.getEmailAdresses(EmailAdresses);
    }

    public List<PhoneNumber> getUserPhoneNumbers() {
        return PhoneNumber.getPhoneNumber(PhoneNumbers);
    }

    public UserAdress getUserBusinessAdress() {
        // The business, home and other address getters all parse their own stored string through
        // the same UserAdress helper.
        return  UserAdress.getUserAdress(BusinessAdress);
    }

    public UserAdress getUserHomeAdress() {
        return UserAdress.getUserAdress(HomeAdress);
    }

    public UserAdress getUserOtherAdress() {
        return UserAdress.getUserAdress(OtherAdress);
    }

    public String getImAdressesFromHandler(){
        // Passes the raw ImAdresses text to ContactHandler and returns whatever address it
        // extracts.
        return ContactHandler.getIMAdress(ImAdresses);
    }

    @Override
    public boolean equals(Object o)
    {
        boolean isSame = false;

        // Exact class comparison means an instance of a subclass never equals a plain Contact,
        // even with the same jid.
        if (o != null && o.getClass() == getClass()) {
            Contact temp = (Contact) o;
            // A null UserJid on either contact just compares unequal, unless both are the same
            // instance.
            if (this == temp || (this.getUserJid() != null && this.getUserJid().equals(temp.getUserJid()))) {
                isSame = true;
            }
        }
        return isSame;

    }

    @Override
    public int hashCode() {
        // Matches equals: contacts with the same jid share a hash. All contacts with a null jid
        // hash to 0, yet they are unequal unless they are the same instance.
        return UserJid != null ? UserJid.hashCode() : 0;
    }

    public String getCloudlinkId() {
        return CloudlinkId;
    }

    public void setCloudlinkId(String CloudlinkId) {
        this.CloudlinkId = CloudlinkId;
    }

    /**
     * Unlike the other flags, this one is backed by a lower-case field name; the accessor names
     * follow the same getIs/setIs pattern.
     */
    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Defaults to false unless set through the full constructor or this setter.
     */
    public boolean getIsSMSEnabled() {
        return IsSMSEnabled;
    }

    public void setIsSMSEnabled(boolean isSMSEnabled) {
        this.IsSMSEnabled = isSMSEnabled;
    }

}
