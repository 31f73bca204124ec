/*
 * Maps CloudLinkIMMessage objects to rows of CLOUD_LINK_IMMESSAGE and back for greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable run schema SQL, bindValues
 * writes an entity's fields into a prepared statement, readKey and readEntity read them from a
 * cursor, and updateKeyAfterInsert copies the new row id into the entity. The order in Properties,
 * the CREATE TABLE columns, the bind indexes and the cursor offsets must all agree: ordinal n is
 * bound at index n + 1 and read at offset + n. attachEntity hands this DAO's session to each
 * entity it attaches.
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
 * DAO for table "CLOUD_LINK_IMMESSAGE".
*/
public class CloudLinkIMMessageDao extends AbstractDao<CloudLinkIMMessage, Long> {

    public static final String TABLENAME = "CLOUD_LINK_IMMESSAGE";

    /**
     * Properties of entity CloudLinkIMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the only primary key property; when id is null on insert the column is left
         * unbound, so SQLite assigns the row id itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImMsgId = new Property(1, String.class, "ImMsgId", false, "IM_MSG_ID");
        public final static Property ConversationId = new Property(2, String.class, "ConversationId", false, "CONVERSATION_ID");
        public final static Property Content = new Property(3, String.class, "Content", false, "CONTENT");
        public final static Property UserId = new Property(4, String.class, "UserId", false, "USER_ID");
        public final static Property SentAt = new Property(5, String.class, "SentAt", false, "SENT_AT");
        public final static Property ContentType = new Property(6, String.class, "ContentType", false, "CONTENT_TYPE");
        public final static Property HasFailed = new Property(7, boolean.class, "HasFailed", false, "HAS_FAILED");
        public final static Property LocalTimestamp = new Property(8, String.class, "LocalTimestamp", false, "LOCAL_TIMESTAMP");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null on to
     * entities, so their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public CloudLinkIMMessageDao(DaoConfig config) {
        super(config);
    }

    public CloudLinkIMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on its index, so with ifNotExists both statements
        // do nothing on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CLOUD_LINK_IMMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IM_MSG_ID\" TEXT," + // 1: ImMsgId
                "\"CONVERSATION_ID\" TEXT," + // 2: ConversationId
                "\"CONTENT\" TEXT," + // 3: Content
                "\"USER_ID\" TEXT," + // 4: UserId
                "\"SENT_AT\" TEXT," + // 5: SentAt
                "\"CONTENT_TYPE\" TEXT," + // 6: ContentType
                "\"HAS_FAILED\" INTEGER NOT NULL ," + // 7: HasFailed
                "\"LOCAL_TIMESTAMP\" TEXT);"; // 8: LocalTimestamp
        // The cast through Object lets the instanceof check compile against the Database
        // interface; a raw SQLiteDatabase has its SQL run through SQLiteInstrumentation.execSQL,
        // any other Database through its own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // Add Indexes
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_CLOUD_LINK_IMMESSAGE_IM_MSG_ID ON \"CLOUD_LINK_IMMESSAGE\"" +
                " (\"IM_MSG_ID\" ASC);";
        // The unique index on IM_MSG_ID makes inserting a second row with an ImMsgId already
        // stored fail with a constraint error; rows whose ImMsgId is null do not clash, because
        // SQLite lets a unique index hold any number of NULLs.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(indexSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so the unique IM_MSG_ID index needs no separate
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_LINK_IMMESSAGE\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudLinkIMMessage entity) {
        // A statement can be bound again for another entity; clearing first means a field that is
        // null now, and so skipped below, goes in as NULL instead of keeping an earlier entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal; ContentType, ordinal 6,
            // is bound at 7.
            stmt.bindLong(1, id);
        }
 
        String ImMsgId = entity.getImMsgId();
        if (ImMsgId != null) {
            stmt.bindString(2, ImMsgId);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(3, ConversationId);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(5, UserId);
        }
 
        String SentAt = entity.getSentAt();
        if (SentAt != null) {
            stmt.bindString(6, SentAt);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(7, ContentType);
        }
        // HasFailed is a primitive and its column is NOT NULL, so it is bound for every entity, as
        // 1 for true and 0 for false.
        stmt.bindLong(8, entity.getHasFailed() ? 1L: 0L);
 
        String LocalTimestamp = entity.getLocalTimestamp();
        if (LocalTimestamp != null) {
            stmt.bindString(9, LocalTimestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudLinkIMMessage entity) {
        // Same bindings as the DatabaseStatement version above, for a plain android
        // SQLiteStatement; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ImMsgId = entity.getImMsgId();
        if (ImMsgId != null) {
            stmt.bindString(2, ImMsgId);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(3, ConversationId);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(5, UserId);
        }
 
        String SentAt = entity.getSentAt();
        if (SentAt != null) {
            stmt.bindString(6, SentAt);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(7, ContentType);
        }
        stmt.bindLong(8, entity.getHasFailed() ? 1L: 0L);
 
        String LocalTimestamp = entity.getLocalTimestamp();
        if (LocalTimestamp != null) {
            stmt.bindString(9, LocalTimestamp);
        }
    }

    @Override
    protected final void attachEntity(CloudLinkIMMessage entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity and gives it this DAO's session, so
        // CloudLinkIMMessage.delete, refresh and update reach this DAO instead of throwing
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudLinkIMMessage readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column and each later field is read at offset plus
        // its ordinal, for example LocalTimestamp at offset + 8.
        CloudLinkIMMessage entity = new CloudLinkIMMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ImMsgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ConversationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SentAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ContentType
            cursor.getShort(offset + 7) != 0, // HasFailed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // LocalTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudLinkIMMessage entity, int offset) {
        // Overwrites every field of an existing entity in place instead of creating one; a NULL
        // column resets a string field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSentAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true, so only 0 means the message has not failed.
        entity.setHasFailed(cursor.getShort(offset + 7) != 0);
        entity.setLocalTimestamp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudLinkIMMessage entity, long rowId) {
        // With an INTEGER PRIMARY KEY the SQLite row id is the _id value, so after an insert the
        // entity carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudLinkIMMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudLinkIMMessage entity) {
        // A null id means the entity has no key yet; the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for these entities.
        return true;
    }

}
