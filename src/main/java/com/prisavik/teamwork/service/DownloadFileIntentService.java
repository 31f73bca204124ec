/*
 * A started service that queues file download requests from intents and runs them one at a time on
 * a single worker thread. onStartCommand turns each intent into a DownloadData entry, drops
 * duplicates, and starts downloadFile only when the queue goes from empty to one entry.
 * downloadFile always works on the queue head: it streams the HTTPS response into a local file,
 * posts progress over EventBus, and can then copy the file to a content URI. onDownloadComplete
 * posts the outcome and hands control to a main-thread Handler, where downloadNextFile removes the
 * head and either starts the next download or stops the service. The queue and the progress fields
 * are shared between the main thread (start commands and event handlers) and the worker thread.
 */
package com.prisavik.teamwork.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CancelServiceEvent;
import com.prisavik.teamwork.event.FileDownloadDetailsEvent;
import com.prisavik.teamwork.event.FileDownloadHideEvent;
import com.prisavik.teamwork.event.FileOpenPopupEvent;
import com.prisavik.teamwork.event.FileProgressDetailsEvent;
import com.prisavik.teamwork.event.GetUploadOrDownloadDetails;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFileIntentService extends Service {

    /**
     * Bytes written for the current download; set to zero before and after the read loop.
     */
    private int downloadedSize = 0;
    /**
     * Percent of the current download, reported by the GetUploadOrDownloadDetails handler and
     * reset to zero in onDownloadComplete.
     */
    float progressPercentage = 0.0f;
    /**
     * With one thread and starts only on an empty queue or after a removal, at most one
     * downloadFile runs at a time.
     */
    private ExecutorService backgroundRunner = Executors.newSingleThreadExecutor();
    /**
     * Index 0 is the download in progress; entries leave the queue only in downloadNextFile.
     */
    private ArrayList<DownloadData> downloadQueue = new ArrayList<>();
    /**
     * Set after a new entry is queued and cleared when the queue empties; it keeps the details
     * handler off an empty queue.
     */
    private boolean isRunning;
    /**
     * Created when the service is constructed, so posted tasks run on the main thread.
     */
    Handler mHandler=new Handler();

    private static class DownloadData {
        String jId;
        String fileId;
        String fileName;
        String folderPath;
        String actionType;
        /**
         * Set on the main thread by CancelServiceEvent and checked by the worker before each chunk
         * is written.
         */
        boolean canceled;
        /**
         * Passed to stopSelf(int) once this entry finishes.
         */
        int intentStartId;
        Uri fileUri;
    }

    private static Logger log = Logger.getLogger(DownloadFileIntentService.class);


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int intentStartId) {
        log.debug("In onStartCommand");
        // Without extras there is nothing to download, so the service stops and asks not to be
        // restarted.
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DownloadData downloadData = new DownloadData();
        downloadData.jId = intent.getExtras().getString("jId");
        downloadData.fileId = intent.getExtras().getString("fileId");
        downloadData.fileName = intent.getExtras().getString("filename");
        downloadData.folderPath = intent.getExtras().getString("filePath");
        downloadData.actionType = intent.getExtras().getString("actionType");
        if (intent.getExtras().getString("fileUri") != null) {
            downloadData.fileUri = Uri.parse(intent.getExtras().getString("fileUri"));
        }
        // A null or empty folder path falls back to Constants.wsFileLocation.
        if (TextUtils.isEmpty(downloadData.folderPath)) {
            downloadData.folderPath = Constants.wsFileLocation;
        }
        downloadData.intentStartId = intentStartId;
        log.debug("Download folder path = " + downloadData.folderPath);

        // A request matching a queued jId and fileId (case-insensitive) is ignored and its start
        // id is not stored.
        for (DownloadData data : downloadQueue) {
            if (data.jId.equalsIgnoreCase(downloadData.jId) && data.fileId.equalsIgnoreCase(downloadData.fileId)) {
                return START_NOT_STICKY;
            }
        }
        downloadQueue.add(downloadData);
        // Only the first queued entry starts the worker; with a download running, further intents
        // raise the size to 2, 3 and so on and wait for downloadNextFile.
        if (downloadQueue.size() == 1) {
            backgroundRunner.execute(this::downloadFile);
        }
        isRunning = true;
        // If the process is killed, the system redelivers this intent.
        return START_REDELIVER_INTENT;
    }

    public void downloadFile() {
        // Returns without onDownloadComplete, so the queue is not advanced.
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            stopSelf();
            return;
        }
        log.debug("Started Async Task Background Process");
        HttpsURLConnection con = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File voiceFile = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor pfd;
        String downloadURL = null;
        try {
            // The URL has the form base/jId/media/fileId, with fileId form-encoded; for example
            // the fileId "a b" becomes "a+b".
            downloadURL = VolleyHelperClass.getBaseUrl() + "/" + downloadQueue.get(0).jId + "/media/" + URLEncoder.encode(downloadQueue.get(0).fileId, "UTF-8");
            log.debug("download URL = " + downloadURL);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // voiceFile starts as the folder; a file name is joined to it only when that folder
            // exists as a directory.
            voiceFile = new File(downloadQueue.get(0).folderPath);
            if (voiceFile != null && voiceFile.exists() && voiceFile.isDirectory()) {
                if (downloadQueue.get(0).actionType.equalsIgnoreCase("view_download")) {
                    // For view_download the stored name is fileId, an underscore and fileName;
                    // fileId 42 and name a.pdf give 42_a.pdf.
                    voiceFile = new File(downloadQueue.get(0).folderPath, downloadQueue.get(0).fileId + "_" + downloadQueue.get(0).fileName);
                } else {
                    voiceFile = new File(downloadQueue.get(0).folderPath, downloadQueue.get(0).fileName);
                }
                // Canonical paths resolve "..", so a name such as "../x.pdf" that lands outside
                // the folder ends the download as a failure.
                if (!isInsideFolder(new File(downloadQueue.get(0).folderPath), voiceFile)) {
                    log.debug("Download target is outside the download folder: " + downloadQueue.get(0).fileName);
                    voiceFile = null;
                    onDownloadComplete(false);
                    return;
                }
            }
            // The target path is announced before the request is sent.
            EventBus.getDefault().post(new FileDownloadDetailsEvent(voiceFile.getAbsolutePath(), downloadQueue.get(0).fileId, downloadQueue.get(0).fileUri));

            URL url = new URL(downloadURL);
            con = (HttpsURLConnection) url.openConnection();
            // getAuthHeader can throw AuthFailureError, which is handled by the catch below.
            con.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            con.setRequestProperty("User-Agent", "Android Agent");
            int responseCode = con.getResponseCode();

            // A 400 gets one retry on a new connection to con.getURL(), the address the connection
            // reports after the first response; the retry sets no Authorization or User-Agent
            // header.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == 400) {
                if (responseCode == 400) {
                    // Retry once on a fresh connection to the URL the server ended up at
                    URL newurl = con.getURL();
                    con.disconnect();
                    con = (HttpsURLConnection) newurl.openConnection();
                    responseCode = con.getResponseCode();
                    log.debug("Updated responseCode = " + responseCode);
                    if (responseCode != 200) {
                        log.debug("No file to download. Server replied HTTP code: " + responseCode);
                        onDownloadComplete(false);
                        return;
                    }

                }
                String disposition = con.getHeaderField("Content-Disposition");
                String contentType = con.getContentType();
                // getContentLength returns -1 when the length is unknown.
                int contentLength = con.getContentLength();

                log.debug("Content-Type = " + contentType);
                log.debug("Content-Disposition = " + disposition);
                log.debug("Content-Length = " + contentLength);
                log.debug("fileName = " + downloadQueue.get(0).fileName);
                inputStream = con.getInputStream();
                log.debug("Download location = " + downloadQueue.get(0).folderPath);
                log.debug("Uploaded URI = " + downloadQueue.get(0).fileUri);
                // Opening the stream truncates any existing file at the target.
                fileOutputStream = new FileOutputStream(voiceFile);
                int bytesRead = -1;
                byte[] buffer = new byte[4096];
                int total = 0;
                downloadedSize = 0;
                try {
                    // Cancellation is checked after each read, so at most one more chunk is read
                    // after the flag is set and it is not written.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        if (!downloadQueue.get(0).canceled) {
                            if (bytesRead > 0) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                            downloadedSize += bytesRead;
                            log.debug("Bytes transferred : " + downloadedSize);
                            // Example: 2048 of 8192 bytes gives 25; an unknown or zero length
                            // reports 0.
                            progressPercentage = contentLength > 0 ? (float) downloadedSize / contentLength * 100f : 0.0f;
                            EventBus.getDefault().post(new ProgressBarValueChangedEvent(true, (int) progressPercentage, "download", downloadQueue.get(0).fileId, downloadQueue.get(0).jId));
                        } else {
                            log.debug("Download Canceled");
                            break;
                        }
                    }
                    downloadedSize = 0;
                } catch (InterruptedIOException e) {
                    log.debug("InterruptedIOException came but handled!");
                    inputStream.close();
                    fileOutputStream.close();
                    if (voiceFile != null && voiceFile.exists()) {
                        voiceFile.delete();
                    }
                    onDownloadComplete(false);
                    return;
                }
                // Closing here lets inputStream be reused for the copy; the finally block closes
                // the streams again.
                fileOutputStream.close();
                inputStream.close();
                if (con != null) {
                    con.disconnect();
                }
                if (!downloadQueue.get(0).canceled) {
                    log.debug("File downloaded " + downloadQueue.get(0).fileId);
                    if (downloadQueue.get(0).fileUri != null) {
                        // Copy the downloaded file to the requested content URI
                        pfd = getContentResolver().openFileDescriptor(downloadQueue.get(0).fileUri, "w");
                        outputStream = new FileOutputStream(pfd.getFileDescriptor());
                        inputStream = new FileInputStream(voiceFile.getAbsolutePath());
                        bytesRead = -1;
                        buffer = new byte[4096];
                        total = 0;
                        while ((bytesRead = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, bytesRead);
                            total += bytesRead;
                            log.debug("Bytes uploaded : " + total);
                        }
                        outputStream.close();
                        inputStream.close();
                        pfd.close();
                        // Clearing voiceFile keeps the catch block below from deleting the kept
                        // file if a later step throws.
                        voiceFile = null;
                    }
                    // Returns from inside the try, so the finally block still runs before the
                    // return completes.
                    onDownloadComplete(true);
                    return;
                } else {
                    // A canceled download's partial file is removed; control then reaches
                    // onDownloadComplete(false), which reports it as cancelled.
                    if (voiceFile != null && voiceFile.exists()) {
                        voiceFile.delete();
                    }
                }
            } else {
                log.debug("No file to download. Server replied HTTP code: " + responseCode);
            }
        } catch (IOException | AuthFailureError e) {
            // The file is deleted only once the output stream was opened, so a failure before
            // writing leaves an existing file at that path in place.
            if (fileOutputStream != null && voiceFile != null && voiceFile.exists()) {
                voiceFile.delete();
            }
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including its early returns.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after a non-OK response code, a cancel, or a caught exception.
        onDownloadComplete(false);
    }


    /**
     * Canonical paths resolve ".." and symbolic links, so both sides are compared as real
     * locations.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        // The trailing separator stops a folder "/a/b" from matching a sibling path such as
        // "/a/bc/x".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Runs on the worker thread; the queue is advanced on the main thread through mHandler.
     */
    private void onDownloadComplete(boolean connectionResult) {
        if (connectionResult) {
            File voiceFile;
            // The path is rebuilt as folderPath/fileId_fileName for view_download, else folderPath/fileName.
            voiceFile = new File(downloadQueue.get(0).folderPath + "/" + (downloadQueue.get(0).actionType.equalsIgnoreCase("view_download") ? downloadQueue.get(0).fileId + "_" : "") + downloadQueue.get(0).fileName);
            EventBus.getDefault().post(new FileDownloadHideEvent("", false));
            // The open-file popup is shown only while a MessageActivity for the same jId is in
            // front.
            BaseActivity runningActivity = WorkspaceApp.getInstance().getRunningActivity();
            if (runningActivity != null) {
                if (runningActivity instanceof MessageActivity && downloadQueue.get(0).jId.equals(((MessageActivity) runningActivity).wsJid)) {
                    EventBus.getDefault().post(new FileOpenPopupEvent(voiceFile, downloadQueue.get(0).fileId));
                }
            }
        } else {
            // A canceled download is reported as "cancelled" rather than failed.
            if (downloadQueue.get(0).canceled) {
                EventBus.getDefault().post(new FileDownloadHideEvent("cancelled", false));
            } else {
                // The MIME type of the stored file record decides gif; without a record, the file
                // name suffix is checked.
                com.prisavik.teamwork.schema.File file1 = FileHandler.getFileFromId(downloadQueue.get(0).fileId);
                // Failures of gif downloads are not reported
                if (file1 != null) {
                    if (!file1.getMimeType().contains("gif")) {
                        EventBus.getDefault().post(new FileDownloadHideEvent("failed", false));
                    }
                } else {
                    if (!downloadQueue.get(0).fileName.endsWith("gif")) {
                        EventBus.getDefault().post(new FileDownloadHideEvent("failed", false));
                    }
                }

            }
        }
        progressPercentage = 0.0f;
        mHandler.post(this::downloadNextFile);

    }


    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown lets a task already running finish but accepts no new ones.
        backgroundRunner.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelServiceEvent event) {
        if (event.cancelDownload) {
            // Only the head of the queue, the download in progress, can be canceled this way.
            downloadQueue.get(0).canceled = true;
            log.debug("CancelServiceEvent fired...............");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUploadOrDownloadDetails event) {
        // Answers with the head's name, job id and current percent; isRunning keeps this off an
        // empty queue.
        if (event.checkForDownloadOrUpload && isRunning) {
            EventBus.getDefault().post(new FileProgressDetailsEvent(false, downloadQueue.get(0).fileName, progressPercentage, downloadQueue.get(0).jId));
        }
    }

    private void downloadNextFile() {
        // stopSelf(int) stops the service only if this is the most recent start id, so later
        // intents keep it running.
        stopSelf(downloadQueue.get(0).intentStartId);
        downloadQueue.remove(0);
        if (downloadQueue.isEmpty()) {
            log.debug("Queue empty, finishing");
            isRunning = false;
            // With the queue empty the service stops regardless of start ids, including those of
            // ignored duplicates.
            stopSelf();
        } else {
            backgroundRunner.execute(this::downloadFile);
        }

    }

}
