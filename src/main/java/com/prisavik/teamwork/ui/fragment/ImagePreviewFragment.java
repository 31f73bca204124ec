/*
 * Builds a black full-screen ImageView in code and fills it from a file on disk. For a post image
 * it tries the full downloaded file, then the 512 preview, and starts BatchDownloadMedia when
 * neither loads. Every WsMediaDownloadEvent received while the fragment is resumed repeats those
 * two tries. For an avatar only the given path is tried and nothing is fetched. The toolbar title
 * is the post's file name, or the contact name otherwise.
 */
package com.prisavik.teamwork.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.async.BatchDownloadMedia;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.Constants;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen image: a contact's avatar (newInstance(path, name)) or the image of a workspace
 * post (arg "fileMessageId"). A post image is read from the downloaded file, else from its
 * 512 px preview, which is fetched when missing.
 */
public class ImagePreviewFragment extends Fragment {
    private static final String ARG_PATH = "imagePath";
    private static final String ARG_NAME = "contactName";
    private ImageView imageView;
    private Message message;

    /**
     * Avatar mode: there is no "fileMessageId" argument, so the path and name given here are used.
     */
    public static ImagePreviewFragment newInstance(String imagePath, String contactName) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, imagePath);
        args.putString(ARG_NAME, contactName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setClickable(true);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // An id that is not found leaves message null, so the avatar branch runs, and with no path
        // argument nothing is shown.
        if (args.containsKey("fileMessageId")) {
            message = MessagesHandler.getMessageFromId(args.getString("fileMessageId"));
        }
        if (message == null) {
            showImage(args.getString(ARG_PATH));
        } else if (!showImage(Constants.wsFileLocation + "/" + message.getFileId() + "_" + message.getFileName())
                && !showImage(previewPath())) {
            // Fetches this one post file for its workspace; the result is picked up when a
            // WsMediaDownloadEvent arrives.
            new BatchDownloadMedia(getActivity().getApplicationContext(), 1,
                    Collections.singletonList(message.getWsJid()), Collections.singletonList(message.getFileId())).start();
        }
        return imageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The post's file name comes first, then the contact name argument.
        String title = message != null ? message.getFileName() : getArguments() != null ? getArguments().getString(ARG_NAME) : null;
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, title, 2, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String previewPath() {
        // Preview files are named 512_<fileId> in the app's external downloads folder.
        return getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + message.getFileId();
    }

    private boolean showImage(String path) {
        // A null or missing path returns false so the caller can try the next source.
        if (path == null || !new java.io.File(path).exists()) {
            return false;
        }
        // The bitmap is decoded with its rotation applied; a failed decode also returns false.
        Bitmap bitmap = BitmapUtils.getRotatedBitmap(path);
        if (bitmap == null) {
            return false;
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent event) {
        // Any download event causes a retry, whichever file it was for; avatar mode ignores these
        // events.
        if (message != null
                && !showImage(Constants.wsFileLocation + "/" + message.getFileId() + "_" + message.getFileName())) {
            showImage(previewPath());
        }
    }
}
