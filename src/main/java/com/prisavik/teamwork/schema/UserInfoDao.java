/*
 * Maps UserInfo entities to rows of one SQLite table for greenDAO, with an _id key column followed
 * by thirty-four data columns. The static createTable and dropTable build DDL strings and run them
 * on a Database. The AbstractDao base class calls the instance hooks: bindValues to fill insert or
 * update statements, readKey and both readEntity methods to turn cursor rows into entities, and
 * updateKeyAfterInsert and attachEntity after writes and loads. Every path depends on one column
 * order, fixed by the Properties ordinals: property n is SQL column n, statement parameter n+1 and
 * cursor column offset+n. The table must be created with createTable before any insert or query
 * runs through this DAO.
 */
package com.prisavik.teamwork.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Name of the table that the DDL strings, the unique index and the Properties columns all
     * refer to.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal must equal the column's position in createTable, its readEntity
         * offset and its bindValues index minus one. Id is the only property flagged as primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property JabberId = new Property(1, String.class, "JabberId", false, "JABBER_ID");
        public final static Property UserName = new Property(2, String.class, "UserName", false, "USER_NAME");
        public final static Property Password = new Property(3, String.class, "Password", false, "PASSWORD");
        public final static Property FullName = new Property(4, String.class, "FullName", false, "FULL_NAME");
        public final static Property NickName = new Property(5, String.class, "NickName", false, "NICK_NAME");
        public final static Property Email = new Property(6, String.class, "Email", false, "EMAIL");
        public final static Property ChannelServer = new Property(7, String.class, "channelServer", false, "CHANNEL_SERVER");
        public final static Property GCMSenderId = new Property(8, String.class, "GCMSenderId", false, "GCMSENDER_ID");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0, so a query built on
         * this constant compares against numbers, not text.
         */
        public final static Property GCMRegSent = new Property(9, boolean.class, "GCMRegSent", false, "GCMREG_SENT");
        public final static Property Token = new Property(10, String.class, "Token", false, "TOKEN");
        public final static Property WssServer = new Property(11, String.class, "wssServer", false, "WSS_SERVER");
        public final static Property PushServer = new Property(12, String.class, "pushServer", false, "PUSH_SERVER");
        public final static Property MediaServer = new Property(13, String.class, "mediaServer", false, "MEDIA_SERVER");
        public final static Property DirServer = new Property(14, String.class, "dirServer", false, "DIR_SERVER");
        public final static Property AbcServer = new Property(15, String.class, "abcServer", false, "ABC_SERVER");
        public final static Property ServiceLocator = new Property(16, String.class, "serviceLocator", false, "SERVICE_LOCATOR");
        public final static Property NextAnchor = new Property(17, String.class, "NextAnchor", false, "NEXT_ANCHOR");
        public final static Property TenantId = new Property(18, String.class, "tenantId", false, "TENANT_ID");
        public final static Property IsImEnabled = new Property(19, boolean.class, "isImEnabled", false, "IS_IM_ENABLED");
        public final static Property ImEndPoint = new Property(20, String.class, "imEndPoint", false, "IM_END_POINT");
        public final static Property IsEulaAccepted = new Property(21, boolean.class, "isEulaAccepted", false, "IS_EULA_ACCEPTED");
        public final static Property CloudLinkToken = new Property(22, String.class, "CloudLinkToken", false, "CLOUD_LINK_TOKEN");
        public final static Property CloudLinkRefreshToken = new Property(23, String.class, "CloudLinkRefreshToken", false, "CLOUD_LINK_REFRESH_TOKEN");
        public final static Property CloudLinkWebSocketUrl = new Property(24, String.class, "CloudLinkWebSocketUrl", false, "CLOUD_LINK_WEB_SOCKET_URL");
        public final static Property FcmSubscriptionId = new Property(25, String.class, "FcmSubscriptionId", false, "FCM_SUBSCRIPTION_ID");
        public final static Property FcmNotificationCreatedOn = new Property(26, String.class, "FcmNotificationCreatedOn", false, "FCM_NOTIFICATION_CREATED_ON");
        public final static Property CloudLinkWebSocketSubscriptionId = new Property(27, String.class, "CloudLinkWebSocketSubscriptionId", false, "CLOUD_LINK_WEB_SOCKET_SUBSCRIPTION_ID");
        public final static Property CloudLinkAccountId = new Property(28, String.class, "CloudLinkAccountId", false, "CLOUD_LINK_ACCOUNT_ID");
        public final static Property CloudLinkUserId = new Property(29, String.class, "CloudLinkUserId", false, "CLOUD_LINK_USER_ID");
        /**
         * Property and column names are used exactly as spelled here and must match the
         * createTable SQL character for character, or queries built from these constants name a
         * column that does not exist.
         */
        public final static Property IsClouldLinkEnabled = new Property(30, boolean.class, "IsClouldLinkEnabled", false, "IS_CLOULD_LINK_ENABLED");
        public final static Property IsSMSEnabled = new Property(31, boolean.class, "IsSMSEnabled", false, "IS_SMSENABLED");
        public final static Property Vendors = new Property(32, String.class, "vendors", false, "VENDORS");
        /**
         * The two int properties are held as int in the entity, widened to long when bound and
         * read back with getInt.
         */
        public final static Property SelectedVendorId = new Property(33, int.class, "selectedVendorId", false, "SELECTED_VENDOR_ID");
        public final static Property SelectedVideoVendorId = new Property(34, int.class, "selectedVideoVendorId", false, "SELECTED_VIDEO_VENDOR_ID");
    }

    /**
     * Session handed to each entity by attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity gives every entity it attaches a null
     * session.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session as well as passing it to the base class, because
     * attachEntity reads this field.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One flag drives both statements. When ifNotExists is true, the table and the index both
        // get IF NOT EXISTS, so calling createTable on a schema that already has them does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the contract for every other method here. _id is INTEGER PRIMARY
        // KEY, which in SQLite makes it an alias of the rowid. The booleans and the two vendor ids
        // are INTEGER NOT NULL, matching the primitive fields that bindValues always binds.
        String createTableSql = "CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"JABBER_ID\" TEXT," + // 1: JabberId
                "\"USER_NAME\" TEXT," + // 2: UserName
                "\"PASSWORD\" TEXT," + // 3: Password
                "\"FULL_NAME\" TEXT," + // 4: FullName
                "\"NICK_NAME\" TEXT," + // 5: NickName
                "\"EMAIL\" TEXT," + // 6: Email
                "\"CHANNEL_SERVER\" TEXT," + // 7: channelServer
                "\"GCMSENDER_ID\" TEXT," + // 8: GCMSenderId
                "\"GCMREG_SENT\" INTEGER NOT NULL ," + // 9: GCMRegSent
                "\"TOKEN\" TEXT," + // 10: Token
                "\"WSS_SERVER\" TEXT," + // 11: wssServer
                "\"PUSH_SERVER\" TEXT," + // 12: pushServer
                "\"MEDIA_SERVER\" TEXT," + // 13: mediaServer
                "\"DIR_SERVER\" TEXT," + // 14: dirServer
                "\"ABC_SERVER\" TEXT," + // 15: abcServer
                "\"SERVICE_LOCATOR\" TEXT," + // 16: serviceLocator
                "\"NEXT_ANCHOR\" TEXT," + // 17: NextAnchor
                "\"TENANT_ID\" TEXT," + // 18: tenantId
                "\"IS_IM_ENABLED\" INTEGER NOT NULL ," + // 19: isImEnabled
                "\"IM_END_POINT\" TEXT," + // 20: imEndPoint
                "\"IS_EULA_ACCEPTED\" INTEGER NOT NULL ," + // 21: isEulaAccepted
                "\"CLOUD_LINK_TOKEN\" TEXT," + // 22: CloudLinkToken
                "\"CLOUD_LINK_REFRESH_TOKEN\" TEXT," + // 23: CloudLinkRefreshToken
                "\"CLOUD_LINK_WEB_SOCKET_URL\" TEXT," + // 24: CloudLinkWebSocketUrl
                "\"FCM_SUBSCRIPTION_ID\" TEXT," + // 25: FcmSubscriptionId
                "\"FCM_NOTIFICATION_CREATED_ON\" TEXT," + // 26: FcmNotificationCreatedOn
                "\"CLOUD_LINK_WEB_SOCKET_SUBSCRIPTION_ID\" TEXT," + // 27: CloudLinkWebSocketSubscriptionId
                "\"CLOUD_LINK_ACCOUNT_ID\" TEXT," + // 28: CloudLinkAccountId
                "\"CLOUD_LINK_USER_ID\" TEXT," + // 29: CloudLinkUserId
                "\"IS_CLOULD_LINK_ENABLED\" INTEGER NOT NULL ," + // 30: IsClouldLinkEnabled
                "\"IS_SMSENABLED\" INTEGER NOT NULL ," + // 31: IsSMSEnabled
                "\"VENDORS\" TEXT," + // 32: vendors
                "\"SELECTED_VENDOR_ID\" INTEGER NOT NULL ," + // 33: selectedVendorId
                "\"SELECTED_VIDEO_VENDOR_ID\" INTEGER NOT NULL );"; // 34: selectedVideoVendorId
        // Casting through Object lets the instanceof check compile against the Database type. When
        // db is an SQLiteDatabase, the statement goes to the instrumentation wrapper's execSQL
        // instead of Database.execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createTableSql);
        } else {
            // Any other Database implementation runs the statement itself.
            db.execSQL(createTableSql);
        }
        // Add Indexes
        String sql = "CREATE UNIQUE INDEX " + constraint + "IDX_USER_INFO_JABBER_ID ON \"USER_INFO\"" +
                " (\"JABBER_ID\" ASC);";
        // The index statement runs only after the table statement, because it references
        // USER_INFO. The index is UNIQUE on JABBER_ID, so inserting a second row with a JabberId
        // already present fails, while SQLite still allows several rows with a NULL JabberId.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error. SQLite removes
        // the JABBER_ID index together with its table, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        // Same dispatch between the instrumentation wrapper and Database.execSQL as in
        // createTable.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Fills an insert or update statement from the entity, with parameter index equal to ordinal
     * plus one. The SQLiteStatement overload below does the same for the platform statement type,
     * so the two must be changed together whenever a column is added, removed or moved.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements are reused across entities, so bindings are cleared first. A field skipped
        // below because it is null then binds as SQL NULL instead of keeping the previous entity's
        // value. For example, after a row with Email set, a row with a null Email would otherwise
        // store the earlier Email.
        stmt.clearBindings();
 
        // The id is a primitive long and is always bound, so an insert stores the id the entity
        // already holds rather than leaving the value to SQLite.
        stmt.bindLong(1, entity.getId());
 
        // Nullable strings are bound only when non-null. A null leaves the cleared parameter as
        // NULL, and readEntity turns that back into null.
        String JabberId = entity.getJabberId();
        if (JabberId != null) {
            stmt.bindString(2, JabberId);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(3, UserName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(4, Password);
        }
 
        String FullName = entity.getFullName();
        if (FullName != null) {
            stmt.bindString(5, FullName);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(6, NickName);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String channelServer = entity.getChannelServer();
        if (channelServer != null) {
            stmt.bindString(8, channelServer);
        }
 
        String GCMSenderId = entity.getGCMSenderId();
        if (GCMSenderId != null) {
            stmt.bindString(9, GCMSenderId);
        }
        // Booleans are bound as 1 or 0 to fit their INTEGER NOT NULL columns. GCMRegSent has
        // ordinal 9, so it goes to parameter 10.
        stmt.bindLong(10, entity.getGCMRegSent() ? 1L: 0L);
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(11, Token);
        }
 
        String wssServer = entity.getWssServer();
        if (wssServer != null) {
            stmt.bindString(12, wssServer);
        }
 
        String pushServer = entity.getPushServer();
        if (pushServer != null) {
            stmt.bindString(13, pushServer);
        }
 
        String mediaServer = entity.getMediaServer();
        if (mediaServer != null) {
            stmt.bindString(14, mediaServer);
        }
 
        String dirServer = entity.getDirServer();
        if (dirServer != null) {
            stmt.bindString(15, dirServer);
        }
 
        String abcServer = entity.getAbcServer();
        if (abcServer != null) {
            stmt.bindString(16, abcServer);
        }
 
        String serviceLocator = entity.getServiceLocator();
        if (serviceLocator != null) {
            stmt.bindString(17, serviceLocator);
        }
 
        String NextAnchor = entity.getNextAnchor();
        if (NextAnchor != null) {
            stmt.bindString(18, NextAnchor);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(19, tenantId);
        }
        // isImEnabled has ordinal 19 and goes to parameter 20; true is stored as 1.
        stmt.bindLong(20, entity.getIsImEnabled() ? 1L: 0L);
 
        String imEndPoint = entity.getImEndPoint();
        if (imEndPoint != null) {
            stmt.bindString(21, imEndPoint);
        }
        // isEulaAccepted, ordinal 21, goes to parameter 22, bound on every call like the other
        // booleans.
        stmt.bindLong(22, entity.getIsEulaAccepted() ? 1L: 0L);
 
        String CloudLinkToken = entity.getCloudLinkToken();
        if (CloudLinkToken != null) {
            stmt.bindString(23, CloudLinkToken);
        }
 
        String CloudLinkRefreshToken = entity.getCloudLinkRefreshToken();
        if (CloudLinkRefreshToken != null) {
            stmt.bindString(24, CloudLinkRefreshToken);
        }
 
        String CloudLinkWebSocketUrl = entity.getCloudLinkWebSocketUrl();
        if (CloudLinkWebSocketUrl != null) {
            stmt.bindString(25, CloudLinkWebSocketUrl);
        }
 
        String FcmSubscriptionId = entity.getFcmSubscriptionId();
        if (FcmSubscriptionId != null) {
            stmt.bindString(26, FcmSubscriptionId);
        }
 
        String FcmNotificationCreatedOn = entity.getFcmNotificationCreatedOn();
        if (FcmNotificationCreatedOn != null) {
            stmt.bindString(27, FcmNotificationCreatedOn);
        }
 
        String CloudLinkWebSocketSubscriptionId = entity.getCloudLinkWebSocketSubscriptionId();
        if (CloudLinkWebSocketSubscriptionId != null) {
            stmt.bindString(28, CloudLinkWebSocketSubscriptionId);
        }
 
        String CloudLinkAccountId = entity.getCloudLinkAccountId();
        if (CloudLinkAccountId != null) {
            stmt.bindString(29, CloudLinkAccountId);
        }
 
        String CloudLinkUserId = entity.getCloudLinkUserId();
        if (CloudLinkUserId != null) {
            stmt.bindString(30, CloudLinkUserId);
        }
        // IsClouldLinkEnabled and IsSMSEnabled, ordinals 30 and 31, are bound unconditionally at
        // 31 and 32 because their columns reject NULL.
        stmt.bindLong(31, entity.getIsClouldLinkEnabled() ? 1L: 0L);
        stmt.bindLong(32, entity.getIsSMSEnabled() ? 1L: 0L);
 
        String vendors = entity.getVendors();
        if (vendors != null) {
            stmt.bindString(33, vendors);
        }
        // The int vendor id is widened to long. Parameter 34 corresponds to ordinal 33.
        stmt.bindLong(34, entity.getSelectedVendorId());
        // Parameter 35 is the last one and matches ordinal 34, the final column of the CREATE
        // TABLE.
        stmt.bindLong(35, entity.getSelectedVideoVendorId());
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against
     * android.database.sqlite.SQLiteStatement. The two bodies are line for line the same and must
     * stay that way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing first has the same reason as above: a reused statement must not carry a
        // previous entity's values into fields that are null now.
        stmt.clearBindings();
 
        // The primitive id is always bound, so the row's _id is whatever the entity holds.
        stmt.bindLong(1, entity.getId());
 
        String JabberId = entity.getJabberId();
        if (JabberId != null) {
            stmt.bindString(2, JabberId);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(3, UserName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(4, Password);
        }
 
        String FullName = entity.getFullName();
        if (FullName != null) {
            stmt.bindString(5, FullName);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(6, NickName);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String channelServer = entity.getChannelServer();
        if (channelServer != null) {
            stmt.bindString(8, channelServer);
        }
 
        String GCMSenderId = entity.getGCMSenderId();
        if (GCMSenderId != null) {
            stmt.bindString(9, GCMSenderId);
        }
        // Boolean GCMRegSent, ordinal 9, is bound at 10 as 1 or 0.
        stmt.bindLong(10, entity.getGCMRegSent() ? 1L: 0L);
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(11, Token);
        }
 
        String wssServer = entity.getWssServer();
        if (wssServer != null) {
            stmt.bindString(12, wssServer);
        }
 
        String pushServer = entity.getPushServer();
        if (pushServer != null) {
            stmt.bindString(13, pushServer);
        }
 
        String mediaServer = entity.getMediaServer();
        if (mediaServer != null) {
            stmt.bindString(14, mediaServer);
        }
 
        String dirServer = entity.getDirServer();
        if (dirServer != null) {
            stmt.bindString(15, dirServer);
        }
 
        String abcServer = entity.getAbcServer();
        if (abcServer != null) {
            stmt.bindString(16, abcServer);
        }
 
        String serviceLocator = entity.getServiceLocator();
        if (serviceLocator != null) {
            stmt.bindString(17, serviceLocator);
        }
 
        String NextAnchor = entity.getNextAnchor();
        if (NextAnchor != null) {
            stmt.bindString(18, NextAnchor);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(19, tenantId);
        }
        // Boolean isImEnabled, ordinal 19, is bound at 20.
        stmt.bindLong(20, entity.getIsImEnabled() ? 1L: 0L);
 
        String imEndPoint = entity.getImEndPoint();
        if (imEndPoint != null) {
            stmt.bindString(21, imEndPoint);
        }
        stmt.bindLong(22, entity.getIsEulaAccepted() ? 1L: 0L);
 
        String CloudLinkToken = entity.getCloudLinkToken();
        if (CloudLinkToken != null) {
            stmt.bindString(23, CloudLinkToken);
        }
 
        String CloudLinkRefreshToken = entity.getCloudLinkRefreshToken();
        if (CloudLinkRefreshToken != null) {
            stmt.bindString(24, CloudLinkRefreshToken);
        }
 
        String CloudLinkWebSocketUrl = entity.getCloudLinkWebSocketUrl();
        if (CloudLinkWebSocketUrl != null) {
            stmt.bindString(25, CloudLinkWebSocketUrl);
        }
 
        String FcmSubscriptionId = entity.getFcmSubscriptionId();
        if (FcmSubscriptionId != null) {
            stmt.bindString(26, FcmSubscriptionId);
        }
 
        String FcmNotificationCreatedOn = entity.getFcmNotificationCreatedOn();
        if (FcmNotificationCreatedOn != null) {
            stmt.bindString(27, FcmNotificationCreatedOn);
        }
 
        String CloudLinkWebSocketSubscriptionId = entity.getCloudLinkWebSocketSubscriptionId();
        if (CloudLinkWebSocketSubscriptionId != null) {
            stmt.bindString(28, CloudLinkWebSocketSubscriptionId);
        }
 
        String CloudLinkAccountId = entity.getCloudLinkAccountId();
        if (CloudLinkAccountId != null) {
            stmt.bindString(29, CloudLinkAccountId);
        }
 
        String CloudLinkUserId = entity.getCloudLinkUserId();
        if (CloudLinkUserId != null) {
            stmt.bindString(30, CloudLinkUserId);
        }
        // The two NOT NULL booleans, ordinals 30 and 31, are bound at 31 and 32.
        stmt.bindLong(31, entity.getIsClouldLinkEnabled() ? 1L: 0L);
        stmt.bindLong(32, entity.getIsSMSEnabled() ? 1L: 0L);
 
        String vendors = entity.getVendors();
        if (vendors != null) {
            stmt.bindString(33, vendors);
        }
        stmt.bindLong(34, entity.getSelectedVendorId());
        // Parameter 35 closes the list; adding a column means adding a parameter after it here and
        // in the other overload.
        stmt.bindLong(35, entity.getSelectedVideoVendorId());
    }

    /**
     * Runs when the base class attaches an entity to this DAO. After the base step, it gives the
     * entity this DAO's session, which is null if the DAO was built without one.
     */
    @Override
    protected final void attachEntity(UserInfo entity) {
        // The base class's attach step runs before the session is set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the _id column at the row's start offset. The offset lets the same layout be read
     * when this entity's columns do not begin at column zero.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The first column of the layout, offset plus 0, holds the key.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row, with column offset+n feeding constructor argument n. With
     * offset 5, for example, the id comes from column 5 and vendors from column 37.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Strings are checked with isNull first, so SQL NULL becomes a Java null rather than being
        // passed to getString. Booleans are read with getShort, and any non-zero value counts as
        // true. The argument order must match the UserInfo constructor's parameter order exactly.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // JabberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FullName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // NickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // channelServer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // GCMSenderId
            cursor.getShort(offset + 9) != 0, // GCMRegSent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Token
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wssServer
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pushServer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mediaServer
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dirServer
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // abcServer
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // serviceLocator
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // NextAnchor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tenantId
            cursor.getShort(offset + 19) != 0, // isImEnabled
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imEndPoint
            cursor.getShort(offset + 21) != 0, // isEulaAccepted
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // CloudLinkToken
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CloudLinkRefreshToken
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CloudLinkWebSocketUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // FcmSubscriptionId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // FcmNotificationCreatedOn
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // CloudLinkWebSocketSubscriptionId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // CloudLinkAccountId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // CloudLinkUserId
            cursor.getShort(offset + 30) != 0, // IsClouldLinkEnabled
            cursor.getShort(offset + 31) != 0, // IsSMSEnabled
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // vendors
            cursor.getInt(offset + 33), // selectedVendorId
            cursor.getInt(offset + 34) // selectedVideoVendorId
        );
        // The returned entity has no session yet; that is set by attachEntity.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column mapping as
     * the constructor path. No field keeps a value from before the read.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // The id comes from the first column of the layout, offset plus 0.
        entity.setId(cursor.getLong(offset + 0));
        entity.setJabberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChannelServer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGCMSenderId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort != 0 turns a stored 1 into true and a stored 0 into false.
        entity.setGCMRegSent(cursor.getShort(offset + 9) != 0);
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWssServer(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPushServer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMediaServer(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDirServer(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAbcServer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setServiceLocator(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNextAnchor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTenantId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsImEnabled(cursor.getShort(offset + 19) != 0);
        entity.setImEndPoint(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsEulaAccepted(cursor.getShort(offset + 21) != 0);
        entity.setCloudLinkToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCloudLinkRefreshToken(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCloudLinkWebSocketUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFcmSubscriptionId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFcmNotificationCreatedOn(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCloudLinkWebSocketSubscriptionId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCloudLinkAccountId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCloudLinkUserId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsClouldLinkEnabled(cursor.getShort(offset + 30) != 0);
        entity.setIsSMSEnabled(cursor.getShort(offset + 31) != 0);
        entity.setVendors(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSelectedVendorId(cursor.getInt(offset + 33));
        // The last column, offset plus 34, fills selectedVideoVendorId.
        entity.setSelectedVideoVendorId(cursor.getInt(offset + 34));
     }
    
    /**
     * After an insert, SQLite's rowid is the _id value because _id is INTEGER PRIMARY KEY. Writing
     * it back keeps the entity's id in step with its row, and the same value is returned boxed as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the id boxed. The result is null only for a null entity, because the id field is a
     * primitive long with no absent value.
     */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class run update operations on these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
