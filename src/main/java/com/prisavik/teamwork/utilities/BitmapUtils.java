/*
 * Bitmap helpers for decoding, shaping and placing images: a downsampled decode of content URIs, a
 * circular crop, EXIF-based rotation and the avatar logic used by the binding adapters.
 * setAvatarImageUrl tries, in order, a device contact found by phone number, then a local image
 * file, then a default account icon, then coloured initials, and always leaves the TextView with a
 * background and matching text. Streams opened here are closed through closeQuietly, which
 * swallows close failures. Most methods return null or fall back to a default picture instead of
 * throwing when decoding fails.
 */
package com.prisavik.teamwork.utilities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.exifinterface.media.ExifInterface;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.apache.log4j.Logger;

public class BitmapUtils {

    // setup logging utility
    private static Logger log = Logger.getLogger(BitmapUtils.class);

    /**
     * Draws a drawable resource into a new bitmap
     */
    static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The bitmap takes the drawable's intrinsic size; a missing drawable throws
        // NullPointerException here instead of returning null.
        Bitmap bitmap = Bitmap.createBitmap(Objects.requireNonNull(drawable).getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Getting image to set into the ImageView with limited size
     */
    public static Bitmap getBitmapWithBounds(Context context, Uri uri) {
        try {
            final InputStream selected = context.getContentResolver().openInputStream(uri);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into options without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeStream(selected, null, options);
            // The stream was consumed by the bounds pass, so a fresh stream is opened below for
            // the real decode.
            closeQuietly(selected);

            final float maxImageSize = 512;
            // The smaller of the two ratios to 512 is used, so the sample size only shrinks the
            // image until its shorter side nears 512; e.g. 2000x1500 gives ratios 3.9 and 2.9, and
            // the loop goes 1, 2, 4, decoding at about 500x375.
            final float ratio = Math.min((float) options.outWidth / maxImageSize, (float) options.outHeight / maxImageSize);
            int inSampleSize = 1;
            // BitmapFactory treats sample sizes as powers of two, so the size is doubled until it
            // reaches the ratio.
            while (inSampleSize < ratio) {
                inSampleSize *= 2;
            }

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            final InputStream decodeInput = context.getContentResolver().openInputStream(uri);
            final Bitmap resizedBitmap = BitmapFactoryInstrumentation.decodeStream(decodeInput, null, options);
            closeQuietly(decodeInput);
            return resizedBitmap;
        } catch (FileNotFoundException e) {
            log.error("putImage:" + e);
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        int widthLight = bitmap.getWidth();
        int heightLight = bitmap.getHeight();
        // Holds the shorter side, which becomes the width and height of the square output.
        int dimensionDiff = 0;
        if (widthLight > heightLight) {
            dimensionDiff = heightLight;
        } else {
            dimensionDiff = widthLight;
        }
        Bitmap output = Bitmap.createBitmap(dimensionDiff, dimensionDiff, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int color = 0xff424242;
        Paint paint = new Paint();
        // The same rect serves as source and destination, so the top-left square of the input is
        // used, not its centre; e.g. a 400x300 image keeps its left 300 columns.
        Rect rect = new Rect(0, 0, dimensionDiff, dimensionDiff);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(dimensionDiff / 2f, dimensionDiff / 2f,
                dimensionDiff / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque circle was drawn, leaving the
        // corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap getRotatedBitmap(String path) {
        // If the file can't be decoded the bitmap is null; the overload then returns null, or
        // passes the null through when no rotation is needed.
        Bitmap getBitmapFile = BitmapFactoryInstrumentation.decodeFile(path);
        return getRotatedBitmap(getBitmapFile, path);
    }

    /**
     * Rotate bitmap to 90/180/270
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unreadable EXIF data is treated as normal orientation, so the bitmap is returned
        // unchanged.
        int exifOrientation = exif == null ? ExifInterface.ORIENTATION_NORMAL :
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Rotating by -90 degrees gives the same result as 270 degrees.
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Transpose, flip-vertical and transverse are built as a rotation followed by a
                // horizontal mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                // Normal, undefined and unrecognised orientations return the same bitmap object,
                // not a copy.
                return bitmap;
        }
        try {
            // Builds a new transformed bitmap with filtering on; a rotation of 90 or -90 swaps the
            // width and height.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError | NullPointerException ex) {
            log.error("Rotating of image failed ", ex);
            return null;
        }
    }

    /**
     * Get image for avatar and contacts
     */
    public static void setAvatarImageUrl(Context context, TextView view, String imgUrl, int color, String imgTxt) {
        Bitmap bitmap;
        //Check for device contact by phone number
        if (imgUrl != null && imgUrl.matches("^[0-9]+$")) {
            boolean hasPermission = (WorkspaceApp.getInstance().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            ContentResolver cr = WorkspaceApp.getInstance().getContentResolver();
            Cursor cursor = null;
            if (hasPermission) {
                // Without READ_CONTACTS no query runs and the default icon is shown. With it,
                // phone rows whose normalised number contains those digits are sorted by display
                // name, and only the first row is used.
                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE '%" + imgUrl + "%'", null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            }
            if (cursor != null && cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                Uri my_contact_Uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(cr, my_contact_Uri);
                bitmap = BitmapFactoryInstrumentation.decodeStream(photo_stream);
                closeQuietly(photo_stream);
                if (bitmap != null) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(WorkspaceApp.getInstance().getResources(), bitmap);
                    roundedDrawable.setCircular(true);
                    view.setText("");
                    view.setBackground(roundedDrawable);
                } else {
                    if (!name.isEmpty()) {
                        String text = CommonUtils.getAvatarText(name, true);
                        // The initials colour comes from the contact id, so the same contact keeps
                        // the same colour.
                        int avatarColor = CommonUtils.getAvatarColor(WorkspaceApp.getInstance(), contactId);
                        view.setText(text);
                        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
                        oval.getPaint().setColor(avatarColor);
                        view.setBackground(oval);
                    } else {
                        view.setBackgroundResource(R.drawable.ic_account_circle);
                        view.setText("");
                    }
                }
            } else {
                view.setBackgroundResource(R.drawable.ic_account_circle);
                view.setText("");
            }
            // The cursor is closed after every branch that opened one, including when it had no
            // rows.
            if (cursor != null) {
                cursor.close();
            }
        } else if (imgUrl != null && new File(imgUrl).exists()) { //Check for a local image file
            Bitmap bm = BitmapFactoryInstrumentation.decodeFile(imgUrl);
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bm);
            roundedDrawable.setCircular(true);
            view.setText("");
            view.setBackground(roundedDrawable);
        } else if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(imgTxt)) {
            view.setBackgroundResource(R.drawable.ic_account_circle);
            view.setText("");
        } else {
            // Reached when imgUrl is non-empty but neither digits nor an existing file, such as a
            // remote URL, or when only imgTxt is given; either way the initials are shown on an
            // oval of the given colour.
            view.setText(imgTxt);
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(color);
            view.setBackground(oval);
        }
    }

    public static RoundedBitmapDrawable getCircularBitmapDrawable(Context context, String imgUrl) {
        Bitmap bitmap;
        // A path that doesn't exist falls back to the bundled user_default picture.
        if (new File(imgUrl).exists()) {
            bitmap = BitmapFactoryInstrumentation.decodeFile(imgUrl);
        } else {
            bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.user_default);
        }
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundedDrawable.setCircular(true);
        return roundedDrawable;
    }

    public static void closeQuietly(InputStream stream) {
        // A null stream is ignored, and a failed close is only logged, so callers can pass
        // whatever openInputStream returned.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                log.error("closeQuietly:" + e);
            }
        }
    }
}
