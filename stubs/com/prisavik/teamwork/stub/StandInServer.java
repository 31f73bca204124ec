package com.prisavik.teamwork.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: the sign-in service (authorize, token),
 * the service locator, the channel server and its websocket, and the CloudLink admin/notification
 * calls, served over TLS on 127.0.0.1:443 from an in-memory store. The CloudLink host names reach
 * it through the JVM's hosts file (stubs/hosts, -Djdk.net.hosts.file); its certificate is made at
 * start and trusted through javax.net.ssl.trustStore. What it answers comes from what was stored through it.
 * It also serves the app store's details page (STORE_HOST, /store/apps/details?id=...) with the latest
 * version it holds (setStoreVersion, by a test or the start; none = a page without a version).
 */
public class StandInServer extends Dispatcher {

    /** The service locator URL a user types on the login screen (without the https:// prefix). */
    public static final String LOCATOR_HOST = "127.0.0.1";
    private static final String BASE = "https://" + LOCATOR_HOST;
    private static final String CHANNEL = "/ch";
    /** The app store's host, which CheckForUpdateService reads the latest version from. */
    public static final String STORE_HOST = "play.google.com";
    /** Where the notifications MQTT (websocket, TLS) is to be served; POST /connections names it. */
    public static final int MQTT_PORT = 8884;
    private static final long LONG_POLL_MS = 20000;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static StandInServer instance;
    private static final java.util.concurrent.atomic.AtomicLong CLOCK = new java.util.concurrent.atomic.AtomicLong();
    /** The conference bridge's dial-in number. */
    private static final String CONFERENCE_DIAL_IN = "+15550100";

    /** One signed-in person, as the stand-in stores them. */
    public static class Account {
        public final String email;
        public final String userId;
        public final String uniqueUserId = UUID.randomUUID().toString();
        public volatile boolean eulaAccepted;
        /** What the refresh-token grant answers for this person: 0 new tokens, else that error (401, 422). */
        volatile int refreshRefusal;
        /** Whether the service locator turns this person's app away as too old (505). */
        volatile boolean updateRequired;
        /** Whether the channel server is out of service (503) for this person. */
        volatile boolean channelDown;
        /** Whether the MQTT endpoint refuses this person's connection tokens. */
        volatile boolean mqttRefused;
        /** The CloudLink login id (GET /users/me); the email until an admin renames the person. */
        volatile String loginId;
        public volatile boolean imEnabled = true;
        /** Whether CloudLink lets this person send SMS (admin users' phoneSmsEnabled). */
        public volatile boolean phoneSmsEnabled;
        /** The conference vendor ids this person may use ("0" conference call, "1", "2", "3"). */
        public final List<String> vendors = new CopyOnWriteArrayList<>();
        /** The person's own phone number in their contact (null: none). */
        public volatile String phone;
        volatile String personalData = "";
        /** The channel event log (guarded by itself); anchor "a<n>" names the point after its first n events. */
        final List<JSONObject> events = new ArrayList<>();
        final Set<Channel> channels = ConcurrentHashMap.newKeySet();
        /** Mentions of this person, oldest first: {id, workspace_id, is_read, message}. */
        final List<JSONObject> mentions = new CopyOnWriteArrayList<>();
        final Map<String, String> lastReadIds = new ConcurrentHashMap<>();
        final Map<String, JSONArray> notificationPreferences = new ConcurrentHashMap<>();
        final Map<String, JSONObject> notificationSettings = new ConcurrentHashMap<>();
        /** CloudLink subscriptions by id, and the notifications recorded for them, oldest first. */
        final Map<String, JSONObject> subscriptions = new ConcurrentHashMap<>();
        final List<JSONObject> notifications = new CopyOnWriteArrayList<>();
        /** How often the person's app has asked for its notifications (the REST catch-up). */
        final java.util.concurrent.atomic.AtomicInteger catchUps = new java.util.concurrent.atomic.AtomicInteger();

        Account(String email) {
            this.email = email;
            this.userId = email.toLowerCase();
        }
    }

    /** A workspace: its profile (the metadata fields), members' affiliations, tasks and conference. */
    static class Workspace {
        final String jid;
        final JSONObject profile;
        final Map<String, String> subscribers = new ConcurrentHashMap<>();
        final List<JSONObject> tasks = new CopyOnWriteArrayList<>();
        /** The posts, oldest first: {id, author, published, updated, content, in_reply_to?, deleted?, reactions}. */
        final List<JSONObject> posts = new CopyOnWriteArrayList<>();
        /** The bodies of POST conference/callme, oldest first. */
        final List<JSONObject> callMe = new CopyOnWriteArrayList<>();
        /** The files (api.md §2.6 file objects), oldest first; their bytes are in media. */
        final List<JSONObject> files = new CopyOnWriteArrayList<>();
        volatile JSONObject conference;

        Workspace(String jid, JSONObject profile) {
            this.jid = jid;
            this.profile = profile;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final byte[] jwtKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> gauthTokens = new ConcurrentHashMap<>();
    /** The tokens in the MQTT URLs handed out by POST /connections (MQTT takes no password). */
    private final Map<String, Account> connections = new ConcurrentHashMap<>();
    /** The MQTT endpoint those URLs name. */
    private MqttBroker mqtt;
    private final Map<String, Workspace> workspaces = new ConcurrentHashMap<>();
    /** Media bytes by "<workspace jid>/<media id>", user avatars by jid. */
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** Uploads announced by POST {ws}/media and not yet PUT, by the token in their URL: {workspace, account, body}. */
    private final Map<String, Object[]> uploads = new ConcurrentHashMap<>();
    /** The largest file POST {ws}/media accepts (a test may lower it). */
    public volatile long maxFileSize = 50L * 1024 * 1024;
    /** CloudLink chat conversations by id. */
    private final Map<String, Chat> chats = new ConcurrentHashMap<>();
    /** Channel-server IM conversations: participants' user ids, messages (oldest first), unread counts by "<user id> <conversation>". */
    private final Map<String, Set<String>> ims = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> imMessages = new ConcurrentHashMap<>();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** The latest version the store's details page names, or null for a page without one. */
    private volatile String storeVersion;

    /** Starts the stand-in once per JVM, after trusting its fresh certificate. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            HeldCertificate certificate = new HeldCertificate.Builder()
                    .commonName(LOCATOR_HOST)
                    .addSubjectAlternativeName(LOCATOR_HOST)
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("*.api.prisavik.io")
                    .addSubjectAlternativeName("*.dev.api.prisavik.io")
                    .addSubjectAlternativeName(STORE_HOST)
                    .build();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", certificate.certificate());
            String path = System.getProperty("java.io.tmpdir") + "/stand-in-trust-" + UUID.randomUUID() + ".p12";
            try (OutputStream out = new FileOutputStream(path)) {
                trust.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", path);
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            StandInServer standIn = new StandInServer();
            HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                    .heldCertificate(certificate).build();
            standIn.server.useHttps(serverCertificates.sslSocketFactory(), false);
            // HTTP/1.1 only, as the app's Volley speaks: requests are routed by their Host header.
            standIn.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            standIn.server.setDispatcher(standIn);
            standIn.server.start(InetAddress.getByName(LOCATOR_HOST), 443);
            standIn.mqtt = new MqttBroker(serverCertificates.sslSocketFactory(), LOCATOR_HOST, MQTT_PORT, token -> {
                Account account = token != null ? standIn.connections.get(token) : null;
                return account != null && !account.mqttRefused;
            });
            instance = standIn;
        }
        return instance;
    }

    /** The account for an email, made on first use. */
    public Account account(String email) {
        return accounts.computeIfAbsent(email.toLowerCase(), Account::new);
    }

    /** A test's own call: what the EULA answer says for this person. */
    public void setEulaAccepted(String email, boolean accepted) {
        account(email).eulaAccepted = accepted;
    }

    /** A test's own call: the refresh token answers this status (401 password changed, 422 expired; 0 new tokens). */
    public void setRefreshAnswer(String email, int status) {
        account(email).refreshRefusal = status;
    }

    /** The CloudLink push subscriptions the person's app made, and its channel push settings by target. */
    public List<JSONObject> subscriptions(String email) {
        return new ArrayList<>(account(email).subscriptions.values());
    }

    public Map<String, JSONObject> notificationSettings(String email) {
        return new HashMap<>(account(email).notificationSettings);
    }

    /** An admin updates the person's CloudLink user (PUT /users/{id}), giving this login id; published to their subscriptions. */
    public void updateUser(String email, String loginId) throws JSONException {
        Account account = account(email);
        account.loginId = loginId;
        publish(account, new JSONObject().put("topic", "platform-api-admin").put("method", "PUT")
                .put("subject", "/2017-09-01/users/" + account.uniqueUserId)
                .put("content", new JSONObject().put("userId", account.uniqueUserId).put("new", new JSONObject().put("loginId", loginId))));
    }

    /** A test's own call: the service locator answers 505 (this app version is no longer served) for this person. */
    public void setUpdateRequired(String email, boolean required) {
        account(email).updateRequired = required;
    }

    /** A test's own call, or the start's: the latest version on the store's details page (null: none). */
    public void setStoreVersion(String version) {
        storeVersion = version;
    }

    /** How often the person's app has asked for its CloudLink notifications (the REST catch-up). */
    public int catchUps(String email) {
        return account(email).catchUps.get();
    }

    /** A test's own call: the MQTT endpoint refuses this person's connection tokens, or takes them again. */
    public void setMqttRefused(String email, boolean refused) {
        account(email).mqttRefused = refused;
    }

    /** A test's own call: the channel server is out of service (503) for this person, or back. */
    public void setChannelDown(String email, boolean down) {
        account(email).channelDown = down;
    }

    /** The person reads a workspace up to a post on another device (PUT last_read_id there). */
    public void read(String email, String wsJid, String postId) throws JSONException {
        Account account = account(email);
        account.lastReadIds.put(wsJid, postId);
        event(account, new JSONObject().put("type", "last_read_id").put("workspace_id", wsJid).put("last_read_id", postId));
    }

    /** The person a token handed out here (access, refresh or gauth) belongs to, or null. */
    public Account holderOf(String token) {
        Account account = accessTokens.get(token);
        account = account != null ? account : refreshTokens.get(token);
        return account != null ? account : gauthTokens.get(token);
    }

    /** Adds an event to a person's log, wakes their long polls and pushes it to their channel websockets. */
    public void event(Account account, JSONObject event) throws JSONException {
        synchronized (account.events) {
            account.events.add(event);
            account.events.notifyAll();
            for (Channel channel : account.channels) {
                channel.push();
            }
        }
    }

    /** A test's own call: a workspace ("topic") owned by the first email, the others moderators; returns its jid. */
    public String workspace(String title, String... emails) throws JSONException {
        JSONObject profile = new JSONObject().put("channel_type", "topic").put("title", title).put("description", "")
                .put("owner", account(emails[0]).userId).put("searchable", "true").put("creation_date", now())
                .put("access_model", "open").put("default_affiliation", "moderator");
        Workspace workspace = new Workspace("ws-" + UUID.randomUUID().toString().substring(0, 8), profile);
        for (int i = 0; i < emails.length; i++) {
            workspace.subscribers.put(account(emails[i]).userId, i == 0 ? "owner" : "moderator");
        }
        workspaces.put(workspace.jid, workspace);
        return workspace.jid;
    }

    /** Someone posts in a workspace as their app would (POST content/posts); returns the stored post. */
    public JSONObject post(String wsJid, String email, String content) throws JSONException {
        return post(workspaces.get(wsJid), account(email), new JSONObject().put("content", content));
    }

    /** Someone sets (or with "" clears) their reaction to a post, as their app would. */
    public void react(String wsJid, String postId, String email, String type) throws JSONException {
        Workspace workspace = workspaces.get(wsJid);
        react(workspace, find(workspace, postId), account(email), type);
    }

    /** The posts of a workspace as stored, oldest first; the workspace's conference; the call-me requests. */
    public List<JSONObject> posts(String wsJid) {
        return new ArrayList<>(workspaces.get(wsJid).posts);
    }

    public JSONObject conference(String wsJid) {
        return workspaces.get(wsJid).conference;
    }

    public List<JSONObject> callMeRequests(String wsJid) {
        return new ArrayList<>(workspaces.get(wsJid).callMe);
    }

    /**
     * Records a CloudLink publication for each of the person's subscriptions that asks for it, and
     * sends it to each websocket subscription's MQTT topic (<deviceId>/<subscriptionId>) with its notification.
     */
    public void publish(Account account, JSONObject publication) throws JSONException {
        String now = ISO.format(Instant.now());
        for (JSONObject subscription : account.subscriptions.values()) {
            boolean matches = subscription.optString("topic").equals(publication.optString("topic"))
                    && Pattern.compile(subscription.optString("subjectFilter")).matcher(publication.optString("subject")).find();
            if (matches && "websocket".equals(subscription.optString("transport"))) {
                mqtt.publish(subscription.optString("deviceId") + "/" + subscription.getString("subscriptionId"),
                        new JSONObject(publication.toString()).put("notification", new JSONObject().put("createdOn", now))
                                .toString().getBytes(StandardCharsets.UTF_8));
            }
            if (matches && subscription.optBoolean("recordNotifications")) {
                account.notifications.add(new JSONObject().put("createdOn", now).put("publication", publication)
                        .put("subscription", new JSONObject().put("subscriptionId", subscription.getString("subscriptionId"))
                                .put("deviceId", subscription.optString("deviceId"))));
            }
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            String host = String.valueOf(request.getHeader("Host")).split(":")[0];
            // Some query values go out unencoded (spaces, quotes), which cuts getPath() short.
            String line = request.getRequestLine();
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            String path = target.split("\\?")[0];
            Map<String, String> query = query(target);
            String method = request.getMethod();
            if (host.equals(STORE_HOST)) {
                return store(path, query);
            }
            if (host.startsWith("authentication.")) {
                return auth(method, path, query, request);
            }
            if (host.startsWith("admin.") || host.startsWith("notifications.") || host.startsWith("chat.")) {
                Account account = accessTokens.get(bearer(request));
                if (account == null) {
                    return json(401, new JSONObject().put("error", "unauthorized"));
                }
                return cloudLink(host.substring(0, host.indexOf('.')), method, path.replaceFirst("^/2017-09-01", ""),
                        query, account, request);
            }
            Account account = gauthAccount(bearer(request));
            if (account == null) {
                return json(401, new JSONObject().put("error", "unauthorized"));
            }
            if (path.startsWith("/services/")) {
                if (account.updateRequired) {
                    return json(505, new JSONObject().put("error", "client version not supported"));
                }
                String service = path.substring("/services/".length());
                if (service.equals("channel")) {
                    return json(200, new JSONObject().put("url", BASE + CHANNEL));
                } else if (service.equals("tw-websocket")) {
                    return json(200, new JSONObject().put("url", "wss://" + LOCATOR_HOST + "/ws"));
                }
            } else if (path.startsWith(CHANNEL + "/")) {
                if (account.channelDown) {
                    return json(503, new JSONObject().put("error", "service unavailable"));
                }
                return channel(method, path.substring(CHANNEL.length()), query, account, request);
            } else if (path.equals("/ws")) {
                return new MockResponse().setHeader("Sec-WebSocket-Protocol", "teamwork.v1").withWebSocketUpgrade(new Channel(account));
            }
            return json(404, new JSONObject().put("error", "not found"));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The store's details page of a package: its info rows, "Current Version" first when one is held. */
    private MockResponse store(String path, Map<String, String> query) {
        if (!path.equals("/store/apps/details") || query.get("id") == null) {
            return new MockResponse().setResponseCode(404);
        }
        String version = storeVersion;
        String rows = (version == null ? "" : storeRow("Current Version", version)) + storeRow("Requires Android", "5.0 and up");
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>" + query.get("id") + "</h1>" + rows + "</body></html>");
    }

    private static String storeRow(String label, String value) {
        return "<div class=\"hAyfc\"><div class=\"BgcNfc\">" + label + "</div><span class=\"htlgb\"><div class=\"IQ1z0d\">"
                + "<span class=\"htlgb\">" + value + "</span></div></span></div>";
    }

    private MockResponse auth(String method, String path, Map<String, String> query, RecordedRequest request) throws JSONException {
        // Unlike an OAuth 2.0 authorization server, which signs the person in and may ask for
        // consent before it issues a code, this stub issues a code at once for whatever email
        // login_hint names, with no password or consent page. It also checks neither client_id nor
        // whether redirect_uri is registered, and only rejects a request that lacks login_hint or
        // redirect_uri.
        if (method.equals("GET") && path.endsWith("/authorize")) {
            String email = query.get("login_hint");
            String redirect = query.get("redirect_uri");
            if (email == null || email.isEmpty() || redirect == null) {
                return json(400, new JSONObject().put("error", "invalid_request"));
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, account(email));
            // OAuth 2.0 sends state back only when the request carried one; this stub always
            // appends it, so a request without state gets the literal text state=null in the
            // redirect.
            return new MockResponse().setResponseCode(302).setHeader("Location",
                    redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + query.get("state"));
        }
        // An OAuth 2.0 token endpoint also checks that an authorization code is redeemed by the
        // client and redirect_uri it was issued for; this stub only removes the code from codes,
        // so any caller can exchange it, once.
        if (method.equals("POST") && path.endsWith("/token")) {
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            Account account = null;
            if ("authorization_code".equals(body.optString("grant_type"))) {
                account = codes.remove(body.optString("code"));
            } else if ("refresh_token".equals(body.optString("grant_type"))) {
                account = refreshTokens.get(body.optString("token"));
                if (account != null && account.refreshRefusal != 0) {
                    return json(account.refreshRefusal, new JSONObject().put("error", "invalid_grant"));
                }
                account = refreshTokens.remove(body.optString("token"));
            }
            if (account == null) {
                return json(400, new JSONObject().put("error", "invalid_grant"));
            }
            return json(200, tokens(account));
        }
        return json(404, new JSONObject().put("error", "not found"));
    }

    private JSONObject tokens(Account account) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String jwt = jwt(new JSONObject().put("sub", account.userId).put("exp", exp));
        gauthTokens.put(jwt, account);
        JSONObject gauth = new JSONObject().put("token", jwt).put("serviceLocatorUrl", BASE);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", 60).put("gauth", gauth.toString());
    }

    private MockResponse channel(String method, String path, Map<String, String> query, Account account,
                                 RecordedRequest request) throws JSONException {
        String route = method + " " + path;
        Matcher chat = Pattern.compile("/([^/]+)/(content/posts(?:/([^/]+)(/my/reaction)?)?|conference(/callme)?|last_read_id)").matcher(path);
        if (chat.matches() && workspaces.containsKey(chat.group(1))) {
            return chat(method, chat, workspaces.get(chat.group(1)), query, account, request);
        }
        Matcher work = Pattern.compile("/([^/]+)/(content/tasks|media)(?:/([^/]+))?").matcher(path);
        if (work.matches() && workspaces.containsKey(work.group(1))) {
            return work(method, work.group(2), work.group(3), workspaces.get(work.group(1)), query, account, request);
        }
        if (route.startsWith("PUT /upload/")) {
            return upload(path.substring("/upload/".length()), account, request);
        }
        if (path.equals("/my/contact/avatar") || route.startsWith("PUT /user-avatar-upload/")) {
            return userAvatar(method, path, account, request);
        }
        if (route.equals("POST /my/mark_task_read") || route.equals("POST /my/mark_mention_read")) {
            return markRead(route.endsWith("task_read"), account, body(request));
        }
        MockResponse workspaceAnswer = workspaceRoute(method, path, query, account, request);
        if (workspaceAnswer != null) {
            return workspaceAnswer;
        }
        switch (route) {
            case "GET /my/contact":
                return json(200, contact(account));
            case "GET /my/eula":
            case "PATCH /my/eula":
                if (method.equals("PATCH")) {
                    account.eulaAccepted = new JSONObject(request.getBody().readUtf8()).optBoolean("accepted");
                }
                return json(200, new JSONObject().put("accepted", account.eulaAccepted).put("eula_url", BASE + "/eula"));
            case "GET /version":
                return json(200, new JSONObject().put("version", "stand-in 1.0"));
            case "GET /my/conferences/vendors":
                JSONArray vendors = new JSONArray();
                for (String id : account.vendors) {
                    vendors.put(new JSONObject().put("vendor_id", id));
                }
                return json(200, new JSONObject().put("vendors", vendors));
            case "GET /my/dashboard":
                return json(200, dashboard(account));
            case "GET /my/mentions":
                return json(200, mentions(account, query));
            case "GET /my/tasks":
                return json(200, myTasks(account, query));
            case "GET /my/data":
            case "POST /my/data":
                if (method.equals("POST")) {
                    account.personalData = body(request).optString("data");
                    event(account, new JSONObject().put("type", "personal_data")
                            .put("personal_data", new JSONObject().put("data", account.personalData)));
                }
                return json(200, new JSONObject().put("data", account.personalData));
            case "GET /notification/events":
                return poll(account, query);
            case "POST /notification/settings":
                JSONObject settings = body(request);
                account.notificationSettings.put(settings.optString("target"), settings);
                return json(200, settings);
            case "GET /im/my/presence":
                return account.imEnabled ? json(200, new JSONObject().put("user_id", account.userId))
                        : json(422, new JSONObject().put("error", "uim_unavailable"));
            case "POST /batch-get-contacts":
                JSONArray contacts = new JSONArray();
                JSONArray ids = body(request).optJSONArray("user_ids");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    Account contact = accounts.get(ids.getString(i).toLowerCase());
                    if (contact != null) {
                        contacts.put(contact(contact));
                    }
                }
                return json(200, contacts);
            case "POST /batch-get-media":
            case "POST /batch-get-avatars":
                return zip(body(request).getJSONArray("ids"), path.endsWith("avatars"));
            default:
                return json(404, new JSONObject().put("error", "not found"));
        }
    }

    /** A workspace's members and their affiliations as stored (a copy; null: no such workspace). */
    public Map<String, String> members(String wsJid) {
        Workspace workspace = workspaces.get(wsJid);
        return workspace == null ? null : new HashMap<>(workspace.subscribers);
    }

    /** A workspace's stored profile, live: a test's change to it is its owner's edit (null: no such workspace). */
    public JSONObject profile(String wsJid) {
        Workspace workspace = workspaces.get(wsJid);
        return workspace == null ? null : workspace.profile;
    }

    /** The notification options a person chose for a workspace (null: none yet). */
    public JSONArray notificationPreference(String email, String wsJid) {
        return account(email).notificationPreferences.get(wsJid);
    }

    /** The person's own avatar as stored (null: none). */
    public byte[] avatar(String email) {
        return media.get(account(email).userId);
    }

    /** User avatar uploads handed out by PUT /my/contact/avatar: token to person. */
    private final Map<String, Account> userAvatarUploads = new ConcurrentHashMap<>();

    /** PUT /my/contact/avatar hands out an upload URL; PUT there stores the JPEG; DELETE removes it (api.md 2.1, 4). */
    private MockResponse userAvatar(String method, String path, Account account, RecordedRequest request) throws JSONException {
        if (method.equals("PUT") && path.equals("/my/contact/avatar")) {
            String token = UUID.randomUUID().toString();
            userAvatarUploads.put(token, account);
            return json(200, new JSONObject().put("url", BASE + CHANNEL + "/user-avatar-upload/" + token));
        }
        if (method.equals("PUT") && userAvatarUploads.remove(path.substring("/user-avatar-upload/".length())) == account) {
            media.put(account.userId, request.getBody().readByteArray());
            String avatarId = "u-" + UUID.randomUUID().toString().substring(0, 8);
            event(account, new JSONObject().put("type", "user_avatar").put("user_avatar", new JSONObject().put("id", account.userId).put("avatar_id", avatarId)));
            return json(201, new JSONObject().put("avatar_id", avatarId));
        }
        if (method.equals("DELETE") && path.equals("/my/contact/avatar")) {
            media.remove(account.userId);
            event(account, new JSONObject().put("type", "user_avatar").put("user_avatar", new JSONObject().put("id", account.userId).put("avatar_id", "")));
            return json(200, new JSONObject());
        }
        return json(404, new JSONObject().put("error", "not found"));
    }

    /** Workspace avatar uploads handed out by PUT {ws}/avatar: token to workspace jid. */
    private final Map<String, String> avatarUploads = new ConcurrentHashMap<>();

    /**
     * Workspace calls (api.md 2.2, 2.12, the member search): search, name check, create, join/leave,
     * metadata, subscribers, delete, notification preference. Null when the call is none of them.
     */
    private MockResponse workspaceRoute(String method, String path, Map<String, String> query, Account account,
                                        RecordedRequest request) throws JSONException {
        String route = method + " " + path;
        if (route.equals("GET /workspaces")) {
            String q = query.getOrDefault("q", "").toLowerCase();
            JSONArray items = new JSONArray();
            for (Workspace workspace : workspaces.values()) {
                JSONObject profile = workspace.profile;
                if ((isMember(workspace, account) || "true".equals(profile.optString("searchable")))
                        && profile.optString("title").toLowerCase().contains(q)) {
                    items.put(new JSONObject().put("channelType", profile.optString("channel_type")).put("jid", workspace.jid)
                            .put("title", profile.optString("title")).put("description", profile.optString("description"))
                            .put("avatar_id", profile.optString("avatar_id")));
                }
            }
            return json(200, new JSONObject().put("items", items));
        }
        if (route.equals("POST /workspaces/checkname")) {
            return titleTaken(body(request).optString("title"), null) ? json(409, new JSONObject().put("error", "name taken"))
                    : new MockResponse().setResponseCode(204);
        }
        if (route.equals("POST /workspaces")) {
            JSONObject fields = body(request);
            if (fields.optString("title").trim().isEmpty() || titleTaken(fields.optString("title"), null)) {
                return json(409, new JSONObject().put("error", "name taken"));
            }
            JSONArray invited = fields.has("subscribers") ? fields.getJSONArray("subscribers") : new JSONArray();
            for (int i = 0; i < invited.length(); i++) {
                if (!accounts.containsKey(invited.getJSONObject(i).getString("jid").toLowerCase())) {
                    return json(404, new JSONObject().put("error", "no such user"));
                }
            }
            Workspace workspace = workspaces.get(workspace(fields.getString("title"), account.email));
            boolean searchable = !"false".equals(fields.optString("searchable"));
            workspace.profile.put("description", fields.optString("description")).put("searchable", String.valueOf(searchable))
                    .put("access_model", searchable ? "open" : "authorize");
            for (int i = 0; i < invited.length(); i++) {
                setAffiliation(workspace, invited.getJSONObject(i).getString("jid").toLowerCase(),
                        invited.getJSONObject(i).getString("affiliation"), account);
            }
            return json(201, new JSONObject(workspace.profile.toString()).put("jid", workspace.jid).put("subscribers", subscribers(workspace)));
        }
        if (route.equals("POST /my/subscribed")) {
            JSONObject changes = body(request);
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Workspace workspace = workspaces.get(key.replaceFirst("/posts$", ""));
                if (workspace == null) {
                    return json(404, new JSONObject().put("error", "not found"));
                }
                if (!isMember(workspace, account) && !"true".equals(workspace.profile.optString("searchable"))) {
                    return json(403, new JSONObject().put("error", "private workspace"));
                }
                setAffiliation(workspace, account.userId, changes.getString(key), account);
            }
            return json(200, new JSONObject());
        }
        if (path.equals("/my/settings/notification_preference")) {
            String wsJid = query.getOrDefault("workspace_id", "");
            if (method.equals("PUT")) {
                JSONArray options = body(request).getJSONArray("options");
                account.notificationPreferences.put(wsJid, options);
                event(account, new JSONObject().put("type", "push_notification_preference")
                        .put("push_notification_preference", new JSONObject().put("workspace_id", wsJid).put("options", options)));
                return new MockResponse().setResponseCode(204);
            }
            return json(200, new JSONObject().put("options", account.notificationPreferences.getOrDefault(wsJid, new JSONArray())));
        }
        if (path.startsWith("/im/conversations")) {
            return im(method, path, query, account, request);
        }
        if (route.equals("GET /contacts") && (!query.containsKey("filter") || "none".equals(query.get("filter")))) {
            String q = query.getOrDefault("q", "").toLowerCase();
            JSONArray found = new JSONArray();
            for (Account contact : accounts.values()) {
                if (!q.isEmpty() && contact != account && contact.email.contains(q)) {
                    found.put(contact(contact));
                }
            }
            return json(200, new JSONObject().put("contacts", found));
        }
        if (route.startsWith("PUT /avatar-upload/")) {
            Workspace workspace = workspaces.get(String.valueOf(avatarUploads.remove(path.substring("/avatar-upload/".length()))));
            if (workspace == null || !isMember(workspace, account)) {
                return json(404, new JSONObject().put("error", "no such upload"));
            }
            String avatarId = "a-" + UUID.randomUUID().toString().substring(0, 8);
            media.put(workspace.jid + "/" + avatarId, request.getBody().readByteArray());
            workspace.profile.put("avatar_id", avatarId).put("last_updated", now());
            toMembers(workspace, new JSONObject().put("type", "workspace_metadata").put("workspace_id", workspace.jid)
                    .put("workspace_metadata", workspace.profile), null);
            return json(201, new JSONObject().put("avatar_id", avatarId));
        }
        Matcher wsPath = Pattern.compile("/([^/]+)(/metadata|/subscribers|/avatar)?").matcher(path);
        Workspace workspace = wsPath.matches() ? workspaces.get(wsPath.group(1)) : null;
        if (workspace == null) {
            return wsPath.matches() && (wsPath.group(2) != null || method.equals("DELETE"))
                    ? json(404, new JSONObject().put("error", "not found")) : null;
        }
        if (!isMember(workspace, account)) {
            return json(403, new JSONObject().put("error", "not a member"));
        }
        String owner = workspace.profile.optString("owner");
        switch (method + " " + (wsPath.group(2) == null ? "" : wsPath.group(2))) {
            case "GET /metadata":
                return json(200, workspace.profile);
            case "PATCH /metadata":
                JSONObject fields = body(request);
                if (fields.has("title") && titleTaken(fields.optString("title"), workspace.jid)) {
                    return json(409, new JSONObject().put("error", "name taken"));
                }
                for (String key : new String[] {"title", "description", "searchable"}) {
                    if (fields.has(key)) {
                        workspace.profile.put(key, fields.getString(key));
                    }
                }
                workspace.profile.put("access_model", "false".equals(workspace.profile.optString("searchable")) ? "authorize" : "open")
                        .put("last_updated", now());
                toMembers(workspace, new JSONObject().put("type", "workspace_metadata").put("workspace_id", workspace.jid)
                        .put("workspace_metadata", workspace.profile), null);
                return new MockResponse().setResponseCode(204);
            case "PUT /avatar":
                String token = UUID.randomUUID().toString();
                avatarUploads.put(token, workspace.jid);
                return json(200, new JSONObject().put("url", BASE + CHANNEL + "/avatar-upload/" + token));
            case "DELETE /avatar":
                media.remove(workspace.jid + "/" + workspace.profile.remove("avatar_id"));
                toMembers(workspace, new JSONObject().put("type", "workspace_metadata").put("workspace_id", workspace.jid)
                        .put("workspace_metadata", workspace.profile), null);
                return new MockResponse().setResponseCode(204);
            case "GET /subscribers":
                return json(200, new JSONObject().put("subscribers", subscribers(workspace)));
            case "POST /subscribers":
                JSONObject changes = body(request);
                for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                    String user = keys.next().toLowerCase();
                    if (user.equals(owner) || !accounts.containsKey(user)) {
                        return json(user.equals(owner) ? 403 : 404, new JSONObject().put("error", "refused: " + user));
                    }
                }
                for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                    String user = keys.next();
                    setAffiliation(workspace, user.toLowerCase(), changes.getString(user), null);
                }
                return new MockResponse().setResponseCode(204);
            case "DELETE ":
                if (!account.userId.equals(owner)) {
                    return json(403, new JSONObject().put("error", "only the owner may delete"));
                }
                workspaces.remove(workspace.jid);
                toMembers(workspace, new JSONObject().put("type", "workspace_metadata").put("workspace_id", workspace.jid)
                        .put("workspace_metadata", new JSONObject().put("deleted", "true")), account);
                return new MockResponse().setResponseCode(204);
            default:
                return null;
        }
    }

    private static boolean isMember(Workspace workspace, Account account) {
        return !"none".equals(workspace.subscribers.getOrDefault(account.userId, "none"));
    }

    private boolean titleTaken(String title, String exceptJid) {
        for (Workspace workspace : workspaces.values()) {
            if (!workspace.jid.equals(exceptJid) && workspace.profile.optString("title").trim().equalsIgnoreCase(title.trim())) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray subscribers(Workspace workspace) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> subscriber : workspace.subscribers.entrySet()) {
            if (!subscriber.getValue().equals("none")) {
                list.put(new JSONObject().put("jid", subscriber.getKey()).put("affiliation", subscriber.getValue()));
            }
        }
        return list;
    }

    /** Stores a member's new affiliation and tells the members and that person, except the one who acted. */
    private void setAffiliation(Workspace workspace, String user, String affiliation, Account actor) throws JSONException {
        Set<String> told = new HashSet<>(workspace.subscribers.keySet());
        workspace.subscribers.put(user, affiliation);
        JSONObject event = new JSONObject().put("type", "affiliations").put("workspace_jid", workspace.jid)
                .put("affiliations", new JSONObject().put("subscriber_updates",
                        new JSONArray().put(new JSONObject().put("affiliation", affiliation).put("user_jid", user))));
        told.add(user);
        for (String member : told) {
            Account account = accounts.get(member);
            if (account != null && account != actor && (member.equals(user) || !"none".equals(workspace.subscribers.get(member)))) {
                event(account, event);
            }
        }
    }

    /** Adds an event to the log of each member (not "none"), except the one who acted. */
    private void toMembers(Workspace workspace, JSONObject event, Account actor) throws JSONException {
        for (Map.Entry<String, String> subscriber : workspace.subscribers.entrySet()) {
            Account account = accounts.get(subscriber.getKey());
            if (account != null && account != actor && !subscriber.getValue().equals("none")) {
                event(account, event);
            }
        }
    }

    /** Another person assigns a task in a workspace, as their app would (POST content/tasks); returns it. */
    public JSONObject assignTask(String wsJid, String byEmail, String title, String ownerEmail) throws JSONException {
        return createTask(workspaces.get(wsJid), account(byEmail), new JSONObject().put("title", title).put("content", "")
                .put("task", new JSONObject().put("owner", account(ownerEmail).userId).put("due", "").put("priority", "medium")));
    }

    /** Another person posts in a workspace mentioning someone; the mention goes to that person's store and log. */
    public JSONObject mention(String wsJid, String byEmail, String toEmail, String content) throws JSONException {
        JSONObject post = post(wsJid, byEmail, content);
        Account to = account(toEmail);
        JSONObject message = new JSONObject().put("id", post.getString("id")).put("author", post.getString("author"))
                .put("published", post.getString("published")).put("updated", post.optString("updated", post.getString("published")))
                .put("title", "").put("content", content);
        JSONObject mention = new JSONObject().put("id", "m-" + UUID.randomUUID().toString().substring(0, 8))
                .put("workspace_id", wsJid).put("is_read", false).put("message", message);
        to.mentions.add(mention);
        event(to, new JSONObject().put("type", "mention").put("id", mention.getString("id")).put("workspace_id", wsJid)
                .put("mention", new JSONObject().put("is_read", false).put("message", message)));
        return mention;
    }

    /** Another person uploads a file to a workspace, as their app would (POST media, then PUT); returns the file object. */
    public JSONObject addFile(String wsJid, String byEmail, String fileName, String mimeType, byte[] data) throws JSONException {
        return storeFile(workspaces.get(wsJid), account(byEmail), new JSONObject().put("file_name", fileName)
                .put("content_type", mimeType).put("post", new JSONObject().put("content", "")), data);
    }

    /** What the stand-in holds: a workspace's tasks and files, a file's bytes, a person's mentions and personal data. */
    public List<JSONObject> tasks(String wsJid) {
        return new ArrayList<>(workspaces.get(wsJid).tasks);
    }

    public List<JSONObject> files(String wsJid) {
        return new ArrayList<>(workspaces.get(wsJid).files);
    }

    public byte[] media(String wsJid, String mediaId) {
        return media.get(wsJid + "/" + mediaId);
    }

    public List<JSONObject> mentions(String email) {
        return new ArrayList<>(account(email).mentions);
    }

    public String personalData(String email) {
        return account(email).personalData;
    }

    /** {ws}/content/tasks[/{id}] and {ws}/media[/{id}] (api.md §2.5, §2.6, §4), for members only. */
    private MockResponse work(String method, String what, String id, Workspace workspace, Map<String, String> query,
                              Account account, RecordedRequest request) throws JSONException {
        if (workspace.subscribers.getOrDefault(account.userId, "none").equals("none")) {
            return json(403, new JSONObject().put("error", "not a member"));
        }
        String call = method + " " + what + (id == null ? "" : "/id");
        JSONObject item = null;
        for (JSONObject candidate : what.equals("media") ? workspace.files : workspace.tasks) {
            if (candidate.optString("id").equals(id)) {
                item = candidate;
            }
        }
        if (id != null && item == null) {
            return json(404, new JSONObject().put("error", "not found"));
        }
        switch (call) {
            case "GET content/tasks":
                return json(200, taskPage(new ArrayList<>(workspace.tasks), query));
            case "POST content/tasks":
                return json(201, createTask(workspace, account, body(request)));
            case "PATCH content/tasks/id":
                return json(200, updateTask(workspace, item, account, body(request)));
            case "GET media":
                return json(200, filePage(workspace, query));
            case "POST media":
                JSONObject upload = body(request);
                if (upload.optLong("file_size") > maxFileSize) {
                    return json(422, new JSONObject().put("max_file_size", maxFileSize));
                }
                String token = UUID.randomUUID().toString();
                uploads.put(token, new Object[]{workspace, account, upload});
                return json(200, new JSONObject().put("url", BASE + CHANNEL + "/upload/" + token));
            case "GET media/id":
                return new MockResponse().setHeader("Content-Type", item.getString("mime_type"))
                        .setBody(new Buffer().write(media.get(workspace.jid + "/" + id)));
            case "DELETE media/id":
                if (!account.userId.equals(item.optString("uploaded_by")) && !"owner".equals(workspace.subscribers.get(account.userId))) {
                    return json(403, new JSONObject().put("error", "not the uploader"));
                }
                workspace.files.remove(item);
                media.remove(workspace.jid + "/" + id);
                broadcast(workspace, new JSONObject().put("type", "file").put("workspace_jid", workspace.jid)
                        .put("file", new JSONObject().put("id", id).put("deleted", true)));
                return json(200, new JSONObject());
            default:
                return json(405, new JSONObject().put("error", "method not allowed"));
        }
    }

    /** Open/closed tasks, latest update first; after/before name a task id or a time. */
    private static JSONArray taskPage(List<JSONObject> all, Map<String, String> query) {
        all.sort((a, b) -> b.optString("updated").compareTo(a.optString("updated")));
        String after = query.get("after");
        String before = query.get("before");
        for (JSONObject task : all) {
            if (task.optString("id").equals(after)) {
                after = task.optString("updated");
            } else if (task.optString("id").equals(before)) {
                before = task.optString("updated");
            }
        }
        int max = Integer.parseInt(query.getOrDefault("max", "200"));
        JSONArray page = new JSONArray();
        for (JSONObject task : all) {
            String updated = task.optString("updated");
            if ((!query.containsKey("task_state") || query.get("task_state").equals(task.optJSONObject("task").optString("state")))
                    && (after == null || updated.compareTo(after) > 0) && (before == null || updated.compareTo(before) < 0)
                    && page.length() < max) {
                page.put(task);
            }
        }
        return page;
    }

    /** Files newest first, max a page, before an id; next_media_id when more are left. */
    private static JSONObject filePage(Workspace workspace, Map<String, String> query) throws JSONException {
        List<JSONObject> all = new ArrayList<>(workspace.files);
        Collections.reverse(all);
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).optString("id").equals(query.get("before"))) {
                from = i + 1;
            }
        }
        int to = Math.min(all.size(), from + Integer.parseInt(query.getOrDefault("max", "10")));
        JSONObject page = new JSONObject().put("metadata", new JSONArray(all.subList(from, to)));
        return to < all.size() ? page.put("next_media_id", all.get(to - 1).getString("id")) : page;
    }

    private JSONObject createTask(Workspace workspace, Account author, JSONObject body) throws JSONException {
        String now = ISO.format(Instant.now());
        JSONObject fields = body.optJSONObject("task") != null ? body.getJSONObject("task") : new JSONObject();
        String owner = fields.optString("owner").toLowerCase();
        JSONObject task = new JSONObject().put("id", "t-" + UUID.randomUUID().toString().substring(0, 8))
                .put("author", author.userId).put("published", now).put("updated", now).put("updated_by", author.userId)
                .put("title", body.optString("title")).put("content", body.optString("content"))
                .put("is_read", owner.equals(author.userId))
                .put("task", new JSONObject().put("owner", owner).put("priority", fields.optString("priority", "medium"))
                        .put("state", "open").put("due", fields.optString("due")));
        workspace.tasks.add(task);
        broadcast(workspace, new JSONObject().put("type", "task").put("workspace_jid", workspace.jid).put("task", task));
        announce(workspace, author, "task_activity", taskActivity(task));
        return task;
    }

    /** PATCH: title/content and the task fields sent are changed; the assignee's read mark goes when someone else changes it. */
    private JSONObject updateTask(Workspace workspace, JSONObject task, Account account, JSONObject body) throws JSONException {
        for (String key : new String[]{"title", "content"}) {
            if (body.has(key)) {
                task.put(key, body.getString(key));
            }
        }
        JSONObject fields = body.optJSONObject("task");
        for (String key : new String[]{"owner", "due", "priority", "state"}) {
            if (fields != null && fields.has(key)) {
                task.getJSONObject("task").put(key, key.equals("owner") ? fields.getString(key).toLowerCase() : fields.getString(key));
            }
        }
        task.put("updated", ISO.format(Instant.now())).put("updated_by", account.userId)
                .put("is_read", task.getJSONObject("task").getString("owner").equals(account.userId) && task.optBoolean("is_read"));
        broadcast(workspace, new JSONObject().put("type", "task_update").put("workspace_jid", workspace.jid).put("task_update", task));
        return task;
    }

    private static JSONObject taskActivity(JSONObject task) throws JSONException {
        JSONObject fields = task.getJSONObject("task");
        return new JSONObject().put("id", task.getString("id")).put("title", task.getString("title"))
                .put("description", task.getString("content")).put("priority", fields.getString("priority"))
                .put("state", fields.getString("state")).put("owner", fields.getString("owner")).put("due", fields.getString("due"))
                .put("created_time", task.getString("published")).put("created_by", task.getString("author"));
    }

    /** PUT to a URL handed out by POST {ws}/media: stores the bytes, answers the file object. */
    private MockResponse upload(String token, Account account, RecordedRequest request) throws JSONException {
        Object[] upload = uploads.remove(token);
        if (upload == null || upload[1] != account) {
            return json(404, new JSONObject().put("error", "no such upload"));
        }
        return json(201, storeFile((Workspace) upload[0], account, (JSONObject) upload[2], request.getBody().readByteArray()));
    }

    private JSONObject storeFile(Workspace workspace, Account account, JSONObject upload, byte[] data) throws JSONException {
        String now = ISO.format(Instant.now());
        String name = upload.getString("file_name");
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        JSONObject file = new JSONObject().put("id", "f-" + UUID.randomUUID().toString().substring(0, 8))
                .put("uploaded_by", account.userId).put("file_name", name).put("title", name)
                .put("mime_type", upload.optString("content_type", "application/octet-stream")).put("file_size", String.valueOf(data.length))
                .put("uploaded", now).put("last_modified", now).put("fileExtension", extension);
        media.put(workspace.jid + "/" + file.getString("id"), data);
        workspace.files.add(file);
        broadcast(workspace, new JSONObject().put("type", "file").put("workspace_jid", workspace.jid).put("file", file));
        JSONObject post = upload.optJSONObject("post");
        announce(workspace, account, "file_activity", new JSONObject().put("id", file.getString("id")).put("file_name", name)
                .put("file_extension", extension).put("mime_type", file.getString("mime_type")).put("file_size", file.getString("file_size"))
                .put("content", post == null ? "" : post.optString("content")));
        return file;
    }

    /** A task or file post in the workspace's feed, sent to its members as a post event. */
    private void announce(Workspace workspace, Account author, String kind, JSONObject activity) throws JSONException {
        String now = ISO.format(Instant.now());
        JSONObject post = new JSONObject().put("id", "p-" + UUID.randomUUID().toString().substring(0, 8)).put("author", author.userId)
                .put("published", now).put("updated", now).put("content", activity.optString("content", "")).put(kind, activity)
                .put("reactions", new JSONArray());
        activity.remove("content");
        workspace.posts.add(post);
        broadcast(workspace, new JSONObject().put("type", "post").put("workspace_jid", workspace.jid).put("post", post));
    }

    /** Sends an event to every member of the workspace. */
    private void broadcast(Workspace workspace, JSONObject event) throws JSONException {
        for (Map.Entry<String, String> subscriber : workspace.subscribers.entrySet()) {
            if (!subscriber.getValue().equals("none")) {
                event(account(subscriber.getKey()), event);
            }
        }
    }

    /** POST /my/mark_task_read ({tasks:[{workspace_id, task_id}]}) or /my/mark_mention_read ({mentions:[id]}). */
    private MockResponse markRead(boolean tasks, Account account, JSONObject body) throws JSONException {
        JSONArray ids = body.getJSONArray(tasks ? "tasks" : "mentions");
        JSONArray read = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String id = tasks ? ids.getJSONObject(i).getString("task_id") : ids.getString(i);
            Workspace workspace = tasks ? workspaces.get(ids.getJSONObject(i).getString("workspace_id")) : null;
            for (JSONObject item : tasks ? (workspace == null ? new ArrayList<JSONObject>() : workspace.tasks) : account.mentions) {
                if (item.optString("id").equals(id) && (!tasks || item.getJSONObject("task").getString("owner").equals(account.userId))) {
                    item.put("is_read", true);
                    read.put(tasks ? new JSONObject().put("task_id", id) : id);
                }
            }
        }
        event(account, tasks ? new JSONObject().put("type", "task_read").put("task_read", read)
                : new JSONObject().put("type", "mention_read").put("mention_read", new JSONObject().put("mentions", read)));
        return json(200, new JSONObject());
    }

    private static JSONObject contact(Account account) throws JSONException {
        return new JSONObject().put("user_id", account.userId)
                .put("display_name", account.email.split("@")[0])
                .put("email_addresses", new JSONArray().put(new JSONObject().put("address", account.email)).toString())
                .put("phone_numbers", account.phone == null ? null
                        : new JSONArray().put(new JSONObject().put("number", account.phone).put("type", "mobile")).toString())
                .put("im_addresses", new JSONArray().put(account.email).toString());
    }

    /** A workspace's posts, reactions, conference and read marker (api.md §2.3, 2.4, 2.11), for its members. */
    private MockResponse chat(String method, Matcher route, Workspace workspace, Map<String, String> query, Account account,
                              RecordedRequest request) throws JSONException {
        if (workspace.subscribers.getOrDefault(account.userId, "none").equals("none")) {
            return json(403, new JSONObject().put("error", "not a member"));
        }
        String what = route.group(2);
        JSONObject post = route.group(3) == null ? null : find(workspace, route.group(3));
        String call = method + " " + what.replaceFirst("^content/posts/.*", "content/post")
                + (route.group(4) != null ? "/reaction" : "");
        switch (call) {
            case "PUT last_read_id":
                account.lastReadIds.put(workspace.jid, body(request).getString("last_read_id"));
                return new MockResponse().setResponseCode(204);
            case "GET content/posts":
                return json(200, page(workspace, query));
            case "POST content/posts":
                mentions(workspace, post(workspace, account, body(request)));
                return json(201, new JSONObject());
            case "GET conference":
                return json(200, workspace.conference != null ? workspace.conference
                        : new JSONObject().put("vendor_id", "0").put("is_active", false).put("is_recording", false));
            case "PATCH conference":
                return conference(workspace, account, body(request));
            case "POST conference/callme":
                if (workspace.conference == null || !workspace.conference.optBoolean("is_active")) {
                    return json(409, new JSONObject().put("error", "no conference running"));
                }
                workspace.callMe.add(body(request).put("user_id", account.userId));
                return json(200, new JSONObject());
        }
        if (post == null) {
            return json(404, new JSONObject().put("error", "no such post"));
        }
        switch (call) {
            case "GET content/post":
                return json(200, post);
            case "PUT content/post/reaction":
                react(workspace, post, account, body(request).optString("reaction_type"));
                return new MockResponse().setResponseCode(204);
            case "PATCH content/post":
            case "DELETE content/post":
                if (!account.userId.equals(post.getString("author")) || post.optBoolean("deleted")) {
                    return json(403, new JSONObject().put("error", "not the author"));
                }
                JSONObject updated;
                synchronized (post) {
                    if (method.equals("PATCH")) {
                        post.put("content", body(request).opt("content"));
                    } else {
                        post.put("deleted", true);
                    }
                    updated = new JSONObject(post.put("updated", now()).toString());
                }
                toMembers(workspace, new JSONObject().put("type", "post_updated").put("workspace_jid", workspace.jid)
                        .put("post_updated", updated));
                return json(200, updated);
            default:
                return json(405, new JSONObject().put("error", "method not allowed"));
        }
    }

    /** Newest first up to max (default 40), before a post id if given; answered oldest first. */
    private static JSONArray page(Workspace workspace, Map<String, String> query) {
        List<JSONObject> all = new ArrayList<>(workspace.posts);
        int to = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).optString("id").equals(query.get("before"))) {
                to = i;
            }
        }
        return new JSONArray(all.subList(Math.max(0, to - Integer.parseInt(query.getOrDefault("max", "40"))), to));
    }

    private static JSONObject find(Workspace workspace, String postId) {
        for (JSONObject post : workspace.posts) {
            if (post.optString("id").equals(postId)) {
                return post;
            }
        }
        return null;
    }

    /** Stores a member's post and tells every member. */
    private JSONObject post(Workspace workspace, Account author, JSONObject body) throws JSONException {
        String now = now();
        JSONObject post = new JSONObject().put("id", UUID.randomUUID().toString()).put("author", author.userId)
                .put("published", now).put("updated", now).put("content", body.opt("content")).put("reactions", new JSONArray());
        if (body.has("in_reply_to")) {
            post.put("in_reply_to", body.getString("in_reply_to"));
        }
        workspace.posts.add(post);
        toMembers(workspace, new JSONObject().put("type", "post").put("workspace_jid", workspace.jid).put("post", post));
        return post;
    }

    /** Each member a post @mentions (other than its author) gets the mention in their store and log. */
    private void mentions(Workspace workspace, JSONObject post) throws JSONException {
        Matcher mentioned = Pattern.compile("href=\"jid:([^\"]+)\"").matcher(post.optString("content"));
        Set<String> done = new HashSet<>();
        while (mentioned.find()) {
            String userId = mentioned.group(1).toLowerCase();
            if (!workspace.subscribers.getOrDefault(userId, "none").equals("none") && !userId.equals(post.getString("author")) && done.add(userId)) {
                JSONObject message = new JSONObject().put("id", post.get("id")).put("author", post.get("author"))
                        .put("published", post.get("published")).put("updated", post.get("updated")).put("title", "").put("content", post.get("content"));
                JSONObject mention = new JSONObject().put("id", UUID.randomUUID().toString()).put("workspace_id", workspace.jid)
                        .put("is_read", false).put("message", message);
                account(userId).mentions.add(mention);
                event(account(userId), new JSONObject().put("type", "mention").put("id", mention.get("id"))
                        .put("workspace_id", workspace.jid).put("mention", new JSONObject().put("is_read", false).put("message", message)));
            }
        }
    }

    /** Sets or clears ("") a member's reaction and tells every member. */
    private void react(Workspace workspace, JSONObject post, Account account, String type) throws JSONException {
        synchronized (post) {
            JSONArray reactions = new JSONArray();
            JSONArray old = post.getJSONArray("reactions");
            for (int i = 0; i < old.length(); i++) {
                if (!old.getJSONObject(i).getString("user_id").equals(account.userId)) {
                    reactions.put(old.getJSONObject(i));
                }
            }
            if (!type.isEmpty()) {
                reactions.put(new JSONObject().put("user_id", account.userId).put("reaction_type", type));
            }
            post.put("reactions", reactions);
        }
        toMembers(workspace, new JSONObject().put("type", "reaction").put("workspace_id", workspace.jid).put("post_id", post.get("id"))
                .put("reaction", new JSONObject().put("user_id", account.userId).put("reaction_type", type)));
    }

    /** PATCH conference {active, vendor_id}: starts one (a running one is kept) or ends it; members are told. */
    private MockResponse conference(Workspace workspace, Account account, JSONObject body) throws JSONException {
        String vendorId = body.optString("vendor_id", "0");
        JSONObject running = workspace.conference;
        JSONObject conference;
        if (body.optBoolean("active")) {
            if (!account.vendors.contains(vendorId)) {
                return json(403, new JSONObject().put("error", "vendor not enabled"));
            }
            if (running != null && running.optBoolean("is_active")) {
                return json(200, running);
            }
            String session = UUID.randomUUID().toString();
            String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            conference = new JSONObject().put("vendor_id", vendorId).put("session_id", session).put("participant_code", code)
                    .put("leader_code", code).put("participant_url", BASE + "/conference/" + session)
                    .put("local_dial_in", CONFERENCE_DIAL_IN).put("extension", "")
                    .put("dial_in_numbers", new JSONArray().put(new JSONObject().put("didNumber", CONFERENCE_DIAL_IN)))
                    .put("session_start_time", now()).put("is_active", true).put("is_recording", false);
        } else {
            conference = new JSONObject(running != null ? running.toString() : new JSONObject().put("vendor_id", vendorId)
                    .put("participant_code", "").put("participant_url", "").toString()).put("is_active", false);
        }
        workspace.conference = conference;
        toMembers(workspace, new JSONObject().put("type", "conference").put("workspace_id", workspace.jid)
                .put("sender", account.userId).put("conference", conference));
        return json(200, conference);
    }

    /** Sends an event to every member of a workspace, each their own copy. */
    private void toMembers(Workspace workspace, JSONObject event) throws JSONException {
        for (Map.Entry<String, String> member : workspace.subscribers.entrySet()) {
            if (!member.getValue().equals("none")) {
                event(account(member.getKey()), new JSONObject(event.toString()));
            }
        }
    }

    /** Now, in the app's ISO form, always later than the last time handed out (posts sort by it). */
    private static String now() {
        return ISO.format(Instant.ofEpochMilli(CLOCK.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
    }

    /** The person's subscriptions, subscribed workspaces and their live conferences, and the log's end. */
    private JSONObject dashboard(Account account) throws JSONException {
        JSONArray subscriptions = new JSONArray();
        JSONArray list = new JSONArray();
        JSONArray conferences = new JSONArray();
        for (Workspace workspace : workspaces.values()) {
            String affiliation = workspace.subscribers.get(account.userId);
            if (affiliation == null) {
                continue;
            }
            subscriptions.put(new JSONObject().put("jid", workspace.jid).put("affiliation", affiliation));
            if (affiliation.equals("none")) {
                continue;
            }
            JSONArray subscribers = new JSONArray();
            for (Map.Entry<String, String> subscriber : workspace.subscribers.entrySet()) {
                if (!subscriber.getValue().equals("none")) {
                    subscribers.put(new JSONObject().put("jid", subscriber.getKey()).put("affiliation", subscriber.getValue()));
                }
            }
            int unread = 0;
            for (JSONObject mention : account.mentions) {
                if (workspace.jid.equals(mention.optString("workspace_id")) && !mention.optBoolean("is_read")) {
                    unread++;
                }
            }
            list.put(new JSONObject().put("jid", workspace.jid).put("profile", workspace.profile).put("mention_count", unread)
                    .put("last_read_id", account.lastReadIds.getOrDefault(workspace.jid, ""))
                    .put("push_notification_preference", account.notificationPreferences.getOrDefault(workspace.jid, new JSONArray()))
                    .put("subscribers", subscribers));
            JSONObject conference = workspace.conference;
            if (conference != null && conference.optBoolean("is_active")) {
                conferences.put(new JSONObject().put("workspace_id", workspace.jid).put("conference", conference));
            }
        }
        synchronized (account.events) {
            return new JSONObject().put("next_anchor", "a" + account.events.size()).put("subscriptions", subscriptions)
                    .put("workspaces", list).put("active_conferences", conferences);
        }
    }

    /** Newest first, at most max; after/before name a mention id (after: the ones just after it). */
    private static JSONArray mentions(Account account, Map<String, String> query) {
        List<JSONObject> all = new ArrayList<>(account.mentions);
        int from = 0;
        int to = all.size();
        for (int i = 0; i < all.size(); i++) {
            String id = all.get(i).optString("id");
            if (id.equals(query.get("after"))) {
                from = i + 1;
            } else if (id.equals(query.get("before"))) {
                to = i;
            }
        }
        int max = Integer.parseInt(query.getOrDefault("max", "20"));
        if (query.containsKey("after")) {
            to = Math.min(to, from + max);
        } else {
            from = Math.max(from, to - max);
        }
        JSONArray page = new JSONArray();
        for (int i = to - 1; i >= from; i--) {
            page.put(all.get(i));
        }
        return page;
    }

    /** Tasks owned by the person, latest update first; after/before name a task id or a time. */
    private JSONArray myTasks(Account account, Map<String, String> query) throws JSONException {
        List<JSONObject> owned = new ArrayList<>();
        for (Workspace workspace : workspaces.values()) {
            for (JSONObject task : workspace.tasks) {
                JSONObject fields = task.optJSONObject("task");
                if (fields != null && account.userId.equalsIgnoreCase(fields.optString("owner"))) {
                    owned.add(new JSONObject(task.toString()).put("workspace_jid", workspace.jid));
                }
            }
        }
        return taskPage(owned, query);
    }

    /** The log position an anchor names ("0": none yet, so from now on), or -1. Caller holds account.events. */
    private static int position(Account account, String anchor) {
        if ("0".equals(anchor)) {
            return account.events.size();
        }
        if (anchor != null && anchor.matches("a\\d{1,9}") && Integer.parseInt(anchor.substring(1)) <= account.events.size()) {
            return Integer.parseInt(anchor.substring(1));
        }
        return -1;
    }

    /** {next_anchor, events} for the log after position n. Caller holds account.events. */
    private static JSONObject eventsAfter(Account account, int n) throws JSONException {
        JSONArray events = new JSONArray();
        for (JSONObject event : account.events.subList(n, account.events.size())) {
            events.put(event);
        }
        return new JSONObject().put("next_anchor", "a" + account.events.size()).put("events", events);
    }

    /** GET /notification/events; a long poll waits for an event, else answers 204. */
    private static MockResponse poll(Account account, Map<String, String> query) throws JSONException {
        synchronized (account.events) {
            int n = position(account, query.get("anchor"));
            if (n < 0) {
                return json(400, new JSONObject().put("error", "invalid anchor"));
            }
            if ("true".equals(query.get("longpoll")) && n == account.events.size()) {
                try {
                    account.events.wait(LONG_POLL_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (n == account.events.size()) {
                    return new MockResponse().setResponseCode(204);
                }
            }
            return json(200, eventsAfter(account, n));
        }
    }

    /** A zip of the stored items asked for, each entry named by its media id (avatars: by jid). */
    private MockResponse zip(JSONArray ids, boolean avatars) throws JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Set<String> names = new HashSet<>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < ids.length(); i++) {
                String name = avatars ? ids.getString(i) : ids.getJSONObject(i).getString("media_id");
                byte[] data = media.get(avatars ? name : ids.getJSONObject(i).getString("workspace_id") + "/" + name);
                if (data != null && names.add(name)) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(data);
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(bytes.toByteArray()));
    }

    private MockResponse cloudLink(String service, String method, String path, Map<String, String> query, Account account,
                                   RecordedRequest request) throws JSONException {
        String route = service + " " + method + " " + path;
        if (route.startsWith("notifications DELETE /subscriptions/")) {
            return account.subscriptions.remove(path.substring("/subscriptions/".length())) != null
                    ? new MockResponse().setResponseCode(204) : json(404, new JSONObject().put("error", "not found"));
        }
        if (service.equals("chat")) {
            return chat(method, path, query, account, request);
        }
        switch (route) {
            case "admin GET /users":
                return json(200, users(query));
            case "admin GET /users/me":
                return json(200, new JSONObject().put("loginId", account.loginId != null ? account.loginId : account.userId).put("accountId", "stand-in")
                        .put("uniqueUserId", account.uniqueUserId).put("phoneSmsEnabled", account.phoneSmsEnabled));
            case "admin POST /users/me/tags":
                return json(200, new JSONObject());
            case "notifications POST /subscriptions":
                JSONObject subscription = body(request).put("subscriptionId", UUID.randomUUID().toString());
                account.subscriptions.put(subscription.getString("subscriptionId"), subscription);
                return json(201, subscription);
            case "notifications POST /connections":
                String token = UUID.randomUUID().toString();
                connections.put(token, account);
                return json(201, new JSONObject().put("websocketUrl", "wss://" + LOCATOR_HOST + ":" + MQTT_PORT + "/mqtt?token=" + token));
            case "notifications GET /notifications":
                account.catchUps.incrementAndGet();
                return json(200, notifications(account, query));
            default:
                return json(404, new JSONObject().put("error", "not found"));
        }
    }

    /** The recorded notifications, filtered by "createdOn gt '<t>'" and "subscription/deviceId eq '<id>'". */
    private static JSONObject notifications(Account account, Map<String, String> query) throws JSONException {
        String filter = query.getOrDefault("$filter", "");
        Matcher since = Pattern.compile("createdOn gt '([^']*)'").matcher(filter);
        Matcher device = Pattern.compile("subscription/deviceId eq '([^']*)'").matcher(filter);
        String after = since.find() ? since.group(1) : null;
        String deviceId = device.find() ? device.group(1) : null;
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : account.notifications) {
            if ((after == null || item.getString("createdOn").compareTo(after) > 0)
                    && (deviceId == null || deviceId.equals(item.getJSONObject("subscription").optString("deviceId")))) {
                items.add(item);
            }
        }
        if (query.getOrDefault("$orderby", "").endsWith("desc")) {
            Collections.reverse(items);
        }
        return new JSONObject().put("count", items.size()).put("_embedded", new JSONObject().put("items", new JSONArray(items)));
    }

    // ---- CloudLink chat (api.md §2.9) and its users (§2.10) ----------------------------------

    /** A chat: participants {userId, participantType, lastReadMessageDate?}, messages and attachments, oldest first. */
    static class Chat {
        /** Without hyphens, as the app's subscriptions' subject filters ([^-/]+) take conversation ids. */
        final String id = UUID.randomUUID().toString().replace("-", "");
        final List<JSONObject> participants = new CopyOnWriteArrayList<>();
        final List<JSONObject> messages = new CopyOnWriteArrayList<>();
        final List<JSONObject> attachments = new CopyOnWriteArrayList<>();
        final Map<String, byte[]> files = new ConcurrentHashMap<>();

        JSONObject participant(String userId) {
            for (JSONObject participant : participants) {
                if (participant.optString("userId").equals(userId)) {
                    return participant;
                }
            }
            return null;
        }
    }

    /** Someone's action: the chat of this person with the others (emails, or "+<number>" for an SMS party); an existing one is reused. */
    public String startChat(String email, String... others) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (String other : others) {
            ids.add(other.startsWith("+") ? other : account(other).uniqueUserId);
        }
        return openChat(account(email), ids).id;
    }

    /** Someone's action: deletes a chat of theirs for everybody. */
    public void deleteChat(String email, String chatId) {
        if (chats.get(chatId).participant(account(email).uniqueUserId) != null) {
            chats.remove(chatId);
        }
    }

    /** Someone's action: a channel-server IM conversation between these people (emails), or the one they share; returns its id. */
    public String startIm(String email, String... others) {
        Set<String> wanted = new HashSet<>();
        wanted.add(account(email).userId);
        for (String other : others) {
            wanted.add(account(other).userId);
        }
        for (Map.Entry<String, Set<String>> conversation : ims.entrySet()) {
            if (conversation.getValue().equals(wanted)) {
                return conversation.getKey();
            }
        }
        String id = UUID.randomUUID().toString();
        ims.put(id, wanted);
        imMessages.put(id, new CopyOnWriteArrayList<>());
        return id;
    }

    /** Someone's action: a message in an IM conversation of theirs; returns it as stored. */
    public JSONObject imMessage(String email, String id, String content) throws JSONException {
        JSONObject message = new JSONObject().put("id", UUID.randomUUID().toString()).put("content", content)
                .put("sent_at", ISO.format(Instant.now())).put("user_id", account(email).userId);
        imMessages.get(id).add(message);
        for (String userId : ims.get(id)) {
            Account member = accounts.get(userId);
            if (member != null && !member.userId.equals(message.getString("user_id"))) {
                unread.merge(userId + " " + id, 1, Integer::sum);
            }
        }
        return message;
    }

    /** An IM conversation's messages as stored, oldest first. */
    public List<JSONObject> imMessages(String id) {
        return new ArrayList<>(imMessages.getOrDefault(id, new ArrayList<>()));
    }

    private JSONObject imView(String id, Account account) throws JSONException {
        List<JSONObject> messages = imMessages.get(id);
        JSONObject conversation = new JSONObject().put("id", id).put("participants", new JSONArray(ims.get(id)))
                .put("unread_count", unread.getOrDefault(account.userId + " " + id, 0));
        return messages.isEmpty() ? conversation : conversation.put("last_message", messages.get(messages.size() - 1));
    }

    /** The channel server's IM (api.md §2.8): conversations, their messages (max, next = an older message's id), read state. */
    private MockResponse im(String method, String path, Map<String, String> query, Account account, RecordedRequest request)
            throws JSONException {
        String[] parts = path.split("/");
        if (parts.length == 3 && method.equals("GET")) {
            JSONArray list = new JSONArray();
            for (String id : ims.keySet()) {
                if (ims.get(id).contains(account.userId)) {
                    list.put(imView(id, account));
                }
            }
            return json(200, new JSONObject().put("conversations", list));
        }
        if (parts.length == 3 && method.equals("POST")) {
            JSONArray participants = body(request).getJSONArray("participants");
            List<String> others = new ArrayList<>();
            for (int i = 0; i < participants.length(); i++) {
                others.add(participants.getString(i));
            }
            return json(201, imView(startIm(account.email, others.toArray(new String[0])), account));
        }
        String id = parts.length > 3 ? parts[3] : "";
        if (!ims.containsKey(id) || !ims.get(id).contains(account.userId)) {
            return json(404, new JSONObject().put("error", "not found"));
        }
        switch (method + " " + (parts.length > 4 ? parts[4] : "")) {
            case "GET ":
                return json(200, imView(id, account));
            case "PATCH ":
                if (body(request).has("unread_count")) {
                    unread.remove(account.userId + " " + id);
                }
                return json(200, imView(id, account));
            case "GET messages":
                List<JSONObject> all = imMessages(id);
                int end = all.size();
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).optString("id").equals(query.get("next"))) {
                        end = i;
                    }
                }
                int start = Math.max(0, end - Integer.parseInt(query.getOrDefault("max", "50")));
                JSONObject page = new JSONObject().put("messages", new JSONArray(all.subList(start, end)));
                return json(200, start > 0 ? page.put("pagination", new JSONObject().put("next", all.get(start).getString("id"))) : page);
            case "POST messages":
                return json(201, imMessage(account.email, id, body(request).optString("content")));
            default:
                return json(404, new JSONObject().put("error", "not found"));
        }
    }

    /** The chats this person takes part in, by id, as stored. */
    public List<String> chatsOf(String email) {
        List<String> ids = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (chat.participant(account(email).uniqueUserId) != null) {
                ids.add(chat.id);
            }
        }
        return ids;
    }

    /** A chat's messages as stored, oldest first (empty for an unknown chat). */
    public List<JSONObject> chatMessages(String chatId) {
        Chat chat = chats.get(chatId);
        return chat == null ? new ArrayList<>() : new ArrayList<>(chat.messages);
    }

    /** The stored participant entry ({userId, participantType, lastReadMessageDate?}) of this person or number. */
    public JSONObject chatParticipant(String chatId, String emailOrNumber) {
        return chats.get(chatId).participant(emailOrNumber.startsWith("+") ? emailOrNumber : account(emailOrNumber).uniqueUserId);
    }

    /** Someone's action (a person's email, or an SMS party's "+<number>"): a message in a chat of theirs; returns it as stored. */
    public JSONObject chatMessage(String sender, String chatId, String body) throws JSONException {
        return chatPost(chats.get(chatId), sender.startsWith("+") ? sender : account(sender).uniqueUserId, body, "text/plain");
    }

    /** Someone's action: a file attached to a chat of theirs, announced there by a message whose body is its name. */
    public JSONObject attach(String email, String chatId, String name, String type, byte[] data) throws JSONException {
        Chat chat = chats.get(chatId);
        String now = ISO.format(Instant.now());
        JSONObject file = new JSONObject().put("name", name).put("createdBy", account(email).uniqueUserId).put("type", type)
                .put("conversationId", chat.id).put("createdOn", now).put("lastModifiedOn", now).put("length", String.valueOf(data.length));
        chat.attachments.add(file);
        chat.files.put(name, data);
        chatPublish(chat, "/attachments/" + name, "PUT", file);
        chatPost(chat, account(email).uniqueUserId, name, "x-prisavik/attachment");
        return file;
    }

    /** The chat of this person with exactly these other participant ids, made on first use. */
    private Chat openChat(Account account, List<String> others) throws JSONException {
        Set<String> wanted = new HashSet<>(others);
        wanted.add(account.uniqueUserId);
        for (Chat chat : chats.values()) {
            Set<String> ids = new HashSet<>();
            for (JSONObject participant : chat.participants) {
                ids.add(participant.optString("userId"));
            }
            if (ids.equals(wanted)) {
                return chat;
            }
        }
        Chat chat = new Chat();
        for (String id : wanted) {
            chat.participants.add(new JSONObject().put("userId", id).put("participantType", id.startsWith("+") ? "SMS" : "USER"));
        }
        chats.put(chat.id, chat);
        return chat;
    }

    /** Stores a message, answers it to the others' subscriptions and returns it. */
    private JSONObject chatPost(Chat chat, String userId, String body, String contentType) throws JSONException {
        JSONObject message = new JSONObject().put("messageId", UUID.randomUUID().toString()).put("conversationId", chat.id)
                .put("body", body).put("contentType", contentType).put("createdOn", ISO.format(Instant.now())).put("createdBy", userId);
        chat.messages.add(message);
        chatPublish(chat, "/messages/" + message.getString("messageId"), "POST", message);
        return message;
    }

    /** Records a change of a chat for each participant that is a person here. */
    private void chatPublish(Chat chat, String subPath, String method, JSONObject content) throws JSONException {
        JSONObject publication = new JSONObject().put("topic", "platform-api-conversations").put("method", method)
                .put("subject", "/2017-09-01/conversations/" + chat.id + subPath).put("content", content);
        for (Account account : accounts.values()) {
            if (chat.participant(account.uniqueUserId) != null) {
                publish(account, publication);
            }
        }
    }

    /** A chat as the app reads it: PRIVATE, its participants and its last message. */
    private static JSONObject chatView(Chat chat) throws JSONException {
        JSONArray last = new JSONArray();
        if (!chat.messages.isEmpty()) {
            last.put(chat.messages.get(chat.messages.size() - 1));
        }
        JSONObject participants = new JSONObject().put("_links", new JSONObject())
                .put("_embedded", new JSONObject().put("items", new JSONArray(chat.participants)));
        return new JSONObject().put("conversationId", chat.id).put("visibility", "PRIVATE").put("_embedded", new JSONObject()
                .put("participants", participants).put("messages", new JSONObject().put("_embedded", new JSONObject().put("items", last))));
    }

    /** A page ($top, $skip) of items; newest first when asked. */
    private static JSONObject page(List<JSONObject> all, Map<String, String> query, boolean newestFirst) throws JSONException {
        List<JSONObject> items = new ArrayList<>(all);
        if (newestFirst) {
            Collections.reverse(items);
        }
        int skip = Math.min(items.size(), Integer.parseInt(query.getOrDefault("$skip", "0")));
        int top = Math.min(items.size(), skip + Integer.parseInt(query.getOrDefault("$top", "50")));
        JSONArray page = new JSONArray(items.subList(skip, top));
        return new JSONObject().put("count", page.length()).put("total", items.size()).put("_links", new JSONObject())
                .put("_embedded", new JSONObject().put("items", page));
    }

    private MockResponse chat(String method, String path, Map<String, String> query, Account account, RecordedRequest request)
            throws JSONException {
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[1].equals("conversations")) {
            return json(404, new JSONObject().put("error", "not found"));
        }
        if (parts.length == 2 && method.equals("GET")) {
            List<JSONObject> mine = new ArrayList<>();
            for (Chat chat : chats.values()) {
                if (chat.participant(account.uniqueUserId) != null) {
                    mine.add(chatView(chat));
                }
            }
            return json(200, page(mine, query, false));
        }
        if (parts.length == 2 && method.equals("POST")) {
            JSONObject body = body(request);
            List<String> others = new ArrayList<>();
            JSONArray users = body.optJSONArray("participants");
            JSONArray sms = body.optJSONArray("originalParticipants");
            for (int i = 0; users != null && i < users.length(); i++) {
                others.add(users.getString(i));
            }
            for (int i = 0; sms != null && i < sms.length(); i++) {
                others.add(sms.getJSONObject(i).getString("participantId"));
            }
            return json(201, chatView(openChat(account, others)));
        }
        Chat chat = chats.get(parts[2]);
        if (chat == null || chat.participant(account.uniqueUserId) == null) {
            return json(404, new JSONObject().put("error", "not found"));
        }
        String item = parts.length > 4 ? parts[4] : null;
        switch (method + " " + (parts.length > 3 ? parts[3] : "")) {
            case "GET ":
                return json(200, chatView(chat));
            case "DELETE ":
                chats.remove(chat.id);
                return new MockResponse().setResponseCode(204);
            case "GET messages":
                List<JSONObject> found = new ArrayList<>();
                String search = query.getOrDefault("$search", "").toLowerCase();
                for (JSONObject message : chat.messages) {
                    if (message.optString("body").toLowerCase().contains(search)) {
                        found.add(message);
                    }
                }
                return json(200, page(found, query, true));
            case "POST messages":
                JSONObject body = body(request);
                if (!account.phoneSmsEnabled && chat.participants.toString().contains("\"SMS\"")) {
                    return json(500, new JSONObject().put("message", new JSONObject().put("statusCode", 422).toString()));
                }
                return json(201, chatPost(chat, account.uniqueUserId, body.optString("body"), body.optString("contentType")));
            case "DELETE messages":
                for (JSONObject message : chat.messages) {
                    if (message.optString("messageId").equals(item) && chat.messages.remove(message)) {
                        chatPublish(chat, "/messages/" + item, "DELETE", new JSONObject().put("messageId", item));
                        return new MockResponse().setResponseCode(204);
                    }
                }
                return json(404, new JSONObject().put("error", "not found"));
            case "PUT participants":
                JSONObject participant = chat.participant(String.valueOf(item));
                if (participant == null || !item.equals(account.uniqueUserId)) {
                    return json(403, new JSONObject().put("error", "forbidden"));
                }
                participant.put("lastReadMessageDate", body(request).optString("lastReadMessageDate"));
                JSONObject read = new JSONObject().put("userId", item).put("conversationId", chat.id)
                        .put("lastReadMessageDate", participant.getString("lastReadMessageDate"));
                chatPublish(chat, "/participants/" + item, "PUT", read);
                return json(200, read);
            case "GET attachments":
                if (item == null) {
                    return json(200, page(chat.attachments, query, true));
                }
                byte[] data = chat.files.get(item);
                return data == null ? json(404, new JSONObject().put("error", "not found")) : new MockResponse().setBody(new Buffer().write(data));
            case "PUT attachments":
                byte[] stored = request.getBody().readByteArray();
                String at = ISO.format(Instant.now());
                JSONObject put = new JSONObject().put("name", item).put("createdBy", account.uniqueUserId).put("type", request.getHeader("Content-Type"))
                        .put("conversationId", chat.id).put("createdOn", at).put("lastModifiedOn", at).put("length", String.valueOf(stored.length));
                chat.attachments.add(put);
                chat.files.put(item, stored);
                chatPublish(chat, "/attachments/" + item, "PUT", put);
                return json(200, put);
            case "DELETE attachments":
                for (JSONObject file : chat.attachments) {
                    if (file.optString("name").equals(item) && chat.attachments.remove(file)) {
                        chat.files.remove(item);
                        chatPublish(chat, "/attachments/" + item, "DELETE", file);
                        return new MockResponse().setResponseCode(204);
                    }
                }
                return json(404, new JSONObject().put("error", "not found"));
            default:
                return json(404, new JSONObject().put("error", "not found"));
        }
    }

    /** The CloudLink users named by ?items=<ids> or by $filter "loginId eq '<login>'", at most $top. */
    private JSONObject users(Map<String, String> query) throws JSONException {
        Set<String> ids = new HashSet<>(java.util.Arrays.asList(query.getOrDefault("items", "").split(",")));
        Matcher login = Pattern.compile("loginId eq '([^']*)'").matcher(query.getOrDefault("$filter", ""));
        String loginId = login.find() ? login.group(1).toLowerCase() : null;
        JSONArray items = new JSONArray();
        for (Account account : accounts.values()) {
            if ((ids.contains(account.uniqueUserId) || account.userId.equals(loginId))
                    && items.length() < Integer.parseInt(query.getOrDefault("$top", "100"))) {
                items.put(new JSONObject().put("loginId", account.userId).put("userId", account.uniqueUserId)
                        .put("phoneSmsEnabled", account.phoneSmsEnabled));
            }
        }
        return new JSONObject().put("_embedded", new JSONObject().put("items", items));
    }

    private Account gauthAccount(String token) {
        Account account = gauthTokens.get(token);
        if (account == null) {
            return null;
        }
        try {
            String[] parts = token.split("\\.");
            long exp = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getLong("exp");
            boolean signed = parts[2].equals(sign(parts[0] + "." + parts[1]));
            return signed && exp * 1000 > System.currentTimeMillis() ? account : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private String jwt(JSONObject payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String head = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + sign(head + "." + body);
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bearer(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
    }

    private static Map<String, String> query(String path) {
        Map<String, String> query = new HashMap<>();
        int start = path.indexOf('?');
        if (start >= 0) {
            for (String pair : path.substring(start + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }

    /** One open channel websocket (api.md §3.1): confirms each anchor and pushes the log from there on. */
    private static class Channel extends WebSocketListener {
        private final Account account;
        private WebSocket socket;
        /** How much of the log went out on this socket; -1 before the first anchor. */
        private int sent = -1;

        Channel(Account account) {
            this.account = account;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            account.channels.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject frame = new JSONObject(text);
                JSONObject data = frame.optJSONObject("wss_data");
                if ("anchor".equals(frame.optString("wss_event"))) {
                    synchronized (account.events) {
                        int n = position(account, data == null ? null : data.optString("anchor"));
                        if (n < 0) {
                            send("error", new JSONObject().put("reason", "invalid anchor"));
                            return;
                        }
                        send("anchor", new JSONObject().put("result", "success"));
                        sent = Math.max(sent, n);
                        push();
                    }
                } else if ("authorization".equals(frame.optString("wss_event"))) {
                    send("authorization", new JSONObject().put("result", "success"));
                } else if ("closing".equals(frame.optString("wss_event"))) {
                    webSocket.close(1000, "client requested");
                }
            } catch (JSONException e) {
                webSocket.close(1003, "bad frame");
            }
        }

        /** Sends what the log holds beyond what went out. Caller holds account.events. */
        void push() throws JSONException {
            if (sent >= 0 && sent < account.events.size()) {
                send("events", eventsAfter(account, sent));
                sent = account.events.size();
            }
        }

        private void send(String type, JSONObject data) throws JSONException {
            socket.send(new JSONObject().put("wss_event", type).put("wss_eventid", System.currentTimeMillis())
                    .put("wss_timestamp", ISO.format(Instant.now())).put("wss_data", data).toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            account.channels.remove(this);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            account.channels.remove(this);
        }
    }

    private static JSONObject body(RecordedRequest request) throws JSONException {
        return new JSONObject(request.getBody().readUtf8());
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
