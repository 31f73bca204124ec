/*
 * Uploads files one at a time, each started by an intent, in two stages: the service first asks
 * the server for an upload URL, then streams the file to that URL with an HTTPS PUT. Queued
 * entries live in uploadQueue, and the head is always the one being worked on. The URL reply
 * arrives as a FileMessageUploadEvent on the main thread, and uploadFile then runs on a single
 * worker thread. parseResponse or uploadNextFile finishes the head, which sends the URL request
 * for the next entry. Cancellation and progress queries come in as EventBus events and act on the
 * head only.
 */
package com.prisavik.teamwork.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CancelServiceEvent;
import com.prisavik.teamwork.event.FileMessageUploadEvent;
import com.prisavik.teamwork.event.FileProgressDetailsEvent;
import com.prisavik.teamwork.event.FileUploadCompletedEvent;
import com.prisavik.teamwork.event.GetUploadOrDownloadDetails;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * A started service with no binding, which stays alive until every queued upload has been removed.
 */
public class UploadFileIntentService extends Service {
    private static Logger log = Logger.getLogger(UploadFileIntentService.class);
    /**
     * One worker thread, so at most one upload body is written at a time, and the main thread is
     * never blocked on network I/O.
     */
    private ExecutorService backgroundRunner = Executors.newSingleThreadExecutor();
    /**
     * Entries are added in onStartCommand and removed only from the main thread. Index 0 is the
     * active upload, and any later entries wait for their URL request.
     */
    private ArrayList<UploadData> uploadQueue = new ArrayList<>();

    /**
     * Written by the worker thread during streaming and read on the main thread when upload
     * details are requested. It goes back to 0 each time an entry finishes.
     */
    float progressPercentage = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread. Finishing an entry is posted through it so that the queue changes on the
     * main thread.
     */
    Handler mHandler = new Handler();

    /**
     * canceled is volatile because the main thread sets it while the worker reads it between
     * writes. url stays null until the server replies with an upload URL.
     */
    private static class UploadData {
        String jId, filePath, fileName, url, extension, fileComment, contentType;
        int intentStartId;
        /**
         * Set only on the head entry, by a CancelServiceEvent.
         */
        volatile boolean canceled;
        long size;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with no extras has nothing to upload, so it stops this start right away and asks
        // not to be restarted.
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        UploadData data = new UploadData();
        data.jId = intent.getExtras().getString("jId");
        data.filePath = intent.getExtras().getString("data");
        data.fileName = intent.getExtras().getString("filename");
        data.extension = intent.getExtras().getString("extension");
        data.fileComment = intent.getExtras().getString("fileComment");
        data.contentType = intent.getExtras().getString("content-type");
        // getLong returns 0 when the extra is absent, and getFileUploadUrlMessageObject then
        // leaves out file_size.
        data.size = intent.getExtras().getLong("fileSize");

        // Kept so that stopSelf(startId) can later end just this start request.
        data.intentStartId = startId;
        uploadQueue.add(data);

        // A size of 1 means nothing else was in progress, so the URL request is sent now. Later
        // entries wait until the head is removed.
        if (uploadQueue.size() == 1) {
            VolleyHelperClass.postFileUploadMessage(data.jId, getFileUploadUrlMessageObject(data));
        }
        // If the process is killed before this start is stopped, the same intent is delivered
        // again.
        return START_REDELIVER_INTENT;
    }

    public void uploadFile() {
        // Without user info there is nothing to authorize the PUT with, so the whole service stops
        // and the queue is not advanced.
        if (UserInfoHandler.getCurrentUserInfo() == null) {
            stopSelf();
            return;
        }

        // Covers a cancel that came in after the URL arrived but before this task ran. Code -1
        // advances the queue without a completion event.
        if (uploadQueue.get(0).canceled) {
            parseResponse(null, uploadQueue.get(0), -1);
            return;
        }

        // accessToken holds the upload URL from the server reply, not a token.
        String accessToken =  uploadQueue.get(0).url;
        log.debug("UploadURL = "+ accessToken);

        HttpsURLConnection conn = null;
        OutputStream os = null;
        InputStream fileStream = null;
        try {
            log.debug("Content type " + URLConnection.guessContentTypeFromName(URLEncoder.encode(uploadQueue.get(0).fileName, "UTF-8")));
            conn = (HttpsURLConnection) URLConnectionInstrumentation.openConnection((new URL(accessToken)).openConnection());
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Chunked streaming sends the body in 1 MiB chunks with no Content-Length header. This
            // matters when a content URI reports an unknown length.
            conn.setChunkedStreamingMode(1 * 1024 * 1024);
            // The content type is guessed from the URL-encoded file name, with the type from the
            // intent as a fallback. getFileUploadUrlMessageObject applies the same rule, so the
            // URL request and the PUT agree.
            if (URLConnection.guessContentTypeFromName(URLEncoder.encode(uploadQueue.get(0).fileName, "UTF-8")) != null) {
                conn.setRequestProperty("Content-Type", URLConnection.guessContentTypeFromName(URLEncoder.encode(uploadQueue.get(0).fileName, "UTF-8")));
            } else {
                conn.setRequestProperty("Content-Type",  uploadQueue.get(0).contentType);
            }
            conn.setRequestProperty("Authorization", VolleyHelperClass.getAuthHeader(false));
            conn.setRequestMethod("PUT");
            os = conn.getOutputStream();

            long byteBufferSize = 0;
            File fileAtPath = new File(uploadQueue.get(0).filePath);
            // filePath is either a file on disk or, when no such file exists, a content URI
            // string. The file is sent as it is read, so it is never held in memory whole.
            if (fileAtPath.exists()) {
                try {
                    fileStream = new FileInputStream(fileAtPath);
                    byteBufferSize = fileAtPath.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    AssetFileDescriptor descriptor = WorkspaceApp.getInstance().getContentResolver().openAssetFileDescriptor(Uri.parse(uploadQueue.get(0).filePath), "r");
                    fileStream = descriptor.createInputStream();
                    byteBufferSize = descriptor.getLength();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If neither a file nor a content URI could be opened, the head is reported as failed
            // with 504 and the queue moves on.
            if (fileStream == null) {
                parseResponse(null, uploadQueue.get(0), 504);
                return;
            }
            byte[] chunk = new byte[2000];
            long bytesTransferred = 0;
            int buffSize;
            // Writes go out at most 2000 bytes at a time so cancellation and progress are checked
            // between writes. For 5000 bytes: 2000 (40%), 4000 (80%), 5000 (100%).
            while ((buffSize = fileStream.read(chunk)) != -1) {
                os.write(chunk, 0, buffSize);

                // The check comes after the write, so the chunk just read has already been sent
                // but is not counted in bytesTransferred.
                if (uploadQueue.get(0).canceled) {
                    log.debug("Breaking out of HTTPUrlConnection Cancelled");
                    break;
                }
                bytesTransferred += buffSize;
                log.debug("Bytes transferred: " + bytesTransferred);
                // A provider that cannot tell the length gives -1; such an upload shows 100%.
                progressPercentage = 1.0f * bytesTransferred / Math.max(byteBufferSize, bytesTransferred) * 100;

                EventBus.getDefault().post(new ProgressBarValueChangedEvent(true, (int)progressPercentage, "upload", null, uploadQueue.get(0).jId));

                os.flush();
            }

            // A cancelled upload is reported after the connection has been closed
            if (!uploadQueue.get(0).canceled) {
                // Asking for the response code completes the request body and waits for the
                // server.
                int code = conn.getResponseCode();
                log.debug("Response for upload : " + code);
                log.debug(conn.getResponseMessage());

                // Both 200 and 201 count as success, and any other status is passed to
                // parseResponse as a failure.
                if (code != HttpsURLConnection.HTTP_OK && code != HttpsURLConnection.HTTP_CREATED) {
                    parseResponse(null, uploadQueue.get(0), code);
                } else {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder("");
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    conn.disconnect();

                    // A 201 reply is passed on as HTTP_OK, because parseResponse checks only for
                    // that code.
                    parseResponse(response.toString(), uploadQueue.get(0), HttpsURLConnection.HTTP_OK);
                }
                return;
            }

        } catch (IOException | AuthFailureError e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (os != null) {
                    os.close();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Reached after a cancel break, or after an IOException or AuthFailureError. Exceptions
        // are reported as 504, and cancellations as -1 so that no failure event is posted.
        if (uploadQueue.get(0).canceled) {
            parseResponse(null, uploadQueue.get(0), -1);
        } else {
            parseResponse(null, uploadQueue.get(0), 504);
        }
    }

    /**
     * Runs on the worker thread. It posts the result event, and then hands the queue step to the
     * main thread.
     */
    public void parseResponse(String response, UploadData data, int code) {
        log.debug("Response : " + response);
        if (code == HttpsURLConnection.HTTP_OK) {
            // A success status with an empty body is still reported as a failed upload.
            if (TextUtils.isEmpty(response)) {
                EventBus.getDefault().post(new FileUploadCompletedEvent(false, false, null, 0));
            } else {
                try {
                    // The server's JSON for the new file is stored against the head's workspace
                    // id. A parse error is only logged, and success is still posted.
                    FileHandler.putEachFileInDb(new JSONObject(response), data.jId, "Create FILE from Upload service");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new FileUploadCompletedEvent(true, true, "", 0));
                // Removes a local copy with the same name from the workspace file folder, if there
                // is one.
                new File(Constants.wsFileLocation, uploadQueue.get(0).fileName).delete();
            }
        } else {
            // Code -1 means the user cancelled, so no completion event is posted for it.
            if (code != -1) {
                EventBus.getDefault().post(new FileUploadCompletedEvent(false, false, null, 0));
            }
        }

        mHandler.post(()-> {
            progressPercentage = 0;
            // stopSelf(startId) ends the service only if this was the most recent start, so queued
            // starts keep it alive. The explicit stopSelf() below ends it once the queue is empty.
            stopSelf(uploadQueue.get(0).intentStartId);
            uploadQueue.remove(0);
            if (uploadQueue.isEmpty()) {
                stopSelf();
            } else {
                UploadData data1 = uploadQueue.get(0);
                VolleyHelperClass.postFileUploadMessage(data1.jId, getFileUploadUrlMessageObject(data1));
            }
        });
    }

    /**
     * Builds the JSON body for the upload-URL request. It holds the name, the content type, the
     * size when it is above 0, and the file comment as the post's content.
     */
    private JSONObject getFileUploadUrlMessageObject(UploadData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("file_name", data.fileName);
            if (URLConnection.guessContentTypeFromName(URLEncoder.encode(data.fileName, "UTF-8")) != null) {
                object.put("content_type", URLConnection.guessContentTypeFromName(URLEncoder.encode(data.fileName, "UTF-8")));
            } else {
                object.put("content_type", data.contentType);
            }
            if (data.size > 0) {
                object.put("file_size", data.size);
            }

            JSONObject postObj = new JSONObject();
            postObj.put("content", data.fileComment);
            object.put("post", postObj);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        log.debug(data.fileName + " " + data.size);
        return object;
    }

    @Override
    public void onCreate() {
        // Registration is needed for the cancel, details and URL-reply subscribers below to
        // receive events.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown accepts no new upload tasks but lets a running one carry on.
        backgroundRunner.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelServiceEvent event) {
        // Only the head entry can be cancelled. Queued entries behind it are not affected.
        if (event.cancelUpload && !uploadQueue.isEmpty()){
            uploadQueue.get(0).canceled = true;
            log.debug("CancelServiceEvent fired...............");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUploadOrDownloadDetails event) {
        if (event.checkForDownloadOrUpload){
            if (uploadQueue.isEmpty()) {
                // An empty queue is reported with a null file name and zero progress, so listeners
                // can tell that no upload is running.
                EventBus.getDefault().post(new FileProgressDetailsEvent(true, null, 0, null));
            }else {
                EventBus.getDefault().post(new FileProgressDetailsEvent(true, uploadQueue.get(0).fileName, progressPercentage, uploadQueue.get(0).jId));
            }
        }
    }

    /**
     * This handles the reply to postFileUploadMessage for the head entry; a reply to a share's
     * request (ShareFileWsService) is left to that service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileMessageUploadEvent event) {
        // A reply is ignored if the head already has a URL or if its workspace id and file name do
        // not match. This keeps duplicate or unrelated replies from starting a second upload.
        if (uploadQueue.isEmpty() || uploadQueue.get(0).url != null || !uploadQueue.get(0).jId.equals(event.workspaceId)
                || !uploadQueue.get(0).fileName.equals(event.fileName)) {
            return;
        }
        int responseCode = event.responseCode;
        if (event.success) {
            JSONObject response = event.response;
            try {
                // A missing "url" key throws JSONException, and the catch below then skips the
                // entry.
                String result = response.getString("url");
                if (TextUtils.isEmpty(result)){
                    uploadNextFile();
                }else {
                    uploadQueue.get(0).url = result;
                    log.debug("UploadURL received = " + result);
                    // The URL is stored before the task is queued, so uploadFile reads it from the
                    // head.
                    backgroundRunner.execute(this::uploadFile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                uploadNextFile();
            }
        } else {
            // A 422 failure passes the event's size along. A 504 posts a plain failure, and any
            // other code skips the entry with no event.
            if (responseCode == 422) {
                EventBus.getDefault().post(new FileUploadCompletedEvent(false, false, null, event.mSize));
                uploadNextFile();
            } else if (responseCode == 504) {
                EventBus.getDefault().post(new FileUploadCompletedEvent(false, false, null, 0));
                uploadNextFile();
            } else {
                uploadNextFile();
            }
        }
    }

    /**
     * Does the same as the tail of parseResponse, but runs directly because its callers are
     * already on the main thread.
     */
    private void uploadNextFile() {
        progressPercentage = 0;
        stopSelf(uploadQueue.get(0).intentStartId);
        uploadQueue.remove(0);
        if (uploadQueue.isEmpty()) {
            stopSelf();
        } else {
            UploadData data1 = uploadQueue.get(0);
            VolleyHelperClass.postFileUploadMessage(data1.jId, getFileUploadUrlMessageObject(data1));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
