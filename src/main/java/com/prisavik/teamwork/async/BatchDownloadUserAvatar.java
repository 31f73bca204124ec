/*
 * The download runs on its own thread and does nothing unless there is a signed-in user and a
 * non-empty id list. It sends the ids as a JSON POST and, on a 200 reply, streams each zip entry
 * into a file. Any error is logged and ends the run without an event. The finally block
 * disconnects whatever connection was opened.
 */
package com.prisavik.teamwork.async;

import android.content.Context;
import android.os.Environment;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.event.UserAvatarDownloadEvent;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that requests the avatars of several users in one POST and unpacks the zip
 * reply into the app's downloads folder. Each entry is named by the user's jid and is saved as
 * "96_<jid>" (size 0, thumbnail) or "512_<jid>" (any other size, preview). A
 * UserAvatarDownloadEvent is posted once the reply has been unpacked.
 */
public class BatchDownloadUserAvatar extends Thread {
    private static Logger log = Logger.getLogger(BatchDownloadUserAvatar.class);

    private Context mContext;
    private int mSize;
    private List<String> mUserIds;

    public BatchDownloadUserAvatar(Context context, int size, List<String> userIds) {
        mContext = context;
        mSize = size;
        mUserIds = userIds;
    }

    @Override
    public void run() {
        if (UserInfoHandler.getCurrentUserInfo() == null || mUserIds == null || mUserIds.isEmpty()) {
            return;
        }
        // This can be null when external storage is unavailable, and then no request is sent.
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (storageDir == null) {
            return;
        }
        int type = (mSize == 0 ? 96 : 512);
        HttpsURLConnection urlConnection = null;
        try {
            JSONObject input = new JSONObject();
            // For ids ["a","b"] and size 0 the body is {"ids":["a","b"],"size":"thumbnail"}.
            input.put("ids", new JSONArray(mUserIds));
            input.put("size", (mSize == 0 ? "thumbnail" : "preview"));

            URL url = new URL(VolleyHelperClass.getBaseUrl() + "/batch-get-avatars");
            urlConnection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            // getAuthHeader can throw AuthFailureError, which the catch below logs.
            urlConnection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            urlConnection.setRequestProperty("User-Agent", "Android Agent");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // The stream is closed after the body is written, before getResponseCode reads the
            // reply.
            try (OutputStream out = urlConnection.getOutputStream()) {
                out.write(input.toString().getBytes(StandardCharsets.UTF_8));
            }

            int code = urlConnection.getResponseCode();
            if (code != HttpsURLConnection.HTTP_OK) {
                log.debug("No avatars downloaded. Server replied HTTP code: " + code);
                return;
            }
            // The trailing separator stops a sibling folder whose name merely starts with the same
            // text from passing the prefix test.
            String base = storageDir.getCanonicalPath() + File.separator;
            byte[] data = new byte[4096];
            int count;
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(urlConnection.getInputStream()))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // An entry "jid1" with size 0 becomes "96_jid1", and an existing file of that
                    // name is overwritten.
                    File target = new File(storageDir, type + "_" + entry.getName());
                    // An entry name such as "../x" would leave the downloads folder.
                    if (!target.getCanonicalPath().startsWith(base)) {
                        // The whole unpack stops here, so files already written stay and no event
                        // is posted.
                        throw new IOException("Zip entry outside target directory: " + entry.getName());
                    }
                    try (FileOutputStream fout = new FileOutputStream(target)) {
                        // read returns -1 at the end of the current entry, so each file gets only
                        // its own entry's bytes.
                        while ((count = zip.read(data)) != -1) {
                            fout.write(data, 0, count);
                        }
                    }
                    zip.closeEntry();
                }
            }
            // The logged count is the number of ids requested, not the number of entries received.
            log.debug("Completed avatar download of " + mUserIds.size() + " users with size = " + type);
            EventBus.getDefault().post(new UserAvatarDownloadEvent());
        } catch (IOException | JSONException | AuthFailureError e) {
            log.error("BatchDownloadUserAvatar failed", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
