/*
 * Maps ImConversation objects to the IM_CONVERSATION table for greenDAO's AbstractDao. It creates
 * and drops the table, binds an entity's seven fields into statements and rebuilds entities from
 * cursor rows. The Properties ordinals 0 to 6 must agree with the column order in createTable and
 * in the cursor, and bind indexes are ordinal plus one. Inserted rows get their id back through
 * updateKeyAfterInsert. attachEntity gives each entity the session that its own delete, refresh
 * and update use. Schema SQL runs through the Database's execSQL directly.
 */
package com.prisavik.teamwork.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_CONVERSATION".
*/
public class ImConversationDao extends AbstractDao<ImConversation, Long> {

    public static final String TABLENAME = "IM_CONVERSATION";

    /**
     * Properties of entity ImConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "ConversationId", false, "CONVERSATION_ID");
        public final static Property Participants = new Property(2, String.class, "Participants", false, "PARTICIPANTS");
        /**
         * This is the only non-key column that is NOT NULL. Its Java type is primitive int, so
         * there is always a value to bind.
         */
        public final static Property UnreadCount = new Property(3, int.class, "UnreadCount", false, "UNREAD_COUNT");
        public final static Property LastMsgId = new Property(4, String.class, "LastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMsgSentAt = new Property(5, String.class, "LastMsgSentAt", false, "LAST_MSG_SENT_AT");
        public final static Property LastReadId = new Property(6, String.class, "LastReadId", false, "LAST_READ_ID");
    }

    /**
     * Null when the DAO is built with the one-argument constructor. Attached entities then get no
     * DAO for their active methods.
     */
    private DaoSession daoSession;

    public ImConversationDao(DaoConfig config) {
        super(config);
    }

    public ImConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, which does nothing on an
        // existing table. With false, it fails if the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: ConversationId
                "\"PARTICIPANTS\" TEXT," + // 2: Participants
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 3: UnreadCount
                "\"LAST_MSG_ID\" TEXT," + // 4: LastMsgId
                "\"LAST_MSG_SENT_AT\" TEXT," + // 5: LastMsgSentAt
                "\"LAST_READ_ID\" TEXT);"); // 6: LastReadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_CONVERSATION\"";
        // With ifExists false, dropping a table that does not exist raises an error from execSQL.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImConversation entity) {
        // Clears values left from the statement's previous use, so fields skipped below become
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the INTEGER PRIMARY KEY a fresh rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(2, ConversationId);
        }
 
        String Participants = entity.getParticipants();
        if (Participants != null) {
            stmt.bindString(3, Participants);
        }
        // Always bound, widened from int to long, so an unread count of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(4, entity.getUnreadCount());
 
        String LastMsgId = entity.getLastMsgId();
        if (LastMsgId != null) {
            stmt.bindString(5, LastMsgId);
        }
 
        String LastMsgSentAt = entity.getLastMsgSentAt();
        if (LastMsgSentAt != null) {
            stmt.bindString(6, LastMsgSentAt);
        }
 
        String LastReadId = entity.getLastReadId();
        if (LastReadId != null) {
            stmt.bindString(7, LastReadId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement. A column change has to be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImConversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(2, ConversationId);
        }
 
        String Participants = entity.getParticipants();
        if (Participants != null) {
            stmt.bindString(3, Participants);
        }
        stmt.bindLong(4, entity.getUnreadCount());
 
        String LastMsgId = entity.getLastMsgId();
        if (LastMsgId != null) {
            stmt.bindString(5, LastMsgId);
        }
 
        String LastMsgSentAt = entity.getLastMsgSentAt();
        if (LastMsgSentAt != null) {
            stmt.bindString(6, LastMsgSentAt);
        }
 
        String LastReadId = entity.getLastReadId();
        if (LastReadId != null) {
            stmt.bindString(7, LastReadId);
        }
    }

    @Override
    protected final void attachEntity(ImConversation entity) {
        // The base class tracks the entity before the session is handed to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row. A NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ImConversation readEntity(Cursor cursor, int offset) {
        // Builds the entity by position: column offset+n becomes constructor argument n. For
        // example, with offset 7 UnreadCount is read from column 10.
        ImConversation entity = new ImConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ConversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Participants
            cursor.getInt(offset + 3), // UnreadCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LastMsgId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LastMsgSentAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // LastReadId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImConversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParticipants(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Overwrites every field of the given object. UnreadCount is read with getInt and no null
        // check, which relies on NOT NULL.
        entity.setUnreadCount(cursor.getInt(offset + 3));
        entity.setLastMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastMsgSentAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastReadId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ImConversation entity, long rowId) {
        // Writes the SQLite row id into the entity after insert, so later updates and deletes find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ImConversation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImConversation entity) {
        // Dereferences the entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. The entity has setters for every column, which updateKeyAfterInsert and the
        // overwriting readEntity use.
        return true;
    }

}
