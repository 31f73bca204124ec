/*
 * Keeps the local greenDAO task table in step with the server and serves filtered task lists from
 * it. Server JSON, as a batch or a single task, is parsed into Task rows, with the stored new flag
 * taken from the negated is_read value. The rows are written only while VolleyHelperClass reports
 * database access as allowed, and then the badge and hamburger counts are refreshed and EventBus
 * events are posted so screens reload. The query methods scope results either to one workspace or,
 * when no workspace is given, to tasks assigned to the current user. The fetch methods hand paging
 * bounds to VolleyHelperClass, and postTasksAsRead reports read tasks back to the server.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CreateTaskEvent;
import com.prisavik.teamwork.event.DashboardNewTaskUpdateEvent;
import com.prisavik.teamwork.event.RefreshFlagAndNew;
import com.prisavik.teamwork.event.TaskFlagEvent;
import com.prisavik.teamwork.event.UpdatedMyTasks;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.TaskDao;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.TeamDao;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHandler {

	private static Logger log = Logger.getLogger(TaskHandler.class);

	/**
	 * Parses a batch of tasks, writes them in one transaction, then refreshes counts and posts
	 * events chosen by the from string; returns at once if there is no current user jid.
	 */
	public static void taskArrayUpdate(JSONArray responseArray, String from, String wsJid) {
		String mJid;
		if((mJid = UserInfoHandler.getCurrentUserJid()) == null) return;
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		List<Task> tasks = new ArrayList<>();
		List<Task> entitiesAssNewToRead = new ArrayList<>();
		boolean isTasksBelongsToUser = false;
		try{
			// The loop also stops as soon as database access is blocked, and the later write is
			// skipped in that case, so a half-parsed batch is never stored.
			for (int i = 0, size = responseArray.length(); i < size && VolleyHelperClass.getDatabaseAccessState(); i++) {
				JSONObject entityObject = responseArray.getJSONObject(i);
                String workspaceJid = entityObject.optString("workspace_jid");
                // An item without workspace_jid falls back to the workspace passed in by the
                // caller.
                workspaceJid = (TextUtils.isEmpty(workspaceJid))?wsJid:workspaceJid;
				String isDeleted = entityObject.optString("deleted");
				// Deleted items are only skipped; no local row is removed here.
				if (TextUtils.isEmpty(isDeleted) || !isDeleted.equalsIgnoreCase("true")) {
					String entityId = entityObject.getString("id");
					String author = entityObject.getString("author");
					String published = entityObject.getString("published");
					String updated = entityObject.getString("updated");
					String title = entityObject.getString("title");
					String content = entityObject.getString("content");
					// Despite its name this holds the server's is_read value, so is_read true
					// makes the stored new flag false.
					boolean isNew = entityObject.optBoolean("is_read");
					String markedAsDoneBy = entityObject.optString("updated_by");
					JSONObject taskObject = entityObject.optJSONObject("task");
					String assignee = null;
					String dueDate = null;
					String priority = null;
					String state = null;
					if (taskObject != null) {
						assignee = taskObject.getString("owner");
						dueDate = taskObject.optString("due");
						// optString yields an empty string for a missing key and the text null for
						// a JSON null; both become an empty string, the marker the list queries
						// use for no due date.
						if (dueDate == null || dueDate.equals("null")) {
							dueDate = "";
						}
						priority = taskObject.getString("priority");
						state = taskObject.getString("state");
					}
					Task entity = new Task(null, entityId, workspaceJid, author, title, content, published, updated, markedAsDoneBy, assignee, priority, state, dueDate, (!isNew), false);
					// Set when any item in the batch is assigned to the current user; a null
					// assignee never matches.
					if (mJid.equalsIgnoreCase(assignee)) isTasksBelongsToUser = true;
					// The full task-list fetch keeps the new flag as constructed; other sources
					// apply the rule for tasks the user completed.
					if (!from.equalsIgnoreCase("From Volley get Task list")) {
						// A task both assigned to and last updated by the current user is never
						// new. If the server still had it unread, it is queued to be reported as
						// read; for example owner and updated_by both equal to the user with
						// is_read false gives new false and one queued task.
						if (!TextUtils.isEmpty(assignee) && assignee.equalsIgnoreCase(mJid) && !TextUtils.isEmpty(markedAsDoneBy) && markedAsDoneBy.equalsIgnoreCase(mJid)) {
							entity.setIsNew(false);
							if (!isNew) entitiesAssNewToRead.add(entity);
						} else {
							entity.setIsNew(!isNew);
						}
					}
					tasks.add(entity);
				}
			}
			// insertOrReplaceInTx stores the whole list in one transaction, and the badge and
			// hamburger counts are recomputed from the database only after that write.
			if (VolleyHelperClass.getDatabaseAccessState()){
				taskDao.insertOrReplaceInTx(tasks);
				WorkspaceApp workspaceApp = WorkspaceApp.getInstance();
				BadgeUtils.badgeConfig(workspaceApp, CommonUtils.getUnreadTaskMentionCount());
				workspaceApp.setHamburgerCount();
				// The read report is sent only after the local rows are written.
				if (!entitiesAssNewToRead.isEmpty()) postTasksAsRead(entitiesAssNewToRead);
			}
			// Runs even when database access is blocked.
			VolleyHelperClass.getMyPersonalDataAndUpdate(null,null,false,true);
			if (isTasksBelongsToUser) EventBus.getDefault().post(new DashboardNewTaskUpdateEvent(true));
			// The task-list source gets a CreateTaskEvent and the dashboard source gets
			// UpdatedMyTasks; any other source gets neither.
			if(from.equalsIgnoreCase("From Volley get Task list")) EventBus.getDefault().post(new CreateTaskEvent(0, true, 0, false));
			else if(from.equalsIgnoreCase("From Volley get Dashboard Task list")) EventBus.getDefault().post(new UpdatedMyTasks(true, 0));
		}catch(JSONException e){
			// A required field missing in any item throws before the write step, so nothing from
			// the batch is stored.
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one task when no row has its TaskId, otherwise updates the stored row. Then posts
	 * list, dashboard and flag events, may show an assignment notification, and reports an
	 * analytics event.
	 */
	public static void taskUpdate(JSONObject entityObject, String from, String wsJid, boolean isTaskStatusChanged) {
		try {
			TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
			String isDeleted = entityObject.optString("deleted");
			String mJid;
			if((mJid = UserInfoHandler.getCurrentUserJid()) == null) return;
			if (TextUtils.isEmpty(isDeleted) || !isDeleted.equalsIgnoreCase("true")) {
				String entityId = entityObject.getString("id");
				String author = entityObject.getString("author");
				String published = entityObject.getString("published");
				String updated = entityObject.getString("updated");
				String title = entityObject.getString("title");
				String content = entityObject.getString("content");
				boolean isNew = entityObject.optBoolean("is_read");
				String markedAsDoneBy = entityObject.optString("updated_by");
				String assignee = null;
				String dueDate = null;
				String priority = null;
				String state = null;
				JSONObject taskObject = entityObject.optJSONObject("task");
				if (taskObject != null) {
					assignee = taskObject.getString("owner");
					dueDate = taskObject.optString("due");
					if (dueDate == null || dueDate.equals("null")) {
						dueDate = "";
					}
					priority = taskObject.getString("priority");
					state = taskObject.getString("state");
				}
				Task entity = null;
				try {
					// greenDAO's unique throws when several rows match; the exception is
					// swallowed, which leaves entity null and sends the task down the insert path.
					entity = taskDao.queryBuilder().where(TaskDao.Properties.TaskId.eq(entityId)).unique();
				}catch (Exception exception){}
				if (entity == null) {
					// Unlike the batch path, the workspace always comes from the wsJid parameter
					// and never from the payload.
					Task oldTask = new Task(null, entityId, wsJid, author, title, content, published, updated, markedAsDoneBy, assignee, priority, state, dueDate, (!isNew), false);
					if (VolleyHelperClass.getDatabaseAccessState()){
						taskDao.insertOrReplace(oldTask);
					}
					// Analytics and the create event run even when the insert was skipped because
					// database access is blocked.
					NewRelicUtils.getInstance().reportCreateTask(oldTask);
					EventBus.getDefault().post(new CreateTaskEvent(0, true, 0, true));
					if (mJid.equalsIgnoreCase(assignee)) {
						EventBus.getDefault().post(new DashboardNewTaskUpdateEvent(true));
						// The assignment notification is shown only for new tasks that someone
						// else assigned to the user, and only when the source is the create event.
						if (!mJid.equalsIgnoreCase(author) && from.equalsIgnoreCase("Create Task Event")) {
							GCMNotificationHelperClass.showTaskAssignedNotification(oldTask);
						}
					}
				} else {
					boolean isAssigneeChanged = false;
					// The update is applied when CommonUtils.isDateTimeInSequence accepts the
					// stored and incoming update times, or when the stored new flag equals the raw
					// is_read value. Otherwise only event code 2 is posted and the row stays as it
					// was.
					if(CommonUtils.isDateTimeInSequence(entity.getUpdatedDate(), updated) || entity.getIsNew() == isNew){
						entity.setAuthor(author);
						entity.setTitle(title);
						entity.setContent(content);
						entity.setPriority(priority);
						entity.setState(state);
						// The change is detected before the assignee is overwritten;
						// TextUtils.equals treats two nulls as equal.
						if(!TextUtils.equals(entity.getAssignee(), assignee)) isAssigneeChanged = true;
						entity.setAssignee(assignee);
						entity.setDueDate(dueDate);
						entity.setPublishedDate(published);
						entity.setUpdatedDate(updated);
						// The stored workspace is replaced by the parameter, whatever it was
						// before.
						entity.setWsJid(wsJid);
						entity.setUpdatedBy(markedAsDoneBy);
						// Same completed-by-user rule as the batch path, except that the read
						// report goes out at once for this single task.
						if (!from.equalsIgnoreCase("From Volley get Task list")) {
							if (!TextUtils.isEmpty(assignee) && assignee.equalsIgnoreCase(mJid) && !TextUtils.isEmpty(markedAsDoneBy) && markedAsDoneBy.equalsIgnoreCase(mJid)) {
								entity.setIsNew(false);
								if (!isNew) {
									List<Task> entities = new ArrayList<>();
									entities.add(entity);
									postTasksAsRead(entities);
								}
							} else {
								entity.setIsNew(!isNew);
							}
						}
						if (VolleyHelperClass.getDatabaseAccessState()){
							// update writes by the primary key of the row found above, so only
							// that row changes.
							taskDao.update(entity);
							EventBus.getDefault().post(new CreateTaskEvent(1, true, 0, state, true));
							if (mJid.equalsIgnoreCase(assignee)) {
								// Notifies only when the assignee changed to the current user and
								// the source is a create or update event.
								if (isAssigneeChanged && (from.equalsIgnoreCase("Create Task Event") || from.equalsIgnoreCase("Update Task Event"))) {
									GCMNotificationHelperClass.showTaskAssignedNotification(entity);
								}
								if(markedAsDoneBy != null && !mJid.equalsIgnoreCase(markedAsDoneBy)) {
									EventBus.getDefault().post(new DashboardNewTaskUpdateEvent(true));
								}
							}
						}
						// A status change counts as a reopen for any state other than closed,
						// including null, and as a completion when the state is closed; any other
						// change is reported as an edit. Reporting happens even if the database
						// write was skipped.
						if (isTaskStatusChanged) {
							if (!"closed".equalsIgnoreCase(state)) {
								NewRelicUtils.getInstance().reportReopenTask(entity, from);
							} else {
								NewRelicUtils.getInstance().reportCompleteTask(entity, from);
							}
						} else {
							NewRelicUtils.getInstance().reportEditTask(entity);
						}
					}else{
						EventBus.getDefault().post(new CreateTaskEvent(2, true, 0, state));
					}


				}
				// Runs for both the insert and update paths, even when a stale update was ignored.
				// The first variant is for a task last updated by someone else, the second for one
				// updated by the user, and the third otherwise.
				if (mJid.equalsIgnoreCase(assignee) && (from.equalsIgnoreCase("Update Task Event") || from.equalsIgnoreCase("Create Task Event"))) {
					if(markedAsDoneBy != null && !mJid.equalsIgnoreCase(markedAsDoneBy)){
						EventBus.getDefault().post(new RefreshFlagAndNew(true, false, false, true, false));
					}else if(markedAsDoneBy != null && mJid.equalsIgnoreCase(markedAsDoneBy)){
						EventBus.getDefault().post(new RefreshFlagAndNew(false, false, true, true, false));
					}else{
						EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, true, false));
					}
				}
				if (VolleyHelperClass.getDatabaseAccessState()){
					WorkspaceApp workspaceApp = WorkspaceApp.getInstance();
					BadgeUtils.badgeConfig(workspaceApp, CommonUtils.getUnreadTaskMentionCount());
					workspaceApp.setHamburgerCount();
				}
				log.debug("Task Update from : "+from+" resp : "+dueDate+" "+state+" "+priority+" ");
			}
		} catch (JSONException e) {
			log.debug("Unable to parse", e);
		}
	}

	/**
	 * Returns null when no row matches; several matching rows make unique throw.
	 */
	public static Task getTaskFromId(String taskId) {
		return WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao().queryBuilder().where(TaskDao.Properties.TaskId.eq(taskId)).unique();
	}

	/**
	 * Returns open tasks that have a due date, ordered by due date ascending and then by update
	 * time descending, followed by open tasks without a due date, newest first. Without a
	 * workspace it lists tasks assigned to the owner and, as a side effect, deletes local tasks
	 * whose workspace has no Team row.
	 */
	private static List<Task> getAllTaskList(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks;
		if(selectedWsId != null){
			// Due and update dates are stored as strings, so ordering is by text comparison.
			tasks = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.State.eq("open"),TaskDao.Properties.DueDate.notEq("")).orderAsc(TaskDao.Properties.DueDate).orderDesc(TaskDao.Properties.UpdatedDate).distinct().list();
			List<Task> tasksByUpdatedOnOnly = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.State.eq("open"),TaskDao.Properties.DueDate.eq("")).orderDesc(TaskDao.Properties.UpdatedDate).list();
			tasks.addAll(tasksByUpdatedOnOnly);
		}else if(WorkspaceApp.getInstance().getMyInfo() == null || WorkspaceApp.getInstance().getMyInfo().getJabberId() == null){
			// No task is the owner's until owner info and its jid are available.
			tasks = new ArrayList<>();
		}else{
			tasks = taskDao.queryBuilder().where( TaskDao.Properties.State.eq("open"),TaskDao.Properties.Assignee.eq(WorkspaceApp.getInstance().getMyInfo().getJabberId()), TaskDao.Properties.DueDate.notEq("")).orderAsc(TaskDao.Properties.DueDate).orderDesc(TaskDao.Properties.UpdatedDate).distinct().list();
			List<Task> tasksByUpdatedOnOnly = taskDao.queryBuilder().where(TaskDao.Properties.Assignee.eq(WorkspaceApp.getInstance().getMyInfo().getJabberId()),TaskDao.Properties.State.eq("open"),TaskDao.Properties.DueDate.eq("")).orderDesc(TaskDao.Properties.UpdatedDate).list();
			tasks.addAll(tasksByUpdatedOnOnly);
			TeamDao teamDao = daoSession.getTeamDao();
			List<String> allTeamJids = new ArrayList<>();
			Set<String> workspaceIdSet = new HashSet<>();
			for(Task task : tasks){
				workspaceIdSet.add(task.getWsJid());
			}
			List<Team> workspaceList = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.in(workspaceIdSet)).list();

			// Tasks of workspaces no longer stored locally are deleted
			if(workspaceList.size() < workspaceIdSet.size()){
				for(String workspaceId : workspaceIdSet){
					boolean contains = false;
					for(Team workspaceDetail : workspaceList) {
						if(workspaceDetail.getWsJid().equalsIgnoreCase(workspaceId)){
							contains = true;
							break;
						}
					}
					if(!contains){
						allTeamJids.add(workspaceId);
					}
				}
				// The delete takes all stored tasks of those workspaces, not only the open ones
				// assigned to the owner.
				List<Task> tasksTobeRemoved = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.in(allTeamJids)).list();
				taskDao.deleteInTx(tasksTobeRemoved);
				tasks.removeAll(tasksTobeRemoved);
			}
		}
		return tasks;
	}
	/**
	 * Lists closed tasks, newest update first, for one workspace or for those assigned to the
	 * current user.
	 */
	public static List<Task> getAllCompletedTasks(String selectedWsId){
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		List<Task> tasks;
		if(selectedWsId != null){
			tasks = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.State.eq("closed")).orderDesc(TaskDao.Properties.UpdatedDate).list();
		}else{
			String jabberId = UserInfoHandler.getCurrentUserJid();
			tasks = taskDao.queryBuilder().where(TaskDao.Properties.Assignee.eq(jabberId),TaskDao.Properties.State.eq("closed")).orderDesc(TaskDao.Properties.UpdatedDate).list();
		}
		return tasks;
	}

	/**
	 * Requests the first page with both date bounds null, using the workspace endpoint when a
	 * workspace is given and the dashboard endpoint otherwise.
	 */
	public static void getInitialTasks(String selectedWsId, boolean isUservisibiltyEvant, String for_which){
		if(selectedWsId != null){
			VolleyHelperClass.getWorkSpaceTasks(selectedWsId, isUservisibiltyEvant, null,null, for_which);
		}else{
			VolleyHelperClass.getTasksDashboard(null,null, for_which);
		}
	}

	/**
	 * Requests older tasks by passing the date as the second bound.
	 */
	public static void getPreviousTasks(String selectedWsId, boolean isUservisibiltyEvant, String previous_last_updated_date, String for_which){
		if(selectedWsId != null){
			VolleyHelperClass.getWorkSpaceTasks(selectedWsId, isUservisibiltyEvant, null,previous_last_updated_date, for_which);
		}else{
			VolleyHelperClass.getTasksDashboard(null, previous_last_updated_date, for_which);
		}
	}

	/**
	 * Returns a TaskId, not a date: the id of the open task with the earliest UpdatedDate in
	 * scope, or null when there is none.
	 */
	public static String getLastTaskFromDbUpdatedDate(String selectedWsId){
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		Task task = null;
		if(selectedWsId != null){
			List<Task> workspaceTasks = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.State.eq("open")).orderAsc(TaskDao.Properties.UpdatedDate).list();
			if(!workspaceTasks.isEmpty())
				task = workspaceTasks.get(0);
		}else{
			String jabberId = UserInfoHandler.getCurrentUserJid();
			List<Task> workspaceTasks = taskDao.queryBuilder().where(TaskDao.Properties.Assignee.eq(jabberId),TaskDao.Properties.State.eq("open")).orderAsc(TaskDao.Properties.UpdatedDate).list();
			if(!workspaceTasks.isEmpty())
				task = workspaceTasks.get(0);
		}
		return (task == null)?null:task.getTaskId();
	}
	/**
	 * The workspace path ignores last_updated_date; only the dashboard request passes it, as the
	 * first bound.
	 */
	public static void getUpdatedPresentTasks(String selectedWsId, boolean isUservisibiltyEvant, String last_updated_date, String for_which){
		if(selectedWsId != null){
			VolleyHelperClass.getWorkSpaceTasks(selectedWsId, isUservisibiltyEvant, null,null, for_which);
		}else{
			VolleyHelperClass.getTasksDashboard(last_updated_date, null, for_which);
		}
	}

	/**
	 * Expects a stored task with this id. Flagging also clears its new state, and the change is
	 * local only.
	 */
	public static void markTaskFlagged(String taskId){
		Task task = getTaskFromId(taskId);
		task.setFlag(true);
		task.setIsNew(false);
		updateTaskFields(task);
		EventBus.getDefault().post(new TaskFlagEvent(true));
	}
	/**
	 * Each task is written on its own and nothing is sent to the server; only dashboard callers
	 * trigger the refresh event.
	 */
	public static void markAllTasksRead(List<Task> taskList, boolean isFromDashboard){
		for(Task task : taskList){
			task.setIsNew(false);
			updateTaskFields(task);
		}
		if(isFromDashboard){
			EventBus.getDefault().post(new RefreshFlagAndNew(false, true, false, true, false));
		}

	}

	/**
	 * update matches on the row's primary key, so the task must come from the database.
	 */
	private static void updateTaskFields(Task task) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		taskDao.update(task);
	}

	/**
	 * Makes the given ids exactly the flagged set in the workspace. For example, local tasks t1,
	 * t2, t3 with the list [t2, t9] leave t2 flagged and t1 and t3 cleared, while t9 is ignored
	 * because it has no local row.
	 */
	public static void updateFlagsForWorkspace(List<String> tasksIdsToSetAsFlag, String wsJid) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		QueryBuilder<Task> queryBuilder = taskDao.queryBuilder();
		// The built query is discarded, but the condition stays on the builder, so list below
		// still applies it.
		queryBuilder.where(TaskDao.Properties.WsJid.eq(wsJid)).build();
		List<Task> tasks = queryBuilder.list();
		for(Task task : tasks){
			if(tasksIdsToSetAsFlag.contains(task.getTaskId())){
				task.setFlag(true);
			}else{
				task.setFlag(false);
			}
		}
		taskDao.insertOrReplaceInTx(tasks);
		EventBus.getDefault().post(new TaskFlagEvent(true));
	}

	/**
	 * Clears the flag on every flagged task outside the given workspaces and leaves the others
	 * untouched.
	 */
	public static void updateFlagForOtherWorkspace(List<String> mappedWorkspaceIdList) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		QueryBuilder<Task> queryBuilder = taskDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(TaskDao.Properties.Flag.eq(true),TaskDao.Properties.WsJid.notIn(mappedWorkspaceIdList))).build();
		List<Task> tasks = queryBuilder.list();
		for(Task task : tasks){
			task.setFlag(false);
		}
		taskDao.insertOrReplaceInTx(tasks);
		EventBus.getDefault().post(new RefreshFlagAndNew(false, false, true, true, false));
		EventBus.getDefault().post(new TaskFlagEvent(true));
	}

	/**
	 * Returns new open tasks assigned to the owner, oldest update first, or null when owner data
	 * is missing.
	 */
	public static List<Task> getNewTasksBelongsToUser() {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		if(WorkspaceApp.getInstance().getMyInfo() == null){
			log.debug("Owner account missing, relogin needed");
			WorkspaceApp workspaceApp = WorkspaceApp.getInstance();
			// Database access is blocked first so other handlers stop writing before the badge and
			// local data are cleared.
			VolleyHelperClass.blockDatabaseAccess();
			BadgeUtils.clearBadge(workspaceApp);
			CommonUtils.dataClear();
			// Schedule a relaunch of the app, then kill the process
			Intent mStartActivity = workspaceApp.getPackageManager().getLaunchIntentForPackage(workspaceApp.getPackageName());
			int mPendingIntentId = 123456;
			// FLAG_CANCEL_CURRENT replaces any pending intent with the same request code.
			PendingIntent mPendingIntent = PendingIntent.getActivity(workspaceApp, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) workspaceApp.getSystemService(Context.ALARM_SERVICE);
			// The alarm launches the app again about 100 ms later; System.exit never returns
			// normally, so the return below is not reached.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
			System.exit(0);
			return null;
		}else if(WorkspaceApp.getInstance().getMyInfo().getJabberId() == null){
			log.debug("Owner jid missing, need owner profile");
			// Starts an owner profile fetch and returns null, so callers must handle a null list.
			VolleyHelperClass.getOwnerProfile();
			return null;
		}else
			return taskDao.queryBuilder().where(TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.State.eq("open"), TaskDao.Properties.Assignee.eq(WorkspaceApp.getInstance().getMyInfo().getJabberId())).orderAsc(TaskDao.Properties.UpdatedDate).list();
	}

	public static List<Task> getNewTasksForWorkspace(String workspaceId) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		String jabberId = UserInfoHandler.getCurrentUserJid();
		// Lists new open tasks in one workspace that are assigned to the current user, oldest
		// update first.
		return taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(workspaceId), TaskDao.Properties.Assignee.eq(jabberId),TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.State.eq("open")).distinct().orderAsc(TaskDao.Properties.UpdatedDate).list();
	}

	/**
	 * Filter 0 is high priority, 1 is new, 2 is overdue and 3 is flagged, while 4 or any other
	 * value lists all tasks. An empty workspace means user scope in every case.
	 */
	public static List<Task> getSelectedFilterList(String wsJid, int selectedTaskFilter){
		List<Task> tasks;
		switch (selectedTaskFilter){
			case 0:
				tasks = getHighPriorityTask(wsJid);
				break;
			case 1:
				tasks = getNewTask(wsJid);
				break;
			case 2:
				tasks = getOverdueTask(wsJid);
				break;
			case 3:
				tasks = getFlaggedTask(wsJid);
				break;
			case 4:
			default :
				tasks = getAllTaskList(TextUtils.isEmpty(wsJid)?null:wsJid);
				break;
		}
		return tasks;
	}

	/**
	 * Lists open high-priority tasks in the workspace, or those assigned to the user, oldest
	 * update first.
	 */
	private static List<Task> getHighPriorityTask(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks;
		QueryBuilder<Task> taskQueryBuilder = taskDao.queryBuilder();
		if(!TextUtils.isEmpty(selectedWsId)){
			taskQueryBuilder.where(TaskDao.Properties.WsJid.eq(selectedWsId),TaskDao.Properties.Priority.eq("high"), TaskDao.Properties.State.eq("open"));
		}else{
			taskQueryBuilder.where(TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid()),TaskDao.Properties.Priority.eq("high"), TaskDao.Properties.State.eq("open"));
		}
		tasks =	taskQueryBuilder.distinct().orderAsc(TaskDao.Properties.UpdatedDate).list();

		for(Task task : tasks){
			log.debug("Task name "+task.getTitle());
		}
		return tasks;
	}

	/**
	 * In workspace scope this includes new tasks of every assignee, unlike
	 * getNewTasksForWorkspace.
	 */
	private static List<Task> getNewTask(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks;
		QueryBuilder<Task> taskQueryBuilder = taskDao.queryBuilder();
		if(!TextUtils.isEmpty(selectedWsId)){
			taskQueryBuilder.where(TaskDao.Properties.WsJid.eq(selectedWsId),TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.State.eq("open"));
		}else{
			taskQueryBuilder.where(TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid()),TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.State.eq("open"));
		}
		tasks =	taskQueryBuilder.distinct().orderAsc(TaskDao.Properties.UpdatedDate).list();
		return tasks;
	}

	/**
	 * Returns null for an unknown workspace. Otherwise it lists the user's new tasks whose
	 * UpdatedDate text compares at or after the workspace's last-read value.
	 */
	static List<Task> getAllTaskBeforeLastReadId(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		Team workspaceFromId = WorkspaceTeamHandler.getWorkspaceFromId(selectedWsId);
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks = null;
		if(workspaceFromId != null){
			tasks = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid()),TaskDao.Properties.UpdatedDate.ge(workspaceFromId.getWsLastReadId())).orderAsc(TaskDao.Properties.UpdatedDate).list();
		}
		return tasks;
	}
	/**
	 * Only sends the read report; local rows keep their new flag here.
	 */
	public static void markAllTaskAsReadForWs(String selectedWsId) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasksList = taskDao.queryBuilder().where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid())).orderAsc(TaskDao.Properties.UpdatedDate).list();
		if(tasksList != null && tasksList.size() != 0){
			postTasksAsRead(tasksList);
		}
	}
	/**
	 * Overdue means open with a due date at or before now, tasks due exactly now included.
	 */
	private static List<Task> getOverdueTask(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks;
		QueryBuilder<Task> taskQueryBuilder = taskDao.queryBuilder();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		// The current time is formatted with the device locale and a numeric zone offset, and
		// stored due strings are compared to it as text.
		String currentDateTime = format.format(calendar.getTime());
		if(!TextUtils.isEmpty(selectedWsId)){
			taskQueryBuilder.where(TaskDao.Properties.WsJid.eq(selectedWsId), TaskDao.Properties.DueDate.notEq(""), TaskDao.Properties.DueDate.le(currentDateTime), TaskDao.Properties.State.eq("open"));
		}else{
			taskQueryBuilder.where(TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid()), TaskDao.Properties.DueDate.notEq(""), TaskDao.Properties.DueDate.le(currentDateTime), TaskDao.Properties.State.eq("open"));
		}
		tasks =	taskQueryBuilder.distinct().orderAsc(TaskDao.Properties.UpdatedDate).list();
		for(Task task : tasks){
			log.debug("Task name "+task.getDueDate());
		}
		return tasks;
	}

	/**
	 * Lists open flagged tasks in the workspace, or those assigned to the user, oldest update
	 * first.
	 */
	private static List<Task> getFlaggedTask(String selectedWsId){
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TaskDao taskDao = daoSession.getTaskDao();
		List<Task> tasks;
		QueryBuilder<Task> taskQueryBuilder = taskDao.queryBuilder();
		if(!TextUtils.isEmpty(selectedWsId)){
			taskQueryBuilder.where(TaskDao.Properties.WsJid.eq(selectedWsId),TaskDao.Properties.Flag.eq(true), TaskDao.Properties.State.eq("open"));
		}else{
			taskQueryBuilder.where(TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid()),TaskDao.Properties.Flag.eq(true), TaskDao.Properties.State.eq("open"));
		}
		tasks =	taskQueryBuilder.distinct().orderAsc(TaskDao.Properties.UpdatedDate).list();
		for(Task task : tasks){
			log.debug("Task name "+task.getDueDate());
		}
		return tasks;
	}

	/**
	 * Clears the new flag of one stored task and refreshes counts and screens; does nothing when
	 * the id is unknown.
	 */
	public static void updateTaskFromPollEvent(String taskId) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		Task task = taskDao.queryBuilder().where(TaskDao.Properties.TaskId.eq(taskId)).unique();
		if(task != null){
			task.setIsNew(false);
			taskDao.update(task);
			WorkspaceApp workspaceApp = WorkspaceApp.getInstance();
			BadgeUtils.badgeConfig(workspaceApp, CommonUtils.getUnreadTaskMentionCount());
			workspaceApp.setHamburgerCount();
			EventBus.getDefault().post(new UpdatedMyTasks(true, 0));
			EventBus.getDefault().post(new RefreshFlagAndNew(false, false, false, true, false));
		}
	}

	/**
	 * Sends a body of the form tasks, an array of workspace_id and task_id pairs, and leaves local
	 * rows unchanged; an empty list still sends an empty array.
	 */
	public static void postTasksAsRead(List<Task> tasks){
		JSONObject requestObject = new JSONObject();
		JSONArray tasksArray = new JSONArray();
		try {
			for(Task task : tasks) {
				JSONObject taskJson = new JSONObject();
				taskJson.put("workspace_id", task.getWsJid());
				taskJson.put("task_id", task.getTaskId());
				tasksArray.put(taskJson);
			}
			requestObject.put("tasks", tasksArray);
			VolleyHelperClass.markMyTasksAsRead(requestObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only new, open tasks of the workspace that are assigned to the current user; every
	 * other task stays.
	 */
	public static void removeTasksFromWorkspace(String teamJid) {
		TaskDao taskDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
		List<Task> tasksToBeRemoved = taskDao.queryBuilder().where(TaskDao.Properties.IsNew.eq(true), TaskDao.Properties.WsJid.eq(teamJid), TaskDao.Properties.State.eq("open"), TaskDao.Properties.Assignee.eq(UserInfoHandler.getCurrentUserJid())).list();
		taskDao.deleteInTx(tasksToBeRemoved);
	}
}
