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
 * DAO for table "WORKSPACE_SUBSCRIBERS".
*/
public class WorkspaceSubscribersDao extends AbstractDao<WorkspaceSubscribers, Long> {

    public static final String TABLENAME = "WORKSPACE_SUBSCRIBERS";

    /**
     * Properties of entity WorkspaceSubscribers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WsJid = new Property(1, String.class, "WsJid", false, "WS_JID");
        public final static Property UserJid = new Property(2, String.class, "UserJid", false, "USER_JID");
        public final static Property WsUserAffiliation = new Property(3, String.class, "WsUserAffiliation", false, "WS_USER_AFFILIATION");
    }

    private DaoSession daoSession;

    public WorkspaceSubscribersDao(DaoConfig config) {
        super(config);
    }

    public WorkspaceSubscribersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"WORKSPACE_SUBSCRIBERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WS_JID\" TEXT," + // 1: WsJid
                "\"USER_JID\" TEXT," + // 2: UserJid
                "\"WS_USER_AFFILIATION\" TEXT);"; // 3: WsUserAffiliation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKSPACE_SUBSCRIBERS\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkspaceSubscribers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(2, WsJid);
        }
 
        String UserJid = entity.getUserJid();
        if (UserJid != null) {
            stmt.bindString(3, UserJid);
        }
 
        String WsUserAffiliation = entity.getWsUserAffiliation();
        if (WsUserAffiliation != null) {
            stmt.bindString(4, WsUserAffiliation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkspaceSubscribers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(2, WsJid);
        }
 
        String UserJid = entity.getUserJid();
        if (UserJid != null) {
            stmt.bindString(3, UserJid);
        }
 
        String WsUserAffiliation = entity.getWsUserAffiliation();
        if (WsUserAffiliation != null) {
            stmt.bindString(4, WsUserAffiliation);
        }
    }

    @Override
    protected final void attachEntity(WorkspaceSubscribers entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkspaceSubscribers readEntity(Cursor cursor, int offset) {
        WorkspaceSubscribers entity = new WorkspaceSubscribers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // WsJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // WsUserAffiliation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkspaceSubscribers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWsJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWsUserAffiliation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkspaceSubscribers entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkspaceSubscribers entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkspaceSubscribers entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
