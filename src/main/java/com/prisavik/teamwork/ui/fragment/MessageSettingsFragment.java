/*
 * Edits a workspace's settings on two tabbed pages and saves them from the options-menu done
 * action. onCreateView works out the workspace jid and builds the pager. onOptionsItemSelected
 * reads the pages' merged Bundle, sends the metadata and subscriber changes as separate requests,
 * and marks each one pending. The two EventBus handlers clear the matching pending flag when its
 * answer arrives and pass the result to refused. refused and closeWhenDone close the screen only
 * when no request is pending and none was refused. Answers are received only while the fragment is
 * resumed, because registration follows onResume and onPause.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.MessageSettingBinding;
import com.prisavik.teamwork.event.WSMetadataUpdateEvent;
import com.prisavik.teamwork.event.WorkspaceSubscriberUpdateEvent;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.adapters.MessageSettingsPagerAdapter;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of a workspace (arg "userJid", else the open MessageActivity's): Members (0) and
 * Settings (1). The done action sends what the pages changed (EditedData bundles: metadata keys
 * "title", "description", "searchable"; KEY_SUBSCRIBERS jid to affiliation) and closes once the
 * server has accepted it.
 */
public class MessageSettingsFragment extends Fragment {
    /**
     * Package-visible, so other classes in this package can read or write the same Bundle key.
     */
    static final String KEY_SUBSCRIBERS = "subscribers";
    /**
     * If this key is present, nothing is saved; its value is the name shown in the duplicate-name
     * dialog.
     */
    static final String KEY_NAME_INVALID = "nameInvalid";
    /**
     * Only these keys of the edited data go into the metadata request; other keys besides the
     * subscriber map are ignored.
     */
    private static final String[] METADATA_KEYS = {"title", "description", "searchable"};
    private static final int MENU_DONE = 1;
    private static Logger log = Logger.getLogger(MessageSettingsFragment.class);
    MessageSettingBinding binding;
    MessageSettingsPagerAdapter mMessagePagerAdaper;
    private String wsJid;
    /**
     * Set when the metadata request is sent and cleared when its answer arrives; the screen can
     * close only when this flag and subscribersPending are both false.
     */
    private boolean metadataPending;
    private boolean subscribersPending;
    /**
     * Once any answer fails, this stays true until the next done press resets it, so the screen
     * stays open.
     */
    private boolean saveRefused;

    /** Implemented by each settings page; the pager adapter merges the pages' answers. */
    public interface EditedData {
        Bundle getEditedData();

        void showDuplicateNameDialog(String dialogName, boolean newDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessageSettingBinding.inflate(inflater, container, false);
        // The "userJid" argument takes priority. Without it, the host activity must be a
        // MessageActivity or the cast throws.
        wsJid = getArguments() != null && getArguments().containsKey("userJid") ? getArguments().getString("userJid")
                : ((MessageActivity) getActivity()).wsJid;
        String[] titles = {getString(R.string.members), getString(R.string.settings)};
        mMessagePagerAdaper = new MessageSettingsPagerAdapter(getChildFragmentManager(), titles, wsJid, getActivity());
        binding.viewpagerMsg.setAdapter(mMessagePagerAdaper);
        // setupWithViewPager creates one tab per adapter page, so the custom tab views can only be
        // set after it.
        binding.tabsSliding.setupWithViewPager(binding.viewpagerMsg);
        for (int i = 0; i < binding.tabsSliding.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabsSliding.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mMessagePagerAdaper.getTabView(i, 0, binding.tabsSliding));
            }
        }
        binding.viewpagerMsg.addOnPageChangeListener(new MessageSettingsFragmentPageListener(this));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus throws if a subscriber is registered twice, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.settings), 2, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This item's id is what onOptionsItemSelected checks for.
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        BaseActivity.closeSoftKeyboard(getActivity(), binding.getRoot());
        Bundle data = mMessagePagerAdaper.getEditedData();
        // The name check runs before any request. A blocked save sends nothing and leaves the
        // pending flags as they were.
        if (data.containsKey(KEY_NAME_INVALID)) {
            mMessagePagerAdaper.showDuplicateNameDialog(data.getString(KEY_NAME_INVALID), false);
            return true;
        }
        try {
            JSONObject metadata = new JSONObject();
            for (String key : METADATA_KEYS) {
                if (data.containsKey(key)) {
                    // Every metadata value is read with getString and sent as a string.
                    metadata.put(key, data.getString(key));
                }
            }
            @SuppressWarnings("unchecked")
            Map<String, String> subscribers = (Map<String, String>) data.getSerializable(KEY_SUBSCRIBERS);
            // The flags are reset on each press. Example: only the title changed, so
            // metadataPending is true and subscribersPending is false, and only one answer is
            // awaited.
            saveRefused = false;
            metadataPending = metadata.length() > 0;
            subscribersPending = subscribers != null && !subscribers.isEmpty();
            if (metadataPending) {
                VolleyHelperClass.updateWSMetadata(wsJid, metadata);
            }
            if (subscribersPending) {
                VolleyHelperClass.updateSubscriberList(wsJid, new JSONObject(subscribers));
            }
        } catch (JSONException e) {
            log.error("save settings", e);
        }
        // If nothing changed, both flags are false and the screen closes at once; otherwise
        // closing waits for the answer events.
        closeWhenDone();
        return true;
    }

    private void closeWhenDone() {
        // isAdded guards against an answer that arrives after the fragment has left its activity.
        if (!metadataPending && !subscribersPending && !saveRefused && isAdded()) {
            ((BaseActivity) getActivity()).onBackpressed();
        }
    }

    /** A refused change is told and the screen stays; an accepted one closes it once nothing is pending or refused. */
    private void refused(boolean success, int errorCode) {
        // Failures accumulate. Example: metadata fails and subscribers succeed, so saveRefused
        // stays true, the toast shows, and closeWhenDone keeps the screen open.
        saveRefused |= !success;
        if (success) {
            closeWhenDone();
        } else if (isAdded()) {
            BaseActivity.showToast(getActivity(), BaseActivity.showNetworkLoginErrorMessage(errorCode));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WSMetadataUpdateEvent event) {
        // Answers that arrive while nothing is pending are ignored, such as a second answer or one
        // started elsewhere.
        if (metadataPending) {
            metadataPending = false;
            refused(event.success, event.errorCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceSubscriberUpdateEvent event) {
        if (subscribersPending) {
            subscribersPending = false;
            refused(event.success, event.errorCode);
        }
    }
}
