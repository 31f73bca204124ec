/*
 * Display model for one cloud-link IM file row: setInitialState fills the name, a size-and-author
 * line, a date or time label and the new flag from a CloudLinkImFile.
 */
package com.prisavik.teamwork.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.CloudLinkImFile;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;

public class CLImFileItemModel extends ViewModel {

    public final ObservableField<String> displayName = new ObservableField<>();
    public final ObservableField<String> displayDate = new ObservableField<>();
    public final ObservableField<String> fileSize = new ObservableField<>();
    public final ObservableField<Boolean> isNew = new ObservableField<>();
    private static Logger log = Logger.getLogger(FileItemModel.class);


    public void setInitialState(CloudLinkImFile file) {
        setDisplayName(file);
        setDisplayDate(file.getLastUpdatedDate());
        isNew.set(file.getIsNew());
        setFileSize(file);
    }

    /**
     * First shows the author as the part of its id before '@', e.g. "bob@host" gives "bob", then
     * overwrites that with the contact's full name when the contact is known. A non-numeric file
     * size makes Long.parseLong throw NumberFormatException, which this method does not catch.
     */
    public void setFileSize(CloudLinkImFile file) {

        fileSize.set(String.format(WorkspaceApp.getInstance().getString(R.string.file_size_details),
                CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())), file.getAuthor().split("@")[0]));
        Contact c = ContactHandler.getContactFromJid(file.getAuthor());
        if (c != null) {
            fileSize.set(String.format(WorkspaceApp.getInstance().getString(R.string.file_size_details),
                    CommonUtils.formatFileSize(Long.parseLong(file.getFileSize())),
                    ContactHandler.getContactFullName(c)));
        }
    }

    /**
     * Files updated today show only the time and older ones show month and date. Any exception,
     * including a null date, is logged and leaves displayDate at its previous value.
     */
    public void setDisplayDate(String date) {
        try {
            String monthName = CommonUtils.getDayName(date);
            if (monthName.equals("Today")) {
                displayDate.set(CommonUtils.getFormattedTime(date));
            } else {
                displayDate.set(CommonUtils.getMonthAndDate(date));
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    public void setDisplayName(CloudLinkImFile file) {
        displayName.set(file.getFileName());
    }
}
