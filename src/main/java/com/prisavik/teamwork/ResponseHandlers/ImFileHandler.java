/*
 * Caches the files shared in a conversation in the CloudLinkImFile table, matching rows by file id
 * and conversation id. putEachFileInDb turns one server file object into an insert or an in-place
 * update. updateDb drops rows the server no longer lists for a conversation, and deleteFile
 * removes matching rows along with a downloaded image copy. The read methods return a
 * conversation's named files ordered by published value, or only its unread ones. Changes post
 * ImFileEvent, while markAllFilesAsRead posts RefreshFileIsNew.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ImFileEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.schema.CloudLinkImFileDao;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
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

public class ImFileHandler {

    static private Logger log = Logger.getLogger(ImFileHandler.class);

    /**
     * Inserts or updates one conversation file. Unlike FileHandler, there is no deleted flag, and
     * an ImFileEvent is posted on every call whose lookup succeeds.
     */
    public static void putEachFileInDb(JSONObject fileElem) throws JSONException {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();
        // The name field serves as both file id and file name, so rows are matched by name within
        // a conversation. name, createdBy, type, conversationId and length are required and throw
        // JSONException when absent.
        String fileId = fileElem.getString("name");
        String fileUploader = fileElem.getString("createdBy");
        String fileName = fileElem.optString("name");
        String mimeType = fileElem.getString("type");
        String conversationId = fileElem.getString("conversationId");
        if (fileName != null) {
            try {
                // A type guessed from the URL-encoded name replaces the server's type when the
                // extension is recognised; otherwise the server value stays.
                if (URLConnection.guessContentTypeFromName(URLEncoder.encode(fileName, "UTF-8")) != null) {
                    mimeType = (URLConnection.guessContentTypeFromName(URLEncoder.encode(fileName, "UTF-8")));
                }
            } catch (UnsupportedEncodingException uee) {
                log.debug("Exception thrown", uee);
            }
        }
        String createdAt = fileElem.optString("createdOn");
        String lastUpdatedAt = fileElem.optString("lastModifiedOn");
        String fileSize = fileElem.getString("length");
        CloudLinkImFile cloudLinkImFile = null;
        try {
            // The lookup matches both name and conversation. If several rows match, the first
            // one is used. If the lookup fails, the file is skipped.
            cloudLinkImFile = fileDao.queryBuilder().where(CloudLinkImFileDao.Properties.FileId.eq(fileId),
                    CloudLinkImFileDao.Properties.ConversationId.eq(conversationId)).limit(1).unique();
        } catch (Exception e) {
            log.debug("Exception thrown", e);
            return;
        }
        // A file is unread unless this is the first login or the current user uploaded it, so
        // first-login syncs and the user's own uploads are never flagged.
        boolean isNewFile = WorkspaceApp.getInstance().isLoggedInForTheFirstTime() ? false : true;
        String myJabberId = UserInfoHandler.getCurrentUserInfo().getJabberId();
        if (myJabberId.equals(fileUploader)) {
            isNewFile = false;
        }

        // For a new row, an empty creation time defaults to the current date and an empty modified
        // time copies it.
        if (cloudLinkImFile == null) {
            //Insert File
            if (TextUtils.isEmpty(createdAt)) {
                createdAt = CommonUtils.getDateStringFromDate();
            }
            if (TextUtils.isEmpty(lastUpdatedAt)) {
                lastUpdatedAt = createdAt;
            }
            CloudLinkImFile newFile = new CloudLinkImFile(null, fileId, conversationId, fileName,
                    fileUploader, mimeType, createdAt, lastUpdatedAt,
                    fileSize, isNewFile);
            if (VolleyHelperClass.getDatabaseAccessState()) {
                fileDao.insertOrReplace(newFile);
            }
        } else {
            //Update File
            boolean isFileChanged = false;
            // Fields are compared ignoring case and set only when different. An empty mime type or
            // date keeps the stored value, while author, name and size are always compared. The
            // unread flag is left as stored.
            if (!fileUploader.equalsIgnoreCase(cloudLinkImFile.getAuthor())) {
                isFileChanged = true;
                cloudLinkImFile.setAuthor(fileUploader);
            }
            if (fileName != null) {
                if (!fileName.equalsIgnoreCase(cloudLinkImFile.getFileName())) {
                    isFileChanged = true;
                    cloudLinkImFile.setFileName(fileName);
                }
            }
            if (!TextUtils.isEmpty(mimeType)) {
                if (!mimeType.equalsIgnoreCase(cloudLinkImFile.getMimeType())) {
                    isFileChanged = true;
                    cloudLinkImFile.setMimeType(mimeType);
                }
            }
            if (!TextUtils.isEmpty(createdAt)) {
                if (!createdAt.equalsIgnoreCase(cloudLinkImFile.getPublished())) {
                    isFileChanged = true;
                    cloudLinkImFile.setPublished(createdAt);
                }
            }
            if (!TextUtils.isEmpty(lastUpdatedAt)) {
                if (!lastUpdatedAt.equalsIgnoreCase(cloudLinkImFile.getLastUpdatedDate())) {
                    isFileChanged = true;
                    cloudLinkImFile.setLastUpdatedDate(lastUpdatedAt);
                }
            }

            if (!fileSize.equalsIgnoreCase(cloudLinkImFile.getFileSize())) {
                isFileChanged = true;
                cloudLinkImFile.setFileSize(fileSize);
            }


            // The row is written only when something changed and database access is on.
            if (isFileChanged) {
                if (VolleyHelperClass.getDatabaseAccessState()) {
                    fileDao.update(cloudLinkImFile);
                }
            }
        }

        EventBus.getDefault().post(new ImFileEvent(true, 0, 0, null));
    }

    /**
     * Dropping cached entities makes unique() read from the database. It returns null when absent
     * and the first row when several match.
     */
    public static CloudLinkImFile getFileFromId(String fileId, String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();

        return fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.FileId.eq(fileId),
                        CloudLinkImFileDao.Properties.ConversationId.eq(conversationId)).limit(1).unique();
    }

    /**
     * Deletes this conversation's rows whose id is not in fileList. For example, stored a, b and c
     * with a list of a and c remove b. Rows of other conversations stay, and no event is posted.
     */
    public static void updateDb(List<String> fileList, String conversationId) {

        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();
        QueryBuilder<CloudLinkImFile> qb = fileDao.queryBuilder();
        DeleteQuery<CloudLinkImFile> bd = qb.where(qb.and(CloudLinkImFileDao.Properties.ConversationId.eq(conversationId), CloudLinkImFileDao.Properties.FileId.notIn(fileList))).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();

    }

    /**
     * Excludes rows with a null or empty name and sorts the rest by the stored published text,
     * highest first.
     */
    public static List<CloudLinkImFile> getFilesListDb(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();

        List<CloudLinkImFile> presentDbFiles = fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.ConversationId.eq(conversationId),
                        CloudLinkImFileDao.Properties.FileName.isNotNull(), CloudLinkImFileDao.Properties.FileName.notEq("")).orderDesc(CloudLinkImFileDao.Properties.Published).list();
        return presentDbFiles;
    }

    /**
     * Only the first matching row decides whether a local copy is removed, and only for image-like
     * types. The path joins id and name, which rows from putEachFileInDb share, so "a.png" maps to
     * wsFileLocation/a.png_a.png.
     */
    public static void deleteFile(String fileId, String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();

        List<CloudLinkImFile> fileList = fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.FileId.eq(fileId),
                        CloudLinkImFileDao.Properties.ConversationId.eq(conversationId)).list();
        if (!fileList.isEmpty()) {
            if (!TextUtils.isEmpty(fileList.get(0).getMimeType())) {
                String mimeType = fileList.get(0).getMimeType();
                boolean isImage = (mimeType.contains("image/") || mimeType.contains("jpg")
                        || mimeType.contains("png") || mimeType.contains("bmp")
                        || mimeType.contains("tif") || mimeType.contains("gif"));

                String fileLocation = Constants.wsFileLocation + "/" + fileId + "_" + fileList.get(0).getFileName();
                File file = new File(fileLocation);
                if (isImage && file.exists()) {
                    file.delete();
                }
            }
        }
        // All matching rows are deleted and an ImFileEvent is posted even when nothing matched.
        fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.FileId.eq(fileId),
                        CloudLinkImFileDao.Properties.ConversationId.eq(conversationId)).buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(new ImFileEvent(true, 0, 0, null));
    }

    /**
     * Returns the conversation's unread rows, or an empty list when there are none.
     */
    public static List<CloudLinkImFile> getNewFiles(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();

        List<CloudLinkImFile> files = fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.ConversationId.eq(conversationId),
                        CloudLinkImFileDao.Properties.IsNew.eq(true)).list();

        return files;
    }

    /**
     * Clears the unread flag one row at a time. RefreshFileIsNew is posted only when at least one
     * row changed.
     */
    public static void markAllFilesAsRead(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkImFileDao fileDao = daoSession.getCloudLinkImFileDao();
        List<CloudLinkImFile> files = fileDao.queryBuilder()
                .where(CloudLinkImFileDao.Properties.ConversationId.eq(conversationId),
                        CloudLinkImFileDao.Properties.IsNew.eq(true)).list();
        if (files != null && files.size() > 0) {
            for (CloudLinkImFile file : files) {
                file.setIsNew(false);
                fileDao.update(file);
            }
            EventBus.getDefault().post(new RefreshFileIsNew(true));
        }
    }
}
