/*
 * Shows shared files as rows. Image files use a thumbnail cached on disk when one can be decoded;
 * other files use an icon, label and color chosen by extension. A tap stores the file on the
 * WorkspaceApp singleton and pushes a DownloadFileFragment. A long press opens a popup placed at
 * the row, offering save through the system document picker, delete through a Volley request, or
 * share through a workspace-list fragment. updateList refills the list and registers on the
 * EventBus; the first WsMediaDownloadEvent redraws if new and unregisters, and an
 * ActivityExitEvent also unregisters.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.FileItemViewBinding;
import com.prisavik.teamwork.event.ActivityExitEvent;
import com.prisavik.teamwork.event.ClearDownloadFailedEvent;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.DownloadFileFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileWorkspaceListFragment;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.FileItemModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.BindingHolder> {
    private static Logger log = Logger.getLogger(FilesListAdapter.class);


    /**
     * The same list object is kept for the adapter's life; updateList clears and refills it in
     * place, so it must be mutable.
     */
    private List<File> fileList;
    /**
     * Holds the popup that is open, so a second long press does not stack another one.
     */
    private Dialog mDialog;
    private View mEmptyView;
    Context mContext;


    public FilesListAdapter(List<File> list, View emptyView, Context context) {
        this.fileList = list;
        mEmptyView = emptyView;
        // A null list throws here.
        mEmptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
        mContext = context;

    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileItemViewBinding binding =
                FileItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));

        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        FileItemViewBinding fileItem = (FileItemViewBinding) holder.getBinding();
        File file = fileList.get(position);
        // Rows whose file name is empty hide their layout but still take a position in the list.
        if (file.getFileName().isEmpty() && file.getFileName().equals("")) {
            fileItem.fileLay.setVisibility(View.GONE);
        } else {
            fileItem.fileLay.setVisibility(View.VISIBLE);
            FileItemModel item = new FileItemModel();
            item.setInitialState(file);

            fileItem.setFileItem(item);

            fileItem.executePendingBindings();

            log.debug("MEDIA TYPE EXTENSION " +file.getMimeType());

            // Only a MIME type starting with "image/" tries the cached thumbnail; a null type goes
            // to the extension icon.
            if (file.getMimeType() != null && file.getMimeType().startsWith("image/"))
                getImageFromUrl(fileItem, file);
            else {

                // When the stored extension is empty, the text after the last dot of the name is
                // used. Example: "Report.PDF" gives "pdf".
                String extension = file.getFileExtension().toLowerCase();
                String fileName = file.getFileName();
                if (TextUtils.isEmpty(extension) && fileName.contains(".")) {
                    extension = fileName
                            .substring(fileName.lastIndexOf(".") + 1).trim().toLowerCase();
                }
                // Icon, label text and label color all come from the same lower-cased extension,
                // so they always match.
                fileItem.fileAvatar.setImageResource(CommonUtils.getFileMimeTypeDrawable(extension));
                fileItem.fileAvatarTxt.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), extension));
                fileItem.fileAvatarTxt.setTextColor(CommonUtils.getFileMimeTypeColor(extension));
            }

            // Returns true, so the long press is reported as consumed.
            fileItem.fileLay.setOnLongClickListener(v -> {
                longPressDialog(file, fileItem);
                return true;
            });

            // The file is set on WorkspaceApp before the fragment is added, which is how the file
            // reaches DownloadFileFragment; the cast needs a BaseActivity context.
            fileItem.fileLay.setOnClickListener(v -> {
                WorkspaceApp.getInstance().setFile(file);
                ((BaseActivity) mContext).getFragmentStackHandler().addFragment(new DownloadFileFragment());
            });
        }
    }

    class BindingHolder extends RecyclerView.ViewHolder {
        private FileItemViewBinding binding;

        BindingHolder(FileItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    public void updateList(List<File> list) {
        fileList.clear();
        // The incoming items are copied into the adapter's own list rather than replacing the
        // reference.
        fileList.addAll(list);
        log.debug("updateList size = " + fileList.size());
        mEmptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
        // Registers so the next media download event can redraw rows whose thumbnails have
        // arrived.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /**
     * Looks for a thumbnail under the app's downloads folder, named with the fixed prefix plus the
     * file id. If it exists and decodes, the bitmap is shown and the label is cleared; otherwise
     * it falls back to the extension icon.
     */
    private void getImageFromUrl(FileItemViewBinding fileItem, File file) {

        String filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_";
        java.io.File fileName = new java.io.File(filePath + file.getFileId());

        if (fileName.exists()) {
            Bitmap bitmap = BitmapUtils.getRotatedBitmap(filePath + file.getFileId());
            // A null result means the cached file could not be turned into a bitmap, so control
            // falls through to the icon.
            if (null != bitmap) {
                fileItem.fileAvatar.setImageBitmap(bitmap);
                fileItem.fileAvatarTxt.setText("");
                return;
            }
        }
        // no cached thumbnail: fall back to the extension icon
        String extension = file.getFileExtension().toLowerCase();
        String fileName1 = file.getFileName();
        if (TextUtils.isEmpty(extension) && fileName1.contains(".")) {
            extension = fileName1
                    .substring(fileName1.lastIndexOf(".") + 1).trim().toLowerCase();
        }
        fileItem.fileAvatar.setImageResource(CommonUtils.getFileMimeTypeDrawable(extension));
        fileItem.fileAvatarTxt.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), extension));
        fileItem.fileAvatarTxt.setTextColor(CommonUtils.getFileMimeTypeColor(extension));
    }

    private void longPressDialog(File file, FileItemViewBinding fileItem) {
        // A popup is built only when none is showing; a long press while one is open is ignored.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.file_alter_popup);
            View saveFileLay = mDialog.findViewById(R.id.save_file_lay);
            View deleteFileLay = mDialog.findViewById(R.id.delete_file_lay);
            View shareFileLay = mDialog.findViewById(R.id.share_file_lay);

            saveFileLay.setOnClickListener(v -> {
                // Posts ClearDownloadFailedEvent and stores the file on WorkspaceApp before the
                // picker opens.
                EventBus.getDefault().post(new ClearDownloadFailedEvent());
                WorkspaceApp.getInstance().setFile(file);
                openLocationPicker(file);
                mDialog.dismiss();
            });

            deleteFileLay.setOnClickListener(v -> {
                // The request gets the workspace jid, file id and extension; the popup closes
                // without waiting for a reply.
                VolleyHelperClass.deleteFileFromWS(file.getWsJid(), file.getFileId(), file.getFileExtension());
                mDialog.dismiss();
            });

            shareFileLay.setOnClickListener(v -> {

                SharedFileWorkspaceListFragment fragment = new SharedFileWorkspaceListFragment();
                Bundle args = new Bundle();
                // The file id goes to the share fragment under the "sharedFileId" key.
                args.putString("sharedFileId", file.getFileId());
                fragment.setArguments(args);
                ((BaseActivity) mContext).getFragmentStackHandler().addFragment(fragment);
                mDialog.dismiss();
            });


            // Closing the popup in any way resets the pressed row's background to white.
            mDialog.setOnDismissListener(dialog -> {
                View lay = fileItem.getRoot().findViewById(R.id.fileLay);
                lay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
            });

            // position the popup at the on-screen location of the pressed row
            WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
            // With END gravity, x is an offset from the right edge of the screen. Example: a row
            // at screen x 0, y 400 puts the popup flush right, with its top at 400.
            wmlp.gravity = Gravity.END | Gravity.TOP;
            int[] location1 = new int[2];
            View myView = fileItem.getRoot().findViewById(R.id.fileLay);
            myView.getLocationOnScreen(location1);
            log.debug("coordinates " + location1[0] + "  " + location1[1]);
            wmlp.x = location1[0];
            wmlp.y = location1[1];
            mDialog.show();
        }
    }

    /**
     * Method to open location picker for saving files
     */
    private void openLocationPicker(File file) {
        // Registers the host context, not this adapter, on the EventBus, guarded against
        // registering it twice.
        if (!EventBus.getDefault().isRegistered(mContext))
            EventBus.getDefault().register(mContext);
        // The cast needs an Activity context, since startActivityForResult is an Activity method.
        Activity activity = (Activity) mContext;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, file.getFileName());
        // The chosen location is returned to the host activity's result callback under request
        // code 103, with the file name offered as the default title.
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Runs on the main thread for the redraw; the isRegistered guard stops a second unregister
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent event) {
        if (event.isNew) {
            notifyDataSetChanged();
        }
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(FilesListAdapter.this);
    }

    /**
     * Lets the screen's exit drop this adapter from the EventBus even if no download event
     * arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityExitEvent event) {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(FilesListAdapter.this);
    }
}
