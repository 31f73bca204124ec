/*
 * Maps Task objects to and from the SQLite table TASK for greenDAO. Properties lists the fifteen
 * columns with their ordinals, and each ordinal is the shared index for the rest of the class:
 * bindValues binds column k at statement position k+1, and both readEntity methods read column k
 * at cursor position offset+k. createTable and dropTable issue the DDL, sending it through the
 * instrumentation wrapper when given a raw SQLiteDatabase. After an insert, the new row id is
 * written back into the entity. attachEntity passes the session so that the entity's own delete,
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
 * DAO for table "TASK".
*/
public class TaskDao extends AbstractDao<Task, Long> {

    /**
     * The DDL below spells the table name out literally, so renaming the table means changing both
     * places.
     */
    public static final String TABLENAME = "TASK";

    /**
     * Properties of entity Task.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true. Its column is _id, the one that readKey
         * and the id branch of bindValues use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "TaskId", false, "TASK_ID");
        public final static Property WsJid = new Property(2, String.class, "WsJid", false, "WS_JID");
        public final static Property Author = new Property(3, String.class, "Author", false, "AUTHOR");
        public final static Property Title = new Property(4, String.class, "Title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "Content", false, "CONTENT");
        public final static Property PublishedDate = new Property(6, String.class, "PublishedDate", false, "PUBLISHED_DATE");
        public final static Property UpdatedDate = new Property(7, String.class, "UpdatedDate", false, "UPDATED_DATE");
        public final static Property UpdatedBy = new Property(8, String.class, "UpdatedBy", false, "UPDATED_BY");
        public final static Property Assignee = new Property(9, String.class, "Assignee", false, "ASSIGNEE");
        public final static Property Priority = new Property(10, String.class, "Priority", false, "PRIORITY");
        public final static Property State = new Property(11, String.class, "State", false, "STATE");
        public final static Property DueDate = new Property(12, String.class, "DueDate", false, "DUE_DATE");
        /**
         * The two boolean properties are backed by INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property IsNew = new Property(13, boolean.class, "isNew", false, "IS_NEW");
        public final static Property Flag = new Property(14, boolean.class, "flag", false, "FLAG");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity hands entities a null session and they remain detached.
     */
    private DaoSession daoSession;

    public TaskDao(DaoConfig config) {
        super(config);
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the fragment splice straight into both CREATE TABLE and CREATE
        // UNIQUE INDEX. With ifNotExists true, calling createTable a second time succeeds for the
        // table and the index alike.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias, so inserting
        // with a null id lets the database assign one.
        String sql = "CREATE TABLE " + constraint + "\"TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: TaskId
                "\"WS_JID\" TEXT," + // 2: WsJid
                "\"AUTHOR\" TEXT," + // 3: Author
                "\"TITLE\" TEXT," + // 4: Title
                "\"CONTENT\" TEXT," + // 5: Content
                "\"PUBLISHED_DATE\" TEXT," + // 6: PublishedDate
                "\"UPDATED_DATE\" TEXT," + // 7: UpdatedDate
                "\"UPDATED_BY\" TEXT," + // 8: UpdatedBy
                "\"ASSIGNEE\" TEXT," + // 9: Assignee
                "\"PRIORITY\" TEXT," + // 10: Priority
                "\"STATE\" TEXT," + // 11: State
                "\"DUE_DATE\" TEXT," + // 12: DueDate
                "\"IS_NEW\" INTEGER NOT NULL ," + // 13: isNew
                "\"FLAG\" INTEGER NOT NULL );"; // 14: flag
        // The cast to Object lets the compiler accept an instanceof test between the Database
        // interface and Android's SQLiteDatabase class. Only a raw SQLiteDatabase goes through the
        // instrumentation wrapper; any other Database runs the SQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // Add Indexes
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_TASK_TASK_ID ON \"TASK\"" +
                " (\"TASK_ID\" ASC);";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(indexSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so IDX_TASK_TASK_ID needs no statement of
        // its own here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Task entity) {
        // The same statement is reused for every entity. Clearing it first turns each skipped null
        // field into NULL instead of leaving the previous entity's value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which means NULL, and on insert that lets SQLite assign the
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TaskId = entity.getTaskId();
        if (TaskId != null) {
            // Each position is the ordinal plus one. For example, Properties.TaskId has ordinal 1
            // and binds at 2, and DueDate has ordinal 12 and binds at 13.
            stmt.bindString(2, TaskId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(3, WsJid);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(4, Author);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
 
        String PublishedDate = entity.getPublishedDate();
        if (PublishedDate != null) {
            stmt.bindString(7, PublishedDate);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(8, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(9, UpdatedBy);
        }
 
        String Assignee = entity.getAssignee();
        if (Assignee != null) {
            stmt.bindString(10, Assignee);
        }
 
        String Priority = entity.getPriority();
        if (Priority != null) {
            stmt.bindString(11, Priority);
        }
 
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(12, State);
        }
 
        String DueDate = entity.getDueDate();
        if (DueDate != null) {
            stmt.bindString(13, DueDate);
        }
        // Booleans are always bound, as 1 or 0, because their columns are NOT NULL and a primitive
        // has no null case.
        stmt.bindLong(14, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(15, entity.getFlag() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for raw Android statements. Both
     * methods must be changed together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Task entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TaskId = entity.getTaskId();
        if (TaskId != null) {
            stmt.bindString(2, TaskId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(3, WsJid);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(4, Author);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
 
        String PublishedDate = entity.getPublishedDate();
        if (PublishedDate != null) {
            stmt.bindString(7, PublishedDate);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(8, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(9, UpdatedBy);
        }
 
        String Assignee = entity.getAssignee();
        if (Assignee != null) {
            stmt.bindString(10, Assignee);
        }
 
        String Priority = entity.getPriority();
        if (Priority != null) {
            stmt.bindString(11, Priority);
        }
 
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(12, State);
        }
 
        String DueDate = entity.getDueDate();
        if (DueDate != null) {
            stmt.bindString(13, DueDate);
        }
        stmt.bindLong(14, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(15, entity.getFlag() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Task entity) {
        // The superclass runs first, then the session is handed to the entity so its active
        // methods can find their DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the TASK part of the row. A NULL there gives a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // offset is where the TASK columns begin in the cursor. With offset 0, the id is column 0
        // and DueDate is column 12. With offset 5, as when other columns come first, TaskId sits
        // at column 6.
        Task entity = new Task( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TaskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WsJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PublishedDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UpdatedDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UpdatedBy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Assignee
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Priority
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // State
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // DueDate
            cursor.getShort(offset + 13) != 0, // isNew
            cursor.getShort(offset + 14) != 0 // flag
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance in place, using the same column positions and
     * null handling as the method above, so the object keeps its identity.
     */
    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWsJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublishedDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdatedDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdatedBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAssignee(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPriority(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDueDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The flags need no isNull check because their columns are NOT NULL. Any nonzero value
        // reads as true.
        entity.setIsNew(cursor.getShort(offset + 13) != 0);
        entity.setFlag(cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Task entity, long rowId) {
        // Stores the row id that SQLite returned for the insert. Because _id aliases the rowid,
        // this is the same value now held in the id column.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Task entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Task entity) {
        // True only once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the inherited update and refresh paths to run for Task.
        return true;
    }

}
