/*
 * Maps Conference entities to rows of the CONFERENCE table for greenDAO's AbstractDao. createTable
 * and dropTable issue the table's SQL. The two bindValues overloads write an entity's fields into
 * an insert or update statement. readKey and the readEntity overloads rebuild the key or the
 * entity from a cursor, starting at a given column offset. A column's position is shared by its
 * Properties ordinal, its place in CREATE TABLE, its bind index (ordinal plus one) and its cursor
 * offset, so all four must change together. The row id SQLite assigns on insert is written back
 * into the entity, and entities are attached to the session given at construction.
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
 * DAO for table "CONFERENCE".
*/
public class ConferenceDao extends AbstractDao<Conference, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of reading this
     * constant, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "CONFERENCE";

    /**
     * Properties of entity Conference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's index in the cursor row and is one less than its
         * statement bind index; Id is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WsJid = new Property(1, String.class, "wsJid", false, "WS_JID");
        public final static Property ParticipantCode = new Property(2, String.class, "participantCode", false, "PARTICIPANT_CODE");
        public final static Property ParticipantUrl = new Property(3, String.class, "participantUrl", false, "PARTICIPANT_URL");
        public final static Property LocalDialIn = new Property(4, String.class, "localDialIn", false, "LOCAL_DIAL_IN");
        public final static Property Extension = new Property(5, String.class, "extension", false, "EXTENSION");
        public final static Property SessionId = new Property(6, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionStartTime = new Property(7, String.class, "sessionStartTime", false, "SESSION_START_TIME");
        /**
         * These two are primitives, so their columns are NOT NULL and bindValues always binds
         * them; isRecording is stored as 0 or 1.
         */
        public final static Property IsRecording = new Property(8, boolean.class, "isRecording", false, "IS_RECORDING");
        public final static Property VendorId = new Property(9, int.class, "vendorId", false, "VENDOR_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;


    public ConferenceDao(DaoConfig config) {
        super(config);
    }
    
    public ConferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE " + constraint + "\"CONFERENCE\" (");
        // An INTEGER PRIMARY KEY column becomes SQLite's rowid, so inserting a row with a NULL id
        // makes SQLite assign one, which updateKeyAfterInsert then copies into the entity.
        builder.append("\"_id\" INTEGER PRIMARY KEY ,"); // 0: id
        builder.append("\"WS_JID\" TEXT,"); // 1: wsJid
        builder.append("\"PARTICIPANT_CODE\" TEXT,"); // 2: participantCode
        builder.append("\"PARTICIPANT_URL\" TEXT,"); // 3: participantUrl
        builder.append("\"LOCAL_DIAL_IN\" TEXT,"); // 4: localDialIn
        builder.append("\"EXTENSION\" TEXT,"); // 5: extension
        builder.append("\"SESSION_ID\" TEXT,"); // 6: sessionId
        builder.append("\"SESSION_START_TIME\" TEXT,"); // 7: sessionStartTime
        builder.append("\"IS_RECORDING\" INTEGER NOT NULL ,"); // 8: isRecording
        builder.append("\"VENDOR_ID\" INTEGER NOT NULL );"); // 9: vendorId
        final String sql = builder.toString();
        // A platform SQLiteDatabase is routed through the instrumentation helper so the statement
        // is recorded; any other Database implementation executes the SQL directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFERENCE\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conference entity) {
        // Statements are reused between entities, so bindings are cleared first; a null field is
        // then simply skipped and its parameter stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound inserts NULL, which lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }
 
        String wsJid = entity.getWsJid();
        if (wsJid != null) {
            stmt.bindString(2, wsJid);
        }
 
        String participantCode = entity.getParticipantCode();
        if (participantCode != null) {
            stmt.bindString(3, participantCode);
        }
 
        String participantUrl = entity.getParticipantUrl();
        if (participantUrl != null) {
            stmt.bindString(4, participantUrl);
        }
 
        String localDialIn = entity.getLocalDialIn();
        if (localDialIn != null) {
            stmt.bindString(5, localDialIn);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(6, extension);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(7, sessionId);
        }
 
        String sessionStartTime = entity.getSessionStartTime();
        if (sessionStartTime != null) {
            stmt.bindString(8, sessionStartTime);
        }
        // true is stored as 1 and false as 0; the readers treat any nonzero value as true.
        stmt.bindLong(9, entity.getIsRecording() ? 1L: 0L);
        stmt.bindLong(10, entity.getVendorId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conference entity) {
        // Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // bind indexes in both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wsJid = entity.getWsJid();
        if (wsJid != null) {
            stmt.bindString(2, wsJid);
        }
 
        String participantCode = entity.getParticipantCode();
        if (participantCode != null) {
            stmt.bindString(3, participantCode);
        }
 
        String participantUrl = entity.getParticipantUrl();
        if (participantUrl != null) {
            stmt.bindString(4, participantUrl);
        }
 
        String localDialIn = entity.getLocalDialIn();
        if (localDialIn != null) {
            stmt.bindString(5, localDialIn);
        }
 
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(6, extension);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(7, sessionId);
        }
 
        String sessionStartTime = entity.getSessionStartTime();
        if (sessionStartTime != null) {
            stmt.bindString(8, sessionStartTime);
        }
        stmt.bindLong(9, entity.getIsRecording() ? 1L: 0L);
        stmt.bindLong(10, entity.getVendorId());
    }

    @Override
    protected final void attachEntity(Conference entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity so its own session-based methods can work; the
        // session is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key as null rather than turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Conference readEntity(Cursor cursor, int offset) {
        // Every column is read relative to offset, so the same mapping works when the entity's
        // columns start later in a joined row; with offset 3, id comes from column 3 and vendorId
        // from column 12.
        Conference entity = new Conference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wsJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // participantCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // participantUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localDialIn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extension
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sessionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sessionStartTime
            cursor.getShort(offset + 8) != 0, // isRecording
            cursor.getInt(offset + 9) // vendorId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Conference entity, int offset) {
        // Overwrites every field of an existing instance, so a NULL column sets the matching field
        // to null even if it held a value before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWsJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParticipantCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParticipantUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalDialIn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtension(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSessionStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The stored flag is read as a short, so 1 or any other nonzero value gives true and only
        // 0 gives false.
        entity.setIsRecording(cursor.getShort(offset + 8) != 0);
        entity.setVendorId(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Conference entity, long rowId) {
        // Copies the row id produced by the insert into the entity, so after an insert that yields
        // row 7, getId() returns 7 and later updates address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Conference entity) {
        // A null entity yields a null key instead of an exception; hasKey below expects a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conference entity) {
        // True for any non-null id, whether or not a row with that id still exists in the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entities mutable, so greenDAO may overwrite existing instances in place,
        // for example when refreshing them.
        return true;
    }
    
}
