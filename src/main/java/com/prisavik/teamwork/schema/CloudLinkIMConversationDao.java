/*
 * Persists CloudLinkIMConversation entities in an SQLite table of eight columns through greenDAO.
 * createTable builds the table plus a unique index on CONVERSATION_ID. On write, bindValues puts
 * each field into statement slot ordinal+1. On read, readKey and readEntity take columns
 * offset+ordinal from a cursor. The column order in Properties, createTable, both bindValues and
 * both readEntity methods must stay identical. attachEntity hands each entity the session, which
 * its delete, refresh and update calls depend on.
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
 * DAO for table "CLOUD_LINK_IMCONVERSATION".
 */
public class CloudLinkIMConversationDao extends AbstractDao<CloudLinkIMConversation, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "CLOUD_LINK_IMCONVERSATION";

    /**
     * Properties of entity CloudLinkIMConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, the first argument, is the cursor column relative to offset and one less
         * than the bind slot; Id is the primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ConversationId is the only property whose column is NOT NULL.
         */
        public final static Property ConversationId = new Property(1, String.class, "ConversationId", false, "CONVERSATION_ID");
        public final static Property Participants = new Property(2, String.class, "Participants", false, "PARTICIPANTS");
        public final static Property LastReadMessageDate = new Property(3, String.class, "lastReadMessageDate", false, "LAST_READ_MESSAGE_DATE");
        public final static Property LastMsgId = new Property(4, String.class, "LastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMsgSentAt = new Property(5, String.class, "LastMsgSentAt", false, "LAST_MSG_SENT_AT");
        public final static Property LastReadId = new Property(6, String.class, "LastReadId", false, "LAST_READ_ID");
        public final static Property LastSearchKeyword = new Property(7, String.class, "LastSearchKeyword", false, "LAST_SEARCH_KEYWORD");
      }

    /**
     * This field stays null when the one-argument constructor is used; attached entities then get
     * no DAO, so their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public CloudLinkIMConversationDao(DaoConfig config) {
        super(config);
    }

    public CloudLinkIMConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statements, so a call with
        // true does not fail when they already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, _id INTEGER PRIMARY KEY aliases the rowid, so a row inserted with a NULL id
        // gets an assigned value.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_LINK_IMCONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_ID\" TEXT NOT NULL ," + // 1: ConversationId
                "\"PARTICIPANTS\" TEXT," + // 2: Participants
                "\"LAST_READ_MESSAGE_DATE\" TEXT," + // 3: lastReadMessageDate
                "\"LAST_MSG_ID\" TEXT," + // 4: LastMsgId
                "\"LAST_MSG_SENT_AT\" TEXT," + // 5: LastMsgSentAt
                "\"LAST_READ_ID\" TEXT," + // 6: LastReadId
                "\"LAST_SEARCH_KEYWORD\" TEXT);"); // 7: LastSearchKeyword
        // The unique index makes an insert of a second row with an existing CONVERSATION_ID fail
        // with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLOUD_LINK_IMCONVERSATION_CONVERSATION_ID ON \"CLOUD_LINK_IMCONVERSATION\"" +
                " (\"CONVERSATION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_LINK_IMCONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudLinkIMConversation entity) {
        // The statement is reused, so clearing removes values from the previous entity; fields
        // that are null further down are skipped, and their unbound slots are read as NULL.
        stmt.clearBindings();
 
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound for a null id stores NULL, which lets SQLite assign the
            // rowid.
            stmt.bindLong(1, id.longValue());
        }
        // Precondition: conversationId must be non-null. It is bound with no check, matching the
        // NOT NULL column.
        stmt.bindString(2, entity.getConversationId());

        // Slots 3 to 8 follow ordinal+1. Each null field is skipped and stored as NULL.
        String Participants = entity.getParticipants();
        if (Participants != null) {
            stmt.bindString(3, Participants);
        }

        String LastReadMessageDate = entity.getLastReadMessageDate();
        if (LastReadMessageDate != null) {
            stmt.bindString(4, LastReadMessageDate);
        }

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

        String LastSearchKeyword = entity.getLastSearchKeyword();
        if (LastSearchKeyword != null) {
            stmt.bindString(8, LastSearchKeyword);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudLinkIMConversation entity) {
        // This overload targets the platform SQLiteStatement and must use the same slots as the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException when given null, so
        // a null conversation id fails here.
        stmt.bindString(2, entity.getConversationId());

        String Participants = entity.getParticipants();
        if (Participants != null) {
            stmt.bindString(3, Participants);
        }

        String LastReadMessageDate = entity.getLastReadMessageDate();
        if (LastReadMessageDate != null) {
            stmt.bindString(4, LastReadMessageDate);
        }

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

        String LastSearchKeyword = entity.getLastSearchKeyword();
        if (LastSearchKeyword != null) {
            stmt.bindString(8, LastSearchKeyword);
        }
    }

    @Override
    protected final void attachEntity(CloudLinkIMConversation entity) {
        // The base class attaches first, then the entity receives the session so its own delete,
        // refresh and update calls can reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0; a NULL _id cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CloudLinkIMConversation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. For example, with offset 3, id
        // is read from column 3, ConversationId from column 4 and LastSearchKeyword from column
        // 10.
        CloudLinkIMConversation entity = new CloudLinkIMConversation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // ConversationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Participants
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LastReadMessageDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LastMsgId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LastMsgSentAt
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // LastReadId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // LastSearchKeyword
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CloudLinkIMConversation entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getString(offset + 1));
        entity.setParticipants(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastReadMessageDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastMsgSentAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastReadId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastSearchKeyword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CloudLinkIMConversation entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the entity's new id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CloudLinkIMConversation entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CloudLinkIMConversation entity) {
        // Precondition: entity must be non-null. The result is true once an id is set, for example
        // after updateKeyAfterInsert runs.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
