package com.prisavik.teamwork.utilities;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Paths of the cached avatars and previews, and file type checks.
 */
public class FileUtils {

    /**
     * Thumbnail cache file, "<downloads>/96_<id>".
     */
    public static String getImagePath_96(Context context, String id) {
        return getImagePath(context, 96, id);
    }

    /**
     * Preview cache file, "<downloads>/512_<id>"; null when external storage is unavailable.
     */
    public static String getImagePath_512(Context context, String id) {
        return getImagePath(context, 512, id);
    }

    private static String getImagePath(Context context, int size, String id) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || id == null) {
            return null;
        }
        return dir.getAbsolutePath() + "/" + size + "_" + id;
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True for an image MIME type or extension, e.g. "image/png" or "jpg".
     */
    public static boolean isFileTypeImage(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        String type = mimeType.toLowerCase();
        return type.contains("image/") || type.contains("jpg") || type.contains("jpeg") || type.contains("png")
                || type.contains("bmp") || type.contains("tif") || type.contains("gif");
    }

    public static boolean isFileTypeGif(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().contains("gif");
    }
}
