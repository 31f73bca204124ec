/*
 * Downloads a batch of workspace media as one zip and unpacks it into the app's external downloads
 * directory, running on its own thread once started. run posts a JSON list of workspace/media id
 * pairs to the batch-get-media endpoint, streams the response into a temporary zip, extracts each
 * entry under a size-prefixed name, then deletes the zip. The result reaches listeners only
 * through EventBus as a WsMediaDownloadEvent of true or false. The two early returns post no event
 * at all.
 */
package com.prisavik.teamwork.async;

import android.content.Context;
import android.os.Environment;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are set once by the constructor and only read by run.
 */
public class BatchDownloadMedia extends Thread {
    private static Logger log = Logger.getLogger(BatchDownloadMedia.class);

    private Context mContext;
    /**
     * 0 requests thumbnails (file prefix 96); any other value requests previews (prefix 512).
     */
    private int mSize;
    /**
     * Parallel to mMediaIds and matched by index, so mMediaIds needs at least as many entries as
     * this list.
     */
    private List<String> mWsIds;
    private List<String> mMediaIds;

    public BatchDownloadMedia(Context context, int size, List<String> wsIds, List<String> mediaIds) {
        mContext = context;
        mSize = size;
        mWsIds = wsIds;
        mMediaIds = mediaIds;
    }

    @Override
    public void run() {
        // Without a current user, the thread ends without posting any event, so listeners waiting
        // for a result get nothing.
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            return;
        }

        if (mWsIds.isEmpty()) {
            return;
        }

        String url = VolleyHelperClass.getBaseUrl() + "/batch-get-media";
        int count;
        String fileName = "";
        HttpsURLConnection urlConnection = null;
        BufferedInputStream inputBuf = null;
        FileOutputStream outputFileStream = null;
        ZipInputStream inputStream = null;
        DataOutputStream outputStream = null;

        try {
            // The instrumented connection is cast to HttpsURLConnection, so the base URL is
            // expected to be https.
            urlConnection =
                    (HttpsURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
            urlConnection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            urlConnection.setRequestProperty("User-Agent", "Android Agent");
            urlConnection.setRequestMethod("POST");
            JSONObject input = new JSONObject();

            // Size tag used in the extracted file names: 96 for thumbnails, 512 for previews
            int type = (mSize == 0 ? 96 : 512);

            try {
                JSONArray idList = new JSONArray();
                // Pairs ids by position, e.g. wsIds [a, b] and mediaIds [x, y] give ids
                // [{workspace_id:a, media_id:x}, {workspace_id:b, media_id:y}].
                for (int i = 0; i < mWsIds.size(); i++) {
                    JSONObject tm = new JSONObject();
                    tm.put("workspace_id", mWsIds.get(i));
                    tm.put("media_id", mMediaIds.get(i));
                    idList.put(tm);
                }
                input.put("ids", idList);
                input.put("size", (mSize == 0 ? "thumbnail" : "preview"));
                outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.writeBytes(JSONObjectInstrumentation.toString(input));
                outputStream.flush();
                outputStream.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reading the response code completes the request. Only HTTP 200 continues to the
            // download; every other code posts a failure event.
            int odpRespCode = urlConnection.getResponseCode();
            if (odpRespCode == HttpsURLConnection.HTTP_OK) {
                String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
                String contentType = urlConnection.getContentType();
                // The length is only logged; the copy loop below reads until the stream ends
                // rather than counting bytes.
                int contentLength = urlConnection.getContentLength();
                log.debug("Content-Type = " + contentType);
                log.debug("Content-Disposition = " + contentDisposition);
                log.debug("Content-Length = " + contentLength);

                InputStream instream = urlConnection.getInputStream();
                inputBuf = new BufferedInputStream(instream);

                File zipFile = null;
                String timeStamp =
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                                .format(new Date());
                String imageFileName = "Avatar_" + timeStamp + "_";
                File storageDir =
                        mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // createTempFile adds a unique part to the name, so two runs within the same
                // second don't overwrite each other's zip. If getExternalFilesDir returned null,
                // the file goes to the default temp directory and the extraction below writes
                // nothing.
                zipFile = File.createTempFile(imageFileName, ".zip", storageDir);
                outputFileStream = new FileOutputStream(zipFile);

                byte[] data = new byte[4096];
                int total = 0;
                try {
                    // BufferedInputStream.read returns -1 at end of stream, which ends the loop;
                    // it doesn't return 0 for a non-empty buffer.
                    while ((count = inputBuf.read(data)) > 0) {
                        total += count;
                        // writing data to file
                        outputFileStream.write(data, 0, count);
                    }
                    // Only half of the workspace id list is logged
                    log.debug(
                            "Completed download of media for workspaces "
                                    + mWsIds.toString().substring(0, (mWsIds.toString().length() / 2))
                                    + "********* with size = "
                                    + type);
                    log.debug("Total file download size  = " + total);
                } catch (InterruptedIOException e) {
                    log.debug("InterruptedIOException came but handled!");
                    EventBus.getDefault().post(new WsMediaDownloadEvent(false));
                    zipFile.delete();
                    return;
                }

                try {
                    // The saved zip is reopened from disk and read entry by entry.
                    inputStream = new ZipInputStream(new BufferedInputStream(
                            new FileInputStream(zipFile)));
                    ZipEntry zipEntry = null;
                    while ((zipEntry = inputStream.getNextEntry()) != null) {
                        if (zipEntry.isDirectory()) {
                            if (storageDir != null) {
                                // A directory entry "ws1/" with type 96 becomes
                                // "<downloads>/96_ws1/".
                                dirChecker(storageDir.getAbsolutePath() + "/" + type + "_" +
                                        zipEntry.getName());
                            }
                        } else {
                            if (storageDir != null) {
                                // Only the start of the entry path gets the prefix, e.g.
                                // "ws1/a.png" with type 512 becomes "<downloads>/512_ws1/a.png".
                                fileName = storageDir.getAbsolutePath() + "/" + type + "_" +
                                        zipEntry.getName();
                                // Entries such as "../x" that resolve outside storageDir are
                                // rejected; the exception is caught below and reported as failure.
                                if (!isInsideDirectory(storageDir, new File(fileName))) {
                                    throw new IOException("Zip entry outside target directory: "
                                            + zipEntry.getName());
                                }
                                // Parent directories are created here because a file entry can
                                // arrive before, or without, its directory entry.
                                dirChecker(new File(fileName).getParent());
                                FileOutputStream fout = new FileOutputStream(fileName);
                                try {
                                    // On a ZipInputStream, read returns -1 at the end of the
                                    // current entry, not the whole archive.
                                    while ((count = inputStream.read(data)) != -1) {
                                        fout.write(data, 0, count);
                                    }
                                } finally {
                                    fout.close();
                                }
                            }
                            inputStream.closeEntry();
                        }
                    }
                    inputStream.close();
                    log.debug(
                            "Completed unzipping of media for workspaces "
                                    + mWsIds.toString().substring(0, (mWsIds.toString().length() / 2))
                                    + "********* with size = "
                                    + type);
                    // Success is posted only after every entry is written. An exception part way
                    // through posts failure but leaves the files already extracted in place.
                    EventBus.getDefault().post(new WsMediaDownloadEvent(true));
                } catch (Exception e) {
                    EventBus.getDefault().post(new WsMediaDownloadEvent(false));
                    e.printStackTrace();
                }
                // The zip is removed whether unzipping succeeded or failed.
                zipFile.delete();

            } else {
                log.debug("No file to downloaded. Server replied HTTP code: " + odpRespCode);
                EventBus.getDefault().post(new WsMediaDownloadEvent(false));
            }
        } catch (IOException | AuthFailureError e) {
            EventBus.getDefault().post(new WsMediaDownloadEvent(false));
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (outputFileStream != null) {
                    outputFileStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputBuf != null) {
                    inputBuf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
     * as "/data/dl2" from matching base "/data/dl". A file equal to dir itself returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Creates the directory and any missing parents when it isn't already a directory. The mkdirs
     * result isn't checked, so a failed creation only shows up when FileOutputStream later opens a
     * file inside it.
     */
    private void dirChecker(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

}
