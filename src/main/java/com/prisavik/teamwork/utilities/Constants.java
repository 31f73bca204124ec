package com.prisavik.teamwork.utilities;

import android.content.Context;

import com.prisavik.teamwork.Preferences;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * The reaction_type strings the server stores for a workspace post. QUESTION_OLD is the
     * earlier name of the question reaction and is still counted with it.
     */
    public static final String EMOJI_THUMBS_UP = "thumbs_up";
    public static final String EMOJI_THUMBS_DOWN = "thumbs_down";
    public static final String EMOJI_LIKE = "like";
    public static final String EMOJI_LOVE = "love";
    public static final String EMOJI_SAD = "sad";
    public static final String EMOJI_QUESTION = "question";
    public static final String EMOJI_QUESTION_OLD = "wtf";

    /**
     * Folder for downloaded and shared files. WorkspaceApp.onCreate sets it to a folder under the
     * app's external files directory.
     */
    public static String wsFileLocation;

    /**
     * The CloudLink services; VolleyHelperClass.getCloudLinkImUrl turns each into its host.
     */
    public enum UrlTypes {
        AUTH, CHAT, NOTIFY, ADMIN
    }

    /**
     * Why credentials are being stored or requested. Passed in bundles under the key "source".
     */
    public enum CredentialSource {
        LOGIN, RENEW_SERVICE_URL, RENEW_TOKEN, UPDATE_PASSWORD, EXPIRED_PASSWORD, CHANGE_PASSWORD
    }

    /**
     * The push token stored under "device_id" once FCM registration ran; null before that.
     */
    public static String getDeviceId(Context context) {
        return Preferences.getPreference(context, "device_id");
    }
}
