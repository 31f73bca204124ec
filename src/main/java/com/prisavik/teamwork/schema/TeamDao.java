/*
 * Maps Team entities to rows of the TEAM SQLite table for greenDAO, whose AbstractDao base runs
 * the inserts, loads and updates that call these hooks. Each of the 18 columns has one ordinal
 * that must agree in four places: Properties, the CREATE TABLE column order, the bind index
 * (ordinal + 1) and the cursor position (offset + ordinal). Adding or moving a column means
 * changing all four together. Writes go through bindValues, after which updateKeyAfterInsert
 * copies SQLite's row id back into the entity. Reads go through readKey and the two readEntity
 * methods, and attachEntity passes the session to each entity the base class tracks.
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
 * DAO for table "TEAM".
 */
public class TeamDao extends AbstractDao<Team, Long> {

    /**
     * Must match the quoted table name written out by hand in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "TEAM";

    /**
     * Properties of entity Team.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; only Id sets the flag, mapped to the _id column. The declarations below are not in
         * ordinal order, so when adding a column check the ordinal, not the position in this list.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WsTitle = new Property(2, String.class, "WsTitle", false, "WS_TITLE");
        public final static Property WsDescription = new Property(3, String.class, "WsDescription", false, "WS_DESCRIPTION");
        public final static Property WsOwner = new Property(8, String.class, "WsOwner", false, "WS_OWNER");
        public final static Property WsCreationDate = new Property(9, String.class, "WsCreationDate", false, "WS_CREATION_DATE");
        public final static Property WSUpdatedDate = new Property(10, String.class, "WSUpdatedDate", false, "WSUPDATED_DATE");
        public final static Property WsJid = new Property(1, String.class, "WsJid", false, "WS_JID");
        public final static Property WsAccessModel = new Property(4, String.class, "WsAccessModel", false, "WS_ACCESS_MODEL");
        public final static Property WsSearchable = new Property(5, String.class, "WsSearchable", false, "WS_SEARCHABLE");
        public final static Property ChannelType = new Property(7, String.class, "ChannelType", false, "CHANNEL_TYPE");
        public final static Property WsUserDefaultAffiliation = new Property(6, String.class, "WsUserDefaultAffiliation", false, "WS_USER_DEFAULT_AFFILIATION");
        public final static Property AvatarUrl = new Property(11, String.class, "avatarUrl", false, "AVATAR_URL");

        /**
         * Integer.TYPE is the same class as the int.class used for WsNotificationPreference; these
         * primitive counters sit in NOT NULL columns.
         */
        public final static Property WsUnreadCount = new Property(13, Integer.TYPE, "WsUnreadCount", false, "WS_UNREAD_COUNT");
        public final static Property WsMentionCount = new Property(14, Integer.TYPE, "WsMentionCount", false, "WS_MENTION_COUNT");
        public final static Property WsLastReadId = new Property(15, String.class, "WsLastReadId", false, "WS_LAST_READ_ID");
        public final static Property FilterNumber = new Property(12, Integer.TYPE, "filterNumber", false, "FILTER_NUMBER");

        public final static Property WsAvatarId = new Property(16, String.class, "wsAvatarId", false, "WS_AVATAR_ID");
        public final static Property WsNotificationPreference = new Property(17, int.class, "WsNotificationPreference", false, "WS_NOTIFICATION_PREFERENCE");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;


    public TeamDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because attachEntity passes it to every attached
     * entity.
     */
    public TeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true, running
        // this over an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the ordinals; WS_JID and the four integer columns are NOT NULL
        // and the rest accept NULL. The unique index that follows makes a second row with an
        // already stored WS_JID violate the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WS_JID\" TEXT NOT NULL ," + // 1: WsJid
                "\"WS_TITLE\" TEXT," + // 2: WsTitle
                "\"WS_DESCRIPTION\" TEXT," + // 3: WsDescription
                "\"WS_ACCESS_MODEL\" TEXT," + // 4: WsAccessModel
                "\"WS_SEARCHABLE\" TEXT," + // 5 WsSearchable
                "\"WS_USER_DEFAULT_AFFILIATION\" TEXT," + // 6 WsUserDefaultAffiliation
                "\"CHANNEL_TYPE\" TEXT," + // 7 ChannelType
                "\"WS_OWNER\" TEXT," + // 8 Owner
                "\"WS_CREATION_DATE\" TEXT," + //9 WsCreationDate
                "\"WSUPDATED_DATE\" TEXT," + //10 WsUpdatedDate
                "\"AVATAR_URL\" TEXT," + //11 avatarUrl
                "\"FILTER_NUMBER\" INTEGER NOT NULL ," + // 12: FilterNumber
                "\"WS_UNREAD_COUNT\" INTEGER NOT NULL ," + // 13: UnreadCount
                "\"WS_MENTION_COUNT\" INTEGER NOT NULL ," + // 14: WsMentionCount
                "\"WS_LAST_READ_ID\" TEXT," + // 15: WsLastReadId
                "\"WS_AVATAR_ID\" TEXT," + // 16: wsAvatarId
                "\"WS_NOTIFICATION_PREFERENCE\" INTEGER NOT NULL );"); // 17: WsNotificationPreference
        // Unique index on WS_JID
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEAM_WS_JID ON \"TEAM\"" +
                " (\"WS_JID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Team entity) {
        // The statement may be reused across entities, so without clearing, a null field would
        // keep the previous entity's value; once cleared, any index left unbound is written as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the INTEGER PRIMARY KEY column receives a row id chosen by
        // SQLite, which updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // WsJid is bound without a null check, matching its NOT NULL column, so an entity must
        // carry a jid before it is written.
        stmt.bindString(2, entity.getWsJid());

        String WsTitle = entity.getWsTitle();
        if (WsTitle != null) {
            stmt.bindString(3, WsTitle);
        }

        String WsDescription = entity.getWsDescription();
        if (WsDescription != null) {
            stmt.bindString(4, WsDescription);
        }

        String WsAccessModel = entity.getWsAccessModel();
        if (WsAccessModel != null) {
            stmt.bindString(5, WsAccessModel);
        }

        String WsSearchable = entity.getWsSearchable();
        if (WsSearchable != null) {
            stmt.bindString(6, WsSearchable);
        }

        String WsUserDefaultAffiliation = entity.getWsUserDefaultAffiliation();
        if (WsUserDefaultAffiliation != null) {
            stmt.bindString(7, WsUserDefaultAffiliation);
        }

        String ChannelType = entity.getChannelType();
        if (ChannelType != null) {
            stmt.bindString(8, ChannelType);
        }

        String WsOwner = entity.getWsOwner();
        if (WsOwner != null) {
            stmt.bindString(9, WsOwner);
        }

        String WsCreationDate = entity.getWsCreationDate();
        if (WsCreationDate != null) {
            stmt.bindString(10, WsCreationDate);
        }

        String WsUpdatedDate = entity.getWSUpdatedDate();
        if (WsUpdatedDate != null) {
            stmt.bindString(11, WsUpdatedDate);
        }
        String AvatarUrl = entity.getAvatarUrl();
        if (AvatarUrl != null) {
            stmt.bindString(12, AvatarUrl);
        }

        // The three counters and the notification preference at index 18 are bound
        // unconditionally, matching their NOT NULL columns.
        stmt.bindLong(13, entity.getFilterNumber());

        stmt.bindLong(14, entity.getWsUnreadCount());

        stmt.bindLong(15, entity.getWsMentionCount());

        String WsLastReadId = entity.getWsLastReadId();
        if (WsLastReadId != null) {
            stmt.bindString(16, WsLastReadId);
        }

        String wsAvatarId = entity.getWsAvatarId();
        if (wsAvatarId != null) {
            stmt.bindString(17, wsAvatarId);
        }
        stmt.bindLong(18, entity.getWsNotificationPreference());
    }

    /**
     * Same bindings as the DatabaseStatement overload but on a raw Android SQLiteStatement; the
     * two overloads must keep an identical index mapping or rows written by one path will differ
     * from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Team entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWsJid());

        String WsTitle = entity.getWsTitle();
        if (WsTitle != null) {
            stmt.bindString(3, WsTitle);
        }

        String WsDescription = entity.getWsDescription();
        if (WsDescription != null) {
            stmt.bindString(4, WsDescription);
        }

        String WsAccessModel = entity.getWsAccessModel();
        if (WsAccessModel != null) {
            stmt.bindString(5, WsAccessModel);
        }

        String WsSearchable = entity.getWsSearchable();
        if (WsSearchable != null) {
            stmt.bindString(6, WsSearchable);
        }

        String WsUserDefaultAffiliation = entity.getWsUserDefaultAffiliation();
        if (WsUserDefaultAffiliation != null) {
            stmt.bindString(7, WsUserDefaultAffiliation);
        }

        String ChannelType = entity.getChannelType();
        if (ChannelType != null) {
            stmt.bindString(8, ChannelType);
        }

        String WsOwner = entity.getWsOwner();
        if (WsOwner != null) {
            stmt.bindString(9, WsOwner);
        }

        String WsCreationDate = entity.getWsCreationDate();
        if (WsCreationDate != null) {
            stmt.bindString(10, WsCreationDate);
        }

        String WsUpdatedDate = entity.getWSUpdatedDate();
        if (WsUpdatedDate != null) {
            stmt.bindString(11, WsUpdatedDate);
        }

        String AvatarUrl = entity.getAvatarUrl();
        if (AvatarUrl != null) {
            stmt.bindString(12, AvatarUrl);
        }

        stmt.bindLong(13, entity.getFilterNumber());

        stmt.bindLong(14, entity.getWsUnreadCount());
        stmt.bindLong(15, entity.getWsMentionCount());

        String WsLastReadId = entity.getWsLastReadId();
        if (WsLastReadId != null) {
            stmt.bindString(16, WsLastReadId);
        }

        String wsAvatarId = entity.getWsAvatarId();
        if (wsAvatarId != null) {
            stmt.bindString(17, wsAvatarId);
        }
        stmt.bindLong(18, entity.getWsNotificationPreference());
    }

    @Override
    protected final void attachEntity(Team entity) {
        // Base-class handling runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, so the key is at
        // offset + 0; a NULL id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Team readEntity(Cursor cursor, int offset) {
        // Builds a new Team from cursor columns offset through offset + 17 in ordinal order; with
        // offset 0, column 1 is WsJid and column 17 the notification preference. The id and the
        // nullable text columns go through isNull so SQL NULL becomes Java null, while WsJid and
        // the int columns are read directly under their NOT NULL constraints. Argument order must
        // follow Team's constructor parameters.
        Team entity = new Team( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // WsJid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WsTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // WsDescription
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // WsAccessModel
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // WsSearchable
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // WsUserDefaultAffiliation
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ChannelType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // WsOwner
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // WsCreationDate
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // WsUpdatedDate
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AvatarUrl
                cursor.getInt(offset + 12), // FilterNumber
                cursor.getInt(offset + 13), // UnReadCount
                cursor.getInt(offset + 14), // WsMentionCount
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // WsLastReadId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wsAvatarId
                cursor.getInt(offset + 17) // WsNotificationPreference
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Team entity, int offset) {
        // Overwrites every field of an existing instance from the same columns the creating
        // readEntity uses, so the base class can refresh an object it already holds instead of
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWsJid(cursor.getString(offset + 1));
        entity.setWsTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWsDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWsAccessModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWsSearchable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWsUserDefaultAffiliation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChannelType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWsOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWsCreationDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWSUpdatedDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatarUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilterNumber(cursor.getInt(offset + 12));
        entity.setWsUnreadCount(cursor.getInt(offset + 13));
        entity.setWsMentionCount(cursor.getInt(offset + 14));
        entity.setWsLastReadId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWsAvatarId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWsNotificationPreference(cursor.getInt(offset + 17));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Team entity, long rowId) {
        // Receives SQLite's row id after an insert; for an entity inserted with a null id that got
        // row id 5, the entity's id becomes 5 and 5 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Team entity) {
        // A null entity yields a null key rather than an exception.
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
    public boolean hasKey(Team entity) {
        // An entity counts as keyed only once its id is non-null, as set by updateKeyAfterInsert
        // or by a load.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares Team updateable to the base class, which works through the
        // setters called in the three-argument readEntity.
        return true;
    }

}
