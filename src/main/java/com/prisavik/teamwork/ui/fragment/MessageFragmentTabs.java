/*
 * Hosts a workspace's three tabs in a pager and keeps the conference bar and the upload bar around
 * them in step with the app's events. The views are built in onCreateView, and onResume registers
 * for events, then refreshes the tab markers and the conference bar and asks for the current
 * upload. Event handlers run on the main thread and touch the shared binding. callMeOnStart
 * carries a "call me" request across the gap between asking for a conference and seeing it run.
 * uploadCancelled stops a cancelled upload from being reported as failed.
 */
package com.prisavik.teamwork.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ConferenceHandler;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.databinding.ActivityMessageBinding;
import com.prisavik.teamwork.event.CallMeEvent;
import com.prisavik.teamwork.event.CancelUploadEvent;
import com.prisavik.teamwork.event.ConferenceDashboardEvent;
import com.prisavik.teamwork.event.ConferenceUpdateEvent;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.FileProgressDetailsEvent;
import com.prisavik.teamwork.event.FileUploadCompletedEvent;
import com.prisavik.teamwork.event.GetUploadOrDownloadDetails;
import com.prisavik.teamwork.event.ProgressBarValueChangedEvent;
import com.prisavik.teamwork.event.RefreshFileIsNew;
import com.prisavik.teamwork.schema.Conference;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.PhoneNumber;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.adapters.MessagePagerAdapter;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.MessageViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Tab host of the open workspace (MessageActivity.wsJid): Files, Tasks and All. The titles go in
 * this order because MessagePagerAdapter.getTabView puts the files, tasks and messages markers on
 * positions 0, 1 and 2. A new-item marker shows on Files or Tasks until that tab is opened. The
 * bar under the pager follows an upload into this workspace (UploadFileIntentService).
 */
public class MessageFragmentTabs extends Fragment {
    /**
     * Pager positions; they must match the order of the titles array built in onCreateView.
     */
    private static final int TAB_FILES = 0;
    private static final int TAB_TASKS = 1;
    private static final int TAB_ALL = 2;
    ActivityMessageBinding binding;
    private MessagePagerAdapter adapter;
    private String wsJid;
    /**
     * Set by the cancel event and cleared when progress from a new upload arrives; it decides
     * whether a completion shows the failed bar.
     */
    private boolean uploadCancelled;
    /** The start bar's call icon: once the conference runs, the bridge calls the person. */
    private boolean callMeOnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityMessageBinding.inflate(inflater, container, false);
        binding.setModel(new MessageViewModel());
        // The host must be a MessageActivity; any other host fails this cast.
        wsJid = ((MessageActivity) getActivity()).wsJid;
        String[] titles = {getString(R.string.files), getString(R.string.task), getString(R.string.all)};
        adapter = new MessagePagerAdapter(getChildFragmentManager(), titles, wsJid, getActivity());
        // With three titles the limit is 2, so all three pages stay alive while the user switches
        // tabs.
        binding.viewpagerMsg.setOffscreenPageLimit(titles.length - 1);
        binding.viewpagerMsg.setAdapter(adapter);
        binding.tabsSliding.setupWithViewPager(binding.viewpagerMsg);
        // The page listener is added only after this call, so opening on All marks no files or
        // tasks as read.
        binding.viewpagerMsg.setCurrentItem(TAB_ALL);
        setTabViews();
        binding.viewpagerMsg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening Files or Tasks marks that workspace's items read first, so the rebuild
                // below drops the marker.
                if (position == TAB_FILES) {
                    FileHandler.markAllFilesAsRead(wsJid);
                } else if (position == TAB_TASKS) {
                    TaskHandler.markAllTaskAsReadForWs(wsJid);
                }
                setTabViews();
            }
        });
        // Tapping the running-conference bar toggles its details panel.
        binding.wsConferenceStartLayout.setOnClickListener(v -> binding.collapseView.setVisibility(
                binding.collapseView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Opens the participant link in whatever app handles it; nothing happens without a
        // conference or a link.
        binding.wsConfJoin.setOnClickListener(v -> {
            Conference conference = ConferenceHandler.getConferenceForWs(wsJid);
            if (conference != null && !TextUtils.isEmpty(conference.getParticipantUrl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(conference.getParticipantUrl())));
            }
        });
        binding.wsConfEnd.setOnClickListener(v -> {
            Conference conference = ConferenceHandler.getConferenceForWs(wsJid);
            if (conference != null) {
                // Asks the server to stop this workspace's conference for the running vendor; the
                // bar changes only when the dashboard event arrives.
                VolleyHelperClass.setConferenceStatus(wsJid, conference.getVendorId(), false);
            }
        });
        binding.wsConfStart.setOnClickListener(v -> {
            // With no tab selected the position is -1, which falls back to the first tab; with no
            // tabs at all, tab is null and no request is sent, but the bar still hides.
            TabLayout.Tab tab = binding.tabLayoutConf.getTabAt(Math.max(0, binding.tabLayoutConf.getSelectedTabPosition()));
            binding.wsConfStartLayout.setVisibility(View.GONE);
            if (tab != null) {
                // The tag is the vendor id that startConference set as an Integer; the choice is
                // stored so that it is preselected next time.
                UserInfoHandler.updateConferenceSelection((int) tab.getTag());
                VolleyHelperClass.setConferenceStatus(wsJid, (int) tab.getTag(), true);
            }
        });
        binding.wsConfJoinCall.setOnClickListener(v -> callMe());
        binding.wsConfStartCall.setOnClickListener(v -> {
            // Only marks the wish and reuses the Start path; the call is placed in showConference
            // once the conference shows as running.
            callMeOnStart = true;
            binding.wsConfStart.performClick();
        });
        binding.uploadCancel.setOnClickListener(v -> WorkspaceActivity.showUploadAlertOnBackPress(false, getActivity()));
        binding.uploadFailedCancel.setOnClickListener(v -> binding.failedUploadLayout.setVisibility(View.GONE));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and a second register for the same subscriber would not be
        // accepted, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
        if (team != null && getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, team.getWsTitle(), 2, 0);
        }
        setTabViews();
        showConference();
        // Asks for the upload in progress; the reply arrives as FileProgressDetailsEvent and fills
        // the upload bar.
        EventBus.getDefault().post(new GetUploadOrDownloadDetails(true));
    }

    /**
     * AllFragment's attach menu: shows the start bar with a tab per conference vendor the person
     * may use (UserInfo.vendors), their last choice selected; Start starts it in this workspace.
     */
    public void startConference() {
        UserInfo info = UserInfoHandler.getCurrentUserInfo();
        int[] names = {R.string.conference_call, R.string.zoom_meeting, R.string.blue_jeans_meeting, R.string.mi_team_meeting};
        binding.tabLayoutConf.removeAllTabs();
        // Vendors is a comma-separated list of integer ids, such as "0,2" with selected id 2: that
        // gives tabs for names[0] and names[2], with the second selected. Ids outside 0 to 3 are
        // labelled unknown, and an empty list gives no tabs.
        for (String vendor : TextUtils.isEmpty(info.getVendors()) ? new String[0] : info.getVendors().split(",")) {
            int id = Integer.parseInt(vendor);
            binding.tabLayoutConf.addTab(binding.tabLayoutConf.newTab().setTag(id)
                    .setText(id >= 0 && id < names.length ? names[id] : R.string.unknown), id == info.getSelectedVendorId());
        }
        // With no vendor to offer, the start bar stays hidden.
        binding.wsConfStartLayout.setVisibility(binding.tabLayoutConf.getTabCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The bar above the tabs shows while this workspace's conference runs: its dial-in, code and link. */
    private void showConference() {
        Conference conference = ConferenceHandler.getConferenceForWs(wsJid);
        binding.wsConferenceLayout.setVisibility(conference != null ? View.VISIBLE : View.GONE);
        if (conference != null) {
            // The model receives the running vendor id, presumably so the layout can show that
            // vendor's fields.
            binding.getModel().setConferenceOption(conference.getVendorId());
            binding.wsConfTime.setText(CommonUtils.getFormattedTime(conference.getSessionStartTime()));
            binding.wsConfNumber.setText(conference.getLocalDialIn());
            binding.wsConfExtn.setText(conference.getExtension());
            binding.wsConfCode.setText(conference.getParticipantCode());
            binding.wsConfLink.setText(conference.getParticipantUrl());
            // The flag is consumed once, so later refreshes of the same conference do not call
            // again.
            if (callMeOnStart) {
                callMeOnStart = false;
                callMe();
            }
        } else {
            // With no conference the details panel is collapsed as well, so it is closed when a
            // new conference appears.
            binding.collapseView.setVisibility(View.GONE);
        }
    }

    /**
     * "Call me": the conference bridge calls the person's own phone (their contact's first number),
     * or a number they type when their contact has none.
     */
    private void callMe() {
        Contact me = ContactHandler.getContactFromJid(UserInfoHandler.getCurrentUserJid());
        // When the person has no contact entry, null is passed, and the dialog path below is taken
        // when the result is empty.
        List<PhoneNumber> numbers = PhoneNumber.getPhoneNumber(me != null ? me.getPhoneNumbers() : null);
        if (!numbers.isEmpty()) {
            // Only the first stored number is used.
            callMe(numbers.get(0).getNumber());
            return;
        }
        EditText number = new EditText(getContext());
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setHint(R.string.call_me_number);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.call_me)
                .setView(number)
                .setPositiveButton(R.string.call_me, (dialog, which) -> callMe(number.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The body is never null: a null body would turn the request into a GET. */
    private void callMe(String number) {
        try {
            VolleyHelperClass.callMe(wsJid, new JSONObject().put("number", number));
        } catch (JSONException e) {
            // Only building the JSON body can fail here; the network result arrives separately as
            // CallMeEvent.
            BaseActivity.showToast(getActivity(), R.string.call_me_failed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallMeEvent event) {
        BaseActivity.showToast(getActivity(), event.success ? R.string.call_me_placed : R.string.call_me_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceDashboardEvent event) {
        // Any dashboard change re-reads the stored conference and redraws the bar, including the
        // pending call-me check.
        showConference();
    }

    /** A refused start or end is shown; a granted one shows through the conference event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceUpdateEvent event) {
        if (!event.success) {
            // A refused start clears the pending call-me, so a conference started later does not
            // ring the phone.
            callMeOnStart = false;
            BaseActivity.showToast(getActivity(), R.string.conference_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume, so events reach this page only
        // while it is in the foreground.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public Fragment getCurrentFragmentInViewPager() {
        return adapter.getItem(binding.viewpagerMsg.getCurrentItem());
    }

    private void setTabViews() {
        int current = binding.viewpagerMsg.getCurrentItem();
        // The tab being viewed never shows a marker. For example, on Tasks with both new files and
        // new tasks, newFiles is true and newTasks false.
        boolean newFiles = current != TAB_FILES && !FileHandler.getNewFiles(wsJid).isEmpty();
        boolean newTasks = current != TAB_TASKS && !TaskHandler.getNewTasksForWorkspace(wsJid).isEmpty();
        for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                // Every tab's custom view is cleared and rebuilt on each call, so markers and the
                // selected style reflect the current position.
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(i, current, newFiles, newTasks, false, binding.tabsSliding));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFileIsNew event) {
        // New files or tasks can arrive while the page is open; both events only recompute the
        // markers.
        setTabViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateTaskEvent event) {
        setTabViews();
    }

    /** The upload service's answer to GetUploadOrDownloadDetails: the file now uploading, if any. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileProgressDetailsEvent event) {
        if (event.isUploading) {
            // The bar shows only for an upload into this workspace; an upload into another
            // workspace hides it.
            boolean ours = event.fileName != null && wsJid.equals(event.fileWsJid);
            binding.uploadLayout.setVisibility(ours ? View.VISIBLE : View.GONE);
            if (ours) {
                binding.uploadFilename.setText(event.fileName);
                binding.uploadProgress.setProgress((int) event.fileProgressUpdate);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressBarValueChangedEvent event) {
        if ("upload".equals(event.actionType) && wsJid.equals(event.fileWsJid)) {
            // A hidden bar means this page has not seen this upload yet, so the earlier cancel and
            // failure state is reset and the file name is requested.
            if (binding.uploadLayout.getVisibility() != View.VISIBLE) {
                uploadCancelled = false;
                binding.failedUploadLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new GetUploadOrDownloadDetails(true));
            }
            // Progress is applied even before the details reply fills in the file name.
            binding.uploadProgress.setProgress(event.progressValue);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelUploadEvent event) {
        uploadCancelled = true;
        binding.uploadLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileUploadCompletedEvent event) {
        // A positive mSize reports a file over the size limit, with that size formatted in the
        // message.
        if (event.mSize > 0) {
            Toast.makeText(getActivity(), getString(R.string.file_size_limit, CommonUtils.formatFileSize(event.mSize)), Toast.LENGTH_LONG).show();
        }
        // Only an upload this page showed or cancelled is settled. The failed bar appears for an
        // unsuccessful finish that was not cancelled; uploadCancelled stays set until the next
        // upload's progress.
        if (binding.uploadLayout.getVisibility() == View.VISIBLE || uploadCancelled) {
            binding.uploadLayout.setVisibility(View.GONE);
            binding.failedUploadLayout.setVisibility(event.isSuccessful || uploadCancelled ? View.GONE : View.VISIBLE);
        }
    }
}
