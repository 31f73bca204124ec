/*
 * Decides what a separator row in a message list shows: a day label, a new-messages marker, both,
 * or nothing.
 */
package com.prisavik.teamwork.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.utilities.CommonUtils;

public class DateNewMessageModel
{
    public final ObservableBoolean isLayoutVisible = new ObservableBoolean();
    public final ObservableBoolean isUpdatedDateToday = new ObservableBoolean();
    public final ObservableBoolean displayDate = new ObservableBoolean();
    public final ObservableField<String> displayName = new ObservableField<>();
    public final ObservableBoolean displayNewMessage = new ObservableBoolean();

    public DateNewMessageModel(String date, boolean showDate, boolean showNewMessage)
    {
        boolean show = showDate || showNewMessage;
        isLayoutVisible.set(show);
        // When neither flag is set, only isLayoutVisible is written; the other flags keep their
        // default false.
        if(show)
        {
            displayDate.set(showDate);
            if (showDate)
            {
                displayName.set(CommonUtils.getDayNameForAllFragment(date));
                // The day is "today" when the computed label begins with the localized today
                // string, so a label such as that string followed by extra text still counts.
                isUpdatedDateToday.set(displayName.get().startsWith(WorkspaceApp.getInstance().getString(R.string.today)));
            }
            displayNewMessage.set(showNewMessage);
        }
    }
}
