package com.prisavik.teamwork.ResponseHandlers;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.datamodel.ConferenceDetail;
import com.prisavik.teamwork.event.MessageDeleteEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.event.MessagePostEvent;
import com.prisavik.teamwork.event.MessageUpdateEvent;
import com.prisavik.teamwork.event.NewMessageEvent;
import com.prisavik.teamwork.event.WorkspaceFieldsUpdateEvent;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.File;
import com.prisavik.teamwork.schema.FileDao;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.MessageDao;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.schema.TeamDao;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a list of all handlers for messages
 */
public class MessagesHandler {

	private static Logger log = Logger.getLogger(MessagesHandler.class);

	/**
	 * This is called to update the message table on message sync
	 */
	public static void updateMessages(JSONArray messageArray, String source, String wsJid) {
		Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
		if (team == null) {
			return;
		}
		try {
			DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
			MessageDao messageDao = daoSession.getMessageDao();

			/*
			 * Iterate through all messages and add to message table
			 */
			List<Message> messages = new ArrayList<>();
			List<Reaction> collectedReactions = new ArrayList<>();
			for (int i = 0; VolleyHelperClass.getDatabaseAccessState()
					&& i < messageArray.length(); i++) {
				JSONObject jsonObject = messageArray.getJSONObject(i);
				boolean msgDeleted = jsonObject.optBoolean("deleted");
				String messageId = jsonObject.getString("id");
				String sender = jsonObject.getString("author");
				String replyToId = jsonObject.optString("in_reply_to");

				if (replyToId.equals("")) {
					replyToId = null;
				}

				String published = jsonObject.getString("published");
				String updated = jsonObject.optString("updated");
				if (TextUtils.isEmpty(updated) || updated.equalsIgnoreCase("null")) {
					updated = published;
				}

				if (TextUtils.isEmpty(published) || published.equalsIgnoreCase("null")) {
					published = updated;
				}

				String title = jsonObject.optString("title");

				String content = null;
				if (!jsonObject.isNull("content")) {
					content = jsonObject.optString("content");

				}

				// Storing the reaction activity
				JSONArray reactionsForMessage = jsonObject.optJSONArray("reactions");
				if (reactionsForMessage != null && reactionsForMessage.length() > 0) {
					collectedReactions.addAll(getReactionsForMsgId(messageId, reactionsForMessage));
				}

				String activity = null;
				JSONObject activityObject = jsonObject.optJSONObject("subscription_activity");
				if (activityObject != null) {
					// Getting activity from subscription_activity
					activity = "subscription_activity";

					/*
					 * Subscription activity means user joined/left or was added/removed.
					 * Appending the user name and activity to form the message.
					 */
					content = activityObject.getString("activity");
					switch (content) {
						case "joined":
							content = "Joined";
							break;
						case "left":
							content = "Left";
							break;
						case "was_added":
						case "was_removed":
							content = content.replaceAll("_", " ");
							String userId = activityObject.getString("user_id").toLowerCase();
							String username = ContactHandler.getUserName(userId);
							content = "<a href=\"jid:" + userId + "\">" + username + "</a>" + " " + content;
					}
				}

				String conferenceJson = null;
				int vendorId = -1;
				JSONObject conferenceActivityObject = jsonObject.optJSONObject("conference_activity");
				if (conferenceActivityObject != null) {
					// Getting activity from conference_activity
					activity = "conference_activity";

					JSONObject conference = conferenceActivityObject.optJSONObject("conference");
					vendorId = Integer.valueOf(conference.optString("vendor_id", "0")); // Default to 0
					conferenceJson = (conference instanceof JSONObject)?JSONObjectInstrumentation.toString(conference):conference.toString();
				}

				JSONObject wsActivity = jsonObject.optJSONObject("workspace_activity");
				if (null != wsActivity) {
					String wsActivityJson = wsActivity.getString("activity");
					if (!TextUtils.isEmpty(wsActivityJson) && wsActivityJson.equalsIgnoreCase("meta_searchable_false")) {
						activity = "meta_searchable_false";
					}
				}

				/*
				 * File activity.
				 */
				String fileId = null, fileName = null, fileExt = null, fileMime = null, fileSize = null;
				JSONObject fileActivityObject = jsonObject.optJSONObject("file_activity");
				if (fileActivityObject != null) {
					fileId = fileActivityObject.getString("id");
					fileName = fileActivityObject.getString("file_name");
					fileExt = fileActivityObject.getString("file_extension");
					fileMime = fileActivityObject.getString("mime_type");
					fileSize = fileActivityObject.getString("file_size");
				}

				/*
				 * Task activity.
				 */
				String taskId = null, taskTitle = null, taskDisc = null, taskCreBy = null, taskCreTime = null
						, taskUptTime = null, taskUptBy = null, taskPrio = null
						, taskState = null, taskOwner = null, taskDue = null;

				JSONObject taskActivityObject = jsonObject.optJSONObject("task_activity");
				if (taskActivityObject != null) {
					taskId = taskActivityObject.getString("id");
					taskDisc = taskActivityObject.getString("description");
					taskTitle = taskActivityObject.getString("title");
					taskPrio = taskActivityObject.getString("priority");
					taskState = taskActivityObject.getString("state");
					taskOwner = taskActivityObject.getString("owner");
					taskCreTime = taskActivityObject.getString("created_time");
					taskUptTime = taskActivityObject.optString("updated_time");
					taskCreBy = taskActivityObject.getString("created_by");
					taskDue = taskActivityObject.optString("due");
					if (taskDue == null || taskDue.equals("null")) {
						taskDue = "";
					}
					taskUptBy = taskActivityObject.optString("updated_by");
				}

				Message newMessage = new Message(null, messageId, wsJid, sender,
						title, content, published, updated, msgDeleted,
						fileId, fileName, fileExt, fileMime, fileSize,
						taskId, taskCreBy, taskTitle, taskDisc, taskCreTime, taskUptTime, taskUptBy,
						taskPrio, taskOwner, taskState, taskDue, false, true, replyToId, activity,
						conferenceJson, vendorId);
				messages.add(newMessage);
			}

			/*
			 * Bulk insert the messages in a single transaction.
			 */
			if (!messages.isEmpty() && VolleyHelperClass.getDatabaseAccessState()) {
				messageDao.insertOrReplaceInTx(messages);
				log.debug("Adding messages for " + team.getWsTitle());
				List<Message> lstMsgs = getMessagesAfterLastReadId(team.getWsLastReadId());
				if (lstMsgs != null) {
					int subscriptionMsgCount = 0;
					for (Message message : lstMsgs) {
						if (TextUtils.isEmpty(message.getActivity())) {
							continue;
						}

						if (message.getActivity().equalsIgnoreCase("subscription_activity")) {
							subscriptionMsgCount++;
						}
					}

					team.setWsUnreadCount(lstMsgs.size() - subscriptionMsgCount);
					WorkspaceTeamHandler.updateWorkspaceFields(team, source);

					/**
					 * During the batch processing of messages if we met a message that is deleted
					 * Then we can delete the @mentions and update the last read msg information
					 */
					List<Message> msgsForAtMentions = new ArrayList<>();
					for (Message message : lstMsgs) {
						if (message.getMsgDeleted()) {
							msgsForAtMentions.add(message);
						}
					}
					if (!msgsForAtMentions.isEmpty()) {
						for (Message message : msgsForAtMentions) {
							AtMentionsHandler.deleteAtMention(message.getMessageId());
							updateLastReadMessageForWs(message);
						}
						EventBus.getDefault().post(new WorkspaceFieldsUpdateEvent(false, wsJid));
					}
				}
				BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
				WorkspaceApp.getInstance().setHamburgerCount();
			}

			// Storing the reaction activity
			if (!collectedReactions.isEmpty() && VolleyHelperClass.getDatabaseAccessState()) {
				ReactionHandler.addReactions(messages, collectedReactions, wsJid);
			}

			daoSession.clear();
		} catch (JSONException | NumberFormatException e) {
			log.error("Unable to update messages for ws " + team.getWsTitle() + e);
		}
	}

	/**
	 * Returns Reaction objects associated with the reactions of a particular message.
	 *
	 * @param messageId          Id of the message to which these reactions belong to
	 * @param reactionsForMessage the JSONArray representing all the reactions for that message
	 * @return A list of Reaction objects
	 */
	private static List<Reaction> getReactionsForMsgId(String messageId,
	                                                   JSONArray reactionsForMessage) {
		List<Reaction> reactions = new ArrayList<>();
		for (int i = 0; i < reactionsForMessage.length(); ++i) {
			try {
				JSONObject reactionObject = reactionsForMessage.getJSONObject(i);
				String senderId = reactionObject.getString("user_id");
				String reactionType = reactionObject.getString("reaction_type");
				if (!TextUtils.isEmpty(reactionType)) {
					reactions.add(new Reaction(null, messageId, senderId, reactionType));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reactions;
	}

	/**
	 * This is called for single message update such as a new message or
	 * updating a title
	 */
	public static void updateMessage(JSONObject jsonObject, String source, String wsJid) {
		if (WorkspaceTeamHandler.getWorkspaceFromId(wsJid) == null) {
			return;
		}
		try {
			DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
			MessageDao messageDao = daoSession.getMessageDao();
			boolean msgDeleted = jsonObject.optBoolean("deleted");
			String messageId = jsonObject.getString("id");
			String sender = jsonObject.getString("author");
			String published = jsonObject.getString("published");
			String replyToId = jsonObject.optString("in_reply_to");
			if (replyToId.equals("")) {
				replyToId = null;
			}

			if (replyToId != null) {
				Message replyToMessage = MessagesHandler.getMessageFromId(replyToId);
				if (replyToMessage == null) {
					// Fetch it
					VolleyHelperClass.getMessageContent(wsJid, true, replyToId);
					VolleyHelperClass.getWorkSpaceMessages(wsJid, true, replyToId,
							null, true, "");
				}
			}


			String updated = jsonObject.optString("updated");

			if (TextUtils.isEmpty(updated) || updated.equalsIgnoreCase("null")) {
				updated = published;
			}

			if (TextUtils.isEmpty(published) || published.equalsIgnoreCase("null")) {
				published = updated;
			}

			String title = jsonObject.optString("title");

			String content = null;
			if (!jsonObject.isNull("content")) {
				content = jsonObject.optString("content");

			}

			String activity = null;
			JSONObject activityObject = jsonObject.optJSONObject("subscription_activity");
			if (activityObject != null) {
				// Getting activity from subscription_activity
				activity = "subscription_activity";

				/*
				 * Subscription activity means user joined/left or was added/removed.
				 * Appending the user name and activity to form the message.
				 */
				content = activityObject.getString("activity");
				switch (content) {
					case "joined":
						content = "Joined";
						break;
					case "left":
						content = "Left";
						break;

					case "was_added":
					case "was_removed":
						content = content.replaceAll("_", " ");
						String userId = activityObject.getString("user_id").toLowerCase();
						String username = ContactHandler.getUserName(userId);
						content = "<a href=\"jid:" + userId + "\">" + username + "</a>" + " " + content;
				}
				log.debug("SubscriptionActivity " + content);
			}

			String conferenceJson = null;
			int vendorId = -1;
			JSONObject conferenceActivityObject = jsonObject.optJSONObject("conference_activity");
			if (conferenceActivityObject != null) {
				// Getting activity from conference_activity
				activity = "conference_activity";

				JSONObject conference = conferenceActivityObject.optJSONObject("conference");
				vendorId = Integer.valueOf(conference.optString("vendor_id", "0")); // Default to 0
				conferenceJson = (conference instanceof JSONObject)?JSONObjectInstrumentation.toString(conference):conference.toString();
			}

			JSONObject wsActivity = jsonObject.optJSONObject("workspace_activity");
			if (null != wsActivity) {
				String wsActivityJson = wsActivity.getString("activity");
				if (!TextUtils.isEmpty(wsActivityJson) && wsActivityJson.equalsIgnoreCase("meta_searchable_false")) {
					activity = "meta_searchable_false";
				}
			}

			/*
			 * File activity.
			 */
			String fileId = null, fileName = null, fileExt = null, fileMime = null, fileSize = null;
			JSONObject fileActivityObject = jsonObject.optJSONObject("file_activity");
			if (fileActivityObject != null) {
				fileId = fileActivityObject.getString("id");
				fileName = fileActivityObject.getString("file_name");
				fileExt = fileActivityObject.getString("file_extension");
				fileMime = fileActivityObject.getString("mime_type");
				fileSize = fileActivityObject.getString("file_size");
			}

			/*
			 * Task activity.
			 */
			String taskId = null, taskTitle = null, taskDisc = null, taskCreBy = null, taskCreTime = null
					, taskUptTime = null, taskUptBy = null, taskPrio = null
					, taskState = null, taskOwner = null, taskDue = null;

			JSONObject taskActivityObject = jsonObject.optJSONObject("task_activity");
			if (taskActivityObject != null) {
				taskId = taskActivityObject.getString("id");
				taskDisc = taskActivityObject.getString("description");
				taskTitle = taskActivityObject.getString("title");
				taskPrio = taskActivityObject.getString("priority");
				taskState = taskActivityObject.getString("state");
				taskOwner = taskActivityObject.getString("owner");
				taskCreTime = taskActivityObject.getString("created_time");
				taskUptTime = taskActivityObject.optString("updated_time");
				taskCreBy = taskActivityObject.getString("created_by");
				taskDue = taskActivityObject.optString("due");
				if (taskDue == null || taskDue.equals("null")) {
					taskDue = "";
				}
				taskUptBy = taskActivityObject.optString("updated_by");
			}

			Message message = null;
			try {
				message = messageDao.queryBuilder()
						.where(MessageDao.Properties.MessageId.eq(messageId)).unique();
			} catch (Exception e) {
				log.error("getWorkSpaceMessages:" + e);
			}

			if (message == null) {
				message = new Message(null, messageId, wsJid, sender,
						title, content, published, updated, msgDeleted,
						fileId, fileName, fileExt, fileMime, fileSize,
						taskId, taskCreBy, taskTitle, taskDisc, taskCreTime, taskUptTime, taskUptBy,
						taskPrio, taskOwner, taskState, taskDue, false, true, replyToId, activity,
						conferenceJson, vendorId);
				if (VolleyHelperClass.getDatabaseAccessState()) {
					try {
						messageDao.insertOrReplace(message);
					}catch (SQLiteException e) {
						// The database could not be written; skip this message
						return;
					}

					if (source.equalsIgnoreCase("GCM postMessage")) {
						EventBus.getDefault().post(new NewMessageEvent(wsJid, messageId, sender));
						EventBus.getDefault().post(new MessagePostEvent(true, 1, true));
					}

					Team team = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
					if (team != null) {
						List<Message> lstMsgs = getMessagesAfterLastReadId(team.getWsLastReadId());
						if (lstMsgs != null || msgDeleted) {
							if (source.equalsIgnoreCase("GCM postMessage")) {
								GCMNotificationHelperClass.showNotification(message.getMessageId());
							}
							lstMsgs = getMessagesAfterLastReadId(team.getWsLastReadId());
							if (lstMsgs != null) {
								int subscriptionMsgCount = 0;
								for (Message msg : lstMsgs) {
									if (TextUtils.isEmpty(msg.getActivity())) {
										continue;
									}

									if (msg.getActivity().equalsIgnoreCase("subscription_activity")) {
										subscriptionMsgCount++;
									}
								}

								team.setWsUnreadCount(lstMsgs.size() - subscriptionMsgCount);
								WorkspaceTeamHandler.updateWorkspaceFields(team, source);
							}

						}
					}
				}

				if (msgDeleted) {
					AtMentionsHandler.deleteAtMention(message.getMessageId());
					updateLastReadMessageForWs(message);
					EventBus.getDefault().post(new WorkspaceFieldsUpdateEvent(false, wsJid));
				}
				BadgeUtils.badgeConfig(WorkspaceApp.getInstance(), CommonUtils.getUnreadTaskMentionCount());
				WorkspaceApp.getInstance().setHamburgerCount();

				log.debug("wsjid " + wsJid + "  and message " + message.toString());
			} else {
				message.setUpdated(updated);
				message.setMsgDeleted(msgDeleted);
				if (!msgDeleted) {
					message.setInReplyToMessage(replyToId);
					message.setContent(content);
				}

				messageDao.update(message);

				if (source.equalsIgnoreCase("GCM postMessage") && msgDeleted) {
					GCMNotificationHelperClass.showNotification(message.getMessageId());
					EventBus.getDefault().post(new MessageEvent(true, 0));
					EventBus.getDefault().post(new MessageDeleteEvent(true, message.getMessageId()));
					AtMentionsHandler.deleteAtMention(message.getMessageId());
					updateLastReadMessageForWs(message);
					WorkspaceApp.getInstance().setHamburgerCount();
				} else if (source.equalsIgnoreCase("GCM postMessage")) {
					GCMNotificationHelperClass.showNotification(message.getMessageId());
					EventBus.getDefault().post(new MessageEvent(true, 0));
					EventBus.getDefault().post(new MessageUpdateEvent(true, message.getMessageId(), 0));
				}
			}

			daoSession.clear();

		} catch (JSONException | NumberFormatException e) {
			log.error("getMessage", e);
		}
	}


	// Stores a message that has not been delivered yet.
	// Such messages get a message Id of the form "<workspace JID>-<message counter>"
	public static Message addUndeliveredMessage(Message message) {
		DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = session.getMessageDao();
		List<Message> allMessagesFoTempWsJid = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(message.getWsJid()))
				.where(new WhereCondition.StringCondition("MESSAGE_ID LIKE ?", message.getWsJid() + '_' + "%"))
				.orderDesc(MessageDao.Properties.Updated).list();
		long count = 0;
		if (allMessagesFoTempWsJid != null && !allMessagesFoTempWsJid.isEmpty()) {
			String messageId = allMessagesFoTempWsJid.get(0).getMessageId();
			messageId = messageId.substring(message.getWsJid().length() + 1);
			try {
				count = Long.parseLong(messageId) + 1;
			} catch (NumberFormatException e) {
				log.debug("Exception:NumberFormatException: " + e.toString());
				return null;
			}
		}
		message.setMessageId(message.getWsJid() + "-" + count);
		messageDao.insertOrReplace(message);
		return message;
	}

	// Removes an undelivered message from our local database
	public static void removeUndeliveredMessage(Message message) {
		DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = session.getMessageDao();
		Message msg = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(message.getWsJid()),
						MessageDao.Properties.MessageId.eq(message.getMessageId()))
				.unique();
		if (msg != null) {
			messageDao.deleteInTx(msg);
		}
	}

	public static void removeUndeliveredMessagesForWs(String wsJid) {
		DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = session.getMessageDao();
		List<Message> allMessagesForWs = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.where(new WhereCondition.StringCondition("MESSAGE_ID LIKE ?", wsJid + '_' + "%")).list();
		if (allMessagesForWs != null)
			messageDao.deleteInTx(allMessagesForWs);
	}

	public static List<Message> getAllUndeliveredMessagesForWs(String wsJid) {
		DaoSession session = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = session.getMessageDao();
		List<Message> messageList = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.where(new WhereCondition.StringCondition("MESSAGE_ID LIKE ?", wsJid + '_' + "%"))
				.orderAsc(MessageDao.Properties.Updated)
				.list();
		return messageList;
	}

	public static Message getMessageFromId(String messsageId) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		Message message = messageDao.queryBuilder()
				.where(MessageDao.Properties.MessageId.eq(messsageId))
				.unique();
		return message;
	}

	/**
	 * a function called to delete a message upon delete click
	 *
	 * @param wsJid     Jid of the workspace the message belongs to
	 * @param messageId id of the message to be deleted
	 */
	public static void deleteMesssage(String wsJid, String messageId) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		Message messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.MessageId.eq(messageId))
				.unique();
		messages.setMsgDeleted(true);
		messageDao.update(messages);

		EventBus.getDefault().post(new MessageEvent(true, 0));
	}

	/*
	 * Returns undeleted messages after given message id as array.
	 */
	public static List<Message> getMessagesAfterLastReadId(String messageId) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		Message lastReadMsg = getMessageFromId(messageId);
		List<Message> messages = null;
		if (lastReadMsg != null) {
			messages = messageDao.queryBuilder()
					.where(MessageDao.Properties.WsJid.eq(lastReadMsg.getWsJid()),
							MessageDao.Properties.Published.gt(lastReadMsg.getPublished()),
							MessageDao.Properties.MsgDeleted.notEq(true))
					.orderAsc(MessageDao.Properties.Published).list();
		}

		return messages;
	}

	/*
	* Returns list of unread task assignments messages for current user from selected ws.
	*/
	static List<Message> getAllUnreadTasksAfterLastReadId(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		Team ws = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
		List<Message> messages = null;
		if (ws != null) {
			Message lastReadMessage = getMessageFromId(ws.getWsLastReadId());
			String msgTaskAssignee = UserInfoHandler.getCurrentUserJid();
			if (lastReadMessage != null) {
				messages = messageDao.queryBuilder()
						.where(MessageDao.Properties.WsJid.eq(wsJid),
								MessageDao.Properties.Published.gt(lastReadMessage.getPublished()),
								MessageDao.Properties.MsgDeleted.notEq(true),
								MessageDao.Properties.MsgTaskId.isNotNull(),
								MessageDao.Properties.TaskAssignee.eq(msgTaskAssignee))
						.orderAsc(MessageDao.Properties.Published).list();
			}
		}
		return messages;
	}

	/*
	 * Returns new messages of the workspace whose updated value is greater than its last read id.
	 */
	public static List<Message> getAllWsMessageAfterLastReadId(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		Team ws = WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
		List<Message> messages = null;
		if (ws != null) {
			messages = messageDao.queryBuilder()
					.where(MessageDao.Properties.WsJid.eq(ws.getWsJid()),
							MessageDao.Properties.Updated.gt(ws.getWsLastReadId()),
							MessageDao.Properties.IsNew.eq(true))
					.orderAsc(MessageDao.Properties.Updated).list();
		}
		return messages;
	}

	/*
	 * Mark all messages for a given workspace as read. But limited upto lastReadId
	 */
	static void markAllMessagesReadForWsBeforeLastReadId(String wsJid, String upTolastReadMsgId) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		String published = null;
		Message lastReadMessage = MessagesHandler.getMessageFromId(upTolastReadMsgId);
		if (lastReadMessage == null) {
			lastReadMessage = MessagesHandler.getLastMessageForWs(wsJid);
		}
		if (lastReadMessage == null) {
			return;
		}

		published = lastReadMessage.getUpdated();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.Updated.le(published),
						MessageDao.Properties.IsNew.eq(true))
				.orderAsc(MessageDao.Properties.Updated).list();
		if (messages != null && !messages.isEmpty()) {
			List<String> readMessageId = new ArrayList<>();
			for (Message message : messages) {
				message.setIsNew(false);
				readMessageId.add(message.getMessageId());
				if (readMessageId.size() > 900) {
					CommonUtils.clearReadNotifications(readMessageId);
					readMessageId.clear();
				}
			}
			messageDao.updateInTx(messages);
			CommonUtils.clearReadNotifications(readMessageId);
		}
	}

	public static void markWorkspaceMessagesAsRead(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TeamDao teamDao = daoSession.getTeamDao();
		Team wsObj = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.distinct().orderAsc(MessageDao.Properties.Updated).list();
		String lastMsgId = null;
		if (messages != null && !messages.isEmpty()) {
			int size = messages.size();
			Message lastMsg = messages.get(size - 1);
			lastMsgId = lastMsg.getMessageId();
		}
		if (wsObj != null && lastMsgId != null) {
			wsObj.setWsLastReadId(lastMsgId);
			wsObj.setWsUnreadCount(0);
			WorkspaceTeamHandler.updateWorkspaceFields(wsObj, "All Fragments");
		}
	}

	/**
	 * Returns all non-deleted messages from the message table in ascending order of published time
	 *
	 * @return A List object of Message objects in ascending order of their published time
	 */
	public static List<Message> getMessageListForAllTab(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.MsgDeleted.eq(false))
				.distinct().orderAsc(MessageDao.Properties.Published).list();
		return messages;
	}

	/**
	 * Returns all non-deleted messages from the message table in descending order of published time
	 *
	 * @return A List object of Message objects in descending order of their published time
	 */
	public static List<Message> getMessageListForAllTabInReverse(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.MsgDeleted.eq(false))
				.distinct().orderDesc(MessageDao.Properties.Published).list();
		return messages;
	}

	/**
	 * Returns the latest non-deleted, non-subscription message of every workspace
	 *
	 * @return A list of Message objects, in descending order of their published time
	 */
	public static List<Message> getLastMessageForAllWs() {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		String rawQueryStr = "MESSAGE_ID IN " +
				"(SELECT p1.MESSAGE_ID FROM MESSAGE p1 LEFT OUTER " +
				"JOIN MESSAGE p2 ON p1.WS_JID = p2.WS_JID " +
				"AND (p1.PUBLISHED < p2.PUBLISHED)" +
				" AND (p2.ACTIVITY IS NULL OR p2.ACTIVITY NOT LIKE 'subscription_activity') " +
				"AND p2.MSG_DELETED = 0 " +
				"WHERE (p2.PUBLISHED IS NULL) " +
				"AND (p1.MSG_DELETED = 0) " +
				"AND (p1.ACTIVITY IS NULL OR p1.ACTIVITY NOT LIKE 'subscription_activity'))";
		List<Message> messages = messageDao.queryBuilder()
				.where(new WhereCondition.StringCondition(rawQueryStr))
				.orderDesc(MessageDao.Properties.Published).list();
		return messages;
	}

	public static List<Message> getUnreadTaskMessageForAllWs(String wsJidList) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		String rawQueryStr = "MESSAGE_ID IN " +
				"(SELECT p1.MESSAGE_ID FROM MESSAGE p1 LEFT OUTER " +
				"JOIN MESSAGE p2 ON p1.WS_JID = p2.WS_JID " +
				"AND (p1.PUBLISHED > p2.PUBLISHED) " +
				"WHERE (p2.MESSAGE_ID IN (" + wsJidList + ")) " +
				"AND (p1.MSG_DELETED = 0) " +
				"AND (p1.MSG_TASK_ID IS NOT NULL " +
				"AND p1.TASK_ASSIGNEE LIKE ?))";

		List<Message> messages = messageDao.queryBuilder()
				.where(new WhereCondition.StringCondition(rawQueryStr,
						WorkspaceApp.getInstance().getMyInfo().getJabberId()))
				.orderDesc(MessageDao.Properties.Published).list();
		return messages;
	}

	/**
	 * Returns the count of unread messages for each of the given workspaces
	 *
	 * @return A list of unread counts, in the order of the given workspace list
	 */
	static List<Integer> getUnreadCountForAllWs(String wsJidList, List<String> tempWList) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();

		String rawQueryStr = "MESSAGE_ID IN " +
				"(SELECT p1.MESSAGE_ID FROM MESSAGE p1 LEFT OUTER " +
				"JOIN MESSAGE p2 ON p1.WS_JID = p2.WS_JID " +
				"AND (p1.PUBLISHED > p2.PUBLISHED) " +
				"WHERE (p2.MESSAGE_ID IN (" + wsJidList + ")) " +
				"AND (p1.MSG_DELETED = 0) " +
				"AND (p1.ACTIVITY IS NULL OR p1.ACTIVITY NOT LIKE 'subscription_activity'))";

		List<Message> messages = messageDao.queryBuilder()
				.where(new WhereCondition.StringCondition(rawQueryStr))
				.orderDesc(MessageDao.Properties.Published).list();
		List<Integer> mResult = new ArrayList<>();
		for (int i = 0; i < tempWList.size(); i++) {
			mResult.add(0);
		}
		for (Message msg : messages) {
			if (tempWList.contains(msg.getWsJid())) {
				mResult.set(tempWList.indexOf(msg.getWsJid()), mResult.get(tempWList.indexOf(msg.getWsJid())) + 1);
			}
		}
		return mResult;
	}

	/**
	 * Returns the latest non-deleted, non-subscription message for a workspace
	 *
	 * @param wsJid Jid of the workspace
	 * @return The latest message of the workspace, null if no message was found
	 */
	public static Message getLastMessageForWs(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		QueryBuilder<Message> qb = messageDao.queryBuilder();
		List<Message> messages = qb
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.MsgDeleted.eq(false),
						qb.or(MessageDao.Properties.Activity.isNull(),
								MessageDao.Properties.Activity.notEq("subscription_activity")))
				.distinct().orderDesc(MessageDao.Properties.Published).limit(1).list();
		if (messages != null && !messages.isEmpty()) {
			return messages.get(0);
		}
		return null;
	}

	/**
	 * Returns all messages including deleted from the message table
	 *
	 * @return A List object of Message objects in ascending order of their published time
	 */
	public static List<Message> getMessageListWithDeletedMessages(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.distinct().orderAsc(MessageDao.Properties.Published).list();
		return messages;
	}

	/**
	 * This function is used to decrement the single unread message upon deleting
	 * in the workspace, NOTE: To be used for single delete message only.
	 *
	 * @param mMessage is the deleted message object
	 */
	private static void updateLastReadMessageForWs(Message mMessage) {
		//update wsunread count
		Team ws_obj = WorkspaceTeamHandler.getWorkspaceFromId(mMessage.getWsJid());
		String wsLastReadId = ws_obj.getWsLastReadId();
		int wsUnreadCount = ws_obj.getWsUnreadCount();
		Message lastReadMsg = getMessageFromId(wsLastReadId);
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		if (lastReadMsg != null) {
			if (CommonUtils.getMillisecondFromDate(mMessage.getPublished())
					> CommonUtils.getMillisecondFromDate(lastReadMsg.getPublished())) {
				List<Message> messages = messageDao.queryBuilder()
						.where(MessageDao.Properties.WsJid.eq(mMessage.getWsJid()),
								MessageDao.Properties.IsNew.eq(true))
						.orderAsc(MessageDao.Properties.Updated).list();
				if (!messages.isEmpty()) {
					wsUnreadCount = wsUnreadCount > 0 ? --wsUnreadCount : 0;
					ws_obj.setWsUnreadCount(wsUnreadCount);
					WorkspaceTeamHandler.updateWorkspaceFields(ws_obj, "");
				}
			}
		}
	}

	public static File getFileInfoFromMessage(Message message) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		FileDao fileDao = daoSession.getFileDao();
		File file = fileDao.queryBuilder()
				.where(FileDao.Properties.FileId.eq(message.getFileId()))
				.unique();
		return file;
	}

	public static String getLastMsgId(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.distinct().orderAsc(MessageDao.Properties.Updated).list();
		String lastMsgId = null;
		if (messages != null && !messages.isEmpty()) {
			int size = messages.size();
			Message lastMsg = messages.get(size - 1);
			lastMsgId = lastMsg.getMessageId();
		}
		return lastMsgId;
	}

	/**
	 * This function fetches the starting messages when none are stored for the workspace
	 *
	 * @param wsJid      Workspace jid, to which the messages belong
	 * @param messageURL flag passed on to the message request
	 * @param source     String indicating the source of the call
	 */
	public static void getStartingMessages(String wsJid, boolean messageURL, String source) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		try {
			List<Message> messages = messageDao.queryBuilder()
					.where(MessageDao.Properties.WsJid.eq(wsJid)).list();
			if (messages != null && !messages.isEmpty()) {
				/*
				 * Nothing to do since messages are already stored
				 */
			} else {
				getInitialMessages(wsJid, messageURL, source);
			}
		} catch (Exception e) {
			// could throw exception
			getInitialMessages(wsJid, messageURL, source);
		}
	}

	private static void getInitialMessages(String wsJid, boolean messageURL, String source) {
		VolleyHelperClass.getWorkSpaceMessages(wsJid, messageURL, null, null
				, false, source);
	}

	/**
	 * This function is used to get previous wsMessages from a particular message id
	 *
	 * @param wsJid    Workspace jid, to which the messages belong
	 * @param beforeId Get history from this message ID
	 */
	public static void getPreviousMessages(String wsJid, String beforeId) {
		VolleyHelperClass.getWorkSpaceMessages(wsJid, true,
				null, beforeId, false, "");
	}

	/**
	 * This function is used to get new wsMessages after the workspace's last read message
	 *
	 * @param wsJid Workspace jid, to which the messages belong
	 */
	public static void getNewMessages(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TeamDao teamDao = daoSession.getTeamDao();
		Team team = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();
		if (team != null) {
			getNewUnreadMessages(wsJid, team.getWsLastReadId());
		}
	}

	public static List<Message> getNewMsgs(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid),
						MessageDao.Properties.IsNew.eq(true),
						MessageDao.Properties.MsgDeleted.eq(false))
				.distinct().list();
		return messages;
	}

	public static void getNewUnreadMessages(String wsJid, String afterId) {
		VolleyHelperClass.getWorkSpaceMessages(wsJid, true, afterId, null, true, "");
	}

	/**
	 * This function is used to mark the messages as read
	 *
	 * @param wsJid the workspace JID which the messages belong to
	 */
	public static void markMessageAsRead(String wsJid) {
		DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
		TeamDao teamDao = daoSession.getTeamDao();
		Team wsObj = teamDao.queryBuilder().where(TeamDao.Properties.WsJid.eq(wsJid)).unique();

		MessageDao messageDao = daoSession.getMessageDao();
		List<Message> messages = messageDao.queryBuilder()
				.where(MessageDao.Properties.WsJid.eq(wsJid))
				.distinct().orderAsc(MessageDao.Properties.Updated).list();
		String lastMsgId = null;
		if (messages != null && !messages.isEmpty()) {
			int size = messages.size();
			Message lastMsg = messages.get(size - 1);
			lastMsgId = lastMsg.getMessageId();
		}

		if (lastMsgId != null) {
			wsObj.setWsLastReadId(lastMsgId);
			int wsUnreadCount = wsObj.getWsUnreadCount();
			wsObj.setWsUnreadCount(wsUnreadCount > 0 ? --wsUnreadCount : 0);
			WorkspaceTeamHandler.updateWorkspaceFields(wsObj, "All Fragments");
		}
	}

	/**
	 * This function obtains an array list of messages
	 *
	 * @param wsJid jabberId of the workspace
	 * @return an array list of messages
	 */
	static List<Message> getAllMessagesForWs(String wsJid) {
		if (VolleyHelperClass.getDatabaseAccessState()) {
			DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
			MessageDao messageDao = daoSession.getMessageDao();
			List<Message> messageList = messageDao.queryBuilder()
					.where(MessageDao.Properties.WsJid.eq(wsJid))
					.list();
			return messageList;
		} else {
			return new ArrayList<>();
		}
	}

	public static ConferenceDetail parseConferenceDetail(JSONObject jsonObject) {
		ConferenceDetail conferenceDetail = new ConferenceDetail();
		conferenceDetail.sessionId = jsonObject.optString("session_id");
		conferenceDetail.vendorId = Integer.valueOf(jsonObject.optString("vendor_id"));
		conferenceDetail.participantCode = jsonObject.optString("leader_code");
		conferenceDetail.participantUrl = jsonObject.optString("participant_url");
		if (conferenceDetail.vendorId == 0 && !TextUtils.isEmpty(conferenceDetail.participantUrl)) {
			if (!conferenceDetail.participantUrl.endsWith("?checkMobile=0")) {
				conferenceDetail.participantUrl = conferenceDetail.participantUrl.concat("?checkMobile=0");
			}
		}
		conferenceDetail.extensionNumber = jsonObject.optString("extension", "");
		conferenceDetail.localDialIn = jsonObject.optString("local_dial_in");
		conferenceDetail.sessionStartTime = jsonObject.optString("session_start_time");
		// Fall back to the current time when the start time is missing or in the future
		long sessionStartTimeInMs = CommonUtils.getMillisecondFromDate(conferenceDetail.sessionStartTime);
		long currentTimeInMs = System.currentTimeMillis();
		if (sessionStartTimeInMs > currentTimeInMs || sessionStartTimeInMs <= 0) {
			conferenceDetail.sessionStartTime = CommonUtils.getFormattedTimeFromMs(currentTimeInMs);
		}
		conferenceDetail.isActive = jsonObject.optBoolean("is_active");
		conferenceDetail.isRecording = jsonObject.optBoolean("is_recording");
		return conferenceDetail;
	}

}
