/*
 * A started service that downloads chat attachments one at a time. Each start intent becomes a
 * DownloadData entry in a queue, entries with the same conversation and file id as a queued one
 * are dropped, and work is only done on the entry at index 0. downloadFile runs on a single
 * background thread, streams the response into the target file while posting progress events, and
 * its handled outcomes end in onDownloadComplete. That posts result events and then, through the
 * main-thread Handler, calls downloadNextFile to drop the head, stop its start id and either run
 * the next entry or stop the service. Cancel requests and progress queries arrive as EventBus
 * events on the main thread and act on the head entry.
 */
package com.prisavik.teamwork.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CancelServiceEvent;
import com.prisavik.teamwork.event.FileDownloadHideEvent;
import com.prisavik.teamwork.event.FileOpenPopImEvent;
import com.prisavik.teamwork.event.FileProgressDetailsEvent;
import com.prisavik.teamwork.event.GetUploadOrDownloadDetails;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFileImIntentService extends Service {
    private static Logger log = Logger.getLogger(DownloadFileImIntentService.class);

    /**
     * Bytes written so far for the head entry; reset after the read loop ends and again in
     * onDownloadComplete.
     */
    private int downloadedSize = 0;
    /**
     * Last computed percentage for the head entry, sent both in progress events and in replies to
     * GetUploadOrDownloadDetails.
     */
    float progressPercentage = 0;
    /**
     * One thread, so two downloads never run at the same time.
     */
    private ExecutorService backgroundRunner = Executors.newSingleThreadExecutor();
    /**
     * Index 0 is the download in progress; entries leave the queue only in downloadNextFile.
     */
    private ArrayList<DownloadData> downloadQueue = new ArrayList<>();
    /**
     * Created while the service is constructed on the main thread, so work posted to it runs on
     * the main thread.
     */
    Handler mHandler = new Handler();
    // This is the entry point to the class.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.debug("In onStartCommand");
        // With no extras there is nothing to download, and START_NOT_STICKY keeps the system from
        // restarting the service for this intent.
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DownloadData data = new DownloadData();
        data.jId = intent.getExtras().getString("jId");
        data.fileId = intent.getExtras().getString("fileId");
        data.fileName = intent.getExtras().getString("filename");
        data.folderPath = intent.getExtras().getString("filePath");
        data.actionType = intent.getExtras().getString("actionType");
        data.intentStartId = startId;
        // Falls back to the shared download folder when no path is given.
        if (TextUtils.isEmpty(data.folderPath)) {
            data.folderPath = Constants.wsFileLocation;
        }
        log.debug("Download folder path = " + data.folderPath);
        // A request for a conversation and file already in the queue is ignored and not queued a
        // second time.
        for (DownloadData downloadData : downloadQueue) {
            if (downloadData.jId.equalsIgnoreCase(data.jId) && downloadData.fileId.equalsIgnoreCase(data.fileId)) {
                return START_NOT_STICKY;
            }
        }
        downloadQueue.add(data);

        // A size of 1 means the queue was empty before, so no worker is running; otherwise the
        // running chain reaches this entry through downloadNextFile.
        if (downloadQueue.size() == 1) {
            // Start the worker thread if it wasn't running
            backgroundRunner.execute(this::downloadFile);
        }

        // START_REDELIVER_INTENT has the system resend this intent if the process dies before
        // stopSelf is called with its start id.
        return START_REDELIVER_INTENT;
    }

    public void downloadFile() {
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            stopSelf();
            return;
        }
        log.debug("Started Async Task Background Process");
        // For jId "c1" and fileId "f9" this gives the chat base URL followed by
        // "/conversations/c1/attachments/f9".
        String url = VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + downloadQueue.get(0).jId
                + "/attachments/" + downloadQueue.get(0).fileId;
        log.debug("download URL = " + url);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File file = null;
        try
        {
            File target;
            // For "view_download" the file id is prefixed to the name, so fileId "f9" and name
            // "a.pdf" give "f9_a.pdf" and equal names from different attachments do not overwrite
            // each other.
            if (downloadQueue.get(0).actionType.equalsIgnoreCase("view_download")) {
                target = new File(downloadQueue.get(0).folderPath, downloadQueue.get(0).fileId + "_" + downloadQueue.get(0).fileName);
            }
            else {
                target = new File(downloadQueue.get(0).folderPath, downloadQueue.get(0).fileName);
            }
            // A file name such as "../x" resolves outside the folder and is refused before any
            // connection is made.
            if (!isInsideFolder(new File(downloadQueue.get(0).folderPath), target)) {
                log.debug("Download target is outside the download folder: " + downloadQueue.get(0).fileName);
                onDownloadComplete(false);
                return;
            }
            file = target;

            URLConnection urlConnection = new URL(url).openConnection();
            connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlConnection);
            connection.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(true));
            int responseCode = connection.getResponseCode();

            // 200 goes on to read the body, and 400 gets one retry. Any other code ends this
            // item as failed.
            if (responseCode != HttpURLConnection.HTTP_OK &&
                    responseCode != HttpURLConnection.HTTP_BAD_REQUEST) {
                log.debug("No file to download. Server replied HTTP code: " + responseCode);
                onDownloadComplete(false);
                return;
            }

            if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // Retry once on a fresh connection to the same URL
                urlConnection = connection.getURL().openConnection();
                connection.disconnect();
                connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlConnection);
                responseCode = connection.getResponseCode();
                log.debug("Updated responseCode = " + responseCode);
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    log.debug("No file to download. Server replied HTTP code: " + responseCode);
                    onDownloadComplete(false);
                    return;
                }
            }

            String disposition = connection.getHeaderField("Content-Disposition");
            String contentType = connection.getContentType();
            int contentLength = connection.getContentLength();

            log.debug("Content-Type = " + contentType);
            log.debug("Content-Disposition = " + disposition);
            log.debug("Content-Length = " + contentLength);
            log.debug("fileName = " + downloadQueue.get(0).fileName);

            inputStream = connection.getInputStream();
            log.debug("Download location = " + downloadQueue.get(0).folderPath);
            outputStream = new FileOutputStream(file);

            int bytesRead = -1;
            // getContentLength returns -1 when the length is unknown, which the check below guards
            // against.
            int totalLength = connection.getContentLength();
            byte[] buffer = new byte[1024];
            StringBuilder readBuffer = new StringBuilder();
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // The flag is set on the main thread by CancelServiceEvent and is checked once
                    // per chunk; breaking out leaves a partial file that is deleted below.
                    if (downloadQueue.get(0).canceled) {
                        log.debug("Download Canceled");
                        break;
                    }
                    readBuffer.append(Arrays.toString(buffer));
                    outputStream.write(buffer, 0, bytesRead);
                    downloadedSize += bytesRead;
                    log.debug("Bytes transferred : " + downloadedSize);
                    if (totalLength > 0) {
                        // For 512 of 2048 bytes this gives 25.0; with an unknown length the
                        // previous value, 0 after a reset, is reported.
                        progressPercentage = ((float) (downloadedSize) / totalLength) * 100;
                    }
                    // Posted once per chunk of at most 1024 bytes, with the percentage truncated
                    // to an int.
                    EventBus.getDefault().post(new ProgressBarValueChangedEvent(true, (int) progressPercentage, "download", downloadQueue.get(0).fileId, downloadQueue.get(0).jId));
                }
                log.debug("data " + readBuffer.toString());
                downloadedSize = 0;
            } catch (InterruptedIOException ie) {
                log.debug("InterruptedIOException came but handled!");
                // Stuff that should happen when an exception is raised
                inputStream.close();
                outputStream.close();
                if (file.exists()) {
                    file.delete();
                }
                onDownloadComplete(false);
                return;
            }
            outputStream.close();
            inputStream.close();
            connection.disconnect();
            // A canceled download is deleted and reported as failed rather than opened.
            if (!downloadQueue.get(0).canceled) {
                log.debug("File downloaded " + downloadQueue.get(0).fileId);
                onDownloadComplete(true);
            } else {
                // Delete partially downloaded files.
                if (file.exists()) {
                    file.delete();
                }
                onDownloadComplete(false);
            }
        }
        catch (IOException e)
        {
            // The file is deleted only when the output stream was opened, meaning the file may
            // already exist on disk.
            if (outputStream != null && file.exists()) {
                file.delete();
            }
            e.printStackTrace();
            onDownloadComplete(false);
        } catch (AuthFailureError authFailureError) {
            if (outputStream != null && file.exists()) {
                file.delete();
            }
            authFailureError.printStackTrace();
            onDownloadComplete(false);
        } finally {
        // Runs on every path, including the early returns, so the connection and streams are
        // released after onDownloadComplete has already been called.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the trailing separator keeps folder "/dl"
     * from accepting "/dl2/x".
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void onDownloadComplete(boolean download) {
        if(download) {
            // Builds the same path downloadFile chose for the head entry.
            final File mediaFile = downloadQueue.get(0).actionType.equalsIgnoreCase("view_download")
                    ? new File(downloadQueue.get(0).folderPath + "/" + downloadQueue.get(0).fileId + "_" + downloadQueue.get(0).fileName)
                    : new File(downloadQueue.get(0).folderPath + "/" + downloadQueue.get(0).fileName);
            // Open events go out only when the running activity is a WorkspaceActivity; otherwise
            // the file stays on disk with no notice.
            BaseActivity currentActivity = WorkspaceApp.getInstance().getRunningActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof WorkspaceActivity) {
                    EventBus.getDefault().post(new FileOpenPopImEvent(mediaFile, downloadQueue.get(0).fileId));
                    EventBus.getDefault().post(new WsMediaDownloadEvent(true));
                }
            }
        }
        else
        {
            if (downloadQueue.get(0).canceled) {
                EventBus.getDefault().post(new FileDownloadHideEvent("cancelled", false));
            }
            else {
                CloudLinkImFile fileFromId = ImFileHandler.getFileFromId(downloadQueue.get(0).fileId, downloadQueue.get(0).jId);
                // The failure notice is skipped for GIFs, judged by MIME type for a known file and
                // by name suffix for an unknown one.
                if (fileFromId == null && !downloadQueue.get(0).fileName.endsWith("gif")) {
                    EventBus.getDefault().post(new FileDownloadHideEvent("failed", false));
                } else if(fileFromId != null && !fileFromId.getMimeType().contains("gif")){
                    EventBus.getDefault().post(new FileDownloadHideEvent("failed", false));
                }
            }
        }
        // Reset so the next entry's progress starts from zero.
        progressPercentage = 0;
        downloadedSize = 0;
        // Posted to the Handler so removal from the queue runs on the main thread, the same thread
        // as the event subscribers that read the head.
        mHandler.post(DownloadFileImIntentService.this::downloadNextFile);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        // Registered before any download starts so cancel and progress-query events are received.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        backgroundRunner.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelServiceEvent event) {
        if (event.cancelDownload) {
            // The worker sees this flag at its next chunk and stops reading.
            downloadQueue.get(0).canceled = true;
            log.debug("CancelServiceEvent fired...............");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUploadOrDownloadDetails event) {
        if(event.checkForDownloadOrUpload && !downloadQueue.isEmpty())
        {
            EventBus.getDefault().post(new FileProgressDetailsEvent(false, downloadQueue.get(0).fileName, progressPercentage, downloadQueue.get(0).jId));
        }
    }

    private static class DownloadData {
        int intentStartId;
        String fileId, jId, fileName, folderPath, actionType;
        boolean canceled;
    }

    private void downloadNextFile() {
        // stopSelf(startId) stops the service only if it is the latest start id, so newer queued
        // intents keep it alive.
        stopSelf(downloadQueue.get(0).intentStartId);
        downloadQueue.remove(0);
        if (downloadQueue.isEmpty()) {
            log.debug("Queue empty, finishing");
            stopSelf();
        } else {
            // The next entry is now at index 0 and is picked up by downloadFile.
            backgroundRunner.execute(this::downloadFile);
        }
    }
}
