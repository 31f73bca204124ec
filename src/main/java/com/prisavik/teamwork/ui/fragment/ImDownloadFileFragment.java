/*
 * Supplies the conversation-attachment details to DownloadFileFragment. The file id, name and mime
 * type come from the CloudLinkImFile held by WorkspaceApp. Downloads run through
 * DownloadFileImIntentService, and saving opens a folder picker. When a FileOpenPopImEvent
 * arrives, the options open only if its file id matches this fragment's file.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Intent;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.FileOpenPopImEvent;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.service.DownloadFileImIntentService;
import com.prisavik.teamwork.utilities.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DownloadFileFragment for a conversation attachment handed over in WorkspaceApp.getImFile().
 * Save picks a folder (request 205), into which WorkspaceActivity copies the file.
 */
public class ImDownloadFileFragment extends DownloadFileFragment {
    private CloudLinkImFile mImFile;

    /**
     * Read once and cached, so every getter uses the same file even if WorkspaceApp later holds a
     * different one.
     */
    private CloudLinkImFile imFile() {
        if (mImFile == null) {
            mImFile = WorkspaceApp.getInstance().getImFile();
        }
        return mImFile;
    }

    @Override
    String getFileId() {
        return imFile().getFileId();
    }

    @Override
    String getFileName() {
        return imFile().getFileName();
    }

    @Override
    String getMimeType() {
        return imFile().getMimeType();
    }

    @Override
    String getFileExtension() {
        return "";
    }

    @Override
    void startDownload() {
        // The service receives the conversation id as "jId" and downloads into
        // Constants.wsFileLocation.
        Intent intent = new Intent(getActivity(), DownloadFileImIntentService.class);
        intent.putExtra("jId", imFile().getConversationId());
        intent.putExtra("fileId", getFileId());
        intent.putExtra("filename", getFileName());
        intent.putExtra("filePath", Constants.wsFileLocation);
        intent.putExtra("actionType", "view_download");
        getActivity().startService(intent);
    }

    @Override
    void save() {
        getActivity().startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 205);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileOpenPopImEvent event) {
        if (getFileId().equals(event.mFileId)) {
            showOptions(event.mFile);
        }
    }
}
