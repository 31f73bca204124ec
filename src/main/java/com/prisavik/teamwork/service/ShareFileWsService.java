/*
 * Shares an existing workspace file into another workspace by queuing each request, making sure a
 * local copy exists, asking the server for an upload URL and then PUTting the copy to that URL.
 * Requests are handled one at a time: only the head of sharedFileDataQueue is worked on, and
 * shareNextFile removes it and starts the next. For one item the steps run in this order:
 * shareFile, then downloadFile when no matching local copy exists, then postFileUploadMessage,
 * whose reply arrives in onMessageEvent, then uploadFile and parseResponse. Network and disk work
 * runs on a single-thread executor, while queue advancement and toasts are posted to the main
 * thread through mHandler.
 */
package com.prisavik.teamwork.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.FileMessageUploadEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started service only: nothing binds to it, and it stops itself by start id as each queued
 * share finishes.
 */
public class ShareFileWsService extends Service {

    private static Logger log = Logger.getLogger(ShareFileWsService.class);

    /**
     * Running byte count for the current download; it is reset to zero only after a download loop
     * ends normally.
     */
    private int downloadedSize = 0;
    /**
     * Percentage of the current transfer, written by both the upload and the download loop.
     */
    float progressPercentage = 0;

    /**
     * One worker thread, so a task such as downloadFile queued from inside shareFile runs only
     * after shareFile returns, never alongside it.
     */
    private ExecutorService backgroundRunner = Executors.newSingleThreadExecutor();
    /**
     * Pending shares in arrival order; index 0 is the one in progress, and every step below reads
     * it rather than taking the item as a parameter.
     */
    private ArrayList<SharedFileData> sharedFileDataQueue = new ArrayList<>();
    private Context mContext;
    /**
     * Created while the service is constructed, so its posts run on the main thread, which is
     * where shareNextFile changes the queue.
     */
    Handler mHandler = new Handler();

    /**
     * One share request as copied from the starting intent, plus the upload URL, which is filled
     * in once the server supplies it.
     */
    private static class SharedFileData {
        String url;
        String downloadFileName;
        String newFileWsJid;
        String folderPath;
        String uploadFileName;
        String fileId;
        String extension;
        /**
         * True when a complete local copy was found before the share, so that copy is kept after a
         * successful upload instead of being deleted.
         */
        boolean fileAlreadyDownloaded;
        String fileComment;
        String contentType;
        long size;
        /**
         * Kept so that shareNextFile can call stopSelf with this request's own start id.
         */
        int intentStartId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.debug("In onStartCommand");
        // An intent with no extras stops the service and is not redelivered.
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        SharedFileData sharedFileData = new SharedFileData();
        sharedFileData.newFileWsJid = intent.getExtras().getString("newFileWsJid");
        sharedFileData.fileId = intent.getExtras().getString("fileId");
        sharedFileData.uploadFileName = intent.getExtras().getString("newFilename");
        sharedFileData.downloadFileName = intent.getExtras().getString("downloadFileName");
        // Every request uses the same folder, and parseResponse relies on this when it deletes the
        // downloaded copy.
        sharedFileData.folderPath = Constants.wsFileLocation;
        sharedFileData.extension = intent.getExtras().getString("extension");
        sharedFileData.fileComment = intent.getExtras().getString("fileComment");
        sharedFileData.contentType = intent.getExtras().getString("content-type");
        sharedFileData.size = intent.getExtras().getLong("fileSize");
        sharedFileData.fileAlreadyDownloaded = false;
        sharedFileData.intentStartId=startId;
        log.debug("Download folder path = " + sharedFileData.folderPath);

        // A request with the same target workspace and file id as one already queued, compared
        // without case, is dropped; for example, sharing file "A1" to "ws1" twice while the first
        // is pending queues it once.
        for (SharedFileData sharedFileData1 : sharedFileDataQueue) {
            if (sharedFileData1.newFileWsJid.equalsIgnoreCase(sharedFileData.newFileWsJid) &&
                    sharedFileData1.fileId.equalsIgnoreCase(sharedFileData.fileId)) {
                return START_NOT_STICKY;
            }
        }

        sharedFileDataQueue.add(sharedFileData);

        // A size of 1 means the queue was empty before this add, so no chain is running yet.
        if (sharedFileDataQueue.size() == 1) {
            showShareFileStartToast();
            backgroundRunner.execute(this::shareFile);
        }
        // Asks the system to redeliver this intent if the process is killed before the request's
        // start id is stopped.
        return START_REDELIVER_INTENT;
    }

    /**
     * First step for the head item, run on the executor: it decides whether a download is needed.
     */
    public void shareFile() {

        // Without a signed-in user no request can be authorised, so the whole service stops.
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            stopSelf();
            return;
        }

        log.debug("Started Async Task Background Process");

        File file = FileHandler.getFileFromId(sharedFileDataQueue.get(0).fileId);
        if (file != null) {
            // This is the same path that downloadFile writes to: the folder, then the file id, an
            // underscore and the stored file name.
            java.io.File existingFile = new java.io.File(sharedFileDataQueue.get(0).folderPath + "/" + file.getFileId() + "_" + file.getFileName());
            // A copy counts only if its length equals the stored size, so a partial file left from
            // an earlier attempt fails this check and is downloaded again.
            if (existingFile.exists() && existingFile.length() == Long.parseLong(file.getFileSize())) {
                sharedFileDataQueue.get(0).fileAlreadyDownloaded = true;
                VolleyHelperClass.postFileUploadMessage(sharedFileDataQueue.get(0).newFileWsJid, getFileUploadUrlMessageObject(sharedFileDataQueue.get(0)));
            } else {
                // Queued rather than called, so it starts once this task ends.
                backgroundRunner.execute(this::downloadFile);
            }
        } else {
            // There is no stored record for the file id, so this item is skipped on the main
            // thread.
            mHandler.post(this::shareNextFile);
        }

    }

    /**
     * Third step: streams the local copy with an HTTP PUT to the URL received in onMessageEvent,
     * then hands the outcome to parseResponse.
     */
    public void uploadFile() {
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            stopSelf();
            return;
        }

        HttpsURLConnection connection = null;
        OutputStream outputStream = null;
        String uploadUrl = sharedFileDataQueue.get(0).url;
        log.debug("UploadURL = " + uploadUrl);
        try {
            log.debug("Content type " + URLConnection.guessContentTypeFromName(URLEncoder.encode(sharedFileDataQueue.get(0).uploadFileName, "UTF-8")));
            connection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(new URL(uploadUrl).openConnection());
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Chunked streaming lets the body be sent without knowing its length first, in pieces
            // of up to 1 MiB.
            connection.setChunkedStreamingMode(1024 * 1024);
            // The type is guessed from the extension of the URL-encoded upload name; if none is
            // recognised, the content type from the starting intent is sent.
            if (URLConnection.guessContentTypeFromName(URLEncoder.encode(sharedFileDataQueue.get(0).uploadFileName, "UTF-8")) != null)
                connection.setRequestProperty("Content-Type", URLConnection.guessContentTypeFromName(URLEncoder.encode(sharedFileDataQueue.get(0).uploadFileName, "UTF-8")));
            else
                connection.setRequestProperty("Content-Type", sharedFileDataQueue.get(0).contentType);
            connection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            connection.setRequestMethod("PUT");
            outputStream = connection.getOutputStream();
            // This reads fileId_downloadFileName, while shareFile and downloadFile use the stored
            // record's name, so the two names must match for the file to be found.
            java.io.File myFile = new java.io.File(sharedFileDataQueue.get(0).folderPath + "/" + sharedFileDataQueue.get(0).fileId + "_" + sharedFileDataQueue.get(0).downloadFileName);
            // The file is sent as it is read, so it is never held in memory whole.
            long size = myFile.length();
            try (FileInputStream buf = new FileInputStream(myFile)) {
                byte[] bytes = new byte[2000];
                long bytesTransferred = 0;
                int nextChunkSize;
                while ((nextChunkSize = buf.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, nextChunkSize);
                    bytesTransferred += nextChunkSize;
                    log.debug("File Upload Bytes transferred: " + bytesTransferred);
                    // Progress is measured against the file's length on disk; for example, 2000 of
                    // 8000 bytes sent gives 25.0.
                    progressPercentage = (float) bytesTransferred / size * 100;
                    outputStream.flush();
                }
            }

            int serverResponse = connection.getResponseCode();
            log.debug("Response for upload : " + serverResponse);
            String responseMessage = connection.getResponseMessage();
            log.debug(responseMessage);
            // 200 and 201 both count as success and are passed on as 200, the only code that
            // parseResponse treats as success.
            if (serverResponse == 200 || serverResponse == 201) {
                String responseStreamString = "";
                StringBuilder responseStream = new StringBuilder(responseStreamString);
                BufferedReader serverResponseBuffer = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String line;
                //read response body
                while ((line = serverResponseBuffer.readLine()) != null) {
                    responseStream = responseStream.append(line);
                }
                serverResponseBuffer.close();
                connection.disconnect();
                parseResponse(responseStream.toString(), sharedFileDataQueue.get(0), 200);
            } else {
                parseResponse(null, sharedFileDataQueue.get(0), serverResponse);
            }

        } catch (IOException | AuthFailureError e) {
            e.printStackTrace();
            // Any I/O or authorisation failure is reported as 504, which parseResponse handles as
            // a failure.
            parseResponse(null, sharedFileDataQueue.get(0), 504);
        } finally {
            try {
                if (connection != null) connection.disconnect();
                if (outputStream != null) outputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Second step when no usable copy exists: it fetches the file's media from its own workspace
     * into the shared folder, then reports through onDownloadComplete.
     */
    private void downloadFile() {
        File file = FileHandler.getFileFromId(sharedFileDataQueue.get(0).fileId);
        int bytesRead;
        int responseCode;
        int contentLength;
        java.io.File myFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpsURLConnection connection = null;
        String url = null;
        try {
            // The URL is built from the base, the source workspace id, "media", and then the
            // URL-encoded file id.
            url = VolleyHelperClass.getBaseUrl() + "/" + file.getWsJid() + "/" + "media" + "/" + URLEncoder.encode(sharedFileDataQueue.get(0).fileId, "UTF-8");
            log.debug("download URL = " + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // The name is built from the stored record, so shareFile will find this copy next
            // time.
            myFile = new java.io.File(sharedFileDataQueue.get(0).folderPath, file.getFileId() + "_" + file.getFileName());
            connection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
            connection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            connection.setRequestProperty("User-Agent", "Android Agent");

            responseCode = connection.getResponseCode();
            // Only 200 proceeds directly; 400 gets the retry below, and any other code ends the
            // item as a failure.
            if (responseCode != 200 && responseCode != 400) {
                log.debug("No file to download. Server replied HTTP code: " + responseCode);
                onDownloadComplete(false);
                return;
            }

            // a 400 reply is retried once on the same URL
            if (responseCode == 400) {
                // The retry opens a fresh connection to the URL the first one ended at; only a 200
                // from it lets the download go on.
                URL retryUrl = connection.getURL();
                connection.disconnect();
                connection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(retryUrl.openConnection());
                responseCode = connection.getResponseCode();
                log.debug("Updated responseCode = " + responseCode);
                if (responseCode != 200) {
                    log.debug("No file to download. Server replied HTTP code: " + responseCode);
                    onDownloadComplete(false);
                    return;
                }
            }

            String disposition = connection.getHeaderField("Content-Disposition");
            String contentType = connection.getContentType();
            int contentLengthz = connection.getContentLength();

            log.debug("Content-Type = " + contentType);
            log.debug("Content-Disposition = " + disposition);
            log.debug("Content-Length = " + contentLengthz);

            inputStream = connection.getInputStream();
            log.debug("Download location = " + sharedFileDataQueue.get(0).folderPath);
            outputStream = new FileOutputStream(myFile);

            // The server-reported length is used only for the progress figure.
            contentLength = connection.getContentLength();
            byte[] buffer = new byte[1024];

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    downloadedSize += bytesRead;
                    log.debug("File Download Bytes transferred : " + downloadedSize);
                    // For example, 512 of 2048 bytes gives 25.0.
                    progressPercentage = (float) downloadedSize / contentLength * 100;

                }
                downloadedSize = 0;
            } catch (InterruptedIOException e) {
                // A read that times out or is interrupted removes the partial file, so shareFile
                // will not mistake it for a copy.
                log.debug("InterruptedIOException came but handled!");
                inputStream.close();
                outputStream.close();
                if (myFile.exists()) myFile.delete();
                onDownloadComplete(false);
                return;
            }
            outputStream.close();
            inputStream.close();
            connection.disconnect();

        } catch (IOException | AuthFailureError e) {
            // Removes whatever part of the file was written, so no truncated copy is left behind.
            if (myFile != null && myFile.exists()) myFile.delete();
            e.printStackTrace();
            onDownloadComplete(false);
            return;

        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
                if (connection != null) connection.disconnect();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // Reached only when no step above returned early.
        onDownloadComplete(true);
    }

    /**
     * On success, requests the upload URL by posting the file message, and the reply comes back as
     * a FileMessageUploadEvent. On failure, shows the failure toast and moves on.
     */
    private void onDownloadComplete(boolean success) {
        if (success) {
            progressPercentage = 0;
            VolleyHelperClass.postFileUploadMessage(sharedFileDataQueue.get(0).newFileWsJid, getFileUploadUrlMessageObject(sharedFileDataQueue.get(0)));
        } else {
            showFileShareToast(false);
            mHandler.post(this::shareNextFile);
        }
    }


    /**
     * Final step for the head item. Only code 200 with a non-empty body counts as success, and
     * every path ends by posting shareNextFile.
     */
    public void parseResponse(String response, SharedFileData sharedFileData, int responseCode) {
        log.debug("Response : " + response);
        if (responseCode == 200) {
            if (TextUtils.isEmpty(response)) {
                showFileShareToast(false);
            } else {
                try {
                    // Stores the server's description of the new file; a body that is not JSON is
                    // logged and still shown as a success.
                    FileHandler.putEachFileInDb(new JSONObject(response), sharedFileData.newFileWsJid, "Create FILE from Upload service");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showFileShareToast(true);
                // Deletes the copy this share downloaded, while a copy that existed beforehand is
                // left in place.
                if (!sharedFileDataQueue.get(0).fileAlreadyDownloaded) {
                    java.io.File myFile = new java.io.File(Constants.wsFileLocation, sharedFileDataQueue.get(0).fileId + "_" + sharedFileDataQueue.get(0).downloadFileName);
                    myFile.delete();
                }
            }
        } else {
            showFileShareToast(false);
        }
        // Posted after the toast runnable, so the toast still reads this item's name before
        // shareNextFile removes it.
        mHandler.post(this::shareNextFile);
    }

    /**
     * Builds the body of the file message that asks for an upload URL: the name, the content type,
     * the size when known, and the comment under "post".
     */
    private JSONObject getFileUploadUrlMessageObject(SharedFileData sharedFileData) {
        JSONObject sendObj = new JSONObject();
        try {
            sendObj.put("file_name", sharedFileData.uploadFileName);
            if (URLConnection.guessContentTypeFromName(URLEncoder.encode(sharedFileData.uploadFileName, "UTF-8")) != null)
                sendObj.put("content_type", URLConnection.guessContentTypeFromName(URLEncoder.encode(sharedFileData.uploadFileName, "UTF-8")));
            else
                sendObj.put("content_type", sharedFileData.contentType);
            // A size of zero or less, as when the intent had no "fileSize" extra, leaves the field
            // out.
            if (sharedFileData.size > 0) {
                sendObj.put("file_size", sharedFileData.size);
            }
            JSONObject content = new JSONObject();
            content.put("content", sharedFileData.fileComment);
            sendObj.put("post", content);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        log.debug(sharedFileData.uploadFileName + " " + sharedFileData.size);
        return sendObj;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        mContext = this;
        super.onCreate();
    }

    /**
     * Toasts only while the app is in the foreground, and always on the main thread; the text
     * names whichever item is at the head when the runnable runs.
     */
    private void showFileShareToast(final boolean success) {
        if (WorkspaceApp.getInstance().isAppinForeground()) {
            mHandler.post(() -> {
                if (success) {
                    Toast.makeText(mContext, String.format(getString(R.string.sharing_success), sharedFileDataQueue.get(0).uploadFileName), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, String.format(getString(R.string.sharing_fail), sharedFileDataQueue.get(0).uploadFileName), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showShareFileStartToast() {
        if (WorkspaceApp.getInstance().isAppinForeground()) {
            mHandler.post(() -> Toast.makeText(mContext, R.string.sharing_start, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * This is the second step of a share. After the file message is posted, the reply arrives here
     * on the main thread with the upload URL, and the PUT then runs on the executor. A reply to
     * an upload's request (UploadFileIntentService) is left to that service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileMessageUploadEvent event) {
        // Ignores the event when nothing is queued, when the head already has its URL, or when the
        // workspace or file name differs from the head's, such as a reply for another file in the
        // same workspace.
        if (sharedFileDataQueue.isEmpty() || sharedFileDataQueue.get(0).url != null || !sharedFileDataQueue.get(0).newFileWsJid.equals(event.workspaceId)
                || !sharedFileDataQueue.get(0).uploadFileName.equals(event.fileName)) {
            return;
        }
        int responseCode = event.responseCode;
        if (event.success) {
            JSONObject response = event.response;
            try {
                String url = response.getString("url");
                // An empty URL is treated as a failure, and the item is skipped.
                if (TextUtils.isEmpty(url)) {
                    showFileShareToast(false);
                    mHandler.post(this::shareNextFile);
                } else {
                    sharedFileDataQueue.get(0).url = url;
                    log.debug("UploadURL received = " + url);
                    backgroundRunner.execute(this::uploadFile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showFileShareToast(false);
                mHandler.post(this::shareNextFile);
            }
        } else if (responseCode == 422) {
            showFileShareToast(false);
            mHandler.post(this::shareNextFile);
        } else if (responseCode == 504) {
            showFileShareToast(false);
            mHandler.post(this::shareNextFile);
        } else {
            showFileShareToast(false);
            mHandler.post(this::shareNextFile);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Tasks already queued on the executor still run, but no new ones are accepted.
        backgroundRunner.shutdown();
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Ends the head item, then either stops the service or starts
     * shareFile for the next item.
     */
    private void shareNextFile() {
        // stopSelf with a start id stops the service only if no later start request has arrived,
        // so queued items keep the service alive.
        stopSelf(sharedFileDataQueue.get(0).intentStartId);
        sharedFileDataQueue.remove(0);
        // With nothing left, the service stops regardless of start ids.
        if (sharedFileDataQueue.isEmpty()) {
            log.debug("Queue empty, finishing");
            stopSelf();
        } else {
            backgroundRunner.execute(this::shareFile);
        }

    }
}
