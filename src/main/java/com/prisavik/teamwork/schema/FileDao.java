/*
 * Maps File objects to the FILE table for greenDAO's AbstractDao. It creates and drops the table,
 * binds a File's seventeen fields into insert or update statements, and rebuilds File objects from
 * cursor rows. Three numberings must agree: the Properties ordinals 0 to 16, the column order in
 * createTable and in the cursor, and the 1-based statement bind indexes, which are always ordinal
 * plus one. After an insert the base DAO hands the new row id to updateKeyAfterInsert. Entities it
 * tracks pass through attachEntity, which gives them the session so their own delete, refresh and
 * update work.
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
 * DAO for table "FILE".
*/
public class FileDao extends AbstractDao<File, Long> {

    /**
     * Matches the quoted table name in the SQL built by createTable and dropTable, so a rename has
     * to change all three together.
     */
    public static final String TABLENAME = "FILE";

    /**
     * Properties of entity File.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true key flag mark _id as the key column. The ordinal is both the
         * cursor offset used by readKey and readEntity and, plus one, the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, String.class, "FileId", false, "FILE_ID");
        public final static Property WsJid = new Property(2, String.class, "WsJid", false, "WS_JID");
        public final static Property FileName = new Property(3, String.class, "FileName", false, "FILE_NAME");
        public final static Property FileTitle = new Property(4, String.class, "FileTitle", false, "FILE_TITLE");
        public final static Property Author = new Property(5, String.class, "Author", false, "AUTHOR");
        public final static Property MimeType = new Property(6, String.class, "MimeType", false, "MIME_TYPE");
        public final static Property Published = new Property(7, String.class, "Published", false, "PUBLISHED");
        public final static Property LastUpdatedDate = new Property(8, String.class, "LastUpdatedDate", false, "LAST_UPDATED_DATE");
        public final static Property FileExtension = new Property(9, String.class, "FileExtension", false, "FILE_EXTENSION");
        public final static Property CheckSum = new Property(10, String.class, "CheckSum", false, "CHECK_SUM");
        public final static Property FileSize = new Property(11, String.class, "FileSize", false, "FILE_SIZE");
        public final static Property Length = new Property(12, String.class, "Length", false, "LENGTH");
        public final static Property Height = new Property(13, String.class, "Height", false, "HEIGHT");
        public final static Property Width = new Property(14, String.class, "Width", false, "WIDTH");
        public final static Property EntityId = new Property(15, String.class, "EntityId", false, "ENTITY_ID");
        /**
         * Declared as boolean although the column is INTEGER NOT NULL. bindValues writes 1 or 0,
         * and readEntity treats any nonzero value as true.
         */
        public final static Property IsNew = new Property(16, boolean.class, "isNew", false, "IS_NEW");
    }

    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity hands
     * entities a null session, and their active methods throw.
     */
    private DaoSession daoSession;

    public FileDao(DaoConfig config) {
        super(config);
    }

    public FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this gives CREATE TABLE IF NOT EXISTS "FILE" (...), which does
        // nothing when the table already exists. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_ID\" TEXT," + // 1: FileId
                "\"WS_JID\" TEXT," + // 2: WsJid
                "\"FILE_NAME\" TEXT," + // 3: FileName
                "\"FILE_TITLE\" TEXT," + // 4: FileTitle
                "\"AUTHOR\" TEXT," + // 5: Author
                "\"MIME_TYPE\" TEXT," + // 6: MimeType
                "\"PUBLISHED\" TEXT," + // 7: Published
                "\"LAST_UPDATED_DATE\" TEXT," + // 8: LastUpdatedDate
                "\"FILE_EXTENSION\" TEXT," + // 9: FileExtension
                "\"CHECK_SUM\" TEXT," + // 10: CheckSum
                "\"FILE_SIZE\" TEXT," + // 11: FileSize
                "\"LENGTH\" TEXT," + // 12: Length
                "\"HEIGHT\" TEXT," + // 13: Height
                "\"WIDTH\" TEXT," + // 14: Width
                "\"ENTITY_ID\" TEXT," + // 15: EntityId
                "\"IS_NEW\" INTEGER NOT NULL );"; // 16: isNew
        // SQLiteDatabase is a final class that does not implement Database, so the cast through
        // Object is what lets this instanceof test compile. When the object really is an Android
        // SQLiteDatabase, the statement goes through the instrumentation helper; otherwise it goes
        // through the wrapper's own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "FILE", which does nothing when the
        // table is absent; with false, that case fails. Execution takes the same two routes as
        // createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, File entity) {
        // Prepared statements can be reused across entities. Clearing first makes every parameter
        // skipped below NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite gives the INTEGER PRIMARY KEY column a new rowid on
        // insert. For example, with rows 1 to 7 present it usually becomes 8.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileId = entity.getFileId();
        // Each text field follows the same rule: the bind index is the Properties ordinal plus
        // one, and a null field is skipped so the column stores NULL.
        if (FileId != null) {
            stmt.bindString(2, FileId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(3, WsJid);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(4, FileName);
        }
 
        String FileTitle = entity.getFileTitle();
        if (FileTitle != null) {
            stmt.bindString(5, FileTitle);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(6, Author);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(7, MimeType);
        }
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(8, Published);
        }
 
        String LastUpdatedDate = entity.getLastUpdatedDate();
        if (LastUpdatedDate != null) {
            stmt.bindString(9, LastUpdatedDate);
        }
 
        String FileExtension = entity.getFileExtension();
        if (FileExtension != null) {
            stmt.bindString(10, FileExtension);
        }
 
        String CheckSum = entity.getCheckSum();
        if (CheckSum != null) {
            stmt.bindString(11, CheckSum);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(12, FileSize);
        }
 
        String Length = entity.getLength();
        if (Length != null) {
            stmt.bindString(13, Length);
        }
 
        String Height = entity.getHeight();
        if (Height != null) {
            stmt.bindString(14, Height);
        }
 
        String Width = entity.getWidth();
        if (Width != null) {
            stmt.bindString(15, Width);
        }
 
        String EntityId = entity.getEntityId();
        if (EntityId != null) {
            stmt.bindString(16, EntityId);
        }
        // isNew is always bound, as 1 for true and 0 for false, because IS_NEW is NOT NULL and a
        // skipped parameter would be NULL.
        stmt.bindLong(17, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. A column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, File entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(2, FileId);
        }
 
        String WsJid = entity.getWsJid();
        if (WsJid != null) {
            stmt.bindString(3, WsJid);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(4, FileName);
        }
 
        String FileTitle = entity.getFileTitle();
        if (FileTitle != null) {
            stmt.bindString(5, FileTitle);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(6, Author);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(7, MimeType);
        }
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(8, Published);
        }
 
        String LastUpdatedDate = entity.getLastUpdatedDate();
        if (LastUpdatedDate != null) {
            stmt.bindString(9, LastUpdatedDate);
        }
 
        String FileExtension = entity.getFileExtension();
        if (FileExtension != null) {
            stmt.bindString(10, FileExtension);
        }
 
        String CheckSum = entity.getCheckSum();
        if (CheckSum != null) {
            stmt.bindString(11, CheckSum);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(12, FileSize);
        }
 
        String Length = entity.getLength();
        if (Length != null) {
            stmt.bindString(13, Length);
        }
 
        String Height = entity.getHeight();
        if (Height != null) {
            stmt.bindString(14, Height);
        }
 
        String Width = entity.getWidth();
        if (Width != null) {
            stmt.bindString(15, Width);
        }
 
        String EntityId = entity.getEntityId();
        if (EntityId != null) {
            stmt.bindString(16, EntityId);
        }
        stmt.bindLong(17, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(File entity) {
        // The base class records the entity first. Then the session is passed in, giving the File
        // the FileDao that its delete, refresh and update call.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query. A
        // NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public File readEntity(Cursor cursor, int offset) {
        // Builds a new File by position: column offset+n feeds constructor parameter n. For
        // example, with offset 17 the id comes from column 17 and isNew from column 33.
        File entity = new File( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WsJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FileTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Author
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MimeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Published
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LastUpdatedDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FileExtension
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CheckSum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FileSize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Length
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Height
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Width
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // EntityId
            cursor.getShort(offset + 16) != 0 // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, File entity, int offset) {
        // Overwrites every field of an existing object, writing null for NULL columns, so nothing
        // from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWsJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublished(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastUpdatedDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileExtension(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCheckSum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileSize(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHeight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWidth(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEntityId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero stored value counts as true and 0 as false. getShort is used without a null
        // check because the column is NOT NULL.
        entity.setIsNew(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(File entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned. Writing it back lets the same
        // object be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(File entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(File entity) {
        // Unlike getKey this dereferences the entity, so the argument must not be null. True means
        // the File carries an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. File has setters for every column including id, which updateKeyAfterInsert
        // and the overwriting readEntity depend on.
        return true;
    }

}
