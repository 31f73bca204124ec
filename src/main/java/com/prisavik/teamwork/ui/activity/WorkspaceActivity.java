/*
 * Hosts the signed-in main screen: it checks the session, starts background fetches and picks
 * which tab or fragment to show from a deep link, a notification, shared content or the last saved
 * screen. onCreate and onNewIntent parse the im and sms deep links in the same order. They hand
 * the address to handleImLaunch, handleCLImLaunch or handleSMSLaunch, which search over the
 * network and, on the UI thread, stack a conversation detail over the conversation list and offer
 * to send a prefilled message. The activity is registered on EventBus only between onResume and
 * onPause, so the service, dashboard and sync events drive web socket start-up, retries, spinners
 * and drawer refreshes only while it is resumed. mProgress, mDialog and mServerErrorCount carry
 * state between those handlers.
 */
package com.prisavik.teamwork.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.Preferences;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.event.ActivityExitEvent;
import com.prisavik.teamwork.event.CancelServiceEvent;
import com.prisavik.teamwork.event.CancelUploadEvent;
import com.prisavik.teamwork.event.ContactsPermissionAvailableEvent;
import com.prisavik.teamwork.event.ImConversationEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.event.LaunchDarklyEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MyDashboardWorkspaceEvent;
import com.prisavik.teamwork.event.NewVersionEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.SubscriptionChangeEvent;
import com.prisavik.teamwork.event.TeamWorkServiceEvents;
import com.prisavik.teamwork.event.WorkspaceFieldsUpdateEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.service.CheckForUpdateService;
import com.prisavik.teamwork.service.FcmRegistrationIntentService;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.ContactInformationFragment;
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment;
import com.prisavik.teamwork.ui.fragment.SearchWSFragment;
import com.prisavik.teamwork.ui.fragment.ShareTextFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileImDetailFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileWorkspaceListFragment;
import com.prisavik.teamwork.ui.fragment.SubscribedWorkspaceListFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HasSupportFragmentInjector so Dagger can inject this activity's fragments through
 * dispatchingAndroidInjector.
 */
public class WorkspaceActivity extends BaseStartActivity implements HasSupportFragmentInjector {

    Logger log = Logger.getLogger(WorkspaceActivity.class);

    /**
     * Filled by AndroidInjection.inject at the top of onCreate and handed out by
     * supportFragmentInjector.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;

    /**
     * Progress view that setLoading toggles; it must be found before any path that calls
     * setLoading, returnToLogin included.
     */
    private ProgressBar loadingMsg;
    /**
     * Created while the activity is built on the main thread, so it posts to the main looper; used
     * for the delayed tab switch in onNewIntent.
     */
    private Handler mHandler = new Handler();
    /**
     * Dialog registered through setAlertDialog and closed by dismissAlertDialog; it stays null
     * until something is set.
     */
    private AlertDialog alertDialog;
    /**
     * Held only for other code through the getter and setter; the activity itself never reads it.
     */
    private List<Object> mConversationList;
    /**
     * Spinner shown for the first sync when no workspace is subscribed. It closes on dashboard
     * success, after the third 500 error, or in returnToLogin.
     */
    private ProgressDialog mProgress;
    /**
     * Counts dashboard fetches that failed with 500. It only ever grows, so the limit of three
     * holds for the whole life of this activity and not per sync.
     */
    private int mServerErrorCount = 0;
    /**
     * Spinner opened on LaunchDarklyEvent and closed on ImConversationEvent; it is set back to
     * null after closing so a later event can open a new one.
     */
    private ProgressDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so fragments that the framework restores during
        // super.onCreate can already be injected through supportFragmentInjector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Looked up before the session check because returnToLogin calls setLoading, which uses
        // this view.
        loadingMsg = findViewById(R.id.loadingProgress);

        UserInfo info = UserInfoHandler.getCurrentUserInfo();
        SharedPreferences prefs = WorkspaceApp.getInstance().getSharedPreferences("login", MODE_PRIVATE);
        boolean isUsernameChanged = prefs.getBoolean("username_change", false);
        // A missing stored user or a changed username ends the session here; the early return
        // skips every fetch and launch step below.
        if (info == null || isUsernameChanged) {
            returnToLogin();
            return;
        }
        //Fetch conference vendor information
        VolleyHelperClass.getConferenceVendors();
        // Records the installed version name once; an already stored value is left as it is.
        updateVersionInfo();
        // An agreement left unanswered is asked for again; WorkspaceApp.setEulaAccepted shows it here.
        if (!info.getIsEulaAccepted()) {
            VolleyHelperClass.getEulaFlag();
        }

        /**
         * Refresh List of CloudLink URLS
         */
        VolleyHelperClass.getServiceLocator("channel", Constants.CredentialSource.RENEW_SERVICE_URL);

        /*Call LD from background Thread*/

        HandlerThread theradLD = new HandlerThread("LaunchDarklyThread");
        // A separate looper thread runs WorkspaceApp.setLaunchDarkly 3000 ms later, off the main
        // thread. quitSafely after the task lets the thread end once its single message has run.
        theradLD.start();
        Looper looper = theradLD.getLooper();
        Handler handler = new Handler(looper);
        handler.postDelayed(() -> {
            WorkspaceApp.getInstance().setLaunchDarkly();
            theradLD.quitSafely();
        }, 3000);

        // A data URI is treated as a deep link, and the loader stays visible until a branch below
        // opens a screen or finishes the activity.
        if (getIntent() != null && getIntent().getDataString() != null) {
            setLoading(true);
            String deepLinkURL = getIntent().getDataString();
            log.debug("cross launch string result: " + deepLinkURL);
            // Both patterns accept any prefix before the scheme and capture in group 2 whatever
            // follows im or sms. An empty group 2, as in a link that ends right after ://im, opens
            // the conversation list instead of a single conversation.
            Pattern imPattern = Pattern.compile("^(.*)com.mitel.teamwork://im(.*)$");
            Pattern smsPattern = Pattern.compile("^(.*)com.mitel.teamwork://sms(.*)$");
            Matcher imMatcher = imPattern.matcher(deepLinkURL);
            Matcher smsMatcher = smsPattern.matcher(deepLinkURL);
            if (imMatcher.matches() || smsMatcher.matches()) {
                // The IM check covers sms links as well, so with IM disabled an sms link also ends
                // with the im_not_enabled toast.
                if (WorkspaceApp.getInstance().isImEnabled()) {
                    // Only one matcher can match a given link, so the test reads group 2 from
                    // whichever one did.
                    if ((imMatcher.matches() && TextUtils.isEmpty(imMatcher.group(2))) || (smsMatcher.matches() && TextUtils.isEmpty(smsMatcher.group(2)))) {
                        log.debug("cross launch Im list");
                        setLoading(false);
                        // Tab 2 is the conversation tab, as handleFirstTimeLaunch notes.
                        setFragmentTab(2);
                        if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                            WorkspaceApp.getInstance().updateIMStatus(this);
                        }
                    } else {
                        //start conversation with default message
                        Pattern imAddressPattern = Pattern.compile("^(.*)com.mitel.teamwork://im\\?imAddress=(.*)&message=(.*)$");
                        Matcher imAddressMatcher = imAddressPattern.matcher(deepLinkURL);
                        if (imAddressMatcher.find()) {
                            // isCloudLinkIM chooses between the two IM handlers; both get the
                            // still-encoded address and message and decode them themselves.
                            if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                                handleImLaunch(imAddressMatcher.group(2), imAddressMatcher.group(3));
                            } else {
                                handleCLImLaunch(imAddressMatcher.group(2), imAddressMatcher.group(3));
                            }

                        } else {
                            //start conversation
                            Pattern Pattern = java.util.regex.Pattern.compile("^(.*)com.mitel.teamwork://im\\?imAddress=(.*)$");
                            Matcher matcher = Pattern.matcher(deepLinkURL);
                            if (matcher.find()) {
                                if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                                    handleImLaunch(matcher.group(2), "");
                                } else {
                                    handleCLImLaunch(matcher.group(2), "");
                                }

                            } else {
                                //start conversation with default message for SMS
                                Pattern smsAddressPattern = Pattern.compile("^(.*)com.mitel.teamwork://sms\\?number=(.*)&message=(.*)$");
                                Matcher smsAddressMatcher = smsAddressPattern.matcher(deepLinkURL);
                                if (smsAddressMatcher.find()) {
                                    handleSMSLaunch(smsAddressMatcher.group(2), smsAddressMatcher.group(3));
                                } else {
                                    //start SMS conversation
                                    Pattern smsPattern1 = Pattern.compile("^(.*)com.mitel.teamwork://sms\\?number=(.*)$");
                                    Matcher smsMatcher1 = smsPattern1.matcher(deepLinkURL);
                                    if (smsMatcher1.find()) {
                                        handleSMSLaunch(smsMatcher1.group(2), "");
                                    } else {
                                        // A link that starts with the im or sms scheme but fits
                                        // none of the four forms closes the activity after a
                                        // toast.
                                        log.debug("cross launch Invalid cross launch URL");
                                        BaseActivity.showToast(this, R.string.invalid_launch_url);
                                        setLoading(false);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                } else {
                    log.debug("cross launch IM service not enabled");
                    BaseActivity.showToast(this, R.string.im_not_enabled);
                    setLoading(false);
                    finish();
                }
            }
        } else {
            // onNewIntent does the routing for extras. The returns below then skip
            // handleFirstTimeLaunch for task, conversation-notification and shared-content
            // launches, so its tab choice does not override the screen onNewIntent set up. A
            // notification with CHANNEL_JID starts MessageActivity instead, so it falls through
            // and this activity still picks a tab beneath it.
            if (getIntent().getExtras() != null) {
                onNewIntent(getIntent());
                if (getIntent().getExtras().containsKey("task_bundle")) {
                    return;
                }
                if (getIntent().getExtras().containsKey("notification_bundle")) {
                    Bundle bundle = getIntent().getExtras().getBundle("notification_bundle");
                    if (bundle != null && !bundle.containsKey("CHANNEL_JID")) {
                        return;
                    }
                }
                if (getIntent().getExtras().containsKey("sharedFileUri")
                        || getIntent().getExtras().containsKey(getResources().getString(R.string.shared_text))) {
                    return;
                }
            }
            handleFirstTimeLaunch();
        }

    }

    private void handleFirstTimeLaunch() {
        //  If not the first login and new @tasks/@mentions are pending go to Dashboard tab, else restore the last screen
        List<?> atMentions = NotificationHandler.getNewAtMentionsList();
        // Copied into a new list so tasks can be added; a null task list is skipped, and only
        // whether the result is empty matters.
        List<Object> msgList = new ArrayList<>(atMentions);
        List<Task> tasks = TaskHandler.getNewTasksBelongsToUser();
        if (tasks != null) {
            msgList.addAll(tasks);
        }
        if (!WorkspaceApp.getInstance().isLoggedInForTheFirstTime()) {
            if (!msgList.isEmpty()) {
                log.debug("moving to DashboardfragmentTabs");
                //Move to @task /@mentions screen
                setFragmentTab(0);
            } else {
                //Move to last screen user was working on
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                String restoredPreviousActivity = prefs.getString("appCurrentActivity", "");
                String restoredPreviousFragment = prefs.getString("appCurrentFragment", "");
                log.debug("saveAppCurrentScreen " + restoredPreviousActivity + " " + restoredPreviousFragment);

                if (restoredPreviousFragment.equalsIgnoreCase("SubscribedWorkspaceListFragment")) {
                    //Feeds tab
                    setFragmentTab(1);
                } else if (restoredPreviousFragment.equalsIgnoreCase("DashboardFragmentTabs")) {
                    //@task/@mentions tab
                    setFragmentTab(0);
                } else if (restoredPreviousFragment.equalsIgnoreCase("ImConversationListFragment")) {
                    // A saved conversation screen falls back to tab 1 when IM is no longer
                    // enabled.
                    if (WorkspaceApp.getInstance().isImEnabled()) {
                        //conersation tab
                        setFragmentTab(2);
                    } else {
                        setFragmentTab(1);
                    }
                } else {
                    //Feeds tab
                    setFragmentTab(1);
                }
            }
        } else {
            // The first-login flag is cleared right after this set-up, so later launches take the
            // branch above.
            UserInfoHandler.refreshCloudLinkToken();
            if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                WorkspaceApp.getInstance().updateIMStatus(this);
            }
            WorkspaceApp.getInstance().setIsLoggedInForTheFirstTime(false);
            WorkspaceApp.getInstance().registerNotifChannel();
            setFragmentTab(1);
        }
    }

    /**
     * Stores versionName under the version preference only when nothing is saved yet, so this
     * never overwrites an existing value. A failed lookup of the app's own package only prints the
     * stack trace.
     */
    private void updateVersionInfo() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            if (Preferences.getPreference(WorkspaceApp.getInstance(), "version") == null) {
                Preferences.setPreference(WorkspaceApp.getInstance(), "version", versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes an intent to a screen. With extras it checks a notification bundle, then a task
     * bundle, then shared content, and more than one can act on the same intent. Without extras, a
     * data URI goes through the same deep-link parsing as onCreate, after first sending a
     * signed-out user to login. With neither it opens tab 1; onCreate also calls this for its own
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log.debug("onNewIntent called");
        if (intent.getExtras() != null) {
            //for Push notificaiton workspace activity
            Bundle bundle = intent.getExtras().getBundle("notification_bundle");
            if (bundle != null) {
                // A workspace notification opens MessageActivity. Any other notification opens a
                // conversation, through the CL detail fragment when isCloudLinkIM is set and
                // through the plain one otherwise.
                if (bundle.containsKey("CHANNEL_JID")) {
                    callMessageActivity(bundle.getString("CHANNEL_JID"),
                            bundle.containsKey("msgId") ? bundle.getString("msgId") : null);
                } else if (WorkspaceApp.getInstance().isCloudLinkIM()) {
                    //start the conversation and open the conversation detail screen
                    VolleyHelperClass.getCLImConversations(null);

                    // The stack is cleared, the list placed and the detail added last, so the
                    // opened conversation sits one step above the list.
                    getFragmentStackHandler().removeFragmentsFromStack();
                    getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                    setFragmentTab(2);

                    // CONV_ID and, when present, msgId are passed on to the detail fragment under
                    // the keys convId and msgId.
                    CLImConversationDetailFragment detailFragment = new CLImConversationDetailFragment();
                    Bundle dailogBundle = new Bundle();
                    dailogBundle.putString("convId", bundle.getString("CONV_ID"));
                    if (bundle.containsKey("msgId")) {
                        dailogBundle.putString("msgId", bundle.getString("msgId"));
                    }
                    detailFragment.setArguments(dailogBundle);
                    getFragmentStackHandler().addFragment(detailFragment);
                } else {
                    //start the conversation and open the conversation detail screen
                    VolleyHelperClass.getImConversations();

                    getFragmentStackHandler().removeFragmentsFromStack();
                    getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                    setFragmentTab(2);

                    ImConversationDetailFragment detailFragment = new ImConversationDetailFragment();
                    Bundle dailogBundle = new Bundle();
                    dailogBundle.putString("convId", bundle.getString("CONV_ID"));
                    if (bundle.containsKey("msgId")) {
                        dailogBundle.putString("msgId", bundle.getString("msgId"));
                    }
                    detailFragment.setArguments(dailogBundle);
                    getFragmentStackHandler().addFragment(detailFragment);
                }
            }

            // The tab switch waits 800 ms on the main handler and is skipped if by then the
            // activity is finishing or destroyed.
            if (intent.getExtras().containsKey("task_bundle")) {
                //directly send the user to AT tasks fragment
                mHandler.postDelayed(() ->{
                    if (!isDestroyed() && !isFinishing()) {
                        setFragmentTab(0);
                    }
                }, 800);
            }

            //******* shared files from external application *******
            if (intent.getExtras().containsKey("sharedFileUri")
                    && !WorkspaceTeamHandler.getSubscribedWorkspaceList().isEmpty()) {
                invokeSharedWorkspaceListFragment(intent);
                //******* shared Text  from external application *******
            } else if (intent.getExtras().containsKey(getResources().getString(R.string.shared_text))
                    && !WorkspaceTeamHandler.getSubscribedWorkspaceList().isEmpty()) {
                invokeShareTextFragment(intent);
            } else if ((intent.getExtras().containsKey("sharedFileUri")
                    || intent.getExtras().containsKey(getResources().getString(R.string.shared_text)))
                    && WorkspaceTeamHandler.getSubscribedWorkspaceList().isEmpty()) {
                setFragmentTab(1);
                SubscribedWorkspaceListFragment fragment = new SubscribedWorkspaceListFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("showNoWsDialog", true);
                fragment.setArguments(bundle1);
                getFragmentStackHandler().replaceFragment(fragment);
            }
        } else if (intent.getDataString() != null) {
            setLoading(true);
            String deepLinkURL = intent.getDataString();
            log.debug("cross launch string result: " + deepLinkURL);
            Pattern imPattern = Pattern.compile("^(.*)com.mitel.teamwork://im(.*)$");
            Pattern smsPattern = Pattern.compile("^(.*)com.mitel.teamwork://sms(.*)$");
            Matcher imMatcher = imPattern.matcher(deepLinkURL);
            Matcher smsMatcher = smsPattern.matcher(deepLinkURL);
            if (imMatcher.matches() || smsMatcher.matches()) {
                // Unlike the onCreate path, which has already checked the session, this one can
                // run for a signed-out user, who is sent to login.
                UserInfo info = UserInfoHandler.getCurrentUserInfo();
                if (info == null) {
                    // user needs to login for Cross Launch
                    log.debug("cross launch user not logged in");
                    returnToLogin();
                } else if (WorkspaceApp.getInstance().isImEnabled()) {
                    // Same choices and order as the deep-link branch in onCreate: an empty tail
                    // opens the list, then the four address forms are tried from most to least
                    // specific.
                    if ((imMatcher.matches() && TextUtils.isEmpty(imMatcher.group(2))) || (smsMatcher.matches() && TextUtils.isEmpty(smsMatcher.group(2)))) {
                        //no phone number launch IM list
                        log.debug("cross launch Im list");
                        setLoading(false);
                        setFragmentTab(2);
                        if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                            WorkspaceApp.getInstance().updateIMStatus(this);
                        }
                    } else {
                        //start conversation with default message
                        Pattern imAddressPattern = Pattern.compile("^(.*)com.mitel.teamwork://im\\?imAddress=(.*)&message=(.*)$");
                        Matcher imAddressMatcher = imAddressPattern.matcher(deepLinkURL);
                        if (imAddressMatcher.find()) {
                            if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                                handleImLaunch(imAddressMatcher.group(2), imAddressMatcher.group(3));
                            } else {
                                handleCLImLaunch(imAddressMatcher.group(2), imAddressMatcher.group(3));
                            }
                        } else {
                            //start conversation
                            Pattern Pattern = java.util.regex.Pattern.compile("^(.*)com.mitel.teamwork://im\\?imAddress=(.*)$");
                            Matcher matcher = Pattern.matcher(deepLinkURL);
                            if (matcher.find()) {
                                if (!WorkspaceApp.getInstance().isCloudLinkIM()) {
                                    handleImLaunch(matcher.group(2), "");
                                } else {
                                    handleCLImLaunch(matcher.group(2), "");
                                }
                            } else {
                                //start conversation with default message for SMS
                                Pattern smsAddressPattern = Pattern.compile("^(.*)com.mitel.teamwork://sms\\?number=(.*)&message=(.*)$");
                                Matcher smsAddressMatcher = smsAddressPattern.matcher(deepLinkURL);
                                if (smsAddressMatcher.find()) {
                                    handleSMSLaunch(smsAddressMatcher.group(2), smsAddressMatcher.group(3));
                                } else {
                                    //start SMS conversation
                                    Pattern smsPattern1 = Pattern.compile("^(.*)com.mitel.teamwork://sms\\?number=(.*)$");
                                    Matcher smsMatcher1 = smsPattern1.matcher(deepLinkURL);
                                    if (smsMatcher1.find()) {
                                        handleSMSLaunch(smsMatcher1.group(2), "");
                                    } else {
                                        log.debug("cross launch Invalid cross launch URL");
                                        BaseActivity.showToast(this, R.string.invalid_launch_url);
                                        setLoading(false);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                } else {
                    log.debug("cross launch IM service not enabled");
                    BaseActivity.showToast(this, R.string.im_not_enabled);
                    setLoading(false);
                    finish();
                }
            }
        } else {
            setFragmentTab(1);
        }
    }

    /**
     * Sets the shared-text workspace id to null, then forwards the text extra, keyed by the
     * shared_text string resource, to ShareTextFragment, which replaces the current fragment.
     */
    private void invokeShareTextFragment(Intent intent) {
        ShareTextFragment fragment = new ShareTextFragment();
        Bundle bundle = new Bundle();
        WorkspaceApp.getInstance().setSharedTextWsJid(null);
        bundle.putString(getResources().getString(R.string.shared_text),
                intent.getStringExtra(getResources().getString(R.string.shared_text)));
        fragment.setArguments(bundle);
        getFragmentStackHandler().replaceFragment(fragment);
    }

    /**
     * Switches to tab 1 first, then replaces the current fragment with the workspace picker
     * carrying the sharedFileUri extra.
     */
    private void invokeSharedWorkspaceListFragment(Intent intent) {
        setFragmentTab(1);
        SharedFileWorkspaceListFragment fragment = new SharedFileWorkspaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sharedFileUri",
                intent.getStringExtra("sharedFileUri"));
        fragment.setArguments(bundle);
        getFragmentStackHandler().replaceFragment(fragment);
    }

    /**
     * Opens MessageActivity for one workspace. A lookup that throws is treated like a missing
     * workspace, and then nothing opens. With a message id the target scrolls to that message,
     * otherwise to the last one. The workspace's last read id is stored in WorkspaceApp first, and
     * the activity starts only while isEulaNotShowing is true.
     */
    public void callMessageActivity(String workspace_jid, String messageId) {
        Team team = null;
        try {
            team = WorkspaceTeamHandler.getWorkspaceFromId(workspace_jid);
        } catch (Exception e) {
            team = null;
        }
        if (team != null) {
            Intent messageIntent = new Intent(this, MessageActivity.class);
            messageIntent.putExtra(getResources().getString(R.string.workspace_jid),
                    workspace_jid);
            messageIntent.putExtra(getResources().getString(R.string.workspace_name),
                    team.getWsTitle());
            if (messageId != null) {
                messageIntent.putExtra(getResources().getString(R.string.workspace_msg_id),
                        messageId);
                messageIntent.putExtra(getResources().getString(R.string.workspace_scroll_to_msg), true);
            } else
                messageIntent.putExtra(getResources().getString(R.string.workspace_scroll_to_last), true);

            WorkspaceApp.getInstance().setLastMsgId(team.getWsLastReadId());
            if (WorkspaceApp.getInstance().isEulaNotShowing()) {
                startActivity(messageIntent);
            }
        }
    }

    //dismiss the display of the alert Dialog
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Acts only on RESULT_OK and only on the three request codes below. The first two pass a URI
     * string under content to SharedFileImDetailFragment, which is added on top of the stack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 210) {
                log.debug("URI : " + Uri.fromFile(new File(WorkspaceApp.getInstance().getmFilePath())).toString());
                Bundle b = new Bundle();
                b.putString("content", Uri.fromFile(new File(WorkspaceApp.getInstance().getmFilePath())).toString());
                SharedFileImDetailFragment shareFragment = new SharedFileImDetailFragment();
                shareFragment.setArguments(b);
                getFragmentStackHandler().addFragment(shareFragment);
            } else if (requestCode == 204) {
                Uri selectedImageUri = imageReturnedIntent.getData();
                // With no data URI the extras are only logged and no fragment opens.
                if (selectedImageUri == null) {
                    Bundle extras = imageReturnedIntent.getExtras();
                    log.debug("CameraData" + bundle2string(extras));
                    return;
                } else {
                    Bundle b = new Bundle();
                    b.putString("content", selectedImageUri.toString());
                    SharedFileImDetailFragment shareFragment = new SharedFileImDetailFragment();
                    shareFragment.setArguments(b);
                    getFragmentStackHandler().addFragment(shareFragment);
                }
            } else if (requestCode == 205) {
                // The returned tree URI is turned into the document URI of its root, resolved to a
                // path by CommonUtils.getPath, and that file is copied by copyImFileToDest.
                Uri uri = imageReturnedIntent.getData();
                Uri docFileUri =
                        DocumentsContract.buildDocumentUriUsingTree(uri,    DocumentsContract.getTreeDocumentId(uri));
                String file = CommonUtils.getPath(this,docFileUri,"");
                CommonUtils.copyImFileToDest(file, this);
            }
        }
    }

    /**
     * Formats a bundle for logs. A bundle with key a holding 1 gives "Bundle{ a => 1; }Bundle", an
     * empty bundle gives "Bundle{ }Bundle", and null gives null.
     */
    public static String bundle2string(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder string = new StringBuilder("Bundle{");
        for (String key : bundle.keySet()) {
            string.append(" ").append(key).append(" => ").append(bundle.get(key)).append(";");
        }
        string.append(" }Bundle");
        return string.toString();
    }

    /**
     * Builds and shows an upload-cancel dialog and returns it so a caller can keep it, for example
     * through setAlertDialog. Yes posts CancelUploadEvent carrying isBackPress and then
     * CancelServiceEvent(true, false); No only closes the dialog.
     */
    public static AlertDialog showUploadAlertOnBackPress(boolean isBackPress, final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.cancel_upload);
        alertDialog.setMessage(R.string.cancel_upload_desc);
        // On pressing Yes button
        alertDialog.setPositiveButton(context.getString(R.string.yes),
                (dialog, which) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new CancelUploadEvent(isBackPress));
                    EventBus.getDefault().post(new CancelServiceEvent(true, false));
                });

        alertDialog.setNegativeButton(context.getString(R.string.no),
                (dialog, which) -> dialog.dismiss());

        // Showing Alert Message
        AlertDialog alert = alertDialog.create();
        alert.show();
        return alert;
    }

    /**
     * Stores the dialog that dismissAlertDialog will close; after a null, dismissAlertDialog does
     * nothing.
     */
    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide requires its disk cache to be cleared off the main thread and its memory cache on
        // it, hence the worker thread that posts the second step back to the UI thread.
        new Thread(() -> {
            Glide.get(getApplicationContext()).clearDiskCache();
            runOnUiThread(() -> Glide.get(getApplicationContext()).clearMemory());
        }).start();
        // Registering only when not yet registered avoids EventBus's error on a second
        // registration. A held sticky NewVersionEvent is delivered again on each registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateAppDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for a signed-in user; returning false shows no menu.
        UserInfo info = UserInfoHandler.getCurrentUserInfo();
        if (info != null) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_subscribed_workspace, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.search) {
            openSearchWSScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the search fragment on top of the stack instead of replacing the current one, with
     * isExpanded set to true.
     */
    private void openSearchWSScreen() {
        SearchWSFragment swfFragment = new SearchWSFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExpanded", true);
        swfFragment.setArguments(bundle);
        getFragmentStackHandler().addFragment(swfFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration from onResume, so none of the handlers below runs while the
        // activity is paused.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginNetworkEvent event) {
        // Only response code 505 is handled. The dialog offers a download button and no button to
        // put it off.
        if (event.responseCode == 505) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.app_update_required);

            // On pressing Download button
            alertDialog.setPositiveButton(R.string.smc_download, (dialog, which) -> openStorePage());

            // Showing Alert Message
            alertDialog.create().show();
        }
    }

    /**
     * Opens the store listing for the app's package through a market URI, with the new-task flag
     * added.
     */
    private void openStorePage() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("market://details?id=com.prisavik.teamwork"));
        startActivity(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NewVersionEvent event) {
        // A newer version in the store is offered, with a button that opens the app's store page,
        // unless the person chose later.
        if (!CheckForUpdateService.isUpdateDelayed()) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setMessage(getString(R.string.app_update_available, event.value));

            // On pressing Download button
            alertDialog.setPositiveButton(R.string.smc_download, (dialog, which) -> openStorePage());
            // Later sets the delay flag that the check above reads, so the dialog stays hidden
            // while that flag is set.
            alertDialog.setNegativeButton(R.string.later, (dialog, which) -> CheckForUpdateService.delayUpdate(true));

            alertDialog.create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamWorkServiceEvents events) {
        // Non-200 responses are only logged. A 200 for channel starts the dashboard fetch, whose
        // result arrives as MyDashboardWorkspaceEvent. If no workspace is subscribed yet, a
        // spinner that a touch outside cannot close covers that first sync; push and unknown types
        // do nothing.
        if (events.responseCode == 200) {
            log.debug("In WorkspaceActivity service event type : " + events.serviceType);
            switch (events.serviceType) {
                case "channel":
                    VolleyHelperClass.getDashboard();
                    if (WorkspaceTeamHandler.getSubscribedWorkspaceList().isEmpty()) {
                        mProgress = new ProgressDialog(this);
                        mProgress.setMessage(getString(R.string.sync_in_progress));
                        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgress.setIndeterminate(true);
                        mProgress.setCanceledOnTouchOutside(false);
                        mProgress.show();
                    }
                    break;

                case "tw-websocket":
                    WorkspaceApp.getInstance().startWebSocketConnection();

                    // FCM registration starts only when Play services report SUCCESS; the web
                    // socket is started in either case.
                    int connectionResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
                    if (connectionResult == ConnectionResult.SUCCESS) {
                        Intent intent = new Intent(this, FcmRegistrationIntentService.class);
                        startService(intent);
                    }
                    break;

                case "push":
                    break;
            }
        } else {
            log.debug("Unable to get service " + events.serviceType + " error code is : " + events.responseCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyDashboardWorkspaceEvent event) {
        // On success the first-sync spinner closes and the web socket starts, then @mentions and
        // the open and closed task lists are fetched.
        if (event.success) {
            log.debug("Received Dashboard update");
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            WorkspaceApp.getInstance().startWebSocketConnection();
            // after dashboard update call @mentions API
            VolleyHelperClass.getDashboardAtMensions(null, null);
            VolleyHelperClass.getTasksDashboard(null, null, "open");
            VolleyHelperClass.getTasksDashboard(null, null, "closed");
        } else {
            // A 401 is ignored and only a 500 is retried. Starting from 0, the first and second
            // 500 each refetch; the third closes the spinner and, if no workspace is subscribed,
            // shows sync_failed. Any other code leaves the spinner as it is.
            if (event.errorCode != 401) {
                if (event.errorCode == 500) {
                    mServerErrorCount++;
                    if (mServerErrorCount < 3) {
                        VolleyHelperClass.getDashboard();
                    } else {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (WorkspaceTeamHandler.getSubscribedWorkspaceList().isEmpty()) {
                            BaseActivity.showToast(this, R.string.sync_failed);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Posts ActivityExitEvent before the base class teardown runs.
        EventBus.getDefault().post(new ActivityExitEvent(1));
        super.onDestroy();
    }

    /**
     * True shows loadingProgress; false sets it to GONE so it also gives up its layout space.
     */
    public void setLoading(boolean b) {
        if (b) {
            ab.hide();
            loadingMsg.setVisibility(View.VISIBLE);
        } else {
            ab.show();
            loadingMsg.setVisibility(View.GONE);
        }
    }

    public void handleImLaunch(String selectedUserAddress, String encodedMessage) {
        String launchMessage = Uri.decode(encodedMessage);
        try {
            String searchQuery = URLDecoder.decode(selectedUserAddress, "UTF-8");
            Contact self = ContactHandler.getContactFromJid(UserInfoHandler.getCurrentUserJid());
            if (self == null || self.getImAdresses() == null) {
                log.debug("cross launch IM service not enabled");
                BaseActivity.showToast(this, R.string.im_not_enabled);
                setLoading(false);
                finish();
            } else if (!self.getImAdresses().contains(searchQuery)) {
                log.debug("cross launch search query : " + searchQuery);
                VolleyHelperClass.getImEnabledSearchUser(searchQuery, (imEnabledUsers, responseCode) ->
                {
                    Runnable openConversationListWithToast = () -> conversationListWithToast(getString(R.string.no_user_with_im) + searchQuery);
                    // A null or empty result opens the list with a toast that appends the search
                    // text to no_user_with_im.
                    if (imEnabledUsers == null || imEnabledUsers.size() == 0) {
                        runOnUiThread(openConversationListWithToast);
                    } else {
                        boolean noConversationStarted = true;
                        for (Contact contact : imEnabledUsers) {
                            // Every result that lists the exact address gets its own new
                            // conversation with the current user. The flag is cleared as soon as
                            // the request is sent, whatever the server later returns.
                            if (contact.getImAdresses().contains(searchQuery)) {
                                VolleyHelperClass.newImConversations(new String[]{UserInfoHandler.getCurrentUserJid(), contact.getUserJid()},
                                        convId -> {
                                            // An empty conversation id leaves the screen
                                            // unchanged.
                                            if (!TextUtils.isEmpty(convId)) {
                                                runOnUiThread(() -> {
                                                    log.debug("cross launch im detail for : " + searchQuery);
                                                    ImConversationDetailFragment detailFragment = new ImConversationDetailFragment();
                                                    Bundle dailogBundle = new Bundle();
                                                    dailogBundle.putString("convId", convId);
                                                    detailFragment.setArguments(dailogBundle);
                                                    setLoading(false);
                                                    // The list replaces the current fragment before the
                                                    // detail is added, so back returns to the list. A
                                                    // prefilled message is sent only after the user
                                                    // confirms it.
                                                    getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                                                    setFragmentTab(2);
                                                    getFragmentStackHandler().addFragment(detailFragment);
                                                    if (!TextUtils.isEmpty(launchMessage)) {
                                                        confirmLaunchMessage(searchQuery, launchMessage, () ->
                                                                VolleyHelperClass.sendImMessages(convId, launchMessage, null, success -> {
                                                                    // Only a failed send is reported, as a toast posted
                                                                    // to the UI thread.
                                                                    if (!success) {
                                                                        runOnUiThread(() -> BaseActivity.showToast(WorkspaceActivity.this, R.string.msg_pst_fail));
                                                                    }
                                                                }));
                                                    }
                                                });
                                            }
                                        });
                                noConversationStarted = false;
                            }
                        }
                        if (noConversationStarted) {
                            runOnUiThread(openConversationListWithToast);
                        }
                    }
                }, true);
            } else {
                conversationListWithToast(getString(R.string.no_self_msg));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            log.error("Could not decode the user information ", e);
            conversationListWithToast(getString(R.string.invalid_launch_url));
        }
    }

    /**
     * Same decoding, self checks and search as handleImLaunch, but the conversation is opened
     * through startCLIMConversation with the contact's CL id.
     */
    private void handleCLImLaunch(String selectedUserAddress, String encodedMessage) {
        String launchMessage = Uri.decode(encodedMessage);
        try {
            String searchQuery = URLDecoder.decode(selectedUserAddress, "UTF-8");
            Contact self = ContactHandler.getContactFromJid(UserInfoHandler.getCurrentUserJid());
            if (self == null || self.getImAdresses() == null) {
                log.debug("cross launch IM service not enabled");
                BaseActivity.showToast(this, R.string.im_not_enabled);
                setLoading(false);
                finish();
            } else if (!self.getImAdresses().contains(searchQuery)) {
                log.debug("cross launch search query : " + searchQuery);
                VolleyHelperClass.getImEnabledSearchUser(searchQuery, (imEnabledUsers, responseCode) ->
                {
                    Runnable openConversationListWithToast = () -> conversationListWithToast(getString(R.string.no_user_with_im) + searchQuery);
                    if (imEnabledUsers == null || imEnabledUsers.size() == 0) {
                        runOnUiThread(openConversationListWithToast);
                    } else {
                        boolean noConversationStarted = true;
                        for (Contact contact : imEnabledUsers) {
                            if (contact.getImAdresses().contains(searchQuery)) {
                                // The id comes from the stored contact when it has one. Otherwise
                                // getCLDetailsForContact fills a temporary ImSearchUserContact,
                                // and a conversation starts only if it then reports isSMSEnabled.
                                Contact contactFromJid = ContactHandler.getContactFromJid(contact.getUserJid());
                                if (contactFromJid != null && contactFromJid.getCloudlinkId() != null) {
                                    // launch conversation
                                    startCLIMConversation(new String[]{contactFromJid.getCloudlinkId()}, searchQuery, launchMessage);
                                } else {
                                    ImSearchUserContact imContact = new ImSearchUserContact(contact.getUserJid(), null, null, null, null, false,null, false);
                                    VolleyHelperClass.getCLDetailsForContact(imContact, () -> {
                                        if (imContact.isSMSEnabled()) {
                                            startCLIMConversation(new String[]{imContact.getClId()}, searchQuery, launchMessage);
                                        }
                                    });
                                }
                                // Cleared once a request is under way, even when the fetched
                                // details later yield no conversation.
                                noConversationStarted = false;
                            }
                        }
                        if (noConversationStarted) {
                            runOnUiThread(openConversationListWithToast);
                        }
                    }
                }, false);
            } else {
                conversationListWithToast(getString(R.string.no_self_msg));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            log.error("Could not decode the user information ", e);
            conversationListWithToast(getString(R.string.invalid_launch_url));
        }
    }

    /**
     * Creates a CL conversation with the given participant ids. For a non-empty id it stacks the
     * detail over the conversation list in tab 2 on the UI thread, and asks before sending any
     * prefilled message.
     */
    private void startCLIMConversation(String[] participants, String searchQuery, String launchMessage) {
        VolleyHelperClass.newCLImConversations(participants, convId -> {
            if (!TextUtils.isEmpty(convId)) {
                runOnUiThread(() -> {
                    log.debug("cross launch im detail for : " + searchQuery);
                    CLImConversationDetailFragment detailFragment = new CLImConversationDetailFragment();
                    Bundle dailogBundle = new Bundle();
                    dailogBundle.putString("convId", convId);
                    detailFragment.setArguments(dailogBundle);
                    setLoading(false);
                    getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                    setFragmentTab(2);
                    getFragmentStackHandler().addFragment(detailFragment);
                    if (!TextUtils.isEmpty(launchMessage)) {
                        confirmLaunchMessage(searchQuery, launchMessage, () ->
                                VolleyHelperClass.sendCLImMessages(convId, launchMessage, null, false, success -> {
                                    if (!success) {
                                        runOnUiThread(() -> BaseActivity.showToast(WorkspaceActivity.this, R.string.msg_pst_fail));
                                    }
                                }));
                    }
                });
            }
        });
    }

    /**
     * Shows the recipient as title and the message as body. Only Yes runs send; No drops the
     * message.
     */
    private void confirmLaunchMessage(String recipient, String launchMessage, Runnable send) {
        new AlertDialog.Builder(this)
                .setTitle(recipient)
                .setMessage(launchMessage)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    send.run();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Opens an SMS conversation for a number link, with both parts decoded by Uri.decode. The
     * number is matched against device contacts only when READ_CONTACTS is granted, and without
     * the permission or a match the list stays empty and no conversation is requested. The first
     * entry's number starts the conversation.
     */
    private void handleSMSLaunch(String encodedNumber, String encodedMessage) {
        String selectedNumber = Uri.decode(encodedNumber);
        String launchMessage = Uri.decode(encodedMessage);
        UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
        if (userInfo.getIsSMSEnabled()) {
            log.debug("cross launch search query : " + selectedNumber);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            List<ImSearchUserContact> al = new ArrayList<>();

            //Check Permission
            if (checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                log.debug("GRANTED : Permission is granted");
                //Get Display contacts
                CommonUtils.displayContacts(phoneUtil, selectedNumber, al);
            }
            if (!al.isEmpty()) {
                // Check cloudlink for normalized number
                VolleyHelperClass.newCLImSMSConversations(al.get(0).getNumber(), convId -> {
                    runOnUiThread(() -> {
                        // The reply can arrive after the activity closed, so an empty id, a
                        // finishing activity or a destroyed one skips the screen change.
                        if (!TextUtils.isEmpty(convId) && !isFinishing() && !isDestroyed()) {
                            log.debug("cross launch im detail for : " + selectedNumber);
                            setLoading(false);
                            CLImConversationDetailFragment detailFragment = new CLImConversationDetailFragment();
                            Bundle dailogBundle = new Bundle();
                            dailogBundle.putString("convId", convId);
                            // isFromNewIm is set on this SMS path and not on the IM link paths.
                            dailogBundle.putBoolean("isFromNewIm", true);
                            detailFragment.setArguments(dailogBundle);
                            getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                            setFragmentTab(2);
                            getFragmentStackHandler().addFragment(detailFragment);
                            if (!TextUtils.isEmpty(launchMessage)) {
                                confirmLaunchMessage(selectedNumber, launchMessage, () ->
                                        VolleyHelperClass.sendCLImMessages(convId, launchMessage, null, false, success -> {
                                            if (!success) {
                                                runOnUiThread(() -> BaseActivity.showToast(WorkspaceActivity.this, R.string.msg_pst_fail));
                                            }
                                        }));
                            }
                        }
                    });
                });
            }
    }   else
            runOnUiThread(() -> conversationListWithToast(getString(R.string.sms_not_enabled)));

}

    /**
     * Hides the loader, opens tab 2 and shows the message as a short toast. It touches views, so
     * background callbacks post it with runOnUiThread.
     */
    private void conversationListWithToast(String message) {
        log.debug("cross launch " + message);
        setLoading(false);
        setFragmentTab(2);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessageEvent event) {
        // These drawer handlers redraw only for successful events, except RefreshFlagAndNew, which
        // always redraws.
        if (event.success) {
            updateAppDrawer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMessagePostEvent event) {
        if (event.success) {
            updateAppDrawer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkspaceFieldsUpdateEvent event) {
        if (event.success) {
            updateAppDrawer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LaunchDarklyEvent launchDarklyEvent) {
        log.debug("LaunchDarklyEvent received");
        // When one of the IM screens is on top, the stack is cleared and the drawer reset. A
        // spinner then shows until ImConversationEvent closes it; if one is already showing it is
        // kept and no second one is opened.
        Fragment currentFragment = getFragmentStackHandler().getCurrentFragment();
        if (currentFragment instanceof ImConversationListFragment ||
                currentFragment instanceof ImConversationDetailFragment ||
                currentFragment instanceof CLImConversationDetailFragment ||
                currentFragment instanceof ContactInformationFragment) {
            getFragmentStackHandler().clearFragmentStack();
            resetNavigationDrawer();
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // Indeterminate and cancelable by the user; the reference is kept so ImConversationEvent
        // can dismiss it.
        mDialog = ProgressDialog.show(this, null, getString(R.string.sync_in_progress), true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlagAndNew event) {
        updateAppDrawer();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionChangeEvent event) {
        if (event.success) {
            updateAppDrawer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImConversationEvent event) {
        // Any conversation result, success or not, closes the sync spinner; only a success
        // refreshes the drawer.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (event.success) {
            updateAppDrawer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked. For READ_CONTACTS an event tells
        // subscribers whether it was granted.
        if (permissions.length > 0) {
            if (permissions[0].equalsIgnoreCase("android.permission.READ_CONTACTS")) {
                EventBus.getDefault().post(new ContactsPermissionAvailableEvent(grantResults[0] == PackageManager.PERMISSION_GRANTED));
            }
        }
    }

    /**
     * Closes the sync spinner and the loader before logout. onCreate can get here before mProgress
     * was ever set, which the null check allows for.
     */
    private void returnToLogin() {
        log.debug("User not logged in");
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        setLoading(false);
        WorkspaceApp.getInstance().logout(this);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingAndroidInjector;
    }

    /**
     * Returns the reference last given to setConversationList as is, or null before any call.
     */
    public List<Object> getConversationList() {
        return mConversationList;
    }

    public void setConversationList(List<Object> message_list) {
        this.mConversationList = message_list;
    }
}
