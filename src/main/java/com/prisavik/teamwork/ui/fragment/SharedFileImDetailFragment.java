package com.prisavik.teamwork.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.databinding.FragmentSelectedPhotoDetailsBinding;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.utilities.CommonUtils;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Preview of a photo taken with the camera (request 210) or picked from the gallery (204) for a
 * conversation; argument "content" is the photo's uri. The checkout has no attachment upload
 * call, so this screen only shows the photo, its name and size.
 */
public class SharedFileImDetailFragment extends Fragment {
    private static Logger log = Logger.getLogger(SharedFileImDetailFragment.class);

    FragmentSelectedPhotoDetailsBinding binding;
    Uri contentUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectedPhotoDetailsBinding.inflate(inflater, container, false);
        contentUri = Uri.parse(getArguments().getString("content"));

        binding.photoName.setText(contentUri.getLastPathSegment());
        binding.fileNameCancel.setOnClickListener(v -> binding.photoName.setText(""));
        try (AssetFileDescriptor afd = getContext().getContentResolver().openAssetFileDescriptor(contentUri, "r")) {
            if (afd != null) {
                binding.photoSize.setText(CommonUtils.formatFileSize(afd.getLength()));
            }
        } catch (IOException e) {
            log.error("Cannot read photo size: " + e);
        }
        BindingAdapters.setImageUrl(binding.photoPreview, contentUri.toString());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, binding.photoName.getText().toString(), 2, 0);
        }
    }
}
