package com.prisavik.teamwork;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.WebSignInFragment;
import com.android.volley.RequestQueue;
import java.time.Duration;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import com.prisavik.teamwork.service.CheckForUpdateService;
import com.prisavik.teamwork.service.CloudLinkWebSocketService;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The shared test harness: the stand-in, the app's launch, the main looper, the host's part of a
 * WebView and of HTTPS, the screen.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static StandInServer standIn() {
        try {
            StandInServer standIn = StandInServer.start();
            AndroidHttpsConnection.install();
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }

    /**
     * Launches the launcher activity as Android does, on a device where the person has let the app use
     * storage and dismisses the prompt about the missing Google Play services.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchApp() {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Android's part of bindService for paho's MqttService (the manifest's), to which the MQTT client binds.
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqtt.onBind(new Intent(app, MqttService.class)));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(type, launch).setup().get();
            Dialog playServices = ShadowDialog.getLatestDialog();
            if (playServices != null && playServices.isShowing()) {
                playServices.cancel();
            }
            shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WorkspaceApp previousApp;

    /**
     * What a new process starts with, where Robolectric keeps a static from an earlier test: no
     * EventBus subscribers or sticky events, no newer version found, no token renewal under way
     * (the earlier app's, cancelled below, would never end), no FileProvider roots of an
     * earlier test's folders, no answers to the earlier app's requests, and database access allowed.
     */
    public static void freshProcess() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field latestVersion = CheckForUpdateService.class.getDeclaredField("mLatestAppVersion");
            latestVersion.setAccessible(true);
            latestVersion.set(null, "");
            Field renewing = VolleyHelperClass.class.getDeclaredField("isRenewTokenRunning");
            renewing.setAccessible(true);
            renewing.set(null, false);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // The previous test's process ends: its network threads no longer answer into this one.
            if (previousApp != null && previousApp != WorkspaceApp.getInstance()) {
                Field queue = WorkspaceApp.class.getDeclaredField("requestQueue");
                queue.setAccessible(true);
                RequestQueue requests = (RequestQueue) queue.get(previousApp);
                if (requests != null) {
                    requests.cancelAll(request -> true);
                    requests.stop();
                }
            }
            previousApp = WorkspaceApp.getInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        VolleyHelperClass.allowDatabaseAccess();
    }

    /** Runs the main looper until done, as the app's answers arrive from other threads. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        if (!idleFor(done, timeoutMs)) {
            throw new AssertionError("timed out waiting for the main looper");
        }
    }

    /** Runs the main looper until done or the time is up; tells whether done. */
    public static boolean idleFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Does what a WebView would: loads the page the app asked for from the stand-in, follows its
     * redirect, and hands the redirect URL to the app's WebViewClient. Returns that URL.
     */
    public static String followSignInRedirect(WebView webView) throws Exception {
        return followSignInRedirect(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** As above, for a given page URL (e.g. one whose parameters a test has changed). */
    public static String followSignInRedirect(WebView webView, String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        return location;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            String hint = String.valueOf(((TextView) view).getHint());
            if (!text.isEmpty()) {
                texts.add(text);
            } else if (((TextView) view).getHint() != null) {
                texts.add("[" + hint + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The host's HttpsURLConnection as Android has it (OkHttp underneath), which takes PATCH; the
     * JVM's own refuses that method. Installed for https: URLs once per JVM.
     */
    static final class AndroidHttpsConnection extends HttpsURLConnection {
        /** Made after the stand-in's certificate is trusted. */
        private static OkHttpClient client;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private Response response;

        static synchronized void install() {
            client = client != null ? client : new OkHttpClient();
            if (!"android".equals(System.getProperty("stand-in.https"))) {
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) {
                        return new AndroidHttpsConnection(url);
                    }

                    @Override
                    protected int getDefaultPort() {
                        return 443;
                    }
                });
                System.setProperty("stand-in.https", "android");
            }
        }

        AndroidHttpsConnection(URL url) {
            super(url);
        }

        @Override
        public void setRequestMethod(String method) {
            this.method = method;
        }

        @Override
        public OutputStream getOutputStream() {
            doOutput = true;
            return body;
        }

        @Override
        public void connect() throws IOException {
            if (response != null) {
                return;
            }
            Request.Builder request = new Request.Builder().url(url);
            getRequestProperties().forEach((name, values) -> values.forEach(value -> request.addHeader(name, value)));
            boolean sends = HttpMethod.requiresRequestBody(method) || (doOutput && HttpMethod.permitsRequestBody(method));
            request.method(method, sends ? RequestBody.create(null, body.toByteArray()) : null);
            response = client.newBuilder().followRedirects(getInstanceFollowRedirects())
                    .connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build().newCall(request.build()).execute();
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return response.code();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) {
                throw new FileNotFoundException(url + " answered " + response.code());
            }
            return response.body().byteStream();
        }

        @Override
        public InputStream getErrorStream() {
            return response != null && response.code() >= 400 ? response.body().byteStream() : null;
        }

        @Override
        public String getHeaderField(String name) {
            return getHeaderFields().containsKey(name.toLowerCase()) ? response.header(name) : null;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                connect();
                return response.headers().toMultimap();
            } catch (IOException e) {
                return Collections.emptyMap();
            }
        }

        @Override
        public void disconnect() {
            if (response != null) {
                response.close();
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            return response.handshake().cipherSuite().javaName();
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return response.handshake().localCertificates().toArray(new Certificate[0]);
        }

        @Override
        public Certificate[] getServerCertificates() {
            return response.handshake().peerCertificates().toArray(new Certificate[0]);
        }
    }

    /** Types the email and locator and picks the service type, as the person does. */
    public static void fillIn(LoginActivity activity, String email, String serviceType) {
        chooseServiceType(activity, serviceType);
        ((EditText) activity.findViewById(R.id.edUserName)).setText(email);
        ((EditText) activity.findViewById(R.id.edLocator)).setText(StandInServer.LOCATOR_HOST);
        idleUntil(() -> true, 200);
    }

    /** Fills in the login screen, presses Next and does the WebView's part of the sign-in page. */
    public static void signIn(LoginActivity activity, String email, String serviceType) throws Exception {
        fillIn(activity, email, serviceType);
        activity.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> activity.getFragmentStackHandler().getCurrentFragment() instanceof WebSignInFragment, 2000);
        followSignInRedirect(activity.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.web_view_sign_in));
    }

    public static void chooseServiceType(LoginActivity activity, String serviceType) {
        activity.findViewById(R.id.edServiceType).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getChildCount() > 0, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(serviceType)) {
                rows.getChildAt(i).performClick();
            }
        }
        idleUntil(() -> !sheet.isShowing(), 2000);
    }

    /** Waits until the login screen has started WorkspaceActivity and closed; returns the intent. */
    public static Intent awaitWorkspace(LoginActivity activity) {
        idleUntil(activity::isFinishing, 10000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null || !WorkspaceActivity.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the login screen started " + started + ", not WorkspaceActivity");
        }
        return started;
    }

    /** A person signed in through the real sign-in, the EULA accepted: WorkspaceActivity as it comes up. */
    public static WorkspaceActivity signedIn(String email) throws Exception {
        standIn().setEulaAccepted(email, true);
        LoginActivity login = launchApp();
        signIn(login, email, "Production");
        WorkspaceActivity workspace = Robolectric.buildActivity(WorkspaceActivity.class, awaitWorkspace(login)).setup().get();
        idleFor(() -> false, 1000);
        return workspace;
    }

    /** Android's part of startService for the channel websocket the app started; waits until it runs. */
    public static void startWebsocket() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        idleFor(() -> false, 300);
        Intent intent;
        ServiceController<WebSocketService> service = null;
        int starts = 0;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (WebSocketService.class.getName().equals(intent.getComponent().getClassName())) {
                // One running service; each further start is another onStartCommand, as on Android.
                service = service != null ? service : Robolectric.buildService(WebSocketService.class, intent).create();
                service.startCommand(0, ++starts);
            }
        }
        idleUntil(() -> WorkspaceApp.getInstance().isWssRunning(), 5000);
    }

    /** Android's part of startService for the CloudLink socket the app started (one running service). */
    public static void startCloudLink() {
        idleFor(() -> false, 300);
        Intent intent;
        ServiceController<CloudLinkWebSocketService> service = null;
        int starts = 0;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (CloudLinkWebSocketService.class.getName().equals(intent.getComponent().getClassName())) {
                service = service != null ? service : Robolectric.buildService(CloudLinkWebSocketService.class, intent).create();
                service.startCommand(0, ++starts);
            }
        }
    }

    /** The token alarm goes off, as AlarmManager would: the app renews its tokens. */
    public static void fireTokenAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        if (alarm == null) {
            throw new AssertionError("no token alarm scheduled");
        }
        alarm.operation.send();
        idleFor(() -> false, 200);
    }

    /** Taps the workspace's row in the list, as the person does, and brings up the chat it starts. */
    public static MessageActivity openWorkspace(WorkspaceActivity home, String title) {
        return workspaceScreen(home, title).get();
    }

    /** As above, with the controller of the workspace's screen, which leaves the app and comes back to it. */
    public static ActivityController<MessageActivity> workspaceScreen(WorkspaceActivity home, String title) {
        RecyclerView rows = home.findViewById(R.id.ws_list);
        idleUntil(() -> row(rows, title) != null, 5000);
        row(rows, title).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, started).setup();
        idleFor(() -> false, 300);
        return chat;
    }

    /** The shown row of a list whose texts include this one, or null. */
    public static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
