/*
 * Builds its view in code: the file name and a horizontal ProgressBar in a clickable, padded
 * column. The file is fetched lazily from WorkspaceApp through file(), and every getter and
 * localFile() go through it. If there is no local copy, the directory is created and
 * DownloadFileIntentService is started. Progress and outcome then arrive as bus events, filtered
 * by file id where the event carries one. showOptions opens FileOpenSaveDialog, and any dismissal
 * of it closes the fragment if the fragment is still on top.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.FileDownloadHideEvent;
import com.prisavik.teamwork.event.FileOpenPopupEvent;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.service.DownloadFileIntentService;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.customViews.FileOpenSaveDialog;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads the workspace file handed over in WorkspaceApp.getFile() into
 * Constants.wsFileLocation as "<fileId>_<name>", showing its progress, then offers share, open
 * or save (FileOpenSaveDialog). A file already there is offered at once. Closes when the choice
 * is made or the download fails.
 */
public class DownloadFileFragment extends Fragment {
    private static Logger log = Logger.getLogger(DownloadFileFragment.class);
    ProgressBar progressBar;
    /**
     * Cached on first use by file(), so a later change to WorkspaceApp's file does not affect this
     * screen.
     */
    private File mFile;
    /** The download finished while the app was away, when the service offers nothing: offered on return. */
    private boolean finishedAway;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding converted to pixels; for example, density 2.0 gives 32px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Clickable so that touches are consumed here rather than reaching views beneath the
        // fragment.
        root.setClickable(true);
        TextView name = new TextView(getActivity());
        name.setText(getFileName());
        root.addView(name);
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar);

        java.io.File local = localFile();
        if (local.exists()) {
            // Posted so the dialog opens after the view is attached instead of during
            // onCreateView.
            root.post(() -> showOptions(local));
        } else {
            CommonUtils.createDirectory();
            startDownload();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is cleared before the dialog is shown, so a download that finished while away
        // is offered only once.
        if (finishedAway) {
            finishedAway = false;
            showOptions(localFile());
        }
    }

    /** Kept registered while the app is in the background, so a download that ends meanwhile is still offered or closed. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private File file() {
        if (mFile == null) {
            mFile = WorkspaceApp.getInstance().getFile();
        }
        return mFile;
    }

    private java.io.File localFile() {
        // For example, file id "42" and name "a.pdf" give wsFileLocation/42_a.pdf; onCreateView
        // checks this same path to decide whether to download.
        return new java.io.File(Constants.wsFileLocation, getFileId() + "_" + getFileName());
    }

    String getFileId() {
        return file().getFileId();
    }

    String getFileName() {
        return file().getFileName();
    }

    String getMimeType() {
        return file().getMimeType();
    }

    String getFileExtension() {
        return file().getFileExtension();
    }

    void startDownload() {
        // Extras carry the workspace jid, file id, name, target folder and the "view_download"
        // action; progress and outcome events are matched against this file id.
        Intent intent = new Intent(getActivity(), DownloadFileIntentService.class);
        intent.putExtra("jId", file().getWsJid());
        intent.putExtra("fileId", getFileId());
        intent.putExtra("filename", getFileName());
        intent.putExtra("filePath", Constants.wsFileLocation);
        intent.putExtra("actionType", "view_download");
        getActivity().startService(intent);
    }

    /** The activity answers request 103 by copying the file to the chosen document. */
    void save() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, getFileName());
        getActivity().startActivityForResult(intent, 103);
    }

    /** 0 share, 1 open, 2 save. */
    void showOptions(java.io.File local) {
        // Shows nothing once there is no host activity.
        if (getActivity() == null) {
            return;
        }
        FileOpenSaveDialog dialog = new FileOpenSaveDialog(getActivity(), getFileName(), getFileExtension(), item -> {
            // Builds a content URI under the "<package>.fileprovider" authority, and the read flag
            // lets the receiving app open it.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", local);
            try {
                if (item == 0) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(getMimeType());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, getFileName()));
                } else if (item == 1) {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setDataAndType(uri, getMimeType());
                    open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(open);
                } else {
                    // Any item other than 0 or 1 saves the file.
                    save();
                }
            } catch (ActivityNotFoundException e) {
                // When no app handles the type, only a log line is written.
                log.error("No app for " + getMimeType(), e);
            }
        });
        // Every dismissal, whether by a choice or by cancelling, leads to close().
        dialog.setOnDismissListener(d -> close());
        dialog.show();
    }

    private void close() {
        // Pops only while this fragment is attached and current, so a dialog dismissed after
        // navigating away does not pop another screen.
        if (isAdded() && ((BaseActivity) getActivity()).getFragmentStackHandler().getCurrentFragment() == this) {
            ((BaseActivity) getActivity()).onBackpressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressBarValueChangedEvent event) {
        // Events for other files are ignored; the bar's maximum is 100.
        if (getFileId().equals(event.fileId)) {
            progressBar.setProgress(event.progressValue);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileOpenPopupEvent event) {
        if (getFileId().equals(event.mFileId)) {
            // Offers the file carried in the event rather than localFile().
            showOptions(event.mFile);
        }
    }

    /** "failed" or "cancelled" ends the screen; "" reports that the download finished. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileDownloadHideEvent event) {
        // A failed or cancelled download is logged at debug level and ends the screen.
        if ("failed".equals(event.mSuccess) || "cancelled".equals(event.mSuccess)) {
            log.debug("Download " + event.mSuccess + " for " + getFileId());
            close();
        } else if ("".equals(event.mSuccess) && !isResumed() && progressBar.getProgress() == 100) {
            // The event names no file: this one is done when its own progress has reached 100.
            finishedAway = true;
        }
    }
}
