/*
 * Turns one stored conference message into observable fields for a data-bound row, all set once in
 * the constructor. The vendor id picks the icon and title, and the start text comes from the
 * message's publish time. The message's conference JSON supplies the meeting code and participant
 * URL. The join link shows only while the workspace's running conference matches the message's
 * session, and onMessageClickListener opens that URL.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.datamodel.ConferenceDetail;
import com.prisavik.teamwork.schema.Conference;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.utilities.CommonUtils;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row model for a "conference started" message: vendor icon and title, meeting id, start time and
 * a join link that shows while that conference is still running in the workspace.
 */
public class ConferenceMessageViewModel {
    private static Logger log = Logger.getLogger(ConferenceMessageViewModel.class);
    public final ObservableInt msgAvatarId = new ObservableInt();
    public final ObservableField<String> confStartMsg = new ObservableField<>();
    public final ObservableField<String> confId = new ObservableField<>();
    public final ObservableField<Boolean> callLinkVisibility = new ObservableField<>(false);
    public final ObservableField<String> callLink = new ObservableField<>();
    public final ObservableField<String> confTitle = new ObservableField<>();

    public ConferenceMessageViewModel(Message message) {
        WorkspaceApp app = WorkspaceApp.getInstance();
        int vendorId = message.getVendorId();
        // Same vendor mapping as BindingAdapters.setConferenceIcon / setConferenceName.
        msgAvatarId.set(vendorId == 0 ? R.drawable.ic_icon_start_conf_audio_off
                : vendorId == 1 ? R.drawable.ic_zoom_avatar
                : vendorId == 2 ? R.drawable.ic_bluejeans_avatar_start : R.drawable.ic_mi_meeting_start);
        confTitle.set(app.getString(vendorId == 0 ? R.string.conference_call
                : vendorId == 1 ? R.string.zoom_meeting
                : vendorId == 2 ? R.string.blue_jeans_meeting
                : vendorId == 3 ? R.string.mi_team_meeting : R.string.unknown));
        confStartMsg.set(app.getString(R.string.started_conf) + " " + CommonUtils.getFormattedTime(message.getPublished()));
        // A message with no conference JSON keeps only the header. It has no meeting id, and the
        // join link stays hidden with its default of false.
        if (TextUtils.isEmpty(message.getConference())) {
            return;
        }
        try {
            ConferenceDetail detail = MessagesHandler.parseConferenceDetail(new JSONObject(message.getConference()));
            confId.set(detail.participantCode);
            callLink.set(detail.participantUrl);
            Conference active = ConferenceHandler.getConferenceForWs(message.getWsJid());
            // The link shows when there is a URL, the workspace has an active conference, and the
            // message either has no session id or the same one as the active conference. A message
            // from an earlier session therefore keeps its link hidden after a new call starts.
            callLinkVisibility.set(!TextUtils.isEmpty(detail.participantUrl) && active != null
                    && (TextUtils.isEmpty(detail.sessionId) || detail.sessionId.equals(active.getSessionId())));
        } catch (JSONException | NumberFormatException e) {
            // Bad JSON or a failed number parse is logged. Fields set before the failure keep
            // their values, and the link stays hidden.
            log.error("Bad conference data in message " + message.getMessageId(), e);
        }
    }

    /**
     * Join link tapped: opens the participant URL.
     */
    public void onMessageClickListener() {
        if (!TextUtils.isEmpty(callLink.get())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callLink.get()));
            // The activity is started from the application context, which has no activity task, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WorkspaceApp.getInstance().startActivity(intent);
        }
    }
}
