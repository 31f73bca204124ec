/*
 * Reads the photo through the content resolver to get its default name, its size and a preview. It
 * takes the conversation id from a CLImConversationDetailFragment in the same fragment manager.
 * Post reads the whole photo into memory and uploads it as an attachment under the entered name.
 * Only from the upload's callback does it send an attachment-type message naming the photo, and
 * the screen closes as soon as the upload is started.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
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
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.databinding.FragmentSelectedPhotoDetailsBinding;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Preview of a photo taken with the camera (request 210) or picked from the gallery (204) for the
 * conversation open beneath it; argument "content" is the photo's uri. Post stores the photo as
 * the conversation's attachment and sends the message that names it.
 */
public class SharedFileImDetailFragment extends Fragment {
    private static Logger log = Logger.getLogger(SharedFileImDetailFragment.class);

    FragmentSelectedPhotoDetailsBinding binding;
    Uri contentUri;
    String conversationId;
    private static final int MENU_POST = Menu.FIRST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectedPhotoDetailsBinding.inflate(inflater, container, false);
        contentUri = Uri.parse(getArguments().getString("content"));

        // The uri's last path segment is only a default name; the user can change it or clear it.
        binding.photoName.setText(contentUri.getLastPathSegment());
        binding.fileNameCancel.setOnClickListener(v -> binding.photoName.setText(""));
        // try-with-resources closes the descriptor. A null descriptor leaves the size blank, and a
        // read error is logged while the screen still opens.
        try (AssetFileDescriptor afd = getContext().getContentResolver().openAssetFileDescriptor(contentUri, "r")) {
            if (afd != null) {
                binding.photoSize.setText(CommonUtils.formatFileSize(afd.getLength()));
            }
        } catch (IOException e) {
            log.error("Cannot read photo size: " + e);
        }
        BindingAdapters.setImageUrl(binding.photoPreview, contentUri.toString());
        // Every fragment in the parent manager is checked, and the last conversation fragment
        // found wins; if there is none, conversationId stays null and Post is ignored.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof CLImConversationDetailFragment) {
                conversationId = ((CLImConversationDetailFragment) fragment).conversationId;
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, MENU_POST, Menu.NONE, R.string.post).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String name = binding.photoName.getText().toString().trim();
        // All three rejected cases go to the superclass, so a blank name or a missing conversation
        // leaves the screen as it is.
        if (item.getItemId() != MENU_POST || TextUtils.isEmpty(name) || conversationId == null) {
            return super.onOptionsItemSelected(item);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = getContext().getContentResolver().openInputStream(contentUri)) {
            // Copied in 8 KB chunks until read returns -1; the whole photo ends up in memory
            // because the upload takes a byte array.
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, read);
            }
        } catch (IOException e) {
            log.error("Cannot read photo: " + e);
            // An unreadable photo is logged, the screen stays open, and the tap is consumed.
            return true;
        }
        // The resolver may not know the type, and then image/jpeg is sent.
        String type = getContext().getContentResolver().getType(contentUri);
        String id = conversationId;
        String now = CommonUtils.getCurrentStringFromDate();
        // Both time fields of the message get the same current timestamp, and its type marks it as
        // an attachment under the entered name.
        CloudLinkIMMessage message = new CloudLinkIMMessage(null, null, id, name, UserInfoHandler.getCurrentUserJid(), now, "x-prisavik/attachment", false, now);
        // The message is sent from the callback handed to the upload, so it goes out only after
        // the attachment request answers.
        VolleyHelperClass.putCLImAttachment(id, name, type != null ? type : "image/jpeg", data.toByteArray(),
                response -> VolleyHelperClass.sendCLImMessages(id, name, message, true, null));
        ((BaseActivity) getActivity()).onBackpressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is the name field's text at the moment of resume, so it may differ from the
        // uri's segment.
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, binding.photoName.getText().toString(), 2, 0);
        }
    }
}
