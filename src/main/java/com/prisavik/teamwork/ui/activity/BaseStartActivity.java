/*
 * Builds the shared toolbar and bottom tab bar for the app's start screens and swaps the main
 * fragment through getFragmentStackHandler when a tab is picked. onCreate inflates the layout and
 * calls initToolbar, which finds the toolbar's child views and then calls initTabBar. Only
 * WorkspaceActivity instances show the tab bar; other subclasses hide it. Each tab is matched to a
 * fragment by its title text in menu_array. Fragments call setToolbar with a mode code to set the
 * title, badge, back key and tab bar state. Sticky password events open non-cancelable dialogs.
 */
package com.prisavik.teamwork.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.dmmessage.ViewModelFactory;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.event.PasswordExpiredEvent;
import com.prisavik.teamwork.event.PasswordUpdateEvent;
import com.prisavik.teamwork.ui.fragment.AccountSettingFragment;
import com.prisavik.teamwork.ui.fragment.DashboardFragmentTabs;
import com.prisavik.teamwork.ui.fragment.PasswordExpiryDialogFragment;
import com.prisavik.teamwork.ui.fragment.PasswordUpdateDialogFragment;
import com.prisavik.teamwork.ui.fragment.SubscribedWorkspaceListFragment;
import com.prisavik.teamwork.ui.interfaces.IsSearchExpandedHandler;
import com.prisavik.teamwork.utilities.Constants;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseStartActivity extends BaseActivity {
    /**
     * These three toolbar views are found by initToolbarViews and stay null if the layout lacks
     * their ids.
     */
    private TextView badgeCount;
    private TextView toolbarWSTitle;
    private TextView smsTitle;

    /**
     * Set by BaseStartActivity_MembersInjector; onCreate only logs if it is still null.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private TabLayout mTabbar;
    private Toolbar mToolbar;
    private ImageView mBackKey;
    /**
     * Kept as a field so that initTabBar, which runs many times, adds the listener only once.
     */
    private TabLayout.OnTabSelectedListener mTabListener;
    /**
     * Assigned in initToolbar; setToolbar modes 0 and 5 hide and show it.
     */
    public ActionBar ab;


    private static final String TAG = "BaseStartActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed_workspace);
        if (viewModelFactory == null) Log.e(TAG, "onCreate: factory null" );
        // Clears the window background so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        // Must follow setContentView, because initToolbar looks views up with findViewById.
        initToolbar();
    }

    @Override
    public void onBackPressed() {
        // MessageActivity skips the fragment checks and goes straight to the base back handling.
        if(this instanceof MessageActivity) {
            onBackpressed();
        } else {
            Fragment fragment = getFragmentStackHandler().getCurrentFragment();

            // A visible search-capable fragment gets the back press first, in place of the normal
            // stack pop.
            if (fragment != null && fragment instanceof IsSearchExpandedHandler && fragment.isVisible()) {
                ((IsSearchExpandedHandler) fragment).onBackPress();
            } else {
                handleButtonBarBackKey();
            }
        }
    }

    /**
     * Implemented by fragments that want a say in back presses through handleButtonBarBackKey.
     */
    public interface BackKeyListener {
        boolean handleBackKeyPress();
        boolean isNoWorkspaces();
    }

    /**
     * Tab positions, also used as indexes into menu_array and drawer_items.
     */
    public interface ITapTypes {
        int DASHBOARD_FRAGMENT = 0;
        int WORKSPACE_FRAGMENT = 1;
        int MESSAGE_FRAGMNET = 2;
        int SETTING_FRAGMENT = 3;
    }

    public  void handleButtonBarBackKey() {
        if (!(getFragmentStackHandler().getCurrentFragment() instanceof BackKeyListener)) {
            onBackpressed();
        } else {
            // The press is swallowed only when both calls return true. For example,
            // handleBackKeyPress true and isNoWorkspaces false still reach onBackpressed.
            if (!((BackKeyListener)getFragmentStackHandler().getCurrentFragment()).handleBackKeyPress()
                    || !(((BackKeyListener)getFragmentStackHandler().getCurrentFragment()).isNoWorkspaces())) {
                onBackpressed();
            }
        }
    }

    /**
     * Can be called from any thread, since the work is posted with runOnUiThread. It rebuilds the
     * tabs, selects the workspace tab and closes the keyboard.
     */
    public void resetNavigationDrawer() {
        runOnUiThread(() -> {
            initTabBar();
            setFragmentTab(ITapTypes.WORKSPACE_FRAGMENT);
            BaseActivity.closeSoftKeyboard(BaseStartActivity.this, getWindow().getDecorView());
        });
    }

    public void refreshNavigationDrawer() {
        runOnUiThread(this::initTabBar);
    }


    /**
     * The child views are collected before setSupportActionBar, and ab is usable only after it.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.action_bar);

        initToolbarViews();
        setSupportActionBar(mToolbar);
        ab = getSupportActionBar();
        // Zero insets let the custom toolbar views reach the toolbar edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        ab.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_actionbar));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));

        mBackKey = mToolbar.findViewById(R.id.backMenu);
        // The toolbar's back icon takes the same path as the hardware back key.
        mBackKey.setOnClickListener(view -> onBackPressed());

        initTabBar();
    }

    /**
     * Reruns from refreshNavigationDrawer, resetNavigationDrawer, updateAppDrawer and
     * setBackKeyEnabled. The tab count switches between 4 and 3 by removing or reinserting the
     * message tab at position 2.
     */
    private void initTabBar() {
        mTabbar = findViewById(R.id.app_tab_bar);

        if(this instanceof WorkspaceActivity) {
            List<String> menuItems = Arrays.asList(getResources().getStringArray(R.array.menu_array));
            TypedArray drawerItems = getResources().obtainTypedArray(R.array.drawer_items);

            // A null getMyInfo counts as a user without IM.
            boolean isCloudLinkOrImUser = (WorkspaceApp.getInstance().getMyInfo() != null) && (WorkspaceApp.getInstance().isCloudLinkIM() || WorkspaceApp.getInstance().isImEnabled());

            if (!isCloudLinkOrImUser) {
                if (mTabbar.getTabCount() == 4) {
                    mTabbar.removeTabAt(2);
                }
            } else {
                if (mTabbar.getTabCount() == 3) {
                    mTabbar.addTab(mTabbar.newTab().setCustomView(R.layout.tab_item_layout), 2);
                }
            }

            // Example with no IM and 3 tabs: index 0 and 1 take menu entries 0 and 1. At index 2
            // the tab is fetched first, then index becomes 3, so it gets entry 3 and image 3. The
            // loop's increment then ends it at 4.
            for (int index = 0 ; index < mTabbar.getTabCount() ; index++) {
                RelativeLayout cv = (RelativeLayout) mTabbar.getTabAt(index).getCustomView();
                TextView tabName = cv.findViewById(R.id.tab_title);
                View unreadIndicator = cv.findViewById(R.id.unread_ind);
                ImageView tabImage = cv.findViewById(R.id.tab_image);

                // Without IM the message tab is absent, so the remaining tab takes the next menu entry
                if (!isCloudLinkOrImUser && index == ITapTypes.MESSAGE_FRAGMNET)  index = index + 1;

                tabName.setText(menuItems.get(index));

                tabImage.setImageResource(drawerItems.getResourceId(index, 0));

                // Unread dots are set only on the tabs whose titles match the ws or uim strings;
                // others are left as they are.
                if (tabName.getText().toString().equalsIgnoreCase(getString(R.string.ws))) {
                    unreadIndicator.setVisibility(WorkspaceApp.getInstance().getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
                }

                if (tabName.getText().toString().equalsIgnoreCase(getString(R.string.uim))) {
                    unreadIndicator.setVisibility(WorkspaceApp.getInstance().getUnreadIMCount() > 0 ? View.VISIBLE : View.GONE);
                }

            }

            // Every getResourceId lookup must come before recycle.
            drawerItems.recycle();

            if (mTabListener == null) {
                mTabListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        log.debug("onTabSelected called");
                        BaseActivity.closeSoftKeyboard(BaseStartActivity.this, getWindow().getDecorView());
                        setSelectedTab(tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                        // Resets the title to grey, undoing the highlight colour that
                        // setSelectedTab applies.
                        RelativeLayout cv = (RelativeLayout)tab.getCustomView();
                        if(cv != null) {
                            TextView tabName = cv.findViewById(R.id.tab_title);

                            tabName.setTextColor(
                                    ContextCompat.getColor(BaseStartActivity.this, R.color.steel_grey));
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        //We need to reselect only those tabs which does not have the fragment right
                        //now in the stack.
                        if (getFragmentStackHandler().getCurrentFragment() == null) {
                            BaseActivity.closeSoftKeyboard(BaseStartActivity.this, getWindow().getDecorView());
                            setSelectedTab(tab);
                        }
                    }
                };

                mTabbar.addOnTabSelectedListener(mTabListener);
                log.debug("addOnTabSelectedListener set");
            }

            log.debug("Selected tab position = " + mTabbar.getSelectedTabPosition());
            // On a fresh start with nothing in the stack, the workspace tab is selected, but only
            // once user info exists. If that tab is already selected, TabLayout reports a
            // reselect, which onTabReselected handles because the stack is empty.
            if (mTabbar.getVisibility() == View.VISIBLE && getFragmentStackHandler().getCurrentFragment() == null) {
                log.debug("Called setFragment as no fragment is set");
                if (UserInfoHandler.getCurrentUserInfo() != null) {
                    setFragmentTab(ITapTypes.WORKSPACE_FRAGMENT);
                }
            }

        } else {
            // Non-workspace subclasses hide the bar and never get the listener.
            mTabbar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tab to a fragment by title text, not position. With the message tab removed, the
     * tab at position 2 is titled with entry 3 and still opens AccountSettingFragment. A title not
     * found in menu_array does nothing.
     */
    private void setSelectedTab(TabLayout.Tab tab) {
        int tabSelected;

        RelativeLayout cv = (RelativeLayout) tab.getCustomView();

        TextView tv = cv.findViewById(R.id.tab_title);

        // Highlight colour, cleared again in onTabUnselected.
        tv.setTextColor(ContextCompat.getColor(BaseStartActivity.this, R.color.bg_today_date));

        List<String> menuItems = Arrays.asList(getResources().getStringArray(R.array.menu_array));

        if (menuItems.contains(tv.getText().toString())) {

            tabSelected = menuItems.indexOf(tv.getText().toString());

            log.debug("Replaced with New Tab " + tabSelected);

            switch (tabSelected) {
                case ITapTypes.DASHBOARD_FRAGMENT :
                    getFragmentStackHandler().replaceFragment(new DashboardFragmentTabs());
                    break;

                // Also the fallback for any other index. Outside WorkspaceActivity it launches
                // that activity and finishes this one.
                case ITapTypes.WORKSPACE_FRAGMENT :
                default :
                    if (this instanceof WorkspaceActivity) {
                        getFragmentStackHandler().replaceFragment(new SubscribedWorkspaceListFragment());
                    } else {
                        startActivity(new Intent(BaseStartActivity.this, WorkspaceActivity.class));
                        finish();
                    }
                    break;

                case ITapTypes.MESSAGE_FRAGMNET :
                    getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                    break;

                case ITapTypes.SETTING_FRAGMENT :
                    getFragmentStackHandler().replaceFragment(new AccountSettingFragment());
                    break;
            }
        }
    }

    /**
     * The back key and the tab bar are shown one at a time. Turning the back key off also rebuilds
     * the tabs on the UI thread.
     */
    private void setBackKeyEnabled(boolean enabled) {
        if(mBackKey != null)   mBackKey.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if(mTabbar != null)     mTabbar.setVisibility(enabled ? View.GONE : View.VISIBLE);

        if(!enabled)    runOnUiThread(this::initTabBar);
    }


    /**
     * Looks only at direct toolbar children for badge_count, and one LinearLayout level deep for
     * sms_title and ws_title. Views nested deeper are not found.
     */
    private void initToolbarViews() {
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View view = mToolbar.getChildAt(i);
            if (view instanceof TextView) {
                if (view.getId() == R.id.badge_count) {
                    badgeCount = (TextView)view;
                }
            } else if (view instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout)view;
                for (int j =0 ; j < ll.getChildCount() ; j++) {
                    view = ll.getChildAt(j);
                    if (view instanceof TextView) {
                        if (view.getId() == R.id.sms_title) {
                            smsTitle = (TextView)view;
                        }

                        if (view.getId() == R.id.ws_title) {
                            toolbarWSTitle = (TextView)view;
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires initToolbarViews to have found sms_title.
     */
    private void setSMSTitleVisibility(boolean visible) {
        smsTitle.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Requires initToolbarViews to have found ws_title.
     */
    private void setToolbarTitle(String title) {
        toolbarWSTitle.setText(title);
    }

    /**
     * index is a position in the current tab bar, not a menu entry. It must be below the tab
     * count, which is 3 without IM.
     */
    public void setFragmentTab(int index){
        mTabbar.getTabAt(index).select();
    }

    /**
     * Zero always hides the badge. A nonzero count is shown only when the title is non-empty and
     * is neither completed_tasks nor settings. Otherwise the badge keeps its earlier state; for
     * example, count 5 under the settings title changes nothing.
     */
    private void setActiveBadgeCount(int count) {
        if (count == 0) {
            setBadgeCountVisibility(false, 0);
            return;
        } else if (!TextUtils.isEmpty(toolbarWSTitle.getText().toString())
                      && !toolbarWSTitle.getText().toString().equalsIgnoreCase(getString(R.string.completed_tasks))
                      && !toolbarWSTitle.getText().toString().equalsIgnoreCase(getString(R.string.settings))) {
            setBadgeCountVisibility(true, count);
            badgeCount.setText(String.valueOf(count));
        }
    }

    /**
     * Visible only when toSet is true and count is nonzero.
     */
    private void setBadgeCountVisibility(boolean toSet, int count) {
        if (toSet && count != 0) {
            badgeCount.setVisibility(View.VISIBLE);
        } else {
            badgeCount.setVisibility(View.GONE);
        }

    }

    /**
     * Here the badgeCount parameter hides the field of the same name. hideKey values: 0 hides the
     * action bar and 5 shows it. 1 sets the title with the tab bar shown. 2 adds the back key. 3
     * also shows the badge, and 4 also shows the sms title. Other values do nothing.
     */
    public void setToolbar(Fragment fragment, String heading, int hideKey, int badgeCount) {
        if (getFragmentStackHandler().getCurrentFragment() == null) {
            getFragmentStackHandler().replaceFragment(fragment);
        }

        // Applies the mode only when the fragment on top has the same class as the caller's, so
        // calls from fragments that are no longer current are ignored.
        if (getFragmentStackHandler().getCurrentFragment().getClass().equals(fragment.getClass()))
        switch (hideKey) {
            case 0:
                ab.hide();
                break;
            
            case 1:
                setToolbarTitle(heading);
                setBadgeCountVisibility(false, 0);
                // This also triggers an initTabBar rebuild.
                setBackKeyEnabled(false);
                setSMSTitleVisibility(false);
                break;

            case 2:
                setToolbarTitle(heading);
                setBadgeCountVisibility(false, 0);
                setBackKeyEnabled(true);
                setSMSTitleVisibility(false);
                break;

            case 3:
                setToolbarTitle(heading);
                setActiveBadgeCount(badgeCount);
                setBackKeyEnabled(true);
                setSMSTitleVisibility(false);
                break;

            case 4:
                setToolbarTitle(heading);
                setActiveBadgeCount(badgeCount);
                setBackKeyEnabled(true);
                setSMSTitleVisibility(true);
                break;

            case 5:
                ab.show();
                break;
        }
    }

    public void setToolbarVisibility(boolean visible) {
        mToolbar.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds only a visible tab bar, so a bar hidden while the back key is shown is left alone.
     */
    public void updateAppDrawer () {
        runOnUiThread(() -> {
            if (mTabbar != null && mTabbar.getVisibility() == View.VISIBLE) initTabBar();
        });
    }

    /**
     * Passes the values under the "url" and "source" keys; the result returns with request code
     * 206.
     */
    public void launchWebPage(String url, Constants.CredentialSource source) {
        Intent intent = new Intent(this, WebPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("source", source);
        intent.putExtras(bundle);
        startActivityForResult(intent, 206);
    }

    /**
     * Sticky events are delivered on the main thread, including ones posted before subscription.
     * The dialog opens only in the running activity, only when none is already showing, and only
     * when the username_change flag is false.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasswordUpdateEvent event){
        if(WorkspaceApp.getInstance().getRunningActivity() == this &&
                !WorkspaceApp.getInstance().isUpdatePasswordDialogShowing() &&
                !WorkspaceApp.getInstance().getSharedPreferences("login", 0).getBoolean("username_change", false) &&
                !WorkspaceApp.getInstance().isUpdatePasswordDialogShowing()){
            DialogFragment enterCodeDialogFragment = new PasswordUpdateDialogFragment();
            enterCodeDialogFragment.show(getSupportFragmentManager(), "password-update-dialog");
            enterCodeDialogFragment.setCancelable(false);
        }
    }

    /**
     * Same checks as the update handler, but against the change-password dialog flag, and it shows
     * the expiry dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasswordExpiredEvent event){
        if(WorkspaceApp.getInstance().getRunningActivity() == this &&
                !WorkspaceApp.getInstance().isChangePasswordDialogShowing() &&
                !WorkspaceApp.getInstance().getSharedPreferences("login", 0).getBoolean("username_change", false) &&
                !WorkspaceApp.getInstance().isChangePasswordDialogShowing()){
            DialogFragment enterCodeDialogFragment = new PasswordExpiryDialogFragment();
            enterCodeDialogFragment.show(getSupportFragmentManager(), "password-change-dialog");
            enterCodeDialogFragment.setCancelable(false);
        }
    }

}
