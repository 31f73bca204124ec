/*
 * Maps Contact entities to rows of the CONTACT table for greenDAO. It creates and drops the table
 * together with a unique index on USER_JID, binds an entity's sixteen fields into insert and
 * update statements, and rebuilds or refreshes entities from cursor rows. Column order is the
 * contract shared by Properties, createTable, both bindValues overloads and both readEntity
 * methods: ordinal n is bound at parameter n+1 and read at cursor offset+n. After an insert the
 * generated row id is written back into the entity, and loaded entities receive the owning
 * DaoSession.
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
 * DAO for table "CONTACT".
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Must match the quoted table name hard-coded in createTable, dropTable and the index
     * statement.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is both the cursor offset used in
         * readEntity and one less than the bind index; the fourth marks the primary key, true only
         * for Id, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserJid = new Property(1, String.class, "UserJid", false, "USER_JID");
        public final static Property GivenName = new Property(2, String.class, "GivenName", false, "GIVEN_NAME");
        public final static Property Surname = new Property(3, String.class, "Surname", false, "SURNAME");
        public final static Property DisplayName = new Property(4, String.class, "DisplayName", false, "DISPLAY_NAME");
        public final static Property CasId = new Property(5, String.class, "CasId", false, "CAS_ID");
        public final static Property ImAdresses = new Property(6, String.class, "ImAdresses", false, "IM_ADRESSES");
        public final static Property EmailAdresses = new Property(7, String.class, "EmailAdresses", false, "EMAIL_ADRESSES");
        public final static Property PhoneNumbers = new Property(8, String.class, "PhoneNumbers", false, "PHONE_NUMBERS");
        public final static Property BusinessAdress = new Property(9, String.class, "BusinessAdress", false, "BUSINESS_ADRESS");
        public final static Property HomeAdress = new Property(10, String.class, "HomeAdress", false, "HOME_ADRESS");
        public final static Property OtherAdress = new Property(11, String.class, "OtherAdress", false, "OTHER_ADRESS");
        public final static Property CloudlinkId = new Property(12, String.class, "CloudlinkId", false, "CLOUDLINK_ID");
        /**
         * The three boolean properties are stored as INTEGER 1 or 0 and are declared NOT NULL in
         * createTable.
         */
        public final static Property IsUserIdle = new Property(13, boolean.class, "IsUserIdle", false, "IS_USER_IDLE");
        public final static Property IsLocal = new Property(14, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsSMSEnabled = new Property(15, boolean.class, "IsSMSEnabled", false, "IS_SMSENABLED");
    }

    /**
     * Handed to each loaded entity in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, e.g. true gives CREATE
        // TABLE IF NOT EXISTS "CONTACT" (...), which does nothing for an existing table, while
        // false makes execSQL fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, so a row inserted with a null id
        // gets a generated value; USER_JID and the three flag columns reject NULL.
        String createSql = "CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_JID\" TEXT NOT NULL ," + // 1: UserJid
                "\"GIVEN_NAME\" TEXT," + // 2: GivenName
                "\"SURNAME\" TEXT," + // 3: Surname
                "\"DISPLAY_NAME\" TEXT," + // 4: DisplayName
                "\"CAS_ID\" TEXT," + // 5: CasId
                "\"IM_ADRESSES\" TEXT," + // 6: ImAdresses
                "\"EMAIL_ADRESSES\" TEXT," + // 7: EmailAdresses
                "\"PHONE_NUMBERS\" TEXT," + // 8: PhoneNumbers
                "\"BUSINESS_ADRESS\" TEXT," + // 9: BusinessAdress
                "\"HOME_ADRESS\" TEXT," + // 10: HomeAdress
                "\"OTHER_ADRESS\" TEXT," + // 11: OtherAdress
                "\"CLOUDLINK_ID\" TEXT," + // 12: CloudlinkId
                "\"IS_USER_IDLE\" INTEGER NOT NULL ," + // 13: IsUserIdle
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 14: isLocal
                "\"IS_SMSENABLED\" INTEGER NOT NULL );"; // 15: IsSMSEnabled
        // Raw SQLiteDatabase instances go through the New Relic instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        // Casting through Object lets the type test compile across the unrelated Database and
        // SQLiteDatabase types; the result is reused for the index statement below.
        if (!isSqliteDatabase) {
            db.execSQL(createSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        }
        // Runs after the table exists; the unique index makes any insert or update that gives a
        // second row the same USER_JID fail with a constraint error.
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CONTACT_USER_JID ON \"CONTACT\"" +
                " (\"USER_JID\" ASC);";
        if (!isSqliteDatabase) {
            db.execSQL(indexSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with it, so IDX_CONTACT_USER_JID needs no
        // separate drop; with ifExists false a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills parameters 1 to 16 in column order for the statements greenDAO prepares; this overload
     * and the SQLiteStatement one below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Nullable fields are skipped rather than bound, so clearing first resets every parameter
        // to NULL and stops a reused statement from keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check to match the NOT NULL column, so UserJid must be set before
        // the entity is stored.
        stmt.bindString(2, entity.getUserJid());
 
        String GivenName = entity.getGivenName();
        if (GivenName != null) {
            stmt.bindString(3, GivenName);
        }
 
        String Surname = entity.getSurname();
        if (Surname != null) {
            stmt.bindString(4, Surname);
        }
 
        String DisplayName = entity.getDisplayName();
        if (DisplayName != null) {
            stmt.bindString(5, DisplayName);
        }
 
        String CasId = entity.getCasId();
        if (CasId != null) {
            stmt.bindString(6, CasId);
        }
 
        String ImAdresses = entity.getImAdresses();
        if (ImAdresses != null) {
            stmt.bindString(7, ImAdresses);
        }
 
        String EmailAdresses = entity.getEmailAdresses();
        if (EmailAdresses != null) {
            stmt.bindString(8, EmailAdresses);
        }
 
        String PhoneNumbers = entity.getPhoneNumbers();
        if (PhoneNumbers != null) {
            stmt.bindString(9, PhoneNumbers);
        }
 
        String BusinessAdress = entity.getBusinessAdress();
        if (BusinessAdress != null) {
            stmt.bindString(10, BusinessAdress);
        }
 
        String HomeAdress = entity.getHomeAdress();
        if (HomeAdress != null) {
            stmt.bindString(11, HomeAdress);
        }
 
        String OtherAdress = entity.getOtherAdress();
        if (OtherAdress != null) {
            stmt.bindString(12, OtherAdress);
        }
 
        // Example of the index rule: CloudlinkId has ordinal 12, so it is bound at parameter 13
        // and read back from offset + 12.
        String CloudlinkId = entity.getCloudlinkId();
        if (CloudlinkId != null) {
            stmt.bindString(13, CloudlinkId);
        }
        // Flags become 1L or 0L for the INTEGER columns; the read methods turn any nonzero stored
        // value back into true.
        stmt.bindLong(14, entity.getIsUserIdle() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSMSEnabled() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for callers holding a raw Android
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserJid());
 
        String GivenName = entity.getGivenName();
        if (GivenName != null) {
            stmt.bindString(3, GivenName);
        }
 
        String Surname = entity.getSurname();
        if (Surname != null) {
            stmt.bindString(4, Surname);
        }
 
        String DisplayName = entity.getDisplayName();
        if (DisplayName != null) {
            stmt.bindString(5, DisplayName);
        }
 
        String CasId = entity.getCasId();
        if (CasId != null) {
            stmt.bindString(6, CasId);
        }
 
        String ImAdresses = entity.getImAdresses();
        if (ImAdresses != null) {
            stmt.bindString(7, ImAdresses);
        }
 
        String EmailAdresses = entity.getEmailAdresses();
        if (EmailAdresses != null) {
            stmt.bindString(8, EmailAdresses);
        }
 
        String PhoneNumbers = entity.getPhoneNumbers();
        if (PhoneNumbers != null) {
            stmt.bindString(9, PhoneNumbers);
        }
 
        String BusinessAdress = entity.getBusinessAdress();
        if (BusinessAdress != null) {
            stmt.bindString(10, BusinessAdress);
        }
 
        String HomeAdress = entity.getHomeAdress();
        if (HomeAdress != null) {
            stmt.bindString(11, HomeAdress);
        }
 
        String OtherAdress = entity.getOtherAdress();
        if (OtherAdress != null) {
            stmt.bindString(12, OtherAdress);
        }
 
        String CloudlinkId = entity.getCloudlinkId();
        if (CloudlinkId != null) {
            stmt.bindString(13, CloudlinkId);
        }
        stmt.bindLong(14, entity.getIsUserIdle() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSMSEnabled() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Contact entity) {
        // greenDAO's own attach step runs first, then the entity gets this DAO's session, which is
        // null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, _id; offset lets the same code read a Contact whose columns start
        // partway into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Arguments follow the Contact constructor's parameter order, which equals the column
        // order; a NULL text column becomes a null field, while USER_JID is read without a check
        // because the column is NOT NULL.
        Contact entity = new Contact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // UserJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GivenName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Surname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DisplayName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CasId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ImAdresses
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // EmailAdresses
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PhoneNumbers
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // BusinessAdress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // HomeAdress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // OtherAdress
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CloudlinkId
            cursor.getShort(offset + 13) != 0, // IsUserIdle
            cursor.getShort(offset + 14) != 0, // isLocal
            cursor.getShort(offset + 15) != 0 // IsSMSEnabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of an existing instance from the current row instead of
        // allocating a new one, using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserJid(cursor.getString(offset + 1));
        entity.setGivenName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCasId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImAdresses(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmailAdresses(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNumbers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBusinessAdress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHomeAdress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOtherAdress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCloudlinkId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Example: a stored IS_USER_IDLE of 1 gives true and 0 gives false.
        entity.setIsUserIdle(cursor.getShort(offset + 13) != 0);
        entity.setIsLocal(cursor.getShort(offset + 14) != 0);
        entity.setIsSMSEnabled(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // rowId is the value SQLite assigned on insert; storing it in the entity makes getKey and
        // hasKey report the key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Contact entity) {
        // Returns null both for a null entity and for one that has not been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contact entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null Contact.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
