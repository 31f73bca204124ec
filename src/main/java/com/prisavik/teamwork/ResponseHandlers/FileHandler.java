/*
 * Mirrors a workspace's file list from server JSON into the local File table and serves it back to
 * callers. putEachFileInDb inserts or updates one file field by field and decides its unread flag.
 * updateDb prunes rows the server no longer lists, and deleteFile removes one file's rows together
 * with any cached image copies on disk. Most changes post a FileEvent on the EventBus, while
 * markAllFilesAsRead posts RefreshFileIsNew instead. Each method opens its own DaoSession, so no
 * entity cache is shared between calls.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.os.Environment;
import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.FileEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.FileDao;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class FileHandler {

    static private Logger log = Logger.getLogger(FileHandler.class);

    /**
     * Handles one file object. A deleted value of "true", in any letter case, makes the call do
     * nothing at all: no row is removed and no event is posted. id, uploaded_by, mime_type and
     * file_size are required and throw JSONException when absent; the other fields fall back to
     * empty strings.
     */
    public static void putEachFileInDb(JSONObject fileElem, String workspaceId, String methodName) throws JSONException {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();

        String deleted = fileElem.optString("deleted");
        boolean isDeleted = (!TextUtils.isEmpty(deleted) && deleted.equalsIgnoreCase("true"));

        if (isDeleted == false) {
            String fileId = fileElem.getString("id");
            String fileUploader = fileElem.getString("uploaded_by");
            String fileName = fileElem.optString("file_name");
            String fileTitle = fileElem.optString("title");
            String mimeType = fileElem.getString("mime_type");
            if (fileName != null) {
                try {
                    // A type guessed from the URL-encoded file name overrides the server's
                    // mime_type whenever one is recognised. For an unrecognised extension, the
                    // server value is kept.
                    if (URLConnection.guessContentTypeFromName(URLEncoder.encode(fileName, "UTF-8")) != null) {
                        mimeType = (URLConnection.guessContentTypeFromName(URLEncoder.encode(fileName, "UTF-8")));
                    }
                } catch (UnsupportedEncodingException uee) {
                    log.debug("Exception thrown", uee);
                }
            }
            String createdAt = fileElem.optString("uploaded");
            String lastUpdatedAt = fileElem.optString("last_modified");
            String fileExtension = fileElem.optString("fileExtension");
            String checkSum = fileElem.optString("md5_checksum");
            // md5_checksum wins; checksum is used only when md5_checksum is empty or absent.
            if (TextUtils.isEmpty(checkSum)) {
                checkSum = fileElem.optString("checksum");
            }
            String fileSize = fileElem.getString("file_size");
            String length = fileElem.optString("length");
            String fileHeight = fileElem.optString("height");
            String fileWidth = fileElem.optString("width");
            String entityId = fileElem.optString("entityId");
            File file = null;
            try {
                // If several rows share the id, the first one is used. If the lookup fails, the
                // file is skipped.
                file = fileDao.queryBuilder().where(FileDao.Properties.FileId.eq(fileId)).limit(1).unique();
            } catch (Exception e) {
                log.debug("Exception thrown", e);
                return;
            }
            // A file is marked unread unless this is the first login or the current user uploaded
            // it. Files synced on the first login and the user's own uploads therefore never count
            // as new.
            boolean isNewFile = WorkspaceApp.getInstance().isLoggedInForTheFirstTime() ? false : true;
            UserInfo myUserInfo = UserInfoHandler.getCurrentUserInfo();
            if ((myUserInfo != null) && fileUploader.equals(myUserInfo.getJabberId())) {
                isNewFile = false;
            }

            // For a new row, a missing upload time defaults to the current date and a missing
            // modified time copies the upload time, so a new row never holds empty dates.
            if (file == null) {
                //Insert File
                if (TextUtils.isEmpty(createdAt)) {
                    createdAt = CommonUtils.getDateStringFromDate();
                }
                if (TextUtils.isEmpty(lastUpdatedAt)) {
                    lastUpdatedAt = createdAt;
                }
                File newFile = new File(null, fileId, workspaceId, fileName, fileTitle,
                        fileUploader, mimeType, createdAt, lastUpdatedAt, fileExtension,
                        checkSum, fileSize, length, fileHeight, fileWidth, entityId, isNewFile);
                if (VolleyHelperClass.getDatabaseAccessState()) {
                    fileDao.insertOrReplace(newFile);
                }
            } else {
                //Update File
                boolean isFileChanged = false;
                // On update, values are compared ignoring case and set only when they differ. An
                // empty incoming title, mime type, date, length, height or width keeps the stored
                // value. Author, extension and size are always compared, so an empty extension
                // overwrites a stored one. The unread flag is never changed on this path.
                if (!fileUploader.equalsIgnoreCase(file.getAuthor())) {
                    isFileChanged = true;
                    file.setAuthor(fileUploader);
                }
                if (fileName != null) {
                    if (!fileName.equalsIgnoreCase(file.getFileName())) {
                        isFileChanged = true;
                        file.setFileName(fileName);
                    }
                }
                if (!TextUtils.isEmpty(fileTitle)) {
                    if (!fileTitle.equalsIgnoreCase(file.getFileTitle())) {
                        isFileChanged = true;
                        file.setFileTitle(fileTitle);
                    }
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    if (!mimeType.equalsIgnoreCase(file.getMimeType())) {
                        isFileChanged = true;
                        file.setMimeType(mimeType);
                    }
                }
                if (!TextUtils.isEmpty(createdAt)) {
                    if (!createdAt.equalsIgnoreCase(file.getPublished())) {
                        isFileChanged = true;
                        file.setPublished(createdAt);
                    }
                }
                if (!TextUtils.isEmpty(lastUpdatedAt)) {
                    if (!lastUpdatedAt.equalsIgnoreCase(file.getLastUpdatedDate())) {
                        isFileChanged = true;
                        file.setLastUpdatedDate(lastUpdatedAt);
                    }
                }
                if (!fileExtension.equalsIgnoreCase(file.getFileExtension())) {
                    isFileChanged = true;
                    file.setFileExtension(fileExtension);
                }
                if (!fileSize.equalsIgnoreCase(file.getFileSize())) {
                    isFileChanged = true;
                    file.setFileSize(fileSize);
                }
                if (!TextUtils.isEmpty(length)) {
                    if (!length.equalsIgnoreCase(file.getLength())) {
                        isFileChanged = true;
                        file.setLength(length);
                    }
                }
                if (!TextUtils.isEmpty(fileHeight)) {
                    if (!fileHeight.equalsIgnoreCase(file.getHeight())) {
                        isFileChanged = true;
                        file.setHeight(fileHeight);
                    }
                }
                if (!TextUtils.isEmpty(fileWidth)) {
                    if (!fileWidth.equalsIgnoreCase(file.getWidth())) {
                        isFileChanged = true;
                        file.setWidth(fileWidth);
                    }
                }

                // The row is written only when a field changed and database access is on, so an
                // unchanged file costs no write.
                if (isFileChanged) {
                    if (VolleyHelperClass.getDatabaseAccessState()) {
                        fileDao.update(file);
                    }
                }
            }

            log.debug("File event : " + fileId + " " + fileUploader + " from : " + methodName);

            // Calls labelled "Create or Update FILE from Volley" get no FileEvent from here. Any
            // other label posts one, even when the file was unchanged, though a failed lookup
            // returns earlier with no event.
            if (!methodName.equalsIgnoreCase("Create or Update FILE from Volley")) {

                EventBus.getDefault().post(new FileEvent(true, 0, null, null));
            }

        }


    }

    /**
     * Clearing the session drops cached entities, so the row is read fresh from the database. The
     * method returns null when no row has the id.
     */
    public static File getFileFromId(String fileId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        FileDao fileDao = daoSession.getFileDao();

        return fileDao.queryBuilder().where(FileDao.Properties.FileId.eq(fileId)).unique();
    }

    /**
     * Deletes this workspace's rows whose id is absent from fileList. For example, stored ids a, b
     * and c with a list of a and c remove b. Rows of other workspaces stay, and no event is
     * posted.
     */
    public static void updateDb(List<String> fileList, String workspaceId) {

        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();
        QueryBuilder<File> qb = fileDao.queryBuilder();
        DeleteQuery<File> bd = qb.where(qb.and(FileDao.Properties.WsJid.eq(workspaceId), FileDao.Properties.FileId.notIn(fileList))).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();

    }

    /**
     * Skips rows with a null or empty name and orders the rest by the stored published value,
     * highest first; the value is compared as stored text.
     */
    public static List<File> getFilesListDb(String workspaceId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();

        List<File> presentDbFiles = fileDao.queryBuilder().where(FileDao.Properties.WsJid.eq(workspaceId),
                FileDao.Properties.FileName.isNotNull(), FileDao.Properties.FileName.notEq("")).orderDesc(FileDao.Properties.Published).list();
        return presentDbFiles;
    }

    /**
     * Only the first matching row's mime type decides whether cached images are looked for, and
     * any type containing one of the listed image markers counts.
     */
    public static void deleteFile(String fileId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();

        List<File> fileList = fileDao.queryBuilder().where(FileDao.Properties.FileId.eq(fileId)).list();
        if (!fileList.isEmpty()) {
            if (!TextUtils.isEmpty(fileList.get(0).getMimeType())) {
                String mimeType = fileList.get(0).getMimeType();
                boolean isImage = (mimeType.contains("image/") || mimeType.contains("jpg")
                        || mimeType.contains("png") || mimeType.contains("bmp")
                        || mimeType.contains("tif") || mimeType.contains("gif"));

                if (isImage) {
                    //delete thumbnail jpg and check for the full jpg. full jpg - image/gif does not have full corresponding jpg hence check for "gif"
                    String fileLocationThumbnail = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + fileId;
                    if (new java.io.File(fileLocationThumbnail).exists()) {
                        new java.io.File(fileLocationThumbnail).delete();
                    }
                    String fileLocation;
                    if (mimeType.contains("gif")) {
                        //GIF images
                       fileLocation = Constants.wsFileLocation + "/" + fileId + "_" + fileList.get(0).getFileName();
                    } else {
                       fileLocation = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/512_" + fileId;
                    }
                    if (new java.io.File(fileLocation).exists()) {
                        new java.io.File(fileLocation).delete();
                    }
                }
            }
        }

        // Every row with the id is removed, not only the one inspected above, and the FileEvent is
        // posted even when no row matched.
        fileDao.queryBuilder().where(FileDao.Properties.FileId.eq(fileId)).buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(new FileEvent(true, 0, null, null));
    }

    /**
     * Returns this workspace's unread rows, or an empty list when there are none.
     */
    public static List<File> getNewFiles(String workspaceId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();

        List<File> files = fileDao.queryBuilder().where(FileDao.Properties.WsJid.eq(workspaceId), FileDao.Properties.IsNew.eq(true)).list();

        return files;
    }

    /**
     * Clears the unread flag one row at a time. RefreshFileIsNew is posted only when at least one
     * row changed.
     */
    public static void markAllFilesAsRead(String workspaceId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        FileDao fileDao = daoSession.getFileDao();
        List<File> files = fileDao.queryBuilder().where(FileDao.Properties.WsJid.eq(workspaceId),
                FileDao.Properties.IsNew.eq(true)).list();
        if (files != null && files.size() > 0) {
            for (File file : files) {
                file.setIsNew(false);
                fileDao.update(file);
            }
            EventBus.getDefault().post(new RefreshFileIsNew(true));
        }
    }
}
