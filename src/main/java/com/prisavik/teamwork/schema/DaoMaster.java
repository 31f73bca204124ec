/*
 * Central registry for the greenDAO schema: it registers seventeen DAO classes into a shared
 * config map, creates or drops all their tables in one fixed order, and supplies open helpers tied
 * to SCHEMA_VERSION. The usual path is an open helper yielding a writable Database, a DaoMaster
 * wrapping it, and newSession returning a DaoSession built from that map; newDevSession performs
 * all three steps with the helper that wipes data on upgrade.
 */
package com.prisavik.teamwork.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 24): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster and to every OpenHelper; raising it makes an existing database
     * go through onUpgrade, which in DevOpenHelper drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 24;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes its CREATE statement fail.
        CloudLinkIMConversationDao.createTable(db, ifNotExists);
        CloudLinkIMMessageDao.createTable(db, ifNotExists);
        CloudLinkImFileDao.createTable(db, ifNotExists);
        ConferenceDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        DashBoardAtMentionsDao.createTable(db, ifNotExists);
        FileDao.createTable(db, ifNotExists);
        ImConversationDao.createTable(db, ifNotExists);
        ImMessageDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        NotifDao.createTable(db, ifNotExists);
        ReactionDao.createTable(db, ifNotExists);
        TaskDao.createTable(db, ifNotExists);
        TeamDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WorkspaceAffiliationDao.createTable(db, ifNotExists);
        WorkspaceSubscribersDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are absent are skipped instead of causing an error.
        CloudLinkIMConversationDao.dropTable(db, ifExists);
        CloudLinkIMMessageDao.dropTable(db, ifExists);
        CloudLinkImFileDao.dropTable(db, ifExists);
        ConferenceDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        DashBoardAtMentionsDao.dropTable(db, ifExists);
        FileDao.dropTable(db, ifExists);
        ImConversationDao.dropTable(db, ifExists);
        ImMessageDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        NotifDao.dropTable(db, ifExists);
        ReactionDao.dropTable(db, ifExists);
        TaskDao.dropTable(db, ifExists);
        TeamDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WorkspaceAffiliationDao.dropTable(db, ifExists);
        WorkspaceSubscribersDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means a database stored at an older schema version is
        // emptied and rebuilt before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds that DAO's config to daoConfigMap, which every session created by this
        // master receives.
        registerDaoClass(CloudLinkIMConversationDao.class);
        registerDaoClass(CloudLinkIMMessageDao.class);
        registerDaoClass(CloudLinkImFileDao.class);
        registerDaoClass(ConferenceDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(DashBoardAtMentionsDao.class);
        registerDaoClass(FileDao.class);
        registerDaoClass(ImConversationDao.class);
        registerDaoClass(ImMessageDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(NotifDao.class);
        registerDaoClass(ReactionDao.class);
        registerDaoClass(TaskDao.class);
        registerDaoClass(TeamDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WorkspaceAffiliationDao.class);
        registerDaoClass(WorkspaceSubscribersDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities, so loading the same key twice in one session
        // returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Fixes the database version to SCHEMA_VERSION and builds the full schema on first open;
     * upgrade behaviour is left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database is first created, so the tables are created without IF
            // NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: a database stored at version 23 opened with SCHEMA_VERSION 24 arrives here
            // with 23 and 24; every table is dropped and onCreate rebuilds them empty, so all
            // stored rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
