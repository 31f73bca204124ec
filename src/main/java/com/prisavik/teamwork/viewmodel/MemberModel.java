/*
 * Builds one member's display data from a Contact: the full name, a local avatar image path, and
 * the avatar color and initials.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.os.Environment;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.utilities.CommonUtils;

public class MemberModel {

    public String name;
    public String imageUrl;
    public int avatarColor;
    public String avatarText;

    public MemberModel(Context context, Contact contact) {
        setInitialState(context, contact);
    }

    private void setInitialState(Context context, Contact contact) {
        // A null contact leaves every field at its default.
        if (contact != null) {
            name = ContactHandler.getContactFullName(contact);
            String jid = contact.getUserJid();

            // The image path is the app's external Downloads directory, followed by "/96_" and the
            // contact's jid.
            imageUrl = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + jid;
            avatarColor = CommonUtils.getAvatarColor(context, contact.getUserJid());
            avatarText = CommonUtils.getAvatarText(contact.getDisplayName(), true);
        }
    }
}
