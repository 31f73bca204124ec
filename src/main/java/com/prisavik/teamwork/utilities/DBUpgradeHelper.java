package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.prisavik.teamwork.schema.CloudLinkIMConversationDao;
import com.prisavik.teamwork.schema.CloudLinkIMMessageDao;
import com.prisavik.teamwork.schema.CloudLinkImFileDao;
import com.prisavik.teamwork.schema.ConferenceDao;
import com.prisavik.teamwork.schema.DaoMaster;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.ImConversationDao;
import com.prisavik.teamwork.schema.ImMessageDao;
import com.prisavik.teamwork.schema.NotifDao;
import com.prisavik.teamwork.schema.ReactionDao;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.UserInfoDao;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on greenDAO's DevOpenHelper so the DaoMaster schema version decides when these callbacks
 * fire. Only the upgrade and downgrade hooks are replaced here, and each falls back to the
 * parent's version when the version numbers do not move in the expected direction.
 */
public class DBUpgradeHelper extends DaoMaster.DevOpenHelper {
    /**
     * Passes the context and database file name straight to the parent helper, which opens that
     * file and compares its stored version with the schema version before calling onUpgrade or
     * onDowngrade.
     */
    public DBUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Applies steps 2 through 24 in ascending order, each guarded by version < N. Because version
     * is set to N after step N, each guard reduces to oldVersion < N, so every step above
     * oldVersion runs whatever newVersion is. Worked case: oldVersion 9 and newVersion 24 skip
     * steps 2 to 9, run 10 to 24, queue nothing, then clear NOTIF. Exceptions from the column
     * steps are not caught in this method and leave onUpgrade.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("DBUpgradeHelper", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // A newVersion equal to or lower than oldVersion skips every numbered step and hands over
        // to the parent's onUpgrade; the NOTIF clearing at the end of the method still runs after
        // either branch.
        if (newVersion > oldVersion) {
            // Working counter for the chain of steps. It starts at the stored version, and each
            // step sets it to its own number so the later guards see how far the upgrade has gone.
            int version = oldVersion;
            // Steps 2 and 4 read USER_INFO through today's UserInfoDao, which selects every column;
            // they run after the last step, once the steps between have added those columns.
            List<Runnable> afterLastStep = new ArrayList<>();
            // Step 2 adds MESSAGE.FILE_SIZE if it is absent, then queues the credential
            // re-encryption. The queued work is added only inside the non-null cursor branch, so a
            // null cursor skips it as well.
            if (version < 2) {
                Cursor cursor;
                // Every query and statement in this method chooses its path with this same test:
                // an object that is itself an SQLiteDatabase goes through SQLiteInstrumentation,
                // and anything else is called directly through the Database interface.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"MESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"MESSAGE\")", null);
                }

                // A null cursor skips all of this step's column work; the step is still marked
                // done below.
                if (null != cursor) {
                    // Moves to the first column row so the do-while below can read that row before
                    // its first advance.
                    cursor.moveToFirst();
                    // An index of -1 means the result has no name field. In that case the step
                    // adds nothing and only closes the cursor.
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        // Walks the rows in order, comparing each name case-insensitively, and
                        // stops at the first match. For columns named A, B and file_size, the loop
                        // stops on the third row with found true, because the comparison ignores
                        // case.
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("FILE_SIZE")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        // The ALTER runs only for a missing column, which keeps the step harmless
                        // to repeat. SQLite rejects adding a column name that the table already
                        // has.
                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                // FILE_SIZE is added as nullable TEXT with no default, so rows
                                // already in MESSAGE read it as NULL.
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'FILE_SIZE' TEXT");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'FILE_SIZE' TEXT");
                            }
                        }
                    }
                    cursor.close();
                    afterLastStep.add(() -> {
                    // Builds a fresh DaoMaster over the same db handle the column steps have
                    // changed. The session it opens serves only this queued work.
                    DaoMaster earlierDaoMaster = new DaoMaster(db);
                    DaoSession currentSession = earlierDaoMaster.newSession();
                    // Re-encrypts the five credential fields of the first USER_INFO row and writes
                    // them back; see updateEncryptions for the order of reads and the single
                    // write.
                    updateEncryptions(currentSession);
                    });
                }
                // Marks step 2 done whatever the cursor outcome, so a failed probe skips its own
                // changes without holding back any later step.
                version = 2;
            }

            // Step 3 adds MSG_DELETED to both MESSAGE and DASH_BOARD_AT_MENTIONS. Each table has
            // its own probe, so one table can gain the column while the other already has it.
            if (version < 3) {
                Log.d("DBUpgradeHelper","Upgrading message and @mention tables");
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"MESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"MESSAGE\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("MSG_DELETED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                // SQLite adds a NOT NULL column only when a non-null DEFAULT is
                                // given; rows already in the table take that default, 0 here.
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'MSG_DELETED' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'MSG_DELETED' INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }

                // The same cursor variable is reused for the second table; the first cursor has
                // already been closed above.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"DASH_BOARD_AT_MENTIONS\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"DASH_BOARD_AT_MENTIONS\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("MSG_DELETED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'DASH_BOARD_AT_MENTIONS' ADD 'MSG_DELETED' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'DASH_BOARD_AT_MENTIONS' ADD 'MSG_DELETED' INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 3;
            }
            if (version < 4) {
                // Step 4 first creates NOTIF only if it does not exist (the true argument), then
                // adds TEAM.WS_NOTIFICATION_PREFERENCE with a default of 0.
                NotifDao.createTable(db, true);
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"TEAM\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"TEAM\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("WS_NOTIFICATION_PREFERENCE")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'TEAM' ADD 'WS_NOTIFICATION_PREFERENCE' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'TEAM' ADD 'WS_NOTIFICATION_PREFERENCE' INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                // Move a stored ABC server url to its global auth host
                afterLastStep.add(() -> {
                // Any exception inside this queued work is printed and dropped. A failure here
                // therefore stops neither the other queued work nor the NOTIF clearing, unlike an
                // exception from a column step.
                try {
                    DaoMaster master = new DaoMaster(db);
                    DaoSession session = master.newSession();
                    UserInfoDao infoDao = session.getUserInfoDao();
                    // Only the first row returned by the unordered query is examined. The query
                    // runs twice, once for the emptiness check and once to fetch the row.
                    if (infoDao != null && !infoDao.queryBuilder().list().isEmpty()) {
                        UserInfo userInfo = infoDao.queryBuilder().list().get(0);
                        if (userInfo != null) {
                            String abcUrl = userInfo.getAbcServer();
                            if (!TextUtils.isEmpty(abcUrl)) {
                                Log.d("DBUpgradeHelper", "Upgrading abc server for globalauth");
                                // The match ignores case but must cover the whole stored string.
                                // Each of the two known start URLs maps to its own auth host, and
                                // any other value is kept as it is.
                                if (abcUrl.equalsIgnoreCase("https://clientstart.alpha.company.example/clientauth")) {
                                    userInfo.setAbcServer("https://auth.alpha.company.example");
                                } else if (abcUrl.equalsIgnoreCase("https://clientstart.sky.company.example/clientauth")) {
                                    userInfo.setAbcServer("https://auth.company.example");
                                }
                                // The row is written back whenever the URL was non-empty, even
                                // when neither known value matched and nothing changed.
                                infoDao.update(userInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                });
                version = 4;
            }
            // Step 5 adds USER_INFO.TENANT_ID when it is missing.
            if (version < 5) {
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("TENANT_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                // TENANT_ID is declared TEXT NOT NULL with DEFAULT 0, so users
                                // already stored take the default 0 in this text column.
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'TENANT_ID' TEXT NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'TENANT_ID' TEXT NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 5;
            }
            if (version < 6) {
                // Step 6 only creates the CONFERENCE table when it is absent. No column probe is
                // needed, because createTable with true already tolerates an existing table.
                ConferenceDao.createTable(db, true);
                version = 6;
            }
            // Step 7 adds the nullable MESSAGE.IN_REPLY_TO_MESSAGE text column.
            if (version < 7) {
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"MESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"MESSAGE\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("IN_REPLY_TO_MESSAGE")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'IN_REPLY_TO_MESSAGE' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'IN_REPLY_TO_MESSAGE' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 7;
            }
            if (version < 8) {
                // Step 8 creates the tables of ImMessageDao and ImConversationDao, each only if it
                // is absent.
                ImMessageDao.createTable(db, true);
                ImConversationDao.createTable(db, true);
                version = 8;
            }
            // Step 9 adds USER_INFO.IS_IM_ENABLED. SQLite has no real boolean type: BOOLEAN takes
            // numeric affinity, and the default 0 leaves existing users with the flag off.
            if (version < 9) {
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("IS_IM_ENABLED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IS_IM_ENABLED' BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'IS_IM_ENABLED' BOOLEAN NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 9;
            }
            // Step 10 creates the Reaction table if it is absent, then adds USER_INFO.IM_END_POINT
            // as nullable text.
            if (version < 10){
                ReactionDao.createTable(db, true);
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("IM_END_POINT")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IM_END_POINT' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'IM_END_POINT' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 10;
            }
            // Step 11 adds MESSAGE.ACTIVITY and then empties MESSAGE.
            if (version < 11) {
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"MESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"MESSAGE\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("ACTIVITY")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'ACTIVITY' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'ACTIVITY' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                // MESSAGE is emptied through MessageDao on every pass through step 11, whether or
                // not ACTIVITY was just added. Any upgrade starting below 11 therefore drops all
                // stored messages.
                DaoMaster master = new DaoMaster(db);
                DaoSession session = master.newSession();
                session.getMessageDao().deleteAll();
                version = 11;
            }
            // Step 12 adds USER_INFO.IS_EULA_ACCEPTED with default 0, so users already stored
            // start with the flag off.
            if (version < 12){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("IS_EULA_ACCEPTED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IS_EULA_ACCEPTED' BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'IS_EULA_ACCEPTED' BOOLEAN NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 12;
            }
            // Step 13 adds the IM_CONVERSATION.LAST_MSG_SENT_AT text column, then clears both IM
            // tables.
            if (version < 13){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"IM_CONVERSATION\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"IM_CONVERSATION\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("LAST_MSG_SENT_AT")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'IM_CONVERSATION' ADD 'LAST_MSG_SENT_AT' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'IM_CONVERSATION' ADD 'LAST_MSG_SENT_AT' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                // Both IM tables are emptied in this step whether or not the column was added.
                // Conversations are deleted first, then messages.
                DaoMaster master = new DaoMaster(db);
                DaoSession session = master.newSession();
                session.getImConversationDao().deleteAll();
                session.getImMessageDao().deleteAll();
                version = 13;
            }
            // Step 14 creates the three CloudLink tables, each only if absent, before the
            // USER_INFO probe. This is why steps 18, 23 and 24 can probe those tables later.
            if (version < 14){
                CloudLinkIMConversationDao.createTable(db, true);
                CloudLinkIMMessageDao.createTable(db, true);
                CloudLinkImFileDao.createTable(db, true);
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            // CLOUD_LINK_TOKEN stands for the whole group. When it is present,
                            // none of the seven columns below is added; when it is absent, all
                            // seven are added in this order. The step therefore treats the seven
                            // columns as arriving together.
                            if (cursor.getString(index).equalsIgnoreCase("CLOUD_LINK_TOKEN")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_TOKEN' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_TOKEN' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_REFRESH_TOKEN' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_REFRESH_TOKEN' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_WEB_SOCKET_URL' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_WEB_SOCKET_URL' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'FCM_SUBSCRIPTION_ID' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'FCM_SUBSCRIPTION_ID' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'FCM_NOTIFICATION_CREATED_ON' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'FCM_NOTIFICATION_CREATED_ON' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_WEB_SOCKET_SUBSCRIPTION_ID' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_WEB_SOCKET_SUBSCRIPTION_ID' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IS_CLOULD_LINK_ENABLED' BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'IS_CLOULD_LINK_ENABLED' BOOLEAN NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 14;
            }
            // Step 15 probes CONTACT for CLOUDLINK_ID, and that single probe also decides whether
            // IS_LOCAL is added.
            if (version < 15){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"CONTACT\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"CONTACT\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("CLOUDLINK_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CONTACT' ADD 'CLOUDLINK_ID' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CONTACT' ADD 'CLOUDLINK_ID' TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                // The concatenation leaves a double space before BOOLEAN, which
                                // SQLite's parser ignores.
                                db.execSQL("ALTER TABLE 'CONTACT' ADD 'IS_LOCAL' " +" BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CONTACT' ADD 'IS_LOCAL' " +" BOOLEAN NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 15;
            }
            // Step 16 adds the nullable USER_INFO.CLOUD_LINK_ACCOUNT_ID text column.
            if(version< 16){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("CLOUD_LINK_ACCOUNT_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_ACCOUNT_ID' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_ACCOUNT_ID' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 16;
            }
            // Step 17 adds the nullable USER_INFO.CLOUD_LINK_USER_ID text column.
            if(version< 17){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("CLOUD_LINK_USER_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_USER_ID' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'CLOUD_LINK_USER_ID' TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 17;
            }
            // Step 18 adds CLOUD_LINK_IMMESSAGE.HAS_FAILED with default 0, so messages already
            // stored read as not failed.
            if(version< 18){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"CLOUD_LINK_IMMESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"CLOUD_LINK_IMMESSAGE\")", null);
                }
                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("HAS_FAILED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CLOUD_LINK_IMMESSAGE' ADD 'HAS_FAILED' " +" BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CLOUD_LINK_IMMESSAGE' ADD 'HAS_FAILED' " + " BOOLEAN NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 18;
            }
            // Step 19 adds IS_SMSENABLED to both USER_INFO and CONTACT, each behind its own probe
            // and its own cursor.
            if(version< 19){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("IS_SMSENABLED")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IS_SMSENABLED' " +" BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'IS_SMSENABLED' " + " BOOLEAN NOT NULL DEFAULT 0;");

                            }
                        }
                    }
                    cursor.close();
                }
                // A separate cursor variable holds the CONTACT probe, so the USER_INFO cursor
                // above stays closed and untouched.
                Cursor contactCursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    contactCursor = db.rawQuery("PRAGMA table_info(\"CONTACT\")", null);
                } else {
                    contactCursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"CONTACT\")", null);
                }

                if (null != contactCursor) {
                    contactCursor.moveToFirst();
                    int index = contactCursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (contactCursor.getString(index).equalsIgnoreCase("IS_SMSENABLED")) {
                                found = true;
                                break;
                            }
                        } while (contactCursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CONTACT' ADD 'IS_SMSENABLED' " +" BOOLEAN NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CONTACT' ADD 'IS_SMSENABLED' " + " BOOLEAN NOT NULL DEFAULT 0;");
                            }
                            // Contacts are deleted only in the pass that actually adds
                            // CONTACT.IS_SMSENABLED. Rerunning the step on a table that already
                            // has the column keeps its rows.
                            DaoMaster master = new DaoMaster(db);
                            DaoSession session = master.newSession();
                            session.getContactDao().deleteAll();
                        }
                    }
                    contactCursor.close();
                }
                version = 19;
            }
            // Step 20 probes USER_INFO for VENDORS, and that single probe also decides whether
            // SELECTED_VENDOR_ID (default 0) is added.
            if(version< 20){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("VENDORS")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'VENDORS' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'VENDORS'" + " TEXT;");
                            }
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'SELECTED_VENDOR_ID' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'SELECTED_VENDOR_ID'" + " INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 20;
            }
            // Step 21 adds VENDOR_ID to CONFERENCE, then adds CONFERENCE and VENDOR_ID to MESSAGE,
            // each table behind its own probe.
            if(version< 21){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // The table name is single-quoted here rather than double-quoted. SQLite
                    // resolves it to the same table, so the probe reads the same column list.
                    cursor = db.rawQuery("PRAGMA table_info('CONFERENCE')", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info('CONFERENCE')", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("VENDOR_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CONFERENCE' ADD 'VENDOR_ID' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CONFERENCE' ADD 'VENDOR_ID'" + " INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }
                Cursor messageCursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    messageCursor = db.rawQuery("PRAGMA table_info('MESSAGE')", null);
                } else {
                    messageCursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info('MESSAGE')", null);
                }

                if (null != messageCursor) {
                    messageCursor.moveToFirst();
                    int index = messageCursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            // MESSAGE.VENDOR_ID is the marker for both columns added below. When
                            // it is missing, the nullable CONFERENCE text column and VENDOR_ID
                            // (default 0) are added together.
                            if (messageCursor.getString(index).equalsIgnoreCase("VENDOR_ID")) {
                                found = true;
                                break;
                            }
                        } while (messageCursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'CONFERENCE' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'CONFERENCE'" + " TEXT;");
                            }

                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'MESSAGE' ADD 'VENDOR_ID' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'MESSAGE' ADD 'VENDOR_ID'" + " INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    messageCursor.close();
                }
                version = 21;
            }
            // Step 22 adds USER_INFO.SELECTED_VIDEO_VENDOR_ID with default 0.
            if(version< 22){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"USER_INFO\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"USER_INFO\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("SELECTED_VIDEO_VENDOR_ID")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'USER_INFO' ADD 'SELECTED_VIDEO_VENDOR_ID' INTEGER NOT NULL DEFAULT 0;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'USER_INFO' ADD 'SELECTED_VIDEO_VENDOR_ID'" + " INTEGER NOT NULL DEFAULT 0;");
                            }
                        }
                    }
                    cursor.close();
                }

                version = 22;
            }
            // Step 23 adds the nullable CLOUD_LINK_IMCONVERSATION.LAST_SEARCH_KEYWORD text column
            // to the table that step 14 ensures exists.
            if(version< 23){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"CLOUD_LINK_IMCONVERSATION\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"CLOUD_LINK_IMCONVERSATION\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("LAST_SEARCH_KEYWORD")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CLOUD_LINK_IMCONVERSATION' ADD 'LAST_SEARCH_KEYWORD' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CLOUD_LINK_IMCONVERSATION' ADD 'LAST_SEARCH_KEYWORD'" + " TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
                version = 23;
            }
            // Step 24 is the last step and adds the nullable CLOUD_LINK_IMMESSAGE.LOCAL_TIMESTAMP
            // text column. It does not advance version, because no later guard reads it.
            if(version< 24){
                Cursor cursor;
                if (!((Object) db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("PRAGMA table_info(\"CLOUD_LINK_IMMESSAGE\")", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, "PRAGMA table_info(\"CLOUD_LINK_IMMESSAGE\")", null);
                }

                if (null != cursor) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex("name");
                    if (-1 != index) {
                        boolean found = false;
                        do {
                            if (cursor.getString(index).equalsIgnoreCase("LOCAL_TIMESTAMP")) {
                                found = true;
                                break;
                            }
                        } while (cursor.moveToNext());

                        if (!found) {
                            //table structure is changed
                            if (!((Object) db instanceof SQLiteDatabase)) {
                                db.execSQL("ALTER TABLE 'CLOUD_LINK_IMMESSAGE' ADD 'LOCAL_TIMESTAMP' TEXT;");
                            } else {
                                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "ALTER TABLE 'CLOUD_LINK_IMMESSAGE' ADD 'LOCAL_TIMESTAMP'" + " TEXT;");
                            }
                        }
                    }
                    cursor.close();
                }
            }
            // Queued work runs in the order the steps added it, so re-encryption from step 2 comes
            // before the URL rewrite from step 4. For oldVersion 1 both run, for oldVersion 2 or 3
            // only the URL rewrite runs, and from 4 upward the list is empty.
            for (Runnable step : afterLastStep) {
                step.run();
            }
        } else {
            // Reached when newVersion is not above oldVersion; the parent's onUpgrade handles that
            // case instead of the numbered steps.
            super.onUpgrade(db, oldVersion, newVersion);
        }

        // NOTIF table is cleared whenever the target version is 4 or later
        if (newVersion >= 4) {
            // Runs after either branch above, so NOTIF is emptied even when the parent's upgrade
            // ran. For a newVersion of 3 or lower, the table is left alone.
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DELETE FROM 'NOTIF'");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM 'NOTIF'");
            }
        }
    }

    /**
     * Handles only a drop from version 3 to 2 or 1, by dropping every DaoMaster table (skipping
     * missing ones) and recreating all of them empty. Any other lower target leaves the database
     * as it is, and a newVersion that is not lower goes to the parent's onDowngrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBUpgradeHelper", "Downgrading schema from version " + oldVersion + " to " + newVersion);

        if (newVersion < oldVersion) {
            if (oldVersion == 3 && (newVersion == 2 || newVersion == 1)) {
                // Wraps the raw SQLiteDatabase in a DaoMaster so the static table helpers can use
                // its greenDAO Database view.
                DaoMaster master = new DaoMaster(db);
                DaoMaster.dropAllTables(master.getDatabase(), true);
                // false means plain CREATE TABLE without IF NOT EXISTS. That holds here because
                // the line before has just dropped every table, so all stored data is lost in this
                // downgrade.
                DaoMaster.createAllTables(master.getDatabase(), false);
            }
        } else {
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Reads the first USER_INFO row and passes user name, password, token, CloudLink token and
     * CloudLink refresh token each through DESHelper.recryptNew. It then writes all five back in
     * one update. It does nothing when the DAO is null or the table holds no rows.
     */
    private void updateEncryptions(DaoSession daoSession) {
        UserInfoDao dao = daoSession.getUserInfoDao();
        if (dao != null && !dao.queryBuilder().list().isEmpty()) {
            UserInfo userInfo = dao.queryBuilder().list().get(0);
            if (userInfo != null) {
                String oldValue = userInfo.getUserName();
                // oldValue is only a scratch slot for each field read in turn. Every result lands
                // in its own variable, and no setter runs until all five are computed, so an
                // exception midway leaves the entity unchanged.
                String newValue = DESHelper.recryptNew(oldValue);
                oldValue = userInfo.getPassword();
                String newPwd = DESHelper.recryptNew(oldValue);
                oldValue = userInfo.getToken();
                String newToken = DESHelper.recryptNew(oldValue);
                oldValue = userInfo.getCloudLinkToken();
                String newCloudLinkToken = DESHelper.recryptNew(oldValue);
                oldValue = userInfo.getCloudLinkRefreshToken();
                String newCloudLinkRefreshToken = DESHelper.recryptNew(oldValue);
                userInfo.setUserName(newValue);
                userInfo.setPassword(newPwd);
                userInfo.setToken(newToken);
                userInfo.setCloudLinkToken(newCloudLinkToken);
                userInfo.setCloudLinkRefreshToken(newCloudLinkRefreshToken);
                // One update writes the entity back to its row by key, storing all five new values
                // together.
                dao.update(userInfo);
            }
        }
    }
}
