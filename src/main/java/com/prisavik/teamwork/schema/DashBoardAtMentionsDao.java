/*
 * Maps DashBoardAtMentions objects to rows of the DASH_BOARD_AT_MENTIONS table for greenDAO's
 * AbstractDao, which runs the generic insert, load, update and delete flow and calls back into
 * this class. createTable and dropTable issue the schema SQL. bindValues writes an entity's twelve
 * fields into statement parameters 1 to 12, and the two readEntity overloads read cursor columns
 * offset to offset + 11 back in the same order. After an insert, updateKeyAfterInsert stores the
 * new row id in the entity. attachEntity links entities to the session so that their own delete,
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
 * DAO for table "DASH_BOARD_AT_MENTIONS".
*/
public class DashBoardAtMentionsDao extends AbstractDao<DashBoardAtMentions, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal rather than using the
     * constant. Renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DASH_BOARD_AT_MENTIONS";

    /**
     * Properties of entity DashBoardAtMentions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position in cursors. It must agree with the
         * offsets in readEntity and with the bindValues parameter numbers, which are one higher.
         * Only Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "MessageId", false, "MESSAGE_ID");
        public final static Property EventId = new Property(2, String.class, "EventId", false, "EVENT_ID");
        public final static Property WsJid = new Property(3, String.class, "WsJid", false, "WS_JID");
        public final static Property MsgAuthor = new Property(4, String.class, "MsgAuthor", false, "MSG_AUTHOR");
        public final static Property MsgPublished = new Property(5, String.class, "MsgPublished", false, "MSG_PUBLISHED");
        public final static Property MsgUpdated = new Property(6, String.class, "MsgUpdated", false, "MSG_UPDATED");
        public final static Property MsgTitle = new Property(7, String.class, "MsgTitle", false, "MSG_TITLE");
        public final static Property MsgContent = new Property(8, String.class, "MsgContent", false, "MSG_CONTENT");
        public final static Property MsgDeleted = new Property(9, boolean.class, "MsgDeleted", false, "MSG_DELETED");
        public final static Property IsNew = new Property(10, boolean.class, "isNew", false, "IS_NEW");
        public final static Property Flag = new Property(11, boolean.class, "flag", false, "FLAG");
    }

    /**
     * This is null when the single-argument constructor is used. attachEntity then passes null to
     * the entity, which leaves it detached.
     */
    private DaoSession daoSession;


    public DashBoardAtMentionsDao(DaoConfig config) {
        super(config);
    }

    public DashBoardAtMentionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix goes into both CREATE TABLE and CREATE UNIQUE
        // INDEX. Running this on an existing schema then does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared as INTEGER PRIMARY KEY becomes SQLite's rowid alias, so an insert with no
        // id lets SQLite assign one. The three booleans are stored as NOT NULL integers holding 0
        // or 1.
        String sql = "CREATE TABLE " + constraint + "\"DASH_BOARD_AT_MENTIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: MessageId
                "\"EVENT_ID\" TEXT," + // 2: EventId
                "\"WS_JID\" TEXT," + // 3: WsJid
                "\"MSG_AUTHOR\" TEXT," + // 4: MsgAuthor
                "\"MSG_PUBLISHED\" TEXT," + // 5: MsgPublished
                "\"MSG_UPDATED\" TEXT," + // 6: MsgUpdated
                "\"MSG_TITLE\" TEXT," + // 7: MsgTitle
                "\"MSG_CONTENT\" TEXT," + // 8: MsgContent
                "\"MSG_DELETED\" INTEGER NOT NULL ," + // 9: MsgDeleted
                "\"IS_NEW\" INTEGER NOT NULL ," + // 10: isNew
                "\"FLAG\" INTEGER NOT NULL );"; // 11: flag
        // Route through New Relic instrumentation when the database is a plain SQLiteDatabase
        boolean instrumented = (Object) db instanceof SQLiteDatabase;
        // Both branches run the same SQL. The instrumented path casts db to SQLiteDatabase and
        // passes it to SQLiteInstrumentation.execSQL.
        if (!instrumented) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // Add Indexes
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_DASH_BOARD_AT_MENTIONS_MESSAGE_ID ON \"DASH_BOARD_AT_MENTIONS\"" +
                " (\"MESSAGE_ID\" ASC);";
        // The unique index on MESSAGE_ID makes a second insert with an existing MessageId fail
        // with a constraint error. SQLite still lets several rows share a null MessageId.
        if (!instrumented) {
            db.execSQL(indexSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; SQLite drops its MESSAGE_ID index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASH_BOARD_AT_MENTIONS\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DashBoardAtMentions entity) {
        // Clearing first resets every parameter to NULL. A null field skipped below then stores
        // SQL NULL, not a value left over from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns the next rowid. For
            // example, if the largest _id is 7 the new row gets 8, and updateKeyAfterInsert then
            // copies that value into the entity.
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
        }
 
        String EventId = entity.getEventId();
        if (EventId != null) {
            stmt.bindString(3, EventId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(4, WsJid);
        }
 
        String MsgAuthor = entity.getMsgAuthor();
        if (MsgAuthor != null) {
            stmt.bindString(5, MsgAuthor);
        }
 
        String MsgPublished = entity.getMsgPublished();
        if (MsgPublished != null) {
            stmt.bindString(6, MsgPublished);
        }
 
        String MsgUpdated = entity.getMsgUpdated();
        if (MsgUpdated != null) {
            stmt.bindString(7, MsgUpdated);
        }
 
        String MsgTitle = entity.getMsgTitle();
        if (MsgTitle != null) {
            stmt.bindString(8, MsgTitle);
        }
 
        String MsgContent = entity.getMsgContent();
        if (MsgContent != null) {
            stmt.bindString(9, MsgContent);
        }
        // Each boolean is written as 1 or 0, so a true MsgDeleted stores 1 in MSG_DELETED.
        stmt.bindLong(10, entity.getMsgDeleted() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(12, entity.getFlag() ? 1L: 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DashBoardAtMentions entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
        }
 
        String EventId = entity.getEventId();
        if (EventId != null) {
            stmt.bindString(3, EventId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(4, WsJid);
        }
 
        String MsgAuthor = entity.getMsgAuthor();
        if (MsgAuthor != null) {
            stmt.bindString(5, MsgAuthor);
        }
 
        String MsgPublished = entity.getMsgPublished();
        if (MsgPublished != null) {
            stmt.bindString(6, MsgPublished);
        }
 
        String MsgUpdated = entity.getMsgUpdated();
        if (MsgUpdated != null) {
            stmt.bindString(7, MsgUpdated);
        }
 
        String MsgTitle = entity.getMsgTitle();
        if (MsgTitle != null) {
            stmt.bindString(8, MsgTitle);
        }
 
        String MsgContent = entity.getMsgContent();
        if (MsgContent != null) {
            stmt.bindString(9, MsgContent);
        }
        stmt.bindLong(10, entity.getMsgDeleted() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(12, entity.getFlag() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(DashBoardAtMentions entity) {
        // AbstractDao calls this for entities it attaches. Handing over this DAO's session is what
        // lets the entity's own delete(), refresh() and update() run.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0. A null _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DashBoardAtMentions readEntity(Cursor cursor, int offset) {
        // Booleans are read as getShort != 0, so a stored 1 gives true. These columns are NOT
        // NULL, so they skip the isNull check the text columns need.
        DashBoardAtMentions entity = new DashBoardAtMentions( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // EventId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // WsJid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // MsgAuthor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // MsgPublished
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MsgUpdated
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // MsgTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // MsgContent
            cursor.getShort(offset + 9) != 0, // MsgDeleted
            cursor.getShort(offset + 10) != 0, // isNew
            cursor.getShort(offset + 11) != 0 // flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DashBoardAtMentions entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // building overload. greenDAO's refresh uses this to reload a row into the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWsJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgPublished(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgUpdated(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgDeleted(cursor.getShort(offset + 9) != 0);
        entity.setIsNew(cursor.getShort(offset + 10) != 0);
        entity.setFlag(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DashBoardAtMentions entity, long rowId) {
        // rowId is the value SQLite returned for the insert, for example 8. It becomes both the
        // entity's id and the key AbstractDao uses for that entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DashBoardAtMentions entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashBoardAtMentions entity) {
        // Returns true once id is set, either by the caller or by updateKeyAfterInsert. Unlike
        // getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to AbstractDao that entities of this type can be changed in place, which the
        // setter-based readEntity overload supports.
        return true;
    }
    
}
