/*
 * Maps Message objects to rows of the 31-column MESSAGE table for the greenDAO AbstractDao base
 * class, which drives inserts, loads, refreshes and updates through the hooks overridden here.
 * createTable and dropTable manage the schema and its unique index on MESSAGE_ID, sending SQL
 * through SQLiteInstrumentation when given a plain SQLiteDatabase. Writes go through the
 * bindValues pair, filling statement slots 1 to 31 in Properties order; reads go through readKey
 * and the two readEntity forms, taking cursor columns offset+0 to offset+30 in that same order.
 * attachEntity hands the DAO's session to each entity so its shortcuts and reaction lookup reach
 * the database.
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
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is both the readEntity column offset+n and the bind slot n+1, so Title
         * (ordinal 4) is read at offset+4 and bound at slot 5; adding or moving a column means
         * editing createTable, both bindValues and both readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MESSAGE_ID has a unique index, so two rows may not share the same non-null MessageId;
         * SQLite still allows many NULLs.
         */
        public final static Property MessageId = new Property(1, String.class, "MessageId", false, "MESSAGE_ID");
        public final static Property WsJid = new Property(2, String.class, "WsJid", false, "WS_JID");
        public final static Property Author = new Property(3, String.class, "Author", false, "AUTHOR");
        public final static Property Title = new Property(4, String.class, "Title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "Content", false, "CONTENT");
        /**
         * Published, Updated and the task times are TEXT columns, so ordering or comparing on them
         * in a query is by string, not by date value.
         */
        public final static Property Published = new Property(6, String.class, "Published", false, "PUBLISHED");
        public final static Property Updated = new Property(7, String.class, "Updated", false, "UPDATED");
        /**
         * Boolean properties map to INTEGER NOT NULL columns holding 0 or 1; bindValues writes 1L
         * or 0L and readEntity treats any non-zero value as true.
         */
        public final static Property MsgDeleted = new Property(8, boolean.class, "MsgDeleted", false, "MSG_DELETED");
        public final static Property FileId = new Property(9, String.class, "FileId", false, "FILE_ID");
        public final static Property FileName = new Property(10, String.class, "FileName", false, "FILE_NAME");
        public final static Property FileType = new Property(11, String.class, "FileType", false, "FILE_TYPE");
        public final static Property MimeType = new Property(12, String.class, "MimeType", false, "MIME_TYPE");
        public final static Property FileSize = new Property(13, String.class, "FileSize", false, "FILE_SIZE");
        public final static Property MsgTaskId = new Property(14, String.class, "MsgTaskId", false, "MSG_TASK_ID");
        public final static Property TaskCreatedBy = new Property(15, String.class, "TaskCreatedBy", false, "TASK_CREATED_BY");
        public final static Property TaskTitle = new Property(16, String.class, "TaskTitle", false, "TASK_TITLE");
        public final static Property TaskDescription = new Property(17, String.class, "TaskDescription", false, "TASK_DESCRIPTION");
        public final static Property TaskCreatedTime = new Property(18, String.class, "TaskCreatedTime", false, "TASK_CREATED_TIME");
        public final static Property TaskUpdatedTime = new Property(19, String.class, "TaskUpdatedTime", false, "TASK_UPDATED_TIME");
        public final static Property TaskUpdatedBy = new Property(20, String.class, "TaskUpdatedBy", false, "TASK_UPDATED_BY");
        public final static Property TaskPriority = new Property(21, String.class, "TaskPriority", false, "TASK_PRIORITY");
        public final static Property TaskAssignee = new Property(22, String.class, "TaskAssignee", false, "TASK_ASSIGNEE");
        public final static Property TaskStatus = new Property(23, String.class, "TaskStatus", false, "TASK_STATUS");
        public final static Property TaskDue = new Property(24, String.class, "TaskDue", false, "TASK_DUE");
        /**
         * The third argument holds the Java field name, which for flag and isNew is in lower case,
         * unlike the other properties.
         */
        public final static Property Flag = new Property(25, boolean.class, "flag", false, "FLAG");
        public final static Property IsNew = new Property(26, boolean.class, "isNew", false, "IS_NEW");
        public final static Property InReplyToMessage = new Property(27, String.class, "InReplyToMessage", false, "IN_REPLY_TO_MESSAGE");
        public final static Property Activity = new Property(28, String.class, "Activity", false, "ACTIVITY");
        public final static Property Conference = new Property(29, String.class, "Conference", false, "CONFERENCE");
        /**
         * An int column, also NOT NULL; bindLong widens the value and getInt reads it back, so a
         * value such as -1 round-trips unchanged.
         */
        public final static Property VendorId = new Property(30, int.class, "VendorId", false, "VENDOR_ID");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null on, and the
     * entities' delete, refresh, update and getMsgReactions throw DaoException.
     */
    private DaoSession daoSession;

    public MessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session, which attached entities need to reach MessageDao and ReactionDao.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by table and index, so with ifNotExists both statements are skipped on an
        // existing schema; without it a second call fails at CREATE TABLE and never reaches the
        // index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; the boolean and int columns are
        // NOT NULL, so every row holds a value for them, while every TEXT column accepts NULL.
        String sql = "CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: MessageId
                "\"WS_JID\" TEXT," + // 2: WsJid
                "\"AUTHOR\" TEXT," + // 3: Author
                "\"TITLE\" TEXT," + // 4: Title
                "\"CONTENT\" TEXT," + // 5: Content
                "\"PUBLISHED\" TEXT," + // 6: Published
                "\"UPDATED\" TEXT," + // 7: Updated
                "\"MSG_DELETED\" INTEGER NOT NULL ," + // 8: MsgDeleted
                "\"FILE_ID\" TEXT," + // 9: FileId
                "\"FILE_NAME\" TEXT," + // 10: FileName
                "\"FILE_TYPE\" TEXT," + // 11: FileType
                "\"MIME_TYPE\" TEXT," + // 12: MimeType
                "\"FILE_SIZE\" TEXT," + // 13: FileSize
                "\"MSG_TASK_ID\" TEXT," + // 14: MsgTaskId
                "\"TASK_CREATED_BY\" TEXT," + // 15: TaskCreatedBy
                "\"TASK_TITLE\" TEXT," + // 16: TaskTitle
                "\"TASK_DESCRIPTION\" TEXT," + // 17: TaskDescription
                "\"TASK_CREATED_TIME\" TEXT," + // 18: TaskCreatedTime
                "\"TASK_UPDATED_TIME\" TEXT," + // 19: TaskUpdatedTime
                "\"TASK_UPDATED_BY\" TEXT," + // 20: TaskUpdatedBy
                "\"TASK_PRIORITY\" TEXT," + // 21: TaskPriority
                "\"TASK_ASSIGNEE\" TEXT," + // 22: TaskAssignee
                "\"TASK_STATUS\" TEXT," + // 23: TaskStatus
                "\"TASK_DUE\" TEXT," + // 24: TaskDue
                "\"FLAG\" INTEGER NOT NULL ," + // 25: flag
                "\"IS_NEW\" INTEGER NOT NULL ," + // 26: isNew
                "\"IN_REPLY_TO_MESSAGE\" TEXT," + // 27: InReplyToMessage
                "\"ACTIVITY\" TEXT," + // 28: Activity
                "\"CONFERENCE\" TEXT," + // 29: Conference
                "\"VENDOR_ID\" INTEGER NOT NULL );"; // 30: VendorId
        // The cast to Object lets this instanceof compile, since Database and SQLiteDatabase are
        // unrelated types; a plain SQLiteDatabase goes through SQLiteInstrumentation.execSQL, any
        // other Database through its own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // Add Indexes
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_MESSAGE_ID ON \"MESSAGE\"" +
                " (\"MESSAGE_ID\" ASC);";
        // Issued only after the table exists; this unique index is what makes an insert with a
        // duplicate MessageId fail.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(indexSql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes with it, so the MESSAGE_ID index needs no separate
        // statement; with ifExists a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills one insert or update statement from the entity; the slot for each field is its
     * Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Resetting every slot to NULL first matters because null String fields are skipped below;
        // without it a reused statement would keep the previous Message's value there. For
        // example, a Message with a null Title leaves slot 5 as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Slot 2 is the uniquely indexed MESSAGE_ID; binding a value another row already holds
        // makes an insert fail.
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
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
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(7, Published);
        }
 
        String Updated = entity.getUpdated();
        if (Updated != null) {
            stmt.bindString(8, Updated);
        }
        // Primitive booleans are always bound, never skipped: true becomes 1L and false 0L,
        // matching the NOT NULL column.
        stmt.bindLong(9, entity.getMsgDeleted() ? 1L: 0L);
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(10, FileId);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(11, FileName);
        }
 
        String FileType = entity.getFileType();
        if (FileType != null) {
            stmt.bindString(12, FileType);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(13, MimeType);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(14, FileSize);
        }
 
        String MsgTaskId = entity.getMsgTaskId();
        if (MsgTaskId != null) {
            stmt.bindString(15, MsgTaskId);
        }
 
        String TaskCreatedBy = entity.getTaskCreatedBy();
        if (TaskCreatedBy != null) {
            stmt.bindString(16, TaskCreatedBy);
        }
 
        String TaskTitle = entity.getTaskTitle();
        if (TaskTitle != null) {
            stmt.bindString(17, TaskTitle);
        }
 
        String TaskDescription = entity.getTaskDescription();
        if (TaskDescription != null) {
            stmt.bindString(18, TaskDescription);
        }
 
        String TaskCreatedTime = entity.getTaskCreatedTime();
        if (TaskCreatedTime != null) {
            stmt.bindString(19, TaskCreatedTime);
        }
 
        String TaskUpdatedTime = entity.getTaskUpdatedTime();
        if (TaskUpdatedTime != null) {
            stmt.bindString(20, TaskUpdatedTime);
        }
 
        String TaskUpdatedBy = entity.getTaskUpdatedBy();
        if (TaskUpdatedBy != null) {
            stmt.bindString(21, TaskUpdatedBy);
        }
 
        String TaskPriority = entity.getTaskPriority();
        if (TaskPriority != null) {
            stmt.bindString(22, TaskPriority);
        }
 
        String TaskAssignee = entity.getTaskAssignee();
        if (TaskAssignee != null) {
            stmt.bindString(23, TaskAssignee);
        }
 
        String TaskStatus = entity.getTaskStatus();
        if (TaskStatus != null) {
            stmt.bindString(24, TaskStatus);
        }
 
        String TaskDue = entity.getTaskDue();
        if (TaskDue != null) {
            stmt.bindString(25, TaskDue);
        }
        // Slots 26 and 27 carry flag and isNew as 1L or 0L, the same encoding as MsgDeleted at
        // slot 9.
        stmt.bindLong(26, entity.getFlag() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsNew() ? 1L: 0L);
 
        String InReplyToMessage = entity.getInReplyToMessage();
        if (InReplyToMessage != null) {
            stmt.bindString(28, InReplyToMessage);
        }
 
        String Activity = entity.getActivity();
        if (Activity != null) {
            stmt.bindString(29, Activity);
        }
 
        String Conference = entity.getConference();
        if (Conference != null) {
            stmt.bindString(30, Conference);
        }
        // Always bound because VendorId is a primitive; the int is widened to long for bindLong.
        stmt.bindLong(31, entity.getVendorId());
    }

    /**
     * Same slot layout and null handling as the DatabaseStatement overload above; a change to
     * either must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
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
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(7, Published);
        }
 
        String Updated = entity.getUpdated();
        if (Updated != null) {
            stmt.bindString(8, Updated);
        }
        // Same 1L or 0L encoding as the other overload, so both write paths store identical
        // values.
        stmt.bindLong(9, entity.getMsgDeleted() ? 1L: 0L);
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(10, FileId);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(11, FileName);
        }
 
        String FileType = entity.getFileType();
        if (FileType != null) {
            stmt.bindString(12, FileType);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(13, MimeType);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(14, FileSize);
        }
 
        String MsgTaskId = entity.getMsgTaskId();
        if (MsgTaskId != null) {
            stmt.bindString(15, MsgTaskId);
        }
 
        String TaskCreatedBy = entity.getTaskCreatedBy();
        if (TaskCreatedBy != null) {
            stmt.bindString(16, TaskCreatedBy);
        }
 
        String TaskTitle = entity.getTaskTitle();
        if (TaskTitle != null) {
            stmt.bindString(17, TaskTitle);
        }
 
        String TaskDescription = entity.getTaskDescription();
        if (TaskDescription != null) {
            stmt.bindString(18, TaskDescription);
        }
 
        String TaskCreatedTime = entity.getTaskCreatedTime();
        if (TaskCreatedTime != null) {
            stmt.bindString(19, TaskCreatedTime);
        }
 
        String TaskUpdatedTime = entity.getTaskUpdatedTime();
        if (TaskUpdatedTime != null) {
            stmt.bindString(20, TaskUpdatedTime);
        }
 
        String TaskUpdatedBy = entity.getTaskUpdatedBy();
        if (TaskUpdatedBy != null) {
            stmt.bindString(21, TaskUpdatedBy);
        }
 
        String TaskPriority = entity.getTaskPriority();
        if (TaskPriority != null) {
            stmt.bindString(22, TaskPriority);
        }
 
        String TaskAssignee = entity.getTaskAssignee();
        if (TaskAssignee != null) {
            stmt.bindString(23, TaskAssignee);
        }
 
        String TaskStatus = entity.getTaskStatus();
        if (TaskStatus != null) {
            stmt.bindString(24, TaskStatus);
        }
 
        String TaskDue = entity.getTaskDue();
        if (TaskDue != null) {
            stmt.bindString(25, TaskDue);
        }
        stmt.bindLong(26, entity.getFlag() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsNew() ? 1L: 0L);
 
        String InReplyToMessage = entity.getInReplyToMessage();
        if (InReplyToMessage != null) {
            stmt.bindString(28, InReplyToMessage);
        }
 
        String Activity = entity.getActivity();
        if (Activity != null) {
            stmt.bindString(29, Activity);
        }
 
        String Conference = entity.getConference();
        if (Conference != null) {
            stmt.bindString(30, Conference);
        }
        // The last slot, 31, matches VendorId's ordinal 30.
        stmt.bindLong(31, entity.getVendorId());
    }

    /**
     * Lets the base class record the entity first, then gives it this DAO's session; this is the
     * only shown place where a Message receives a session.
     */
    @Override
    protected final void attachEntity(Message entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the _id column at the start of this entity's block of columns; offset is 0 for a plain
     * query on MESSAGE, and a larger offset points at this block inside a wider cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Message from columns offset+0 to offset+30, handing them to the constructor in
     * Properties order. TEXT columns holding SQL NULL become Java null, while the NOT NULL integer
     * columns are read directly without a null check.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WsJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Published
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Updated
            cursor.getShort(offset + 8) != 0, // MsgDeleted
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FileId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FileType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // MimeType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // FileSize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // MsgTaskId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // TaskCreatedBy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // TaskTitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // TaskDescription
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // TaskCreatedTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // TaskUpdatedTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // TaskUpdatedBy
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // TaskPriority
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // TaskAssignee
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // TaskStatus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // TaskDue
            cursor.getShort(offset + 25) != 0, // flag
            cursor.getShort(offset + 26) != 0, // isNew
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // InReplyToMessage
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Activity
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Conference
            cursor.getInt(offset + 30) // VendorId
        );
        // The new object has no session yet; it gets one only when attachEntity runs for it.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Message in place, with the same column order and null
     * handling as the constructing form; msgReactions is left as it was, so a cached reaction list
     * survives.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWsJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublished(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdated(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean; any non-zero value reads
        // as true.
        entity.setMsgDeleted(cursor.getShort(offset + 8) != 0);
        entity.setFileId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMimeType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMsgTaskId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTaskCreatedBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTaskTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTaskDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTaskCreatedTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTaskUpdatedTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTaskUpdatedBy(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTaskPriority(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTaskAssignee(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTaskStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTaskDue(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFlag(cursor.getShort(offset + 25) != 0);
        entity.setIsNew(cursor.getShort(offset + 26) != 0);
        entity.setInReplyToMessage(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setActivity(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setConference(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // getInt narrows the stored integer back to the int field; a value written by bindValues
        // always fits, since it came from an int.
        entity.setVendorId(cursor.getInt(offset + 30));
     }
    
    /**
     * Stores the inserted row id in the entity and returns it as the key; as _id is INTEGER
     * PRIMARY KEY, row id and key are the same value. For example, inserting a Message with a null
     * id into a table whose highest _id is 41 usually yields 42, which getId then returns.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so unlike getKey it expects a non-null argument; false
     * means the entity has no id yet.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class this entity type can be updated through the DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
