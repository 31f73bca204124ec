/*
 * Maps Notif objects to rows of the NOTIF table through the greenDAO base DAO. It creates and
 * drops the table, binds a Notif's four fields to statement parameters, rebuilds a Notif from a
 * cursor row, and writes the SQLite row id back as the key after insert. Properties, createTable,
 * both bindValues methods and both readEntity methods share one column order, so any column change
 * must be made in all of them. Attaching hands the session to each entity so that its own delete,
 * refresh and update calls work.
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
 * DAO for table "NOTIF".
*/
public class NotifDao extends AbstractDao<Notif, Long> {

    public static final String TABLENAME = "NOTIF";

    /**
     * Properties of entity Notif.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position: WsJid is ordinal 3, is bound as
         * parameter 4 and is read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotifId = new Property(1, int.class, "NotifId", false, "NOTIF_ID");
        public final static Property MsgId = new Property(2, String.class, "MsgId", false, "MSG_ID");
        public final static Property WsJid = new Property(3, String.class, "WsJid", false, "WS_JID");
    }

    /**
     * Null when the one-argument constructor is used. attachEntity then passes null on, and the
     * entity's delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public NotifDao(DaoConfig config) {
        super(config);
    }

    public NotifDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite chooses the row id when an insert binds no id.
        // NOTIF_ID is NOT NULL to match the primitive int field.
        String sql = "CREATE TABLE " + constraint + "\"NOTIF\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOTIF_ID\" INTEGER NOT NULL ," + // 1: NotifId
                "\"MSG_ID\" TEXT," + // 2: MsgId
                "\"WS_JID\" TEXT);"; // 3: WsJid
        // A raw SQLiteDatabase goes through the instrumentation helper; any other Database runs
        // the statement itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIF\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notif entity) {
        // Statements are reused, so bindings are cleared first. A null field is then left unbound
        // and stored as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int is always bound and can never be null, which satisfies the NOT NULL column.
        stmt.bindLong(2, entity.getNotifId());
 
        String MsgId = entity.getMsgId();
        if (MsgId != null) {
            stmt.bindString(3, MsgId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(4, WsJid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notif entity) {
        // Makes the same bindings as the DatabaseStatement overload, so keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotifId());
 
        String MsgId = entity.getMsgId();
        if (MsgId != null) {
            stmt.bindString(3, MsgId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(4, WsJid);
        }
    }

    @Override
    protected final void attachEntity(Notif entity) {
        super.attachEntity(entity);
        // After the base attach, gives the entity its session so that Notif's own delete, refresh
        // and update can reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notif readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward so the row can follow other columns in a joined
        // cursor. With offset 4, id is column 4 and WsJid is column 7.
        Notif entity = new Notif( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // NotifId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MsgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // WsJid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notif entity, int offset) {
        // Overwrites an existing instance in place, as refresh needs, using the same column
        // positions as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotifId(cursor.getInt(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWsJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Notif entity, long rowId) {
        // Example: a Notif inserted with a null id that SQLite stores as row 7 gets id 7, and 7 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notif entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notif entity) {
        // Unlike getKey, this needs a non-null entity. A null id means the row has not been
        // inserted or loaded yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
