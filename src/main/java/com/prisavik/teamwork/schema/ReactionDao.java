/*
 * Maps Reaction objects to rows of the REACTION table. It creates and removes the table, binds the
 * key and the three text fields, rebuilds entities from cursor rows, and writes the row id back
 * after insert. It also serves the to-many relation from a message to its reactions, selecting
 * rows whose MESSAGE_ID equals a given id with a query built once and shared by all callers.
 * Properties, createTable, bindValues and readEntity must agree on column order.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "REACTION".
*/
public class ReactionDao extends AbstractDao<Reaction, Long> {

    public static final String TABLENAME = "REACTION";

    /**
     * Properties of entity Reaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position: MessageId is ordinal 1, is bound as parameter 2
         * and is read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "MessageId", false, "MESSAGE_ID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property ReactionType = new Property(3, String.class, "ReactionType", false, "REACTION_TYPE");
    }

    /**
     * Null when the one-argument constructor is used, which leaves attached reactions with no DAO
     * for their active methods.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use by _queryMessage_MsgReactions and reused afterwards; the build is
     * guarded by this DAO's monitor.
     */
    private Query<Reaction> message_MsgReactionsQuery;

    public ReactionDao(DaoConfig config) {
        super(config);
    }

    public ReactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three data columns are nullable TEXT with no foreign key. A reaction is linked to a
        // message only by a matching MESSAGE_ID value.
        String sql = "CREATE TABLE " + constraint + "\"REACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: MessageId
                "\"USER_ID\" TEXT," + // 2: UserId
                "\"REACTION_TYPE\" TEXT);"; // 3: ReactionType
        // A raw SQLiteDatabase goes through the instrumentation helper; any other Database
        // executes the statement directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REACTION\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Reaction entity) {
        // Clearing first stops a null field from inheriting the value bound for the previous
        // entity on a reused statement. Unbound parameters become NULL.
        stmt.clearBindings();
 
        // A null id is left unbound so that SQLite assigns the row id, which updateKeyAfterInsert
        // then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String ReactionType = entity.getReactionType();
        if (ReactionType != null) {
            stmt.bindString(4, ReactionType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Reaction entity) {
        // Mirrors the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String ReactionType = entity.getReactionType();
        if (ReactionType != null) {
            stmt.bindString(4, ReactionType);
        }
    }

    @Override
    protected final void attachEntity(Reaction entity) {
        super.attachEntity(entity);
        // Without this, Reaction.delete, refresh and update would find no DAO and throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Reaction readEntity(Cursor cursor, int offset) {
        // Each column is read with a null check, so NULL text stays null in the entity. With
        // offset 0, columns 0 to 3 are read in table order.
        Reaction entity = new Reaction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ReactionType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Reaction entity, int offset) {
        // Refills an existing instance, as refresh uses, at the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReactionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Reaction entity, long rowId) {
        // The row id that SQLite assigned becomes both the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Reaction entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Reaction entity) {
        // Requires a non-null entity, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "msgReactions" to-many relationship of Message. */
    public List<Reaction> _queryMessage_MsgReactions(String MessageId) {
        // Only the lazy build is locked, so the query is built at most once. The parameter is set
        // after the lock, on a thread-bound copy.
        synchronized (this) {
            if (message_MsgReactionsQuery == null) {
                QueryBuilder<Reaction> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real message id is supplied on each
                // call.
                queryBuilder.where(Properties.MessageId.eq(null));
                message_MsgReactionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter does
        // not disturb the same query running on another thread.
        Query<Reaction> query = message_MsgReactionsQuery.forCurrentThread();
        query.setParameter(0, MessageId);
        // Example: passing "m1" returns every Reaction whose MESSAGE_ID is "m1", or an empty list
        // if there is none.
        return query.list();
    }

}
