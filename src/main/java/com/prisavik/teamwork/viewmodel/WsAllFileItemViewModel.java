/*
 * Backs one entry in a workspace's all-files list, built from a file Message. The constructor
 * looks up the stored File by id, then picks either a local image preview or a type icon. Clicks
 * lead to a download screen, an external image viewer or an in-app preview fragment, and a long
 * click posts an event carrying the message and file. The actions that need the stored file check
 * mMediaFile first, which is null when FileHandler has no record for the id.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.WsMessageLongClickEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.DownloadFileFragment;
import com.prisavik.teamwork.ui.fragment.ImagePreviewFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DialogueUitility;
import com.prisavik.teamwork.utilities.FileUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WsAllFileItemViewModel {
    public Spanned fileName;
    public boolean myMessage;
    public boolean hasMessageDesc;
    public String msgDesc;
    public String imageUrl;
    public boolean isPreviewAvailable;
    public boolean isMediaDeleted;
    public int thumbUrl;
    public String mediaTitle;
    private String mMimeType;
    private String mFileId;
    private String mMessageId;
    /**
     * Null when FileHandler has no record for the file id; isMediaDeleted is set to match.
     */
    private File mMediaFile;
    public boolean isSelected;
    private Message mMessage;

    public WsAllFileItemViewModel(Context context, Message message, boolean isSelected) {
        mediaTitle = message.getFileName();
        mFileId = message.getFileId();
        mMimeType = message.getFileType();
        mMessageId = message.getMessageId();
        this.isSelected = isSelected;
        mMessage = message;
        myMessage = UserInfoHandler.getCurrentUserInfo().getJabberId().equalsIgnoreCase(message.getAuthor()) ? true : false;
        mMediaFile = FileHandler.getFileFromId(mFileId);
        hasMessageDesc = !TextUtils.isEmpty(message.getContent()) ? true : false;
        if (hasMessageDesc) {
            msgDesc = message.getContent();
        }
        isMediaDeleted = mMediaFile != null ? false : true;
        // The image test uses message.getMimeType(), while the icon fallback below uses the file
        // type read into mMimeType.
        setPreviewUrlDate(message.getMimeType(),context);
    }

    private void setPreviewUrlDate(String mimeType,Context context) {
        if (FileUtils.isFileTypeImage(mimeType)) {
            String imagePath;
            // GIFs are looked up under the shared workspace file location by id and title; other
            // images are looked up as the 512-prefixed copy in the app's downloads folder.
            if (FileUtils.isFileTypeGif(mimeType)) {
                imagePath = Constants.wsFileLocation + "/" + mFileId + "_" + mediaTitle;
            } else {
                imagePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + mFileId;
            }

            if (FileUtils.fileExists(imagePath)) {
                 isPreviewAvailable = true;
                imageUrl = imagePath;
            } else {
                isPreviewAvailable = false;
                thumbUrl = R.drawable.ic_generic;
            }

            fileName = Html.fromHtml(String.format(context.getString(R.string.all_tab_uploaded_image), mediaTitle), Html.FROM_HTML_MODE_LEGACY);

        } else {
            isPreviewAvailable = false;
            String iconName = mMimeType;
            // Fall back to the file extension when no mime type is known
            if (TextUtils.isEmpty(iconName) && !TextUtils.isEmpty(mediaTitle)) {
                // "report.pdf" gives "pdf"; a title with no dot gives lastIndexOf -1, so the whole
                // title is used.
                iconName = mediaTitle.substring(mediaTitle.lastIndexOf(".") + 1);
            }
            thumbUrl = CommonUtils.getFileMimeTypeDrawable(iconName);
        }
    }

    public void onClickFileView(View view) {
        if (mMediaFile != null) {
            callMediaDownload(view.getContext());
        } else {
            DialogueUitility.showAlertDialogue(view.getContext());
        }
    }

    /**
     * An existing local image opens in an outside viewer; otherwise the in-app preview fragment
     * loads it by message id.
     */
    public void onClickImagePreviewExpand(View view) {
        Context ctx = view.getContext();
        if (FileUtils.fileExists(imageUrl)) {
            launchImageFragment(ctx);
        } else {
            launchImagePreviewFragment(ctx);
        }
    }

    /**
     * The file is shared through the app's FileProvider authority (package name plus
     * ".fileprovider") with read permission granted, and the type is always image/gif. The first
     * matching activity is made explicit; when none matches, nothing is started.
     */
    public void launchImageFragment(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        java.io.File file = new java.io.File(imageUrl);
        Uri path = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        Intent imgGifIntent = new Intent(Intent.ACTION_VIEW);
        String mimeType = "image/gif";
        imgGifIntent.setDataAndType(path, mimeType);
        imgGifIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(imgGifIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList.size() > 0) {
            ResolveInfo resolveInfo = resInfoList.get(0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            imgGifIntent.setComponent(name);
            ctx.startActivity(imgGifIntent);
        }
    }

    /**
     * ctx must be a BaseActivity, since the fragment is pushed onto its fragment stack.
     */
    public void launchImagePreviewFragment(Context ctx) {
        Fragment fragment = new ImagePreviewFragment();
        Bundle b = new Bundle();
        b.putString("fileMessageId", mMessageId);
        fragment.setArguments(b);
        ((BaseActivity) ctx).getFragmentStackHandler().addFragment(fragment);
    }

    public boolean onLongClickFileView(View view) {
        if (mMediaFile != null) {
            boolean isAllTab = true;
            int[] coord = new int[2];
            view.getLocationInWindow(coord);
            // After getLocationInWindow fills in x and y, the x slot is replaced by the view
            // height, so the event carries {height, y}.
            coord[0] = view.getHeight();
            EventBus.getDefault().post(new WsMessageLongClickEvent(true, coord, mMessage, isAllTab, mMediaFile));
        }
        // Returns true even without a stored file, so the long click is always consumed.
        return true;
    }

    private void callMediaDownload(Context context) {
        // The file is stored on the app instance before the download fragment is added; the
        // fragment itself is created with no arguments.
        WorkspaceApp.getInstance().setFile(mMediaFile);
        launchDownloadFragment(context);
    }

    /**
     * As with the preview, ctx must be a BaseActivity.
     */
    public void launchDownloadFragment(Context ctx) {
        ((BaseActivity) ctx).getFragmentStackHandler().addFragment(new DownloadFileFragment());
    }
}
