/*
 * Shows a conversation's shared files in a RecyclerView. Each row is bound to a CLImFileItemModel
 * with an icon: an image file shows its cached local bitmap when one exists, and every other file
 * gets a type icon and label from its extension. A tap stores the file on WorkspaceApp and pushes
 * ImDownloadFileFragment, while a long press opens a popup beside the row to save the file through
 * a folder picker or delete it. updateList registers the adapter on EventBus, and it unregisters
 * after the first WsMediaDownloadEvent, which rebinds all rows, or on ActivityExitEvent, so each
 * updateList arms one download refresh.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.prisavik.teamwork.databinding.ImFileItemViewBinding;
import com.prisavik.teamwork.event.ActivityExitEvent;
import com.prisavik.teamwork.event.ClearDownloadFailedEvent;
import com.prisavik.teamwork.event.WsMediaDownloadEvent;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.ImDownloadFileFragment;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.CLImFileItemModel;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImFilesListAdapter extends RecyclerView.Adapter<ImFilesListAdapter.BindingHolder> {

    private static Logger log = Logger.getLogger(ImFilesListAdapter.class);
    /**
     * Holds the caller's list itself, and updateList clears and refills it in place, so the
     * caller's list changes along with it.
     */
    private List<CloudLinkImFile> fileList;
    private View mEmptyView;
    Context mContext;
    /**
     * Only one popup exists at a time; longPressDialog builds a new one only when none is showing.
     */
    private Dialog mDialog;


    public ImFilesListAdapter(List<CloudLinkImFile> fileList, View emptyView, Context context) {
        this.fileList = fileList;
        this.mEmptyView = emptyView;
        emptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
        mContext = context;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImFileItemViewBinding fileItemBinding;
        fileItemBinding = ImFileItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(fileItemBinding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        ImFileItemViewBinding binding = ((ImFileItemViewBinding) holder.getBinding());
        CloudLinkImFile wsImFileItem = fileList.get(position);

        // A file with an empty name hides its row content, though the row still takes its
        // position; getFileName must not return null.
        if (wsImFileItem.getFileName().isEmpty() && wsImFileItem.getFileName().equals("")) {
            binding.fileLay.setVisibility(View.GONE);
        } else {
            binding.fileLay.setVisibility(View.VISIBLE);

            CLImFileItemModel clImFileItemModel = new CLImFileItemModel();
            clImFileItemModel.setInitialState(wsImFileItem);

            binding.setFileItem(clImFileItemModel);
            binding.executePendingBindings();

            log.debug("MEDIA TYPE EXTENSION " + wsImFileItem.getMimeType());
            // A null MIME type, like any non-image type, falls through to the extension icon.
            if (wsImFileItem.getMimeType() != null && wsImFileItem.getMimeType().startsWith("image/")) {
                getImageFromUrl(binding, wsImFileItem);
            } else {
                String fileExtension = "";
                String fileName = wsImFileItem.getFileName();
                if (fileName.contains(".")) {
                    // The extension is trimmed and lowercased, so "Report.PDF" gives "pdf", and a
                    // name without a dot gives "".
                    fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1).trim().toLowerCase();
                }
                binding.fileAvatar.setImageResource(CommonUtils.getFileMimeTypeDrawable(fileExtension));
                binding.fileAvatarTxt.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), fileExtension));
                binding.fileAvatarTxt.setTextColor(CommonUtils.getFileMimeTypeColor(fileExtension));
            }

            // Returning true consumes the long press, so the click listener does not also fire.
            binding.fileLay.setOnLongClickListener(view -> {
                longPressDialog(wsImFileItem, binding);
                return true;
            });

            binding.fileLay.setOnClickListener(v -> {

                // The fragment is created with no arguments; the chosen file is handed over
                // through the WorkspaceApp instance.
                WorkspaceApp.getInstance().setImFile(wsImFileItem);
                ((BaseActivity) mContext).getFragmentStackHandler().addFragment(new ImDownloadFileFragment());
            });
        }
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    public void updateList(List<CloudLinkImFile> list) {
        fileList.clear();
        fileList.addAll(list);
        log.debug("updateList size = " + fileList.size());
        mEmptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
        this.notifyDataSetChanged();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public int getItemCount() {
        // fileList must be non-null, as there is no null guard here.
        return fileList.size();
    }

    class BindingHolder extends RecyclerView.ViewHolder {
        private ImFileItemViewBinding binding;

        BindingHolder(ImFileItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Reads only a local file named <fileId>_<fileName> under Constants.wsFileLocation; for
     * example, file id 42 named "a.png" maps to wsFileLocation + "/42_a.png". When that file is
     * missing or cannot be decoded, the row gets the same extension icon used for non-images.
     */
    private void getImageFromUrl(ImFileItemViewBinding imFileItemViewBinding, CloudLinkImFile wsImFileInitialItem) {

        String fileStoragePath;
        fileStoragePath = Constants.wsFileLocation + "/" + wsImFileInitialItem.getFileId() + "_" + wsImFileInitialItem.getFileName();
        File file = new File(fileStoragePath);
        if (file.exists()) {

            Bitmap myBitmap = BitmapUtils.getRotatedBitmap(fileStoragePath);
            if (myBitmap != null) {
                imFileItemViewBinding.fileAvatar.setImageBitmap(myBitmap);
                imFileItemViewBinding.fileAvatarTxt.setText("");
                return;
            }
        }

        String fileExtension = "";
        String fileName = wsImFileInitialItem.getFileName();
        if (fileName.contains(".")) {
            fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1).trim().toLowerCase();
        }
        imFileItemViewBinding.fileAvatar.setImageResource(CommonUtils.getFileMimeTypeDrawable(fileExtension));
        imFileItemViewBinding.fileAvatarTxt.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), fileExtension));
        imFileItemViewBinding.fileAvatarTxt.setTextColor(CommonUtils.getFileMimeTypeColor(fileExtension));

    }

    private void longPressDialog(CloudLinkImFile file, ImFileItemViewBinding binding) {

        // A long press while a popup is still showing is ignored. Otherwise the popup is rebuilt,
        // so its listeners capture the current file and row.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.file_alter_popup);
            View saveFileLay = mDialog.findViewById(R.id.save_file_lay);
            View deleteFileLay = mDialog.findViewById(R.id.delete_file_lay);
            View shareFile = mDialog.findViewById(R.id.share_file_lay);
            shareFile.setVisibility(View.GONE);

            saveFileLay.setOnClickListener(v -> {

                // The file is stored on the app instance before the folder picker opens, so the
                // picked folder can be matched to it afterwards.
                EventBus.getDefault().post(new ClearDownloadFailedEvent());
                WorkspaceApp.getInstance().setImFile(file);
                openLocationPicker();
                mDialog.dismiss();
            });

            deleteFileLay.setOnClickListener(v -> {
                String fileExtension = "";
                String fileName = file.getFileName();
                if (fileName.contains(".")) {
                    fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1).trim().toLowerCase();
                }
                // The server delete receives the lowercased extension; this adapter's list is not
                // updated here.
                VolleyHelperClass.deleteCLFileFromConversation(file.getConversationId(), file.getFileId(), fileExtension);
                mDialog.dismiss();

            });
            // Dismissing by any path resets the row background to white.
            mDialog.setOnDismissListener(dialogInterface -> {
                View card = binding.getRoot().findViewById(R.id.fileLay);
                card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
            });

            WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
            // With END gravity the window's x offset counts from the right edge of the screen,
            // while y counts from the top; both take the row's on-screen position.
            wmlp.gravity = Gravity.TOP | Gravity.END;
            int[] xy = new int[2];
            binding.getRoot().findViewById(R.id.fileLay).getLocationOnScreen(xy);
            log.debug("coordinates " + xy[0] + "  " + xy[1]);
            wmlp.x = xy[0];
            wmlp.y = xy[1];
            mDialog.show();
        }

    }

    private void openLocationPicker() {
        // mContext must be an Activity, as must be true for the cast below. The Activity itself,
        // not this adapter, is registered on EventBus, and it must handle request code 205 in its
        // result callback.
        if (!EventBus.getDefault().isRegistered(mContext)) {
            EventBus.getDefault().register(mContext);
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        ((Activity) mContext).startActivityForResult(intent, 205);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsMediaDownloadEvent wsMediaDownloadEvent) {
        this.notifyDataSetChanged();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityExitEvent activityExitEvent) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
