/*
 * Checks task features of WorkspaceActivity and MessageActivity under Robolectric. Each test seeds
 * workspaces, tasks and mentions on the StandInServer, signs a user in through AppHarness and taps
 * through the screens. It then checks the server's JSON records and the local store read through
 * TaskHandler. The helpers chain for navigation: dashboard selects tab 0 of the workspace screen,
 * and open selects tab 1 and opens a workspace by title. page selects a tab inside a fragment and
 * waits for a child fragment of the wanted type. Nearly every check waits through
 * AppHarness.idleUntil, since server records and views change only after the click that causes
 * them.
 */
package com.prisavik.teamwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.event.WebSocketEvent;
import com.prisavik.teamwork.service.WebSocketService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.fragment.AtMentionsFragment;
import com.prisavik.teamwork.ui.fragment.CreateTaskAssigneeFragment;
import com.prisavik.teamwork.ui.fragment.CreateTaskFragment;
import com.prisavik.teamwork.ui.fragment.TasksFragment;
import com.prisavik.teamwork.ui.swipeStackHelper.SwipeStack;
import com.prisavik.teamwork.ui.fragment.DashboardFragmentTabs;
import com.prisavik.teamwork.ui.fragment.DashboardTaskFragment;
import com.prisavik.teamwork.ui.fragment.FragmentCompletedTasks;
import com.prisavik.teamwork.ui.fragment.NewFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Tasks (dashboard, create/edit a task, task state, workspace tasks, flags and read marks), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * JUnit builds a new TasksTest for each test, so this is fetched once per test and used to
     * seed data before sign-in and read records afterwards.
     */
    private final StandInServer standIn = AppHarness.standIn();

    @Test
    public void dashboardShowsNewItemsMyTasksAndMentions() throws Exception {
        // Bob assigns a task to Ann and mentions her before she signs in. Her dashboard must then
        // show the task on My Tasks (tab 1), the mention on tab 2 and the task among the new-item
        // cards on tab 0.
        String ws = standIn.workspace("Launch", "bob@tasks.test", "ann@tasks.test");
        standIn.assignTask(ws, "bob@tasks.test", "Write the plan", "ann@tasks.test");
        standIn.mention(ws, "bob@tasks.test", "ann@tasks.test", "ann, see this");
        WorkspaceActivity activity = AppHarness.signedIn("ann@tasks.test");
        DashboardFragmentTabs dashboard = dashboard(activity);

        DashboardTaskFragment tasks = page(dashboard, 1, DashboardTaskFragment.class);
        AppHarness.idleUntil(() -> AppHarness.texts(tasks.getView()).contains("Write the plan"), 10000);
        AtMentionsFragment mentions = page(dashboard, 2, AtMentionsFragment.class);
        AppHarness.idleUntil(() -> AppHarness.texts(mentions.getView()).contains("ann, see this"), 10000);
        NewFragment cards = page(dashboard, 0, NewFragment.class);
        // The cards page is taken as loaded once new_empty_view is GONE. The assertion message
        // prints every text shown, should the task be missing.
        AppHarness.idleUntil(() -> cards.getView().findViewById(R.id.new_empty_view).getVisibility() == View.GONE, 5000);
        List<String> shown = AppHarness.texts(cards.getView());
        assertTrue(shown.toString(), shown.contains("Write the plan"));
    }

    @Test
    public void createATaskInAWorkspaceForAnotherMemberWithHighPriority() throws Exception {
        // Builds a task from the chat's add-item dialog: a title, the member whose row shows bob
        // as assignee, then a tap on Priority. Menu item 1 is clicked next, the same step that
        // sends the form in aTaskWithoutATitleIsNotSentAndTheFormStays.
        String ws = standIn.workspace("Roadmap", "ann@create34.test", "bob@create34.test");
        MessageActivity chat = open(AppHarness.signedIn("ann@create34.test"), "Roadmap");
        chat.findViewById(R.id.add_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_task).performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskFragment, 2000);
        View form = chat.getFragmentStackHandler().getCurrentFragment().getView();
        ((EditText) form.findViewById(R.id.taskTitle)).setText("Draft the budget");
        form.findViewById(R.id.Assignee).performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskAssigneeFragment, 2000);
        RecyclerView members = chat.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.task_assignee_contacts);
        // The member list fills after the assignee screen opens, so the row is waited for before
        // it is tapped.
        AppHarness.idleUntil(() -> AppHarness.row(members, "bob") != null, 5000);
        AppHarness.row(members, "bob").performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskFragment, 2000);
        form.findViewById(R.id.Priority).performClick();
        shadowOf(chat).clickMenuItem(1);

        // Exactly one task must reach the server. Its title sits at top level, while owner (the
        // assignee's e-mail) and priority sit in the nested task object.
        AppHarness.idleUntil(() -> standIn.tasks(ws).size() == 1, 5000);
        JSONObject task = standIn.tasks(ws).get(0);
        assertEquals("Draft the budget", task.getString("title"));
        assertEquals("bob@create34.test", task.getJSONObject("task").getString("owner"));
        assertEquals("high", task.getJSONObject("task").getString("priority"));
        // The form must close before the local store is read. The stored task must have bob as
        // assignee and the workspace id as its wsJid.
        AppHarness.idleUntil(() -> !(chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskFragment), 5000);
        Task stored = TaskHandler.getTaskFromId(task.getString("id"));
        assertEquals("bob@create34.test", stored.getAssignee());
        assertEquals(ws, stored.getWsJid());
    }

    @Test
    public void completeATaskFromMyTasksMovesItToTheCompletedOnesAndMarksItRead() throws Exception {
        // Long-pressing the task's row opens a dialog whose action button closes the task.
        String ws = standIn.workspace("Ops", "bob@state35.test", "ann@state35.test");
        String id = standIn.assignTask(ws, "bob@state35.test", "Rotate keys", "ann@state35.test").getString("id");
        DashboardTaskFragment tasks = page(dashboard(AppHarness.signedIn("ann@state35.test")), 1, DashboardTaskFragment.class);
        RecyclerView list = tasks.getView().findViewById(R.id.dashboard_list);
        AppHarness.idleUntil(() -> AppHarness.row(list, "Rotate keys") != null, 10000);
        AppHarness.row(list, "Rotate keys").findViewById(R.id.my_task_lay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action).performClick();

        // The server's nested state must become closed and is_read true. Locally the task must be
        // closed and no longer new, its row gone from My Tasks, and exactly one completed task
        // held.
        AppHarness.idleUntil(() -> "closed".equals(standIn.tasks(ws).get(0).optJSONObject("task").optString("state")), 5000);
        AppHarness.idleUntil(() -> standIn.tasks(ws).get(0).optBoolean("is_read"), 5000);
        AppHarness.idleUntil(() -> "closed".equals(TaskHandler.getTaskFromId(id).getState()), 5000);
        assertFalse(TaskHandler.getTaskFromId(id).getIsNew());
        assertNull(AppHarness.row(list, "Rotate keys"));
        assertEquals(1, TaskHandler.getAllCompletedTasks(null).size());

        WorkspaceActivity home = (WorkspaceActivity) tasks.getActivity();
        // completed_tasks_link opens FragmentCompletedTasks on the workspace screen, and its list
        // must show the closed task.
        tasks.getView().findViewById(R.id.completed_tasks_link).performClick();
        AppHarness.idleUntil(() -> home.getFragmentStackHandler().getCurrentFragment() instanceof FragmentCompletedTasks, 2000);
        RecyclerView completed = home.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.dashboard_list);
        AppHarness.idleUntil(() -> AppHarness.row(completed, "Rotate keys") != null, 5000);
    }

    @Test
    public void workspaceTasksTabListsTheTasksOfEveryMember() throws Exception {
        // The task is assigned to cat, not to the signed-in Ann. Its row on the chat's tasks tab
        // (tab 1) therefore shows that the tab lists more than her own tasks.
        String ws = standIn.workspace("Garden", "bob@list36.test", "ann@list36.test", "cat@list36.test");
        standIn.assignTask(ws, "bob@list36.test", "Water the roses", "cat@list36.test");
        MessageActivity chat = open(AppHarness.signedIn("ann@list36.test"), "Garden");
        Fragment tabs = chat.getFragmentStackHandler().getCurrentFragment();
        TasksFragment tasks = page(tabs, 1, TasksFragment.class);
        RecyclerView list = tasks.getView().findViewById(R.id.recyclerView);
        AppHarness.idleUntil(() -> AppHarness.row(list, "Water the roses") != null, 10000);
    }

    @Test
    public void flagATaskAndReadAMentionCardAreKeptOnTheServer() throws Exception {
        String ws = standIn.workspace("Docs", "bob@flag37.test", "ann@flag37.test");
        String taskId = standIn.assignTask(ws, "bob@flag37.test", "Proofread", "ann@flag37.test").getString("id");
        String mentionId = standIn.mention(ws, "bob@flag37.test", "ann@flag37.test", "ann, the index").getString("id");
        WorkspaceActivity home = AppHarness.signedIn("ann@flag37.test");
        // Only this test starts the websocket. The finally block posts WebSocketEvent(0) and idles
        // 1000 ms even when flagAndRead fails.
        AppHarness.startWebsocket();
        try {
            flagAndRead(home, taskId, mentionId);
        } finally {
            // The socket would outlive the test and hand later events to the next test's app.
            EventBus.getDefault().post(new WebSocketEvent(0));
            AppHarness.idleFor(() -> false, 1000);
        }
    }

    /**
     * Runs with the websocket open.
     */
    private void flagAndRead(WorkspaceActivity home, String taskId, String mentionId) throws Exception {
        DashboardFragmentTabs dashboard = dashboard(home);
        DashboardTaskFragment tasks = page(dashboard, 1, DashboardTaskFragment.class);
        RecyclerView list = tasks.getView().findViewById(R.id.dashboard_list);
        AppHarness.idleUntil(() -> AppHarness.row(list, "Proofread") != null, 10000);
        AppHarness.row(list, "Proofread").findViewById(R.id.my_task_lay).performLongClick();
        // The flag must show on the server as the entry task:<id> in Ann's personal data, and
        // locally as getFlag on the task.
        ShadowDialog.getLatestDialog().findViewById(R.id.flag).performClick();
        AppHarness.idleUntil(() -> standIn.personalData("ann@flag37.test").contains("task:" + taskId), 5000);
        AppHarness.idleUntil(() -> TaskHandler.getTaskFromId(taskId).getFlag(), 5000);

        NewFragment cards = page(dashboard, 0, NewFragment.class);
        SwipeStack stack = cards.getView().findViewById(R.id.swipe_stack);
        AppHarness.idleUntil(() -> AppHarness.texts(cards.getView()).contains("ann, the index"), 5000);
        // The swipe is made by calling onViewSwipedToLeft on the SwipeStack directly, after the
        // mention card's text is on screen.
        stack.onViewSwipedToLeft();
        // The first of Ann's mentions on the server must become read, and its id must match the
        // seeded mention.
        AppHarness.idleUntil(() -> standIn.mentions("ann@flag37.test").get(0).optBoolean("is_read"), 5000);
        assertEquals(mentionId, standIn.mentions("ann@flag37.test").get(0).getString("id"));
    }

    @Test
    public void aTaskWithoutATitleIsNotSentAndTheFormStays() throws Exception {
        // A title of three spaces counts as empty. Sending shows
        // create_task_title_validation_message as a toast, nothing reaches the server and
        // CreateTaskFragment stays current.
        String ws = standIn.workspace("Field", "ann@rule34.test");
        MessageActivity chat = open(AppHarness.signedIn("ann@rule34.test"), "Field");
        chat.findViewById(R.id.add_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_task).performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskFragment, 2000);
        ((EditText) chat.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.taskTitle)).setText("   ");
        shadowOf(chat).clickMenuItem(1);
        AppHarness.idleFor(() -> false, 1000);
        assertEquals(chat.getString(R.string.create_task_title_validation_message), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.tasks(ws).isEmpty());
        assertTrue(chat.getFragmentStackHandler().getCurrentFragment() instanceof CreateTaskFragment);
    }

    @Test
    public void dashboardOpensForAStoredUserWithoutAJidAndFetchesTheOwnerProfile() throws Exception {
        // The first sign-in and dashboard visit store Ann and her assigned task before the stored
        // user is altered.
        String ws = standIn.workspace("Relay", "bob@nojid.test", "ann@nojid.test");
        standIn.assignTask(ws, "bob@nojid.test", "Check the relay", "ann@nojid.test");
        dashboard(AppHarness.signedIn("ann@nojid.test"));
        AppHarness.idleFor(() -> false, 1000);
        // The stored user has lost its jid; the app starts again offline, on the Dashboard where the person left it.
        UserInfo user = UserInfoHandler.getCurrentUserInfo();
        user.setJabberId(null);
        // The change is written through a fresh DAO session. setMyInfo then runs, and
        // getCurrentUserJid reads null afterwards.
        WorkspaceApp.getInstance().getDaoMaster().newSession().getUserInfoDao().update(user);
        WorkspaceApp.getInstance().setMyInfo();
        // With Ann's channel marked down, a new WorkspaceActivity must still land on
        // DashboardFragmentTabs and reach its tasks page.
        standIn.setChannelDown("ann@nojid.test", true);
        WorkspaceActivity next = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        AppHarness.idleUntil(() -> next.getFragmentStackHandler().getCurrentFragment() instanceof DashboardFragmentTabs, 5000);
        page(next.getFragmentStackHandler().getCurrentFragment(), 1, DashboardTaskFragment.class);
        assertNull(UserInfoHandler.getCurrentUserJid());

        // Back online, opening the Dashboard again fetches the owner's profile, and the tasks are theirs again.
        standIn.setChannelDown("ann@nojid.test", false);
        // Tab 1 is selected before each dashboard call, which selects tab 0, so the dashboard is
        // entered anew each time. The first re-entry must restore Ann's jid, and the second must
        // show her task again.
        next.setFragmentTab(1);
        dashboard(next);
        AppHarness.idleUntil(() -> "ann@nojid.test".equals(UserInfoHandler.getCurrentUserJid()), 5000);
        next.setFragmentTab(1);
        DashboardTaskFragment tasks = page(dashboard(next), 1, DashboardTaskFragment.class);
        AppHarness.idleUntil(() -> AppHarness.texts(tasks.getView()).contains("Check the relay"), 5000);
    }

    /** Taps the workspace's row in the list, as the person does, and brings up the chat it starts. */
    private static MessageActivity open(WorkspaceActivity home, String title) {
        // Tab 1 of the workspace screen is the workspace list that openWorkspace looks up by
        // title.
        home.setFragmentTab(1);
        return AppHarness.openWorkspace(home, title);
    }


    private static DashboardFragmentTabs dashboard(WorkspaceActivity activity) {
        // Tab 0 is the dashboard. The cast relies on the wait having seen DashboardFragmentTabs as
        // the current fragment.
        activity.setFragmentTab(0);
        AppHarness.idleUntil(() -> activity.getFragmentStackHandler().getCurrentFragment() instanceof DashboardFragmentTabs, 5000);
        return (DashboardFragmentTabs) activity.getFragmentStackHandler().getCurrentFragment();
    }

    /** Taps the tab of a page (as the person does) and returns its fragment. */
    private static <T extends Fragment> T page(Fragment parent, int tab, Class<T> type) {
        ((TabLayout) parent.getView().findViewById(R.id.tabs_sliding)).getTabAt(tab).select();
        // tabs_sliding must be in the parent's view. TabLayout.getTabAt returns null for an index
        // past the last tab.
        return page(parent, type);
    }

    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        // The pages are child fragments of parent. The first of the wanted type in getFragments is
        // returned, and it is looked up again after the wait.
        AppHarness.idleUntil(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance), 5000);
        return type.cast(parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }
}
