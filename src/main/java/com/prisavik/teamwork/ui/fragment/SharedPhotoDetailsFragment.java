/*
 * Loads the file record from the id argument and fills in the photo's name and size. It shows a
 * preview only if a copy prefixed 512_ for that file id already sits in the app's downloads
 * directory. Post takes the trimmed name and the comment and calls
 * SharedFileDetailsFragment.startShare. The service therefore gets the same extras as for any
 * other file, including an extension taken from the original name.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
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
import com.prisavik.teamwork.databinding.FragmentSelectedPhotoDetailsBinding;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;

/**
 * Image variant of SharedFileDetailsFragment (same arguments): shows the cached preview, lets the
 * user rename the photo and add a comment, then shares it through ShareFileWsService.
 */
public class SharedPhotoDetailsFragment extends Fragment {

    private static final int MENU_POST = Menu.FIRST;

    FragmentSelectedPhotoDetailsBinding binding;
    File file;
    String targetWsJid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectedPhotoDetailsBinding.inflate(inflater, container, false);
        targetWsJid = getArguments().getString("sharedFileWsJid");
        file = FileHandler.getFileFromId(getArguments().getString("sharedFileId"));

        // The watcher is attached before the name is filled in, so it also sees this initial text.
        binding.photoName.addTextChangedListener(new SharedPhotoDetailsTextWatcher(this));
        binding.photoName.setText(file.getFileName());
        // The size string is parsed as bytes, as in SharedFileDetailsFragment.
        binding.photoSize.setText(CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())));
        binding.fileNameCancel.setOnClickListener(v -> binding.photoName.setText(""));

        // Cached preview path: the app-specific external downloads directory plus "/512_" and the
        // file id, so a file with id abc is looked up as 512_abc in that directory.
        String previewPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + file.getFileId();
        // With no cached preview the image view is left as the layout sets it; nothing is
        // downloaded here.
        if (FileUtils.fileExists(previewPath)) {
            BindingAdapters.setImageUrl(binding.photoPreview, previewPath);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is the record's name, not the edited one.
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, file.getFileName(), 2, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, MENU_POST, Menu.NONE, R.string.post).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_POST) {
            return super.onOptionsItemSelected(item);
        }
        String newName = binding.photoName.getText().toString().trim();
        // A blank name consumes the tap, and nothing is shared.
        if (TextUtils.isEmpty(newName)) {
            return true;
        }
        BaseActivity.closeSoftKeyboard(getContext(), binding.photoName);
        // Uses the same helper as the file screen, which also clears the fragment stack after
        // starting the service.
        SharedFileDetailsFragment.startShare(this, file, targetWsJid, newName, binding.photoComment.getText().toString());
        return true;
    }
}
