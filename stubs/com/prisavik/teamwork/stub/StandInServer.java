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
 */
public class StandInServer extends Dispatcher {

    /** The service locator URL a user types on the login screen (without the https:// prefix). */
    public static final String LOCATOR_HOST = "127.0.0.1";
    private static final String BASE = "https://" + LOCATOR_HOST;
    private static final String CHANNEL = "/ch";
    /** Where the notifications MQTT (websocket, TLS) is to be served; POST /connections names it. */
    public static final int MQTT_PORT = 8884;
    private static final long LONG_POLL_MS = 20000;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static StandInServer instance;

    /** One signed-in person, as the stand-in stores them. */
    public static class Account {
        public final String email;
        public final String userId;
        public final String uniqueUserId = UUID.randomUUID().toString();
        public volatile boolean eulaAccepted;
        public volatile boolean imEnabled = true;
        /** The conference vendor ids this person may use ("0" conference call, "1", "2", "3"). */
        public final List<String> vendors = new CopyOnWriteArrayList<>();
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
    private final Map<String, Workspace> workspaces = new ConcurrentHashMap<>();
    /** Media bytes by "<workspace jid>/<media id>", user avatars by jid. */
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();

    /** Starts the stand-in once per JVM, after trusting its fresh certificate. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            HeldCertificate certificate = new HeldCertificate.Builder()
                    .commonName(LOCATOR_HOST)
                    .addSubjectAlternativeName(LOCATOR_HOST)
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("*.api.prisavik.io")
                    .addSubjectAlternativeName("*.dev.api.prisavik.io")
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

    /** Records a CloudLink publication for each of the person's subscriptions that asks for it. */
    public void publish(Account account, JSONObject publication) throws JSONException {
        String now = ISO.format(Instant.now());
        for (JSONObject subscription : account.subscriptions.values()) {
            if (subscription.optBoolean("recordNotifications") && subscription.optString("topic").equals(publication.optString("topic"))
                    && Pattern.compile(subscription.optString("subjectFilter")).matcher(publication.optString("subject")).find()) {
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
                String service = path.substring("/services/".length());
                if (service.equals("channel")) {
                    return json(200, new JSONObject().put("url", BASE + CHANNEL));
                } else if (service.equals("tw-websocket")) {
                    return json(200, new JSONObject().put("url", "wss://" + LOCATOR_HOST + "/ws"));
                }
            } else if (path.startsWith(CHANNEL + "/")) {
                return channel(method, path.substring(CHANNEL.length()), query, account, request);
            } else if (path.equals("/ws")) {
                return new MockResponse().setHeader("Sec-WebSocket-Protocol", "teamwork.v1").withWebSocketUpgrade(new Channel(account));
            }
            return json(404, new JSONObject().put("error", "not found"));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse auth(String method, String path, Map<String, String> query, RecordedRequest request) throws JSONException {
        if (method.equals("GET") && path.endsWith("/authorize")) {
            String email = query.get("login_hint");
            String redirect = query.get("redirect_uri");
            if (email == null || email.isEmpty() || redirect == null) {
                return json(400, new JSONObject().put("error", "invalid_request"));
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, account(email));
            return new MockResponse().setResponseCode(302).setHeader("Location",
                    redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + query.get("state"));
        }
        if (method.equals("POST") && path.endsWith("/token")) {
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            Account account = null;
            if ("authorization_code".equals(body.optString("grant_type"))) {
                account = codes.remove(body.optString("code"));
            } else if ("refresh_token".equals(body.optString("grant_type"))) {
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

    private static JSONObject contact(Account account) throws JSONException {
        return new JSONObject().put("user_id", account.userId)
                .put("display_name", account.email.split("@")[0])
                .put("email_addresses", new JSONArray().put(new JSONObject().put("address", account.email)).toString());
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
        List<JSONObject> all = new ArrayList<>();
        for (Workspace workspace : workspaces.values()) {
            for (JSONObject task : workspace.tasks) {
                all.add(new JSONObject(task.toString()).put("workspace_jid", workspace.jid));
            }
        }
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
            JSONObject fields = task.optJSONObject("task");
            String updated = task.optString("updated");
            if (fields != null && account.userId.equalsIgnoreCase(fields.optString("owner"))
                    && (!query.containsKey("task_state") || query.get("task_state").equals(fields.optString("state")))
                    && (after == null || updated.compareTo(after) > 0) && (before == null || updated.compareTo(before) < 0)
                    && page.length() < max) {
                page.put(task);
            }
        }
        return page;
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
        switch (route) {
            case "admin GET /users/me":
                return json(200, new JSONObject().put("loginId", account.userId).put("accountId", "stand-in")
                        .put("uniqueUserId", account.uniqueUserId).put("phoneSmsEnabled", false));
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
