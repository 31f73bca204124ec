/*
 * Fills the observable fields of one contact row from a contact string. The name always comes from
 * ContactHandler. An avatar file path and avatar initials are built only when the string contains
 * "@". Both the constructor and a later setInitialState call recompute the fields, while
 * openContactDetail always uses the contact given to the constructor.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;
import android.os.Environment;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.utilities.CommonUtils;

public class MsgSettingMemsRowModel {
    private String mContact;
    private Context mContext;
    public final ObservableField<String> contactName = new ObservableField<>();
    public final ObservableField<String> msgMemAvatarUrl = new ObservableField<>();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();

    public MsgSettingMemsRowModel(Context context, String contact) {
        this.mContact = contact;
        this.mContext = context;
        setInitialState(contact);
    }

    /**
     * A null contact returns before any field is touched. For the current user the path uses the
     * "/512_" prefix instead of "/96_", and that id match ignores case.
     */
    public void setInitialState(String contact) {
        if (contact == null) return;
        contactName.set(ContactHandler.getUserName(contact));
        if (contact.contains("@")) {
            String contactText = "/96_" + contact;
            if (contact.equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())) {
                contactText = "/512_" + contact;
            }
            msgMemAvatarUrl.set(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + contactText);
            avatarText.set(CommonUtils.getAvatarText(ContactHandler.getUserName(contact), true));

        } else {
            // Without "@" the path and initials are set empty, but the avatar colour below is
            // still computed from the raw string.
            msgMemAvatarUrl.set("");
            avatarText.set("");
        }
        avatarColor.set(CommonUtils.getAvatarColor(mContext, contact));
    }

    public String getContact() {
        return mContact;
    }

    public void openContactDetail() {
        ContactHandler.openContactFragment(mContext, mContact);
    }

}
