/*
 * Builds the display state of one attachment row in a CloudLink conversation, all in the
 * constructor. It looks up the stored file record named by the message body. From that record it
 * picks a local image preview, a generic image icon or a type icon, and builds the caption. The
 * two click handlers reuse the record kept in mMediaFile. A row tap hands the record to the
 * download screen through the app-wide current file, and a preview tap opens the local copy in a
 * viewer app.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.ImDownloadFileFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DialogueUitility;
import com.prisavik.teamwork.utilities.FileUtils;

import org.apache.log4j.Logger;

/**
 * Row model for a CloudLink attachment message. The message body is the attachment's file id
 * (= its name, see ImFileHandler); with no stored file the media counts as deleted.
 */
public class CLImMessagesFileItemViewModel {
    private static Logger log = Logger.getLogger(CLImMessagesFileItemViewModel.class);
    private Spanned fileName;
    private boolean previewAvailable;
    private String imageUrl;
    /**
     * Holds a drawable resource id. It stays 0 when a preview is shown.
     */
    private int thumbUrl;
    private String mediaTitle;
    private boolean myMessage;
    private boolean selected;
    private CloudLinkImFile mMediaFile;

    public CLImMessagesFileItemViewModel(Context context, CloudLinkIMMessage message, String conversationId, boolean isSelected) {
        selected = isSelected;
        mediaTitle = message.getContent();
        // The sender is matched case-insensitively against the user's own jabber id. A null sender
        // counts as someone else's message.
        myMessage = message.getUserId() != null
                && message.getUserId().equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getJabberId());
        // Any lookup failure leaves mMediaFile null. The row then takes the icon branch, and taps
        // show the file-not-available dialog.
        try {
            mMediaFile = ImFileHandler.getFileFromId(message.getContent(), conversationId);
        } catch (Exception e) {
            log.error("File lookup failed for " + message.getImMsgId(), e);
        }
        String mimeType = mMediaFile != null ? mMediaFile.getMimeType() : null;
        // Only an image with a file record gets the image caption. The preview is used only when
        // the downloaded copy is already on disk; otherwise a generic icon stands in.
        if (mMediaFile != null && FileUtils.isFileTypeImage(mimeType)) {
            // Downloaded conversation files live at <wsFileLocation>/<fileId>_<fileName>.
            String imagePath = Constants.wsFileLocation + "/" + mMediaFile.getFileId() + "_" + mMediaFile.getFileName();
            if (FileUtils.fileExists(imagePath)) {
                previewAvailable = true;
                imageUrl = imagePath;
            } else {
                thumbUrl = R.drawable.ic_generic;
            }
            fileName = Html.fromHtml(String.format(context.getString(R.string.all_tab_uploaded_image), mediaTitle), Html.FROM_HTML_MODE_LEGACY);
        } else {
            String iconName = mimeType;
            // Without a MIME type, the text after the last dot of the title picks the icon, e.g.
            // "report.pdf" gives "pdf". A title with no dot is passed whole, because lastIndexOf
            // returns -1 and substring then starts at 0.
            if (TextUtils.isEmpty(iconName) && !TextUtils.isEmpty(mediaTitle)) {
                iconName = mediaTitle.substring(mediaTitle.lastIndexOf(".") + 1);
            }
            thumbUrl = CommonUtils.getFileMimeTypeDrawable(iconName);
        }
    }

    public Spanned getFileName() {
        return fileName;
    }

    public boolean isPreviewAvailable() {
        return previewAvailable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getThumbUrl() {
        return thumbUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public boolean getMyMessage() {
        return myMessage;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Opens the download screen for the file, or tells that the file was deleted.
     */
    public void onClickFileView(View view) {
        if (mMediaFile != null) {
            // The download fragment reads its file from the app-wide current file, so it must be
            // set before the fragment is added. The view's context must be a BaseActivity for the
            // cast below.
            WorkspaceApp.getInstance().setImFile(mMediaFile);
            ((BaseActivity) view.getContext()).getFragmentStackHandler().addFragment(new ImDownloadFileFragment());
        } else {
            DialogueUitility.showAlertDialogue(view.getContext());
        }
    }

    /**
     * Opens the downloaded image in a viewer app; without a local copy it goes to the download
     * screen.
     */
    public void onClickImagePreviewExpand(View view) {
        Context ctx = view.getContext();
        // imageUrl is set only when the local copy existed when the row was built. This check runs
        // again in case the file has gone since.
        if (!FileUtils.fileExists(imageUrl)) {
            onClickFileView(view);
            return;
        }
        // The image is shared as a content URI with a read grant rather than as a file path. The
        // authority is the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", new java.io.File(imageUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mMediaFile.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no installed app can view this type, the tap does nothing.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        }
    }
}
