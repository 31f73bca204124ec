/*
 * Maps CloudLinkImFile objects to rows of CLOUD_LINK_IM_FILE and back for greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable run schema SQL, bindValues writes an
 * entity into a prepared statement, readKey and readEntity read cursor columns back, and
 * updateKeyAfterInsert stores the new row id in the entity. The ten columns keep one order in
 * Properties, CREATE TABLE, the bind indexes and the cursor offsets: ordinal n is bound at n + 1
 * and read at offset + n. attachEntity passes this DAO's session to each entity so its own delete,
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
 * DAO for table "CLOUD_LINK_IM_FILE".
*/
public class CloudLinkImFileDao extends AbstractDao<CloudLinkImFile, Long> {

    public static final String TABLENAME = "CLOUD_LINK_IM_FILE";

    /**
     * Properties of entity CloudLinkImFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A null id on insert leaves _id unbound, and SQLite assigns the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, String.class, "FileId", false, "FILE_ID");
        public final static Property ConversationId = new Property(2, String.class, "ConversationId", false, "CONVERSATION_ID");
        public final static Property FileName = new Property(3, String.class, "FileName", false, "FILE_NAME");
        public final static Property Author = new Property(4, String.class, "Author", false, "AUTHOR");
        public final static Property MimeType = new Property(5, String.class, "MimeType", false, "MIME_TYPE");
        public final static Property Published = new Property(6, String.class, "Published", false, "PUBLISHED");
        public final static Property LastUpdatedDate = new Property(7, String.class, "LastUpdatedDate", false, "LAST_UPDATED_DATE");
        public final static Property FileSize = new Property(8, String.class, "FileSize", false, "FILE_SIZE");
        /**
         * isNew is the last column, ordinal 9, so it is bound at 10 and read at offset + 9.
         */
        public final static Property IsNew = new Property(9, boolean.class, "isNew", false, "IS_NEW");
    }

    /**
     * Null when the one-argument constructor is used; entities attached then get a null session
     * and their active calls throw DaoException.
     */
    private DaoSession daoSession;

    public CloudLinkImFileDao(DaoConfig config) {
        super(config);
    }

    public CloudLinkImFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the table uses this prefix: no index is created here, so nothing stops two rows
        // from holding the same FileId.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CLOUD_LINK_IM_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_ID\" TEXT," + // 1: FileId
                "\"CONVERSATION_ID\" TEXT," + // 2: ConversationId
                "\"FILE_NAME\" TEXT," + // 3: FileName
                "\"AUTHOR\" TEXT," + // 4: Author
                "\"MIME_TYPE\" TEXT," + // 5: MimeType
                "\"PUBLISHED\" TEXT," + // 6: Published
                "\"LAST_UPDATED_DATE\" TEXT," + // 7: LastUpdatedDate
                "\"FILE_SIZE\" TEXT," + // 8: FileSize
                "\"IS_NEW\" INTEGER NOT NULL );"; // 9: isNew
        // The cast through Object lets the instanceof check compile against the Database
        // interface; a raw SQLiteDatabase has its SQL run through SQLiteInstrumentation.execSQL,
        // any other Database through its own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_LINK_IM_FILE\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudLinkImFile entity) {
        // Clearing first means a field that is null for this entity, and so skipped below, goes in
        // as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the ordinal; FileSize, ordinal 8, is bound at 9.
            stmt.bindLong(1, id);
        }
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(2, FileId);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(3, ConversationId);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(4, FileName);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(5, Author);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(6, MimeType);
        }
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(7, Published);
        }
 
        String LastUpdatedDate = entity.getLastUpdatedDate();
        if (LastUpdatedDate != null) {
            stmt.bindString(8, LastUpdatedDate);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(9, FileSize);
        }
        // isNew is a primitive in a NOT NULL column, so it is bound for every entity, as 1 or 0.
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudLinkImFile entity) {
        // Same bindings as the DatabaseStatement version above, for a plain android
        // SQLiteStatement; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(2, FileId);
        }
 
        String ConversationId = entity.getConversationId();
        if (ConversationId != null) {
            stmt.bindString(3, ConversationId);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(4, FileName);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(5, Author);
        }
 
        String MimeType = entity.getMimeType();
        if (MimeType != null) {
            stmt.bindString(6, MimeType);
        }
 
        String Published = entity.getPublished();
        if (Published != null) {
            stmt.bindString(7, Published);
        }
 
        String LastUpdatedDate = entity.getLastUpdatedDate();
        if (LastUpdatedDate != null) {
            stmt.bindString(8, LastUpdatedDate);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(9, FileSize);
        }
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CloudLinkImFile entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, so CloudLinkImFile.delete, refresh
        // and update reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudLinkImFile readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column; each field is read at offset plus its
        // ordinal, for example FileSize at offset + 8.
        CloudLinkImFile entity = new CloudLinkImFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ConversationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // MimeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Published
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // LastUpdatedDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FileSize
            cursor.getShort(offset + 9) != 0 // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudLinkImFile entity, int offset) {
        // Overwrites every field of an existing entity in place; a NULL column resets a string
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublished(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastUpdatedDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true; only 0 reads as false.
        entity.setIsNew(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudLinkImFile entity, long rowId) {
        // With an INTEGER PRIMARY KEY the row id is the _id value, so the entity now holds the key
        // it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudLinkImFile entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudLinkImFile entity) {
        // A null id means no key yet; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for these entities.
        return true;
    }

}
