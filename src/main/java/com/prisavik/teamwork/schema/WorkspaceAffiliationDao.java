/*
 * Maps WorkspaceAffiliation entities to rows of WORKSPACE_AFFILIATION for greenDAO's AbstractDao,
 * which drives insert, load, update and delete through the overrides below. The ordinal of each
 * Properties entry is the column's cursor offset and, plus one, its statement bind position, so
 * readEntity, bindValues and the CREATE TABLE column order must stay in step. Entities that pass
 * through attachEntity receive this DAO's session, which is what lets their own delete, refresh
 * and update calls work. Table DDL goes through SQLiteInstrumentation when the database is a
 * platform SQLiteDatabase, and straight to Database.execSQL otherwise.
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
 * DAO for table "WORKSPACE_AFFILIATION".
*/
public class WorkspaceAffiliationDao extends AbstractDao<WorkspaceAffiliation, Long> {

    public static final String TABLENAME = "WORKSPACE_AFFILIATION";

    /**
     * Properties of entity WorkspaceAffiliation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key mapped to "_id"; ordinal 0 means it is read at cursor offset+0 and bound at
         * position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WsJid = new Property(1, String.class, "WsJid", false, "WS_JID");
        public final static Property SelfAffiliation = new Property(2, String.class, "SelfAffiliation", false, "SELF_AFFILIATION");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument one it stays null,
     * attachEntity passes null on, and the entity's delete, refresh and update then throw
     * DaoException.
     */
    private DaoSession daoSession;

    public WorkspaceAffiliationDao(DaoConfig config) {
        super(config);
    }

    public WorkspaceAffiliationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does not fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"WORKSPACE_AFFILIATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WS_JID\" TEXT," + // 1: WsJid
                "\"SELF_AFFILIATION\" TEXT);"; // 2: SelfAffiliation
        // Casting to Object lets instanceof compile against SQLiteDatabase, which Database is not
        // declared as a supertype of.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKSPACE_AFFILIATION\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkspaceAffiliation entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing makes those columns NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id (ordinal 0) goes to 1, WsJid to 2, SelfAffiliation to
            // 3.
            stmt.bindLong(1, id);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(2, WsJid);
        }
 
        String SelfAffiliation = entity.getSelfAffiliation();
        if (SelfAffiliation != null) {
            stmt.bindString(3, SelfAffiliation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkspaceAffiliation entity) {
        // Same binding for the platform SQLiteStatement; a new column must be added to both
        // overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(2, WsJid);
        }
 
        String SelfAffiliation = entity.getSelfAffiliation();
        if (SelfAffiliation != null) {
            stmt.bindString(3, SelfAffiliation);
        }
    }

    @Override
    protected final void attachEntity(WorkspaceAffiliation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check makes a NULL _id give a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkspaceAffiliation readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start later in a joined row; with offset 4, id is read
        // from column 4, WsJid from 5 and SelfAffiliation from 6.
        WorkspaceAffiliation entity = new WorkspaceAffiliation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // WsJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // SelfAffiliation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkspaceAffiliation entity, int offset) {
        // Overwrites every field of an existing instance in place, setting absent columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWsJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelfAffiliation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkspaceAffiliation entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's rowid is the key, so it is copied back into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkspaceAffiliation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkspaceAffiliation entity) {
        // An entity with a null id counts as having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this table.
        return true;
    }

}
