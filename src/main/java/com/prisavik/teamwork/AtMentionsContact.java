/*
 * Wraps one user identifier string as a Spyglass Mentionable so the mention editor can suggest and
 * show it. Display names come from ContactHandler on every call, with the raw identifier as the
 * fallback. The nested loader turns a JSON array of identifier strings into these objects, and
 * parceling carries only the identifier.
 */
package com.prisavik.teamwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.schema.Contact;

import org.apache.log4j.Logger;
import org.json.JSONArray;

public class AtMentionsContact implements Mentionable {
    final private String mUserName;
    private static Logger log = Logger.getLogger(AtMentionsContact.class);

    AtMentionsContact(final String userName) {

        this.mUserName = userName;
    }

    String getUserNameFormat() {
        final String name = getName();
        Contact user = null;
        try {
            user = ContactHandler.getContactFromJid(name);
        } catch (Exception e) {
        }
        return user != null ?
                ((user.getDisplayName().length() == 0 || user.getDisplayName().equalsIgnoreCase("null")
                        ? "<a href=\"jid:" + name + "\"></a>" :
                        "<a href=\"jid:" + name + "\">" + "@" + user.getDisplayName() + "</a>")) :
                "<a href=\"jid:" + name + "\"></a>";
    }

    public String getUserName() {
        String name = getName();
        // A null lookup falls back to the raw identifier, so the result is non-null whenever the
        // identifier is.
        return ContactHandler.getUserName(name)!=null?ContactHandler.getUserName(name):name;
    }

    public String getName() {
        return mUserName;
    }

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        // Only FULL mode shows text; every other mode gives an empty string.
        switch (mode) {
            case FULL:
                return "@" + getUserName();
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // The id comes from the resolved name, so two identifiers that resolve to the same name
        // share an id.
        return getUserName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getUserName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUserName);
    }

    private AtMentionsContact(Parcel in) {
        // This must read values in the order writeToParcel writes them, which here is a single
        // string.
        this.mUserName = in.readString();
    }

    public static final Parcelable.Creator<AtMentionsContact> CREATOR = new Parcelable.Creator<AtMentionsContact>() {
        @Override
        public AtMentionsContact createFromParcel(Parcel source) {
            return new AtMentionsContact(source);
        }

        @Override
        public AtMentionsContact[] newArray(int size) {
            return new AtMentionsContact[size];
        }
    };

    public static class AtMentionsContactLoader extends MentionsLoader<AtMentionsContact> {
        public AtMentionsContactLoader(JSONArray users) {
            super(users);
        }

        @Override
        public AtMentionsContact[] loadData(JSONArray users) {
            // If getString throws partway, the loop stops and the error is logged, and the
            // remaining slots stay null.
            AtMentionsContact[] userList = new AtMentionsContact[users.length()];
            try {
                for (int i = 0; i < users.length(); i++) {
                    userList[i] = new AtMentionsContact(users.getString(i));
                }
            } catch (Exception ex) {
                log.error("Unhandled exception while parsing JSONArray", ex);
            }
            return userList;
        }
    }
}
