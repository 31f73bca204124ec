/*
 * Turns a File record into the display strings for one row of a file list: the name, a short date,
 * a size-and-author line and the new flag. setInitialState fills all four bindable fields from one
 * File through their setters, and each setter can also be called on its own to refresh a single
 * field.
 */
package com.prisavik.teamwork.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;

public class FileItemModel extends ViewModel {
    private static Logger log = Logger.getLogger(FileItemModel.class);

    public final ObservableField<String> displayName = new ObservableField<>();
    public final ObservableField<String> displayDate = new ObservableField<>();
    public final ObservableField<String> fileSize = new ObservableField<>();
    public final ObservableField<Boolean> isNew = new ObservableField<>();

    public void setInitialState(File file) {
        setDisplayName(file);
        setDisplayDate(file.getLastUpdatedDate());
        isNew.set(file.getIsNew());
        setFileSize(file);
    }

    /**
     * Sets the line twice. It first uses the author text before any "@", so "ann@host" gives
     * "ann". Then, if a contact matches the full author id, it uses that contact's full name
     * instead. The size string must parse as a long: Long.parseLong throws otherwise, and nothing
     * here catches it.
     */
    public void setFileSize(File file) {
        String authorName = file.getAuthor().split("@")[0];
        fileSize.set(
                String.format(
                        WorkspaceApp.getInstance().getString(R.string.file_size_details),
                        CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())),
                        authorName
                )
        );
        Contact contact = ContactHandler.getContactFromJid(file.getAuthor());
        if (contact != null) {
            fileSize.set(
                    String.format(
                            WorkspaceApp.getInstance().getString(R.string.file_size_details),
                            CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())),
                            ContactHandler.getContactFullName(contact)
                    )
            );
        }
    }

    public void setDisplayDate(String lastUpdatedDate) {
        try {
            // Entries dated today show only the time, and all others show month and day. Any
            // exception is logged and leaves the previous displayDate in place.
            if (CommonUtils.getDayName(lastUpdatedDate).equals("Today"))
                displayDate.set(CommonUtils.getFormattedTime(lastUpdatedDate));
            else
                displayDate.set(CommonUtils.getMonthAndDate(lastUpdatedDate));
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    public void setDisplayName(File file) {
        displayName.set(file.getFileName());
    }
}
