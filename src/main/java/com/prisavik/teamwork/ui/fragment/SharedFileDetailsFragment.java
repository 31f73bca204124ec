/*
 * Rename-and-post screen for an existing workspace file. onCreateView resolves the file record
 * from its id and fills in the name, the formatted size and a type icon. Post takes the trimmed
 * name and the comment and calls startShare, which SharedPhotoDetailsFragment also uses, so both
 * screens send the same service extras. onCreateView needs the arguments bundle and a file record
 * for the id, since every later step reads them directly.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.databinding.FragmentSelectedFileDetailsBinding;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.service.ShareFileWsService;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;

/**
 * Shares a workspace file (argument "sharedFileId") into another workspace ("sharedFileWsJid"):
 * the user may rename it and add a comment; ShareFileWsService downloads and re-uploads it.
 */
public class SharedFileDetailsFragment extends Fragment {

    private static final int MENU_POST = Menu.FIRST;

    FragmentSelectedFileDetailsBinding binding;
    File file;
    String targetWsJid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectedFileDetailsBinding.inflate(inflater, container, false);
        targetWsJid = getArguments().getString("sharedFileWsJid");
        file = FileHandler.getFileFromId(getArguments().getString("sharedFileId"));

        binding.fileName.setText(file.getFileName());
        // The record holds the size as a decimal string of bytes; it is parsed to a long here for
        // formatting, and again in startShare for the service extra.
        binding.fileSize.setText(CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())));
        binding.fileTypeIcon.setImageResource(CommonUtils.getFileMimeTypeDrawable(extensionOf(file)));
        // Clears only the name; Post then does nothing until a non-blank name is typed.
        binding.fileNameCancel.setOnClickListener(v -> binding.fileName.setText(""));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, file.getFileName(), 2, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item is always enabled; the name is checked when it is tapped instead.
        menu.add(Menu.NONE, MENU_POST, Menu.NONE, R.string.post).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_POST) {
            return super.onOptionsItemSelected(item);
        }
        String newName = binding.fileName.getText().toString().trim();
        // A blank name consumes the tap without sharing or leaving the screen.
        if (TextUtils.isEmpty(newName)) {
            return true;
        }
        BaseActivity.closeSoftKeyboard(getContext(), binding.fileName);
        // The comment is passed untrimmed and may be empty.
        startShare(this, file, targetWsJid, newName, binding.fileComment.getText().toString());
        return true;
    }

    /**
     * Extension taken from the original file name, not the edited one: "report.final.pdf" gives
     * "pdf" (the text after the last dot), "file." gives "", and "README" has no dot, so it falls
     * back to the record's stored extension.
     */
    static String extensionOf(File file) {
        String name = file.getFileName();
        int dot = name.lastIndexOf(".");
        return dot != -1 ? name.substring(dot + 1) : file.getFileExtension();
    }

    /**
     * Hands the share to ShareFileWsService and returns to the screen the share started from.
     */
    static void startShare(Fragment fragment, File file, String targetWsJid, String newName, String comment) {
        // The service gets both names: downloadFileName is the name the file is stored under, and
        // newFilename is the name chosen on this screen.
        Intent intent = new Intent(fragment.getContext(), ShareFileWsService.class);
        intent.putExtra("newFileWsJid", targetWsJid);
        intent.putExtra("fileId", file.getFileId());
        intent.putExtra("newFilename", newName);
        intent.putExtra("downloadFileName", file.getFileName());
        intent.putExtra("extension", extensionOf(file));
        intent.putExtra("fileComment", comment);
        intent.putExtra("content-type", file.getMimeType());
        // Size in bytes as a long, parsed from the record's string.
        intent.putExtra("fileSize", Long.parseLong(file.getFileSize()));
        // The service is started and removeFragmentsFromStack is called right after it, without
        // waiting; the share goes on in the service.
        fragment.getContext().startService(intent);
        ((BaseActivity) fragment.getActivity()).getFragmentStackHandler().removeFragmentsFromStack();
    }
}
