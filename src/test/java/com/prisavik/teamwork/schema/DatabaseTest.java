/*
 * Robolectric tests of the greenDAO schema that write rows, reopen the database through a new
 * DaoMaster and session, and check what the queries return: replaced duplicates, a to-many
 * relation, a subscription flag derived from affiliations, and an upgrade from version 1. The
 * helper open() is the single entry point for the schema-created databases, so every read goes
 * through DBUpgradeHelper. The upgrade test builds version-1 tables by hand with createOld, stamps
 * the file as version 1 and closes it, so that the next open() runs the helper's upgrade steps on
 * it.
 */
package com.prisavik.teamwork.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.utilities.DBUpgradeHelper;
import com.prisavik.teamwork.utilities.DESHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Each call builds a new DaoMaster and session over the named file, so a read through it comes
     * from the database and not from entities cached by an earlier session.
     */
    private static DaoSession open(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return new DaoMaster(new DBUpgradeHelper(context, name).getWritableDb()).newSession();
    }

    @Test
    public void messageKeepsItsReactions() {
        DaoSession session = open("schema-test.db");
        session.getMessageDao().insertOrReplaceInTx(
                msg("ws1@x-1"), msg("ws1@x-2"), msg("ws1@x-1")); // same MESSAGE_ID replaces
        // Two reactions point at ws1@x-1 and one at ws1@x-2, so the first message below must carry
        // exactly two.
        session.getReactionDao().insertInTx(new Reaction(null, "ws1@x-1", "ann@x", "like"),
                new Reaction(null, "ws1@x-1", "bob@x", "love"), new Reaction(null, "ws1@x-2", "ann@x", "like"));

        DaoSession fresh = open("schema-test.db");
        // Only two message rows exist after the replacing insert; both must pass the isNew and
        // not-deleted filter, and ascending MESSAGE_ID puts ws1@x-1 first.
        List<Message> messages = fresh.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.IsNew.eq(true), MessageDao.Properties.MsgDeleted.eq(false))
                .orderAsc(MessageDao.Properties.MessageId).list();
        assertEquals(2, messages.size());
        List<Reaction> reactions = messages.get(0).getMsgReactions();
        assertEquals(2, reactions.size());
        // The test expects the first reaction to be ann's "like", the one inserted first for that
        // message.
        assertEquals("like", reactions.get(0).getReactionType());
    }

    @Test
    public void taskQueriedByStateAndIsNew() {
        DaoSession session = open("schema-test.db");
        // The second t1 replaces the first; t2 fails the isNew filter and t3 the state filter,
        // which leaves one row.
        session.getTaskDao().insertOrReplaceInTx(task("t1", "open", true), task("t2", "open", false),
                task("t3", "completed", true), task("t1", "open", true));
        List<Task> tasks = open("schema-test.db").getTaskDao().queryBuilder()
                .where(TaskDao.Properties.State.eq("open"), TaskDao.Properties.IsNew.eq(true)).list();
        assertEquals(1, tasks.size());
        assertEquals("t1", tasks.get(0).getTaskId());
        assertTrue(tasks.get(0).getIsNew());
    }

    @Test
    public void teamSubscribedFromAffiliation() {
        // Uses the app's own DaoMaster rather than open(), so the affiliations land where a Team's
        // subscription lookup reads them.
        WorkspaceAffiliationDao affiliations = WorkspaceApp.getInstance().getDaoMaster().newSession().getWorkspaceAffiliationDao();
        affiliations.insertInTx(new WorkspaceAffiliation(null, "ws1@x", "member"), new WorkspaceAffiliation(null, "ws2@x", "none"));
        // "member" counts as subscribed; "none" and a jid with no affiliation row do not.
        assertTrue(team("ws1@x").getSubscribed());
        assertFalse(team("ws2@x").getSubscribed());
        assertFalse(team("ws3@x").getSubscribed());
    }

    @Test
    public void upgradeFromVersion1KeepsUserInfo() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase raw = context.openOrCreateDatabase("schema-v1.db", Context.MODE_PRIVATE, null);
        // StandardDatabase wraps the raw SQLiteDatabase so that greenDAO's DaoConfig and execSQL
        // can be used on it.
        Database db = new StandardDatabase(raw);
        // Version 1: the tables the upgrade steps alter, without the columns those steps add.
        createOld(db, MessageDao.class, "FILE_SIZE", "MSG_DELETED", "IN_REPLY_TO_MESSAGE", "ACTIVITY", "CONFERENCE", "VENDOR_ID");
        createOld(db, DashBoardAtMentionsDao.class, "MSG_DELETED");
        createOld(db, TeamDao.class, "WS_NOTIFICATION_PREFERENCE");
        createOld(db, ContactDao.class, "CLOUDLINK_ID", "IS_LOCAL", "IS_SMSENABLED");
        createOld(db, UserInfoDao.class, "TENANT_ID", "IS_IM_ENABLED", "IM_END_POINT", "IS_EULA_ACCEPTED", "CLOUD_LINK_TOKEN",
                "CLOUD_LINK_REFRESH_TOKEN", "CLOUD_LINK_WEB_SOCKET_URL", "FCM_SUBSCRIPTION_ID", "FCM_NOTIFICATION_CREATED_ON",
                "CLOUD_LINK_WEB_SOCKET_SUBSCRIPTION_ID", "CLOUD_LINK_ACCOUNT_ID", "CLOUD_LINK_USER_ID", "IS_CLOULD_LINK_ENABLED",
                "IS_SMSENABLED", "VENDORS", "SELECTED_VENDOR_ID", "SELECTED_VIDEO_VENDOR_ID");
        // The assertions below expect the upgrade to leave JABBER_ID and GCMREG_SENT as they are,
        // to DES-encrypt USER_NAME and to replace this ABC_SERVER value.
        db.execSQL("INSERT INTO USER_INFO (_id, JABBER_ID, USER_NAME, GCMREG_SENT, ABC_SERVER) VALUES (0, ?, ?, 1, ?)",
                new Object[]{"ann@x", "ann@example.com", "https://clientstart.sky.company.example/clientauth"});
        // Setting SQLite's user_version to 1 makes the helper see an old schema on the next open;
        // the handle is closed so that the helper opens the file itself.
        raw.setVersion(1);
        raw.close();

        List<UserInfo> rows = open("schema-v1.db").getUserInfoDao().loadAll();
        assertEquals(1, rows.size());
        UserInfo info = rows.get(0);
        assertEquals("ann@x", info.getJabberId());
        assertTrue(info.getGCMRegSent());
        assertEquals("ann@example.com", DESHelper.decryptIt(info.getUserName()));
        assertEquals("https://auth.company.example", info.getAbcServer());
    }

    /**
     * Creates a DAO's table as it looked before later columns were added: every property in the
     * DaoConfig becomes a column unless its column name is in addedLater. The key becomes INTEGER
     * PRIMARY KEY, String columns become TEXT, and every other type becomes INTEGER NOT NULL, so
     * booleans are stored as 0 or 1.
     */
    private static void createOld(Database db, Class<? extends AbstractDao<?, ?>> dao, String... addedLater) {
        DaoConfig config = new DaoConfig(db, dao);
        List<String> columns = new ArrayList<>();
        for (Property p : config.properties) {
            // Matches on exact column names, so a name in addedLater that the DAO does not have is
            // ignored.
            if (!Arrays.asList(addedLater).contains(p.columnName)) {
                columns.add(p.columnName + (p.primaryKey ? " INTEGER PRIMARY KEY" : p.type == String.class ? " TEXT" : " INTEGER NOT NULL"));
            }
        }
        db.execSQL("CREATE TABLE " + config.tablename + " (" + TextUtils.join(",", columns) + ")");
    }

    /**
     * Fixed workspace ws1@x, sender ann@x and text "hi"; only the MESSAGE_ID varies, which is what
     * the replace test relies on.
     */
    private static Message msg(String id) {
        return new Message(null, id, "ws1@x", "ann@x", null, "hi", "2020-01-01", "2020-01-01", false, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, false, true, null, null, null, -1);
    }

    private static Task task(String id, String state, boolean isNew) {
        return new Task(null, id, "ws1@x", "ann@x", "title", "", "2020-01-01", "2020-01-01", "ann@x", "ann@x", "high", state, "", isNew, false);
    }

    /**
     * Builds a Team that is never inserted, with the jid passed for both of its first two text
     * fields.
     */
    private static Team team(String jid) {
        return new Team(null, jid, jid, null, null, null, null, null, null, null, null, null, 0, 0, 0, null, null, 0);
    }
}
