/*
 * Holds the name and avatar for one chip on the create-task screen, which shows either a workspace
 * or an assignee, depending on the constructor used. Only the workspace constructor registers on
 * the event bus. The first AddContactEvent then stores the chosen contact, updates the name only
 * on success, and unregisters, so later events are ignored. The two select methods post events
 * that carry the current workspace or assignee, for other screens to react to.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.event.AddContactEvent;
import com.prisavik.teamwork.event.CreateTaskSelectedWSEvent;
import com.prisavik.teamwork.event.EventBusManager;
import com.prisavik.teamwork.event.SearchMembersEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateTaskWSAssigneeModel {

    public final ObservableField<String> name = new ObservableField<>();
    public int avatarColor;
    public String avatarText;
    public String imageUrl;
    private String mAssigneeName = "";

    private Team selectedWs;

    private Contact selectedAssignee;

    public CreateTaskWSAssigneeModel(Context context, Team ws){
        selectedWs = ws;
        init(context, ws.getWsTitle(),false,ws.getWsJid(), ws.getWsAvatarId());
        EventBusManager.register(this);
    }

    public CreateTaskWSAssigneeModel(Context context, String assignee){
        mAssigneeName = assignee;
        String username = ContactHandler.getUserName(mAssigneeName);
        // For a person, the resolved user name serves both as the display name and as the key for
        // the avatar color, while the raw assignee id selects the 96 image. selectedAssignee stays
        // null when the id does not resolve.
        init(context,  username, true, username, mAssigneeName);
        selectedAssignee = ContactHandler.getContactFromJid(mAssigneeName);
    }

    private void init(Context context, String userName, boolean isPerson, String contactJid, String avatarJid){
        name.set(userName);
        avatarColor = CommonUtils.getAvatarColor(context,contactJid);
        avatarText = CommonUtils.getAvatarText(userName, isPerson);
        imageUrl = FileUtils.getImagePath_96(context,avatarJid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddContactEvent e) {
        // The event's contact is stored even when success is false; only the shown name depends on
        // success.
        selectedAssignee = e.contact;
        if (e.success)
            name.set(ContactHandler.getContactFullName(selectedAssignee));
        EventBusManager.unregister(this);
    }

    public void setOnItemSelect() {
        EventBus.getDefault().post(new SearchMembersEvent(selectedAssignee,mAssigneeName));
    }

    public void setOnWorkSpaceSelect() {
        EventBus.getDefault().post(new CreateTaskSelectedWSEvent(true,selectedWs));
    }
}
