package com.prisavik.teamwork.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.CloudLinkIMMessageDao;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.DashBoardAtMentionsDao;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Notif;
import com.prisavik.teamwork.schema.NotifDao;
import com.prisavik.teamwork.schema.TaskDao;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.service.DownloadFileImIntentService;
import com.prisavik.teamwork.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared across the app: network state, server URLs, dates, notification records,
 * avatars and mention text, contacts, files.
 */
public class CommonUtils {
    private static Logger log = Logger.getLogger(CommonUtils.class);

    /**
     * Where the sign-in page sends the browser back with "code" and "state" once the user signed
     * in; the sign-in screen hands that URL to WebSignInFragmentViewModel.onComplete.
     */
    private static final String LOGIN_REDIRECT_URI = "com.prisavik.teamwork://signin";
    private static final SecureRandom LOGIN_STATE_RANDOM = new SecureRandom();
    private static final String PREF_LOGIN_STATE = "login_state";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String PREF_DEVELOPMENT_SYSTEM = "development_system";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String SMC_PACKAGE_RA = "com.shoretel.RADialer";
    private static final String SMC_PACKAGE_CONNECT = "com.shoretel.connect";

    private static Boolean developmentSystem;

    // ---- network and environment -------------------------------------------------------------

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) WorkspaceApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the CloudLink development hosts are used; chosen at sign-in and kept across
     * restarts.
     */
    public static boolean isDevelopmentSystem() {
        if (developmentSystem == null) {
            developmentSystem = "true".equals(Preferences.getPreference(WorkspaceApp.getInstance(), PREF_DEVELOPMENT_SYSTEM));
        }
        return developmentSystem;
    }

    public static void setIsDevelopmentSystem(boolean isDevelopment) {
        developmentSystem = isDevelopment;
        Preferences.setPreference(WorkspaceApp.getInstance(), PREF_DEVELOPMENT_SYSTEM, String.valueOf(isDevelopment));
    }

    /**
     * The sign-in page of the authentication service for the given e-mail (OAuth code flow).
     */
    public static String getLoginUrl(String email) {
        return getAuthorizeUrl(email, null);
    }

    /**
     * The page where an expired password is changed; it ends with the same redirect as sign-in.
     */
    public static String getChangePasswordUrl() {
        return getAuthorizeUrl(Preferences.getPreference(WorkspaceApp.getInstance(), "email"), "change_password");
    }

    /**
     * The page where the password is updated; it ends with the same redirect as sign-in.
     */
    public static String getUpdatePasswordUrl() {
        return getAuthorizeUrl(Preferences.getPreference(WorkspaceApp.getInstance(), "email"), "update_password");
    }

    /**
     * The state sent with the last sign-in or password page; its redirect must carry it back. It is
     * stored, as the page outlives the process when Android reclaims it in the background.
     */
    public static String getLoginState() {
        return Preferences.getPreference(WorkspaceApp.getInstance(), PREF_LOGIN_STATE);
    }

    private static String getAuthorizeUrl(String loginHint, String prompt) {
        // A new unguessable state for each page, so a redirect that was not asked for here is refused.
        String loginState = new BigInteger(130, LOGIN_STATE_RANDOM).toString(32);
        Preferences.setPreference(WorkspaceApp.getInstance(), PREF_LOGIN_STATE, loginState);
        Uri.Builder builder = Uri.parse(VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.AUTH) + "/authorize").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("scope", "gauth")
                .appendQueryParameter("state", loginState)
                .appendQueryParameter("redirect_uri", LOGIN_REDIRECT_URI);
        if (!TextUtils.isEmpty(loginHint)) {
            builder.appendQueryParameter("login_hint", loginHint);
        }
        if (prompt != null) {
            builder.appendQueryParameter("prompt", prompt);
        }
        return builder.build().toString();
    }

    /**
     * The payload (second part) of a JWT as JSON text; "" when it cannot be read.
     */
    public static String jwtDecode(String jwt) {
        if (jwt == null) {
            return "";
        }
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) {
            return "";
        }
        try {
            return new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            log.error("jwtDecode: payload is not base64", e);
            return "";
        }
    }

    /**
     * Finds regex1 in html, then returns group 1 of regex2 found inside that match; "" when either
     * is missing.
     */
    public static String parseContent(String html, String regex1, String regex2) {
        if (html == null) {
            return "";
        }
        Matcher outer = Pattern.compile(regex1, Pattern.DOTALL).matcher(html);
        if (!outer.find()) {
            return "";
        }
        Matcher inner = Pattern.compile(regex2).matcher(outer.group(0));
        return inner.find() ? inner.group(1).trim() : "";
    }

    /**
     * The vendor ids of a /my/conferences/vendors reply ({"vendors":[{"vendor_id":..}]}) as
     * stored in UserInfo.vendors, e.g. "1,2" (read back by Vendor.fromStoreFormat).
     */
    public static String constructVendorsStoreFormat(JSONObject response) {
        if (response == null) {
            return "";
        }
        JSONArray vendors = response.optJSONArray("vendors");
        if (vendors == null) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < vendors.length(); i++) {
            JSONObject vendor = vendors.optJSONObject(i);
            if (vendor != null && vendor.has("vendor_id")) {
                ids.add(String.valueOf(vendor.optInt("vendor_id")));
            }
        }
        return TextUtils.join(",", ids);
    }

    // ---- dates -------------------------------------------------------------------------------

    /**
     * Epoch ms of a server date (ISO-8601); 0 for an empty or unreadable one.
     */
    public static long getMillisecondFromDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return ISODateTimeFormat.dateTimeParser().parseMillis(date.trim());
        } catch (IllegalArgumentException e) {
            log.debug("getMillisecondFromDate: unreadable date " + date);
            return 0;
        }
    }

    private static Date toDate(String date) {
        long ms = getMillisecondFromDate(date);
        return ms == 0 ? null : new Date(ms);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String toServerFormat(long ms) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }

    /**
     * Calendar date, used as the key of day headers and in "due" texts.
     */
    public static String getFormattedDate(String date) {
        Date d = toDate(date);
        return d == null ? "" : format("MMM d, yyyy", d);
    }

    public static String getFormattedTime(String date) {
        Date d = toDate(date);
        return d == null ? "" : format("h:mm a", d);
    }

    /**
     * The time in the server's date format, e.g. "2020-09-10T12:30:00.000Z".
     */
    public static String getFormattedTimeFromMs(long ms) {
        return toServerFormat(ms);
    }

    /**
     * Days from today to the date's day: 0 today, -1 yesterday, 1 tomorrow.
     */
    private static int daysFromToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        truncate(day);
        Calendar today = Calendar.getInstance();
        truncate(today);
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
    }

    private static void truncate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * "Today", "Yesterday", "Tomorrow", the weekday within a week, else month and day.
     */
    private static String relativeDayName(Date date) {
        Context context = WorkspaceApp.getInstance();
        int days = daysFromToday(date);
        if (days == 0) {
            return context.getString(R.string.today);
        } else if (days == -1) {
            return context.getString(R.string.yesterday);
        } else if (days == 1) {
            return context.getString(R.string.tomorrow);
        } else if (Math.abs(days) < 7) {
            return format("EEEE", date);
        }
        return format(isThisYear(date) ? "MMM d" : "MMM d, yyyy", date);
    }

    public static String getDayName(String date) {
        Date d = toDate(date);
        return d == null ? "" : relativeDayName(d);
    }

    /**
     * Header of a day in a message list: "Today", "Yesterday", else weekday and date.
     */
    public static String getDayNameForAllFragment(String date) {
        Date d = toDate(date);
        if (d == null) {
            return "";
        }
        int days = daysFromToday(d);
        if (days == 0 || days == -1) {
            return relativeDayName(d);
        }
        return format(isThisYear(d) ? "EEEE, MMM d" : "EEEE, MMM d, yyyy", d);
    }

    /**
     * Day name and time of a task date, e.g. "Tomorrow, 5:00 PM".
     */
    public static String getDayNameTasks(String date) {
        Date d = toDate(date);
        return d == null ? "" : relativeDayName(d) + ", " + format("h:mm a", d);
    }

    public static String getMonthAndDate(String date) {
        Date d = toDate(date);
        return d == null ? "" : format("MMM d", d);
    }

    /**
     * Day name and time; today's dates start with the "today" text.
     */
    public static String getDateAndTime(String date) {
        Date d = toDate(date);
        return d == null ? null : relativeDayName(d) + ", " + format("h:mm a", d);
    }

    public static String getDateName(String date) {
        Date d = toDate(date);
        return d == null ? null : relativeDayName(d);
    }

    /**
     * E.g. "5 minutes ago"; "" for no time.
     */
    public static String getTimeAgo(long ms) {
        if (ms <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(ms, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static boolean isDueDatePassed(String dueDate) {
        long due = getMillisecondFromDate(dueDate);
        return due != 0 && due < System.currentTimeMillis();
    }

    /**
     * True when incoming is not older than stored, or nothing is stored.
     */
    public static boolean isDateTimeInSequence(String stored, String incoming) {
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        return getMillisecondFromDate(incoming) >= getMillisecondFromDate(stored);
    }

    public static String getCurrentStringFromDate() {
        return toServerFormat(System.currentTimeMillis());
    }

    public static String getDateStringFromDate() {
        return toServerFormat(System.currentTimeMillis());
    }

    public static String getStringFromDate() {
        return toServerFormat(System.currentTimeMillis());
    }

    public static String getWssTimeStamp() {
        return toServerFormat(System.currentTimeMillis());
    }

    // ---- notification records (NOTIF table) --------------------------------------------------

    private static NotifDao getNotifDao() {
        return WorkspaceApp.getInstance().getDaoMaster().newSession().getNotifDao();
    }

    /**
     * Notifications of undelivered messages are recorded against a local message id, which starts
     * with the workspace or conversation id.
     */
    private static WhereCondition undeliveredCondition(String jid) {
        return new WhereCondition.StringCondition("MSG_ID LIKE ?", jid + "_%");
    }

    /**
     * The highest notification id in use, 0 when none.
     */
    public static int getLastNotifId() {
        List<Notif> list = getNotifDao().queryBuilder().orderDesc(NotifDao.Properties.NotifId).limit(1).list();
        return list.isEmpty() ? 0 : list.get(0).getNotifId();
    }

    /**
     * Records a shown notification; a notification id that is shown again replaces its record.
     */
    public static void setLastNotifId(int notifId, String msgKey, String jid) {
        NotifDao dao = getNotifDao();
        dao.deleteInTx(dao.queryBuilder().where(NotifDao.Properties.NotifId.eq(notifId)).list());
        dao.insert(new Notif(null, notifId, msgKey, jid));
    }

    public static int getNotifIdForMsgId(String msgKey) {
        if (msgKey == null) {
            return -1;
        }
        List<Notif> list = getNotifDao().queryBuilder().where(NotifDao.Properties.MsgId.eq(msgKey)).limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getNotifId();
    }

    /**
     * A message notification of the workspace or conversation (not one of undelivered messages);
     * -1 when none.
     */
    public static int getNotifIdForWsJid(String jid) {
        if (jid == null) {
            return -1;
        }
        QueryBuilder<Notif> qb = getNotifDao().queryBuilder();
        List<Notif> list = qb.where(NotifDao.Properties.WsJid.eq(jid),
                qb.or(NotifDao.Properties.MsgId.isNull(), new WhereCondition.StringCondition("MSG_ID NOT LIKE ?", jid + "_%")))
                .limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getNotifId();
    }

    /**
     * The notification of undelivered messages of a workspace or plain IM conversation; -1 when
     * none.
     */
    public static int getNotificationIdForUndeliveredMessagesInWs(String jid) {
        if (jid == null) {
            return -1;
        }
        List<Notif> list = getNotifDao().queryBuilder()
                .where(NotifDao.Properties.WsJid.eq(jid), undeliveredCondition(jid)).limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getNotifId();
    }

    /**
     * The notification of undelivered CloudLink messages of a conversation: -1 when none, -2 when
     * more than one is recorded (the caller clears them).
     */
    public static int getNotificationIdForUndeliveredCLMessagesInConv(String convId) {
        List<Notif> list = getUndeliveredCLNotifs(convId);
        if (list.isEmpty()) {
            return -1;
        }
        return list.size() > 1 ? -2 : list.get(0).getNotifId();
    }

    /**
     * CloudLink undelivered messages are local ids or failed messages.
     */
    private static List<Notif> getUndeliveredCLNotifs(String convId) {
        if (convId == null) {
            return new ArrayList<>();
        }
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        List<String> failedIds = new ArrayList<>();
        for (CloudLinkIMMessage message : session.getCloudLinkIMMessageDao().queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(convId),
                        CloudLinkIMMessageDao.Properties.HasFailed.eq(true)).list()) {
            failedIds.add(message.getImMsgId());
        }
        QueryBuilder<Notif> qb = session.getNotifDao().queryBuilder();
        qb.where(NotifDao.Properties.WsJid.eq(convId));
        if (failedIds.isEmpty()) {
            qb.where(undeliveredCondition(convId));
        } else {
            qb.whereOr(undeliveredCondition(convId), NotifDao.Properties.MsgId.in(failedIds));
        }
        return qb.list();
    }

    public static void deleteNotifForNotifId(int notifId) {
        NotifDao dao = getNotifDao();
        dao.deleteInTx(dao.queryBuilder().where(NotifDao.Properties.NotifId.eq(notifId)).list());
    }

    /**
     * Cancels and forgets the notifications of messages that have been read.
     */
    public static void clearReadNotifications(List<String> msgIds) {
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        NotifDao dao = getNotifDao();
        cancelAndDelete(dao, dao.queryBuilder().where(NotifDao.Properties.MsgId.in(msgIds)).list());
    }

    public static void clearUndeliveredCLImNotifications(String convId) {
        cancelAndDelete(getNotifDao(), getUndeliveredCLNotifs(convId));
    }

    /**
     * Cancels and forgets the undelivered-message notification of a workspace or conversation.
     */
    public static void clearUndeliveredMessages(String jid) {
        if (jid == null) {
            return;
        }
        NotifDao dao = getNotifDao();
        cancelAndDelete(dao, dao.queryBuilder().where(NotifDao.Properties.WsJid.eq(jid), undeliveredCondition(jid)).list());
    }

    private static void cancelAndDelete(NotifDao dao, List<Notif> notifs) {
        NotificationManager manager = (NotificationManager) WorkspaceApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notif notif : notifs) {
            if (manager != null) {
                manager.cancel(notif.getNotifId());
            }
        }
        dao.deleteInTx(notifs);
    }

    /**
     * The notifications recorded for a workspace or conversation. With isIm false the
     * notification of undelivered messages is left out, as it stays until they are sent.
     */
    public static List<Notif> getNotificationList(String convId, boolean isIm) {
        if (convId == null) {
            return new ArrayList<>();
        }
        QueryBuilder<Notif> qb = getNotifDao().queryBuilder().where(NotifDao.Properties.WsJid.eq(convId));
        if (!isIm) {
            qb.where(qb.or(NotifDao.Properties.MsgId.isNull(), new WhereCondition.StringCondition("MSG_ID NOT LIKE ?", convId + "_%")));
        }
        return qb.list();
    }

    /**
     * Launcher badge count: new mentions plus new open tasks assigned to the user.
     */
    public static int getUnreadTaskMentionCount() {
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            return 0;
        }
        DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
        long mentions = session.getDashBoardAtMentionsDao().queryBuilder()
                .where(DashBoardAtMentionsDao.Properties.IsNew.eq(true), DashBoardAtMentionsDao.Properties.MsgDeleted.eq(false))
                .count();
        long tasks = 0;
        UserInfo me = WorkspaceApp.getInstance().getMyInfo();
        if (me != null && me.getJabberId() != null) {
            tasks = session.getTaskDao().queryBuilder()
                    .where(TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.State.eq("open"),
                            TaskDao.Properties.Assignee.eq(me.getJabberId()))
                    .count();
        }
        return (int) (mentions + tasks);
    }

    // ---- avatars and text --------------------------------------------------------------------

    private static final int[] AVATAR_COLORS = {R.color.colorPrimary, R.color.cerulean, R.color.chartreuse,
            R.color.light_red, R.color.tomato, R.color.steel_grey, R.color.colorAccent, R.color.charcoal_grey,
            R.color.bg_today_date};

    /**
     * The same colour for the same id every time.
     */
    public static int getAvatarColor(Context context, String id) {
        int index = id == null ? 0 : Math.abs(id.toLowerCase(Locale.US).hashCode() % AVATAR_COLORS.length);
        return ContextCompat.getColor(context, AVATAR_COLORS[index]);
    }

    /**
     * Initials: of the first and last word for a person, of the first two words (or the first two
     * letters of a single word) for a workspace.
     */
    public static String getAvatarText(String name, boolean isPerson) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            String second = isPerson ? words[words.length - 1] : words[1];
            sb.appendCodePoint(second.codePointAt(0));
        } else if (!isPerson && words[0].codePointCount(0, words[0].length()) > 1) {
            sb.appendCodePoint(words[0].codePointAt(words[0].offsetByCodePoints(0, 1)));
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Message text with its mentions as "@name". The parts are the text split at "</a>", so each
     * part ends with at most one opening anchor; mention anchors point at "jid:&lt;user&gt;".
     */
    public static SpannableStringBuilder getAtMentionSpanString(Context context, String[] parts) {
        return buildMentionText(parts, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Same as getAtMentionSpanString, with bold mentions only (for notifications).
     */
    public static SpannableStringBuilder getAtMentionSpanStringGCM(String[] parts) {
        return buildMentionText(parts, 0);
    }

    /**
     * Mention markup turned into plain "@name" text.
     */
    public static String msgMentionFormating(String message) {
        if (message == null) {
            return null;
        }
        return buildMentionText(message.split("</a>"), 0).toString();
    }

    private static final Pattern ANCHOR = Pattern.compile("<a\\s+href=[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    private static SpannableStringBuilder buildMentionText(String[] parts, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (parts == null) {
            return sb;
        }
        for (String part : parts) {
            Matcher m = ANCHOR.matcher(part);
            if (!m.find()) {
                sb.append(part);
                continue;
            }
            sb.append(part.substring(0, m.start()));
            String href = m.group(1);
            String text = part.substring(m.end());
            if (!href.startsWith("jid:")) {
                sb.append(text.isEmpty() ? href : text);
                continue;
            }
            String jid = href.substring(4);
            if (text.isEmpty() || ContactHandler.getContactFromJid(jid) != null) {
                text = "@" + ContactHandler.getUserName(jid);
            }
            int start = sb.length();
            sb.append(text);
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color != 0) {
                sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * A short code that tells unknown users apart: the last four letters or digits of the id.
     */
    public static String getUnknownCode(String jid) {
        if (jid == null) {
            return "";
        }
        String s = jid.split("@")[0].replaceAll("[^A-Za-z0-9]", "");
        return (s.length() <= 4 ? s : s.substring(s.length() - 4)).toUpperCase(Locale.US);
    }

    // ---- conversations -----------------------------------------------------------------------

    /**
     * The other participants of a conversation, from its stored JSON array of ids; empty for none.
     */
    public static List<String> getConversationParticipants(String participantsJson) {
        if (TextUtils.isEmpty(participantsJson)) {
            return new ArrayList<>();
        }
        try {
            return getListOfParticipants(new JSONArray(participantsJson));
        } catch (JSONException e) {
            log.error("getConversationParticipants: not a JSON array", e);
            return new ArrayList<>();
        }
    }

    /**
     * The ids of the array without the user's own jid and CloudLink id.
     */
    public static List<String> getListOfParticipants(JSONArray participants) {
        List<String> list = new ArrayList<>();
        if (participants == null) {
            return list;
        }
        UserInfo me = WorkspaceApp.getInstance().getMyInfo();
        String myJid = me != null ? me.getJabberId() : null;
        String myClId = me != null ? me.getCloudLinkUserId() : null;
        for (int i = 0; i < participants.length(); i++) {
            String id = participants.optString(i);
            if (TextUtils.isEmpty(id) || id.equalsIgnoreCase(myJid) || id.equalsIgnoreCase(myClId)) {
                continue;
            }
            list.add(id);
        }
        return list;
    }

    /**
     * Lower-case names and ids of the other participants, for searching.
     */
    public static String getAllParticipantsInConversation(String participantsJson) {
        StringBuilder sb = new StringBuilder();
        for (String id : getConversationParticipants(participantsJson)) {
            sb.append(ContactHandler.getUserName(id)).append(' ').append(id).append(' ');
        }
        return sb.toString().toLowerCase(Locale.getDefault());
    }

    public static String getAllParticipantsInCLConversation(String participantsJson) {
        StringBuilder sb = new StringBuilder();
        for (String id : getConversationParticipants(participantsJson)) {
            sb.append(getParticipantName(id)).append(' ').append(id).append(' ');
        }
        return sb.toString().toLowerCase(Locale.getDefault());
    }

    /**
     * Name of a participant id: a CloudLink id is looked up as a contact; an unknown phone number
     * is shown as it is.
     */
    private static String getParticipantName(String id) {
        String jid = ContactHandler.getContactFromCLId(id);
        if (jid.matches("^\\+[0-9]+$")) {
            return jid;
        }
        return ContactHandler.getUserName(jid);
    }

    /**
     * Title of a conversation: the other participants' names.
     */
    public static String getUserNameForConversation(String participantsJson) {
        List<String> names = new ArrayList<>();
        for (String id : getConversationParticipants(participantsJson)) {
            names.add(getParticipantName(id));
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Title from a list of jids or contacts.
     */
    public static String getUserNameForConversationNew(List<?> users) {
        List<String> names = new ArrayList<>();
        if (users != null) {
            for (Object user : users) {
                if (user instanceof Contact) {
                    names.add(ContactHandler.getContactFullName((Contact) user));
                } else if (user != null) {
                    names.add(ContactHandler.getUserName(user.toString()));
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Posts text to a workspace; when it fails it is kept as undelivered.
     */
    public static void postMessageWs(String text, String wsJid) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", text);
        } catch (JSONException e) {
            log.error("postMessageWs", e);
            return;
        }
        String now = getCurrentStringFromDate();
        UserInfo me = WorkspaceApp.getInstance().getMyInfo();
        Message message = new Message(null, null, wsJid, me != null ? me.getJabberId() : null, null, text, now, now,
                false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                false, false, null, null, null, -1);
        VolleyHelperClass.postMessage(json, wsJid, message);
    }

    // ---- calls, mail, contacts ---------------------------------------------------------------

    /**
     * Link for the desk phone app that dials the number.
     */
    public static String getCallString(String tel) {
        return "tel:" + (tel == null ? "" : tel.replaceAll("[\\s()\\-]", ""));
    }

    /**
     * Link for the desk phone app that opens a chat with the addresses.
     */
    public static String getIMString(String[] addresses) {
        List<String> list = new ArrayList<>();
        if (addresses != null) {
            for (String address : addresses) {
                if (!TextUtils.isEmpty(address)) {
                    list.add(address);
                }
            }
        }
        return "im:" + TextUtils.join(",", list);
    }

    /**
     * Opens the link in whichever of the two desk phone apps is installed.
     */
    public static void callSMCApplication(Context context, String link) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(isPackageInstalled(SMC_PACKAGE_CONNECT, pm) ? SMC_PACKAGE_CONNECT : SMC_PACKAGE_RA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log.error("callSMCApplication: no app for " + link, e);
        }
    }

    /**
     * Offers to install the desk phone app from the store.
     */
    public static void dialogIfNoSMC(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.smc_not_installed)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SMC_PACKAGE_CONNECT));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + SMC_PACKAGE_CONNECT)));
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void callNativeDialer(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log.error("callNativeDialer: no dialer", e);
        }
    }

    public static void callEmailClient(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log.error("callEmailClient: no mail app", e);
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds the device contacts whose number matches the given one. getNumber() is the number in
     * E.164 form, getDisplayNumber() as stored in the contact.
     */
    public static void displayContacts(PhoneNumberUtil phoneUtil, String number, List<ImSearchUserContact> out) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        String region = Locale.getDefault().getCountry();
        ContentResolver resolver = WorkspaceApp.getInstance().getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return;
            }
            Resources res = WorkspaceApp.getInstance().getResources();
            while (cursor.moveToNext()) {
                String contactNumber = cursor.getString(2);
                if (TextUtils.isEmpty(contactNumber)) {
                    continue;
                }
                PhoneNumberUtil.MatchType match = phoneUtil.isNumberMatch(number, contactNumber);
                if (match != PhoneNumberUtil.MatchType.EXACT_MATCH && match != PhoneNumberUtil.MatchType.NSN_MATCH
                        && match != PhoneNumberUtil.MatchType.SHORT_NSN_MATCH) {
                    continue;
                }
                String e164 = contactNumber;
                try {
                    Phonenumber.PhoneNumber parsed = phoneUtil.parse(contactNumber, region);
                    e164 = phoneUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
                } catch (NumberParseException e) {
                    log.debug("displayContacts: cannot normalise " + contactNumber);
                }
                String type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(res, cursor.getInt(3), cursor.getString(4)).toString();
                String name = cursor.getString(1);
                out.add(new ImSearchUserContact(cursor.getString(0), name == null ? "" : name, e164, contactNumber, type,
                        true, null, true));
            }
        }
    }

    // ---- EULA --------------------------------------------------------------------------------

    /**
     * Shows the licence agreement with a link to its text. Accept records the acceptance on the
     * server (the result arrives as EulaEvent); decline signs the user out. It must be answered,
     * on the sign-in screen (fromLogin) as over any other: Back and taps outside leave it open.
     */
    public static AlertDialog getEulaAlertDialog(BaseActivity activity, String url, boolean fromLogin) {
        TextView message = new TextView(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(Html.fromHtml(activity.getString(R.string.eula_message, url)));
        message.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.eula_title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (d, which) -> VolleyHelperClass.setEulaFlag())
                .setNegativeButton(R.string.decline, (d, which) -> WorkspaceApp.getInstance().logout(activity))
                .create();
        dialog.setOnDismissListener(d -> WorkspaceApp.getInstance().setEulaShowing(false));
        WorkspaceApp.getInstance().setEulaShowing(true);
        dialog.show();
        return dialog;
    }

    // ---- files -------------------------------------------------------------------------------

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_DOC = 1;
    private static final int TYPE_PDF = 2;
    private static final int TYPE_SHEET = 3;
    private static final int TYPE_SLIDES = 4;
    private static final int TYPE_IMAGE = 5;
    private static final int TYPE_AUDIO = 6;
    private static final int TYPE_VIDEO = 7;
    private static final int TYPE_ARCHIVE = 8;

    /**
     * Extension for a MIME type ("application/pdf" gives "pdf"); an extension stays as it is.
     */
    private static String toExtension(String extOrMime) {
        if (TextUtils.isEmpty(extOrMime)) {
            return "";
        }
        String value = extOrMime.trim().toLowerCase(Locale.US);
        if (value.contains("/")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(value);
            if (ext != null) {
                return ext;
            }
            return value.substring(0, value.indexOf('/'));
        }
        return value.startsWith(".") ? value.substring(1) : value;
    }

    private static int getFileType(String extOrMime) {
        String ext = toExtension(extOrMime);
        switch (ext) {
            case "doc": case "docx": case "odt": case "rtf": case "txt": case "pages":
                return TYPE_DOC;
            case "pdf":
                return TYPE_PDF;
            case "xls": case "xlsx": case "ods": case "csv": case "numbers":
                return TYPE_SHEET;
            case "ppt": case "pptx": case "odp": case "key":
                return TYPE_SLIDES;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "tif": case "tiff": case "webp": case "heic":
            case "image":
                return TYPE_IMAGE;
            case "mp3": case "wav": case "m4a": case "aac": case "ogg": case "flac": case "amr": case "audio":
                return TYPE_AUDIO;
            case "mp4": case "mov": case "avi": case "mkv": case "3gp": case "webm": case "wmv": case "video":
                return TYPE_VIDEO;
            case "zip": case "rar": case "7z": case "tar": case "gz": case "tgz":
                return TYPE_ARCHIVE;
            default:
                return TYPE_OTHER;
        }
    }

    public static int getFileMimeTypeDrawable(String extOrMime) {
        switch (getFileType(extOrMime)) {
            case TYPE_DOC:
                return R.drawable.ic_file_document;
            case TYPE_PDF:
                return R.drawable.ic_file_pdf;
            case TYPE_SHEET:
                return R.drawable.ic_file_spreadsheet;
            case TYPE_SLIDES:
                return R.drawable.ic_file_presentation;
            case TYPE_IMAGE:
                return R.drawable.ic_file_image;
            case TYPE_AUDIO:
                return R.drawable.ic_file_audio;
            case TYPE_VIDEO:
                return R.drawable.ic_file_video;
            case TYPE_ARCHIVE:
                return R.drawable.ic_file_archive;
            default:
                return R.drawable.ic_generic;
        }
    }

    /**
     * Label shown on the file icon: the extension in capitals, at most four letters.
     */
    public static CharSequence getFileMimeTxt(Resources resources, String ext) {
        String value = toExtension(ext).toUpperCase(Locale.US);
        return value.length() > 4 ? value.substring(0, 4) : value;
    }

    /**
     * Colour of the icon label for the file type.
     */
    public static int getFileMimeTypeColor(String ext) {
        switch (getFileType(ext)) {
            case TYPE_DOC:
                return Color.parseColor("#2B579A");
            case TYPE_PDF:
                return Color.parseColor("#D32F2F");
            case TYPE_SHEET:
                return Color.parseColor("#217346");
            case TYPE_SLIDES:
                return Color.parseColor("#D24726");
            case TYPE_IMAGE:
                return Color.parseColor("#7B1FA2");
            case TYPE_AUDIO:
                return Color.parseColor("#F57C00");
            case TYPE_VIDEO:
                return Color.parseColor("#C2185B");
            case TYPE_ARCHIVE:
                return Color.parseColor("#795548");
            default:
                return Color.parseColor("#607D8B");
        }
    }

    /**
     * E.g. 512 B, 1.5 KB, 2.0 MB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /**
     * File system path of a content or file URI (documents, downloads, media); null when it has
     * none. selection narrows the _data lookup of a plain content URI.
     */
    public static String getPath(Context context, Uri uri, String selection) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                if ("primary".equalsIgnoreCase(split[0])) {
                    String rest = split.length > 1 ? split[1] : "";
                    return Environment.getExternalStorageDirectory() + (rest.isEmpty() ? "" : "/" + rest);
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, TextUtils.isEmpty(selection) ? null : selection, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (IllegalArgumentException | SecurityException e) {
            log.debug("getDataColumn: no path for " + uri);
        }
        return null;
    }

    /**
     * Media store URI of a picture file; the file is added to the media store when it is not
     * there yet. Null when the file does not exist.
     */
    public static Uri getFileContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        }
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Saves the chat file chosen in the files list (WorkspaceApp.getImFile) into the folder the
     * user picked: copied when it was downloaded before, downloaded into it otherwise.
     */
    public static void copyImFileToDest(String destPath, Activity activity) {
        CloudLinkImFile imFile = WorkspaceApp.getInstance().getImFile();
        if (imFile == null || TextUtils.isEmpty(destPath)) {
            return;
        }
        File source = new File(Constants.wsFileLocation, imFile.getFileId() + "_" + imFile.getFileName());
        File target = new File(destPath, new File(imFile.getFileName()).getName());
        if (source.exists()) {
            new Thread(() -> {
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    log.debug("copyImFileToDest: saved " + target.getAbsolutePath());
                } catch (IOException e) {
                    log.error("copyImFileToDest: copy failed", e);
                }
            }).start();
        } else {
            Intent intent = new Intent(activity, DownloadFileImIntentService.class);
            intent.putExtra("jId", imFile.getConversationId());
            intent.putExtra("fileId", imFile.getFileId());
            intent.putExtra("filename", imFile.getFileName());
            intent.putExtra("filePath", destPath);
            intent.putExtra("actionType", "download");
            activity.startService(intent);
        }
    }

    /**
     * Creates the folder for downloaded and shared files.
     */
    public static void createDirectory() {
        File dir = new File(Constants.wsFileLocation);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            log.error("createDirectory: cannot create " + dir.getAbsolutePath());
        }
    }

    /**
     * Deletes everything stored for the signed-in user: all tables, notifications, the
     * username-change flag and the app's cached state. The e-mail of the last sign-in is kept.
     */
    public static void dataClear() {
        WorkspaceApp app = WorkspaceApp.getInstance();
        DaoSession session = app.getDaoMaster().newSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
        NotificationManagerCompat.from(app).cancelAll();
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().apply();
        app.clearUserState();
    }

    /** Second step of an avatar upload: the Base64 JPEG goes to the upload URL the server handed out, off the main thread. */
    public static void uploadAvatar(String avatarData, String uploadUrl) {
        JSONObject upload = new JSONObject();
        try {
            upload.put("data", avatarData).put("filename", "avatar.jpeg");
        } catch (JSONException e) {
            log.error("avatar upload", e);
        }
        new Thread(() -> VolleyHelperClass.updateAvatar(upload, uploadUrl)).start();
    }
}
