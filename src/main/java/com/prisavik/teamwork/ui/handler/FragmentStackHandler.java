/*
 * Keeps a private stack of fragments that mirrors what is shown in the R.id.layout_frame_content
 * container, and commits every change through the given FragmentManager. replaceFragment resets
 * the stack to a single entry. addFragment and addFragmentWithAnimation push a new fragment over
 * the current top. clearFragmentStack, onBackPressed and removeFragmentsFromStack pop the top and
 * reveal the fragment below, calling its onResume directly. showFragment works apart from the
 * stack: it finds or creates one tagged fragment per menu index and shows it. The add methods read
 * the top with lastElement, so they throw on an empty stack unless replaceFragment has run first.
 */
package com.prisavik.teamwork.ui.handler;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.AccountSettingFragment;
import com.prisavik.teamwork.ui.fragment.DashboardFragmentTabs;
import com.prisavik.teamwork.ui.fragment.SubscribedWorkspaceListFragment;

import java.util.Stack;

import org.apache.log4j.Logger;

public class FragmentStackHandler {

    /**
     * The top entry is the fragment currently shown, and the bottom entry is the one set by
     * replaceFragment.
     */
    private Stack<Fragment> mFragmentStack;
    private FragmentManager mFragmentManager;
    private static Logger log = Logger.getLogger(FragmentStackHandler.class);

    /**
     * The stack starts empty, so replaceFragment must be the first stack call before any add or
     * pop method.
     */
    public FragmentStackHandler(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        mFragmentStack = new Stack<Fragment>();
    }

    /**
     * Replaces the content with the fragment and resets the stack to hold only it
     */
    public void replaceFragment(Fragment fragment) {
        if (mFragmentStack != null) {
            log.info("replaceFragment: Size " + mFragmentStack.size());
        }

        log.info("replaceFragment:" + fragment.toString());
        // The old entries are dropped here, and transaction.replace removes their fragments from
        // the container in the same commit.
        mFragmentStack = new Stack<>();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_frame_content, fragment);
        mFragmentStack.push(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds fragment on the top of stack
     *
     * @param fragment instance of the {@link Fragment}
     */
    public void addFragment(Fragment fragment) {
        if (mFragmentManager != null) {
            log.info("addFragment: " + fragment.toString());
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.layout_frame_content, fragment);
            // The previous top gets onPause by hand only if it is resumed. It is then hidden
            // rather than removed, so it stays in the manager with its state for when it is shown
            // again.
            if (mFragmentStack.lastElement().isResumed()) {
                mFragmentStack.lastElement().onPause();
            }
            transaction.hide(mFragmentStack.lastElement());
            transaction.show(fragment);
            mFragmentStack.push(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void addFragmentWithAnimation(Fragment fragment) {
        if (mFragmentManager != null) {
            log.info("addFragment: " + fragment.toString());
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.layout_frame_content, fragment);
            // Unlike addFragment, the previous top is neither hidden nor is the new fragment
            // explicitly shown, so both stay in the container at once.
            if (mFragmentStack.lastElement().isResumed())
                mFragmentStack.lastElement().onPause();

            mFragmentStack.push(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void addFragmentWithTag() {

    }

    /**
     * Clears top stack item
     */
    public void clearFragmentStack() {

        // Requiring two or more entries keeps the bottom fragment from ever being removed. It also
        // guarantees that lastElement after the pop has an entry to read.
        if (mFragmentStack != null && mFragmentStack.size() >= 2) {
            log.debug("Fragment stack cleared last fragment");
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(mFragmentStack.pop());
            // onResume is invoked directly on the revealed fragment, before the commit that shows
            // it has run.
            mFragmentStack.lastElement().onResume();

            transaction.show(mFragmentStack.lastElement());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Remove all the fragments from the stack
     * except the first fragment
     */
    public void removeFragmentsFromStack() {
        if (mFragmentStack != null && mFragmentStack.size() >= 2) {
            int fragmentCount = mFragmentStack.size();
            // Runs size minus one times, with one commit per pop. For example, four entries give
            // three pops, leaving only the first. Each intermediate fragment is also resumed and
            // shown briefly before it is removed in turn.
            for (int i = 0; i < fragmentCount - 1; i++) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                log.info("removing fragment " + mFragmentStack.lastElement());
                transaction.remove(mFragmentStack.pop());
                mFragmentStack.lastElement().onResume();
                transaction.show(mFragmentStack.lastElement());
                transaction.commitAllowingStateLoss();
            }

            log.info("removeFragmentsFromStack finished");
        }
    }

    /**
     * Returns null on an empty stack, whereas getLastElement throws.
     */
    public Fragment getCurrentFragment() {
        if (mFragmentStack != null && !mFragmentStack.empty()) {
            return mFragmentStack.peek();
        }
        return null;
    }

    public void onBackPressed() {
        // Has no size check, so the caller must ensure at least two entries. pop takes the top,
        // and lastElement then reads the fragment being revealed.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(mFragmentStack.pop());
        mFragmentStack.lastElement().onResume();
        transaction.show(mFragmentStack.lastElement());
        transaction.commitAllowingStateLoss();
    }

    public void hideCurrentFragment() {
        if (getCurrentFragment() != null) {
            // Uses plain commit rather than commitAllowingStateLoss, and leaves the stack
            // untouched, so the hidden fragment is still reported as current.
            mFragmentManager.beginTransaction()
                    .hide(getCurrentFragment())
                    .commit();
        }
    }

    public int getStackSize() {
        return mFragmentStack.size();
    }

    public Fragment getLastElement() {
        // Throws NoSuchElementException when the stack is empty.
        return mFragmentStack.lastElement();
    }

    /**
     * Indexes 0 to 3 pick a screen, and any other value does nothing. Each fragment is looked up
     * by its simple class name as tag, so it is added once and only shown on later calls. The
     * stack is not updated, and other fragments in the container are not hidden here.
     */
    public void showFragment(int itemId, Activity activity) {
        switch (itemId) {
            case 0:
                FragmentTransaction transactionDashboard = mFragmentManager.beginTransaction();
                Fragment dashboardFragmentTabs = mFragmentManager.findFragmentByTag(DashboardFragmentTabs.class.getSimpleName());
                if (dashboardFragmentTabs == null) {
                    dashboardFragmentTabs = new DashboardFragmentTabs();
                    transactionDashboard.add(R.id.layout_frame_content, dashboardFragmentTabs, DashboardFragmentTabs.class.getSimpleName());
                }
                transactionDashboard.show(dashboardFragmentTabs).commit();
                break;

            case 1:
                // The workspace list is shown in place only inside WorkspaceActivity. From any
                // other activity, that activity is started and the current one is finished.
                if (activity instanceof WorkspaceActivity) {
                    FragmentTransaction transactionWorkSpace = mFragmentManager.beginTransaction();
                    Fragment subscribedWorkspaceListFragment = mFragmentManager.findFragmentByTag(SubscribedWorkspaceListFragment.class.getSimpleName());
                    if (subscribedWorkspaceListFragment == null) {
                        subscribedWorkspaceListFragment = new SubscribedWorkspaceListFragment();
                        transactionWorkSpace.add(R.id.layout_frame_content, subscribedWorkspaceListFragment, SubscribedWorkspaceListFragment.class.getSimpleName());
                    }
                    transactionWorkSpace.show(subscribedWorkspaceListFragment).commit();
                } else {
                    activity.startActivity(new Intent(activity, WorkspaceActivity.class));
                    activity.finish();
                }
                break;

            case 2:
                FragmentTransaction transactionUser = mFragmentManager.beginTransaction();
                Fragment imConversationListFragment = mFragmentManager.findFragmentByTag(ImConversationListFragment.class.getSimpleName());
                if (imConversationListFragment == null) {
                    imConversationListFragment = new ImConversationListFragment();
                    transactionUser.add(R.id.layout_frame_content, imConversationListFragment, ImConversationListFragment.class.getSimpleName());
                }
                transactionUser.show(imConversationListFragment).commit();
                break;

            case 3:
                FragmentTransaction transactionSetting = mFragmentManager.beginTransaction();
                Fragment accountSettingFragment = mFragmentManager.findFragmentByTag(AccountSettingFragment.class.getSimpleName());
                if (accountSettingFragment == null) {
                    accountSettingFragment = new AccountSettingFragment();
                    transactionSetting.add(R.id.layout_frame_content, accountSettingFragment, AccountSettingFragment.class.getSimpleName());
                }
                transactionSetting.show(accountSettingFragment).commit();
                break;
        }
    }
}
