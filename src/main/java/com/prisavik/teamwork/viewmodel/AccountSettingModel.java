/*
 * Backs the account settings screen: the constructor fills observable name, id, email, version and
 * avatar fields from a UserInfo, and the remaining methods drive avatar changes. A picture comes
 * from the gallery or camera intent, which sets isImageCapturedFromCamera. putImage then decodes
 * the result into a Base64 JPEG in encodedMedia. updateAvatar registers this model on the event
 * bus and asks for an upload URL. The AvatarUrlEvent handler passes that URL to
 * proceedWithUpdateAvatar, and the CreateWorkSpaceEvent handler reports the upload or delete
 * result, cleans up local files and unregisters.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.AvatarUrlEvent;
import com.prisavik.teamwork.event.CreateWorkSpaceEvent;
import com.prisavik.teamwork.event.EventBusManager;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.DESHelper;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettingModel extends ViewModel {
    public final ObservableField<String> id = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> buildnumber = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableField<Boolean> cloudLinkEnabled = new ObservableField<>();
    private UserInfo mUserInfo;
    public final ObservableInt avatarColor = new ObservableInt();
    private Context mContext;
    /**
     * Holds at most the one jabber id added by the constructor; the delete-result branch reads
     * index 0 to find cached avatar files.
     */
    private List<String> contacts = new ArrayList<>();
    private static Logger log = Logger.getLogger(AccountSettingModel.class);
    public Uri mOutputFileUri, mSelectedImage;
    public File mPhotoFile, mCopyFile;
    public String mCurrentPhotoPath, mCurrentPhotoAbsolutePath;
    private String mMediaData;
    public String imagePath;
    public Uri mPhotoURI;
    public MutableLiveData<Boolean> mShowProgress = new MutableLiveData<>();
    /**
     * Set false by getIntentForImageGallery and true by getCameraIntent; putImage reads it to
     * decide whether the picture path comes from the returned URI or from createImageFile.
     */
    public boolean isImageCapturedFromCamera;
    /**
     * Written only by putImage when a bitmap decodes; updateAvatar snapshots it into mMediaData
     * for the upload.
     */
    public String encodedMedia;

    public AccountSettingModel(Context context, UserInfo userInfo) {
        log.debug("User :" + userInfo);
        mContext = context;
        mUserInfo = userInfo;
        if (mUserInfo != null) {
            contacts.add(mUserInfo.getJabberId());
            setInitialState(mUserInfo);
        }
    }

    /**
     * Display name is the full name unless it is null, empty or the literal text "null"; otherwise
     * it is the decrypted user name cut at the first '@'.
     */
    private void setInitialState(UserInfo user) {
        String user_name = "";
        String fullName = user.getFullName();
        if (fullName != null && !TextUtils.isEmpty(fullName) && !fullName.equals("null")) {
            user_name = fullName;
        } else {
            user_name = DESHelper.decryptIt(user.getUserName());
            // split keeps the text before the first '@', e.g. "jdoe@host" gives "jdoe"; a name
            // with no '@' is kept whole.
            user_name = user_name.split("@")[0];
        }
        name.set(user_name);
        email.set(user.getEmail());
        cloudLinkEnabled.set(user.getIsClouldLinkEnabled());
        // Version and server version display
        String strWorkSpaceVersion = "1.20.2009.10";
        strWorkSpaceVersion =
                String.format(WorkspaceApp.getInstance().getString(R.string.version_label), strWorkSpaceVersion);
        String strServerVersion = String.format(WorkspaceApp.getInstance().getString(R.string.server_label),
                WorkspaceApp.getInstance().getServerVersion());
        buildnumber.set(strWorkSpaceVersion + "\n" + strServerVersion);
        // Falls back to the decrypted user name when there is no jabber id.
        if (user.getJabberId() != null) {
            id.set(user.getJabberId());
        } else {
            id.set(DESHelper.decryptIt(user.getUserName()));
        }

        String jabberId = user.getJabberId();
        // Points at the 512-pixel cached avatar in the app's Downloads folder, named "512_" plus
        // the jabber id.
        String imagePath =
                WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + jabberId;

        imageUrl.set(imagePath);
        avatarColor.set(CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), user.getJabberId()));
        avatarText.set(CommonUtils.getAvatarText(user.getFullName(), true));
    }

    /**
     * Creates the empty target file for a camera shot; createTempFile adds a unique number between
     * the "JPEG_<timestamp>_" prefix and ".jpg", so shots in the same second don't clash. Throws
     * IOException if the file can't be made.
     */
    public File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Two forms of the same path are kept: the "file:"-prefixed one is parsed as a Uri by
        // performCropFromCamera, and the plain one is used by putImage for rotation.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        mCurrentPhotoAbsolutePath = image.getAbsolutePath();
        // Records this file in imagePath so deleteImage can remove it after the upload finishes;
        // mCopyFile is passed through unchanged.
        setPath(mCurrentPhotoAbsolutePath, mCopyFile);
        return image;
    }

    /**
     * Makes a timestamp-named .jpg in the app's Pictures folder for a crop result and stores its
     * file Uri string in mCurrentPhotoPath. An IOException is only printed.
     */
    public File createCropFile() {
        log.debug("Create crop file");
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File image = null;
        try {
            image = File.createTempFile(
                    timeStamp,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }


        mCurrentPhotoPath = String.valueOf(Uri.fromFile(image));
        return image;
    }

    /**
     * Resolves a gallery pick to a file path through the MediaStore DATA column of the first row,
     * then converts that path to a content Uri via CommonUtils.
     */
    public Uri selectImageUri(Intent data) {
        Uri selectedImage = data.getData();
        String picturePath = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        }
        File myFile = new File(picturePath);
        Uri contentUri = CommonUtils.getFileContentUri(mContext, myFile);
        log.debug("picturePath " + selectedImage + "  " + picturePath + " " + contentUri);
        return contentUri;
    }

    /**
     * When the result carries a data Uri, a gallery pick uses that Uri's path and a camera shot
     * keeps the path from createImageFile. With no data Uri, the image Uri comes from the
     * "src_uri" extra, or else from the first extra whose text contains "content".
     */
    public void putImage(final Intent data) {
        try {
            Uri selectedImage = data.getData();
            log.debug("Triggered putImage");
            if (selectedImage != null) {
                String picturePath = !isImageCapturedFromCamera ? selectedImage.getPath() : mCurrentPhotoAbsolutePath;
                mCurrentPhotoAbsolutePath = picturePath;
            } else {
                Bundle bundle = data.getExtras();
                String photoUri = bundle.getString("src_uri");
                if (photoUri == null) {
                    for (String key : bundle.keySet()) {
                        if (bundle.get(key).toString().contains("content")) {
                            photoUri = bundle.get(key).toString();
                            break;
                        }
                    }
                }
                selectedImage = Uri.parse(photoUri);
                if (!isImageCapturedFromCamera) {
                    // For gallery images the content Uri is resolved to a real file path when
                    // possible, so rotation can read its metadata; otherwise the Uri's own path is
                    // used.
                    String path = CommonUtils.getPath(mContext, selectedImage, "");
                    if (path != null) {
                        mCurrentPhotoAbsolutePath = path;
                    } else {
                        mCurrentPhotoAbsolutePath = selectedImage.getPath();
                    }
                }

            }
            String picturePath = mCurrentPhotoAbsolutePath;
            log.debug("picturePath " + picturePath);

            // Two separate streams are opened because the bounds-only pass consumes the first one.
            InputStream in = mContext.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeStream(in, null, onlyBoundsOptions);
            BitmapUtils.closeQuietly(in);

            // inSampleSize 1 decodes at full resolution; getRotatedBitmap then uses picturePath to
            // turn the bitmap upright.
            onlyBoundsOptions.inSampleSize = 1;
            onlyBoundsOptions.inJustDecodeBounds = false;
            InputStream fullIn = mContext.getContentResolver().openInputStream(selectedImage);
            Bitmap bitmap = BitmapUtils.getRotatedBitmap(BitmapFactoryInstrumentation.decodeStream(fullIn, null, onlyBoundsOptions), picturePath);
            BitmapUtils.closeQuietly(fullIn);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                // Quality 100 keeps the JPEG at full quality. If decoding returned null,
                // encodedMedia keeps its previous value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                encodedMedia = Base64.encodeToString(b, Base64.DEFAULT);
            }
            // Only reached when both streams opened; on FileNotFoundException the exception is
            // printed and mSelectedImage keeps its old value.
            mSelectedImage = selectedImage;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies src byte by byte into a fixed "test.jpg" in external storage, deleting the previous
     * copy first, and remembers the result in mCopyFile.
     */
    public File copy(File src) throws IOException {
        if (mCopyFile != null) mCopyFile.delete();
        File dst = new File(Environment.getExternalStorageDirectory() + File.separator + "test.jpg");
        dst.createNewFile();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
        // bytes actually read.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        mCopyFile = dst;
        return dst;
    }

    public Intent getIntentForImageGallery() {
        // Cleared before the pick so putImage treats the result's Uri as the image path.
        isImageCapturedFromCamera = false;
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /**
     * If no app can take pictures, the intent is returned without EXTRA_OUTPUT and the camera flag
     * is left as it was. An IOException from createImageFile is swallowed, so mPhotoFile keeps
     * whatever it held before.
     */
    public Intent getCameraIntent(Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            isImageCapturedFromCamera = true;
            // Create the File where the photo should go
            try {
                mPhotoFile = createImageFile(context);
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (mPhotoFile != null) {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                mPhotoURI = FileProvider.getUriForFile(context,
                        "com.prisavik.teamwork.fileprovider",
                        mPhotoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoURI);
                // The read and write grants let the camera app write the photo into the app's file
                // through mPhotoURI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        return takePictureIntent;
    }

    /**
     * Grants read/write access on mPhotoURI to another package, then reads only the photo's
     * dimensions. Returns true when the shorter side exceeds 2048 pixels, e.g. 4000x3000 gives
     * 3000 and true, while 1920x1080 gives 1080 and false.
     */
    public boolean performCropFromCamera(Context context) throws FileNotFoundException {
        log.debug("Perform crop from camera");
        context.grantUriPermission("com.google.android.apps.photos", mPhotoURI,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // contentUri is only logged.
        Uri contentUri = Uri.parse(mCurrentPhotoPath);
        log.debug("contentUri " + contentUri + " " + mCurrentPhotoPath + " " + mPhotoURI);
        InputStream in = context.getContentResolver().openInputStream(mPhotoURI);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeStream(in, null, onlyBoundsOptions);
        BitmapUtils.closeQuietly(in);

        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        int min = originalWidth > originalHeight ? originalHeight : originalWidth;
        if (min > 2048) {
            return true;
        }
        return false;
    }

    /**
     * Creates the crop output file first and exposes it as mOutputFileUri, then applies the same
     * shorter-side-over-2048 test to the gallery image at uri.
     */
    public boolean performCrop(Context context, Uri uri) throws FileNotFoundException {
        log.debug("Perform crop of gallery image");
        mOutputFileUri = Uri.fromFile(createCropFile());

        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeStream(in, null, onlyBoundsOptions);
        BitmapUtils.closeQuietly(in);

        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        int min = originalWidth > originalHeight ? originalHeight : originalWidth;
        if (min > 2048) {
            return true;
        }
        return false;

    }

    /**
     * Stage one of an upload: snapshots encodedMedia and registers for results before asking the
     * server for an upload URL. The reply arrives as an AvatarUrlEvent.
     */
    public void updateAvatar() {
        mMediaData = encodedMedia;
        EventBusManager.register(this);
        JSONObject data = new JSONObject();
        try {
            data.put("content_type", "image/jpeg");
            data.put("file_name", "avatar.jpeg");
            String url = VolleyHelperClass.getBaseUrl() + "/my/contact/avatar";
            VolleyHelperClass.getAvatarUrl(data, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stage two: sends the snapshotted Base64 data to the endpoint from the AvatarUrlEvent on a
     * new thread, so the request doesn't run on the main thread; the outcome arrives as a
     * CreateWorkSpaceEvent.
     */
    public void proceedWithUpdateAvatar(String endpoint) {
        EventBusManager.register(this);
        JSONObject data = new JSONObject();
        try {
            data.put("data", mMediaData);
            data.put("filename", "avatar.jpeg");
            new Thread(() -> VolleyHelperClass.updateAvatar(data, endpoint)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the server avatar for the jabber id, or for the decrypted user name when there is
     * none; the result arrives as a CreateWorkSpaceEvent with isCreate false.
     */
    public void deleteAvatar() {
        EventBusManager.register(this);
        if (mUserInfo.getJabberId() != null) {
            VolleyHelperClass.deleteAvatar(mUserInfo.getJabberId(), true);
        } else {
            VolleyHelperClass.deleteAvatar(DESHelper.decryptIt(mUserInfo.getUserName()), true);
        }
    }

    /**
     * Handles the four outcomes of UPDATE_AVATAR: success or failure, each for an upload
     * (isCreate) or a delete. Every path that handles the event clears the progress flag. The
     * model unregisters at the end whatever the event type, so any CreateWorkSpaceEvent ends the
     * subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateWorkSpaceEvent event) {
        boolean ok = event.success;
        if (ok) {
            if (event.type == CreateWorkSpaceEvent.UPDATE_AVATAR) {
                NewRelicUtils.getInstance().reportChangeUserAvatar();
                if (event.isCreate) {
                    BaseActivity.showToast(mContext, R.string.profile_update_sucess);
                    mShowProgress.setValue(false);
                    // After a successful upload the local source image and copy are no longer
                    // needed.
                    deleteImage();
                } else {
                    // A successful delete clears the shown avatar and removes both cached sizes,
                    // 512_ and 96_, named by the lowercased jabber id.
                    imageUrl.set("");
                    File file = new File(WorkspaceApp.getInstance().getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/512_" + contacts.get(0).toLowerCase());
                    if (file.exists()) {
                        file.delete();
                    }
                    file = new File(WorkspaceApp.getInstance().getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS) + "/96_" + contacts.get(0).toLowerCase());
                    if (file.exists()) {
                        file.delete();
                    }
                    mShowProgress.setValue(false);
                    BaseActivity.showToast(mContext, R.string.profile_delete_sucess);
                }
            }
        } else {
            if (event.type == CreateWorkSpaceEvent.UPDATE_AVATAR) {
                if (event.isCreate) {
                    BaseActivity.showToast(mContext, R.string.profile_update_fail);
                    deleteImage();
                    mShowProgress.setValue(false);
                } else {
                    BaseActivity.showToast(mContext, R.string.profile_delete_fail);
                    mShowProgress.setValue(false);
                }
            }
        }
        EventBus.getDefault().unregister(AccountSettingModel.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AvatarUrlEvent event) {
        String expectedUrl = VolleyHelperClass.getBaseUrl() + "/my/contact/avatar";
        log.debug(expectedUrl + "," + event.url);
        if (event.success && expectedUrl.equals(event.url)) {
            proceedWithUpdateAvatar(event.uploadUrl);
        } else {
            BaseActivity.showToast(mContext, R.string.profile_update_fail);
            mShowProgress.setValue(false);
            EventBus.getDefault().unregister(AccountSettingModel.this);
        }
    }

    /**
     * imagePath is the file deleteImage removes after an upload; file replaces mCopyFile.
     */
    public void setPath(String path, File file) {
        imagePath = path;
        mCopyFile = file;
    }

    /**
     * Removes the copy and the image at imagePath; the delete results are only logged, so a failed
     * delete leaves the file in place.
     */
    public void deleteImage() {
        boolean isDeleted = false;
        if (mCopyFile != null) {
            isDeleted = mCopyFile.delete();
        }
        log.debug("deleted " + isDeleted);
        if (imagePath != null) {
            File file = new File(imagePath);
            isDeleted = file.delete();
            if (mCopyFile != null) {
                isDeleted = mCopyFile.delete();
            }
            log.debug("file deleted " + file.getPath() + " " + isDeleted);
        }
    }

    public void updateScreenAvatar() {
        // Points imageUrl at the 512_ cached avatar named by the lowercased jabber id, the same
        // name the delete branch removes.
        String jabberId = mUserInfo.getJabberId().toLowerCase();
        String imagePath =
                WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + jabberId;

        imageUrl.set(imagePath);
    }

    public void updateCLStatus() {
        UserInfo user = WorkspaceApp.getInstance().getMyInfo();
        // Shows the inverse of the cloud-link flag currently stored in the app's own user info.
        boolean mean = !user.getIsClouldLinkEnabled();
        cloudLinkEnabled.set(mean);
    }
}
